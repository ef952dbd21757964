/*
 * Checks startup on devices with and without a camera flash. Also checks that the help button
 * opens a page from the app's assets and that the page's cancel button closes it.
 */
package com.lantalio.tachometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndHelpTest extends AppTest {

	@Test
	public void startsWithTheSwitchOffOnADeviceWithFlash() {
		start(true);
		assertEquals(R.drawable.btn_switch_off, resId(main.btnSwitch.getDrawable()));
		// An empty Hz field is the read-out while the strobe is off.
		assertEquals("", text(R.id.editTextHz));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withoutFlashTellsSoAndOkClosesTheApp() {
		start(false);
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Sorry, your device doesn't support flash light!", shadowOf(alert).getMessage());
		alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// The alert's positive button finishes MainActivity.
		assertTrue(main.isFinishing());
	}

	@Test
	public void helpShowsTheHelpPageAndCancelClosesIt() throws Exception {
		start(true);
		click(R.id.helpBtn);
		Intent started = shadowOf(main).getNextStartedActivity();
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
		WebView page = help.findViewById(R.id.aboutText);
		assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
		// Opening the asset throws if about.html is missing, so the loaded URL points at a real
		// file.
		help.getAssets().open("about.html").close();
		assertFalse(help.isFinishing());
		help.findViewById(R.id.cancelBtn).performClick();
		assertTrue(help.isFinishing());
	}
}
