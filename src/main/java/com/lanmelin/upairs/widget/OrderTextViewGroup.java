/*
 * Grid of OrderTextView options, four per row, with one selected at a time. setData appends one
 * option per string. onMeasure derives a spacing from the width that onLayout reuses to place the
 * options, so layout relies on a prior measure pass. A click moves the selection and passes the
 * option's text and the stored title to the callback.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class OrderTextViewGroup extends ViewGroup implements View.OnClickListener {

    private Context context;

    /**
     * Pixel gap at the edges and between options; it is 25 until the first onMeasure overwrites
     * it.
     */
    private int spacing = 25;

    private OrderTextView selectedView;

    private TwoStringCallback listener;

    private String title;

    public OrderTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OrderTextViewGroup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
    }

    public void setClickListener(TwoStringCallback listener, String title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // The tag is the option's own text, set in setData.
        String text = (String) v.getTag();
        // Clicking the option that is already selected leaves it selected and still fires the
        // callback.
        if (selectedView == null) {
            selectedView = (OrderTextView) v;
            selectedView.setSelected(true);
        } else {
            selectedView.setSelected(false);
            v.setSelected(true);
            selectedView = (OrderTextView) v;
        }
        if (listener != null) {
            listener.onPairChanged(text, title);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int marginLeft = spacing;
        int marginTop = spacing;

        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == View.GONE) {
                continue;
            }
            int childWidth = childView.getMeasuredWidth();
            int childHeight = childView.getMeasuredHeight();

            // Column is i % 4 and row is i / 4; the fifth option (i = 4) starts the second row at
            // the left margin.
            int left = marginLeft + (spacing + childWidth) * (i % 4);
            int top = marginTop + (spacing + childHeight) * (i / 4);
            int right = left + childWidth;
            int bottom = top + childHeight;
            childView.layout(left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int modeWidth;
        int modeHeight;

        int childViewWidth = 0;
        int childViewHeight = 0;

        final int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            modeWidth = MeasureSpec.UNSPECIFIED;
            modeHeight = MeasureSpec.UNSPECIFIED;
            // Options are measured without constraints; the size kept is that of the last visible
            // option.
            childView.measure(modeWidth, modeHeight);
            childViewWidth = childView.getMeasuredWidth();
            childViewHeight = childView.getMeasuredHeight();
        }

        // Example: width 720 with options 150 wide gives (720 - 600) / 5 = 24, an equal gap at
        // both edges and between the four columns.
        spacing = (width - childViewWidth * 4) / (5);

        // childCount / 4 rounded up: nine options give three rows.
        int rows = childCount / 4;
        if (childCount % 4 != 0) {
            rows++;
        }
        int height = rows * (childViewHeight + spacing) + spacing;

        setMeasuredDimension(width, height);
    }

    public void setData(String[] data) {
        // Each call appends options after any already present.
        for (int i = 0; i < data.length; i++) {
            OrderTextView textView = new OrderTextView(context);
            String text = data[i];
            textView.setText(text);
            textView.setSelected(false);
            textView.setOnClickListener(this);
            textView.setTag(text);
            addView(textView);
        }

        requestLayout();
    }
}
