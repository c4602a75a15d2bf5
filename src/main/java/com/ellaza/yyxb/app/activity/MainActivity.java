/*
 * Switches among four tab fragments from a bottom bar. Each tap builds a fresh fragment for that
 * tab, swaps it into main_content, then recolours the labels so only the chosen tab has the nav
 * colour and the rest are dark grey.
 */
package com.ellaza.yyxb.app.activity;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.fragment.FindFragment;
import com.ellaza.yyxb.app.fragment.HomeFragment;
import com.ellaza.yyxb.app.fragment.NewFragment;
import com.ellaza.yyxb.app.fragment.UserFragment;

/**
 * The start: a bottom bar of four tabs, each showing its fragment. It opens on 首页.
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private TextView[] mTabs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The order of this array fixes each tab's index (0 home, 1 new, 2 find, 3 user), which
		// showTab maps to fragments.
		mTabs = new TextView[] { (TextView) findViewById(R.id.tab_home), (TextView) findViewById(R.id.tab_new),
				(TextView) findViewById(R.id.tab_find), (TextView) findViewById(R.id.tab_user) };
		for (TextView tab : mTabs) {
			tab.setOnClickListener(this);
		}
		showTab(0);
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by identity against the four tabs; a view not among them changes
		// nothing.
		for (int i = 0; i < mTabs.length; i++) {
			if (mTabs[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		Fragment fragment;
		if (index == 0) {
			fragment = new HomeFragment();
		} else if (index == 1) {
			fragment = new NewFragment();
		} else if (index == 2) {
			fragment = new FindFragment();
		} else {
			fragment = new UserFragment();
		}
		// replace drops the fragment already shown, so a tab's fragment and its state are rebuilt
		// on every tap, even on the tab already chosen.
		getFragmentManager().beginTransaction().replace(R.id.main_content, fragment).commit();
		for (int i = 0; i < mTabs.length; i++) {
			mTabs[i].setTextColor(i == index ? getResources().getColor(R.color.nav_bg_color) : Color.parseColor("#333333"));
		}
	}

}
