package com.ellaza.yyxb.app.activity.shop.adapter;

/**
 * Holds the server's time for the countdown of the details page.
 */
public class ShopCountAdapter {

	private int mServerTime;

	public void setServerTime(int serverTime) {
		mServerTime = serverTime;
	}

}
