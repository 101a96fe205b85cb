/*
 * Community tab fragment that shows a pull-to-refresh list of WishBean pages and a title-bar
 * button that opens the post-publish screen. onCreateView stores the host activity and inflates
 * the layout. onViewCreated then binds views, sets up the list and attaches listeners, in that
 * order. Responses to loadPage go to listener objects built with this fragment, and onEmpty and
 * onFailure stop the refresh animation and dismiss the loading dialog. The activity field is cast
 * to UpairsMainActivity in several places, so the fragment must be hosted there.
 */
package com.lanmelin.upairs.views.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.WishAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.bean.wish.WishBean;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.community.PostPublishActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommunityFragment extends BaseFragment implements View.OnClickListener, Callback {

    Page page;
    /**
     * Set in onCreateView, before onViewCreated and any request use it.
     */
    Context activity;

    List<WishBean> wishes = new ArrayList<WishBean>();
    WishAdapter adapter;
    LoadingHelper loadingDialog;
    PullToRefreshListView listView = null;

    private TextView titleView;
    private ImageView publishButton;

    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new ListRefreshListener(this);

    /**
     * Sends the page number as a string with the cache flag on. The fragment is registered as the
     * Callback so that empty or failed loads reach onEmpty or onFailure.
     */
    void loadPage(int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo + "");
        ApiRequest<BaseData> request = new ApiRequest<BaseData>((UpairsMainActivity) activity, true);
        request.setCallback(this);
        request.send(URLs.COMMUNITYLIST, params, BaseData.class, WishBean.class, createSuccessListener(), createErrorListener());
    }

    private Listener<BaseData> createSuccessListener() {
        return new ListSuccessListener(this);
    }

    private ErrorListener createErrorListener() {
        return new ListErrorListener(this);
    }

    @Override
    @SuppressLint("ShowToast")
    public void onEmpty() {
        // Ends the refresh animation and closes the loading dialog before showing the no-data
        // toast.
        listView.onRefreshComplete();
        loadingDialog.dismiss();
        Toast.makeText(activity, "没有数据", 500).show();
    }

    @Override
    public void onFailure(String content) {
        // The failure message is ignored; only the list and dialog states are reset.
        listView.onRefreshComplete();
        loadingDialog.dismiss();
    }


    @SuppressLint({"HandlerLeak", "ShowToast"})
    Handler handler = new ListEndHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        activity = getActivity();
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        return view;
    }

    public void bindViews(View view) {
        titleView = (TextView) view.findViewById(R.id.main_titlebar_caption);
        publishButton = (ImageView) view.findViewById(R.id.main_titlebar_right);
        listView = (PullToRefreshListView) view.findViewById(R.id.commodity_list);
    }

    public void setListeners() {
        publishButton.setOnClickListener(this);
        listView.setOnRefreshListener(refreshListener);
    }

    public void setupList() {
        // The dialog is shown before loading starts and is closed by the callbacks or listeners.
        loadingDialog = new LoadingHelper(activity);
        loadingDialog.show();

        titleView.setText(R.string.tab_community);
        publishButton.setImageResource(R.drawable.btn_post_publish);

        publishButton.setVisibility(View.VISIBLE);

        // Mode.BOTH allows both pull-down and pull-up gestures, which go to refreshListener.
        listView.setMode(Mode.BOTH);
        // Loading continues in ListLoadTask, which is built with this fragment instead of calling
        // loadPage here.
        ListLoadTask listLoadTask = new ListLoadTask(this);
        listLoadTask.execute();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews must run first, because setupList and setListeners use the views it finds.
        bindViews(view);
        setupList();
        setListeners();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_titlebar_right:
                // publishing requires a logged-in user
                if (UserSession.getInstance().getUserInfo(true) != null) {
                    Intent intent = new Intent(activity, PostPublishActivity.class);
                    startActivity(intent);
                    ((UpairsMainActivity) activity).overridePendingTransition(R.anim.zoom_enter, R.anim.z_out);
                }
                break;
        }
    }

}
