/*
 * Opens CommodityDetailActivity for one product when its row is tapped. It passes the product's id
 * and type as the extras "id" and "type", then applies a bottom-in / top-out transition.
 */
package com.lanmelin.upairs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.show.LoveShow.Product;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;

class LoveShowProductClickListener implements OnClickListener {
    private final Product product;
    final LoveShowProductAdapter adapter;

    LoveShowProductClickListener(LoveShowProductAdapter adapter, Product product) {
        this.adapter = adapter;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, CommodityDetailActivity.class);
        intent.putExtra("id", product.id);
        intent.putExtra("type", product.type);
        // The adapter's context is cast to Activity right after this call, so the adapter must be
        // built with an Activity context or the click throws ClassCastException.
        this.adapter.context.startActivity(intent);
        ((Activity) this.adapter.context).overridePendingTransition(R.anim.activity_bottom_in,
                R.anim.activity_top_out);
    }
}
