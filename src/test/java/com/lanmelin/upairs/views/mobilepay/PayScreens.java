/*
 * Helpers shared by the cart and order tests. Each instance signs a new user in when it is built,
 * and keeps the controllers of the main screen and of the screen last reached from the personal
 * tab. Setup helpers work without any screen: they post to the server through AppRunner (cart
 * lines, orders, order deletion) or write a default address through the content resolver.
 * Navigation helpers click the app's real buttons and then build the started activity from the
 * Intent that Robolectric recorded. Row and text helpers match rows by exact, trimmed TextView
 * text, and close() resets the paid flag and deletes the user's orders once a test is over.
 */
package com.lanmelin.upairs.views.mobilepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/**
 * What the cart and order tests share: a fresh signed-in user, the app's own ways into the
 * screens (the personal tab's header, the product detail's buttons), and what a list row shows.
 */
final class PayScreens {

	/**
	 * The sign-in runs once per PayScreens instance, at construction, so every helper of that
	 * instance acts for the same user and token.
	 */
	final UserBean user = AppRunner.signIn();
	/**
	 * Stays null until fromPersonalTab builds the main screen; each later call replaces it with a
	 * new main activity.
	 */
	ActivityController<UpairsMainActivity> main;
	/** The screen last opened from the personal tab, to be resumed after the screens it started. */
	ActivityController<? extends Activity> opened;

	/** Unpaid again, and the user's unpaid orders give their stock back. */
	void close() {
		AliPay.setPaid(false);
		// Only page 1 of the order list is read, so orders beyond the first page are left in
		// place. A null list makes the loop below do nothing.
		List<?> orders = AppRunner.post("shop!orderList", "accessToken", user.accessToken, "pageNo", "1").data.list;
		for (int i = 0; orders != null && i < orders.size(); i++) {
			// Each list entry is a map, and its orderSn string is the only parameter sent for the
			// deletion.
			AppRunner.post("shop!deleteorder", "orderSn", (String) ((Map<?, ?>) orders.get(i)).get("orderSn"));
		}
	}

	void addToCart(String item, int quantity) {
		// The test fails at once unless the server answers with status "success". The quantity is
		// sent as a decimal string.
		assertEquals("success", AppRunner.post("shop!addtocart", "accessToken", user.accessToken,
				"productId", item, "quantity", String.valueOf(quantity)).status);
	}

	/**
	 * Inserts one row with is_default set to 1 through the app's own content provider, so address
	 * screens find a default address without any UI step. It does not depend on the signed-in
	 * user, which is why it is static.
	 */
	static void address() {
		ContentValues values = new ContentValues();
		values.put("customer_name", "张三");
		values.put("customer_tel", "13800138000");
		values.put("customer_address", "上海市某路1号");
		values.put("is_default", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(AddressContract.CONTENT_URI, values);
	}

	/** An unpaid order of one piece from seller 102 for this user; returns its orderSn. */
	String order(String item) {
		return order(user.accessToken, item);
	}

	/** The same for any user, sent to the stand-in directly. */
	static String order(String token, String item) {
		// The orders JSON is built by string concatenation with token and item inserted unescaped,
		// so neither may contain a double quote. The order always has seller 102, quantity "1" and
		// freight "0.00", and the method returns data.orderSn from the reply.
		return AppRunner.post("main!submitOrder", "orders", "{\"list\":[{\"member\":\"" + token + "\",\"businessMember\":\"102\","
				+ "\"consignee\":\"张三\",\"address\":\"上海市某路1号\",\"phone\":\"13800138000\",\"freight\":\"0.00\","
				+ "\"orderItems\":[{\"sn\":\"" + item + "\",\"quantity\":\"1\"}]}]}").data.orderSn;
	}

	/** The spec picker of product 3 (手工编织围巾, no specs), opened by a button of its detail screen. */
	static Activity picker(int button) {
		// The detail screen is launched with the extras id "3" and type "1".
		Activity detail = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
				.putExtra("id", "3").putExtra("type", "1"));
		// The click is repeated on every poll until an Intent has been started, so a click made
		// before the screen responds is simply tried again. peek leaves that Intent in place for
		// AppRunner.next.
		assertTrue(AppRunner.waitFor(() -> {
			detail.findViewById(button).performClick();
			return shadowOf(detail).peekNextStartedActivity() != null;
		}));
		// Returns the activity of the Intent the button started.
		return AppRunner.next(detail);
	}

	/** The main screen's personal tab, then a button of its header. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T fromPersonalTab(int button) {
		// Every call builds a new main activity, so screens opened by earlier calls are not
		// reused.
		main = Robolectric.buildActivity(UpairsMainActivity.class).setup();
		main.get().findViewById(R.id.personal_tab).performClick();
		// The header button is only looked up after the personal tab has been selected, so the
		// test waits until it exists before clicking.
		assertTrue(AppRunner.waitFor(() -> main.get().findViewById(button) != null));
		main.get().findViewById(button).performClick();
		// getNextStartedActivity consumes the Intent, so a later peek will not see it again. The
		// class named in its component is then built with the same Intent, so the new screen
		// receives its extras.
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		try {
			// The cast is unchecked: if the caller's T does not match the started class, a
			// ClassCastException is raised at the call site, not here.
			opened = Robolectric.buildActivity((Class<T>) Class.forName(started.getComponent().getClassName()), started).setup();
			return (T) opened.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	static <T extends Activity> T nextOf(Activity from) {
		// Peeking first leaves the Intent in place, so AppRunner.next can still take it.
		assertTrue(AppRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		return AppRunner.next(from);
	}

	/** A finger pulling the list up past its last row, as the user asks for more. */
	static void pullUp(PullToRefreshListView list) {
		// the last row: the loading footer after it cannot be selected
		list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 2);
		// Gives the list time to lay out at its new selection before the gesture begins.
		AppRunner.advance(100);
		long time = SystemClock.uptimeMillis();
		// The gesture starts low in the list and moves up. Example: with a height of 1000 it goes
		// down at y 900, moves 40 px every 10 ms through ten steps to y 500, and lifts at y 500 at
		// 120 ms.
		float x = list.getWidth() / 2f, y = list.getHeight() * 0.9f;
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE, x, y - step * 40, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(time, time + 120, MotionEvent.ACTION_UP, x, y - 400, 0));
	}

	/** Opens a text dialog with the opener, types the value and confirms. */
	static void fillDialog(View opener, int input, String value, int confirm) {
		// The click is expected to open a dialog, and that dialog becomes the latest one read on
		// the next line.
		opener.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(input)).setText(value);
		dialog.findViewById(confirm).performClick();
	}

	/** The row of a (pull-to-refresh) list that shows the text, scrolled into view. */
	static View row(Activity activity, int id, String text) {
		View view = activity.findViewById(id);
		// Takes either a plain ListView or a PullToRefreshListView, which is unwrapped to its
		// inner list. Any other view type fails the cast.
		ListView list = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		for (int position = 0; position < list.getCount(); position++) {
			// Only rows that are on screen exist as children, so each position is selected in turn
			// and all visible children are checked. The same row can be checked many times before
			// it matches.
			list.setSelection(position);
			AppRunner.advance(50);
			for (int i = 0; i < list.getChildCount(); i++) {
				if (shows(list.getChildAt(i), text)) {
					return list.getChildAt(i);
				}
			}
		}
		// The failure message lists every text on the screen, so a near miss can be seen in the
		// report.
		throw new AssertionError("no row shows " + text + ": " + AppRunner.texts(activity));
	}

	/**
	 * Searches the view tree depth first. A TextView (EditText and Button included) is judged only
	 * by its own trimmed text, so " 12 " matches "12", but "12元" does not.
	 */
	static boolean shows(View view, String text) {
		if (view instanceof TextView) {
			return text.equals(text(view).trim());
		}
		// The ViewGroup test sits in the loop condition, so a view that is neither a TextView nor
		// a ViewGroup gives false.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	static void assertShows(Activity activity, String... texts) {
		for (String text : texts) {
			// Each text is checked on its own, and the failure names the first missing text along
			// with the whole screen.
			assertTrue(text + " not in " + AppRunner.screen(activity), AppRunner.texts(activity).contains(text));
		}
	}

	static Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
