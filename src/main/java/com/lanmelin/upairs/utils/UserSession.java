/*
 * Reads the stored access token from the "user_info" preferences. When no token is stored and the
 * caller passes true, it starts LoginActivity as a new task with a slide-in transition and returns
 * null. SocialActions treats that null as not logged in and skips its request.
 */
package com.lanmelin.upairs.utils;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.LoginActivity;
import com.lanmelin.upairs.views.TransitionAnim;

public class UserSession {

    private static UserSession instance = null;

    public static UserSession getInstance() {
        return instance == null ? new UserSession() : instance;
    }

    public String getUserInfo(boolean isToLogin) {
        String accessToken = UserPrefs.getInstance(UpairsApplication.getInstance(), "user_info").getAccessToken();
        if (accessToken == null && isToLogin) {
            // Forcing user to login
            Context context = UpairsApplication.getInstance();
            Intent intent = new Intent(context, LoginActivity.class);
            // Needed because the intent is started from the application context rather than from
            // an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // enter/exit animation resources
            TransitionAnim.setAnims(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
            UpairsApplication.getInstance().startActivity(intent);
            return null;
        }
        return accessToken;
    }

}
