/*
 * Grid of OrderPicView tiles, four per row, with a single selection. setData appends one tile per
 * URL. onMeasure sizes the rows and computes an even spacing that onLayout then uses, so placement
 * depends on the measure pass having run first. A click moves the selection and passes the tile's
 * URL and the stored title to the listener.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanmelin.upairs.utils.FormatUtils;

public class OrderPicViewGroup extends ViewGroup implements View.OnClickListener {

    private Context context;

    /**
     * Pixel gap at the edges and between tiles; it starts at 25 and every onMeasure recomputes it.
     */
    private int spacing = 25;

    private OrderPicView selectedView;

    private String title;

    private TwoStringListener listener;

    public OrderPicViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public OrderPicViewGroup(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
    }

    public void setClickListener(TwoStringListener listener, String title) {
        this.listener = listener;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        String url = (String) v.getTag();
        // Clicking the already selected tile clears its selection and then sets it again, so the
        // tile stays selected and the listener still fires.
        if (selectedView == null) {
            selectedView = (OrderPicView) v;
            selectedView.setSelected(true);
        } else {
            selectedView.setSelected(false);
            v.setSelected(true);
            selectedView = (OrderPicView) v;
        }
        if (listener != null) {
            listener.onPairSelected(url, title);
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

            // Column is i % 4 and row is i / 4. With spacing 56 and tiles 200 wide, i = 5 lands in
            // column 1 at left 56 + 256 = 312.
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
            // Each visible child is measured without constraints; the size kept is that of the
            // last visible child.
            childView.measure(modeWidth, modeHeight);
            childViewWidth = childView.getMeasuredWidth();
            childViewHeight = childView.getMeasuredHeight();
        }

        // Five equal gaps, one at each edge and three between columns. Example: width 1080 with
        // tiles 200 wide gives (1080 - 800) / 5 = 56.
        spacing = (width - childViewWidth * 4) / (5);

        // Rows are childCount / 4 rounded up: six tiles give two rows and a height of 2 *
        // (tileHeight + 56) + 56.
        int rows = childCount / 4;
        if (childCount % 4 != 0) {
            rows++;
        }
        int height = rows * (childViewHeight + spacing) + spacing;

        setMeasuredDimension(width, height);
    }

    public void setData(String[] data) {
        for (int i = 0; i < data.length; i++) {
            // Each call appends tiles after any already present.
            OrderPicView picView = new OrderPicView(context);
            String url = data[i];
            // The tile shows the thumbnail form of the URL, while the tag keeps the URL as given,
            // which is what onClick reports.
            picView.setUrl(FormatUtils.toThumbnailUrl(url));
            picView.setSelected(false);
            picView.setOnClickListener(this);
            picView.setTag(url);
            addView(picView);
        }

        requestLayout();
    }
}
