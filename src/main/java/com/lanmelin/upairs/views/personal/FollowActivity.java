/*
 * Lists the accounts the signed-in user follows, loading pages from the follow list endpoint into
 * a pull-to-refresh list. It reuses the activity_pair layout and its fans_list view, and differs
 * from the fans screen only in the title and the endpoint. onCreate sets context first, then runs
 * findViews, initData and bindListeners in that order; initData builds the loading dialog from
 * context and starts FollowLoadTask. Successful pages go to FollowLoadListener, request errors go
 * to FollowErrorListener, and empty or failed results go to onEmpty and onFailure.
 */
package com.lanmelin.upairs.views.personal;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.UserPairAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FollowActivity extends BaseActivity implements View.OnClickListener,
		Callback {
	private android.widget.ImageView backButton;
	Context context;

	private android.widget.TextView titleView;
	PullToRefreshListView listView;
	UserPairAdapter adapter;
	Page page;
	List<UserBean> users = new ArrayList<UserBean>();
	LoadingHelper loadingDialog;

	/**
	 * Created when the activity object is built, so this handler and the refresh listener below
	 * both exist before bindListeners runs.
	 */
	Handler handler = new FollowHandler(this);

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new FollowPullListener(
			this);

	/**
	 * Each call sends a new request for the given page; the number goes out as text, so 1 becomes
	 * "1", alongside the session access token.
	 */
	void loadPage(int pageNumber) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNumber + "");
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		final ApiRequest<BaseData> apiRequest = new ApiRequest<BaseData>(
				(Activity) context, false);
		// This activity is the request's Callback, which supplies the onEmpty and onFailure
		// methods below.
		apiRequest.setCallback(this);
		apiRequest.send(URLs.ATTENLIST, params, BaseData.class,
				UserBean.class, createSuccessListener(), createErrorListener());

	}

	@SuppressLint("ShowToast")
	private com.android.volley.Response.Listener<BaseData> createSuccessListener() {
		return new FollowLoadListener(this);
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new FollowErrorListener(this);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onEmpty() {
		Toast.makeText(context, "没有数据", 500).show();
		listView.onRefreshComplete();
		loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String message) {
		// Stops the pull indicator and dismisses the dialog; the failure message is not displayed.
		listView.onRefreshComplete();
		loadingDialog.dismiss();
	}


	public void findViews() {
		titleView = (android.widget.TextView) findViewById(R.id.title);
		backButton = (android.widget.ImageView) findViewById(R.id.back);
		// Same list id as the fans screen because both inflate activity_pair.
		listView = (PullToRefreshListView) findViewById(R.id.fans_list);
	}

	public void initData() {
		loadingDialog = new LoadingHelper(context);
		titleView.setText(R.string.follow);
		backButton.setImageResource(R.drawable.back_sel_bg);
		backButton.setVisibility(View.VISIBLE);
		listView.setMode(Mode.BOTH);
		 new FollowLoadTask(FollowActivity.this).execute();

	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(onRefreshListener);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.to_right, R.anim.to_center);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pair);
		this.context = this;
		findViews();
		initData();
		bindListeners();
	}
}
