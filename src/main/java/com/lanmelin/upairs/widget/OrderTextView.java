/*
 * Selectable text option: a label inside a container, plus a checkmark icon. setSelected passes
 * the selected state to the label and the container, so any state-based drawables or colors they
 * use follow it. The checkmark shows only while the option is selected.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.R;

public class OrderTextView extends FrameLayout {

    private Context context;
    private TextView textView;
    private FrameLayout container;
    private ImageView checkIcon;

    public OrderTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public OrderTextView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.text_choice_item_layout, this);

        textView = (TextView) findViewById(R.id.tv_order_text);
        checkIcon = (ImageView) findViewById(R.id.iv_order_text_checkmark);
        container = (FrameLayout) findViewById(R.id.fl_order_text_container);

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        this.textView.setSelected(selected);
        this.container.setSelected(selected);
        if (selected) {
            checkIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE hides the checkmark without reserving its space.
            checkIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Sets only the label; the owning group keeps its own copy of the text as this view's tag.
     */
    public void setText(String text) {
        textView.setText(text);
    }
}
