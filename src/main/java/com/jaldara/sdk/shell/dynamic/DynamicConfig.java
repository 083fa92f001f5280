/*
 * Read-only view of a JSON update config. A missing key reads as an empty string or false, because
 * every getter uses the opt methods.
 */
package com.jaldara.sdk.shell.dynamic;

import org.json.JSONObject;

public class DynamicConfig {

	private final JSONObject json;

	public DynamicConfig(JSONObject json) {
		this.json = json;
	}

	public String getUpdatepath() {
		return json.optString("updatepath");
	}

	public String getMd5() {
		return json.optString("md5");
	}

	public String getDeviceid() {
		return json.optString("deviceid");
	}

	public boolean isForce() {
		return json.optBoolean("force");
	}
}
