/*
 * Drives the strobe through the switch, the wheel, and the doubling, halving and memory buttons.
 * It checks the Hz and RPM read-out and the runner's delays. It also checks how the run ends: on
 * stop, on leaving the screen, on a camera that fails to open and on a second run. The asserted
 * numbers show that wheel position p stands for (p + 1) / 4 Hz, so 79 is 20 Hz and 2003 is 501 Hz,
 * and that RPM is Hz times 60.
 */
package com.lantalio.tachometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

public class StrobeControlsTest extends AppTest {

	/**
	 * delay stays 10 in every case. The asserted delayoff fits the period 1000 / Hz in ms, cut to
	 * a whole number, minus 10: 20 Hz gives 50 - 10 = 40, and 501 Hz gives 1 - 10 = -9.
	 */
	void assertReadOut(String hz, String rpm, int delayoff) {
		assertEquals(hz, text(R.id.editTextHz));
		assertEquals(rpm, text(R.id.editTextRpm));
		assertEquals(10, main.runner.delay);
		assertEquals(delayoff, main.runner.delayoff);
	}

	void wheelTo(int position) {
		main.galleryWheel.setSelection(position);
		idle();
	}

	@Test
	public void switchStartsAndStopsTheStrobe() throws Exception {
		start(true);
		click(R.id.btnSwitch);
		assertReadOut("50.00", "3000.00", 10);
		waitRunning();
		assertTrue(main.strobeThread.isAlive());
		assertEquals(R.drawable.btn_switch_on, resId(main.btnSwitch.getDrawable()));
		click(R.id.btnSwitch);
		main.strobeThread.join(5000);
		assertFalse(main.runner.isRunning);
		assertReadOut("", "", 10);
		assertEquals(R.drawable.btn_switch_off, resId(main.btnSwitch.getDrawable()));
	}

	@Test
	public void wheelSetsTheFrequencyOnlyWhileOn() {
		start(true);
		wheelTo(39);
		assertEquals("", text(R.id.editTextHz));
		click(R.id.btnSwitch);
		wheelTo(79);
		assertReadOut("20.00", "1200.00", 40);
	}

	/** In a locale with a decimal comma, which the read-out must not take up. */
	@Test
	@Config(qualifiers = "de")
	public void doublesUpTo500Hz() {
		start(true);
		unlock();
		click(R.id.btnSwitch);
		click(R.id.mulBtn);
		assertReadOut("100.00", "6000.00", 0);
		// 399 is 100 Hz on the wheel's scale.
		assertEquals(399, main.galleryWheel.getSelectedItemPosition());
		// 501 Hz is already above 500, so the next doubling leaves it as it is.
		wheelTo(2003);
		click(R.id.mulBtn);
		assertReadOut("501.00", "30060.00", -9);
	}

	@Test
	public void halvesDownTo025Hz() {
		start(true);
		unlock();
		click(R.id.btnSwitch);
		click(R.id.halfBtn);
		assertReadOut("25.00", "1500.00", 30);
		assertEquals(99, main.galleryWheel.getSelectedItemPosition());
		wheelTo(0);
		// At 0.25 Hz, position 0, halving leaves the frequency unchanged.
		click(R.id.halfBtn);
		assertReadOut("0.25", "15.00", 3990);
	}

	@Test
	public void memoryKeepsTheFrequencyAndStartsTheStrobeAtIt() throws Exception {
		start(true);
		unlock();
		click(R.id.btnSwitch);
		click(R.id.mBtn);
		assertEquals(R.drawable.mbtnpressed, resId(main.mBtn.getBackground()));
		waitRunning();
		click(R.id.btnSwitch);
		main.strobeThread.join(5000);
		// A fresh activity shows the M button pressed, so the stored frequency outlives the
		// activity.
		MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(R.drawable.mbtnpressed, resId(next.mBtn.getBackground()));

		wheelTo(9);
		// With the strobe off, pressing M recalls 50 Hz, moves the wheel to 199, switches the
		// strobe on and clears the stored hzMValue.
		click(R.id.mBtn);
		assertReadOut("50.00", "3000.00", 10);
		assertEquals(199, main.galleryWheel.getSelectedItemPosition());
		assertEquals(R.drawable.mbtn, resId(main.mBtn.getBackground()));
		assertEquals(R.drawable.btn_switch_on, resId(main.btnSwitch.getDrawable()));
		assertEquals(0f, main.prefs.getFloat("hzMValue", 0), 0f);
		waitRunning();
		assertTrue(main.runner.isRunning);
		click(R.id.mulBtn);
		assertReadOut("100.00", "6000.00", 0);
	}

	@Test
	public void leavingTheScreenStopsTheStrobe() throws Exception {
		start(true);
		click(R.id.btnSwitch);
		waitRunning();
		main.onStop();
		main.strobeThread.join(5000);
		assertFalse(main.runner.isRunning);
	}

	/** A device with no back camera, where Camera.open() gives null. */
	@Implements(Camera.class)
	public static class NoBackCamera {
		@Implementation
		protected static Camera open() {
			return null;
		}
	}

	@Test
	@Config(shadows = NoBackCamera.class)
	public void aCameraThatFailsToOpenEndsTheRun() throws Exception {
		start(true);
		click(R.id.btnSwitch);
		main.strobeThread.join(5000);
		assertFalse(main.runner.isRunning);
	}

	@Test
	public void secondRunWhileOneIsActiveReturnsAtOnce() throws Exception {
		start(true);
		click(R.id.btnSwitch);
		waitRunning();
		Thread second = new Thread(main.runner);
		second.start();
		second.join(1000);
		// The second thread sharing the runner ends within a second, while the first keeps
		// running.
		assertFalse(second.isAlive());
		assertTrue(main.strobeThread.isAlive());
	}
}
