/*
 * List adapter that shows products with alternating layouts: even positions use one row layout and
 * odd positions another. getViewTypeCount and getItemViewType declare this split, so the list
 * hands back recycled views only for rows of the same parity. getView fills in the cover, a
 * two-digit index label, the title and the price, and attaches a LoveShowProductClickListener that
 * opens the product's detail screen. A null product list counts as empty.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.show.LoveShow.Product;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

import java.util.List;

public class LoveShowProductAdapter extends BaseAdapter {
    Context context;
    private LayoutInflater inflater;
    private List<Product> products;

    final int TYPE_EVEN = 0;
    final int TYPE_ODD = 1;

    public LoveShowProductAdapter(Context context, List<Product> products) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.products = products;
    }

    /**
     * Turns a zero-based position into a one-based label padded to two digits. For example, 0
     * gives "01." and 11 gives "12."; only positions up to 8 get the leading zero.
     */
    private String formatIndex(int index) {
        String text = "";
        if (index <= 8) {
            text = "0" + (index + 1) + ".";
        } else {
            text = (index + 1) + ".";
        }
        return text;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position % 2 == 0 ? TYPE_EVEN : TYPE_ODD;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        int type = this.getItemViewType(position);
        // Only a missing view is inflated; a recycled convertView already has the right layout
        // because the list reuses views per view type.
        if (v == null) {
            switch (type) {
                case TYPE_EVEN:
                    v = inflater.inflate(R.layout.love_show_product_layout_even, null);
                    break;
                case TYPE_ODD:
                    v = inflater.inflate(R.layout.love_show_product_layout_odd, null);
                    break;
                default:
                    break;
            }
        }
        CustomSquareNetworkImageView cover = (CustomSquareNetworkImageView) ViewFinder.findView(v, R.id.product_cover);
        TextView index = (TextView) ViewFinder.findView(v, R.id.product_index);
        TextView title = (TextView) ViewFinder.findView(v, R.id.product_title);
        TextView price = (TextView) ViewFinder.findView(v, R.id.product_price);

        Product product = products.get(position);
        // The image load is skipped when the product has no cover URL.
        if (product.cover != null) {
            cover.setImageUrl(product.cover, UpairsApplication.getInstance().imageLoader);
        }
        index.setText(formatIndex(position));
        title.setText(product.title);
        price.setText("\uffe5" + product.price);

        // A new listener on each bind ties the row to the product now at this position, replacing
        // the one from any earlier use of the recycled view.
        v.setOnClickListener(new LoveShowProductClickListener(this, product));
        return v;
    }
}
