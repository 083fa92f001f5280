/*
 * Runnable that starts a download of path with a fresh UpdateDownloader, passing the activity and
 * listener along, so the work can be handed to a thread or an executor.
 */
package com.jaldara.sdk.shell.dynamic.command;

import android.app.Activity;

import com.jaldara.sdk.shell.dynamic.UpdateDownloader;
import com.jaldara.sdk.shell.dynamic.UpdateListener;

public class DownloadCommand implements Runnable {

	private final String path;
	private final Activity activity;
	private final UpdateListener listener;

	public DownloadCommand(String path, Activity activity, UpdateListener listener) {
		this.path = path;
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void run() {
		new UpdateDownloader().downloadFile(path, activity, listener);
	}
}
