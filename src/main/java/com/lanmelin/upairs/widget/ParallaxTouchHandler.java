/*
 * On finger release, animates the parallax header back to imageHeight over 300 ms and clears the
 * pull offset. If the progress bar was full, it marks refreshing and calls
 * beginRefreshListener.onFinished.
 */
package com.lanmelin.upairs.widget;

import android.view.MotionEvent;

class ParallaxTouchHandler implements OnTouchEventListener {

	final ParallaxScollListView listView;

	ParallaxTouchHandler(ParallaxScollListView listView) {
		this.listView = listView;
	}

	@Override
	public void onTouchEvent(MotionEvent event) {

		if (event.getAction() == MotionEvent.ACTION_UP) {

			// imageHeight - 1 < height means height >= imageHeight, so an unstretched header also
			// gets the animation.
			if (listView.imageHeight - 1 < listView.parallaxImageView.getHeight()) {

				// 释放Image
				ListItemHeightAnimation animation = new ListItemHeightAnimation(listView, listView.parallaxImageView, listView.imageHeight);
				animation.setDuration(300);
				listView.parallaxImageView.startAnimation(animation);
			}

			listView.scrollOffset = 0;

			// 释放刷新： 进度条达到最大值，释放图片后, 开始刷新，执行接口
			if (listView.refreshProgress.getProgress() == listView.refreshProgress.getMax()) {
				listView.refreshProgress.setIndeterminate(true);
				listView.refreshing = true;
				listView.beginRefreshListener.onFinished();
			}
		}

	}

}
