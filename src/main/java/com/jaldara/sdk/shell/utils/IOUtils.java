/*
 * Helpers for the core file mzw_core in the app's files directory and its .tmp download sibling:
 * they copy the core from assets, check a file against an MD5 and promote a matching temp file.
 */
package com.jaldara.sdk.shell.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class IOUtils {

	public static String getDestPath(Context context) {
		return new File(context.getFilesDir(), "mzw_core").getPath();
	}

	public static String getTempPath(Context context) {
		return getDestPath(context) + ".tmp";
	}

	public static void copyCore(Context context) throws IOException {
		copy(context.getAssets().open("mzw_core"), new FileOutputStream(getDestPath(context)));
	}

	public static boolean checkLocalRaw(Context context, String md5) throws Exception {
		File dest = new File(getDestPath(context));
		File temp = new File(getTempPath(context));
		// An existing core that already matches wins. Otherwise the temp file must match and be
		// renamed onto it, so false covers a missing file, a wrong hash or a failed rename.
		if (dest.exists() && md5.equalsIgnoreCase(md5(dest))) {
			return true;
		}
		return temp.exists() && md5.equalsIgnoreCase(md5(temp)) && temp.renameTo(dest);
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		try {
			byte[] buff = new byte[1024];
			for (int len; (len = in.read(buff)) != -1;) {
				out.write(buff, 0, len);
			}
		} finally {
			in.close();
			out.close();
		}
	}

	private static String md5(File file) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		copy(new FileInputStream(file), out);
		// The hex is zero-padded to 32 digits because BigInteger drops leading zeros. The whole
		// file is read into memory first.
		return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(out.toByteArray())));
	}
}
