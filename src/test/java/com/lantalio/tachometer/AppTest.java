/*
 * Base of the Robolectric tests. start sets whether the device reports a camera flash, builds
 * MainActivity through setup and runs the main looper so that posted billing answers are handled.
 * Static state is reset before each test, and a strobe thread still alive is stopped after it. buy
 * and unlock walk the purchase dialog, then run the purchase screen from the intent MainActivity
 * started.
 */
package com.lantalio.tachometer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.TextView;

import com.android.vending.billing.activity.PurchaseIssueActivity;
import com.android.vending.billing.util.IabHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Starts MainActivity as the host does and plays the host's part; resets what lives on between tests. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	MainActivity main;

	@Before
	public void resetStatics() {
		// Both are static, so they would otherwise outlive one test in the same run;
		// resetStore(false) empties the owned items and makes every purchase fail.
		MainActivity.isPurchased = false;
		IabHelper.resetStore(false);
	}

	@After
	public void stopStrobe() throws InterruptedException {
		if (main != null && main.strobeThread != null && main.strobeThread.isAlive()) {
			waitRunning();
			// Waits for the runner to report running before asking it to stop, then gives the
			// thread at most 5 seconds to end.
			main.runner.requestStop = true;
			main.strobeThread.join(5000);
		}
	}

	MainActivity start(boolean flash) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, flash);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return main;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	void click(int id) {
		main.findViewById(id).performClick();
		idle();
	}

	void clickInDialog(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
		idle();
	}

	String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Buy in the dialog; the store's answer is handed back to MainActivity only when handBack. */
	void buy(boolean handBack) {
		click(R.id.buyBtn);
		clickInDialog(R.id.popBuyBtn);
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// 2012 is Navigator.REQUEST_PASSPORT_PURCHASE.
		assertEquals(2012, started.requestCode);
		PurchaseIssueActivity purchase = Robolectric.buildActivity(PurchaseIssueActivity.class, started.intent)
				.setup().get();
		idle();
		if (handBack) {
			// Hands the purchase screen's result code to MainActivity with no data intent, as the
			// host would.
			shadowOf(main).receiveResult(started.intent, shadowOf(purchase).getResultCode(), null);
			idle();
		}
	}

	void unlock() {
		IabHelper.resetStore(true);
		buy(true);
	}

	void waitRunning() throws InterruptedException {
		// Polls every 10 ms up to 500 times, about 5 seconds, and returns quietly if the runner
		// never starts.
		for (int i = 0; i < 500 && !main.runner.isRunning; i++)
			Thread.sleep(10);
	}
}
