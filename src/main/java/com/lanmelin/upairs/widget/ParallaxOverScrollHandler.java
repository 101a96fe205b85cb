/*
 * Turns touch over-scroll of a ParallaxScollListView into header stretching and refresh progress
 * while the image is no taller than parallaxHeight. Each pull adds to scrollOffset, and
 * refreshProgress fills as that offset nears the image width. The header height moves between
 * imageHeight and parallaxHeight.
 */
package com.lanmelin.upairs.widget;

class ParallaxOverScrollHandler implements OnOverScrollListener {

	final ParallaxScollListView listView;

	ParallaxOverScrollHandler(ParallaxScollListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onOverScrolled(int scrollX, int scrollY, int clampedX, int clampedY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {

		if (listView.parallaxImageView.getHeight() <= listView.parallaxHeight && isTouchEvent) {

			// A negative scrollY grows the offset threefold: scrollY -10 adds 30.
			listView.scrollOffset += (-scrollY) * 3;

			// 刷新头部进度条: 累计下拉距离达到控件宽度时，进度条为最大值
			float percent = (float) listView.scrollOffset / listView.parallaxImageView.getWidth();
			if (percent > 1.0) {
				percent = 1.0f;
			}

			listView.refreshProgress.setProgress(Math.round(percent * listView.refreshProgress.getMax()));

			if (scrollY < 0) {

				if (listView.parallaxImageView.getHeight() - scrollY / 2 >= listView.imageHeight) {

					// Half the pull is added, capped at parallaxHeight: height 400 and scrollY -20
					// give 410.
					listView.parallaxImageView.getLayoutParams().height = listView.parallaxImageView.getHeight() - scrollY / 2 < listView.parallaxHeight ? listView.parallaxImageView.getHeight() - scrollY / 2 : listView.parallaxHeight;
					listView.parallaxImageView.requestLayout();
				}

			} else {

				if (listView.parallaxImageView.getHeight() > listView.imageHeight) {

					listView.parallaxImageView.getLayoutParams().height = listView.parallaxImageView.getHeight() - scrollY > listView.imageHeight ? listView.parallaxImageView.getHeight() - scrollY : listView.imageHeight;
					listView.parallaxImageView.requestLayout();
					// Returns true only while the header shrinks back toward imageHeight.
					return true;
				}
			}
		}

		return false;
	}
}
