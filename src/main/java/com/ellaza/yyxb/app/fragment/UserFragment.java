/*
 * Account screen: it shows the user's avatar, name and balance, and routes taps to login, recharge
 * or record screens. Which it shows depends on MyApp.uid when onResume runs and when a tap
 * happens. onResume either resets the header to a logged-out look or calls loadUserInfo, which
 * fills the header from the server's JSON. onClick sends a logged-out user to login for most tabs.
 * The message icon fetches a notice URL and opens it in the in-app web screen.
 */
package com.ellaza.yyxb.app.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.yyxb.app.MyApp;
import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.activity.user.bean.UserBean;
import com.ellaza.yyxb.app.constants.AppIntent;
import com.ellaza.yyxb.app.dialog.LoadingDialog;
import com.ellaza.yyxb.app.net.AsyncHttpClientUtil;
import com.ellaza.yyxb.app.net.DefaultAsyncCallback;
import com.ellaza.yyxb.app.widget.circleimageview.RoundImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout layout_search;
	private LinearLayout layout_redbag;
	private LinearLayout layout_prize;
	private LinearLayout layout_list;
	private LinearLayout layout_recharge;
	private LinearLayout layout_expand;
	private TextView user_username;
	private TextView user_login;
	private TextView user_money;
	private ImageView user_msg;
	private ImageView user_function;
	private DisplayImageOptions options;
	private LoadingDialog mLoadingDlg;
	/**
	 * Holds the URL from the most recent successful notice request.
	 */
	private String infoUrl = "";
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		
		// Built here so the avatar load in loadUserInfo, first reached from onResume, finds the
		// options ready. RGB_565 stores 2 bytes per pixel instead of 4.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head)
				// 在ImageView加载过程中显示图片
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565) // 设置图片的解码类型
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.displayer(new FadeInBitmapDisplayer(300, true, false, false))// 渐入动画时间，是否对网络、文件、内存加载的图片渐入
				.build();
		return inflater.inflate(R.layout.fragment_user, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null uid means logged out. The avatar goes back to the default so a previous user's
		// picture doesn't stay on screen.
		if (MyApp.uid == null) {
			head_img.setImageResource(R.drawable.icon_head);
			user_username.setVisibility(View.GONE);
			// INVISIBLE keeps the balance's space in the layout, while GONE removes the name
			// entirely.
			user_money.setVisibility(View.INVISIBLE);
			user_login.setText("登录");
			System.out.println("到这里来-----");
		} else {
			loadUserInfo();
			System.out.println("到这里来");
			user_username.setVisibility(View.VISIBLE);
			user_money.setVisibility(View.VISIBLE);
			// The same text view is the login button when logged out and the recharge button when
			// logged in. onClick picks its target by checking uid again.
			user_login.setText("充值");
		}
	}

	/**
	 * Bound in initViews and used both by onResume and by the avatar load in loadUserInfo.
	 */
	private RoundImageView head_img;

	@Override
	protected void initViews() {
		// The dialog is created here and given to loadUserInfo's callback.
		mLoadingDlg = new LoadingDialog(mContext);
		
		head_img = (RoundImageView) findViewById(R.id.user_head_icon);
		user_msg = (ImageView) findViewById(R.id.user_msg);
		user_function = (ImageView) findViewById(R.id.user_function);
		user_username = (TextView) findViewById(R.id.user_username);
		user_money = (TextView) findViewById(R.id.user_money);
		user_login = (TextView) findViewById(R.id.user_login);
		layout_search = (LinearLayout) findViewById(R.id.user_tab_search);
		layout_redbag = (LinearLayout) findViewById(R.id.user_tab_redbag);
		layout_prize = (LinearLayout) findViewById(R.id.user_tab_prize);
		layout_list = (LinearLayout) findViewById(R.id.user_tab_list);
		layout_recharge = (LinearLayout) findViewById(R.id.user_tab_recharge);
		layout_expand = (LinearLayout) findViewById(R.id.user_tab_expand);
		head_img.setOnClickListener(this);
		user_msg.setOnClickListener(this);
		user_function.setOnClickListener(this);
		user_login.setOnClickListener(this);
		layout_search.setOnClickListener(this);
		layout_redbag.setOnClickListener(this);
		layout_prize.setOnClickListener(this);
		layout_list.setOnClickListener(this);
		layout_recharge.setOnClickListener(this);
		layout_expand.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		loadUserInfo();
	}

	private void loadUserInfo() {
		if(MyApp.uid!=null){
		// Skipped when logged out, so nothing is requested without a uid.
		AsyncHttpClientUtil.getInstance(mContext).LoadInfo(new DefaultAsyncCallback(mContext,mLoadingDlg) {
			public void onSuccess(String result) {
				System.out.println("登录："+result);
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(result);
					int code = json.getInt("code");
					if (code == 200) {	//处理请求成功业务
						String data = json.getString("data");
						Type type = new TypeToken<UserBean>() {
						}.getType();
						UserBean user = new Gson().fromJson(data, type);
						
						user_username.setText(user.getUsername());
						// For example, a money value of 12 shows as "余额：12寻宝币".
						user_money.setText("余额："+user.getMoney()+"寻宝币");
						ImageLoader.getInstance().displayImage(user.getImg(), head_img, options);
					} else if (code == 302) {//处理被迫下线
						loginAgain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
		});
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null when a case starts nothing itself: the message icon, a logged-out avatar tap,
		// or an unmatched view.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.user_msg:
			loadInfor();
			break;
		case R.id.user_head_icon:
			// The avatar opens personal info only for a logged-in user. Otherwise it shows a toast
			// and opens nothing.
			if (MyApp.uid == null) {
				Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
			} else {
				intent = AppIntent.getPersonalInfoActivity(mContext);
			}
			break;
		case R.id.user_login:
			if (MyApp.uid == null) {
				intent = AppIntent.getLoginActivity(mContext);
			} else {
				intent = AppIntent.getRechargeActivity(mContext);
			}
			break;
		case R.id.user_function:
			intent = AppIntent.getSetItemActivity(mContext);
			break;
		case R.id.user_tab_search:
			// Each of the six tab cases uses the same rule: its own screen when logged in, the
			// login screen otherwise.
			if (MyApp.uid != null) {
				intent = AppIntent.getIndianaRecordActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_redbag:
			if (MyApp.uid != null) {
				intent = AppIntent.getMyRedPacketActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_prize:
			if (MyApp.uid != null) {
				intent = AppIntent.getWinningRecordActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_list:
			if (MyApp.uid != null) {
				intent = AppIntent.getMyBaskListActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_recharge:
			if (MyApp.uid != null) {
				intent = AppIntent.getRechargeRecordActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;
		case R.id.user_tab_expand:
			if (MyApp.uid != null) {
				intent = AppIntent.getGeneralizeActivity(mContext);
			} else {
				intent = AppIntent.getLoginActivity(mContext);
			}
			break;
		}
		// Skips startActivity for the cases that left intent null.
		if (intent != null) {
			startActivity(intent);
		}
	}
	
	private void loadInfor(){
		// No loading dialog is passed here, unlike loadUserInfo.
		AsyncHttpClientUtil.getInstance(mContext).loadInfo(new DefaultAsyncCallback(mContext) {
			public void onSuccess(String result) {
				try {
					JSONObject response = new JSONObject(result);
					if (response.getInt("code") == 200) {
						// The data field holds the notice page URL itself, which is passed as
						// KEY_URL with the title "通知".
						infoUrl = response.getString("data");
						Intent intent = AppIntent.getInnerWebActivity(mContext);
						intent.putExtra("KEY_TITLE", "通知");
						intent.putExtra("KEY_URL", infoUrl);
						startActivity(intent);
					} else {
						// If msg is missing, getString throws and the catch says the notice failed.
						Toast.makeText(mContext, response.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Toast.makeText(mContext, "获取通知失败", Toast.LENGTH_SHORT).show();
				}
			};
		});
	}
	
}
