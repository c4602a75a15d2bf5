/*
 * Feeds a list with three fixed rows for one shop item's detail screen. Row 0 is an ImgRollView
 * banner of focus ads. Row 1 is an inflated prize panel filled from the current ShopDetailsBean.
 * Row 2 holds an AutoListView backed by a nested ShopDetailsPersonAdapter over the participant
 * list. Callers push data through updateFocusAds, update and updata, which store it in fields and
 * trigger a redraw, and getView rebuilds each row from those fields on every call. Taps in any row
 * are forwarded to one OnShopDetailsListener set through setOnShopDetailsListener, and are dropped
 * while none is set.
 */
package com.ellaza.yyxb.app.activity.shop.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.yyxb.app.MyApp;
import com.ellaza.yyxb.app.R;
import com.ellaza.yyxb.app.activity.newest.TimeTextView;
import com.ellaza.yyxb.app.activity.shop.bean.JoinBean;
import com.ellaza.yyxb.app.activity.shop.bean.ShopDetailsBean;
import com.ellaza.yyxb.app.bean.FocusAdBean;
import com.ellaza.yyxb.app.util.DateTimeUtil;
import com.ellaza.yyxb.app.util.ScreenUtil;
import com.ellaza.yyxb.app.util.TextUtil;
import com.ellaza.yyxb.app.widget.autolistview.AutoListView;
import com.ellaza.yyxb.app.widget.imgrollview.ImgRollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailsAdapter extends BaseAdapter {

	/**
	 * Row count returned by getCount; getView builds content only for positions 0, 1 and 2, so
	 * raising this without adding a branch would produce null views.
	 */
	private final int defCount = 3;
	private Context mContext;
	/**
	 * The same list instance is handed to the nested ShopDetailsPersonAdapter in the constructor,
	 * so in-place changes to the caller's list reach row 2 once that adapter is notified.
	 */
	private List<JoinBean> mData;
	private List<FocusAdBean> adData;
	private ShopDetailsBean shopData;
	private ShopDetailsPersonAdapter mAdapter;
	/**
	 * Only setServerTime touches this instance; it forwards the server time here rather than
	 * storing it in the serverTime field.
	 */
	private ShopCountAdapter countAdapter = new ShopCountAdapter();
	private OnShopDetailsListener mListener;
	private String countTime;
	private DisplayImageOptions options;

	/**
	 * Reassigned to the freshly built banner each time row 0 is drawn, so it always refers to the
	 * most recent one.
	 */
	private ImgRollView mImgRollView;
	public void setServerTime(int serverTime) {
		countAdapter.setServerTime(serverTime);
	}

	private int serverTime = 0;

	/**
	 * Builds the nested participant adapter over the given list and leaves sp_type at 0, which
	 * makes createFocusAdView use the two-argument ImgRollView constructor.
	 */
	public ShopDetailsAdapter(Context context, List<JoinBean> data) {
		mContext = context;
		mData = data;
		adData = new ArrayList<FocusAdBean>();
		shopData = new ShopDetailsBean();
		mAdapter = new ShopDetailsPersonAdapter(mContext, mData);
		// Head placeholder while loading, exact scaling, RGB_565 bitmaps (two bytes per pixel),
		// memory and disk caching and a 300 ms fade-in; used for the winner's avatar in row 1.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(300, true, false, false))
				.build();
	}

	private int sp_type = 0;

	/**
	 * Same setup as the two-argument constructor, plus storing shop_type; any non-zero value is
	 * passed on to ImgRollView as its third argument.
	 */
	public ShopDetailsAdapter(Context context, List<JoinBean> data,
                              int shop_type) {
		sp_type = shop_type;
		mContext = context;
		mData = data;
		adData = new ArrayList<FocusAdBean>();
		shopData = new ShopDetailsBean();
		mAdapter = new ShopDetailsPersonAdapter(mContext, mData);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.icon_head)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
				.cacheOnDisk(true)
				.displayer(new FadeInBitmapDisplayer(300, true, false, false))
				.build();
	}

	@Override
	public int getCount() {
		return defCount;
	}

	@Override
	public Object getItem(int position) {
		// Only the banner row has a backing object; the prize and participant rows return null
		// because their data lives in shopData and mData.
		if (position == 0) {
			return adData;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored and a new view is built on every call, so each redraw reflects
		// the current fields; a position outside 0 to 2 returns null.
		View view = null;
		if (position == 0) {
			mImgRollView = createFocusAdView();
			mImgRollView.updateData(adData);
			view = mImgRollView;
		} else if (position == 1) {
			view = createPrizeView();
		} else if (position == 2) {
			view = createPersonView();
		}
		return view;
	}
	
	private ImgRollView createFocusAdView() {
		// Banner height keeps a 19:10 width-to-height ratio, for example a 1080 px wide screen
		// gives 1080 * 10 / 19 = 568 after integer division.
		int height = (ScreenUtil.getScreenWidth(mContext) * 10 / 19);
		ImgRollView view = null;
		if (sp_type != 0) {
			view = new ImgRollView(mContext, 1, sp_type);
		} else {
			view = new ImgRollView(mContext, 1);
		}

		AbsListView.LayoutParams param = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, height);
		view.setLayoutParams(param);
		// The banner's item index is forwarded unchanged as the argument of onAd.
		view.setOnItemClickLisener(new ImgRollView.OnItemClickLisener() {
			@Override
			public void onItemClick(int position) {
				if (mListener != null) {
					mListener.onAd(position);
				}
			}
		});
		return view;
	}
	
	/**
	 * Copies the entries into the adapter's own list rather than keeping the caller's, then
	 * redraws so row 0 picks them up through getView.
	 */
	public void updateFocusAds(List<FocusAdBean> data) {
		adData.clear();
		adData.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole bean and the start-time string; the redraw rebuilds row 1 from them.
	 */
	public void update(ShopDetailsBean data, String canyuTime) {
		shopData = data;
		this.canyuTime = canyuTime;
		notifyDataSetChanged();
	}

	private View createPrizeView() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.view_shop_details_prize, null);

		TextView shop_det_going = (TextView) v.findViewById(R.id.shop_det_going);// 进行中view
		TextView shop_det_count = (TextView) v.findViewById(R.id.shop_det_count);// 倒计时view
		TextView shop_det_bask = (TextView) v.findViewById(R.id.shop_det_bask);// 已揭晓view
		TextView shop_det_title = (TextView) v.findViewById(R.id.shop_det_title);// 取得抢购物品名称
		TextView tv_tishi = (TextView) v.findViewById(R.id.tv_tishi);// 提示

		ProgressBar shop_det_progressbar = (ProgressBar) v
				.findViewById(R.id.shop_det_progressbar);
		TextView shop_det_PesNum = (TextView) v
				.findViewById(R.id.shop_det_PesNum);// 总需次数
		TextView shop_det_lackNum = (TextView) v
				.findViewById(R.id.shop_det_lackNum);// 剩余次数

		ImageView shop_det_prize_img = (ImageView) v
				.findViewById(R.id.shop_det_prize_img);// 中奖人头像
		TextView shop_det_prize_name = (TextView) v
				.findViewById(R.id.shop_det_prize_name);// 中奖人名字
		TextView shop_det_prize_address = (TextView) v
				.findViewById(R.id.shop_det_prize_address);// 中奖人IP
		TextView shop_det_prize_userID = (TextView) v
				.findViewById(R.id.shop_det_prize_userID);// 中奖人ID
		TextView shop_det_prize_pesNum = (TextView) v
				.findViewById(R.id.shop_det_prize_pesNum);// 中奖人参与人次
		TextView shop_det_prize_baskTime = (TextView) v
				.findViewById(R.id.shop_det_prize_baskTime);// 揭晓时间

		TextView shop_det_date = (TextView) v.findViewById(R.id.shop_det_date);
		TextView shop_det_date_day = (TextView) v
				.findViewById(R.id.shop_det_date_day);

		LinearLayout layout_going = (LinearLayout) v
				.findViewById(R.id.layout_going);// 进行中layout
		RelativeLayout layout_baskPrize = (RelativeLayout) v
				.findViewById(R.id.layout_baskPrize);// 已揭晓晒单layout

		LinearLayout layout_login_Yse_noBuy = (LinearLayout) v
				.findViewById(R.id.layout_login_Yse_noBuy);// 登录没买过
		LinearLayout layout_login_Yse_yesBuy = (LinearLayout) v
				.findViewById(R.id.layout_login_Yse_yesBuy);// 登录买过
		LinearLayout layout_login_No = (LinearLayout) v
				.findViewById(R.id.layout_login_No);// 未登录layout

		LinearLayout layout_count = (LinearLayout) v
				.findViewById(R.id.layout_count);// 倒计时Layout
		LinearLayout layout_tishi = (LinearLayout) v
				.findViewById(R.id.layout_tishi);// 提示Layout
		LinearLayout layout_open_count = (LinearLayout) v
				.findViewById(R.id.layout_open_count);// 揭晓件Layout

		TextView buyNum = (TextView) v.findViewById(R.id.shop_det_yesBuy_buyNum);// 买了几次
		TextView prizeNum = (TextView) v
				.findViewById(R.id.shop_det_yesBuy_prizeNum);// 号码

		TextView countNum = (TextView) v.findViewById(R.id.shop_det_countNum);// 幸运编号
		TextView countDetail = (TextView) v
				.findViewById(R.id.shop_det_open_countDet);// 计算详情

		LinearLayout layout_Img_Txt_det = (LinearLayout) v
				.findViewById(R.id.layout_Img_Txt_det);// 图文详情
		LinearLayout layout_before = (LinearLayout) v
				.findViewById(R.id.layout_before);// 往期回顾
		LinearLayout layout_bask = (LinearLayout) v
				.findViewById(R.id.layout_bask);// 晒单分享

		TimeTextView mTV = (TimeTextView) v
				.findViewById(R.id.shop_det_countTime);// 距离揭晓时间
		TextView JisuanDetail = (TextView) v
				.findViewById(R.id.shop_det_countDet);// 计算详情

		TextView onMoreNumber = (TextView) v
				.findViewById(R.id.tv_more_number);// 更多号码

		// waitTime stays 0 when the wait is missing or at least 3600 seconds, which makes the
		// countdown branch below stop the timer; for example 125 seconds gives mMin 2 and mSecond
		// 5.
		int waitTime = 0;
		int mMin = 0;
		int mSecond = 0;
		if (shopData.getWaittime() != null) {
			// A non-numeric wait string makes Integer.parseInt throw NumberFormatException here.
			if (Integer.parseInt(shopData.getWaittime()) < 3600) {
				waitTime = Integer.parseInt(shopData.getWaittime());
				mMin = waitTime / 60;
				mSecond = waitTime % 60;
			} else {
				mTV.setText("时间大于1小时");
			}
		}

		// A null type skips all status and item fields and leaves the layout's defaults, while the
		// login section below still runs; the four branches match exact strings, and any other
		// value leaves visibility untouched but still fills the item fields.
		if (shopData.getType() != null) {
			if (shopData.getType().equals("进行中")) {
				shop_det_going.setVisibility(View.VISIBLE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.GONE);

				layout_tishi.setVisibility(View.GONE);

				layout_going.setVisibility(View.VISIBLE);

				layout_count.setVisibility(View.GONE);
				layout_baskPrize.setVisibility(View.GONE);

				layout_open_count.setVisibility(View.GONE);

			} else if (shopData.getType().equals("倒计时")) {
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.VISIBLE);
				shop_det_bask.setVisibility(View.GONE);

				layout_tishi.setVisibility(View.GONE);
				layout_going.setVisibility(View.GONE);

				layout_count.setVisibility(View.VISIBLE);
				layout_baskPrize.setVisibility(View.GONE);

				layout_open_count.setVisibility(View.GONE);

				// The timer is started only when it isn't already running, and setTimes receives
				// the minutes and seconds computed above.
				if (waitTime <= 0) {
					mTV.setRun(false);
				} else if (!mTV.isRun()) {
					// 如果没有启动倒计时，那么设置倒计时时间，以及启动倒计时
					mTV.setRun(false);
					mTV.run();
					// 分，秒，附加参数
					long[] SpecialFrom = new long[] { mMin, mSecond, 10 };
					mTV.setTimes(SpecialFrom);
				}
			} else if (shopData.getType().equals("已揭晓")) {
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.VISIBLE);

				layout_going.setVisibility(View.GONE);

				layout_count.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.GONE);

				layout_baskPrize.setVisibility(View.VISIBLE);
				layout_open_count.setVisibility(View.VISIBLE);

			} else if (shopData.getType().equals("故障中")) {
				shop_det_going.setVisibility(View.GONE);
				shop_det_count.setVisibility(View.GONE);
				shop_det_bask.setVisibility(View.GONE);

				layout_going.setVisibility(View.GONE);

				layout_count.setVisibility(View.GONE);
				layout_tishi.setVisibility(View.VISIBLE);
				tv_tishi.setText(shopData.getTishi());

				layout_baskPrize.setVisibility(View.GONE);
				layout_open_count.setVisibility(View.GONE);
			}

			shop_det_title.setText("(第" + shopData.getQishu() + "期)"
					+ shopData.getTitle());

			shop_det_PesNum.setText("总需"+shopData.getZongrenshu()+"人次");
			// Remaining count is the total minus the joined count, for example a total of 120 and
			// 30 joined shows 90; both strings must parse as integers.
			shop_det_lackNum.setText(Integer.parseInt(shopData.getZongrenshu())
					- Integer.parseInt(shopData.getCanyurenshu()) + "");
			// Progress is the joined share as a whole percentage by integer division, for example
			// 30 * 100 / 120 = 25; a total of "0" throws ArithmeticException.
			shop_det_progressbar
					.setProgress(Integer.parseInt(shopData.getCanyurenshu())
							* 100
							/ Integer.parseInt(shopData.getZongrenshu()));

			// 中奖人头像
			ImageLoader.getInstance().displayImage(shopData.getImg(),
					shop_det_prize_img, options);

			shop_det_prize_name.setText(shopData.getUsername());
			shop_det_prize_address.setText("(" + shopData.getIp() + ")");
			shop_det_prize_userID.setText(shopData.getUid());
			shop_det_prize_pesNum.setText(shopData.getZjgonumber());
			// The reveal time is parsed as a double, run through TextUtil.fomat and then
			// DateTimeUtil.getUnixLongDate for display.
			shop_det_prize_baskTime.setText(DateTimeUtil
					.getUnixLongDate(TextUtil.fomat(Double.parseDouble(shopData
							.getJiexiao_time()))));

			// 揭晓详情幸运编号
			countNum.setText(shopData.getQ_user_code());

			// 开始日期
			if (!canyuTime.equals("")) {
				// canyuTime starts as an empty string and update or updata sets it, so the start
				// date stays hidden until one of them supplies a non-empty value.
				shop_det_date.setVisibility(View.VISIBLE);
				shop_det_date.setText("(自"
						+ DateTimeUtil
								.getUnixLongDate(TextUtil.fomat(Double.parseDouble(canyuTime)))
						+ "开始)");
			} else {
				shop_det_date.setVisibility(View.GONE);
			}

			// 我买了几次
			buyNum.setText(shopData.getGonumber());
			// 买了什么号码
			prizeNum.setText("寻宝号码：  " + shopData.getGoucode());

		}

		// 判断是否登录
		if (MyApp.uid != null) {
			// With a user id present the login prompt is hidden; the purchase layouts change only
			// when gonumber is non-null, an empty value meaning no purchase, so a null gonumber
			// leaves them as inflated.
			layout_login_No.setVisibility(View.GONE);

			if (shopData.getGonumber() != null) {

				// 判断是否买过
				if (!shopData.getGonumber().equals("")) {
					layout_login_Yse_yesBuy.setVisibility(View.VISIBLE);
					layout_login_Yse_noBuy.setVisibility(View.GONE);
				} else {
					layout_login_Yse_yesBuy.setVisibility(View.GONE);
					layout_login_Yse_noBuy.setVisibility(View.VISIBLE);
				}
			}

		} else {
			// Without a user id only the login prompt shows, and tapping it reports onInfo(4).
			layout_login_No.setVisibility(View.VISIBLE);
			layout_login_Yse_yesBuy.setVisibility(View.GONE);
			layout_login_Yse_noBuy.setVisibility(View.GONE);
		}

		// The winner panel reports through onToPersonCenter instead of an onInfo index.
		layout_baskPrize.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onToPersonCenter();
				}
			}
		});
		
		onMoreNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mListener != null) {
					mListener.onMoreNumber();
				}
			}
		});

		// onInfo receives 1, 2, 3, 4 or 5 depending on the tapped view; both calculation-detail
		// views send 5, so the receiver cannot tell them apart.
		layout_Img_Txt_det.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(1);
				}
			}
		});
		layout_before.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(2);
				}
			}
		});
		layout_bask.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(3);
				}
			}
		});
		layout_login_No.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(4);
				}
			}
		});
		JisuanDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});
		// 揭晓计算详情
		countDetail.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onInfo(5);
				}
			}
		});

		return v;

	}

	private View createPersonView() {
		View v = LayoutInflater.from(mContext).inflate(
				R.layout.view_shop_details_person, null);

		// The inner list uses the shared mAdapter and reports the tapped participant's position
		// through onPerson.
		AutoListView listView = (AutoListView) v.findViewById(R.id.xlistview);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
				if (mListener != null) {
					mListener.onPerson(position);
				}
			}
		});
		return v;
	}

	/**
	 * Notifies only the nested participant adapter; row 1, which reads canyuTime for its start
	 * date, shows the new value only when this outer adapter next redraws.
	 */
	public void updata(List<JoinBean> data, String canyuTime) {
		mData = data;
		this.canyuTime = canyuTime;
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Initialized before any constructor body runs, so createPrizeView can call equals on it
	 * before update or updata is ever called.
	 */
	private String canyuTime = "";

	/**
	 * Receives every tap this adapter handles; each call site checks for null, so no callback
	 * fires until a listener is set.
	 */
	public interface OnShopDetailsListener {
		public void onInfo(int index);

		public void onPerson(int position);

		public void onAd(int position);

		public void onMoreNumber();

		public void onToPersonCenter();
	}

	public void setOnShopDetailsListener(OnShopDetailsListener l) {
		mListener = l;
	}

	String mins = "00";
	String mm = "00";
	String ms = "00";

}
