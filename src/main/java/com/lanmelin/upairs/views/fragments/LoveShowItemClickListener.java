/*
 * Opens ShowDetailActivity for a tapped cover-flow item. The LoveShow at that position goes in as
 * the Serializable "show" extra, with a fast fade transition. The position indexes fragment.shows
 * directly, which matches because the adapter is built on that same list.
 */
package com.lanmelin.upairs.views.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.show.ShowDetailActivity;

import java.io.Serializable;

class LoveShowItemClickListener implements AdapterView.OnItemClickListener {
    final LoveShowFragment fragment;

    LoveShowItemClickListener(LoveShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View contentView, int position, long id) {
        Intent intent = new Intent(fragment.context, ShowDetailActivity.class);
        intent.putExtra("show", (Serializable) fragment.shows.get(position));
        fragment.context.startActivity(intent);
        ((UpairsMainActivity) fragment.context).overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
    }
}
