/*
 * Opens the profile screen for the helper whose WishHelpBean is stored in the clicked view's tag.
 * It copies the user's id, avatar, nickname and fan count into a new UserBean and passes it as the
 * "user" extra. The adapter's context must be a WishDetailActivity for the transition cast.
 */
package com.lanmelin.upairs.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.wish.WishHelpBean;
import com.lanmelin.upairs.views.personal.UserDetailActivity;
import com.lanmelin.upairs.views.wishtree.WishDetailActivity;

class WishHelpUserClickListener implements OnClickListener {
	final WishHelpAdapter adapter;

	WishHelpUserClickListener(WishHelpAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// WishHelpAdapter sets this tag when it binds the nickname view.
		WishHelpBean wishHelp = (WishHelpBean) v.getTag();
		Intent intent = new Intent(adapter.context, UserDetailActivity.class);
		UserBean user = new UserBean();
		user.userId = wishHelp.user.userId;
		user.faceImage = wishHelp.user.faceImage;
		user.nickName = wishHelp.user.nickName;
		user.fansCount = wishHelp.user.fansCount;
		user.description = " ";
		intent.putExtra("user", user);
		adapter.context.startActivity(intent);
		((WishDetailActivity) adapter.context).overridePendingTransition(
				R.anim.act_in_from_bottom, R.anim.act_out_to_top);
	}
}
