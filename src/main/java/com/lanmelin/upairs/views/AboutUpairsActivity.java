/*
 * Shows an about screen with a back button and the installed app version, formatted into a string
 * resource. onCreate inflates the layout and then runs initViews, initData and setListeners in
 * that order, because data and listeners use the views found first. Leaving by the back button or
 * the system back key plays a fade transition.
 */
package com.lanmelin.upairs.views;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.R;

public class AboutUpairsActivity extends BaseActivity implements View.OnClickListener{
	
	private ImageView backButton;
	private TextView  titleView;
	private TextView  versionView;
	
	private String versionText;
	
	public void initViews() {
		backButton  = (ImageView) findViewById(R.id.btn_custom_action_bar_back);
		titleView   = (TextView)  findViewById(R.id.txt_custom_action_bar_center);
		versionView = (TextView)  findViewById(R.id.txt_app_version);
	}
	
	public void initData() {
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.txt_about_upairs);
		
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			// Flag 0 asks only for basic package info, which already includes the versionName used
			// below.
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		versionText = this.getString(R.string.txt_app_version);
		// The resource string is a format pattern whose placeholder receives the versionName.
		versionText = String.format(versionText, info.versionName);
		versionView.setText(versionText);
	}
	
	public void setListeners() {
		backButton.setOnClickListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_upairs);
		initViews();
		initData();
		setListeners();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition
			(R.anim.infade, R.anim.outfade);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom_action_bar_back:
			onBackPressed();
			break;
		}
	}
}
