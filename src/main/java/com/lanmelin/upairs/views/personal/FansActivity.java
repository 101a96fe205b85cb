/*
 * Lists the users who follow the signed-in user in a pull-to-refresh list, fetched page by page
 * from the fans list endpoint. onCreate stores the activity in context before findViews and
 * initData run, because initData builds the loading dialog from context and loadPage casts it to
 * Activity. initData starts FansLoadTask. Each page request hands its results to FansLoadListener
 * or FansErrorListener, while empty and failed results come back through onEmpty and onFailure.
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

public class FansActivity extends BaseActivity implements View.OnClickListener,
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
	 * Handler and pull listener are created as field initializers, before onCreate runs, and each
	 * holds this activity.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new FansHandler(this);

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new FansPullListener(
			this);

	/**
	 * Builds one page request: pageNo is the page number as text, so page 3 is sent as "3", and
	 * accessToken comes from the current UserSession.
	 */
	void loadPage(int pageNumber) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNumber + "");
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		final ApiRequest<BaseData> apiRequest = new ApiRequest<BaseData>(
				(Activity) context, false);
		apiRequest.setCallback(this);
		apiRequest.send(URLs.FANSLIST, params, BaseData.class,
				UserBean.class, createSuccessListener(), createErrorListener());

	}

	@SuppressLint("ShowToast")
	private com.android.volley.Response.Listener<BaseData> createSuccessListener() {
		return new FansLoadListener(this);
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new FansErrorListener(this);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onEmpty() {
		// Shows a short no-data toast, then releases both the pull-to-refresh indicator and the
		// loading dialog.
		Toast.makeText(context, "没有数据", 500).show();
		listView.onRefreshComplete();
		loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String message) {
		listView.onRefreshComplete();
		loadingDialog.dismiss();
	}


	public void findViews() {
		titleView = (android.widget.TextView) findViewById(R.id.title);
		backButton = (android.widget.ImageView) findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.fans_list);
	}

	public void initData() {
		// Unlike the dynamic screen, the dialog is only created here and is not shown before
		// FansLoadTask starts.
		loadingDialog = new LoadingHelper(context);
		titleView.setText(R.string.fans);
		backButton.setImageResource(R.drawable.back_sel_bg);
		backButton.setVisibility(View.VISIBLE);
		// Mode.BOTH enables both pull-down and pull-up gestures on the list.
		listView.setMode(Mode.BOTH);
		 new FansLoadTask(FansActivity.this).execute();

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
		// Must come before initData, which builds the dialog from context.
		this.context = this;
		findViews();
		initData();
		bindListeners();
	}
}
