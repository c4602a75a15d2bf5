/*
 * Shows one text at a time in a single-line TextView. setTextArray shows the first text, and when
 * there are more it starts a Runnable that steps to the next every three seconds and posts itself
 * again. Detaching the view stops the steps.
 */
package com.ellaza.yyxb.app.widget.scrolltextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its texts one after another, switching by itself.
 */
public class ScrollTextViewLayout extends FrameLayout {

	private static final long SWITCH_TIME = 3000;

	private String[] mTexts = new String[0];
	private int mPosition;
	private TextView mText;

	private final Runnable mSwitch = new Runnable() {
		@Override
		public void run() {
			// Wraps around, so with 3 texts index 2 steps to 0.
			show((mPosition + 1) % mTexts.length);
			postDelayed(this, SWITCH_TIME);
		}
	};

	public ScrollTextViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mText = new TextView(context);
		mText.setSingleLine(true);
		mText.setTextColor(0xFF333333);
		addView(mText);
	}

	public void setTextArray(String[] texts) {
		mTexts = texts;
		// Cancelling first avoids two switch chains after repeated calls; show(0) needs at least
		// one text.
		removeCallbacks(mSwitch);
		show(0);
		if (texts.length > 1) {
			postDelayed(mSwitch, SWITCH_TIME);
		}
	}

	private void show(int position) {
		mPosition = position;
		mText.setText(mTexts[position]);
	}

	/** The index of the text shown. */
	public int getPosition() {
		return mPosition;
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mSwitch);
		super.onDetachedFromWindow();
	}

}
