/*
 * Reads the screen size in pixels from the display metrics and turns dp into pixels.
 */
package com.ellaza.yyxb.app.util;

import android.content.Context;

public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** dp to px */
	public static int getPixel(Context context, int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}
