package com.lanmelin.upairs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * Layout params built from XML attributes, handled entirely by Gallery.LayoutParams.
 */
public class FancyCoverFlow$LayoutParams extends Gallery.LayoutParams {
    public FancyCoverFlow$LayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
