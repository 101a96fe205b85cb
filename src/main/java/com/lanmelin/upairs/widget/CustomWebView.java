/*
 * WebView that draws a thin horizontal progress bar as one of its own children and keeps parent
 * containers from intercepting its touches. The constructor creates the bar and hands this view to
 * a WebProgressChromeClient. onScrollChanged then moves the bar with every scroll.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

public class CustomWebView extends WebView {
  ProgressBar progressBar;

  public CustomWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
    progressBar =
        new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
    // Full width, 3 pixels tall, placed at (0, 0) in content coordinates.
    progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(
            LayoutParams.MATCH_PARENT, 3, 0, 0));
    addView(progressBar);
    setWebChromeClient(new WebProgressChromeClient(this));
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // if this webview is inside a scrollview, disable scrollview scrolling when content scrolls
    getParent().requestDisallowInterceptTouchEvent(true);
    return super.dispatchTouchEvent(event);
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldX, int oldY) {
    // Moving the bar to the new scroll offset keeps it at the top-left of what is on screen
    // instead of letting it scroll away with the content.
    LayoutParams params = (LayoutParams) progressBar.getLayoutParams();
    params.x = x;
    params.y = y;
    progressBar.setLayoutParams(params);
    super.onScrollChanged(x, y, oldX, oldY);
  }
}
