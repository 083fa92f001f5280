/*
 * Holds channel identifiers as string constants, one per distribution channel; subclasses of
 * BaseZenranexSDK assign one to CHANNEL, and ZenranexSDK uses MZW. The values are plain lowercase
 * or numeric strings, and several differ from their constant names, so code that checks a channel
 * must compare against the value, not the name.
 */
package com.zenranex.sdk;

public class PlatformConst {

    /**
     * MZW holds "jaldara", the value ZenranexSDK assigns to CHANNEL in its constructor.
     */
    public static final String MZW = "jaldara";
    public static final String GFAN = "gfan";
    public static final String YOUKU = "youku";
    public static final String GO = "gozhuomian";
    public static final String PPS = "pps";
    public static final String MUMAYI = "mumayi";
    public static final String DOWNJOY = "downjoy";
    public static final String QLCX = "youleyuan";
    public static final String KUGOU = "kugou";
    public static final String KINGSOFT = "kingsoft";
    public static final String WAN37 = "wan37";
    public static final String SOGOU = "sougou";
    public static final String BF = "baofeng";
    public static final String SINA = "sina";
    /**
     * Numeric-looking values such as "360", "8868" and "4399" are still strings and must be
     * compared with equals.
     */
    public static final String QIHOO = "360";
    public static final String SDK8868 = "8868";
    public static final String C4399 = "4399";
    public static final String TENCENT = "tencent";
    public static final String YINGYONGHUI = "yingyonghui";
    public static final String LETV = "letv";

    /**
     * "baidu" and "baiduv3" are distinct values, so a prefix match on "baidu" would select both
     * channels.
     */
    public static final String BAIDU91 = "baidu";
    public static final String BAIDU91V3 = "baiduv3";
    
    public static final String DUOWAN = "duowan";
    /**
     * Here the value "yiwan" differs from the constant name, as with SOGOU ("sougou") and AMIGO
     * ("jinli"); look up by value.
     */
    public static final String EWAN = "yiwan";
    public static final String DOUYU = "douyu";
    public static final String YOULONG = "youlong";

    public static final String ZHANGYEU = "zhangyue";

    public static final String LEMENG = "lemeng";
    public static final String ZENRANEX = "zenranex";
    public static final String COOLPAD = "kupai";
    public static final String AMIGO = "jinli";
    public static final String YOUMI = "youmi";
    public static final String CMGE = "cmge";
    public static final String PIPAWPAYWAP="pipawang";
    public static final String YYGAME = "yygame";
    public static final String WDJ = "wandoujia";
    public static final String ANZHI = "anzhi";
    public static final String QIDIAN = "qidian";
    public static final String LENOVO = "lenovo";
    
    public static final String XUNLEI = "xunlei";
    public static final String UC = "uc";
    public static final String HUAWEI = "huawei";
    public static final String QITIANLEDI = "qitianledi";
    public static final String MEIZU = "meizu";// 魅族
    public static final String OPPO = "oppo";// OPPO
    public static final String MI = "xiaomi";// 小米
    public static final String VIVO = "vivo";
    
    public static final String C37SHOUYOU = "37shouyou";
    
    public static final String XMW = "kaifuzhushou";
    
    public static final String JOLO = "jolo";
    
    
}
