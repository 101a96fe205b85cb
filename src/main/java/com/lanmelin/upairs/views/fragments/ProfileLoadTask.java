/*
 * Background task that waits a configured delay, then on the UI thread sets up CollectFragment's
 * grid adapter and refresh listener, restores saved user info and requests the first page.
 */
package com.lanmelin.upairs.views.fragments;

import android.os.AsyncTask;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.CommodityGridAdapter;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.prefs.UserPrefs;

class ProfileLoadTask extends AsyncTask<Void, Void, Void> {
    final CollectFragment profile;

    ProfileLoadTask(final CollectFragment profile) {
        super();
        this.profile = profile;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // wait the configured interval before filling the list
        try {
            // The app_loading_interval string is parsed as a millisecond count, so it must hold a
            // whole number. An interrupt is only logged, and onPostExecute still runs.
            Thread.sleep(Long.parseLong(profile.context.getResources().getString(
                R.string.app_loading_interval)));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // onPostExecute runs on the UI thread, which is where the adapter and list view are
        // changed.
        profile.collectAdapter = new CommodityGridAdapter(profile.context,
            profile.collectList);
        profile.refreshListView.setAdapter(profile.collectAdapter);

        profile.refreshListView.setOnRefreshListener(profile.refreshListener);

        UserPrefs prefs = UserPrefs.getInstance(profile.context, "user_info");
        // User info is rebuilt from saved preferences only when an access token is stored;
        // otherwise the profile display is left as it is.
        if(prefs.getAccessToken() != null) {
            UserBean user = new UserBean();
            user.nickName = prefs.getUserName();
            user.faceImage= prefs.getUserAvatar();
            user.fansCount = prefs.getUserFollowers();
            user.description = prefs.getUserDescription();
            user.accessToken = prefs.getAccessToken();
            profile.refreshUserInfo(user);
        }

        // The first page is requested only after the adapter is attached.
        profile.loadPage(1);
    }
}
