/*
 * Main screen with a bottom bar of five tabs, each showing one fragment through a FragmentSwitcher
 * in a single container. onCreate calls initUi, which finds the views, sets up the tabs and sizes,
 * binds the clicks and starts an update check. Tab state lives in selectedIndex and currentTab,
 * which switchTab changes together while swapping icons. The indicator slides in steps of
 * screenWidth / tabCount per index. onResume can force the first or second tab when flags on the
 * application object are set, and then clears them.
 */
package com.lanmelin.upairs.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanmelin.upairs.AppManager;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.AnimationHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.views.fragments.CollectFragment;
import com.lanmelin.upairs.views.fragments.CommodityFragment;
import com.lanmelin.upairs.views.fragments.CommunityFragment;
import com.lanmelin.upairs.views.fragments.FragmentSwitcher;
import com.lanmelin.upairs.views.fragments.LoveShowFragment;
import com.lanmelin.upairs.views.fragments.MoreFragment;
import com.umeng.update.UmengUpdateAgent;

public class UpairsMainActivity extends BaseActivity implements View.OnClickListener {

	private FragmentSwitcher fragmentSwitcher;
	private LinearLayout tabBar = null;
	private LinearLayout wishingTab = null;
	private LinearLayout commodityTab = null;
	private LinearLayout personalTab = null;
	private LinearLayout showTab = null;
	private LinearLayout settingTab = null;
	private AnimationHelper tabAnimator = null;
	private LinearLayout currentTab = null;
	private ImageView tabIndicator = null;
	private int screenWidth = 0;
	int selectedIndex = 0;
	/**
	 * Divides screenWidth into equal indicator slots; it must match the five tab views and the
	 * five entries in each icon array.
	 */
	int tabCount = 5;
	/**
	 * Indexed by tab index in the order wishing, commodity, personal, show, setting, matching the
	 * indices passed to switchTab.
	 */
	private int[] normalIcons = { R.drawable.hot_president,
			R.drawable.sale_market, R.drawable.guide_star,
			R.drawable.phantom_lovers, R.drawable.option_setting };
	private int[] selectedIcons = { R.drawable.hot_president_s,
			R.drawable.sale_market_s, R.drawable.guide_star_s,
			R.drawable.phantom_lovers_s, R.drawable.option_setting_s };

	/**
	 * Time of the last Back press that showed the exit prompt; starting at 0 makes the first press
	 * always show the prompt.
	 */
	private long lastBackPressTime = 0L;

	/**
	 * The old tab's icon is reset using the old selectedIndex before that index is overwritten, so
	 * these steps must stay in this order.
	 */
	private void switchTab(int index, LinearLayout tab,
			Class<? extends Fragment> fragmentClass, String tag) {
		((ImageView) currentTab.getChildAt(0))
				.setBackgroundResource(normalIcons[selectedIndex]);
		selectedIndex = index;
		currentTab = tab;
		((ImageView) tab.getChildAt(0))
				.setBackgroundResource(selectedIcons[index]);
		fragmentSwitcher.showFragment(fragmentClass, tag, null);
	}

	private void initUi() {
		setSwipeBackEnabled(false);
		// findViews must come first, because initTabs uses the tab views, the bar and the
		// indicator.
		findViews();
		initTabs();
		bindClickListeners();
		checkUpdate();
	}

	private void checkUpdate() {
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(true);
		UmengUpdateAgent.setDownloadListener(new UpdateDownloadListener(this));
	}

	public void bindClickListeners() {
		wishingTab.setOnClickListener(this);
		commodityTab.setOnClickListener(this);
		personalTab.setOnClickListener(this);
		showTab.setOnClickListener(this);
		settingTab.setOnClickListener(this);
	}

	public void initTabs() {
		this.currentTab = wishingTab;// 初始的tab为心愿
		fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager(),
				R.id.main_fragment_container);
		// The wishing tab starts selected, matching the initial selectedIndex of 0.
		fragmentSwitcher.showFragment(CommunityFragment.class, "wishing", null);
		((ImageView) wishingTab.getChildAt(0))
				.setBackgroundResource(selectedIcons[0]);
		// 初始化动画helper
		tabAnimator = new AnimationHelper();
		// 获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		// 修改tab indicator的宽度
		LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(
				screenWidth / tabCount, LinearLayout.LayoutParams.MATCH_PARENT);
		// The indicator is one slot wide: on a 1080-pixel screen, 1080 / 5 = 216 pixels.
		tabIndicator.setLayoutParams(indicatorParams);
		// Bar height is 100/1136 of the screen height minus 2 dp in pixels: 1920 px tall at
		// density 3 gives 192000 / 1136 = 169, minus 6, which is 163.
		int tabHeight = dm.heightPixels * 100 / 1136 - (int) (2 * dm.density);
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, tabHeight);
		tabBar.setLayoutParams(tabParams);
	}

	public void findViews() {
		tabBar = (LinearLayout) findViewById(R.id.tab_container);
		tabIndicator = (ImageView) findViewById(R.id.tab_indicator);
		showTab = (LinearLayout) findViewById(R.id.love_show_tab);
		commodityTab = (LinearLayout) findViewById(R.id.commodity_tab);
		wishingTab = (LinearLayout) findViewById(R.id.wishing_tab);
		personalTab = (LinearLayout) findViewById(R.id.personal_tab);
		settingTab = (LinearLayout) findViewById(R.id.setting_tab);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results are forwarded, and only to the fragment tagged "personal" if it has been
		// added.
		if (resultCode == RESULT_OK) {
			// 获取fragment
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(
					"personal");
			if (fragment != null) {
				// 调用fragment的onActivityResult方法
				fragment.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	@Override
	public void onBackPressed() {
		long now = System.currentTimeMillis();
		// With presses at 10000 and 11500 ms, the first shows the prompt and the second, 1500 ms
		// later, exits; a press more than 2000 ms later would prompt again.
		if (now - lastBackPressTime > 2000) {
			Toast.makeText(UpairsMainActivity.this, R.string.exit_prompt,
					Toast.LENGTH_SHORT).show();
			lastBackPressTime = System.currentTimeMillis();
		} else {
			AppManager.getInstance().exitApp(UpairsMainActivity.this);
		}
	}

	@Override
	public void onClick(View v) {
		// Tapping the tab that is already current does nothing, not even the animation.
		if (currentTab == v) {
			return;
		}
		// fromX must be read before switchTab changes selectedIndex: moving from index 1 to 3 on a
		// 1080-pixel screen slides from 216 to 648.
		int fromX = screenWidth / tabCount * selectedIndex;
		switch (v.getId()) {
		case R.id.wishing_tab:
			switchTab(0, wishingTab, CommunityFragment.class, "wishing");
			break;
		case R.id.commodity_tab:
			switchTab(1, commodityTab, CommodityFragment.class, "commodity");
			break;
		case R.id.personal_tab:
			// Switches only when getUserInfo(true) returns a user; otherwise selectedIndex stays
			// the same, so the indicator translates to its own position while the tapped icon
			// still scales.
			if (UserSession.getInstance().getUserInfo(true) != null) {
				switchTab(2, personalTab, CollectFragment.class, "personal");
			}
			break;
		case R.id.love_show_tab:
			switchTab(3, showTab, LoveShowFragment.class, "show");
			break;
		case R.id.setting_tab:
			switchTab(4, settingTab, MoreFragment.class, "setting");
			break;
		default:
			break;
		}
		ImageView imageView = (ImageView) ((LinearLayout) v).getChildAt(0);
		tabAnimator.scaleView(imageView, 0.5f, 1.0f, 0.5f, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f, 4.0f, 500);
		tabAnimator.translateView(tabIndicator, fromX, screenWidth / tabCount
				* selectedIndex, 0.0f, 0.0f, 300);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upairs_main);
		initUi();
	}

	@Override
	protected void onPause() {
		// A pending transition stored in TransitionAnim is applied once and then reset, and only
		// when both ids are non-zero.
		if (TransitionAnim.enterAnim != 0 && TransitionAnim.exitAnim != 0) {
			overridePendingTransition(TransitionAnim.enterAnim,
					TransitionAnim.exitAnim);
			TransitionAnim.reset();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forces the first tab and animates it as onClick does, tells the personal fragment the
		// user changed, then clears the flag so this runs once.
		if(((UpairsApplication)getApplicationContext()).isLocating){
			int fromX = screenWidth / tabCount * selectedIndex;
			switchTab(0, wishingTab, CommunityFragment.class, "wishing");
			ImageView imageView = (ImageView) currentTab.getChildAt(0);
			tabAnimator.scaleView(imageView, 0.5f, 1.0f, 0.5f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f, 4.0f, 500);
			tabAnimator.translateView(tabIndicator, fromX, screenWidth / tabCount
					* selectedIndex, 0.0f, 0.0f, 300);

			CollectFragment collectFragment = (CollectFragment) getSupportFragmentManager().findFragmentByTag("personal");
			if(collectFragment!=null){
				collectFragment.markUserChanged();
			}
			((UpairsApplication)getApplicationContext()).isLocating=false;
		}

		// Does the same for the commodity tab; if both flags are set, the locating branch runs
		// first and the screen ends on tab 1.
		if(((UpairsApplication)getApplicationContext()).isSyncing){
			int fromX = screenWidth / tabCount * selectedIndex;
			switchTab(1, commodityTab, CommodityFragment.class, "commodity");
			ImageView imageView = (ImageView) currentTab.getChildAt(0);
			tabAnimator.scaleView(imageView, 0.5f, 1.0f, 0.5f, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f, 4.0f, 500);
			tabAnimator.translateView(tabIndicator, fromX, screenWidth / tabCount
					* selectedIndex, 0.0f, 0.0f, 300);
			((UpairsApplication)getApplicationContext()).isSyncing=false;
		}
	}
}
