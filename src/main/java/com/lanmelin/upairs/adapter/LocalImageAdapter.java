/*
 * Grid adapter for local images: each cell loads the file at the bean's data path with Picasso,
 * center-cropped to an imageSize square, and shows a check badge when that path is in
 * LocalImageListActivity's selectedPaths. Each bind attaches a new ImageSelectListener tied to
 * that cell's bean, badge and path, and the listener updates the same shared selection that
 * getView reads.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.thumbnails.ImageBean;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.views.LocalImageListActivity;
import com.lanmelin.upairs.widget.CustomSquareImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

public class LocalImageAdapter extends BaseAdapter {

    Context context;
    private LayoutInflater inflater;
    private List<ImageBean> images;
    /**
     * Edge length in pixels, passed to Picasso's resize as both width and height.
     */
    private int imageSize = 0;
    private int[] placeholders = {
            R.drawable.pot_1,
            R.drawable.pot_2,
            R.drawable.pot_3,
            R.drawable.pot_4,
            R.drawable.pot_5,
            R.drawable.pot_6
    };
    /**
     * Picked once per adapter: Math.random() lies in [0, 1), so the index runs from 0 to 5 and
     * every cell of this adapter shares the same placeholder.
     */
    private int placeholderIndex = (int) (Math.random() * 6);

    public LocalImageAdapter(Context context, int imageSize, List<ImageBean> images) {
        this.context = context;
        this.imageSize = imageSize;
        this.inflater = LayoutInflater.from(this.context);
        this.images = images;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_local_image_list, null);
        }
        CustomSquareImageView image = ViewFinder.findView(convertView, R.id.image);
        ImageView checkBadge = ViewFinder.findView(convertView, R.id.check_badge);
        ImageBean imageBean = images.get(i);
        String path = imageBean.data;
        Picasso.with(context)
                .load(new File(path))
                .resize(imageSize, imageSize)
                .centerCrop()
                .placeholder(placeholders[placeholderIndex])
                .into(image);

        // The badge is set on every bind because a recycled view may still show the previous
        // image's badge.
        if (LocalImageListActivity.selectedPaths.contains(path)) {
            checkBadge.setVisibility(View.VISIBLE);
        } else {
            checkBadge.setVisibility(View.GONE);
        }

        image.setOnClickListener(new ImageSelectListener(this, imageBean, checkBadge, path));

        return convertView;
    }
}
