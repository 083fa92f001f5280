/*
 * Events of one download's lifecycle; only onComplete may throw checked exceptions.
 */
package com.jaldara.sdk.shell.dynamic;

public interface UpdateListener {
	void onStart();
	void onProgress(long current, long total);
	void onComplete() throws Exception;
	void onError();
	void onStop();
}
