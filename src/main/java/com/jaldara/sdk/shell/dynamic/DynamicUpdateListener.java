/*
 * Drives a progress dialog for a core download and turns its outcome into callback results. Back
 * and outside taps can't close the dialog; only its cancel button can, and that button calls
 * DynamicHandler.cancelDownload. A finished download must match the MD5 in DynamicHandler.CONFIG
 * before DynamicHandler.callEnd runs. An error or a stop reports code 0 on the UI thread.
 */
package com.jaldara.sdk.shell.dynamic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.shell.dynamic.command.CallbackCommand;
import com.jaldara.sdk.shell.utils.IOUtils;

public class DynamicUpdateListener implements UpdateListener {

	private final Activity activity;
	private final MzwApiCallback callback;
	private ProgressDialog dialog;

	public DynamicUpdateListener(Activity activity, MzwApiCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onStart() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog = new ProgressDialog(activity);
				dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				dialog.setCancelable(false);
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface d, int which) {
						DynamicHandler.cancelDownload();
					}
				});
				dialog.show();
			}
		});
	}

	@Override
	public void onProgress(final long current, final long total) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Gives the percent done: 512 of 2048 bytes gives 25. Multiplying before dividing
				// keeps the value from truncating to 0, and total must not be 0.
				dialog.setProgress((int) (current * 100 / total));
			}
		});
	}

	@Override
	public void onComplete() throws Exception {
		dismiss();
		// On a mismatch, onComplete throws instead of calling callEnd.
		if (!IOUtils.checkLocalRaw(activity, DynamicHandler.CONFIG.getMd5())) {
			throw new Exception("md5");
		}
		DynamicHandler.callEnd(activity, callback, null);
	}

	@Override
	public void onError() {
		dismiss();
		activity.runOnUiThread(new CallbackCommand(callback, activity, DynamicHandler.CONFIG, 0));
	}

	@Override
	public void onStop() {
		onError();
	}

	private void dismiss() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		});
	}
}
