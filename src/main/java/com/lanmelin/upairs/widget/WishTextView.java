/*
 * Inflates view_wish_text_view into this LinearLayout and passes setText to the TextView it
 * contains.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;

/**
 * Description: 显示帮帮文字
 *
 */

public class WishTextView extends LinearLayout {

    private Context context;
    private TextView textView;

    public WishTextView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WishTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Both constructors run this, so textView is set before setText can be called.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_wish_text_view, this);
        textView = (TextView) findViewById(R.id.wish_text_view);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
