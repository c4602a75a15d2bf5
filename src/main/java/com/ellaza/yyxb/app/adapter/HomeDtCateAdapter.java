/*
 * Supplies cells for the four-column category grid, each an image above a title taken from a
 * CateBean. Cell sizes are worked out once from the screen size in the constructor. Cells are
 * recycled through a ViewHolder kept in each view's tag.
 */
package com.ellaza.yyxb.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.bean.CateBean;
import com.ellaza.yyxb.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HomeDtCateAdapter extends BaseAdapter{

	private Context mContext;
	/**
	 * Held by reference; HomeAdapter refills this same list, so getCount follows it after
	 * notifyDataSetChanged.
	 */
	private List<CateBean> mData;
	private int w;
	private int h;
	private int imgWh;
	private DisplayImageOptions options;
	
	
	public HomeDtCateAdapter(Context context,List<CateBean> data){
		mData = data;
		mContext = context;
		// A quarter of the screen width after taking off 3 px; e.g. 1080 px gives 1077/4 = 269.
		w = (ScreenUtil.getScreenWidth(mContext)-3)/4;
		float proportion=(float)ScreenUtil.getScreenHeight(mContext)/ScreenUtil.getScreenWidth(mContext);
		System.out.println("---------****屏幕宽高比例**** ： "+proportion);
		h = 	w+ScreenUtil.getPixel(mContext, 5)-40;//height
		// The square image side is w less getPixel(mContext, 35) and less another 20 px.
		imgWh = w-ScreenUtil.getPixel(mContext, 35)-20;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.image_loading)
		.imageScaleType(ImageScaleType.EXACTLY)//设置图片的,解码类型
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的，解码类型
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(300,true,false,false))
		.build();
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
		ViewHolder vh = null;
		// Sizing and holder setup run only when a new cell is inflated; recycled cells keep what
		// they already have.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_home_dt_cate_item, null);
			vh = new ViewHolder();
			vh.img = (ImageView)convertView.findViewById(R.id.IV_item_img);
			vh.tiTxt = (TextView)convertView.findViewById(R.id.TV_item_name);
			AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(imgWh, imgWh);
			imgLp.setMargins(0, 25, 0, 0);
			vh.img.setLayoutParams(imgLp);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		CateBean c = mData.get(position);
		String path = c.getThumb();
		// A null thumb cancels any pending load on this recycled ImageView and clears it, so the
		// cell does not keep the previous item's image.
		if(path != null){
			ImageLoader.getInstance().displayImage(path, vh.img,options);
		}else{
			ImageLoader.getInstance().cancelDisplayTask(vh.img);
			vh.img.setImageDrawable(null);
		}
		vh.tiTxt.setText(c.getTitle());
		return convertView;
	}
	
	class ViewHolder{
		ImageView img;
		TextView tiTxt;
	}
	
	
}
