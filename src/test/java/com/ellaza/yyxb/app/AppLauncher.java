package com.ellaza.yyxb.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.ellaza.yyxb.app.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start, not a test: `mvn -q test -Dtest=AppLauncher` starts the stand-in shop server,
 * launches MainActivity under Robolectric and prints what each of the four tabs shows.
 */
public class AppLauncher extends ShopTestBase {

	@Test
	public void launch() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor(() -> activity.findViewById(R.id.home_gridView) != null
				&& ((GridView) activity.findViewById(R.id.home_gridView)).getChildCount() > 0);
		int[] tabs = { R.id.tab_home, R.id.tab_new, R.id.tab_find, R.id.tab_user };
		for (int tab : tabs) {
			activity.findViewById(tab).performClick();
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			System.out.println("==== " + ((TextView) activity.findViewById(tab)).getText() + " ====");
			System.out.println(texts(activity.findViewById(R.id.main_content)));
		}
	}

}
