/*
 * Click handler for the follow label in UserPairAdapter rows: it follows or unfollows the tagged
 * user through SocialActions, flips the label text, and records the change in the adapter's
 * followedMap.
 */
package com.lanmelin.upairs.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.SocialActions;

class FollowClickListener implements View.OnClickListener {
    final UserPairAdapter adapter;

    FollowClickListener(UserPairAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TextView textView = (TextView) view;
        UserBean tag = (UserBean) view.getTag();
        // The label's current text decides the action, and the view's tag must hold the row's
        // UserBean.
        if (textView.getText().equals("关注")) {
            SocialActions.getInstance().followUser((Activity) adapter.context, tag.userId);
            textView.setText("已关注");
        } else {
            SocialActions.getInstance().unfollowUser((Activity) adapter.context, tag.userId);
            textView.setText("关注");
        }
        // A second toggle restores the state that isAtten gave, so the entry is dropped and
        // getView falls back to isAtten; e.g. with isAtten 0, one click stores "已关注" and the next
        // click removes it.
        if (adapter.followedMap.containsKey(tag.userId)) {
            adapter.followedMap.remove(tag.userId);
        } else {
            adapter.followedMap.put(tag.userId, textView.getText().toString());
        }
    }
}
