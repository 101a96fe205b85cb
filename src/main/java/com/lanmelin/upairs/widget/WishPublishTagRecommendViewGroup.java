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
        final int space = 5;
        int startX = 0;
        int count = getChildCount();
        int cl = 0;
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            int vw = view.getMeasuredWidth();
            int vh = view.getMeasuredHeight();
            startX = startX + vw + space;
            // t is the child's bottom edge. With vh 40, row 0 spans 5 to 45 and row 1 spans 50 to
            // 90.
            int t = (vh + space) * cl + space + vh;
            if(startX > right - left) {
                startX = vw + space;
                cl = cl + 1;
                rowCount = rowCount + 1;
                t = (vh + space) * cl + space + vh;
            }
            view.layout(startX - vw, t - vh, startX, t);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = getChildCount();
        int childHeight = 0;
        for(int i = 0; i < childCount; i ++) {
            View view = getChildAt(i);
            if(view.getVisibility() == GONE) {
                continue;
            }
            view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            childHeight = view.getMeasuredHeight();
        }
        childHeight = childHeight + 5;
        // The height is the last visible child's height plus 5, times the rowCount from the
        // previous layout pass. The first measure therefore assumes one row.
        setMeasuredDimension(width, childHeight * rowCount);
    }
}
