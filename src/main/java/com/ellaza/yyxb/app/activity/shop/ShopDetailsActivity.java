package com.ellaza.yyxb.app.activity.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.activity.shop.adapter.ShopDetailsAdapter;
import com.ellaza.yyxb.app.activity.shop.bean.JoinBean;
import com.ellaza.yyxb.app.activity.shop.bean.ShopDetailsBean;
import com.ellaza.yyxb.app.bean.FocusAdBean;
import com.ellaza.yyxb.app.constants.AppIntent;
import com.ellaza.yyxb.app.dialog.LoadingDialog;
import com.ellaza.yyxb.app.net.AsyncHttpClientUtil;
import com.ellaza.yyxb.app.net.DefaultAsyncCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A product's details: pictures, the prize block of its state, the user's block and the
 * participants. Extras: SHOP_ID, PRIZE_ID (may be absent), SHOP_TYPE ("1" or "2", may be absent).
 */
public class ShopDetailsActivity extends Activity implements ShopDetailsAdapter.OnShopDetailsListener {

	private String mShopId;
	private String mPrizeId;
	/** The one record list that the adapter and its participant list hold; it is refilled in place. */
	private List<JoinBean> mData = new ArrayList<JoinBean>();
	private ShopDetailsAdapter mAdapter;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_details);
		((TextView) findViewById(R.id.nav_title)).setText("商品详情");
		mShopId = getIntent().getStringExtra("SHOP_ID");
		mPrizeId = getIntent().getStringExtra("PRIZE_ID");
		String shopType = getIntent().getStringExtra("SHOP_TYPE");
		if (shopType != null) {
			mAdapter = new ShopDetailsAdapter(this, mData, Integer.parseInt(shopType));
		} else {
			mAdapter = new ShopDetailsAdapter(this, mData);
		}
		mAdapter.setOnShopDetailsListener(this);
		((ListView) findViewById(R.id.shop_details_listview)).setAdapter(mAdapter);
		mLoadingDlg = new LoadingDialog(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loaded on each return too, so the login blocks follow a login made meanwhile.
		loadDetails();
	}

	private void loadDetails() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(this).loadShopDetails(mShopId, mPrizeId, null, null, null,
				new DefaultAsyncCallback(this, mLoadingDlg) {
					public void onSuccess(String result) {
						super.onSuccess(result);
						JsonObject data = parseData(result, JsonObject.class);
						if (data != null) {
							Gson gson = new Gson();
							String canyuTime = data.get("time").getAsString();
							mAdapter.updateFocusAds(gson.<List<FocusAdBean>> fromJson(data.get("pics"),
									new TypeToken<List<FocusAdBean>>() {
									}.getType()));
							mAdapter.update(gson.fromJson(data, ShopDetailsBean.class), canyuTime);
							loadRecords(canyuTime);
						}
					};
				});
	}

	private void loadRecords(final String canyuTime) {
		AsyncHttpClientUtil.getInstance(this).loadAllRecord(mShopId, 1, new DefaultAsyncCallback(this) {
			public void onSuccess(String result) {
				List<JoinBean> records = parseData(result, new TypeToken<List<JoinBean>>() {
				}.getType());
				if (records != null) {
					mData.clear();
					mData.addAll(records);
					mAdapter.updata(mData, canyuTime);
				}
			};
		});
	}

	@Override
	public void onInfo(int index) {
		// 2 (past rounds) and 3 (shares) are screens that this program does not hold.
		if (index == 1) {
			AsyncHttpClientUtil.getInstance(this).LoadContentDet(mShopId, new TextCallback("图文详情"));
		} else if (index == 4) {
			startActivity(AppIntent.getLoginActivity(this));
		} else if (index == 5) {
			AsyncHttpClientUtil.getInstance(this).LoadCount(mShopId, new TextCallback("计算详情"));
		}
	}

	@Override
	public void onMoreNumber() {
		AsyncHttpClientUtil.getInstance(this).LoadIndanaNumberData(mShopId, new TextCallback(null));
	}

	// User centres and the picture viewer are screens that this program does not hold.
	@Override
	public void onPerson(int position) {
	}

	@Override
	public void onAd(int position) {
	}

	@Override
	public void onToPersonCenter() {
	}

	public void onBack(View v) {
		finish();
	}

	/**
	 * A text answer: the address of a page opened under its title, or, without a title, the user's
	 * numbers shown in a dialog. Any other code shows the server's msg.
	 */
	private class TextCallback extends DefaultAsyncCallback {

		private String mTitle;

		TextCallback(String title) {
			super(ShopDetailsActivity.this);
			mTitle = title;
		}

		@Override
		public void onSuccess(String result) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.getInt("code") != 200) {
					Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
				} else if (mTitle != null) {
					Intent intent = AppIntent.getInnerWebActivity(mContext);
					intent.putExtra("KEY_TITLE", mTitle);
					intent.putExtra("KEY_URL", json.getString("data"));
					startActivity(intent);
				} else {
					new AlertDialog.Builder(mContext).setTitle("我的夺宝号码").setMessage(json.getString("data"))
							.setPositiveButton("确定", null).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
