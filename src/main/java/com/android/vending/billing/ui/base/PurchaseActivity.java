/*
 * Creates the billing helper in onCreate with MainActivity's key and starts its setup. This class
 * is the listener for the setup answer and for each purchase answer, and it sends each one by
 * result code to the dealWith... hooks. purchaseItem must come after onCreate, because the helper
 * is only made there. The IabHelper shown posts its answers to the main looper, so they arrive
 * after the calling method has returned.
 */
package com.android.vending.billing.ui.base;

import android.os.Bundle;
import android.widget.Toast;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;
import com.lantalio.tachometer.MainActivity;

/**
 * Base of a purchase screen: sets up the billing helper when created, buys an item and hands
 * each outcome to the dealWith... hooks.
 */
public abstract class PurchaseActivity extends BlundellActivity implements IabHelper.OnIabSetupFinishedListener,
		IabHelper.OnIabPurchaseFinishedListener {

	/**
	 * Null until onCreate runs.
	 */
	private IabHelper billingHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		billingHelper = new IabHelper(this, MainActivity.BASE_64_KEY);
		billingHelper.startSetup(this);
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		if (result.isSuccess()) {
			dealWithIabSetupSuccess();
		} else {
			dealWithIabSetupFailure();
		}
	}

	protected abstract void dealWithIabSetupSuccess();

	protected abstract void dealWithIabSetupFailure();

	protected void purchaseItem(String sku) {
		billingHelper.launchPurchaseFlow(sku, this);
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		// Any response code other than 0 is a failure. The IabHelper shown then passes null info,
		// so only the success hook gets a Purchase.
		if (result.isFailure()) {
			dealWithPurchaseFailed(result);
		} else {
			dealWithPurchaseSuccess(result, info);
		}
	}

	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		popBurntToast("Purchase successful");
	}

	protected void dealWithPurchaseFailed(IabResult result) {
		popBurntToast("Purchase failed: " + result.getMessage());
	}

	protected void popBurntToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}
}
