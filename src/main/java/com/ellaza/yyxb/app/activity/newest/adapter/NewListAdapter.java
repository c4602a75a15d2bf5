/*
 * Binds a list of NewBean rows to recycled item views, keeping a view holder in each view's tag.
 * It loads the thumbnail through the shared ImageLoader and formats the end time through
 * DateTimeUtil. Taps on a row and on its user name are forwarded with the row's position to one
 * optional OnNewListListener; with none set, taps do nothing. updata swaps in a whole new list and
 * redraws.
 */
package com.ellaza.yyxb.app.activity.newest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.activity.newest.Bean.NewBean;
import com.ellaza.yyxb.app.util.DateTimeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Rows of the newest results: picture, round and title, winner, lucky number, announce time.
 */
public class NewListAdapter extends BaseAdapter {

	private Context mContext;
	private List<NewBean> mData;
	private OnNewListListener mListener;

	public NewListAdapter(Context context, List<NewBean> data) {
		mContext = context;
		mData = data;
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
		Holder holder;
		// Views are inflated only when the list has none to reuse; a reused view carries its
		// holder in the tag, so findViewById runs once per view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_new_list_item, null);
			holder = new Holder();
			holder.img = (ImageView) convertView.findViewById(R.id.new_item_img);
			holder.title = (TextView) convertView.findViewById(R.id.new_item_title);
			holder.user = (TextView) convertView.findViewById(R.id.new_item_user);
			holder.code = (TextView) convertView.findViewById(R.id.new_item_code);
			holder.time = (TextView) convertView.findViewById(R.id.new_item_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		NewBean bean = mData.get(position);
		ImageLoader.getInstance().displayImage(bean.getThumb(), holder.img);
		// For example, qishu 12 and title A give "(第12期)A".
		holder.title.setText("(第" + bean.getQishu() + "期)" + bean.getTitle());
		holder.user.setText(bean.getUsername());
		holder.code.setText(bean.getQ_user_code());
		holder.time.setText(DateTimeUtil.getUnixLongDate(bean.getQ_end_time()));
		// Listeners are set anew on each bind because a recycled view still holds the listener for
		// its old position.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onItem(position);
				}
			}
		});
		// The user name has its own listener, so a tap on it reports onPerson and not onItem.
		holder.user.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onPerson(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so the caller's later changes show after
	 * the next notify.
	 */
	public void updata(List<NewBean> data) {
		mData = data;
		notifyDataSetChanged();
	}

	private class Holder {
		ImageView img;
		TextView title;
		TextView user;
		TextView code;
		TextView time;
	}

	public interface OnNewListListener {
		public void onItem(int position);

		public void onPerson(int position);
	}

	public void setOnNewListListener(OnNewListListener listener) {
		mListener = listener;
	}

}
