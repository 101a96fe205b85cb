/*
 * Gallery that shrinks each child according to how far its center lies from the gallery's center,
 * and turns every fling into a one-item step. getChildStaticTransformation builds a scale matrix
 * from actionDistance, unselectedScale and scaleDownGravity, which the setters change at any time.
 * onFling forwards arrow-key presses to Gallery.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class FancyCoverFlow extends Gallery {
    private int actionDistance;
    private float unselectedScale = 0.99f;
    private float scaleDownGravity = 0.5f;

    public FancyCoverFlow(Context context) {
        super(context);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setSpacing(0);
        setActionDistance(Integer.MAX_VALUE);
    }

    public int getActionDistance() {
        return actionDistance;
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {
        if (Build.VERSION.SDK_INT >= 16) child.invalidate();
        int galleryWidth = getWidth();
        int galleryCenter = galleryWidth / 2;

        int childWidth = child.getWidth();
        int childHeight = child.getHeight();
        int childCenter = child.getLeft() + childWidth / 2;

        // Integer.MAX_VALUE, set by init, means the distance is derived from the widths. Example:
        // gallery 1000 and child 200 give (1000 + 200) / 2 = 600; a child centered at 800 has
        // offset 300, so effectScale is 0.5, clamped to [-1, 1].
        int actionDistance = this.actionDistance == Integer.MAX_VALUE ?
                (int) ((galleryWidth + childWidth) / 2f) : this.actionDistance;
        float effectOffset = childCenter - galleryCenter;
        float effectScale = 1 / (float) actionDistance * effectOffset;
        effectScale = Math.min(1f, Math.max(-1f, effectScale));

        Matrix child_matrix = t.getMatrix();
        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (unselectedScale != 1) {
            // Continuing the example, scale = 1 + (0.99 - 1) * 0.5 = 0.995. A centered child keeps
            // scale 1, and one at or past the action distance gets unselectedScale.
            float scale = 1f + (unselectedScale - 1f) * Math.abs(effectScale);

            // Translate, scale, translate back: the scale pivots on the child's horizontal center
            // and at scaleDownGravity of its height, so 0.5 shrinks toward the middle and 1 toward
            // the bottom edge.
            child_matrix.preTranslate(-(childWidth / 2f), -(childHeight * scaleDownGravity));

            child_matrix.postScale(scale, scale);

            child_matrix.postTranslate(childWidth / 2f, childHeight * scaleDownGravity);
        }
        return true;
    }

    public float getScaleDownGravity() {
        return scaleDownGravity;
    }

    public void setScaleDownGravity(float scaleDownGravity) {
        this.scaleDownGravity = scaleDownGravity;
    }

    public float getUnselectedScale() {
        return unselectedScale;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Flinging right (positive velocityX) steps to the previous item and flinging left to the
        // next, one item per fling whatever its speed.
        if (velocityX > 0) {
            super.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            super.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return false;
    }

    public void setActionDistance(int actionDistance) {
        this.actionDistance = actionDistance;
    }

    public void setUnselectedScale(float scale) {
        unselectedScale = scale;
    }

    public static class LayoutParams extends Gallery.LayoutParams {
        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
