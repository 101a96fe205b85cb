/*
 * Opens UserDetailActivity for the UserBean tagged on a clicked user cell of UserPairAdapter,
 * passing it as the "user" extra and then setting the transition animation.
 */
package com.lanmelin.upairs.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.views.personal.UserDetailActivity;

class UserDetailClickListener implements View.OnClickListener {
    final UserPairAdapter adapter;

    UserDetailClickListener(UserPairAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        UserBean user = (UserBean) view.getTag();
        Intent intent = new Intent(adapter.context, UserDetailActivity.class);
        intent.putExtra("user", user);
        // The context must be an Activity for the transition cast that follows startActivity.
        adapter.context.startActivity(intent);
        ((Activity) adapter.context).overridePendingTransition(
                R.anim.umeng_socialize_fade_in,
                R.anim.slide_left_out);
    }
}
