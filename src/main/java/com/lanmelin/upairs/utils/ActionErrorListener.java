/*
 * Volley error listener that forwards a failed social-action request to the callback held by its
 * SocialActions object, and does nothing when no callback is set.
 */
package com.lanmelin.upairs.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActionErrorListener implements Response.ErrorListener {
    final SocialActions actions;

    ActionErrorListener(SocialActions actions) {
        this.actions = actions;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (actions.callback != null) {
            actions.callback.onFailure();
        }
    }
}
