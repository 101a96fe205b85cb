/*
 * Wraps a named SharedPreferences file that holds the logged-in user's token and profile. saveUser
 * writes every field in a single synchronous commit, and the getters read them back with fixed
 * defaults. clear wipes the file and stops JPush if it is running.
 */
package com.lanmelin.upairs.utils.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.JPushInterface;

import com.lanmelin.upairs.bean.UserBean;

public class UserPrefs {

	private static UserPrefs instance = null;
	private SharedPreferences prefs = null;
	private Context context = null;
	private int version = 0;

	private UserPrefs(Context context, String name) {
		this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		this.context = context;
	}
	
	/**
	 * Returns the stored instance when one exists, and in that case name is ignored. Otherwise it
	 * returns a new wrapper over the file named by name.
	 */
	public static UserPrefs getInstance(Context context, String name) {
		return instance == null ? new UserPrefs(context, name) : instance;
	}

	// 获取token值
	public String getAccessToken() {
		// Returns null when no user has been saved or after clear().
		return prefs.getString("access_token", null);
	}

	public void saveUser(UserBean user) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("access_token", user.accessToken);
		editor.putString("user_name", user.nickName);
		editor.putString("user_avatar", user.faceImage);
		editor.putString("user_followers", user.fansCount);
		editor.putString("user_description", user.description);
		editor.putString("user_email", user.email);
		// Passing null to putString removes the key, so saving a user drops any from_other_oauth
		// entry.
		editor.putString("from_other_oauth", null);
		// commit writes to storage before returning, so a read right after saveUser sees the new
		// values.
		editor.commit();
	}

	public void setUserAvatar(String url) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("user_avatar", url);
		editor.commit();
	}
	public String getUserName() {
		return this.prefs.getString("user_name", "");
	}

	public String getUserFollowers() {
		// The follower count is kept as a string, and "0" is returned when none is stored.
		return this.prefs.getString("user_followers", "0");
	}

	public String getUserDescription() {
		return this.prefs.getString("user_description", "");
	}

	public String getUserAvatar() {
		return this.prefs.getString("user_avatar", "");
	}

	public void clear() {
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.clear();
		editor.commit();
		// push is stopped only when it is not already stopped, and only after the preference data
		// is gone.
		if (!JPushInterface.isPushStopped(context)) {
			JPushInterface.stopPush(context);
		}
	}

	public String getUserEmail() {
		return this.prefs.getString("user_email", null);
	}

}
