/*
 * Receives every result as an integer code plus an arbitrary payload object.
 */
package com.jaldara.sdk.login;

public interface MzwApiCallback {
	void onResult(int code, Object data);
}
