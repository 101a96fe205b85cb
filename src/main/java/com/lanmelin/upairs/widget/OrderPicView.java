/*
 * Selectable picture tile. It inflates a layout holding a network image with checkmark and
 * highlight overlays. setSelected shows or hides both overlays to match the selected state, and
 * setUrl starts loading the picture through the application's shared image loader.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;

public class OrderPicView extends FrameLayout {

    private Context context;

    private CustomSquareNetworkImageView picture;

    private ImageView checkMark;

    private ImageView highlight;

    public OrderPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public OrderPicView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pair_choice_list_item, this);

        picture = (CustomSquareNetworkImageView) findViewById(R.id.nisv_order_picture);
        checkMark = (ImageView) findViewById(R.id.iv_order_pic_checkmark);
        highlight = (ImageView) findViewById(R.id.iv_order_pic_highlight);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            checkMark.setVisibility(View.VISIBLE);
            highlight.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden overlays take no part in layout.
            checkMark.setVisibility(View.GONE);
            highlight.setVisibility(View.GONE);
        }
    }

    public void setUrl(String url) {
        // If the image view has no size yet, CustomSquareNetworkImageView postpones the request
        // until its next layout pass.
        picture.setImageUrl(url, UpairsApplication.getInstance().imageLoader);
    }
}
