/*
 * Opens UserDetailActivity for the UserBean tagged on the clicked avatar, passing it as the "user"
 * extra, then overrides the transition animation on the hosting MessageActivity.
 */
package com.lanmelin.upairs.adapter;

import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.views.personal.MessageActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;

class MessageAvatarClickListener implements View.OnClickListener {
    final MessageAdapter adapter;

    MessageAvatarClickListener(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        UserBean user = (UserBean) view.getTag();
        Intent intent = new Intent(adapter.context, UserDetailActivity.class);
        intent.putExtra("user", user);
        // The transition override must follow startActivity, and the cast means the adapter's
        // context has to be a MessageActivity.
        adapter.context.startActivity(intent);
        ((MessageActivity) adapter.context).overridePendingTransition(
                R.anim.umeng_socialize_fade_in,
                R.anim.slide_left_out);
    }
}
