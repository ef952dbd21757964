/*
 * Runs one in-app purchase for the SKU passed in the launching intent's "SKU" extra and reports
 * the outcome to its caller as the activity result. The result is preset to RESULT_CANCELED in
 * onCreate, so finishing early reports a cancel. The purchase starts only after billing setup
 * succeeds, and only dealWithPurchaseSuccess sets RESULT_OK.
 */
package com.android.vending.billing.activity;

import android.os.Bundle;

import com.android.vending.billing.ui.base.PurchaseActivity;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Purchase;

public class PurchaseIssueActivity extends PurchaseActivity {

	private String _sku;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		this.setResult(RESULT_CANCELED);
		_sku = getIntent().getExtras().getString("SKU");
	}
	
	@Override
	protected void dealWithIabSetupFailure() {
		popBurntToast("Sorry buying a issue is not available at this current time");
		finish();		
	}
	
	@Override
	protected void dealWithIabSetupSuccess() {
		purchaseItem(_sku);		
	}
	
	@Override
	protected void dealWithPurchaseSuccess(IabResult result, Purchase info) {
		super.dealWithPurchaseSuccess(result, info);
		this.setResult(RESULT_OK);
		finish();
	}
	
	@Override
	protected void dealWithPurchaseFailed(IabResult result) {
		super.dealWithPurchaseFailed(result);
		this.setResult(RESULT_CANCELED);
		this.finish();
	}

}
