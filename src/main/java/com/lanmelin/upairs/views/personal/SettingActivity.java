/*
 * Hosts the settings screen, whose right menu opens a bottom popup asking the user to confirm
 * logout. createPopup builds the popup the first time togglePopup runs. After that, togglePopup
 * shows or dismisses it and raises the mask view while it is shown. Confirming dismisses the popup
 * through togglePopup, and then logout clears the stored user_info preferences, sets the
 * application's isLocating flag and leaves the screen.
 */
package com.lanmelin.upairs.views.personal;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.BaseActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Overlay shown behind the popup; tapping it hides the overlay and closes the popup.
	 */
	View mask;
	private PopupWindow popupWindow;
	private TextView popupTitle;
	private TextView confirmLogoutText;
	private TextView cancelText;
	private TextView titleView;
	private ImageView backButton;
	private LinearLayout menuButton;

	private void createPopup() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_logout, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.popupAnimation);
		popupWindow.setFocusable(true);
		// An empty background drawable together with outside-touchable lets taps outside the popup
		// dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// SettingDismissListener receives this activity and runs whenever the popup closes,
		// whichever way it was dismissed.
		popupWindow.setOnDismissListener(new SettingDismissListener(this));

		popupTitle = (TextView) view.findViewById(R.id.textview_popup_title);
		popupTitle.setText(R.string.title_confirm_logout);
		confirmLogoutText = (TextView) view
				.findViewById(R.id.textview_confirm_logout);
		confirmLogoutText.setText(R.string.confirm_logout_text);
		confirmLogoutText.setOnClickListener(this);
		cancelText = (TextView) view.findViewById(R.id.textview_cancel_logout);
		cancelText.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	private void logout() {

		// 成功退出登陆
		Toast.makeText(this, "成功退出登录！", 1000).show();
		// Removes everything saved under the user_info preferences name, so the session data
		// stored there is gone.
		UserPrefs.getInstance(this, "user_info").clear();
		((UpairsApplication) getApplicationContext()).isLocating = true;
		onBackPressed();

	}

	public void bindListeners() {
		menuButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		mask.setOnClickListener(this);

	}

	public void setupTitle() {
		titleView.setText("设置");
		backButton.setVisibility(View.VISIBLE);
	}

	public void findViews() {
		titleView = ((TextView) findViewById(R.id.title));
		backButton = ((ImageView) findViewById(R.id.back));
		menuButton = (LinearLayout) findViewById(R.id.right_menu);
		mask = findViewById(R.id.fake_nav_bar_overlay);

	}

	public void togglePopup() {
		if (popupWindow == null) {
			createPopup();
		}
		// Shows the popup anchored to the window at bottom center when it is hidden, otherwise
		// dismisses it; the mask is only made visible on the showing path.
		if (!popupWindow.isShowing()) {
			popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (mask.getVisibility() != View.VISIBLE) {
				mask.setVisibility(View.VISIBLE);
			}
		} else {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.to_right, R.anim.to_center);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.right_menu:
			togglePopup();
			break;
		case R.id.fake_nav_bar_overlay:
			mask.setVisibility(View.GONE);
			// The mask can be tapped while the popup is already closed, so dismiss only runs when
			// the popup is showing.
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			break;
		case R.id.textview_cancel_logout:
			popupWindow.dismiss();
			break;
		case R.id.textview_confirm_logout:
			// The popup is showing when its confirm button is tapped, so this call dismisses it
			// before logout leaves the screen.
			togglePopup();
			logout();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		findViews();
		setupTitle();
		bindListeners();
	}

}
