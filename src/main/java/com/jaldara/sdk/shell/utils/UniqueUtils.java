/*
 * Stores the device id under the key deviceid in the private mzw_unique preferences, synchronously
 * through commit.
 */
package com.jaldara.sdk.shell.utils;

import android.content.Context;

public class UniqueUtils {

	public static void saveUniqueID(Context context, String deviceid) {
		context.getSharedPreferences("mzw_unique", Context.MODE_PRIVATE).edit().putString("deviceid", deviceid).commit();
	}
}
