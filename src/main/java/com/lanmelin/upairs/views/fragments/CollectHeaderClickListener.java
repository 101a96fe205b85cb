/*
 * Installed by CollectFragment.initView as the list header's item listener. It uses the fragment's
 * context, which onCreateView sets, to start activities and to reach togglePopup.
 */
package com.lanmelin.upairs.views.fragments;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.views.TransitionAnim;
import com.lanmelin.upairs.views.mobilepay.OrderListActivity;
import com.lanmelin.upairs.views.mobilepay.ShoppingCartListActivity;
import com.lanmelin.upairs.widget.OnViewSelectedListener;

/**
 * Handles header taps. Cart and order list open with the enter animation set before the start
 * call; head_icon toggles the fragment's camera/gallery popup.
 */
class CollectHeaderClickListener implements OnViewSelectedListener {
	final CollectFragment fragment;

	CollectHeaderClickListener(CollectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewSelected(View view) {
		// Two header areas lead to the cart and order screens with the same enter animation. Any
		// id other than the three handled ones does nothing.
		switch (view.getId()) {
		case R.id.header_layout_one: {
			Intent intent = new Intent(fragment.context, ShoppingCartListActivity.class);
			TransitionAnim.setAnims(R.anim.anim_enter,R.anim.anim_not_change);
			fragment.context.startActivity(intent);
		}
			break;
		case R.id.header_layout_two: {
			Intent intent = new Intent(fragment.context, OrderListActivity.class);
			TransitionAnim.setAnims(R.anim.anim_enter,R.anim.anim_not_change);
			fragment.context.startActivity(intent);
		}
			break;
		case R.id.head_icon:
			fragment.togglePopup();
			break;
		default:
			break;
		}
	}
}
