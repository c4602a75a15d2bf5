package com.ellaza.yyxb.app.net;

import android.content.Context;
import android.widget.Toast;

import com.ellaza.yyxb.app.dialog.LoadingDialog;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * Hands the answer's text to onSuccess(String), whose own body closes the loading dialog. A failed
 * request closes it and says so.
 */
public class DefaultAsyncCallback extends AsyncHttpResponseHandler {

	protected Context mContext;
	private LoadingDialog mLoadingDlg;

	public DefaultAsyncCallback(Context context) {
		this(context, null);
	}

	public DefaultAsyncCallback(Context context, LoadingDialog loadingDlg) {
		mContext = context;
		mLoadingDlg = loadingDlg;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(new String(responseBody, StandardCharsets.UTF_8));
	}

	public void onSuccess(String result) {
		closeDialog();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		closeDialog();
		Toast.makeText(mContext, "网络请求失败，请检查网络", Toast.LENGTH_SHORT).show();
	}

	/**
	 * The data of an answer whose code is 200, parsed as type; null for any other answer.
	 */
	protected <T> T parseData(String result, Type type) {
		try {
			JSONObject json = new JSONObject(result);
			if (json.getInt("code") == 200) {
				return new Gson().fromJson(json.getString("data"), type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void closeDialog() {
		if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
			mLoadingDlg.dismiss();
		}
	}

}
