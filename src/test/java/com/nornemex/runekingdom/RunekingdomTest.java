/*
 * Robolectric tests that drive the runekingdom activity and its helpers, with no real billing or
 * analytics service behind them. Purchase requests go in as empty messages to the static
 * runekingdom.payhandler, each carrying an item id. Billing answers come back through the main
 * looper, and whatever reaches Payment.paymentCB is recorded by ShadowPayment as "id:result".
 * Analytics are checked by searching log lines under the "TalkingData" tag. Purchase's paid flag
 * and the recorded calls are static, so every test starts by resetting both.
 */
package com.nornemex.runekingdom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Message;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RunekingdomTest.ShadowPayment.class)
public class RunekingdomTest {
	/** Stands where the game's native side receives the purchase result. */
	@Implements(Payment.class)
	public static class ShadowPayment {
		/**
		 * Static, so it outlives each test; it is cleared in start().
		 */
		static final List<String> calls = new ArrayList<String>();

		@Implementation
		protected static void paymentCB(int id, int result) {
			calls.add(id + ":" + result);
		}
	}

	private ActivityController<runekingdom> controller;
	private runekingdom activity;

	@Before
	public void start() {
		// Both resets are needed because an earlier test may have left calls recorded or orders
		// answered as paid.
		ShadowPayment.calls.clear();
		Purchase.setPaid(false);
		// setup() runs the activity through resume, after which the billing init result is already
		// showing as a toast.
		controller = Robolectric.buildActivity(runekingdom.class).setup();
		activity = controller.get();
	}

	private void buy(int... ids) {
		for (int id : ids) {
			runekingdom.payhandler.sendEmptyMessage(id);
		}
		// Running the main looper handles the queued ids and also the billing answers that order
		// posts back to it.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Joins the messages one per line so tests can check them with contains.
	 */
	private String analytics() {
		StringBuilder text = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TalkingData")) {
			text.append(item.msg).append('\n');
		}
		return text.toString();
	}

	@Test
	public void startShowsBillingReady() {
		assertEquals(Purchase.getReason(Purchase.INIT_OK), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void paidItemReachesGameAndAnalytics() {
		Purchase.setPaid(true);
		// A paid order for item 5 reaches the game as result 1 and logs both a charge request and
		// a charge success.
		buy(5);
		assertEquals("[5:1]", ShadowPayment.calls.toString());
		assertTrue(analytics().contains("onChargeRequest"));
		assertTrue(analytics().contains("onChargeSuccess"));
	}

	@Test
	public void unpaidItemFailsWithoutCharge() {
		// An unpaid answer is passed on as result 0, and no charge of any kind is logged.
		buy(14);
		assertEquals("[14:0]", ShadowPayment.calls.toString());
		assertFalse(analytics().contains("onCharge"));
	}

	@Test
	public void itemsWithoutPaycodeOrderNothing() {
		// Ids 3 and 13 reach the handler but never produce a payment callback.
		buy(3, 13);
		assertTrue(ShadowPayment.calls.isEmpty());
	}

	@Test
	public void buyBeforeBillingReadyOrdersNothing() {
		ShadowToast.reset();
		// create() alone leaves billing init unanswered, so a purchase here must be refused with
		// the not-ready toast.
		ActivityController<runekingdom> starting = Robolectric.buildActivity(runekingdom.class).create();
		runekingdom.payhandler.handleMessage(Message.obtain(null, 1));
		assertEquals("移动支付平台初始化尚未完成", ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowPayment.calls.isEmpty());
		// Destroying the second activity keeps it from affecting later tests.
		starting.destroy();
	}

	@Test
	public void sendUrlOpensPage() {
		Share.sendUrl("http://localhost/news");
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());
	}

	@Test
	public void sendMailCarriesBodyAndVersion() {
		Share.sendMail("a@localhost", "bug", "hello");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The mail intent travels inside the chooser as its EXTRA_INTENT.
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"a@localhost"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		String text = mail.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.startsWith("hello"));
		assertTrue(text.contains("GameVersion:1.0"));
	}

	@Test
	public void versionIsManifests() {
		assertEquals("1.0", Share.getVersion());
	}

	@Test
	public void countDataSendsEvent() {
		// The single key and value are expected in the log as a map printed in braces, as in
		// {stars=3}.
		Share.CountData("level", "stars", 3);
		assertTrue(analytics().contains("onEvent level {stars=3}"));
	}

	@Test
	public void wakeLockFollowsResumeAndPause() {
		// The lock is taken on resume and released on pause.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(analytics().contains("onResume"));
		assertTrue(analytics().contains("onPause"));
	}

	@Test
	public void queryAndUnsubscribeResults() {
		// The listener is built directly here, so its results are checked only through what it
		// prints to standard output.
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		HashMap<String, String> bought = new HashMap<String, String>();
		bought.put("Paycode", "30000827418301");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			listener.onQueryFinish(Purchase.QUERY_OK, bought);
			// A failed query passes a null map, and the listener is expected to print only the
			// reason text.
			listener.onQueryFinish(Purchase.ORDER_NOT_PAID, null);
			listener.onUnsubscribeFinish(Purchase.ORDER_NOT_PAID);
		} finally {
			// Standard output is restored even when a callback throws, so later tests keep their
			// own output.
			System.setOut(out);
		}
		String text = printed.toString();
		assertTrue(text.contains("查询成功,该商品已购买,Paycode:30000827418301"));
		assertTrue(text.contains("查询结果：" + Purchase.getReason(Purchase.ORDER_NOT_PAID)));
		assertTrue(text.contains("退订结果：" + Purchase.getReason(Purchase.ORDER_NOT_PAID)));
	}
}
