/*
 * Shows a list of ad pictures one at a time in one ImageView, loading each by URL through the
 * shared ImageLoader. When spType is 1 or 2 it lays a mark drawable over the top left. updateData
 * copies the list, cancels any pending flip and shows the first picture; it starts the
 * three-second flip only when there are two or more pictures. The flip Runnable posts itself again
 * and show wraps the index with modulo, so the pictures cycle until updateData runs again or the
 * view is detached. A tap on the picture reports the current index to the listener.
 */
package com.ellaza.yyxb.app.widget.imgrollview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.bean.FocusAdBean;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel: shows each picture in turn, flipping by itself, and reports a tap on the one
 * shown. Type 0 is the home ads (filling the row), 1 a product's pictures (whole). spType 1 or 2
 * lays the 10元 or 限购 mark over it.
 */
public class ImgRollView extends FrameLayout {

	private static final long FLIP_TIME = 3000;

	private List<FocusAdBean> mData = new ArrayList<FocusAdBean>();
	private int mPosition;
	private ImageView mImg;
	private OnItemClickLisener mListener;

	private final Runnable mFlip = new Runnable() {
		@Override
		public void run() {
			// show wraps the index, so with 3 pictures index 2 steps to 0.
			show(mPosition + 1);
			postDelayed(this, FLIP_TIME);
		}
	};

	public ImgRollView(Context context, int type) {
		this(context, type, 0);
	}

	public ImgRollView(Context context, int type, int spType) {
		super(context);
		mImg = new ImageView(context);
		mImg.setScaleType(type == 0 ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
		mImg.setImageResource(R.drawable.image_loading);
		addView(mImg, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		if (spType == 1 || spType == 2) {
			ImageView mark = new ImageView(context);
			mark.setImageResource(spType == 1 ? R.drawable.icon_mark : R.drawable.icon_mark2);
			addView(mark, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.TOP));
		}
		mImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before any data the index means nothing, so the tap is dropped.
				if (mListener != null && !mData.isEmpty()) {
					mListener.onItemClick(mPosition);
				}
			}
		});
	}

	public void updateData(List<FocusAdBean> data) {
		mData = new ArrayList<FocusAdBean>(data);
		// Cancelling first keeps a single flip chain; without it each call would add another chain
		// and the pictures would flip faster.
		removeCallbacks(mFlip);
		show(0);
		if (mData.size() > 1) {
			postDelayed(mFlip, FLIP_TIME);
		}
	}

	private void show(int position) {
		if (mData.isEmpty()) {
			return;
		}
		mPosition = position % mData.size();
		ImageLoader.getInstance().displayImage(mData.get(mPosition).getImg(), mImg);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(mFlip);
		super.onDetachedFromWindow();
	}

	public void setOnItemClickLisener(OnItemClickLisener listener) {
		mListener = listener;
	}

	public interface OnItemClickLisener {
		public void onItemClick(int position);
	}

}
