/*
 * Counts a minutes, seconds and hundredths value down on the view's own message queue, one step
 * per 10 ms post, and redraws the text after every step.
 */
package com.ellaza.yyxb.app.activity.newest;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Countdown shown as mm:ss:hh. run() starts it, it stops by itself at zero, and setRun(false)
 * stops it sooner.
 */
public class TimeTextView extends TextView {

	private long mMin;
	private long mSecond;
	private long mHundredth;
	private boolean mRun;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			// Borrows from the next unit up: 01:00:00 becomes 00:59:99, and 00:01:00 becomes
			// 00:00:99.
			if (mHundredth > 0) {
				mHundredth--;
			} else if (mSecond > 0) {
				mSecond--;
				mHundredth = 99;
			} else if (mMin > 0) {
				mMin--;
				mSecond = 59;
				mHundredth = 99;
			}
			show();
			// Reaching 00:00:00 clears mRun and posts nothing more, so isRun then reports false.
			if (mMin == 0 && mSecond == 0 && mHundredth == 0) {
				mRun = false;
			} else if (mRun) {
				postDelayed(this, 10);
			}
		}
	};

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** {minutes, seconds, hundredths} */
	public void setTimes(long[] times) {
		mMin = times[0];
		mSecond = times[1];
		mHundredth = times[2];
		show();
	}

	public void run() {
		mRun = true;
		// Removing any pending tick first stops a second run() from starting a second chain that
		// would count down twice as fast.
		removeCallbacks(mTick);
		postDelayed(mTick, 10);
	}

	public void setRun(boolean run) {
		mRun = run;
		if (!run) {
			removeCallbacks(mTick);
		}
	}

	public boolean isRun() {
		return mRun;
	}

	private void show() {
		setText(String.format(Locale.CHINA, "%02d:%02d:%02d", mMin, mSecond, mHundredth));
	}

}
