package com.ellaza.yyxb.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellaza.yyxb.app.activity.user.LoginActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;

/** Starts the stand-in shop server and logs out before each test; runs the main looper for answers. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShopTestBase {

	@Before
	public void startServer() throws Exception {
		ShopServer.start();
		MyApp.uid = null;
		MyApp.code = null;
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		boolean holds = condition.getAsBoolean();
		for (int i = 0; i < 200 && !holds; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			holds = condition.getAsBoolean();
		}
		assertTrue("timed out", holds);
	}

	/** The texts of the shown TextViews under the view, one a line. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder texts = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			texts.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return texts.toString();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The first view under root whose text holds the given text. */
	public static View withText(View root, String text) {
		ArrayList<View> views = new ArrayList<View>();
		root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		return views.get(0);
	}

	/** The next screen that the app started. */
	public static Intent next() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Logs in on the login screen, as a user would. */
	public static LoginActivity login(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		return login;
	}

}
