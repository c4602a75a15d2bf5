/*
 * Lays out the home screen as a list of exactly four rows: a rolling ad banner, a four-column
 * category grid, a scrolling winner-message strip and a product grid with four sort tabs. Every
 * row is rebuilt from scratch each time the list asks for it, reading the ad, category and message
 * lists this adapter owns. updateFocusAds, updateCate and updateMsg fill those lists, and each
 * calls notifyDataSetChanged to start that rebuild. User actions in all rows go to a single
 * OnHomeListener, and none are forwarded until setOnHomeListener has been called. The tab views
 * and the inner product adapter exist only after row 3 has been built, so ChangeTab1 to ChangeTab4
 * need createShopView to have run first.
 */
package com.ellaza.yyxb.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.bean.CateBean;
import com.ellaza.yyxb.app.bean.FocusAdBean;
import com.ellaza.yyxb.app.bean.HomeShopBean;
import com.ellaza.yyxb.app.bean.MsgBean;
import com.ellaza.yyxb.app.util.ScreenUtil;
import com.ellaza.yyxb.app.widget.autogridview.AutoGridView;
import com.ellaza.yyxb.app.widget.imgrollview.ImgRollView;
import com.ellaza.yyxb.app.widget.imgrollview.ImgRollView.OnItemClickLisener;
import com.ellaza.yyxb.app.widget.noscrollgridview.NoScrollGridView;
import com.ellaza.yyxb.app.widget.scrolltextview.ScrollTextViewLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends BaseAdapter{
	
	/**
	 * Receiver for every click in the four rows; it may stay null, in which case clicks are
	 * ignored.
	 */
	private OnHomeListener mListener;
	private Context mContext;
	private ImgRollView mImgRollView;
	private List<HomeShopBean> mData;
	private List<CateBean> dtCateData;
	private List<FocusAdBean> adData;
	private List<MsgBean> msgData;
	/**
	 * Inner adapter for the product grid, recreated each time row 3 is built and null until then.
	 */
	private HomeShopAdapter mAdapter;
	private DisplayImageOptions options;
	
	private ScrollTextViewLayout layout_msg;
	private HomeDtCateAdapter dtCateAdapter;
	
	public HomeAdapter(Context context,List<HomeShopBean> shopData){
		mContext = context;
		mData = shopData;
		// These three lists are created here and only refilled in place, so inner views and
		// adapters built over them see later updates.
		dtCateData = new ArrayList<CateBean>();
		adData = new ArrayList<FocusAdBean>();
		msgData = new ArrayList<MsgBean>();
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.image_loading)
		.showImageOnLoading(R.drawable.image_loading)
		.imageScaleType(ImageScaleType.EXACTLY)//设置图片的,解码类型
		.bitmapConfig(Bitmap.Config.RGB_565)//设置图片的，解码类型
		.cacheInMemory(true)
		.showImageOnFail(R.drawable.image_loading)
		.cacheOnDisk(true)
		.displayer(new FadeInBitmapDisplayer(300,true,false,false))
		.build();
	}

	/**
	 * The row count stays at four however much data has loaded, so rows with empty lists are still
	 * built.
	 */
	private final int defCount = 4;
	
	@Override
	public int getCount() {
		return defCount;
	}

	@Override
	public Object getItem(int position) {
		// Row 2 has no backing list, so it returns null.
		Object obj = null;
		if(position == 0){
			obj = adData;
		}else if(position == 1){
			obj = dtCateData;
		}else if(position == 2){
			
		}else if(position == 3){
			obj = mData;
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if(position == 0){
			// A new banner replaces the old one on each call and then gets the current ads, so
			// mImgRollView refers to the last banner built.
			mImgRollView = createFocusAdView();
			mImgRollView.updateData(adData);
			view = mImgRollView;
		}else if(position == 1){
			view = createDtCateView();
		}else if(position == 2){
			view = createMessageView();
		}else if(position == 3){
			view = createShopView();
		}
		return view;
	}
	
	public void updata(List<HomeShopBean> data){
		mData = data;
		// Before the first layout the grid row is not built yet; it is built later from mData.
		if(mAdapter!=null)mAdapter.notifyDataSetChanged();
	}
	
	private ImgRollView createFocusAdView(){
		// Banner height is two fifths of the screen width, e.g. a 1080 px width gives 432 px.
		int h = (ScreenUtil.getScreenWidth(mContext)*2/5);
		ImgRollView view = new ImgRollView(mContext, 0);
		// AbsListView.LayoutParams is needed because this view becomes a direct row of the outer
		// list.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, h);
		view.setLayoutParams(lp);
		view.setOnItemClickLisener(new OnItemClickLisener() {
			@Override
			public void onItemClick(int position) {
				if(mListener!=null)mListener.onAd(position);
			}
		});
		return view;
	}
	
	private View createDtCateView(){
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_dt_cate, null);
		NoScrollGridView gridView = (NoScrollGridView)v.findViewById(R.id.gridview);
		gridView.setNumColumns(4);
		gridView.setCacheColorHint(android.R.color.transparent);
		gridView.setBackgroundColor(Color.parseColor("#F1F1F1"));
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,final int position, long id) {
				if(mListener!=null){
					// The first argument is always 0 here; the second is the tapped cell's index
					// in dtCateData.
					mListener.onCate(0, position);
				}
			}
		});
		// A new grid adapter is made on every rebuild but over the same dtCateData list that
		// updateCate refills in place.
		dtCateAdapter = new HomeDtCateAdapter(mContext, dtCateData);
		gridView.setAdapter(dtCateAdapter);
		return v;
	}

	public void updateFocusAds(List<FocusAdBean> ads){
		// Clearing and then adding keeps the same list instance the banner reads; ads must not be
		// null, because addAll would throw.
		adData.clear();
		adData.addAll(ads);
		notifyDataSetChanged();
	}
	
	public void updateCate(List<CateBean> dtCates){
		dtCateData.clear();
		dtCateData.addAll(dtCates);
		notifyDataSetChanged();
	}
	
	private View createMessageView(){
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_msg, null);
		layout_msg = (ScrollTextViewLayout)view.findViewById(R.id.layout_scrolltextview_msg);
		
		// With no messages, the strip gets a single placeholder line instead of an empty array.
		int num = msgData.size();
		if(num>0){
			String[] mutiString = new String[num];
			for(int i=0;i<num;i++){
				// Each line joins a fixed prefix, the username, the period number from getQishu in
				// brackets and the title.
				mutiString[i] = "恭喜:"+msgData.get(i).getUsername()+"[第"+msgData.get(i).getQishu()+"期]"+msgData.get(i).getTitle();
			}
			layout_msg.setTextArray(mutiString);
			System.out.println("滚动:"+mutiString);
		}else{
			String[] mutiString = new String[1];
			mutiString[0] = "暂无公告";
			layout_msg.setTextArray(mutiString);
		}

		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					// Reports what getPosition returns at click time; reading the layout_msg field
					// means it refers to the most recently built strip.
					mListener.onMsg(layout_msg.getPosition());
				}
			}
		});
		return view;
	}
	
	public void updateMsg(List<MsgBean> data){
		msgData.clear();
		msgData.addAll(data);
		notifyDataSetChanged();
	}
	
	private TextView tab1,tab2,tab3,tab4,tab4_up,tab4_down;
	private TextView divider1,divider2,divider3,divider4;
	private LinearLayout layout_shop_tab4;
	/**
	 * Direction state of tab 4: false means the next press lights the up arrow, true means it
	 * lights the down arrow.
	 */
	private boolean up_down = false;
	private LinearLayout Nav_buy;
	private View createShopView(){
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_pro_item, null);
		tab1 = (TextView)view.findViewById(R.id.home_shop_tab1);
		tab2 = (TextView)view.findViewById(R.id.home_shop_tab2);
		tab3 = (TextView)view.findViewById(R.id.home_shop_tab3);
		layout_shop_tab4 = (LinearLayout)view.findViewById(R.id.layout_shop_tab4);
		tab4 = (TextView)view.findViewById(R.id.home_shop_tab4);
		tab4_up = (TextView)view.findViewById(R.id.home_shop_tab4_up);//向上
		tab4_down = (TextView)view.findViewById(R.id.home_shop_tab4_down);//向下
		divider1 = (TextView)view.findViewById(R.id.tab_divider_1);
		divider2 = (TextView)view.findViewById(R.id.tab_divider_2);
		divider3 = (TextView)view.findViewById(R.id.tab_divider_3);
		divider4 = (TextView)view.findViewById(R.id.tab_divider_4);
		
		
		AutoGridView gridView = (AutoGridView)view.findViewById(R.id.home_gridView);
		// The grid adapter takes the mData reference held at this moment.
		mAdapter = new HomeShopAdapter(mContext, mData);
		gridView.setAdapter(mAdapter);
		mAdapter.setOnHomeShopListener(new HomeShopAdapter.OnHomeShopListener() {
			@Override
			public void onAddList(Drawable drawable, int location, int[] startLocation) {
				if (mListener != null) {
					// Add-button taps from the product grid are passed outward with the drawable,
					// position and start coordinates unchanged.
					mListener.onAddShop(drawable, location, startLocation);
				}
			}
		});
		
		Nav_buy = (LinearLayout) view.findViewById(R.id.Nav_buy);
		// Made visible on every build, whatever the layout's default is.
		Nav_buy.setVisibility(View.VISIBLE);
		
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(lp);
		gridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(mListener!=null){
					mListener.onShopDeatils(position);
				}
			}
		});
		
		tab1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is told first and the tab restyled after; with no listener set, the
				// tab's appearance does not change either.
				if(mListener!=null){
					mListener.onShopTab(1);
					ChangeTab1();
				}
			}
		});
		tab2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onShopTab(2);
					ChangeTab2();
				}
			}
		});
		tab3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mListener!=null){
					mListener.onShopTab(3);
					ChangeTab3();
				}
			}
		});
		layout_shop_tab4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {//tab4 向上向下点击事件
				if(mListener!=null){
					mListener.onShopTab(4);
					ChangeTab4();
				}
			}
		});
		return view;
	}
	
	public void ChangeTab1(){
		changeTab(tab1,divider1);
	}
	public void ChangeTab2(){
		changeTab(tab2,divider2);
	}
	public void ChangeTab3(){
		changeTab(tab3,divider3);
	}
	/**
	 * Unlike tabs 1 to 3, repeated presses alternate direction: from false, the first press lights
	 * the up arrow and sets up_down to true, and the second lights the down arrow and sets it back
	 * to false.
	 */
	public void ChangeTab4(){
		tab4.setTextColor(Color.parseColor("#FF6600"));
		tab2.setTextColor(Color.parseColor("#333333"));
		tab3.setTextColor(Color.parseColor("#333333"));
		tab1.setTextColor(Color.parseColor("#333333"));
		divider4.setVisibility(View.VISIBLE);
		divider1.setVisibility(View.INVISIBLE);
		divider2.setVisibility(View.INVISIBLE);
		divider3.setVisibility(View.INVISIBLE);
		if(!up_down){//向上
        	tab4_up.setBackgroundResource(R.drawable.icon_up_press);
        	tab4_down.setBackgroundResource(R.drawable.icon_down_normal);
        }else{//向下
        	tab4_down.setBackgroundResource(R.drawable.icon_down_press);
        	tab4_up.setBackgroundResource(R.drawable.icon_up_normal);
        }
        // changeTab does not reset this flag, so after switching away and back the direction
        // continues from its last value.
        up_down = !up_down;
	}

	/**
	 * Resets all four labels, both arrows and all four dividers, then highlights only the chosen
	 * tab in nav_bg_color, whereas tab 4 uses its own orange.
	 */
	private void changeTab(TextView tab,TextView dividerView){
		tab1.setTextColor(Color.parseColor("#333333"));
		tab2.setTextColor(Color.parseColor("#333333"));
		tab3.setTextColor(Color.parseColor("#333333"));
		tab4.setTextColor(Color.parseColor("#333333"));
		tab4_up.setBackgroundResource(R.drawable.icon_up_normal);
    	tab4_down.setBackgroundResource(R.drawable.icon_down_normal);
		
		divider1.setVisibility(View.INVISIBLE);
		divider2.setVisibility(View.INVISIBLE);
		divider3.setVisibility(View.INVISIBLE);
		divider4.setVisibility(View.INVISIBLE);
		
		tab.setTextColor(mContext.getResources().getColor(R.color.nav_bg_color));
		dividerView.setVisibility(View.VISIBLE);
	}
	
	public void setOnHomeListener(OnHomeListener listener){
		this.mListener = listener;
	}
	public interface OnHomeListener{
		public void onAddShop(Drawable drawable,int location,int[] startLocation);
		/**
		 * From this adapter typeid is always 0 and sonid is the tapped category cell.
		 */
		public void onCate(int typeid,int sonid);
		public void onMsg(int position);
		public void onAd(int position);
		public void onShopDeatils(int pos);
		public void onShopTab(int type);
	}

}
