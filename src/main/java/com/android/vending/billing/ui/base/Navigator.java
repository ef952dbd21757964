package com.android.vending.billing.ui.base;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.activity.PurchaseIssueActivity;

/**
 * Starts the app's screens from the activity it is given.
 */
public class Navigator {

	/** The request code that MainActivity.onActivityResult reads. */
	public static final int REQUEST_PASSPORT_PURCHASE = 2012;

	private final Activity activity;

	public Navigator(Activity activity) {
		this.activity = activity;
	}

	public void toPurchasePassportActivityForResult(String sku) {
		Intent intent = new Intent(activity, PurchaseIssueActivity.class);
		// The purchase screen gets the item under the extra key "SKU".
		intent.putExtra("SKU", sku);
		// The outcome comes back to this activity's onActivityResult under this code; AppTest.buy
		// checks for 2012.
		activity.startActivityForResult(intent, REQUEST_PASSPORT_PURCHASE);
	}
}
