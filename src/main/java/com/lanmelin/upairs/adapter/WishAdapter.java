/*
 * Binds wishes to cards. Each card's header background and category icon are chosen from the
 * wish's category number, and the card shows an optional picture and a creation time. Every bind
 * sets a new WishClickListener on the whole row, which opens that wish's detail screen. A wish
 * with no category is treated as category 0.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.wish.WishBean;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

import java.util.List;

public class WishAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	private List<WishBean> wishes;

	public WishAdapter(Context context, List<WishBean> wishBeans) {
		this.context = context;
		wishes = wishBeans;
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Index 0 maps to bg_00 and index 1 to bg_01. A negative remainder matches no case and also
	 * yields bg_01; for example, -3 % 8 is -3 in Java.
	 */
	private int getBackgroundRes(int index) {
		switch (index % 8) {
		case 0:
			return R.drawable.wish_category_bg_00;
		case 2:
			return R.drawable.wish_category_bg_02;
		case 3:
			return R.drawable.wish_category_bg_03;
		case 4:
			return R.drawable.wish_category_bg_04;
		case 5:
			return R.drawable.wish_category_bg_05;
		case 6:
			return R.drawable.wish_category_bg_06;
		case 7:
			return R.drawable.wish_category_bg_07;
		case 1:
		default:
			return R.drawable.wish_category_bg_01;
		}
	}

	/**
	 * Category "10" gives 10 % 8 = 2 and icon_02, while "-3" hits the default and gets icon_00,
	 * although getBackgroundRes gives it bg_01.
	 */
	private int getIconRes(int index) {
		switch (index % 8) {
		case 1:
			return R.drawable.wish_category_icon_01;
		case 2:
			return R.drawable.wish_category_icon_02;
		case 3:
			return R.drawable.wish_category_icon_03;
		case 4:
			return R.drawable.wish_category_icon_04;
		case 5:
			return R.drawable.wish_category_icon_05;
		case 6:
			return R.drawable.wish_category_icon_06;
		case 7:
			return R.drawable.wish_category_icon_07;
		case 0:
		default:
			return R.drawable.wish_category_icon_00;
		}
	}

	@Override
	public int getCount() {
		return wishes == null ? 0 : wishes.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_wish, null);
		}
		RelativeLayout rlTitle = (RelativeLayout) ViewFinder
				.findView(view, R.id.rl_wish);
		TextView tvTitle = (TextView) ViewFinder.findView(view, R.id.tv_wish_title);
		TextView tvReward = (TextView) ViewFinder.findView(view, R.id.tv_wish_summary);
		CustomSquareNetworkImageView wishIV = (CustomSquareNetworkImageView) ViewFinder.findView(view,
				R.id.iv_wish);
		ImageView wishIconIV = (ImageView) ViewFinder
				.findView(view, R.id.iv_wish_category);
		TextView tvTime = (TextView) ViewFinder.findView(view, R.id.tv_wish_createTime);

		final WishBean wishBean = wishes.get(index);

		tvTitle.setText(wishBean.title);
		tvReward.setText(wishBean.summary);

		// Visibility is set in both branches because a recycled card may have hidden the image for
		// an earlier wish; a non-null images array must hold at least one element.
		if (wishBean.images == null) {
			wishIV.setVisibility(View.GONE);
		} else {
			wishIV.setVisibility(View.VISIBLE);
			wishIV.setDefaultImage(true);
			wishIV.setImageUrl(wishBean.images[0],
					UpairsApplication.getInstance().imageLoader);
		}

		String category = "0";
		if (wishBean.communityCategory != null) {
			category = wishBean.communityCategory;
		}
		// communityCategory must be a decimal integer string; anything else makes Integer.valueOf
		// throw NumberFormatException.
		rlTitle.setBackgroundResource(getBackgroundRes(Integer
				.valueOf(category)));
		wishIconIV.setImageResource(getIconRes(Integer.valueOf(category)));
		// A missing date clears the text, so a recycled card does not show the previous wish's
		// time.
		tvTime.setText(wishBean.createDateStr != null ? wishBean.createDateStr
				+ "  发布" : "");

		view.setOnClickListener(new WishClickListener(this, wishBean));

		return view;
	}
}
