/*
 * Single-method callback that passes along the View that was selected.
 */
package com.lanmelin.upairs.widget;

import android.view.View;

public interface OnViewSelectedListener {
    void onViewSelected(View view);
}
