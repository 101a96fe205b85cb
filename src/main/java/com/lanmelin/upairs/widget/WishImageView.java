/*
 * Inflates view_wish_image_view into this LinearLayout and shows one network image through the
 * application's shared imageLoader. setImageList makes a click anywhere on the view go to an
 * ImageListClickListener that carries the whole list and the starting index.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;

import java.util.ArrayList;

/**
 * Description: 显示帮帮图片
 *
 */

public class WishImageView extends LinearLayout {

    Context context;
    private CustomSelfFitNetworkImageView imageView;

    public WishImageView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WishImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // This is inflated with this view as root, so the layout's views become its children. Both
        // constructors run it, so imageView exists before setImageUrl is called.
        LayoutInflater.from(context).inflate(R.layout.view_wish_image_view, this);
        imageView = (CustomSelfFitNetworkImageView) findViewById(R.id.wish_image_view);
    }

    public void setImageList(ArrayList<String> images, int position) {
        // Each call replaces the previous click listener with a new one.
        WishImageView.this.setOnClickListener(new ImageListClickListener(this, images, position));
    }

    public void setImageUrl(String url) {
        imageView.setImageUrl(url, UpairsApplication.getInstance().imageLoader);
    }
}
