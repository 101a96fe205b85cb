/*
 * Single no-argument callback for signalling that an animation has finished.
 */
package com.lanmelin.upairs.widget;

public interface OnAnimationFinishedListener {
    void onFinished();
}
