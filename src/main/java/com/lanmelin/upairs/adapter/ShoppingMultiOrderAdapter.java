/*
 * List adapter for a checkout split into several orders, one row per ShoppingCartCategry. Each row
 * shows an order number, the user of the order's first product, one
 * ShoppingMultiOrderCommodityItem per product, a coupon, a memo, the freight fee and the total.
 * Tapping the coupon or memo area opens a text-entry dialog; its confirm listener writes the value
 * into the shared categories list and updates the row's views in place. getCategories returns that
 * same list, so the edits are visible to the caller.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.bean.order.ShoppingCartCategry;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomDialog;
import com.lanmelin.upairs.widget.ShoppingMultiOrderCommodityItem;

import java.util.ArrayList;
import java.util.List;

public class ShoppingMultiOrderAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Package-visible so the coupon and memo confirm listeners can write into the category at
     * their position.
     */
    ArrayList<ShoppingCartCategry> categories = new ArrayList<ShoppingCartCategry>();

    public ShoppingMultiOrderAdapter(Context context, ArrayList<ShoppingCartCategry> categories) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.categories = categories;
    }

    /**
     * Opens the message dialog layout for coupon entry, leaving the layout's title and input type
     * as they are. The confirm button receives the row's views and position, so it can update both
     * the display and the data.
     */
    final void showCouponDialog(TextView text, ImageView icon, int position) {
        final CustomDialog dialog = new CustomDialog(this.context, R.style.Theme_Custom_Transparent,
                R.layout.custom_message_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        EditText editText = (EditText) dialog.findViewById(R.id.custom_dialog_input);

        dialog.findViewById(R.id.cancel).setOnClickListener(new CouponCancelClickListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new CouponConfirmClickListener(this, editText, icon, text, position, dialog));
    }

    /**
     * Uses the same dialog layout as coupon entry, but switches the input to plain text and
     * replaces the title before wiring the memo listeners.
     */
    final void showMemoDialog(TextView text, ImageView icon, int position) {
        final CustomDialog dialog = new CustomDialog(this.context, R.style.Theme_Custom_Transparent,
                R.layout.custom_message_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        EditText editText = (EditText) dialog.findViewById(R.id.custom_dialog_input);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        TextView title = (TextView) dialog.findViewById(R.id.custom_dialog_title);
        title.setText("\u5546\u6237\u7559\u8a00");

        dialog.findViewById(R.id.cancel).setOnClickListener(new MemoCancelClickListener(this, dialog));
        dialog.findViewById(R.id.confirm).setOnClickListener(new MemoConfirmClickListener(this, editText, icon, text, position, dialog));
    }

    public ArrayList<ShoppingCartCategry> getCategories() {
        return categories;
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        // Only the row shell is reused; the product items are rebuilt below on every bind.
        if (v == null) {
            v = inflater.inflate(R.layout.shopping_multi_order, null);
        }
        TextView num = (TextView) ViewFinder.findView(v, R.id.smo_order_num);
        LinearLayout userLayout = (LinearLayout) ViewFinder.findView(v, R.id.smo_user_layout);
        TextView userName = (TextView) ViewFinder.findView(v, R.id.smo_user_name);
        LinearLayout productLayout = (LinearLayout) ViewFinder.findView(v, R.id.smo_commodity_layout);
        LinearLayout couponLayout = (LinearLayout) ViewFinder.findView(v, R.id.smo_coupon_layout);
        TextView coupon = (TextView) ViewFinder.findView(v, R.id.smo_coupon_text);
        ImageView couponIcon = (ImageView) ViewFinder.findView(v, R.id.smo_coupon_icon);
        LinearLayout memoLayout = (LinearLayout) ViewFinder.findView(v, R.id.smo_memo_layout);
        TextView memo = (TextView) ViewFinder.findView(v, R.id.smo_memo_text);
        ImageView memoIcon = (ImageView) ViewFinder.findView(v, R.id.smo_memo_icon);
        TextView fee = (TextView) ViewFinder.findView(v, R.id.smo_freight_fee_text);
        TextView price = (TextView) ViewFinder.findView(v, R.id.smo_total_price_text);

        ShoppingCartCategry category = categories.get(position);
        // Each category needs at least one product, because the first product's user names the
        // order; an empty listPro throws here.
        UserBean user = category.listPro.get(0).user;
        // The number in the label is one-based, so position 0 shows 1.
        num.setText("\u8ba2\u5355" + (position + 1));
        userName.setText(user.nickName);
        userLayout.setOnClickListener(new OrderUserClickListener(this, user));

        // A recycled row still holds the product items of the order it showed before, so clearing
        // first keeps products from piling up.
        productLayout.removeAllViews();
        List<ShoppingCart> products = category.listPro;
        for (int i = 0; i < products.size(); i++) {
            ShoppingCart product = products.get(i);
            ShoppingMultiOrderCommodityItem item = new ShoppingMultiOrderCommodityItem(this.context);
            item.setCover(product.cover);
            item.setTitle(product.title);
            item.setStyle(product.style);
            item.setPrice(product.price);
            item.setCount(product.count);
            productLayout.addView(item);
        }

        String coupons = categories.get(position).coupons;
        // A null or empty coupon shows the placeholder icon and a set coupon hides it, matching
        // what the confirm listener does on entry.
        if (TextUtils.isEmpty(coupons)) {
            couponIcon.setVisibility(View.VISIBLE);
        } else {
            couponIcon.setVisibility(View.GONE);
        }
        coupon.setText(coupons);
        couponLayout.setOnClickListener(new CouponClickListener(this, coupon, couponIcon, position));

        // The memo follows the same rule: the icon shows only while no memo is set.
        String memos = categories.get(position).memo;
        if (TextUtils.isEmpty(memos)) {
            memoIcon.setVisibility(View.VISIBLE);
        } else {
            memoIcon.setVisibility(View.GONE);
        }
        memo.setText(memos);
        memoLayout.setOnClickListener(new MemoClickListener(this, memo, memoIcon, position));

        // A missing fee is shown as 0.0 and also written back as "0.0", so later readers of
        // getCategories see that value rather than null.
        if (category.fee != null) {
            fee.setText("\uffe5" + category.fee);
        } else {
            fee.setText("\uffe50.0");
            category.fee = "0.0";
        }

        // The total gets the same default: null becomes "0.0" both on screen and in the data.
        if (category.total != null) {
            price.setText("\uffe5" + category.total);
        } else {
            price.setText("\uffe50.0");
            category.total = "0.0";
        }

        return v;
    }

}
