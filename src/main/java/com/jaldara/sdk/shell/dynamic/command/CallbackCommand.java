/*
 * Runnable that delivers a fixed code to a callback, with the DynamicConfig as data, so a result
 * can be posted to another thread such as the UI thread.
 */
package com.jaldara.sdk.shell.dynamic.command;

import android.app.Activity;

import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.shell.dynamic.DynamicConfig;

public class CallbackCommand implements Runnable {

	private final MzwApiCallback callback;
	private final DynamicConfig config;
	private final int code;

	public CallbackCommand(MzwApiCallback callback, Activity activity, DynamicConfig config, int code) {
		this.callback = callback;
		this.config = config;
		this.code = code;
	}

	@Override
	public void run() {
		callback.onResult(code, config);
	}
}
