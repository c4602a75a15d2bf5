/*
 * Opens ShopDetailsActivity for products from the shop server and checks what it shows. It covers
 * one block per state (going, countdown, announced, fault), the participants, the user's own codes
 * after a login, the web pages it opens, and the login screen's refusals. details builds the
 * screen with SHOP_ID and SHOP_TYPE extras and waits for the title to fill. assertShown checks
 * that one block is visible and that the others are gone.
 */
package com.ellaza.yyxb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.ellaza.yyxb.app.activity.InnerWebActivity;
import com.ellaza.yyxb.app.activity.shop.ShopDetailsActivity;
import com.ellaza.yyxb.app.activity.user.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailsTest extends ShopTestBase {

	/**
	 * A date and time to the second; each use appends the milliseconds it expects.
	 */
	private static final String DATE = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d";

	private static ActivityController<ShopDetailsActivity> details(String shopId, String shopType) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("SHOP_ID", shopId)
				.putExtra("SHOP_TYPE", shopType);
		ActivityController<ShopDetailsActivity> controller = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup();
		// A filled title shows that the product's answer has arrived and been displayed.
		waitFor(() -> controller.get().findViewById(R.id.shop_det_title) != null
				&& !text(controller.get(), R.id.shop_det_title).isEmpty());
		return controller;
	}

	private static ShopDetailsActivity open(String shopId) {
		return details(shopId, null).get();
	}

	private static void assertShown(Activity activity, int shown, int... hidden) {
		assertEquals(View.VISIBLE, activity.findViewById(shown).getVisibility());
		for (int id : hidden) {
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		}
	}

	@Test
	public void eachStateShowsItsOwnBlock() {
		ShopDetailsActivity going = details("10", "1").get();
		assertShown(going, R.id.layout_going, R.id.layout_count, R.id.layout_baskPrize, R.id.layout_tishi);
		assertEquals("(第2期)黄金吊坠 10号", text(going, R.id.shop_det_title));
		assertEquals("总需50人次", text(going, R.id.shop_det_PesNum));
		assertEquals("40", text(going, R.id.shop_det_lackNum));
		// 50 needed with 40 lacking leaves 10 taken, which is 20 percent.
		assertEquals(20, ((ProgressBar) going.findViewById(R.id.shop_det_progressbar)).getProgress());
		// SHOP_TYPE 1 lays the 10元 mark over the pictures
		ViewGroup pictures = (ViewGroup) ((ListView) going.findViewById(R.id.shop_details_listview)).getChildAt(0);
		// Row 0 of the details list is the picture roll; its child 1 is the mark that ImgRollView
		// adds after the picture.
		assertEquals(R.drawable.icon_mark, shadowOf(((ImageView) pictures.getChildAt(1)).getDrawable()).getCreatedFromResId());

		ShopDetailsActivity countdown = open("11");
		assertShown(countdown, R.id.layout_count, R.id.layout_going, R.id.layout_baskPrize, R.id.layout_tishi);
		String before = text(countdown, R.id.shop_det_countTime);
		assertTrue(before, before.matches("\\d\\d:\\d\\d:\\d\\d"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Fixed-width digits compare as text the same way the times compare as numbers, so after
		// two seconds the string is smaller.
		assertTrue(text(countdown, R.id.shop_det_countTime).compareTo(before) < 0);

		ShopDetailsActivity announced = open("13");
		assertShown(announced, R.id.layout_baskPrize, R.id.layout_going, R.id.layout_count, R.id.layout_tishi);
		assertShown(announced, R.id.layout_open_count);
		assertEquals("夺宝达人", text(announced, R.id.shop_det_prize_name));
		assertEquals("3", text(announced, R.id.shop_det_prize_userID));
		assertEquals("36", text(announced, R.id.shop_det_prize_pesNum));
		assertEquals("10000028", text(announced, R.id.shop_det_countNum));
		assertTrue(text(announced, R.id.shop_det_prize_baskTime).matches(DATE + "\\.500"));

		ShopDetailsActivity fault = open("12");
		assertShown(fault, R.id.layout_tishi, R.id.layout_going, R.id.layout_count, R.id.layout_baskPrize);
		assertEquals("开奖号码获取异常，正在处理中，请耐心等待", text(fault, R.id.tv_tishi));
	}

	@Test
	public void participantsStartDateAndTheUserBlockFollowTheLogin() {
		ActivityController<ShopDetailsActivity> controller = details("9", null);
		ShopDetailsActivity details = controller.get();
		assertTrue(text(details, R.id.shop_det_date).matches("\\(自" + DATE + "\\.000开始\\)"));
		assertShown(details, R.id.layout_login_No, R.id.layout_login_Yse_yesBuy, R.id.layout_login_Yse_noBuy);
		// Logged out, the block asks for a login, and tapping it starts LoginActivity.
		details.findViewById(R.id.layout_login_No).performClick();
		assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());

		// The details screen is paused while the login screen runs and resumed afterwards, as on a
		// device; the test expects the bought block once it resumes.
		controller.pause();
		LoginActivity login = login("13800000001", "123456");
		waitFor(() -> login.isFinishing());
		controller.resume();
		waitFor(() -> details.findViewById(R.id.layout_login_Yse_yesBuy).getVisibility() == View.VISIBLE);
		assertEquals("5", text(details, R.id.shop_det_yesBuy_buyNum));
		// The codes the logged-in user holds for product 9, shown shortened in the line and in
		// full in the dialog.
		String codes = "10000001 10000002 10000003 10000004 10000005";
		assertEquals("寻宝号码：  " + codes, text(details, R.id.shop_det_yesBuy_prizeNum));
		details.findViewById(R.id.tv_more_number).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(codes, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Product 2, with the same login, shows the not-bought block instead.
		assertShown(open("2"), R.id.layout_login_Yse_noBuy, R.id.layout_login_Yse_yesBuy, R.id.layout_login_No);

		// scrolled down, the participants, newest first
		ListView list = (ListView) details.findViewById(R.id.shop_details_listview);
		// ListView creates only the rows in view, so the list is scrolled to bring the participant
		// rows into being.
		list.setSelection(2);
		waitFor(() -> details.findViewById(R.id.shop_det_person_name) != null);
		String people = texts(details.findViewById(R.id.xlistview));
		// The first row is matched in full; (?s) lets the later .* span lines, so further rows are
		// checked only for their order.
		assertTrue(people, people.matches("夺宝达人\n\\(北京\\)\n参与了\n9\n人次\n" + DATE + "\\.250\n小红\n(?s).*小明\n.*"));
	}

	@Test
	public void itsPagesOpenInTheInnerWebPage() {
		ShopDetailsActivity details = open("13");
		// Each tap starts InnerWebActivity with a title and a page URL for product 13.
		details.findViewById(R.id.layout_Img_Txt_det).performClick();
		Intent[] page = new Intent[1];
		waitFor(() -> (page[0] = next()) != null);
		assertEquals("图文详情", page[0].getStringExtra("KEY_TITLE"));
		assertEquals("http://api.shop.example/page/content?id=13", page[0].getStringExtra("KEY_URL"));
		details.findViewById(R.id.shop_det_open_countDet).performClick();
		waitFor(() -> (page[0] = next()) != null);
		assertEquals("http://api.shop.example/page/calResult?id=13", page[0].getStringExtra("KEY_URL"));

		// Starting the web screen from the second intent checks that it shows that title and loads
		// that URL.
		InnerWebActivity web = Robolectric.buildActivity(InnerWebActivity.class, page[0]).setup().get();
		assertEquals("计算详情", text(web, R.id.nav_title));
		assertEquals(page[0].getStringExtra("KEY_URL"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
	}

	@Test
	public void loginRefusesAWrongPasswordAndEmptyFields() {
		LoginActivity wrong = login("13800000001", "000000");
		waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves uid unset and keeps the screen open.
		assertNull(MyApp.uid);
		assertFalse(wrong.isFinishing());
		int dialogs = ShadowDialog.getShownDialogs().size();
		login("13800000001", "");
		assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
		// An unchanged dialog count shows that empty fields are refused before any loading dialog
		// opens.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
	}

}
