/*
 * A LinearLayout that, once inflated from XML, appends five star images in the normal state. On
 * each layout pass it gives every child a margin of starMargin on both sides. setRatingCount
 * switches the first count stars to the pressed image by child index, so it must run after
 * inflation. The count should not exceed the number of children.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmelin.upairs.R;

public class RatingLayout extends LinearLayout {
	
	public RatingLayout(Context context) {
		super(context);
	}
	
	/**
	 * Starting value only; no star is drawn as pressed until setRatingCount is called.
	 */
	private int ratingCount = 2;
	/**
	 * Left and right margin in pixels for every star.
	 */
	private int starMargin = 1;
	
	public RatingLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private void addStars(){
		for(int index=0;index<5;++index){
			ImageView starImg = new ImageView(getContext());
			starImg.setImageResource(R.drawable.icon_star_normal);
			addView(starImg);
		}		
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The stars are added after any XML children, and onLayout casts every child to ImageView.
		addStars();
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		for (int index=0;index<getChildCount();++index){
			ImageView img = (ImageView) getChildAt(index);
			// 边距已设好时不再请求布局，否则每次布局都会引起下一次布局
			boolean marginSet = ((LinearLayout.LayoutParams)img.getLayoutParams()).leftMargin == starMargin;
			((LinearLayout.LayoutParams)img.getLayoutParams()).leftMargin = starMargin;
			((LinearLayout.LayoutParams)img.getLayoutParams()).rightMargin = starMargin;
			if (!marginSet) {
				img.requestLayout();
			}
		}
	}
	
	public void setRatingCount(int count){
		this.ratingCount = count;
		for(int index=0;index<ratingCount;++index){
			ImageView img = (ImageView) getChildAt(index);
			img.setImageResource(R.drawable.icon_star_pressed);
		}
	}
}
