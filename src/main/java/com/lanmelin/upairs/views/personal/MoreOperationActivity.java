/*
 * Presents a full-screen menu of six icons that open the dynamic, tag, follow, fans, settings and
 * message screens. onCreate turns off swipe-back, then runs findViews, startAnimations and
 * bindListeners in that order, since the animations and listeners need the looked-up views. When
 * the application object holds a bitmap, MoreOperationBlurTask is started, and that shared
 * reference is cleared when this activity is destroyed. Picking any icon starts its screen and
 * finishes this one, so going back from the chosen screen skips the menu.
 */
package com.lanmelin.upairs.views.personal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.AnimationHelper;
import com.lanmelin.upairs.views.BaseActivity;

public class MoreOperationActivity extends BaseActivity implements
		View.OnClickListener {
	RelativeLayout rootLayout;
	private View backArea;
	private ImageView dynamicMenu;
	private ImageView tagMenu;
	private ImageView followMenu;
	private ImageView fansMenu;
	private ImageView settingMenu;
	private ImageView messageMenu;

	private AnimationHelper animator;
	/**
	 * Reference to the application-wide bitmap, taken in startAnimations.
	 */
	Bitmap cachedBitmap;

	private void blurBackground() {
		new MoreOperationBlurTask(MoreOperationActivity.this).execute();
	}

	public void bindListeners() {
		backArea.setOnClickListener(this);
		dynamicMenu.setOnClickListener(this);
		tagMenu.setOnClickListener(this);
		followMenu.setOnClickListener(this);
		fansMenu.setOnClickListener(this);
		settingMenu.setOnClickListener(this);
		messageMenu.setOnClickListener(this);
	}

	public void startAnimations() {
		animator = new AnimationHelper();
		// Each icon grows from half size to full size on both axes, pivoting on its own center
		// because both pivots are 0.5 relative to the view.
		animator.scaleView(dynamicMenu, 0.5f, 1.f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 4, 500);
		animator.scaleView(tagMenu, 0.5f, 1.f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 4, 500);
		animator.scaleView(followMenu, 0.5f, 1.f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 4, 500);
		animator.scaleView(fansMenu, 0.5f, 1.f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 4, 500);
		animator.scaleView(settingMenu, 0.5f, 1.f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 4, 500);
		animator.scaleView(messageMenu, 0.5f, 1.f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, 4, 500);
		cachedBitmap = ((UpairsApplication) getApplicationContext()).bitmap;
		// Without a saved bitmap no blur task runs and the layout keeps its default background.
		if (cachedBitmap != null) {
			blurBackground();
		}
	}

	public void findViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		backArea = findViewById(R.id.backArea);
		dynamicMenu = (ImageView) findViewById(R.id.imageview_more_operation_dynamic);
		tagMenu = (ImageView) findViewById(R.id.imageview_more_operation_tag);
		followMenu = (ImageView) findViewById(R.id.imageview_more_operation_follow);
		fansMenu = (ImageView) findViewById(R.id.imageview_more_operation_fans);
		settingMenu = (ImageView) findViewById(R.id.imageview_more_operation_setting);
		messageMenu = (ImageView) findViewById(R.id.imageview_more_operation_message);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Drops whatever background the root layout holds before the exit transition is applied.
		rootLayout.setBackground(null);
		overridePendingTransition(R.anim.zoom_exit, R.anim.zoom_enter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((UpairsApplication) getApplicationContext()).bitmap = null;
	}

	@Override
	public void onClick(View v) {
		// Stays null for the back area, which only triggers onBackPressed.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.backArea:
			onBackPressed();
			break;
		case R.id.imageview_more_operation_dynamic:
			intent = new Intent(this, DynamicActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_right, R.anim.to_up);
			// Finishing right after startActivity removes the menu from the back stack; every menu
			// case follows this same start, transition and finish order.
			finish();
			break;
		case R.id.imageview_more_operation_tag:
			intent = new Intent(this, TagActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_right, R.anim.to_up);
			finish();
			break;
		case R.id.imageview_more_operation_fans:
			intent = new Intent(this, FansActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_right, R.anim.to_up);
			finish();
			break;
		case R.id.imageview_more_operation_follow:
			intent = new Intent(this, FollowActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_right, R.anim.to_up);
			finish();
			break;
		case R.id.imageview_more_operation_setting:
			intent = new Intent(this,SettingActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_right, R.anim.to_up);
			finish();
			break;
		case R.id.imageview_more_operation_message:
			intent = new Intent(this,MessageActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.from_right, R.anim.to_up);
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turned off before the layout is set; the menu closes through backArea or the back key.
		setSwipeBackEnabled(false);
		setContentView(R.layout.activity_more_operation);
		findViews();
		startAnimations();
		bindListeners();
	}

}
