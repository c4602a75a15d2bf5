/*
 * Checks that times print as plain decimals rather than in exponent form, that Unix seconds with a
 * fraction become a date string in the default time zone, and that the countdown view ticks down,
 * stops at zero, or stays put when stopped.
 */
package com.ellaza.yyxb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ellaza.yyxb.app.activity.newest.TimeTextView;
import com.ellaza.yyxb.app.util.DateTimeUtil;
import com.ellaza.yyxb.app.util.TextUtil;

import java.time.Duration;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RulesTest extends ShopTestBase {

	@Test
	public void timesShowAsPlainDecimalsAndDates() {
		assertEquals("1466666666.123", TextUtil.fomat(1466666666.123));
		assertEquals("1500000000", TextUtil.fomat(1.5E9));
		TimeZone zone = TimeZone.getDefault();
		try {
			// Fixes the default zone so that the expected wall-clock text does not depend on the
			// machine; the finally block restores it for later tests.
			TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
			assertEquals("2016-06-23 15:24:26.123", DateTimeUtil.getUnixLongDate("1466666666.123"));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void theCountdownRunsToZeroAndStopsOrIsStopped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TimeTextView view = new TimeTextView(activity, null);
		activity.setContentView(view);
		view.setRun(false);
		view.run();
		view.setTimes(new long[] { 0, 1, 10 });
		assertEquals("00:01:10", view.getText().toString());
		// The test expects the first tick to borrow a minute and show it as 60 seconds, not as
		// 01:00.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals("00:00:60", view.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("00:00:00", view.getText().toString());
		assertFalse(view.isRun());

		view.run();
		view.setTimes(new long[] { 1, 0, 0 });
		// Stopping right after the times are set keeps the text unchanged through a second of
		// looper time.
		view.setRun(false);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("01:00:00", view.getText().toString());
	}

}
