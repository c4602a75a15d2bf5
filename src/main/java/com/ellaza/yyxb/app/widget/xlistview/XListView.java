/*
 * Adds a header line and a footer to a ListView; the footer holds a load-more line and an end
 * line. It compares where each touch is pressed and where it is released. A release well below the
 * press at the list's top starts a refresh. A release well above the press at the list's end, or a
 * tap on the footer line, starts a load-more. The mRefreshing and mLoading flags block repeat
 * requests until the caller ends them with stopRefresh or stopLoadMore, and load-more also needs
 * setPullLoadEnable(true).
 */
package com.ellaza.yyxb.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView that asks its listener to refresh when pulled down at its top, and to load more when
 * its footer is tapped or it is pulled up at its end while load-more is on.
 */
public class XListView extends ListView {

	private static final int PULL_DISTANCE = 100;

	private IXListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private TextView mBottom;
	private boolean mPullLoad;
	private boolean mRefreshing;
	private boolean mLoading;
	private float mDownY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		mHeader = line(context, header, "下拉刷新");
		addHeaderView(header, null, false);
		LinearLayout footer = new LinearLayout(context);
		footer.setOrientation(LinearLayout.VERTICAL);
		mFooter = line(context, footer, "查看更多");
		mFooter.setVisibility(GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		mBottom = line(context, footer, "没有更多了");
		mBottom.setVisibility(GONE);
		addFooterView(footer, null, false);
	}

	private TextView line(Context context, LinearLayout parent, String text) {
		TextView view = new TextView(context);
		view.setText(text);
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 30, 0, 30);
		parent.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		return view;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP) {
			float distance = ev.getY() - mDownY;
			// A refresh needs more than 100 px downward between press and release with row 0, the
			// header, visible: a 150 px pull refreshes, while a 90 px pull does nothing.
			if (distance > PULL_DISTANCE && getFirstVisiblePosition() == 0 && !mRefreshing && mListener != null) {
				mRefreshing = true;
				mHeader.setText("正在刷新...");
				mListener.onRefresh();
			} else if (distance < -PULL_DISTANCE && getLastVisiblePosition() == getCount() - 1) {
				startLoadMore();
			}
		}
		// The event still goes to ListView, so scrolling and item taps work as usual.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Without mPullLoad the list could load with its footer hidden, and without mLoading a
		// second request would start before the first one ends.
		if (mPullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** Shows or hides the load-more footer; while hidden, nothing loads more. */
	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? VISIBLE : GONE);
	}

	/** Shows or hides the 没有更多了 bottom line. */
	public void BottomVisible(boolean visible) {
		mBottom.setVisibility(visible ? VISIBLE : GONE);
	}

	public void stopRefresh() {
		mRefreshing = false;
		mHeader.setText("下拉刷新");
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	public interface IXListViewListener {
		public void onRefresh();

		public void onLoadMore();
	}

}
