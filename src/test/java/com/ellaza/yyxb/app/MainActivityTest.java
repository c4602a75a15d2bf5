/*
 * Starts MainActivity before each test and drives its four tabs against the shop server. On home
 * it checks products, notices, categories, ads and sorting. On the newest tab it checks paging and
 * pull-to-refresh, and on the find tab its entries. It also checks the account tab logged out and
 * logged in. The helpers click a tab and wait for its fragment in main_content, wait for the first
 * home product, and read the next started intent to check which screen and product it opens.
 */
package com.ellaza.yyxb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.ellaza.yyxb.app.activity.InnerWebActivity;
import com.ellaza.yyxb.app.activity.MainActivity;
import com.ellaza.yyxb.app.activity.shop.ShopDetailsActivity;
import com.ellaza.yyxb.app.activity.user.LoginActivity;
import com.ellaza.yyxb.app.fragment.FindFragment;
import com.ellaza.yyxb.app.fragment.HomeFragment;
import com.ellaza.yyxb.app.fragment.NewFragment;
import com.ellaza.yyxb.app.fragment.UserFragment;
import com.ellaza.yyxb.app.widget.xlistview.XListView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends ShopTestBase {

	private static final String HOST = "http://api.shop.example";
	private static final String USER_SCREEN = "com.ellaza.yyxb.app.activity.user.";

	private MainActivity mActivity;

	@Before
	public void startApp() {
		mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void tab(int id, Class<? extends Fragment> fragment) {
		mActivity.findViewById(id).performClick();
		// Waits because the fragment swap shows only after the main looper has run.
		waitFor(() -> fragment.isInstance(mActivity.getFragmentManager().findFragmentById(R.id.main_content)));
	}

	private GridView grid() {
		return (GridView) mActivity.findViewById(R.id.home_gridView);
	}

	/** Waits until the home grid shows the given text first. */
	private void waitForFirstProduct(String title) {
		// Checks that the grid exists and has rows before reading the first one, since both appear
		// only after the answer arrives.
		waitFor(() -> grid() != null && grid().getChildCount() > 0 && texts(grid().getChildAt(0)).startsWith(title));
	}

	private void assertStarted(Class<?> screen, String shopId) {
		Intent intent = next();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(shopId, intent.getStringExtra("SHOP_ID"));
	}

	@Test
	public void opensOnHomeAndEachTabShowsItsFragment() {
		// Home is shown at start without any tab tap.
		assertTrue(mActivity.getFragmentManager().findFragmentById(R.id.main_content) instanceof HomeFragment);
		tab(R.id.tab_new, NewFragment.class);
		tab(R.id.tab_find, FindFragment.class);
		tab(R.id.tab_user, UserFragment.class);
		tab(R.id.tab_home, HomeFragment.class);
	}

	@Test
	public void homeShowsProductsNoticesCategoriesAndSortsByTotal() {
		waitForFirstProduct("智能手机 11号\n开奖进度100%");
		waitFor(() -> texts(mActivity.getWindow().getDecorView()).contains("恭喜:夺宝达人[第2期]黄金吊坠 40号"));
		String home = texts(mActivity.getWindow().getDecorView());
		assertTrue(home.contains("手机数码\n电脑办公\n家用电器\n珠宝首饰"));
		assertEquals(10, grid().getCount());
		assertTrue(texts(grid().getChildAt(1)).contains("开奖进度42%"));
		// the marks: none, 限购 (xiangou 1), 10元 (yunjiage 10)
		assertEquals(View.GONE, grid().getChildAt(0).findViewById(R.id.classify_list_item_img_mark).getVisibility());
		int[] marks = { R.drawable.icon_mark2, R.drawable.icon_mark };
		for (int i = 0; i < 2; i++) {
			// Grid items 4 and 5 carry the 限购 and 10元 marks as their backgrounds, in that order.
			View mark = grid().getChildAt(4 + i).findViewById(R.id.classify_list_item_img_mark);
			assertEquals(marks[i], shadowOf(mark.getBackground()).getCreatedFromResId());
		}
		// The total tab sorts the products; a second tap changes the order so that a different
		// product leads.
		mActivity.findViewById(R.id.layout_shop_tab4).performClick();
		waitForFirstProduct("蓝牙耳机 4号");
		mActivity.findViewById(R.id.layout_shop_tab4).performClick();
		waitForFirstProduct("平板电脑 3号");
	}

	@Test
	public void homeTapsOpenDetailsAdsAndCategories() {
		waitForFirstProduct("智能手机 11号");
		waitFor(() -> texts(mActivity.findViewById(R.id.gridview)).contains("珠宝首饰"));
		grid().performItemClick(grid().getChildAt(1), 1, 1);
		assertStarted(ShopDetailsActivity.class, "9");
		((View) mActivity.findViewById(R.id.layout_scrolltextview_msg).getParent()).performClick();
		assertStarted(ShopDetailsActivity.class, "40");
		ListView home = (ListView) mActivity.findViewById(R.id.home_listview);
		((ViewGroup) home.getChildAt(0)).getChildAt(0).performClick();
		Intent ad = next();
		assertEquals(InnerWebActivity.class.getName(), ad.getComponent().getClassName());
		assertEquals("新人专享", ad.getStringExtra("KEY_TITLE"));
		assertEquals(HOST + "/page/ad1", ad.getStringExtra("KEY_URL"));
		GridView cates = (GridView) mActivity.findViewById(R.id.gridview);
		// Category 3 is the fourth listed, 珠宝首饰; filtering by it leaves a single product.
		cates.performItemClick(cates.getChildAt(3), 3, 3);
		waitForFirstProduct("黄金吊坠 10号");
		assertEquals(1, grid().getCount());
	}

	@Test
	public void newestLoadsMoreUntilTheCountThenStops() {
		tab(R.id.tab_new, NewFragment.class);
		XListView list = (XListView) mActivity.findViewById(R.id.xlistview);
		// XListView adds a header row and a footer row, so 10 rows count as 12; child 1 is the
		// first data row.
		waitFor(() -> list.getCount() == 10 + 2 && list.getChildCount() > 1);
		list.getChildAt(1).performClick();
		Intent row = next();
		assertEquals("40", row.getStringExtra("SHOP_ID"));
		assertEquals("3", row.getStringExtra("PRIZE_ID"));
		assertEquals("1", row.getStringExtra("SHOP_TYPE"));
		// A tap on the winner's name within the row opens details without a SHOP_TYPE.
		withText(list, "夺宝达人").performClick();
		assertNull(next().getStringExtra("SHOP_TYPE"));
		loadMore(list, 20);
		// dragged down to its top and beyond, it reloads page 1
		list.setSelection(1);
		waitFor(() -> list.getFirstVisiblePosition() == 1);
		drag(list, 20, 320);
		waitFor(() -> list.getCount() == 10 + 2);
		// Pages of 10 and then a last page of 8 give 28 rows, after which the footer shows 没有更多了
		// in place of 查看更多.
		loadMore(list, 20);
		loadMore(list, 28);
		list.setSelection(list.getCount() - 2);
		waitFor(() -> texts(list).contains("没有更多了"));
		assertTrue(!texts(list).contains("查看更多"));
	}

	private void drag(View view, int fromY, int toY) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		// Moves come every 20 px, so a drag from 20 to 320 sends 16 moves between the press and
		// the release.
		for (int y = fromY; y <= toY; y += 20) {
			view.dispatchTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, toY, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	private void loadMore(XListView list, int rows) {
		// Selecting the last data row scrolls the footer into view, so its 查看更多 line exists to
		// tap.
		list.setSelection(list.getCount() - 2);
		waitFor(() -> texts(list).contains("查看更多"));
		withText(list, "查看更多").performClick();
		// The header and footer rows make up the +2.
		waitFor(() -> list.getCount() == rows + 2);
	}

	@Test
	public void findListsItsEntriesAndOpensThem() {
		tab(R.id.tab_find, FindFragment.class);
		ListView list = (ListView) mActivity.findViewById(R.id.find_listview);
		// The list holds four find entries; tapping the second opens its page with its title and
		// URL.
		waitFor(() -> list.getChildCount() == 4);
		assertTrue(texts(list).startsWith("签到有礼\n每天签到领寻宝币\n邀请有奖"));
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = next();
		assertEquals("邀请有奖", intent.getStringExtra("KEY_TITLE"));
		assertEquals(HOST + "/page/find2", intent.getStringExtra("KEY_URL"));
	}

	@Test
	public void accountLoggedOutSendsEveryTabToLogin() {
		tab(R.id.tab_user, UserFragment.class);
		// Logged out, this button reads 登录; logged in, it reads 充值 and opens recharge.
		assertEquals("登录", text(mActivity, R.id.user_login));
		int[] ids = { R.id.user_login, R.id.user_tab_search, R.id.user_tab_redbag, R.id.user_tab_prize, R.id.user_tab_list,
				R.id.user_tab_recharge, R.id.user_tab_expand };
		for (int id : ids) {
			mActivity.findViewById(id).performClick();
			assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
		}
		mActivity.findViewById(R.id.user_head_icon).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The head icon only shows a toast and starts no screen.
		assertNull(next());
	}

	@Test
	public void accountLoggedInShowsTheUserAndOpensItsScreens() {
		LoginActivity login = login("13800000001", "123456");
		waitFor(() -> login.isFinishing());
		// Standard output is captured while the account tab loads, so the logged request
		// parameters can be checked.
		PrintStream out = System.out;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setOut(new PrintStream(log, true));
		try {
			tab(R.id.tab_user, UserFragment.class);
			waitFor(() -> text(mActivity, R.id.user_username).equals("小明"));
		} finally {
			System.setOut(out);
		}
		// the request's parameters are logged without the login
		assertTrue(log.toString().contains("code=***"));
		// The raw login value appears nowhere in the log either.
		assertFalse(log.toString().contains(MyApp.code));
		assertEquals("余额：100.00寻宝币", text(mActivity, R.id.user_money));
		assertEquals("充值", text(mActivity, R.id.user_login));
		int[] ids = { R.id.user_login, R.id.user_head_icon, R.id.user_function, R.id.user_tab_search, R.id.user_tab_redbag,
				R.id.user_tab_prize, R.id.user_tab_list, R.id.user_tab_recharge, R.id.user_tab_expand };
		String[] screens = { "Recharge", "PersonalInfo", "SetItem", "IndianaRecord", "MyRedPacket", "WinningRecord", "MyBaskList",
				"RechargeRecord", "Generalize" };
		// ids and screens pair up by index, and each tap opens its own user screen.
		for (int i = 0; i < ids.length; i++) {
			mActivity.findViewById(ids[i]).performClick();
			assertEquals(USER_SCREEN + screens[i] + "Activity", next().getComponent().getClassName());
		}
		mActivity.findViewById(R.id.user_msg).performClick();
		Intent[] notice = new Intent[1];
		waitFor(() -> (notice[0] = next()) != null);
		assertEquals("通知", notice[0].getStringExtra("KEY_TITLE"));
		assertEquals(HOST + "/page/notice?uid=1", notice[0].getStringExtra("KEY_URL"));
		// a login that the server no longer knows answers 302: logged out, on to login
		MyApp.code = "expired";
		tab(R.id.tab_home, HomeFragment.class);
		tab(R.id.tab_user, UserFragment.class);
		// Waiting for uid to be cleared shows the 302 answer was handled before the next started
		// screen is read.
		waitFor(() -> MyApp.uid == null);
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
	}

}
