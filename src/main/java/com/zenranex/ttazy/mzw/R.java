package com.zenranex.ttazy.mzw;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ch1=0x7f020000;
        public static final int ch2=0x7f020001;
        public static final int ic_launcher=0x7f020002;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
    }
}
