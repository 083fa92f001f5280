/*
 * Tracks issued login tokens in ISSUED, one per instance; pay results follow the static paid flag.
 */
package com.jaldara.sdk.core;

import android.app.Activity;

import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.pay.domain.Order;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for the channel's core, its sign-in and payment service (no screens). */
public class MzwCore {

	public static final Map<String, String> ISSUED = new ConcurrentHashMap<String, String>();
	/** only test code sets it */
	public static boolean paid;
	private String token = "";

	public void doLogin(Activity activity, MzwApiCallback callback) {
		doLogout(activity);
		token = UUID.randomUUID().toString();
		ISSUED.put(token, "player-" + token.substring(0, 8));
		callback.onResult(1, token);
	}

	public void doPay(Activity activity, Order order, int isLandscape, MzwApiCallback callback) {
		callback.onResult(paid ? 1 : 0, order);
	}

	public void doLogout(Activity activity) {
		ISSUED.remove(token);
	}

	public void destroy(Activity activity) {
		doLogout(activity);
	}
}
