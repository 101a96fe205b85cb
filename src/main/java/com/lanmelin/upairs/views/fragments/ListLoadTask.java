/*
 * Delays the first list load, then on the UI thread wires the wish adapter over the fragment's
 * wishes list before calling loadPage(1), since ListSuccessListener notifies that adapter.
 */
package com.lanmelin.upairs.views.fragments;

import android.os.AsyncTask;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.WishAdapter;

/**
 * Waits app_loading_interval milliseconds off the UI thread, then attaches the wish adapter and
 * loads page 1.
 */
class ListLoadTask extends AsyncTask<Void, Void, Void> {

    final CommunityFragment fragment;

    ListLoadTask(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // The string resource must parse as a long, otherwise NumberFormatException is thrown.
            Thread.sleep(Long.parseLong(fragment.activity.getResources().getString(
                R.string.app_loading_interval)));
        } catch (InterruptedException e) {
            // An interrupt only cuts the wait short; onPostExecute still runs.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The adapter shares the fragment's wishes list, which replies fill in place.
        fragment.adapter = new WishAdapter(fragment.activity, fragment.wishes);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.loadPage(1);
    }
}
