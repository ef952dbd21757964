/*
 * Stand-in for the in-app billing helper, which speaks to the app store's billing service: that
 * service is not rebuilt here. The store it stands for holds nothing and takes no payment, so a
 * purchase answers unpaid, until a test calls resetStore(true). A purchase that succeeds is owned
 * from then on. Every answer comes later on the main thread, as the real service's do.
 */
package com.android.vending.billing.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	private static final Map<String, Purchase> sOwned = new HashMap<String, Purchase>();
	private static boolean sTakesPayment = false;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	final String mSignatureBase64;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
		mSignatureBase64 = base64PublicKey;
	}

	/** For tests only: empties the store and sets whether it takes payment. */
	public static void resetStore(boolean takesPayment) {
		sOwned.clear();
		sTakesPayment = takesPayment;
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		mHandler.post(new Runnable() {
			// Always succeeds, unlike the real helper, which binds to the billing service and can
			// report failure.
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."),
						new Inventory(sOwned));
			}
		});
	}

	public void launchPurchaseFlow(final String sku, final OnIabPurchaseFinishedListener listener) {
		mHandler.post(new Runnable() {
			// Answers without any store screen or request code, unlike the real purchase flow.
			public void run() {
				if (!sTakesPayment) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ERROR, "Payment not taken."), null);
					return;
				}
				Purchase purchase = new Purchase(sku);
				sOwned.put(sku, purchase);
				listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
			}
		});
	}
}
