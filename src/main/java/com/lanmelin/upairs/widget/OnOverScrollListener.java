/*
 * Package-private callback whose parameters mirror View.overScrollBy, giving a listener each
 * over-scroll step and taking back a boolean.
 */
package com.lanmelin.upairs.widget;

interface OnOverScrollListener {

    boolean onOverScrolled(int deltaX, int deltaY, int scrollX,
                                        int scrollY, int scrollRangeX, int scrollRangeY,
                                        int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent);
}
