/*
 * Robolectric tests that run ZenranexSDK against StubServer and the MzwCore class through init,
 * core updates, login, pay, logout, destroy and the VerityCodeControl countdown. The test object
 * is every listener, and each callback writes a short string to result. await pumps the main
 * looper until result is set and then clears it, so each assertion reads one callback. ISSUED is
 * static, so the constructor clears it for each test.
 */
package com.zenranex.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.os.Looper;

import com.jaldara.sdk.core.MzwCore;
import com.jaldara.sdk.shell.utils.IOUtils;
import com.jaldara.sdk.utils.VerityCodeControl;
import com.zenranex.server.StubServer;
import com.zenranex.ttazy.mzw.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
public class ZenranexSDKTest implements BaseZenranexSDK.InitListener, BaseZenranexSDK.UserListener,
		BaseZenranexSDK.PayListener, BaseZenranexSDK.ExitListener, VerityCodeControl.VerityCodeControlListener {

	private final ZenranexSDK sdk = new ZenranexSDK(this, this, this, this);
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	private final StubServer server = new StubServer(activity);
	private final File core = new File(IOUtils.getDestPath(activity));
	private String result;

	public ZenranexSDKTest() throws Exception {
		MzwCore.ISSUED.clear();
	}

	@After
	public void stop() {
		server.stop();
	}

	/**
	 * Runs due main-looper tasks, then sleeps 10 ms so the server and worker threads can advance.
	 * Returning false from turn 300 on caps a wait at about 3 seconds.
	 */
	private static boolean idle(int turn) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(10);
		return turn < 300;
	}

	/**
	 * Returns null when nothing arrives within the cap, which fails the next assertEquals instead
	 * of hanging.
	 */
	private String await() throws Exception {
		for (int i = 0; result == null && idle(i); i++) {
		}
		String last = result;
		result = null;
		return last;
	}

	/**
	 * Waits for the latest dialog, presses its negative button, then runs queued tasks once so the
	 * cancel takes effect.
	 */
	private void cancelDialog() throws Exception {
		for (int i = 0; ShadowAlertDialog.getLatestAlertDialog() == null && idle(i); i++) {
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle(0);
	}

	@Test
	public void startInitsThenLogsIn() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		String log = "";
		for (int i = 0; !log.contains("login") && idle(i); i++) {
			log = ShadowLog.getLogsForTag("MainActivity").toString();
		}
		assertTrue(log, log.contains("init success") && log.contains("login success: player-"));
		// device-7 comes from StubServer's config reply, so the config's device id must have been
		// saved.
		assertEquals("device-7", activity.getSharedPreferences("mzw_unique", Activity.MODE_PRIVATE).getString("deviceid", null));
	}

	@Test
	public void forcedUpdateOnMobileAsksAndCancelFinishes() throws Exception {
		server.update = "core v2".getBytes();
		server.force = true;
		// No Wi-Fi is set up here, and cancelling the forced update is expected to finish the
		// activity.
		sdk.init(activity, null);
		cancelDialog();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void updateOnWifiForcedCancelledThenDoneThenNotForced() throws Exception {
		server.update = "core v2".getBytes();
		server.force = true;
		// hold stalls /core so the download is still running when its dialog is cancelled.
		server.hold = new CountDownLatch(1);
		shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo
				.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		sdk.init(activity, null);
		cancelDialog();
		server.hold.countDown();
		assertEquals("init failed", await());
		server.hold = null;
		sdk.init(activity, null);
		// The second forced run completes, and afterwards the core file holds the served bytes.
		assertEquals("init", await());
		assertArrayEquals(server.update, Files.readAllBytes(core.toPath()));
		server.update = "core v3".getBytes();
		server.force = false;
		sdk.init(activity, null);
		// With force off, init reports success without waiting for the download. The loop lets the
		// download fill the temp file, and the next init promotes it.
		assertEquals("init", await());
		File temp = new File(IOUtils.getTempPath(activity));
		for (int i = 0; temp.length() < server.update.length && idle(i); i++) {
		}
		sdk.init(activity, null);
		assertEquals("init", await());
		assertArrayEquals(server.update, Files.readAllBytes(core.toPath()));
	}

	@Test
	public void initFailsWhenCoreCannotBeStored() throws Exception {
		// Replacing the files directory with a plain file makes storing the core fail.
		assertTrue(core.getParentFile().delete() && core.getParentFile().createNewFile());
		sdk.init(activity, null);
		assertEquals("init failed", await());
	}

	@Test
	public void loginPayLogoutDestroy() throws Exception {
		sdk.init(activity, null);
		await();
		sdk.login(activity, null);
		// A valid login reports the player name that StubServer's /login maps from the issued
		// token.
		assertEquals("login " + MzwCore.ISSUED.values().iterator().next(), await());
		// A token that was never issued gets 403 from /login, hence login failed.
		sdk.doLoginVerify("", "", "forged", "", "");
		assertEquals("login failed", await());
		// paid picks the core's answer, and StubServer numbers orders across calls, so these
		// orders become gem-1 and then gem-2.
		MzwCore.paid = false;
		sdk.pay(activity, new PayRequest("gem", "Gems", 600));
		assertEquals("unpaid gem-1", await());
		MzwCore.paid = true;
		sdk.pay(activity, new PayRequest("gem", "Gems", 600));
		assertEquals("paid gem-2", await());
		// An empty unit id gets 403 from /order, so the failure carries null.
		sdk.pay(activity, new PayRequest("", "Gems", 600));
		assertEquals("unpaid null", await());
		sdk.onDestroy(activity);
		assertTrue(MzwCore.ISSUED.isEmpty());
		sdk.logout(activity, null);
		assertEquals("logout", await());
	}

	@Test
	public void verityCountdownEndsWithOrWithoutListener() {
		VerityCodeControl.setListener(this);
		VerityCodeControl.verityCodeCountDownTimer.start();
		// Advancing 61 seconds is expected to end the countdown, leaving currentTime at 0 and
		// result as tick then finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("tick finish 0", result + VerityCodeControl.currentTime);
		result = "";
		// A run started without a listener is expected to report nothing, even after the listener
		// is set again.
		VerityCodeControl.setListener(null);
		VerityCodeControl.verityCodeCountDownTimer.start();
		shadowOf(Looper.getMainLooper()).idle();
		VerityCodeControl.setListener(this);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals("0", result + VerityCodeControl.currentTime);
	}

	public void onTick(long millisUntilFinished) {
		result = "tick ";
	}

	public void onFinsh() {
		result += "finish ";
	}

	public void onInitSuccess(Object data) {
		result = "init";
	}

	public void onInitFailed(Object data) {
		result = "init failed";
	}

	public void onLoginSuccess(Object user) {
		result = "login " + user;
	}

	public void onLoginFailed(Object data) {
		result = "login failed";
	}

	public void onLogout(Object data) {
		result = "logout";
	}

	public void onPaySuccess(String order) {
		result = "paid " + order;
	}

	public void onPayFailed(String order) {
		result = "unpaid " + order;
	}
}
