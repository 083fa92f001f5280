/*
 * Singleton facade that forwards login, pay, logout and destroy by reflection to the object held
 * in DexLoader.CORE, so CORE must be loaded before any of them runs. init keeps the landscape flag
 * that doPay passes on, and hands the activity and callback to DynamicHandler. A failed reflective
 * call is logged and, where a callback was given, reported to it as code 0 with null data.
 */
package com.jaldara.sdk.login;

import android.app.Activity;
import android.util.Log;

import com.jaldara.sdk.pay.domain.Order;
import com.jaldara.sdk.shell.dynamic.DexLoader;
import com.jaldara.sdk.shell.dynamic.DynamicHandler;

import java.lang.reflect.Method;

public class MzwApiFactory {

	private static final MzwApiFactory INSTANCE = new MzwApiFactory();
	private int isLandscape;

	public static MzwApiFactory getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, int isLandscape, MzwApiCallback callback) {
		this.isLandscape = isLandscape;
		DynamicHandler.initConfig(callback, activity);
	}

	public void setError(Activity activity) {
		// The previous handler is kept so it still runs after the log line.
		final Thread.UncaughtExceptionHandler next = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread t, Throwable e) {
				Log.e("mzw", "uncaught in " + t.getName(), e);
				if (next != null) {
					next.uncaughtException(t, e);
				}
			}
		});
	}

	public void doLogin(Activity activity, MzwApiCallback callback) {
		call(callback, "doLogin", activity, callback);
	}

	public void doPay(Activity activity, Order order, MzwApiCallback callback) {
		call(callback, "doPay", activity, order, isLandscape, callback);
	}

	public void doLogout(Activity activity) {
		call(null, "doLogout", activity);
	}

	public void destroy(Activity activity) {
		call(null, "destroy", activity);
	}

	/**
	 * Matches the first public method by name only, whatever its parameters, inherited ones
	 * included. A null CORE fails at getClass and also ends in the catch.
	 */
	private void call(MzwApiCallback callback, String name, Object... args) {
		try {
			for (Method m : DexLoader.CORE.getClass().getMethods()) {
				if (m.getName().equals(name)) {
					m.invoke(DexLoader.CORE, args);
					return;
				}
			}
			throw new NoSuchMethodException(name);
		} catch (Exception e) {
			Log.e("mzw", name, e);
			if (callback != null) {
				callback.onResult(0, null);
			}
		}
	}
}
