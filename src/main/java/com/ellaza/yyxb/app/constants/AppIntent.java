/*
 * Builds explicit intents for the screens the app opens, leaving callers to add their own extras.
 * Three intents name their class directly. The rest go through getUserActivity, which builds the
 * class name as a string, so they compile without those classes; startActivity fails at run time
 * if no such activity is declared.
 */
package com.ellaza.yyxb.app.constants;

import android.content.Context;
import android.content.Intent;

import com.ellaza.yyxb.app.activity.InnerWebActivity;
import com.ellaza.yyxb.app.activity.shop.ShopDetailsActivity;
import com.ellaza.yyxb.app.activity.user.LoginActivity;

/**
 * The intents of the screens that the app opens. The account screens are named by their class
 * names; this program does not hold them.
 */
public class AppIntent {

	public static Intent getShopDetailsActivity(Context context) {
		return new Intent(context, ShopDetailsActivity.class);
	}

	public static Intent getLoginActivity(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	public static Intent getInnerWebActivity(Context context) {
		return new Intent(context, InnerWebActivity.class);
	}

	public static Intent getPersonalInfoActivity(Context context) {
		return getUserActivity(context, "PersonalInfoActivity");
	}

	public static Intent getRechargeActivity(Context context) {
		return getUserActivity(context, "RechargeActivity");
	}

	public static Intent getSetItemActivity(Context context) {
		return getUserActivity(context, "SetItemActivity");
	}

	public static Intent getIndianaRecordActivity(Context context) {
		return getUserActivity(context, "IndianaRecordActivity");
	}

	public static Intent getMyRedPacketActivity(Context context) {
		return getUserActivity(context, "MyRedPacketActivity");
	}

	public static Intent getWinningRecordActivity(Context context) {
		return getUserActivity(context, "WinningRecordActivity");
	}

	public static Intent getMyBaskListActivity(Context context) {
		return getUserActivity(context, "MyBaskListActivity");
	}

	public static Intent getRechargeRecordActivity(Context context) {
		return getUserActivity(context, "RechargeRecordActivity");
	}

	public static Intent getGeneralizeActivity(Context context) {
		return getUserActivity(context, "GeneralizeActivity");
	}

	/**
	 * For example, RechargeActivity gives com.ellaza.yyxb.app.activity.user.RechargeActivity
	 * within the package of the given context.
	 */
	private static Intent getUserActivity(Context context, String name) {
		return new Intent().setClassName(context, "com.ellaza.yyxb.app.activity.user." + name);
	}

}
