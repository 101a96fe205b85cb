/*
 * Draws a diagonal corner band with rotated white text at the top-right of a LinearLayout card.
 * The Paint is rebuilt on every onDraw and reset afterwards. The band is drawn before
 * super.onDraw. As a ViewGroup, it only reaches onDraw when it draws itself, for instance when it
 * has a background.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.utils.DisplayUtils;

/**
 * Description: 右上角带斜角标的帮帮卡片
 *
 */

public class WishListLinearLayout extends LinearLayout {

    private Paint paint;
    /**
     * 0 means unset, and initPaint replaces it with the wish_request_yellow resource. So
     * setColor(0) cannot give a transparent band.
     */
    private int color = 0x0000;
    private int rotateAngle = 0;
    private String text = "征集中";
    private Context context;

    public WishListLinearLayout(Context context) {
        super(context);
        this.context = context;
    }

    public WishListLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    private void initPaint() {
        paint = new Paint();
        // The text size is in raw pixels, while the band geometry is in dp.
        paint.setTextSize(23f);
        rotateAngle = 45;

        if (color == 0x0000) {
            color = getResources().getColor(R.color.wish_request_yellow);
        }
    }

    public void drawLabel(Canvas canvas) {

        int left;
        int top;

        // The text anchor sits 31dp left of the right edge and 10dp down, and it is also the
        // rotation pivot.
        left = getWidth() - DisplayUtils.dipToPx(context, 31);
        top = DisplayUtils.dipToPx(context, 10);

        paint.setColor(color);

        // 画角标色带
        Path path = new Path();

        // Example at density 1 with width 300: the points are (250,0), (280,0), (300,20) and
        // (300,50). The fill closes the shape back to the start, giving a slanted band across the
        // corner.
        path.moveTo(getWidth() - DisplayUtils.dipToPx(context, 50), 0);// 此点为多边形的起点
        path.lineTo(getWidth() - DisplayUtils.dipToPx(context, 20), 0);
        path.lineTo(getWidth(), DisplayUtils.dipToPx(context, 20));
        path.lineTo(getWidth(), DisplayUtils.dipToPx(context, 50));
        canvas.drawPath(path, paint);
        path.close();

        // The save/restore pair keeps the 45-degree rotation, which lines the text up with the
        // band, from affecting anything drawn afterwards.
        canvas.save();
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

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
