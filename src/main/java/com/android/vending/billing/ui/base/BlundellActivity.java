package com.android.vending.billing.ui.base;

import android.app.Activity;
import android.widget.Toast;

/**
 * Base of the app's activities: navigation to the purchase screen and short toasts.
 */
public abstract class BlundellActivity extends Activity {

	/**
	 * Each call builds a new Navigator bound to this activity.
	 */
	public Navigator navigate() {
		return new Navigator(this);
	}

	public void popToast(String msg) {
		// A short toast; PurchaseActivity's popBurntToast uses the long one.
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
