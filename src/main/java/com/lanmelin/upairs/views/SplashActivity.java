/*
 * Splash screen that fades its view out and then sends the user to the next screen. onCreate finds
 * the views and starts an alpha fade, with a listener that holds the activity attached to it.
 * jumpToMain reads the "navigation_flag" preference and opens either the guide or the main screen,
 * with a matching transition.
 */
package com.lanmelin.upairs.views;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lanmelin.upairs.R;

/**
 * <p>Title: SplashActivity</p>
 * <p>Description: 欢迎页面</p>
 */
public class SplashActivity extends BaseActivity {

	//应用启动标志图片
	ImageView logoView;
	//执行渐隐动画的View
	View splashView;

	//初始化UI
	public void initViews() {
		logoView = (ImageView) findViewById(R.id.splash_logo);
		splashView = findViewById(R.id.splash_view);
	}

	//加载数据
	public void loadData() {

	}

	//渐变效果
	public void startFadeOut() {
		// Opacity goes from 1 to 0 over 2000 ms after a 2000 ms start offset, so the view is fully
		// transparent about 4 seconds after the start.
		AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
		animation.setDuration(2000);
		animation.setStartOffset(2000);
		splashView.startAnimation(animation);
		animation.setAnimationListener(new SplashAnimationListener(this));
	}

	//如果没有展示过导航页面就跳转到导航页面，否则跳转到主页面
	final void jumpToMain() {
		SharedPreferences preferences = getSharedPreferences("navigation_flag", Context.MODE_PRIVATE);
		// A missing key reads as false, so a first run goes to NavigationActivity.
		boolean flag = preferences.getBoolean("navigation_flag", false);
		if (!flag) {
			startActivity(new Intent(SplashActivity.this, NavigationActivity.class));
			onBackPressed();
			overridePendingTransition(R.anim.slide_in_left, R.anim.push_out);
		} else {
			startActivity(new Intent(SplashActivity.this, UpairsMainActivity.class));
			onBackPressed();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		setSwipeBackEnabled(false);
		initViews();
		startFadeOut();
		loadData();
	}
}
