/*
 * Inflates a fixed item layout into this LinearLayout and offers setters for a square network
 * image and an overlay label. Both constructors store the context and then run initViews, so the
 * child views exist before any setter is called.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;

public class WishDetailItemPicLayout extends LinearLayout {
	private Context context;
	private CustomSquareNetworkImageView imageView;
	private WishListRotateView rotateView;
	
	public WishDetailItemPicLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public WishDetailItemPicLayout(Context context, AttributeSet attrs){
		super(context, attrs);  
		this.context = context;
	    initViews();  
	}
	
	private void initViews(){
		// Passing this as the root attaches the inflated children directly to this layout, which
		// is why the findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.item_wish_detail_imgs, this);
		
		rotateView = (WishListRotateView)findViewById(R.id.wish_detail_item_image_rotate);
		imageView = (CustomSquareNetworkImageView)findViewById(R.id.wish_detail_item_image);
		imageView.setDefaultImage(true);
	}
	
	public void setImageUrl(String url) {
		imageView.setImageUrl(url, UpairsApplication.getInstance().imageLoader);
	}
	
	public void setRotateText(String text) {
		rotateView.setText(text);
	}
	
	public void setRotateViewVisiable(boolean flag) {
		// GONE rather than INVISIBLE, so a hidden label takes up no space in the layout.
		int visibility = flag ? View.VISIBLE : View.GONE;
		
		rotateView.setVisibility(visibility);
	}
}
