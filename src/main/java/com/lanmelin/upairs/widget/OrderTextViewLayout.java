/*
 * Titled section holding an OrderTextViewGroup; the data and the selection callback are forwarded
 * to that group.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;

public class OrderTextViewLayout extends LinearLayout {

    private Context context;

    private OrderTextViewGroup textGroup;

    private TextView titleView;

    public OrderTextViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public OrderTextViewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.text_choice_view_layout, this);

        titleView = (TextView) findViewById(R.id.tv_order_title);
        textGroup = (OrderTextViewGroup) findViewById(R.id.otvg_order_text);
    }

    public void setData(String[] data) {
        // The group appends one option per string on each call.
        textGroup.setData(data);
    }

    public void setOnClickTextListener(TwoStringCallback callback) {
        // The title text is read at this moment and fixed in the group, so call setTitle first; a
        // later setTitle does not change what the callback receives.
        String title = titleView.getText().toString();
        textGroup.setClickListener(callback, title);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

}
