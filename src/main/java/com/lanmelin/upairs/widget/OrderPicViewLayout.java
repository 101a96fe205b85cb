/*
 * Titled section that stacks a title above an OrderPicViewGroup and forwards the data and the
 * click listener to that group.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;

public class OrderPicViewLayout extends LinearLayout {

    private Context context;

    private OrderPicViewGroup picGroup;

    private TextView titleView;

    public OrderPicViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();

    }

    public OrderPicViewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.pair_choice_view_layout, this);

        titleView = (TextView) findViewById(R.id.tv_order_title);
        picGroup = (OrderPicViewGroup) findViewById(R.id.opvg_order_picture);
    }

    public void setData(String[] data) {
        // The group appends one tile per URL on each call.
        picGroup.setData(data);
    }

    public void setOnClickPicListener(TwoStringListener listener) {
        // The title is read now and copied into the group, so call setTitle before this; a later
        // setTitle does not reach the listener.
        String title = titleView.getText().toString();
        picGroup.setClickListener(listener, title);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
