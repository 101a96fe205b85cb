/*
 * Package-private single-method callback that takes one MotionEvent.
 */
package com.lanmelin.upairs.widget;

import android.view.MotionEvent;

interface OnTouchEventListener {
    void onTouchEvent(MotionEvent ev);
}
