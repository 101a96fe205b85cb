/*
 * Sends social requests (follow, unfollow, favorite, unfavorite, tag changes and wish likes)
 * through ApiRequest. Each method first stores the activity and a success message in fields, then
 * sends the request with new ActionSuccessListener and ActionErrorListener objects that read those
 * fields when the response arrives. Every method except likeWish gets the access token from
 * UserSession, which opens the login screen and returns null when no token is stored, and then
 * skips the request. On one object, a later call made before an earlier response arrives changes
 * the message and context that response uses.
 */
package com.lanmelin.upairs.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.android.volley.Response;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.constant.URLs;

import java.util.HashMap;
import java.util.Map;

/**
 * 社交网络活动
 */
public class SocialActions implements Callback {

    private static SocialActions instance = null;
    /**
     * Set by each action method; ActionSuccessListener uses it for the toast and to reach the
     * application object.
     */
    Context context;
    /**
     * Optional; both listeners and onFailure check it for null before notifying.
     */
    SocialActionCallback callback;
    /**
     * Toast text for the most recent action; ActionSuccessListener also compares it with the
     * tag-action text.
     */
    String message;

    public static SocialActions getInstance() {
        return instance == null ? new SocialActions() : instance;
    }

    /**
     * Each call binds a new listener to this object, so the response reads the fields as they are
     * when it arrives, not as they were when the request was sent.
     */
    @SuppressLint("ShowToast")
    private Response.Listener<BaseData> createSuccessListener() {
        return new ActionSuccessListener(this);
    }

    private Response.ErrorListener createErrorListener() {
        return new ActionErrorListener(this);
    }


    /**
     * Empty-result hook from the Callback interface; it does nothing here.
     */
    @Override
    public void onEmpty() {

    }

    public void followUser(Activity activity, String userId) {
        message = "关注成功";
        context = activity;
        // Passing true makes UserSession open the login screen when no token is stored; the
        // request is then not sent and neither callback method runs.
        String accessToken = UserSession.getInstance().getUserInfo(true);
        if (accessToken != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("accessToken", accessToken);
            params.put("userId", userId);
            new ApiRequest<BaseData>(activity).send(URLs.ADDATTEN, params,
                    BaseData.class, null, createSuccessListener(), createErrorListener());
        }
    }

    public void addFavorite(Activity activity, String sourceId, String sourceType) {
        message = "收藏成功";
        context = activity;
        String accessToken = UserSession.getInstance().getUserInfo(true);
        if (accessToken != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("accessToken", accessToken);
            params.put("sourceId", sourceId);
            params.put("sourceType", sourceType);
            new ApiRequest<BaseData>(activity).send(URLs.ADDCOLLECT, params,
                    BaseData.class, null, createSuccessListener(), createErrorListener());
        }
    }

    /**
     * Failure hook from the Callback interface: ignores errorMsg and only forwards to
     * callback.onFailure when a callback is set.
     */
    @Override
    public void onFailure(String errorMsg) {
        if (callback != null) {
            callback.onFailure();
        }
    }


    public void unfollowUser(Activity activity, String userId) {
        message = "取消关注成功";
        context = activity;
        String accessToken = UserSession.getInstance().getUserInfo(true);
        if (accessToken != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("accessToken", accessToken);
            params.put("userId", userId);
            new ApiRequest<BaseData>(activity).send(URLs.CANCELATTEN, params,
                    BaseData.class, null, createSuccessListener(), createErrorListener());
        }
    }

    public void removeFavorite(Activity activity, String sourceId, String sourceType) {
        message = "取消收藏成功";
        context = activity;
        String accessToken = UserSession.getInstance().getUserInfo(true);
        if (accessToken != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("accessToken", accessToken);
            params.put("sourceId", sourceId);
            params.put("sourceType", sourceType);
            new ApiRequest<BaseData>(activity).send(URLs.CANCELCOLLECT, params,
                    BaseData.class, null, createSuccessListener(), createErrorListener());
        }
    }

    public void tagAction(Activity activity, String tagAtten, String tagCancel) {
        // This exact text makes ActionSuccessListener set the application's isUploading flag.
        message = "标签操作成功";
        context = activity;
        String accessToken = UserSession.getInstance().getUserInfo(true);
        if (accessToken != null) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("accessToken", accessToken);
            params.put("tagAtten", tagAtten);
            params.put("tagCancel", tagCancel);
            new ApiRequest<BaseData>(activity).send(URLs.TAGACTION, params,
                    BaseData.class, null, createSuccessListener(), createErrorListener());
        }
    }

    /**
     * Unlike the other actions, the token comes from the caller and is sent without a null check
     * or login redirect.
     */
    public void likeWish(Activity activity, String wishId, String accessToken) {
        message = "点赞成功";
        context = activity;
        Map<String, String> params = new HashMap<String, String>();
        params.put("wishId", wishId);
        params.put("accessToken", accessToken);
        new ApiRequest<BaseData>(activity).send(URLs.WISH_SUPPORT, params,
                BaseData.class, null, createSuccessListener(), createErrorListener());
    }

}
