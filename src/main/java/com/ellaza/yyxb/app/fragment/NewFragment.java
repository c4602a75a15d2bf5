/*
 * Shows a paged list of newest draw results and opens the item detail screen when a row is tapped.
 * Each resume resets to page 1 and reloads. Pull-to-refresh and load-more change the page number
 * and call loadData. loadData parses the server's JSON into NewBean objects, hands them to the
 * adapter and toggles load-more by comparing the list size with the server's count. The shared
 * fields pgnm, state and mData link the list gestures, the network callback and the click
 * handlers.
 */
package com.ellaza.yyxb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.activity.newest.Bean.NewBean;
import com.ellaza.yyxb.app.activity.newest.adapter.NewListAdapter;
import com.ellaza.yyxb.app.constants.AppIntent;
import com.ellaza.yyxb.app.dialog.LoadingDialog;
import com.ellaza.yyxb.app.net.AsyncHttpClientUtil;
import com.ellaza.yyxb.app.net.DefaultAsyncCallbackShare;
import com.ellaza.yyxb.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewFragment extends BaseFragment{

	private XListView xlistview;
	/**
	 * One-based page number sent to the server as a string; refresh and resume set it back to 1.
	 */
	private int pgnm = 1;
	/**
	 * Records what started the request: 1 for refresh, 2 for load-more, and 0 for the first load
	 * from onResume before any gesture.
	 */
	private int state;
	/**
	 * Backs the click handlers; replaced by a fresh list on each successful load.
	 */
	private List<NewBean> mData;
	private LoadingDialog mLoadingDlg;
	private NewListAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Set before initViews runs, because the dialog and the adapter are built from it.
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_new, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, "最新揭晓");
		initViews();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		xlistview.BottomVisible(false);
		xlistview.setPullLoadEnable(true);
		// Resume always starts again from page 1 with an empty list, so returning from the detail
		// screen reloads the first page.
		pgnm = 1;
		mData.clear();
		mAdapter.notifyDataSetChanged();
		initDatas();
	}

	@Override
	protected void initViews() {
		// Runs from onActivityCreated, which comes before onResume, so the list, adapter and view
		// exist when onResume clears and reloads them.
		mData = new ArrayList<NewBean>();
		mLoadingDlg = new LoadingDialog(mContext);
		mLoadingDlg.show();
		xlistview = (XListView) findViewById(R.id.xlistview);
		mAdapter = new NewListAdapter(mContext, mData);
		xlistview.setAdapter(mAdapter);
		xlistview.setPullLoadEnable(true);
		xlistview.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				state = 1;
				pgnm = 1;
				loadData();
			}

			@Override
			public void onLoadMore() {
				state = 2;
				xlistview.setPullLoadEnable(true);
				// Load-more only advances the page; loadData reads pgnm when it builds the
				// request.
				pgnm++;
				loadData();
			}
		});
		
		mAdapter.setOnNewListListener(new NewListAdapter.OnNewListListener() {
			
			@Override
			public void onItem(int position) {
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				intent.putExtra("SHOP_ID", mData.get(position).getId());
				// PRIZE_ID is sent only when the item has a non-empty uid.
				if(!mData.get(position).getUid().equals("")){
					intent.putExtra("PRIZE_ID", mData.get(position).getUid());
				}
				if(mData.get(position).getYunjiage().equals("10")){
					intent.putExtra("SHOP_TYPE", "1");
				}
				// Checked after the yunjiage test, so an item matching both ends up with SHOP_TYPE
				// "2".
				if(mData.get(position).getXiangou().equals("1")){
					intent.putExtra("SHOP_TYPE", "2");
				}
				startActivity(intent);
			}
			
			@Override
			public void onPerson(int position) {
				// Opens the same detail screen as onItem but never sets SHOP_TYPE.
				Intent intent = AppIntent.getShopDetailsActivity(mContext);
				intent.putExtra("SHOP_ID", mData.get(position).getId());
				if(!mData.get(position).getUid().equals("")){
					intent.putExtra("PRIZE_ID", mData.get(position).getUid());
				}
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initDatas() {
		loadData();
	}

	private void loadData() {
		// The loading dialog from initViews is passed to the callback, along with the current page
		// as text.
		AsyncHttpClientUtil.getInstance(mContext).LoadNew(pgnm + "", new DefaultAsyncCallbackShare(mContext,mLoadingDlg) {

			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 200) {
						System.out.println("最新揭晓"+result);
						String data = json.getString("data");
						mData.clear();
						Type type = new TypeToken<List<NewBean>>() {
						}.getType();
						// The parsed page becomes the new mData instead of being appended to it.
						mData = new Gson().fromJson(data, type);
						if (json.getString("count") != null	&& !json.getString("count").equals("")){
							String count = json.getString("count");
							// For example, with count "25" a 10-item page keeps load-more on. With
							// 25 or more items the footer shows and load-more turns off.
							if (mData.size() < Integer.parseInt(count)) {
								xlistview.setPullLoadEnable(true);
							} else {
								// 最后一页的时候和没有数据的时候均会执行
								xlistview.BottomVisible(true);
								xlistview.setPullLoadEnable(false);
							}
						}
						
						mAdapter.updata(mData);
					}else{
						// On a non-200 code the footer shows only if items are already listed.
						if (mData.size() > 0) {
							xlistview.BottomVisible(true);
						} else {
							xlistview.BottomVisible(false);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} finally {
					// Runs on success and on JSONException, so onComplete always gets the state of
					// the gesture that made the request.
					onComplete(xlistview, state);
				}
			};
		});
	}
	
}
