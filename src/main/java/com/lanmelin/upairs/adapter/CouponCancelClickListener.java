/*
 * Dismisses the coupon-entry dialog opened by ShoppingMultiOrderAdapter.showCouponDialog. The
 * order's coupon value and its row views stay as they were, and the stored adapter reference is
 * not read here.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.widget.CustomDialog;

class CouponCancelClickListener implements OnClickListener {
    private final CustomDialog dialog;
    final ShoppingMultiOrderAdapter adapter;

    CouponCancelClickListener(ShoppingMultiOrderAdapter adapter, CustomDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

}
