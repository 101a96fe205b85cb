/*
 * Opens UserDetailActivity for the user who owns an order when the order's user area is tapped. It
 * passes the UserBean as the "user" extra, then applies a right-in / left-out transition.
 */
package com.lanmelin.upairs.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.views.mobilepay.ShoppingMultiOrderActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;

class OrderUserClickListener implements OnClickListener {
    final ShoppingMultiOrderAdapter adapter;
    private final UserBean user;

    OrderUserClickListener(ShoppingMultiOrderAdapter adapter, UserBean user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, UserDetailActivity.class);
        intent.putExtra("user", this.user);
        // The context is cast to ShoppingMultiOrderActivity after this call, so a click from an
        // adapter built with any other context throws ClassCastException.
        adapter.context.startActivity(intent);
        ((ShoppingMultiOrderActivity) adapter.context).overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
    }

}
