/*
 * Click handler attached to one order row's coupon area. It hands that row's coupon text view,
 * icon and position back to ShoppingMultiOrderAdapter.showCouponDialog, which opens the entry
 * dialog.
 */
package com.lanmelin.upairs.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

class CouponClickListener implements OnClickListener {
    private final TextView couponText;
    private final ImageView couponIcon;
    /**
     * Index into the adapter's categories list, captured when getView binds the row, so a
     * confirmed coupon is stored on this order.
     */
    private final int position;
    final ShoppingMultiOrderAdapter adapter;

    CouponClickListener(ShoppingMultiOrderAdapter adapter, TextView text, ImageView icon, int position) {
        this.adapter = adapter;
        this.couponText = text;
        this.couponIcon = icon;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.showCouponDialog(this.couponText, this.couponIcon, this.position);
    }

}
