/*
 * Loads a class with a fixed name from the given dex file and keeps one new instance of it in the
 * static CORE.
 */
package com.jaldara.sdk.shell.dynamic;

import android.content.Context;

import dalvik.system.DexClassLoader;

public class DexLoader {

	public static Object CORE;

	public static void loadDex(Context context, String dexPath, String optimizedDir) throws Exception {
		CORE = new DexClassLoader(dexPath, optimizedDir, null, context.getClassLoader())
				.loadClass("com.jaldara.sdk.core.MzwCore").newInstance();
	}
}
