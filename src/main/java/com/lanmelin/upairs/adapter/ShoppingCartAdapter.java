/*
 * List adapter for cart entries, working in two modes. In normal mode, each row's selector
 * reflects the entry's isSelect flag, and a tap asks the OnSelectChangeListener for the opposite
 * state. In edit mode, the quantity control appears and the selector opens a delete confirmation
 * that reports to the OnDeleteListener. Quantity changes are forwarded with their position to the
 * OnItemNumberChangeListener. None of these callbacks alter the list here; a listener must update
 * the entries and refresh the adapter for a row to change.
 */
package com.lanmelin.upairs.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomDialog;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;
import com.lanmelin.upairs.widget.ShoppingCartOrderNumViewLayout;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {

    private List<ShoppingCart> carts = new ArrayList<ShoppingCart>();
    /**
     * Read by ShoppingCartItemClickListener at click time, so a tap follows the current mode
     * rather than the mode when the row was bound.
     */
    boolean editMode = false;
    /**
     * Package-visible so DeleteConfirmClickListener can call it; it may stay null.
     */
    OnDeleteListener deleteListener;
    private OnSelectChangeListener selectListener;
    /**
     * Package-visible for ShoppingCartNumberListener; while it is null, quantity changes are
     * dropped.
     */
    OnItemNumberChangeListener numberChangeListener;

    private Context context;
    private LayoutInflater inflater;

    public ShoppingCartAdapter(Context context, List<ShoppingCart> carts) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.carts = carts;
    }


    /**
     * Shows a cancelable confirmation dialog for the row at position, then looks up its text and
     * buttons. Tapping outside or pressing back also closes it without any delete.
     */
    @SuppressLint("ShowToast")
    void showDeleteDialog(final int position) {
        final CustomDialog dialog = new CustomDialog(this.context, R.style.Theme_Custom_Transparent,
                R.layout.custom_comfirm_dialog);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

        TextView text = (TextView) dialog.findViewById(R.id.custom_dialog_text);
        text.setText("\u786e\u8ba4\u5220\u9664\u8be5\u8ba2\u5355\u5417\uff1f");

        dialog.findViewById(R.id.confirm).setOnClickListener(new DeleteConfirmClickListener(this, position, dialog));
        dialog.findViewById(R.id.cancel).setOnClickListener(new DeleteCancelClickListener(this, dialog));
    }

    /**
     * Asks for the inverse of the selector's current selected state. The view itself is not
     * toggled here, so it changes only once the listener updates isSelect and the list is redrawn.
     */
    final void onItemSelectClick(View v, int position) {
        if (this.selectListener != null) {
            this.selectListener.onSelectChanged(position, !v.isSelected());
        }
    }

    /**
     * 删除操作
     */
    public void setOnDeleteListener(OnDeleteListener listener) {
        deleteListener = listener;
    }

    /**
     * 点击选择方式，选择购物车中的哪些产品
     */
    public void setOnSelectListener(OnSelectChangeListener l) {
        selectListener = l;
    }

    /**
     * 修改订单数量，传入商品位置和修改的数量
     */
    public void setOnNumberChangeListener(OnItemNumberChangeListener l) {
        numberChangeListener = l;
    }

    /**
     * Refreshes all rows, so each one shows or hides its quantity control and swaps its selector
     * drawable for the new mode.
     */
    public void setEditMode(boolean state) {
        editMode = state;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return carts == null ? 0 : carts.size();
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
        // Inflates only when there is no recycled row; the views below are then rebound to the
        // entry at this position.
        if (v == null) {
            v = inflater.inflate(R.layout.shopping_cart_item, null);
        }
        ImageView selector = (ImageView) ViewFinder.findView(v, R.id.sc_commmodity_select);
        CustomSquareNetworkImageView cover = (CustomSquareNetworkImageView) ViewFinder.findView(v, R.id.sc_commodity_cover);
        TextView title = (TextView) ViewFinder.findView(v, R.id.sc_commodity_title);
        TextView style = (TextView) ViewFinder.findView(v, R.id.sc_commodity_style);
        TextView price = (TextView) ViewFinder.findView(v, R.id.sc_commodity_price);
        TextView num = (TextView) ViewFinder.findView(v, R.id.sc_commodity_num);
        ShoppingCartOrderNumViewLayout orderNum = (ShoppingCartOrderNumViewLayout) ViewFinder.findView(v, R.id.sc_commodity_order);

        ShoppingCart thisOrder = carts.get(position);
        cover.setDefaultImage(true);
        cover.setImageUrl(thisOrder.cover, UpairsApplication.getInstance().imageLoader);
        title.setText(thisOrder.title);
        style.setText(thisOrder.style);
        price.setText("\uffe5" + thisOrder.price);
        num.setText("X" + thisOrder.count);
        orderNum.setProductInventory(thisOrder.inventory);
        orderNum.setNum(thisOrder.count);

        // Edit mode shows the quantity control and the delete drawable. Normal mode hides the
        // control and draws select or unselect from the entry's isSelect flag.
        if (editMode) {
            orderNum.setVisibility(View.VISIBLE);
            selector.setBackgroundResource(R.drawable.delete_selector);
        } else {
            orderNum.setVisibility(View.GONE);
            selector.setSelected(thisOrder.isSelect);
            if (selector.isSelected()) {
                selector.setBackgroundResource(R.drawable.select);
            } else {
                selector.setBackgroundResource(R.drawable.unselect);
            }
        }
        // New listeners capture this position on each bind, so a recycled row reports its current
        // index.
        selector.setOnClickListener(new ShoppingCartItemClickListener(this, position));
        orderNum.setOnNumberChangeListener(new ShoppingCartNumberListener(this, position));
        return v;
    }

}
