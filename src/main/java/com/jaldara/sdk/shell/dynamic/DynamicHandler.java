/*
 * Fetches a remote configuration on a background thread, decides whether the locally stored core
 * package is current, and then loads it, possibly after an update step. initConfig resets the
 * shared CONFIG and CONTEXT and queues InitConfigCommand on the pool. That command either calls
 * callEnd directly or goes through update, which may load now and fetch later, download first on
 * Wi-Fi, or ask the user through a dialog. callEnd puts the bundled core in place if it is absent,
 * loads it through DexLoader and reports code 1 on the UI thread, while failures report code 0
 * with null data.
 */
package com.jaldara.sdk.shell.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jaldara.sdk.login.MzwApiCallback;
import com.jaldara.sdk.shell.dynamic.command.CallbackCommand;
import com.jaldara.sdk.shell.dynamic.command.DownloadCommand;
import com.jaldara.sdk.shell.utils.HttpUtils;
import com.jaldara.sdk.shell.utils.IOUtils;
import com.jaldara.sdk.shell.utils.UniqueUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DynamicHandler {

	/**
	 * Last activity given to initConfig; UpdateDownloader compares it with its own context and
	 * abandons a download once a newer initConfig has replaced it.
	 */
	public static Context CONTEXT;

	/**
	 * A cached pool gives config loading and each download their own thread, so none blocks the
	 * caller or another.
	 */
	private static ExecutorService EXECUTOR = Executors.newCachedThreadPool();
	/**
	 * Set from HttpUtils.loadConfig on the worker thread; it is null until loading succeeds and is
	 * handed to CallbackCommand when success is reported.
	 */
	public static DynamicConfig CONFIG;

	/**
	 * 初始化配置
	 */
	public static void initConfig(MzwApiCallback callback, Activity activity) {
		// Clearing first means a failed reload cannot leave the previous run's config in place.
		CONFIG = null;
		CONTEXT = activity;
		EXECUTOR.execute(new InitConfigCommand(activity, callback));
	}

	/**
	 * 初始化config 初始化Core
	 */
	private static class InitConfigCommand implements Runnable {

		private Activity mActivity;
		private MzwApiCallback mCallback;

		public InitConfigCommand(Activity mActivity, MzwApiCallback mCallback) {
			this.mActivity = mActivity;
			this.mCallback = mCallback;
		}

		@Override
		public void run() {
			// Stays false when the config has no MD5, so only a verified local copy lets an update
			// be skipped.
			boolean dontNeedDownLoad = false;
			try {
				// 读取配置信息
				DynamicHandler.CONFIG = HttpUtils.loadConfig(mActivity);
				if (DynamicHandler.CONFIG != null) {
					// A non-empty device id from the config overwrites the locally saved unique id
					// before loading continues.
					replaceDeviceid(mActivity, DynamicHandler.CONFIG);
					String updatePath = DynamicHandler.CONFIG.getUpdatepath();
					if (!TextUtils.isEmpty(DynamicHandler.CONFIG.getMd5())) {
						dontNeedDownLoad = IOUtils.checkLocalRaw(mActivity,
								DynamicHandler.CONFIG.getMd5());
					}
					// 没有更新地址或本地文件已校验通过,则直接加载
					if (TextUtils.isEmpty(updatePath) || updatePath.equals("null") || dontNeedDownLoad) {
						// Reached when the path is empty, is the literal text "null", or the local
						// file matches the MD5; passing null also keeps callEnd from starting a
						// background download.
						callEnd(mActivity, mCallback, null);
					} else {
						// 否则更新
						update(DynamicHandler.CONFIG, mActivity, mCallback);
					}
				} else {
					// A missing config is reported as code 0 without trying the local package.
					mCallback.onResult(0, null);
				}
			} catch (Throwable e) {
				e.printStackTrace();
				// Any throwable from loading, the MD5 check or update ends in the same code 0
				// result.
				mCallback.onResult(0, null);
			}

		}
	}

	private static void replaceDeviceid(Context context, DynamicConfig config) {
		if (!TextUtils.isEmpty(config.getDeviceid())) {
			UniqueUtils.saveUniqueID(context, config.getDeviceid());
		}
	}

	private static void update(DynamicConfig config, final Activity activity,
			final MzwApiCallback callback) {
		final String updatepath = config.getUpdatepath();
		// Without force, the current package is loaded at once and callEnd fetches the new one in
		// the background, but only on Wi-Fi.
		if (!config.isForce()) {// 不强制更新，则继续
			callEnd(activity, callback, updatepath);
		} else {// 强制更新
			// On Wi-Fi the forced download runs on the current worker thread, before anything is
			// loaded.
			if (HttpUtils.isWifiEnable(activity)) {// 是否WiFi
				download(updatepath, activity, new DynamicUpdateListener(
						activity, callback));
			} else {// 询问
				// The dialog has to be built on the UI thread, while this code runs on a pool
				// thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showConfirmDialog(activity, updatepath,
								new DynamicUpdateListener(activity, callback));
					}
				});
			}
		}
	}

	private static void download(String updatepath, Activity activity,
			UpdateListener updateListener) {
		new UpdateDownloader().downloadFile(updatepath, activity,
				updateListener);
	}

	/**
	 * The dialog cannot be dismissed by back or outside taps; confirming queues the download on
	 * the pool, and declining finishes the activity.
	 */
	public static void showConfirmDialog(final Activity activity,
			final String updatepath, final UpdateListener updateListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("有部分内容需要更新，您当前为非WIFI网络，是否确定更新？");
		builder.setTitle("提示");
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				EXECUTOR.execute(new DownloadCommand(updatepath, activity,
						updateListener));
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				activity.finish();
			}
		});
		builder.setCancelable(false);
		builder.create().show();
	}

	/**
	 * Sets the shared stop flag, so a running download ends at its next read and reports onStop.
	 */
	public static void cancelDownload() {
		UpdateDownloader.stop();
	}

	/**
	 * updatePath is null when nothing should be fetched after loading.
	 */
	public static void callEnd(Activity activity, MzwApiCallback callback,
			String updatePath) {
		try {
			// 如果引擎包没有则copy一份
			String dest = IOUtils.getDestPath(activity);
			File file = new File(dest);
			// The bundled core is copied only when no file exists at the destination; an existing
			// file is used as it is.
			if (!file.exists()) {
				// 如果文件不存在,则复制一份
				IOUtils.copyCore(activity);
			}
			// The destination file's parent directory is passed as the second location for
			// loading.
			DexLoader.loadDex(
					activity,
					IOUtils.getDestPath(activity),
					file.getParentFile().getAbsolutePath());
			// Success is posted to the UI thread with the current CONFIG before any background
			// download is started.
			activity.runOnUiThread(new CallbackCommand(callback, activity,
					CONFIG, 1));
			// This background download has a null listener, so nothing is told its progress or
			// outcome.
			if (!TextUtils.isEmpty(updatePath)
					&& HttpUtils.isWifiEnable(activity)) {
				EXECUTOR.execute(new DownloadCommand(updatePath, activity,
						null));
			}
		} catch (Throwable e) {
			e.printStackTrace();
			// Unlike the success path, this failure callback runs on the calling thread, not the
			// UI thread.
			callback.onResult(0, null);
		}
	}

}
