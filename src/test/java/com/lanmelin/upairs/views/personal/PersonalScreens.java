/*
 * Base class for the personal-page tests. Before each test a new user is signed in, and a single
 * main activity is built on first use and then reused for every trip to the "more" menu. menu()
 * opens that menu from the personal tab's header face, entry() clicks one of its entries and
 * builds the started screen from the recorded Intent. The other helpers pull lists, read texts,
 * check started Intents and read id lists from the server.
 */
package com.lanmelin.upairs.views.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.views.UpairsMainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** What the personal-page tests share: a fresh logged-in user and the way to its screens from the main screen. */
abstract class PersonalScreens {

	UserBean me;
	/**
	 * JUnit creates a new instance for each test method, so this controller lives for one test
	 * only and is built by its first menu() call.
	 */
	private ActivityController<UpairsMainActivity> main;

	@Before
	public void signIn() {
		me = AppRunner.signIn();
	}

	/** Personal tab, then the face icon: the "more" menu. */
	MoreOperationActivity menu() {
		if (main == null) {
			main = Robolectric.buildActivity(UpairsMainActivity.class).setup();
			main.get().findViewById(R.id.personal_tab).performClick();
			// Lets the personal tab finish its work before the header face is clicked.
			AppRunner.settle();
		} else {
			// Later calls pause and resume the existing main activity, putting it back in the
			// foreground after the screens started from it instead of building a new one.
			main.pause().resume();
		}
		main.get().findViewById(R.id.header_face_view).performClick();
		return AppRunner.next(main.get());
	}

	/** Opens a menu entry and the screen it starts. */
	<T extends Activity> ActivityController<T> entry(int id) throws Exception {
		MoreOperationActivity menu = menu();
		menu.findViewById(id).performClick();
		// Every entry finishes the menu as it starts its screen. The Intent is then consumed, so
		// it cannot be read again from the menu.
		assertTrue(menu.isFinishing());
		Intent intent = shadowOf(menu).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup();
	}

	/** Another registered user (not the logged-in one). */
	static UserBean other() {
		// The nanoTime values keep the email and nickname different across calls. Example: a
		// nanoTime of 123456789012 gives the nickname "他人56789012".
		return AppRunner.post("info!registe", "email", "o" + System.nanoTime() + "@example.com", "password", "x",
				"nickName", "他人" + (System.nanoTime() % 100000000)).data.user;
	}

	/** What the library does on a pull: refreshing, then the list's listener. */
	static void pull(PullToRefreshListView list, boolean up) throws Exception {
		// In this library setRefreshing(false) starts refreshing without scrolling (the argument
		// is doScroll). The list is therefore refreshing before AppRunner.pull runs, just as after
		// a real pull.
		list.setRefreshing(false);
		AppRunner.pull(list, up);
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	static void assertOpens(Activity from, Class<?> screen, String extra, String id) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// The extra must be either a UserBean, compared by userId, or a Commodity, compared by id.
		// Any other type fails the cast.
		Object value = intent.getSerializableExtra(extra);
		assertEquals(id, value instanceof UserBean ? ((UserBean) value).userId : ((Commodity) value).id);
	}

	/** The ids (under key) that the stand-in lists to the logged-in user; with followed, only those marked followed. */
	List<String> ids(String action, String key, boolean followed) {
		List<String> ids = new ArrayList<String>();
		for (Object item : AppRunner.post(action, "accessToken", me.accessToken).data.list) {
			// isAtten must be the string "1". Example: with t1 and t2 marked "1" among six tags,
			// followed true gives [t1, t2], and followed false gives all six ids in server order.
			if (!followed || "1".equals(((Map<?, ?>) item).get("isAtten"))) {
				ids.add((String) ((Map<?, ?>) item).get(key));
			}
		}
		return ids;
	}
}
