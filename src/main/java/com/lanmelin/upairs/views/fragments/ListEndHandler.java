/*
 * Ignores the message contents: any message ends the pull-up refresh on the community list and
 * toasts that the end was reached.
 */
package com.lanmelin.upairs.views.fragments;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Posted by the pull-up listener on the last page: stops the indicator and tells the user.
 */
class ListEndHandler extends Handler {

    final CommunityFragment fragment;

    ListEndHandler(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.listView.onRefreshComplete();
        Toast.makeText(fragment.activity, "亲，到头了！", Toast.LENGTH_SHORT).show();
    }
}
