/*
 * Tests AsyncHttpClientUtil against the local shop server. Each test shows a LoadingDialog on a
 * bare Activity, sends a request with a DefaultAsyncCallback and then checks the JSON answer, the
 * dialog or the toast. The cases covered are: request parameters come back in the answer's data,
 * cancelRequests drops answers still pending, a login-checked call with an unknown login answers
 * 302, and a failed request shows its toast.
 */
package com.ellaza.yyxb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ellaza.yyxb.app.dialog.LoadingDialog;
import com.ellaza.yyxb.app.net.AsyncHttpClientUtil;
import com.ellaza.yyxb.app.net.DefaultAsyncCallback;
import com.loopj.android.http.AsyncHttpClient;

import java.net.Socket;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ClientTest extends ShopTestBase {

	private Activity mActivity;
	private LoadingDialog mDialog;
	/**
	 * A one-element array lets the anonymous callback store the answer; answer() waits until it is
	 * set.
	 */
	private String[] mAnswer = new String[1];

	@Before
	public void showDialog() {
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
		mDialog = new LoadingDialog(mActivity);
		mDialog.show();
	}

	private DefaultAsyncCallback callback() {
		return new DefaultAsyncCallback(mActivity, mDialog) {
			public void onSuccess(String result) {
				// Calling super keeps DefaultAsyncCallback's own handling, which the first test
				// checks by seeing the dialog closed.
				super.onSuccess(result);
				mAnswer[0] = result;
			}
		};
	}

	private JSONObject answer() throws Exception {
		waitFor(() -> mAnswer[0] != null);
		return new JSONObject(mAnswer[0]);
	}

	@Test
	public void aCallsParametersArriveAndItsAnswerReachesOnSuccess() throws Exception {
		AsyncHttpClientUtil.getInstance(mActivity).reg("13900000009", "abc123", "小张", "8888", "", callback());
		JSONObject json = answer();
		assertEquals(200, json.getInt("code"));
		assertEquals("请求成功", json.getString("msg"));
		JSONObject data = json.getJSONObject("data");
		assertEquals("小张", data.getString("nickname"));
		assertEquals("13900000009", data.getString("mobile"));
		assertFalse(data.has("tid"));
		assertFalse(mDialog.isShowing());

		// Cleared so that the next answer() waits for the second call instead of returning the
		// first answer.
		mAnswer[0] = null;
		AsyncHttpClientUtil.getInstance(mActivity).loadCallBack("D1001", 1, "7", "3", "2", "5", callback());
		data = answer().getJSONObject("data");
		// Joining the six fields checks their values and their order in one assertion.
		assertEquals("D1001 1 7 3 2 5", String.join(" ", data.getString("ordernumber"), data.getString("status"),
				data.getString("id"), data.getString("hid"), data.getString("pid"), data.getString("mid")));
	}

	@Test
	public void cancelRequestsDropsTheAnswersStillPending() throws Exception {
		AsyncHttpClientUtil client = AsyncHttpClientUtil.getInstance(mActivity);
		int[] answers = new int[1];
		// a client that has sent only part of its request holds the stand-in's one worker, so no answer comes yet
		try (Socket slow = new Socket("api.shop.example", 80)) {
			// Sends a single byte, so the request stays unfinished while the socket is open.
			slow.getOutputStream().write('G');
			Thread.sleep(500);
			for (int i = 0; i < 5; i++) {
				client.loadAds(new DefaultAsyncCallback(mActivity) {
					public void onSuccess(String result) {
						answers[0]++;
					}
				});
			}
			// Cancelled while all five requests still wait behind the open socket.
			client.cancelRequests();
			Thread.sleep(500);
		}
		Thread.sleep(1000);
		// After the socket closes and a second passes, idling the main looper runs any callback
		// that was still delivered, so the count of zero means something.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, answers[0]);
	}

	@Test
	public void aLoginCheckedCallWithoutItsLoginAnswers302() throws Exception {
		MyApp.uid = "1";
		MyApp.code = "not-a-login";
		AsyncHttpClientUtil.getInstance(mActivity).modifyNickName("新名字", callback());
		assertEquals(302, answer().getInt("code"));
	}

	@Test
	public void aFailedRequestShowsItsToastAndClosesTheDialog() {
		new AsyncHttpClient().get("http://api.shop.example/nothing", callback());
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络请求失败，请检查网络", ShadowToast.getTextOfLatestToast());
		assertFalse(mDialog.isShowing());
	}

}
