/*
 * Checks the purchase dialog and its effect on the locked controls. The store is set through
 * IabHelper.resetStore: empty and unpaid by default, and taking payment after unlock or
 * resetStore(true).
 */
package com.lantalio.tachometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.android.vending.billing.util.IabHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BillingTest extends AppTest {

	@Test
	public void lockedControlsAndBuyOpenTheDialogAndCancelClosesIt() {
		start(true);
		// While nothing is bought, each of these four buttons opens the purchase dialog.
		for (int id : new int[] { R.id.mulBtn, R.id.halfBtn, R.id.mBtn, R.id.buyBtn }) {
			click(id);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			clickInDialog(R.id.popCancelBtn);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	@Test
	public void buyingFromAnUnpaidStoreFailsAndKeepsTheControlsLocked() {
		start(true);
		// After the reset in @Before the store takes no payment, so the purchase fails.
		buy(true);
		assertEquals("Failed to purchase product", ShadowToast.getTextOfLatestToast());
		assertFalse(main.dialog.isShowing());
		assertEquals(View.VISIBLE, main.buyBtn.getVisibility());
		click(R.id.mulBtn);
		assertTrue(main.dialog.isShowing());
	}

	@Test
	public void buyingFromAPaidStoreUnlocksAndHoldsOnTheNextStart() {
		start(true);
		unlock();
		assertEquals("Product purchased", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, main.buyBtn.getVisibility());
		// Clearing the static and building a fresh activity shows that the unlock comes back from
		// something other than the static field.
		MainActivity.isPurchased = false;
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(MainActivity.isPurchased);
		assertEquals(View.GONE, next.buyBtn.getVisibility());
	}

	@Test
	public void restoreWithTheItemOwnedUnlocks() {
		start(true);
		IabHelper.resetStore(true);
		// The item is now owned in the store, but the result is never handed back, so MainActivity
		// stays locked until restore.
		buy(false);
		clickInDialog(R.id.popRestoreBtn);
		assertEquals("The product is already purchased", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertTrue(MainActivity.isPurchased);
		assertEquals(View.GONE, main.buyBtn.getVisibility());
	}

	@Test
	public void restoreWithNothingOwnedKeepsTheControlsLocked() {
		start(true);
		click(R.id.buyBtn);
		clickInDialog(R.id.popRestoreBtn);
		assertFalse(main.dialog.isShowing());
		// With nothing owned, restore shows no alert at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(MainActivity.isPurchased);
		assertEquals(View.VISIBLE, main.buyBtn.getVisibility());
	}
}
