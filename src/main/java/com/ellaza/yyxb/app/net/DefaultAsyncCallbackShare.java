package com.ellaza.yyxb.app.net;

import android.content.Context;

import com.ellaza.yyxb.app.dialog.LoadingDialog;

/**
 * The callback type of the calls that take it (LoadNew, loadBaskComment, loadGeneralizeShare,
 * loadRechargePayListTishi); it answers as DefaultAsyncCallback does.
 */
public class DefaultAsyncCallbackShare extends DefaultAsyncCallback {

	public DefaultAsyncCallbackShare(Context context, LoadingDialog loadingDlg) {
		super(context, loadingDlg);
	}

}
