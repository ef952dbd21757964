/*
 * Stand-in for the store's record of one purchase: the item (SKU) bought.
 */
package com.android.vending.billing.util;

public class Purchase {

	final String mSku;

	Purchase(String sku) {
		mSku = sku;
	}
}
