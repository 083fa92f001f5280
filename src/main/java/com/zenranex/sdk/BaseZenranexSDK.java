/*
 * Base for a channel SDK adapter. It holds the listeners and the current activity, and sends login
 * checks and order requests as form POSTs on a new thread, reporting back on the UI thread. A
 * reply to an order goes to the subclass's doPay. Any failure reaches onPayFailed or onLoginFailed
 * with null. app_id, CHANNEL and the two URLs start null and are left for subclasses to fill.
 */
package com.zenranex.sdk;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public abstract class BaseZenranexSDK {

	public interface InitListener {
		void onInitSuccess(Object data);
		void onInitFailed(Object data);
	}

	public interface UserListener {
		void onLoginSuccess(Object user);
		void onLoginFailed(Object data);
		void onLogout(Object data);
	}

	public interface PayListener {
		void onPaySuccess(String order);
		void onPayFailed(String order);
	}

	public interface ExitListener {
	}

	protected static final String TAG = "ZenranexSDK";
	protected String CHANNEL, ld_game_id, ld_game_key, app_id, login_verify_url, pay_request_url;
	protected InitListener mInitListener;
	protected UserListener mUserListener;
	protected PayListener mPayListener;
	protected PayRequest payReq;
	protected Activity mActivity;

	public BaseZenranexSDK(InitListener mInit, UserListener mUser, PayListener mPay, ExitListener mExit) {
		mInitListener = mInit;
		mUserListener = mUser;
		mPayListener = mPay;
	}

	public void init(Activity ctx, Object params) {
		mActivity = ctx;
	}

	public void login(Activity ctx, Object params) {
		mActivity = ctx;
	}

	public abstract void logout(Activity ctx, Object params);

	public void onDestroy(Activity ctx) {
		mActivity = null;
	}

	public void pay(Activity ctx, PayRequest req) {
		payReq = req;
		post(ctx, true, pay_request_url, "unit_id", req.getUnitID(), "unit_name", req.getUnitName(), "total", "" + req.getTotal());
	}

	protected abstract void doPay(Activity ctx, String order);

	/**
	 * Reads assets/zenranex_conf.json as text and turns a missing asset into an unchecked
	 * exception.
	 */
	protected String readConf(Activity ctx) {
		try {
			return read(ctx.getAssets().open("zenranex_conf.json"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	protected void doLoginVerify(String uid, String name, String token, String sign, String ext) {
		post(mActivity, false, login_verify_url, "uid", uid, "name", name, "token", token, "sign", sign, "ext", ext);
	}

	private void post(final Activity ctx, final boolean pay, final String url, final String... params) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String reply = null;
				try {
					// params alternate names and values, and only the values are URL-encoded. For
					// example, paying for gem/Gems at 600 gives
					// app_id=…&channel=…&unit_id=gem&unit_name=Gems&total=600.
					String body = "app_id=" + app_id + "&channel=" + CHANNEL;
					for (int i = 0; i < params.length; i += 2) {
						body += "&" + params[i] + "=" + URLEncoder.encode(params[i + 1], "UTF-8");
					}
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setDoOutput(true);
					conn.getOutputStream().write(body.getBytes("UTF-8"));
					// Any status other than 200 leaves reply null, so it counts as a failure just
					// like an I/O error.
					if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
						reply = read(conn.getInputStream());
					}
				} catch (IOException e) {
					Log.e(TAG, "post " + url, e);
				}
				final String result = reply;
				ctx.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// pay decides which listener hears the outcome. A login success passes the
						// raw reply body as the user.
						if (pay && result != null) {
							doPay(ctx, result);
						} else if (pay) {
							mPayListener.onPayFailed(null);
						} else if (result != null) {
							mUserListener.onLoginSuccess(result);
						} else {
							mUserListener.onLoginFailed(null);
						}
					}
				});
			}
		}).start();
	}

	private static String read(InputStream in) {
		try (Scanner s = new Scanner(in, "UTF-8")) {
			// The \A delimiter makes next return the whole stream as one token. An empty stream
			// throws NoSuchElementException.
			return s.useDelimiter("\\A").next();
		}
	}
}
