/*
 * Wraps an inflated image together with a delete icon. Callers set the image, show or hide the
 * icon, and register an OnDeleteListener. The deleteMode flag is only stored and returned here,
 * and nothing in this class reads it.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanmelin.upairs.R;

public class WishHelpingImageLayout extends LinearLayout {
	
	private Context context;
	private ImageView imageView;
	private ImageView deleteView;
	
	/**
	 * Package-private, and never read within this class.
	 */
	OnDeleteListener deleteListener;
	
	private boolean deleteMode = false;
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * initView attaches it to the delete icon.
	 */
	private OnClickListener deleteClickListener = new DeleteClickListener(this);
	
	public WishHelpingImageLayout(Context context) {
		super(context);
		this.context = context;
		initView();
	}
	
	public WishHelpingImageLayout(Context context, AttributeSet attrs){
		super(context, attrs);  
		this.context = context;
	    initView();  
	}
	
	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.item_wish_helping_img, this);
		imageView = (ImageView)findViewById(R.id.wish_helping_image);
		deleteView = (ImageView)findViewById(R.id.wish_helping_image_delete);
		deleteView.setOnClickListener(deleteClickListener);
	}
	
	public void showDeleteView() {
		// Only a GONE icon is made visible. An INVISIBLE icon stays INVISIBLE, and repeated calls
		// change nothing.
		if (deleteView.getVisibility() == View.GONE) {
			deleteView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideDeleteView() {
		// Only a VISIBLE icon is hidden, so an INVISIBLE one is left as it is.
		if (deleteView.getVisibility() == View.VISIBLE) {
			deleteView.setVisibility(View.GONE);
		}
	}
	
	public boolean getDeleteMode() {
		return deleteMode;
	}
	
	public ImageView getDeleteView() {
		return deleteView;
	}
	
	public void setDeleteMode(boolean flag) {
		deleteMode = flag;
	}
	
	public void setImageBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}
	
	public void setImageResource(int resId) {
		imageView.setImageResource(resId);
	}
	
	public void setOnDeleteListener(OnDeleteListener deleteListener) {
		this.deleteListener = deleteListener;
	}
}
