/*
 * When a social-action request succeeds, shows the SocialActions message as a toast, sets the
 * application's isUploading flag for the tag action, then notifies the callback if one is set.
 */
package com.lanmelin.upairs.utils;

import android.widget.Toast;

import com.android.volley.Response;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.BaseData;

class ActionSuccessListener implements Response.Listener<BaseData> {
    final SocialActions actions;

    ActionSuccessListener(SocialActions actions) {
        this.actions = actions;
    }

    @Override
    public void onResponse(BaseData baseData) {
        Toast.makeText(actions.context, actions.message, 500).show();
        // Compares against the exact text tagAction stores in message, so changing either string
        // silently disables this branch.
        if (actions.message.equals("标签操作成功")) {
            UpairsApplication app = (UpairsApplication) actions.context.getApplicationContext();
            app.isUploading = true;
        }
        if (actions.callback != null) {
            actions.callback.onSuccess();
        }
    }
}
