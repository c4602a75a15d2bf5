/*
 * Shows the find list. onActivityCreated fills the nav, binds FindAdapter to an empty list, then
 * requests the entries; a tap opens InnerWebActivity with the tapped entry's title and url.
 * initViews must run before initDatas, because the answer's callback uses mAdapter.
 */
package com.ellaza.yyxb.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.adapter.FindAdapter;
import com.ellaza.yyxb.app.bean.FindBean;
import com.ellaza.yyxb.app.constants.AppIntent;
import com.ellaza.yyxb.app.net.AsyncHttpClientUtil;
import com.ellaza.yyxb.app.net.DefaultAsyncCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Find: a list of entries, each opening its page.
 */
public class FindFragment extends BaseFragment {

	private List<FindBean> mData = new ArrayList<FindBean>();
	private FindAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity is kept as the context that the adapter, intents and requests use later.
		mContext = getActivity();
		return inflater.inflate(R.layout.fragment_find, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, "发现");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		ListView listView = (ListView) findViewById(R.id.find_listview);
		mAdapter = new FindAdapter(mContext, mData);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = AppIntent.getInnerWebActivity(mContext);
				// Reads mData when the tap happens, so it must be the same list the adapter shows;
				// the callback below keeps them in step by handing the new list to both.
				intent.putExtra("KEY_TITLE", mData.get(position).getTitle());
				intent.putExtra("KEY_URL", mData.get(position).getUrl());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadFind(new DefaultAsyncCallback(mContext) {
			public void onSuccess(String result) {
				List<FindBean> finds = parseData(result, new TypeToken<List<FindBean>>() {
				}.getType());
				// A failed or non-200 answer changes nothing, so the list stays as it was.
				if (finds != null) {
					mData = finds;
					mAdapter.updata(finds);
				}
			};
		});
	}

}
