/*
 * Binds HomeShopBean items to product grid cells that show an image, a title, a badge, a
 * percentage progress bar and an add button. Cells are recycled through a ShopHolder stored in
 * each view's tag. A tap on the add button goes to the OnHomeShopListener with the item position,
 * the image's current drawable and its window coordinates. If no listener is set, the tap does
 * nothing.
 */
package com.ellaza.yyxb.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.bean.HomeShopBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class HomeShopAdapter extends BaseAdapter{

	private Context mContext;
	private List<HomeShopBean> mData;
	private OnHomeShopListener mListener;
	private DisplayImageOptions options;
	
	public HomeShopAdapter(Context context,List<HomeShopBean> listdata){
		mContext = context;
		mData = listdata;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShopHolder holder;
		if(convertView ==null){
			holder = new ShopHolder();
			LayoutInflater inflate = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.home_shop_item, null);
			holder.mImg = (ImageView) convertView.findViewById(R.id.home_shop_item_img);
			holder.mTitle = (TextView)convertView.findViewById(R.id.home_shop_item_title);
			holder.mNum = (TextView)convertView.findViewById(R.id.home_shop_item_num);
			holder.mAdd = (TextView)convertView.findViewById(R.id.home_shop_item_add);
			holder.mBar = (ProgressBar)convertView.findViewById(R.id.home_shop_item_progressbar);
			holder.mMark = (ImageView) convertView.findViewById(R.id.classify_list_item_img_mark);
			convertView.setTag(holder);
		}else{
			holder = (ShopHolder) convertView.getTag();
		}
		// Badge rules are checked in order: a yunjiage of exactly "10" shows icon_mark, otherwise
		// a xiangou of "1" shows icon_mark2, otherwise the badge is hidden; every branch sets
		// visibility, so recycled cells never keep an old badge.
		if(mData.get(position).getYunjiage().equals("10")){
			holder.mMark.setVisibility(View.VISIBLE);
			holder.mMark.setBackgroundResource(R.drawable.icon_mark);
		}else{
			if(mData.get(position).getXiangou().equals("1")){
				holder.mMark.setVisibility(View.VISIBLE);
				holder.mMark.setBackgroundResource(R.drawable.icon_mark2);
			}else{
				holder.mMark.setVisibility(View.GONE);
			}
		}
		
		String path = mData.get(position).getThumb();
		ImageLoader.getInstance().displayImage(path, holder.mImg,options);
		holder.mTitle.setText(mData.get(position).getTitle());
		// Both counts arrive as strings and integer division truncates, e.g. 37 of 120 gives
		// 3700/120 = 30 percent.
		int progress = Integer.parseInt(mData.get(position).getCanyurenshu())*100/Integer.parseInt(mData.get(position).getZongrenshu());
		holder.mNum.setText("开奖进度"+progress+"%");
		holder.mBar.setProgress(progress);
		// The listener is set again on every bind so that the captured position and holder match
		// the item now shown in a recycled cell.
		holder.mAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					final int[] start_location = new int[2];
					// Filled with the image's x and y in window coordinates at the moment of the
					// tap.
					holder.mImg.getLocationInWindow(start_location);
					Drawable drawable = holder.mImg.getDrawable();
					mListener.onAddList(drawable,position, start_location);
				}
			}
		});
		return convertView;
	}
	private class ShopHolder {
		ImageView mImg;
		ImageView mMark;
		TextView mTitle;
		TextView mNum;
		TextView mAdd;
		ProgressBar mBar;
	}
	/**
	 * HomeAdapter implements this and passes each call on to its own listener.
	 */
	public interface OnHomeShopListener {
		public void onAddList(Drawable drawable, int location, int[] startLocation);
	}

	public void setOnHomeShopListener(OnHomeShopListener listener) {
		this.mListener = listener;
	}

}
