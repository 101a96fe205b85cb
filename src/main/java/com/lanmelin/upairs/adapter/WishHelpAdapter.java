/*
 * Binds the help replies to a wish as list rows. Each row shows the helper's nickname, the date,
 * the text and an optional group of product and image thumbnails. Entries whose id is empty are
 * drawn as 1px rows. The nickname view is tagged with its WishHelpBean and shares one
 * WishHelpUserClickListener, which opens that user's profile.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.wish.WishHelpBean;
import com.lanmelin.upairs.utils.DateUtil;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.WishDetailListItemPicViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WishHelpAdapter extends BaseAdapter {
	Context context;
	private List<WishHelpBean> wishHelps = new ArrayList<WishHelpBean>();
	private LayoutInflater inflater;
	private OnClickListener userClickListener = new WishHelpUserClickListener(this);

	public WishHelpAdapter(Context context, List<WishHelpBean> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		wishHelps = data;
	}

	@Override
	public int getCount() {
		return wishHelps == null ? 0 : wishHelps.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_wish_list, null);
		}
		TextView tvNickname = (TextView) ViewFinder.findView(view,
				R.id.tv_wish_detail_list_item_nickname);
		TextView tvTime = (TextView) ViewFinder.findView(view,
				R.id.tv_wish_detail_list_item_time);
		TextView tvContent = (TextView) ViewFinder.findView(view,
				R.id.tv_wish_detail_list_item_content);
		final WishDetailListItemPicViewGroup mPicViewGroup = (WishDetailListItemPicViewGroup) ViewFinder
				.findView(view, R.id.wish_detail_pic_view_group);
		mPicViewGroup
				.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
		// Reset to wrap-content on every bind, before the id check, so a recycled row that was
		// collapsed grows back for a normal entry.
		view.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));

		WishHelpBean wishHelp = wishHelps.get(position);
		if (wishHelp.id.equals("")) {
			// an entry without id is collapsed to a 1px row
			view.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, 1));
		} else {
			// The tag must be set here because the shared click listener reads the bean from the
			// clicked view.
			tvNickname.setTag(wishHelp);
			tvNickname.setText(wishHelp.user.nickName);
			tvNickname.setOnClickListener(userClickListener);
			// time must be a numeric string, since Long.valueOf throws NumberFormatException for
			// anything else.
			String helpTime = DateUtil.getInstance().formatLong(
					Long.valueOf(wishHelp.time), "yyyy-MM-dd");
			tvTime.setText(helpTime + "发布");
			tvContent.setText(wishHelp.content);
			// products must not be null. The group is hidden only when products is empty and
			// images is null, so either setter may still receive an empty or null value.
			if (wishHelp.products.size() == 0 && wishHelp.images == null) {
				mPicViewGroup.setVisibility(View.GONE);
			} else {
				mPicViewGroup.setVisibility(View.VISIBLE);
				mPicViewGroup.setCommodityData(wishHelp.products);
				mPicViewGroup.setImageData(wishHelp.images);
			}
		}
		return view;
	}
}
