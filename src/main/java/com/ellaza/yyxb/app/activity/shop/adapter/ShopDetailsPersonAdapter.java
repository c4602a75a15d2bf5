/*
 * Backs the participant list in a shop item's details, where each row shows one JoinBean's avatar,
 * name, parenthesised IP, join count and join time. Rows are recycled through a Holder stored as
 * the view tag, so child views are looked up only when a row is first inflated.
 */
package com.ellaza.yyxb.app.activity.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.activity.shop.bean.JoinBean;
import com.ellaza.yyxb.app.util.DateTimeUtil;
import com.ellaza.yyxb.app.util.TextUtil;
import com.ellaza.yyxb.app.widget.circleimageview.RoundImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.List;

public class ShopDetailsPersonAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * The caller's list instance, read directly by getCount, getItem and getView, so in-place
	 * changes show after notifyDataSetChanged.
	 */
	private List<JoinBean> mData;
	private DisplayImageOptions options;

	public ShopDetailsPersonAdapter(Context context, List<JoinBean> data) {
		mContext = context;
		mData = data;
		// Launcher icon as the loading placeholder, exact scaling, RGB_565 bitmaps, memory and
		// disk caching and a 300 ms fade-in.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launcher)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(300, true, false, false))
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
		Holder holder;
		// A null convertView means a fresh row, whose child views are cached in a Holder tag; a
		// recycled row reuses that Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = ((LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.adapter_shop_details_person_item, null);
			holder.img_head = (RoundImageView) convertView
					.findViewById(R.id.shop_det_person_head_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.shop_det_person_name);
			holder.personIp = (TextView) convertView
					.findViewById(R.id.shop_det_person_pesIp);
			holder.personNum = (TextView) convertView
					.findViewById(R.id.shop_det_person_pesNum);
			holder.personTime = (TextView) convertView
					.findViewById(R.id.shop_det_person_pesTime);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		String path=mData.get(position).getUphoto();


		
		ImageLoader.getInstance().displayImage(path, holder.img_head,options);

		holder.name.setText(mData.get(position).getUsername());
		holder.personIp.setText("(" + mData.get(position).getIp() + ")");
		holder.personNum.setText(mData.get(position).getGonumber());
		// The join time is parsed as a double, so a non-numeric value throws
		// NumberFormatException; the number then goes through TextUtil.fomat and
		// DateTimeUtil.getUnixLongDate.
		holder.personTime.setText(DateTimeUtil.getUnixLongDate(TextUtil.fomat(Double.parseDouble(mData.get(position).getTime()))));

		return convertView;
	}

	/**
	 * Caches one row's child views so getView skips findViewById when a row is recycled.
	 */
	private class Holder {
		RoundImageView img_head;
		TextView name;
		TextView personIp;
		TextView personNum;
		TextView personTime;
	}

}
