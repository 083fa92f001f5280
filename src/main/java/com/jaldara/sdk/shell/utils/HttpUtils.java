/*
 * Fetches the update config from the URL in the app's mzw_config_url manifest meta-data, and
 * reports whether the active network is a connected Wi-Fi one.
 */
package com.jaldara.sdk.shell.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaldara.sdk.shell.dynamic.DynamicConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.net.URL;

public class HttpUtils {

	public static DynamicConfig loadConfig(Context context) throws Exception {
		// A missing key leaves the URL string null, so new URL throws MalformedURLException. With
		// no meta-data at all, the call fails earlier with NullPointerException.
		String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("mzw_config_url");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		IOUtils.copy(new URL(url).openStream(), out);
		return new DynamicConfig(new JSONObject(out.toString("UTF-8")));
	}

	public static boolean isWifiEnable(Context context) {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		// Gives false when there is no active network at all.
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
