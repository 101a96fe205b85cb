/*
 * Robolectric test helper. A static initializer starts one BackendServer per JVM and stores its
 * host in the upairs.api.host property. post and signIn call that server over HTTP the way the app
 * does, and launch and next turn intents the app started into running activities. waitFor, settle
 * and advance drive the main looper; pull fires pull-to-refresh listeners directly; texts and
 * screen read the visible text of a screen.
 */
package com.lanmelin.upairs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.crypto.PasswordEncryptor;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the backend stand-in: starts the stand-in once per JVM
 * and points the app's API host setting at it, launches screens from the intents the app starts,
 * and reads what a screen shows.
 */
public final class AppRunner {

	public static final BackendServer BACKEND;

	static {
		// Runs once when the class first loads, so every test in the JVM shares this server and
		// the property is set before any test body runs.
		BACKEND = BackendServer.start(0);
		System.setProperty("upairs.api.host", BACKEND.host());
	}

	private AppRunner() {
	}

	/** The running backend stand-in; the first call starts it. */
	public static BackendServer backend() {
		return BACKEND;
	}

	/** Posts a form to the backend stand-in, as the app does, and parses the reply as the app's bean. */
	public static BaseData post(String action, String... pairs) {
		try {
			StringBuilder form = new StringBuilder();
			// pairs alternate name and value, and only values are URL-encoded; e.g. ("a", "x y",
			// "b", "1") gives a=x+y&b=1. An odd count throws ArrayIndexOutOfBoundsException, which
			// is rethrown as IllegalStateException.
			for (int i = 0; i < pairs.length; i += 2) {
				form.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
						.append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(
					"https://" + BACKEND.host() + "/client/" + action + ".action").openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
			// For an HTTP error status getInputStream throws, and that failure reaches the caller
			// as IllegalStateException.
			try (InputStream in = connection.getInputStream()) {
				return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), BaseData.class);
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Registers a new user with the stand-in (password hashed as the app does) and saves it as logged in. */
	public static UserBean signIn() {
		try {
			// nanoTime makes each call register a different account. The nickname adds nanoTime
			// modulo 100000000, so at most eight digits follow the prefix.
			String email = "user" + System.nanoTime() + "@example.com";
			UserBean user = post("info!registe", "email", email,
					"password", PasswordEncryptor.encrypt("secret1", email), "nickName", "测试" + (System.nanoTime() % 100000000)).data.user;
			// Saved under user_info so screens launched afterwards see a logged-in user.
			UserPrefs.getInstance(RuntimeEnvironment.getApplication(), "user_info").saveUser(user);
			return user;
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Creates, starts and resumes the activity for an intent the app started. */
	public static <T extends Activity> T launch(Intent intent) {
		try {
			@SuppressWarnings("unchecked")
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			// setup drives the activity through create, start, postCreate, resume and visible.
			ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Launches the next activity that the given one started, or returns null. */
	public static <T extends Activity> T next(Activity from) {
		// Checks the activity's own started intents first, then those started through the
		// application; each call consumes one intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			intent = shadowOf(from.getApplication()).getNextStartedActivity();
		}
		return intent == null ? null : AppRunner.<T>launch(intent);
	}

	/** Lets the main looper and the network threads work until the condition holds (10 s at most). */
	public static boolean waitFor(BooleanSupplier condition) {
		return waitFor(condition, 10000);
	}

	/** Lets the main looper and the network threads work for a while, for what a screen loads. */
	public static void settle() {
		// A condition that is never true makes the wait run the full 1500 ms.
		waitFor(() -> false, 1500);
	}

	private static boolean waitFor(BooleanSupplier condition, long timeout) {
		// Runs 100 ms of looper time per pass with a 20 ms real sleep between passes, giving
		// network threads time to deliver. The final check after the deadline catches a condition
		// that turned true during the last sleep.
		long end = System.currentTimeMillis() + timeout;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// Restores the interrupt flag and gives up instead of swallowing the interrupt.
				Thread.currentThread().interrupt();
				return false;
			}
		}
		return condition.getAsBoolean();
	}

	/**
	 * What the pull-to-refresh widget does when a pull is released: it calls the screen's single
	 * refresh listener, or its paged one's pull down or pull up.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void pull(PullToRefreshBase view, boolean up) {
		try {
			// Reads the private listener fields by reflection instead of simulating a gesture. A
			// single listener takes priority, and up is then ignored.
			Field single = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
			Field paged = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			single.setAccessible(true);
			paged.setAccessible(true);
			if (single.get(view) != null) {
				((PullToRefreshBase.OnRefreshListener) single.get(view)).onRefresh(view);
			} else if (up) {
				((PullToRefreshBase.OnRefreshListener2) paged.get(view)).onPullUpToRefresh(view);
			} else {
				((PullToRefreshBase.OnRefreshListener2) paged.get(view)).onPullDownToRefresh(view);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Moves the app's clock on, running what falls due. */
	public static void advance(long millis) {
		// Runs every main-looper task scheduled to fall within the given window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The texts that the activity shows, in layout order. */
	public static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<String>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// A view that is invisible or gone is skipped together with all of its descendants.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// Blank texts are dropped; others are trimmed and have newlines turned into spaces,
			// e.g. " a\nb " becomes "a b".
			if (text != null && text.toString().trim().length() > 0) {
				texts.add(text.toString().trim().replace('\n', ' '));
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	/** One line that tells the screen: its activity and its visible texts. */
	public static String screen(Activity activity) {
		// Produces a line such as "SomeActivity: [a, b]", using the simple class name followed by
		// the text list.
		return activity.getClass().getSimpleName() + ": " + texts(activity);
	}
}
