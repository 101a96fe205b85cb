/*
 * Standalone View that draws a diagonal corner band with rotated white text at its top-right. It
 * asks for a 50dp square. Its color falls back to wish_request_yellow while unset, and its text is
 * empty until setText is called. The Paint is rebuilt in every onDraw, used by drawLabel and then
 * reset.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.utils.DisplayUtils;

/**
 * Description: 带角标的帮帮View
 *
 */

public class WishListRotateView extends View {

    private Paint paint;
    /**
     * 0 means unset, and initPaint swaps in the resource color. After that the value is nonzero,
     * so the lookup happens only once.
     */
    private int color = 0x0000;
    private int rotateAngle = 0;
    private String text = "";
    private Context context;

    public WishListRotateView(Context context) {
        super(context);
        this.context = context;
    }

    public WishListRotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public WishListRotateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    private void initPaint() {
        paint = new Paint();
        // Scaled by the sp conversion, so the label follows the user's font size setting.
        paint.setTextSize(DisplayUtils.spToPx(context, 12));
        rotateAngle = 45;

        if (color == 0x0000) {
            color = getResources().getColor(R.color.wish_request_yellow);
        }
    }

    public void drawLabel(Canvas canvas) {

        int left;
        int top;

        // The text anchor is 33dp from the right edge and 9dp down, and it doubles as the rotation
        // pivot.
        left = getWidth() - DisplayUtils.dipToPx(context, 33);
        top = DisplayUtils.dipToPx(context, 9);

        paint.setColor(color);

        // 画角标色带
        Path path = new Path();

        // The band spans 50dp to 20dp left of the corner along the top, then 20dp to 50dp down the
        // right edge. With the view's default 50dp square, it runs from the top edge to the right
        // edge.
        path.moveTo(getWidth() - DisplayUtils.dipToPx(context, 50), 0);// 此点为多边形的起点
        path.lineTo(getWidth() - DisplayUtils.dipToPx(context, 20), 0);
        path.lineTo(getWidth(), DisplayUtils.dipToPx(context, 20));
        path.lineTo(getWidth(), DisplayUtils.dipToPx(context, 50));
        canvas.drawPath(path, paint);
        path.close();

        canvas.save();
        // Rotating 45 degrees about the anchor makes the text follow the band's slope. restore
        // then undoes the rotation.
        if (rotateAngle != 0) {
            canvas.rotate(rotateAngle, left, top);
        }
        paint.setColor(Color.WHITE);
        canvas.drawText(text, left, top, paint);

        canvas.restore();
        paint.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        initPaint();
        drawLabel(canvas);
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps an EXACTLY size and uses 50dp when UNSPECIFIED. For AT_MOST it takes
        // the smaller value: at density 2 (100px wanted) under AT_MOST 40px, the result is 40.
        int needHeight = DisplayUtils.dipToPx(context, 50);
        int needWidth = DisplayUtils.dipToPx(context, 50);
        int width = resolveSize(needWidth, widthMeasureSpec);
        int height = resolveSize(needHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
