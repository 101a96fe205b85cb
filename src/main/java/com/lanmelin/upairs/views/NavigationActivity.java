/*
 * First-run guide that shows three inflated pages in a ViewPager, with one image for the current
 * page and one for the next page. initViews must run before initPages, which builds the page list,
 * sets the adapter and the starting indicators, and starts the frame animation on the third page.
 * bindListeners then uses that page list. Page changes reach setCurrentPage through the static
 * selectPage, which keeps currentPage and both indicators in step. The animation stops in onPause
 * and restarts in onResume.
 */
package com.lanmelin.upairs.views;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.lanmelin.upairs.R;

import java.util.ArrayList;

public class NavigationActivity extends BaseActivity {

    private static final String TAG = NavigationActivity.class.getSimpleName();
    /**
     * ViewPager used to scroll between the pages.
     */
    private ViewPager viewPager;
    /**
     * Layout inflater.
     */
    private LayoutInflater inflater;
    /**
     * All the pages.
     */
    ArrayList<View> pages;
    /**
     * Next page indicator.
     */
    ImageView nextIndicator;
    /**
     * Current page indicator.
     */
    ImageView currentIndicator;
    /**
     * Current page selected.
     */
    int currentPage;
    /**
     * Resources of indicators.
     */
    private int[] indicatorDrawables = new int[]{R.drawable.indicator_one, R.drawable.indicator_two, R.drawable.indicator_three};
    /**
     * Animation drawable.
     */
    private AnimationDrawable frameAnimation;
    /**
     * Animated image view.
     */
    private ImageView animatedView;

    /**
     * The page must be 0 to 2, because updateCurrentIndicator indexes indicatorDrawables directly
     * and any other value throws.
     */
    private void setCurrentPage(int page) {
        currentPage = page;
        updateCurrentIndicator(page);
        updateNextIndicator(page);
    }

    /**
     * Lets the page listener select a page.
     */
    static void selectPage(NavigationActivity activity, int page) {
        activity.setCurrentPage(page);
    }

    private void updateNextIndicator(int index) {
        // The last page has no next indicator. Index 0 shows indicator_two and index 1 shows
        // indicator_three.
        if (index >= 2) {
            // Resource id 0 removes the background, so the next indicator disappears.
            nextIndicator.setBackgroundResource(0);
        } else {
            nextIndicator.setBackgroundResource(indicatorDrawables[index + 1]);
        }
    }

    private void updateCurrentIndicator(int index) {
        currentIndicator.setBackgroundResource(indicatorDrawables[index]);
    }

    public void bindListeners() {
        // The start button sits on the third page (index 2), so initPages must fill pages first.
        pages.get(2).findViewById(R.id.nav_btn_start).setOnClickListener(new NavigationClickListener(this));
        viewPager.setOnPageChangeListener(new NavigationPageListener(this));
    }

    public void initPages() {
        inflater = getLayoutInflater();
        pages = new ArrayList<View>();
        pages.add(inflater.inflate(R.layout.activity_navigation_item1, null));
        pages.add(inflater.inflate(R.layout.activity_navigation_item2, null));
        pages.add(inflater.inflate(R.layout.activity_navigation_item3, null));
        viewPager.setAdapter(new NavigationPagerAdapter(this));
        nextIndicator.setBackgroundResource(R.drawable.indicator_two);
        currentIndicator.setBackgroundResource(R.drawable.indicator_one);
        animatedView = (ImageView) pages.get(2).findViewById(R.id.nav_anim_image);
        // The cast requires the third page's image drawable to be an AnimationDrawable; it starts
        // at once, before that page is visible.
        frameAnimation = (AnimationDrawable) animatedView.getDrawable();
        if (!frameAnimation.isRunning()) {
            frameAnimation.start();
        }
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.navigation_pager);
        nextIndicator = (ImageView) findViewById(R.id.nav_indicator_next);
        currentIndicator = (ImageView) findViewById(R.id.nav_indicator_current);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);
        setSwipeBackEnabled(false);
        initViews();
        initPages();
        bindListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // frameAnimation is set during onCreate, which runs before any onPause.
        frameAnimation.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the animation only when it is stopped, which onPause does.
        if (frameAnimation != null) {
            if (!frameAnimation.isRunning()) {
                frameAnimation.start();
            }
        }
    }
}
