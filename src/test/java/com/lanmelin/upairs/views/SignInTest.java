/*
 * Drives login, registration, third-party login, binding, session lookup and logout through their
 * real screens against the test backend. Each test then checks the outcome in the "user_info"
 * preferences that UserPrefs reads. Accounts come from account() or AppRunner.signIn() and are
 * made unique with nanoTime, so no test depends on data another test left behind. Most flows end
 * with waitFor on the screen finishing, because the server replies asynchronously.
 */
package com.lanmelin.upairs.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.StringFilterAdapter;
import com.lanmelin.upairs.bean.OtherUser;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.crypto.PasswordEncryptor;
import com.lanmelin.upairs.utils.oauth.ThirdPartyLogin;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.personal.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	private Application app;
	private UserPrefs prefs;

	@Before
	public void setUp() {
		AppRunner.backend();
		app = RuntimeEnvironment.getApplication();
		// prefs reads the same "user_info" file the app writes on login, so every test inspects
		// the saved user through it.
		prefs = UserPrefs.getInstance(app, "user_info");
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> type) {
		// setup() runs create, start and resume, so the returned screen's views are laid out and
		// clickable.
		return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup();
	}

	/** A fresh account registered with the stand-in (not logged in); returns {email, nickname}. */
	private static String[] account() throws Exception {
		// nanoTime % 100000000 keeps at most eight digits of the clock in the nickname.
		String email = "acc" + System.nanoTime() + "@example.com", nick = "账号" + (System.nanoTime() % 100000000);
		// The password is posted already passed through PasswordEncryptor.encrypt, keyed by the
		// email. The login screen is given the plain "secret1", so it must encrypt the same way
		// for the later login to succeed.
		AppRunner.post("info!registe", "email", email, "password", PasswordEncryptor.encrypt("secret1", email), "nickName", nick);
		return new String[] {email, nick};
	}

	/**
	 * setText on TextView covers both the EditText and the AutoCompleteTextView fields.
	 */
	private static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	@Test
	public void personalTabOpensLoginAndLoginSavesTheUser() throws Exception {
		String[] acc = account();
		ActivityController<UpairsMainActivity> main = open(UpairsMainActivity.class);
		// While logged out, the personal tab does not switch. selectedIndex stays 0 and
		// LoginActivity is started instead.
		main.get().findViewById(R.id.personal_tab).performClick();
		assertEquals(0, main.get().selectedIndex);
		LoginActivity login = AppRunner.next(main.get());

		AutoCompleteTextView email = (AutoCompleteTextView) login.findViewById(R.id.actv_login_email_edit);
		// A partial address makes the field's StringFilterAdapter offer completed addresses that
		// share the typed prefix.
		email.setText("acc@q");
		assertTrue(((StringFilterAdapter) email.getAdapter()).items.contains("acc@qq.com"));
		email.setText(acc[0]);
		type(login, R.id.edt_login_password_edit, "secret1");
		login.findViewById(R.id.btn_login_login).performClick();
		assertTrue(AppRunner.waitFor(login::isFinishing));
		assertNotNull(prefs.getAccessToken());
		// A new account has 0 followers. Name, followers and email are joined so one assertion
		// reports all three.
		assertEquals(acc[1] + "/0/" + acc[0], prefs.getUserName() + "/" + prefs.getUserFollowers() + "/" + prefs.getUserEmail());

		// pause then resume makes the main screen re-read the login state. After that, the
		// personal tab switches to index 2 and shows the nickname.
		main.pause().resume();
		main.get().findViewById(R.id.personal_tab).performClick();
		assertEquals(2, main.get().selectedIndex);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(main.get()).contains(acc[1])));
	}

	@Test
	public void registerLogsTheNewUserIn() throws Exception {
		ActivityController<LoginActivity> login = open(LoginActivity.class);
		login.get().findViewById(R.id.btn_login_register).performClick();
		LoginRegisterActivity register = AppRunner.next(login.get());
		String email = "reg" + System.nanoTime() + "@example.com", nick = "注册" + (System.nanoTime() % 100000000);
		type(register, R.id.register_email_input, email);
		type(register, R.id.register_password_input, "secret1");
		type(register, R.id.register_confirm_password_input, "secret1");
		type(register, R.id.register_nickname_input, nick);
		// Registering also logs the new user in, which is why a token and the nickname reach prefs
		// and the screen finishes.
		register.findViewById(R.id.register_button).performClick();
		assertTrue(AppRunner.waitFor(register::isFinishing));
		assertNotNull(prefs.getAccessToken());
		assertEquals(nick, prefs.getUserName());
		// the account is real: it logs in with the same password
		assertEquals(nick, AppRunner.post("info!login", "email", email,
				"password", PasswordEncryptor.encrypt("secret1", email)).data.user.nickName);
	}

	@Test
	public void boundThirdPartyIdentityLogsIn() {
		// setTestAccount makes the Sina Weibo platform authorize as this uid. The backend already
		// has this uid bound, so login completes with the bound account's nickname and no binding
		// screen.
		Platform.setTestAccount(SinaWeibo.NAME, "weibo-1001", "sina-token", "Alice", "http://example.com/a.png");
		LoginActivity login = open(LoginActivity.class).get();
		new ThirdPartyLogin(login).authorizeSinaWeibo();
		assertTrue(AppRunner.waitFor(login::isFinishing));
		assertEquals("爱丽丝", prefs.getUserName());
		assertNotNull(prefs.getAccessToken());
	}

	@Test
	public void unboundIdentityOpensBindingWhichBindsAndLogsIn() throws Exception {
		String[] acc = account();
		// A fresh uid is unbound. Authorizing it finishes the login screen without saving a token
		// and starts LoginBoundActivity with an OtherUser extra.
		String uid = "qq-" + System.nanoTime();
		Platform.setTestAccount(TencentWeibo.NAME, uid, "qq-token", "腾讯用户", "http://example.com/q.png");
		LoginActivity login = open(LoginActivity.class).get();
		new ThirdPartyLogin(login).authorizeTencentWeibo();
		assertTrue(AppRunner.waitFor(login::isFinishing));
		assertNull(prefs.getAccessToken());
		Intent intent = shadowOf(login).getNextStartedActivity();
		OtherUser other = (OtherUser) intent.getSerializableExtra("other_user");
		// For a Tencent Weibo identity the extra carries type 2 and the platform uid as openId.
		assertEquals("2/" + uid, other.type + "/" + other.openId);

		// Launching the captured intent reproduces the hand-off to the binding screen.
		LoginBoundActivity bound = AppRunner.launch(intent);
		type(bound, R.id.bound_email_input, acc[0]);
		type(bound, R.id.bound_password_input, "secret1");
		bound.findViewById(R.id.bound_login_button).performClick();
		assertTrue(AppRunner.waitFor(bound::isFinishing));
		assertEquals(acc[1], prefs.getUserName());

		// from now on the identity logs straight in
		app.getSharedPreferences("user_info", 0).edit().clear().commit();
		LoginActivity again = open(LoginActivity.class).get();
		new ThirdPartyLogin(again).authorizeTencentWeibo();
		assertTrue(AppRunner.waitFor(again::isFinishing));
		assertEquals(acc[1], prefs.getUserName());
		// No started activity means no binding screen was needed the second time.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void sessionGivesTheTokenOrAsksForLogin() {
		UserSession session = UserSession.getInstance();
		// getUserInfo(false) only returns the token and starts nothing, so it returns null while
		// logged out.
		assertNull(session.getUserInfo(false));
		assertNull(shadowOf(app).getNextStartedActivity());
		// getUserInfo(true) also starts LoginActivity. It adds NEW_TASK because it starts from the
		// application context, and it records the slide animations in TransitionAnim.
		assertNull(session.getUserInfo(true));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(R.anim.slide_in_from_bottom, TransitionAnim.enterAnim);
		assertEquals(R.anim.slide_out_to_top, TransitionAnim.exitAnim);
		// TransitionAnim holds the last animations in static fields, so they are reset before
		// further checks.
		TransitionAnim.reset();
		UserBean user = AppRunner.signIn();
		// Once signed in, the same call returns the access token and starts nothing.
		assertEquals(user.accessToken, session.getUserInfo(true));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void logoutFromSettingsGoesBackToTheFirstTab() {
		AppRunner.signIn();
		ActivityController<UpairsMainActivity> main = open(UpairsMainActivity.class);
		main.get().findViewById(R.id.personal_tab).performClick();
		assertEquals(2, main.get().selectedIndex);
		// settle lets the personal fragment finish loading before its header avatar is clicked.
		AppRunner.settle();
		main.get().findViewById(R.id.header_face_view).performClick();
		Activity more = AppRunner.next(main.get());
		more.findViewById(R.id.imageview_more_operation_setting).performClick();
		SettingActivity setting = AppRunner.next(more);
		setting.findViewById(R.id.right_menu).performClick();
		// The logout confirmation is a PopupWindow, found through the application's shadow as the
		// latest one shown.
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.textview_confirm_logout).performClick();
		assertEquals("成功退出登录！", ShadowToast.getTextOfLatestToast());
		assertTrue(setting.isFinishing());
		assertNull(prefs.getAccessToken());
		// Logging out also stops JPush for the app.
		assertTrue(JPushInterface.isPushStopped(app));

		// After resume the main screen falls back to index 0 with the wishing fragment visible.
		// The personal tab then opens login again instead of switching.
		main.pause().resume();
		assertEquals(0, main.get().selectedIndex);
		assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("wishing").isVisible());
		main.get().findViewById(R.id.personal_tab).performClick();
		assertEquals(0, main.get().selectedIndex);
		assertTrue(AppRunner.next(main.get()) instanceof LoginActivity);
	}

	@Test
	public void logoutFromTheMoreTabPopup() {
		AppRunner.signIn();
		ActivityController<UpairsMainActivity> main = open(UpairsMainActivity.class);
		// The more tab's setting item shows its own popup, with a confirm button different from
		// SettingActivity's. Confirming also dismisses the popup.
		main.get().findViewById(R.id.setting_tab).performClick();
		main.get().findViewById(R.id.more_nav_item_setting).performClick();
		PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		popup.getContentView().findViewById(R.id.popupwindow_approve_logout).performClick();
		assertFalse(popup.isShowing());
		assertEquals("成功退出登录！", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getAccessToken());
		assertTrue(JPushInterface.isPushStopped(app));

		// Here the personal tab is clicked before pause/resume and already opens login. The index
		// reads 0 after resume.
		main.get().findViewById(R.id.personal_tab).performClick();
		assertTrue(AppRunner.next(main.get()) instanceof LoginActivity);
		main.pause().resume();
		assertEquals(0, main.get().selectedIndex);
	}

	@Test
	public void loginChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
		LoginActivity login = open(LoginActivity.class).get();
		// Validation runs field by field and stops at the first failure: empty email, then email
		// format, then password length of 6 to 18. Each failure is shown with setError on the
		// field.
		login.findViewById(R.id.btn_login_login).performClick();
		assertEquals("邮箱不能为空!", ((TextView) login.findViewById(R.id.actv_login_email_edit)).getError());
		type(login, R.id.actv_login_email_edit, "not-an-email");
		login.findViewById(R.id.btn_login_login).performClick();
		assertEquals("邮箱格式错误!", ((TextView) login.findViewById(R.id.actv_login_email_edit)).getError());
		type(login, R.id.actv_login_email_edit, "bob@example.com");
		type(login, R.id.edt_login_password_edit, "12345");
		login.findViewById(R.id.btn_login_login).performClick();
		assertEquals("密码长度为6-18位，请校验!", ((TextView) login.findViewById(R.id.edt_login_password_edit)).getError());
		// No toast yet shows that no request went out while a field was invalid.
		assertNull(ShadowToast.getTextOfLatestToast());
		// A well-formed but wrong password reaches the server. Its refusal appears as a toast
		// while the screen stays open and nothing is saved.
		type(login, R.id.edt_login_password_edit, "wrong-secret");
		login.findViewById(R.id.btn_login_login).performClick();
		assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("用户名或密码错误，请检查！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(prefs.getAccessToken());
	}

	@Test
	public void registerAndBindShowTheServersCodes() throws Exception {
		LoginRegisterActivity register = open(LoginRegisterActivity.class).get();
		String email = "codes" + System.nanoTime() + "@example.com";
		type(register, R.id.register_email_input, email);
		type(register, R.id.register_password_input, "secret1");
		type(register, R.id.register_confirm_password_input, "secret1");
		// The nickname belongs to an existing account, so the server refuses it and the refusal is
		// shown as a toast.
		type(register, R.id.register_nickname_input, "爱丽丝");
		register.findViewById(R.id.register_button).performClick();
		assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("用户昵称已存在！", ShadowToast.getTextOfLatestToast());
		// A mismatched confirmation is caught before any request. The toast is there without
		// waiting, and the confirm field is emptied.
		type(register, R.id.register_confirm_password_input, "secret2");
		register.findViewById(R.id.register_button).performClick();
		assertEquals("密码输入不一致，请重新输入确认密码！", ShadowToast.getTextOfLatestToast());
		assertEquals("", ((EditText) register.findViewById(R.id.register_confirm_password_input)).getText().toString());
		assertFalse(register.isFinishing());

		Intent intent = new Intent(app, LoginBoundActivity.class);
		// A hand-built OtherUser gives LoginBoundActivity the extra it expects, as an unbound
		// third-party login would.
		OtherUser other = new OtherUser("1", "sina-token", "weibo-" + System.nanoTime(), 1);
		other.nickName = "微博用户";
		intent.putExtra("other_user", other);
		LoginBoundActivity bound = AppRunner.launch(intent);
		type(bound, R.id.bound_email_input, "bob@example.com");
		type(bound, R.id.bound_password_input, "wrong-secret");
		// reset clears the register screen's last toast so that waitFor can only be ended by the
		// bind reply.
		ShadowToast.reset();
		bound.findViewById(R.id.bound_login_button).performClick();
		assertTrue(AppRunner.waitFor(() -> ShadowToast.getTextOfLatestToast() != null));
		assertEquals("用户名或密码错误，请检查", ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getAccessToken());
	}
}
