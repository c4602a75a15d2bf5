/*
 * Backs a list of FindBean entries, giving the first row its own layout and every later row a
 * shared one, while both kinds bind the same thumbnail, title and secondary title. The thumbnail
 * is a square whose side comes from the screen width. Images load through the shared ImageLoader
 * with options built once in the constructor. updata swaps in a new list and asks the attached
 * list to redraw.
 */
package com.ellaza.yyxb.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.bean.FindBean;
import com.ellaza.yyxb.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class FindAdapter extends BaseAdapter {

	private List<FindBean> mData;
	private Context mContext;

	private DisplayImageOptions options;
	public FindAdapter(Context context,List<FindBean> types){
		mContext = context;
		mData = types;
		// Loads show a placeholder until the image arrives, decode in RGB_565 and are kept in both
		// memory and disk caches; the 300 ms fade-in runs only for images fetched from the
		// network, not for those served from disk or memory.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_loading)
		.imageScaleType(ImageScaleType.EXACTLY)
		// 设置图片的解码类型
		.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
		.cacheOnDisk(true)
		// 设置图片显示时间
		.displayer(new FadeInBitmapDisplayer(300, true, false, false)).build();
	}
	
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused; only position 0
		// takes the first-row layout.
		return mData != null ? (position == 0?createFirstView(position):createView(position)) :null;
	}
	
	private View createFirstView(int position){
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_find_item_first, null);
		ImageView img = (ImageView)view.findViewById(R.id.find_item_img);
		TextView title = (TextView)view.findViewById(R.id.find_item_title);
		TextView info = (TextView)view.findViewById(R.id.find_item_info);
		// Side of the square thumbnail is one fifth of the screen width less getPixel(mContext,
		// 30), in integer arithmetic; e.g. a 1080 px width with getPixel giving 90 yields 990*1/5
		// = 198 px.
		int w = (ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*1/5;
		int h = w;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		// These margins are raw pixel values and are not scaled by screen density.
		lp.setMargins(25, 10, 10, 15);
		img.setLayoutParams(lp);
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path, img,options);
		title.setText(mData.get(position).getTitle());
		info.setText(mData.get(position).getErji_title());
		return view;
	}
	
	private View createView(int position){
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_find_item, null);
		ImageView img = (ImageView)view.findViewById(R.id.find_item_img);
		TextView title = (TextView)view.findViewById(R.id.find_item_title);
		TextView info = (TextView)view.findViewById(R.id.find_item_info);
		int w = (ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 30))*1/5;
		int h = w;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
		lp.setMargins(25, 10, 10, 15);
		img.setLayoutParams(lp);
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path, img,options);
		title.setText(mData.get(position).getTitle());
		info.setText(mData.get(position).getErji_title());
		return view;
	}
	
	/**
	 * Keeps the caller's list by reference rather than copying it, so later changes to that list
	 * show on the next redraw.
	 */
	public void updata(List<FindBean> data){
		mData = data;
		notifyDataSetChanged();
	}

}
