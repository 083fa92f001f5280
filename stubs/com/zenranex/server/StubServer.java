/*
 * Serves every path from one local HTTP server bound to the host and port of the app's
 * mzw_config_url. Test code steers the replies through update, force and hold, and any unmatched
 * request gets 403 with an empty body.
 */
package com.zenranex.server;

import android.content.Context;
import android.content.pm.PackageManager;

import com.jaldara.sdk.core.MzwCore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.util.concurrent.CountDownLatch;

/** Stand-in for the channel's config/update server (/config, /core) and the game's server (/login, /order). */
public class StubServer implements HttpHandler {

	public byte[] update;
	public boolean force;
	public CountDownLatch hold;
	private int orders;
	private final URL url;
	private final HttpServer server;

	public StubServer(Context context) throws Exception {
		url = new URL(context.getPackageManager().getApplicationInfo(context.getPackageName(),
				PackageManager.GET_META_DATA).metaData.getString("mzw_config_url"));
		server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
		server.createContext("/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath(), form = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			String unit = field(form, "unit_id"), reply = null;
			if (path.equals("/config")) {
				reply = new JSONObject().put("updatepath", update == null ? "" : new URL(url, "/core")).put("force", force)
						.put("md5", update == null ? "" : String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(update))))
						.put("deviceid", "device-7").toString();
			} else if (path.equals("/login")) {
				reply = MzwCore.ISSUED.get(field(form, "token"));
			} else if (path.equals("/order") && !unit.isEmpty()) {
				reply = unit + "-" + ++orders;
			}
			byte[] body = reply == null ? null : reply.getBytes("UTF-8");
			if (path.equals("/core") && (body = update) != null && hold != null) {
				hold.await();
			}
			ex.sendResponseHeaders(body == null ? HttpURLConnection.HTTP_FORBIDDEN : HttpURLConnection.HTTP_OK, body == null ? -1 : body.length);
			ex.getResponseBody().write(body == null ? new byte[0] : body);
		} catch (Exception e) {
			e.printStackTrace();
		}
		ex.close();
	}

	private static String field(String form, String name) {
		return form.replaceAll("(.*&)?" + name + "=([^&]*).*|.*", "$2");
	}
}
