/*
 * Receives the clicked image view and its index, as forwarded by ImageClickListener.
 */
package com.lanmelin.upairs.widget;

import android.view.View;

public interface OnImageClickCallback {

    public void onImageClick(View v, int position);
}
