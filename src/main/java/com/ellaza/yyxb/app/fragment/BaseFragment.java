package com.ellaza.yyxb.app.fragment;

import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.yyxb.app.MyApp;
import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.constants.AppIntent;
import com.ellaza.yyxb.app.widget.xlistview.XListView;

public abstract class BaseFragment extends Fragment {

	protected Context mContext;

	protected abstract void initViews();

	protected abstract void initDatas();

	public View findViewById(int id) {
		return getView().findViewById(id);
	}

	/** Fills the nav bar at the top of the fragment's layout. */
	protected void initNav(boolean showBack, String title) {
		findViewById(R.id.nav_back).setVisibility(showBack ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.nav_title)).setText(title);
	}

	/** Ends the refresh (state 1) or the load-more (state 2) of the list. */
	protected void onComplete(XListView listView, int state) {
		if (state == 1) {
			listView.stopRefresh();
		} else if (state == 2) {
			listView.stopLoadMore();
		}
	}

	/** The server ended the login: log out and open the login screen. */
	protected void loginAgain() {
		MyApp.uid = null;
		MyApp.code = null;
		Toast.makeText(mContext, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
		startActivity(AppIntent.getLoginActivity(mContext));
	}

}
