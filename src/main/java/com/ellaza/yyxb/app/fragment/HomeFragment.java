/*
 * Builds the home list from one HomeAdapter, then starts four separate requests: ads, categories,
 * notices, and the first product page sorted by hot. Each answer updates only its own part, so
 * they may arrive in any order. OnHomeListener events either open another screen with extras or
 * request a new product page. Every product answer goes through ShopListCallback into the shared
 * mData.
 */
package com.ellaza.yyxb.app.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.adapter.HomeAdapter;
import com.ellaza.yyxb.app.bean.CateBean;
import com.ellaza.yyxb.app.bean.FocusAdBean;
import com.ellaza.yyxb.app.bean.HomeShopBean;
import com.ellaza.yyxb.app.bean.MsgBean;
import com.ellaza.yyxb.app.constants.AppIntent;
import com.ellaza.yyxb.app.net.AsyncHttpClientUtil;
import com.ellaza.yyxb.app.net.DefaultAsyncCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Home: ads, categories, winner notices and the product grid, which the sort tabs and the
 * categories reload.
 */
public class HomeFragment extends BaseFragment {

	/**
	 * Orders for sort tabs 1 to 3, looked up as type - 1; tab 4 builds its own order.
	 */
	private static final String[] ORDERS = { "hot", "new", "progress" };

	private HomeAdapter mAdapter;
	/** The one product list that HomeAdapter and HomeShopAdapter hold; it is refilled in place. */
	private List<HomeShopBean> mData;
	private List<MsgBean> mMsgs = new ArrayList<MsgBean>();
	/** Tab 4 sorts by the total, ascending on its first tap, then flipping as its arrows do. */
	private boolean mTotalAsc = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_home, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, "首页");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		// Built here and then refilled in place, because onShopDeatils indexes the same list the
		// adapter shows.
		mData = new ArrayList<HomeShopBean>();
		mAdapter = new HomeAdapter(mContext, mData);
		((ListView) findViewById(R.id.home_listview)).setAdapter(mAdapter);
		mAdapter.setOnHomeListener(new HomeAdapter.OnHomeListener() {

			@Override
			public void onAddShop(Drawable drawable, int location, int[] startLocation) {
				// The shopping list that this would fill is not part of this program.
			}

			@Override
			public void onCate(int typeid, int sonid) {
				// Picks the category by sonid from the list the adapter returns as its item 1. The
				// products that load replace the grid through ShopListCallback.
				CateBean cate = ((List<CateBean>) mAdapter.getItem(1)).get(sonid);
				AsyncHttpClientUtil.getInstance(mContext).loadClassifyList(cate.getCateid(), 1, new ShopListCallback());
			}

			@Override
			public void onMsg(int position) {
				// Ignores a tap on a notice index that mMsgs does not hold, for example before the
				// notices arrive.
				if (position < mMsgs.size()) {
					Intent intent = AppIntent.getShopDetailsActivity(mContext);
					intent.putExtra("SHOP_ID", mMsgs.get(position).getId());
					startActivity(intent);
				}
			}

			@Override
			public void onAd(int position) {
				// Item 0 of the adapter is read as the ad list.
				FocusAdBean ad = ((List<FocusAdBean>) mAdapter.getItem(0)).get(position);
				Intent intent = AppIntent.getInnerWebActivity(mContext);
				intent.putExtra("KEY_TITLE", ad.getTitle());
				intent.putExtra("KEY_URL", ad.getUrl());
				startActivity(intent);
			}

			@Override
			public void onShopDeatils(int pos) {
				HomeShopBean shop = mData.get(pos);
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				intent.putExtra("SHOP_ID", shop.getId());
				// Both checks run in order, so xiangou "1" wins: yunjiage "10" with xiangou "1"
				// sends type "2". When neither matches, SHOP_TYPE is left out and the details page
				// builds its adapter without a type.
				if (shop.getYunjiage().equals("10")) {
					intent.putExtra("SHOP_TYPE", "1");
				}
				if (shop.getXiangou().equals("1")) {
					intent.putExtra("SHOP_TYPE", "2");
				}
				startActivity(intent);
			}

			@Override
			public void onShopTab(int type) {
				String order;
				// Repeated taps on tab 4 alternate, starting from false: first total_asc, then
				// total_desc, then total_asc again.
				if (type == 4) {
					mTotalAsc = !mTotalAsc;
					order = mTotalAsc ? "total_asc" : "total_desc";
				} else {
					// Types 1 to 3 map to hot, new and progress; for example, type 1 reads
					// ORDERS[0].
					order = ORDERS[type - 1];
				}
				AsyncHttpClientUtil.getInstance(mContext).loadShopList(order, "1", new ShopListCallback());
			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil client = AsyncHttpClientUtil.getInstance(mContext);
		client.loadAds(new DefaultAsyncCallback(mContext) {
			public void onSuccess(String result) {
				List<FocusAdBean> ads = parseData(result, new TypeToken<List<FocusAdBean>>() {
				}.getType());
				if (ads != null) {
					mAdapter.updateFocusAds(ads);
				}
			};
		});
		client.loadCates(new DefaultAsyncCallback(mContext) {
			public void onSuccess(String result) {
				List<CateBean> cates = parseData(result, new TypeToken<List<CateBean>>() {
				}.getType());
				if (cates != null) {
					mAdapter.updateCate(cates);
				}
			};
		});
		client.loadMsg(new DefaultAsyncCallback(mContext) {
			public void onSuccess(String result) {
				List<MsgBean> msgs = parseData(result, new TypeToken<List<MsgBean>>() {
				}.getType());
				if (msgs != null) {
					// Kept so that onMsg can read the id of the tapped notice.
					mMsgs = msgs;
					mAdapter.updateMsg(msgs);
				}
			};
		});
		// Each product request in this fragment asks for page 1 of the chosen order.
		client.loadShopList(ORDERS[0], "1", new ShopListCallback());
	}

	/** Refills the product list with the answer's products. */
	private class ShopListCallback extends DefaultAsyncCallback {

		/**
		 * Takes the fragment's context, which is set in onCreateView, so the callback must be
		 * created after that.
		 */
		ShopListCallback() {
			super(HomeFragment.this.mContext);
		}

		@Override
		public void onSuccess(String result) {
			List<HomeShopBean> shops = parseData(result, new TypeToken<List<HomeShopBean>>() {
			}.getType());
			if (shops != null) {
				// Replacing mData with a new list would leave the adapter and onShopDeatils
				// reading different lists.
				mData.clear();
				mData.addAll(shops);
				mAdapter.updata(mData);
			}
		}
	}

}
