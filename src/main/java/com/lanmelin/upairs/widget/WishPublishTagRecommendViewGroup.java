/*
 * Flow layout for recommended tags that wraps to a new row when a tag no longer fits. onMeasure
 * measures each visible child at its natural size and counts rows with the same wrap rule that
 * onLayout later uses. Visible children are placed left to right with 5px gaps. Height is derived
 * from one child's height, so tags are expected to share a height.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.lanmelin.upairs.utils.Logger;

/**
 * Description: 推荐标签的流式布局，一行放不下时换行
 */

public class WishPublishTagRecommendViewGroup extends ViewGroup {

    private static final String TAG = WishPublishTagRecommendViewGroup.class.getSimpleName();
    private Context context;
    /**
     * Shared by both passes, and each pass resets it to 1 before counting.
     */
    private int rowCount = 1;

    public WishPublishTagRecommendViewGroup(Context context) {
        super(context);
        this.context = context;
    }

    public WishPublishTagRecommendViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Logger.logDebug(TAG, "changed = " + changed + " left = " + left + " top = " + top +
                " right = " + right + " botom = " + bottom);
        rowCount = 1;
        // 5px follows each tag horizontally and precedes each row vertically.
        final int space = 5;
        int startX = 0;
        int count = getChildCount();
        int row = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // A gone tag takes no place in the rows.
            if(view.getVisibility() == GONE) {
                continue;
            }
            int vw = view.getMeasuredWidth();
            int vh = view.getMeasuredHeight();
            // startX is the right edge of the current child.
            startX = startX + vw + space;
            // t is the child's bottom. Example with 40px tags: row 0 spans 5 to 45, and row 1
            // spans 50 to 90.
            int t = (vh + space) * row + space + vh;
            // When the right edge passes the width, the child moves to x 0 of the next row.
            if(startX > right - left) {
                startX = vw + space;
                row = row + 1;
                rowCount = rowCount + 1;
                t = (vh + space) * row + space + vh;
            }
            view.layout(startX - vw, t - vh, startX, t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec's size, whatever its mode.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int childHeight = 0;
        // Rows are counted here as onLayout wraps them, so the height fits every row.
        int startX = 0;
        rowCount = 1;
        for(int i = 0; i < childCount; i ++) {
            View view = getChildAt(i);
            if(view.getVisibility() == GONE) {
                continue;
            }
            // The raw UNSPECIFIED constant used as a spec lets each tag report its natural size.
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            childHeight = view.getMeasuredHeight();
            startX = startX + view.getMeasuredWidth() + 5;
            if(startX > width) {
                startX = view.getMeasuredWidth() + 5;
                rowCount = rowCount + 1;
            }
        }
        // Example: two rows of 40px tags give (40 + 5) * 2 = 90, which matches the bottom onLayout
        // gives row 1.
        childHeight = childHeight + 5;
        // The height is the last visible child's height plus 5, times the number of rows.
        setMeasuredDimension(width, childHeight * rowCount);
    }
}
