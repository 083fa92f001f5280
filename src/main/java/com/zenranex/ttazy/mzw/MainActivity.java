/*
 * Demo activity that creates a ZenranexSDK with logging listeners and starts init in onCreate.
 * Login is started only from the init success callback. Every outcome just goes to the log under
 * the tag MainActivity.
 */
package com.zenranex.ttazy.mzw;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.zenranex.sdk.BaseZenranexSDK.ExitListener;
import com.zenranex.sdk.BaseZenranexSDK.InitListener;
import com.zenranex.sdk.BaseZenranexSDK.PayListener;
import com.zenranex.sdk.BaseZenranexSDK.UserListener;
import com.zenranex.sdk.ZenranexSDK;

public class MainActivity extends Activity {

	private static final String TAG = "MainActivity";
	private ZenranexSDK sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The listeners use sdk, which is already assigned when they can first run, because init
		// is called only after the assignment.
		sdk = new ZenranexSDK(new InitListener() {
			@Override
			public void onInitSuccess(Object data) {
				Log.i(TAG, "init success");
				sdk.login(MainActivity.this, null);
			}

			@Override
			public void onInitFailed(Object data) {
				Log.i(TAG, "init failed");
			}
		}, new UserListener() {
			@Override
			public void onLoginSuccess(Object user) {
				Log.i(TAG, "login success: " + user);
			}

			@Override
			public void onLoginFailed(Object data) {
				Log.i(TAG, "login failed");
			}

			@Override
			public void onLogout(Object data) {
				Log.i(TAG, "logout");
			}
		}, new PayListener() {
			@Override
			public void onPaySuccess(String order) {
				Log.i(TAG, "pay success: " + order);
			}

			@Override
			public void onPayFailed(String order) {
				Log.i(TAG, "pay failed: " + order);
			}
		}, new ExitListener() {
		});
		sdk.init(this, null);
	}

	@Override
	protected void onDestroy() {
		// Lets the SDK drop its activity before this activity is torn down.
		sdk.onDestroy(this);
		super.onDestroy();
	}
}
