/*
 * Checks that both fields are filled, shows the loading dialog and sends the login request. Only
 * an answer with code 200 copies uid and code from its data object into MyApp's static fields and
 * closes the screen; ShopDetailsActivity picks these up when it resumes. Any other code shows the
 * server's msg.
 */
package com.ellaza.yyxb.app.activity.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.yyxb.app.MyApp;
import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.dialog.LoadingDialog;
import com.ellaza.yyxb.app.net.AsyncHttpClientUtil;
import com.ellaza.yyxb.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login with mobile and password; a success sets MyApp.uid and MyApp.code and returns.
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private EditText mMobile;
	private EditText mPassword;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.nav_title)).setText("登录");
		mMobile = (EditText) findViewById(R.id.login_mobile);
		mPassword = (EditText) findViewById(R.id.login_password);
		findViewById(R.id.login_submit).setOnClickListener(this);
		mLoadingDlg = new LoadingDialog(this);
	}

	@Override
	public void onClick(View v) {
		// The mobile number is trimmed but the password is not, so spaces in a password are sent
		// as typed.
		String mobile = mMobile.getText().toString().trim();
		String password = mPassword.getText().toString();
		if (mobile.equals("") || password.equals("")) {
			Toast.makeText(this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
			return;
		}
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(this).login(mobile, password, new DefaultAsyncCallback(this, mLoadingDlg) {
			public void onSuccess(String result) {
				// Closes the loading dialog before the answer is read, so it is not left open on
				// either branch.
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(result);
					// A body that is not JSON, or that lacks code, data, uid or msg, throws
					// JSONException. The exception is only printed, so the screen stays open with
					// no message.
					if (json.getInt("code") == 200) {
						JSONObject data = json.getJSONObject("data");
						MyApp.uid = data.getString("uid");
						MyApp.code = data.getString("code");
						finish();
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
	}

	public void onBack(View v) {
		finish();
	}

}
