/*
 * Pager adapter that shows one square network image per URL: instantiateItem builds a fresh view
 * for each page, loads the URL through the application's shared image loader, adds the view to the
 * container and returns that view as the page key. isViewFromObject matches by identity and
 * destroyItem removes that same view, so page views are never reused.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private String[] imageUrls;

    public ImagePagerAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        view.removeView((CustomSquareNetworkImageView) object);
    }

    @Override
    public int getCount() {
        // A null array means zero pages rather than a crash.
        return (imageUrls == null) ? 0 : imageUrls.length;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        CustomSquareNetworkImageView imageView = new CustomSquareNetworkImageView(context);
        imageView.setDefaultImage(true);
        imageView.setImageUrl(
                imageUrls[position],
                UpairsApplication.getInstance().imageLoader);
        view.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
