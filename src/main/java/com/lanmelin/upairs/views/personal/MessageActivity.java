/*
 * Shows the user's notices in a pull-to-refresh list, requested page by page from the notice list
 * endpoint. onCreate sets context first, because findViews inflates a header from it and initData
 * builds the loading dialog from it. initData then shows the dialog and starts MessageLoadTask,
 * and bindListeners wires the back button and the pull gestures after that. Results flow to
 * MessageLoadListener and MessageErrorListener. Empty and failed responses come back through
 * onEmpty and onFailure, which both show a toast and release the loading indicators.
 */
package com.lanmelin.upairs.views.personal;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.MessageAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.MessageBean;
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

public class MessageActivity extends BaseActivity implements View.OnClickListener,
		Callback {
	private android.widget.ImageView backButton;
	Context context;

	private android.widget.TextView titleView;
	PullToRefreshListView listView;
	MessageAdapter adapter;
	Page page;
	ArrayList<MessageBean> messages = new ArrayList<MessageBean>();
	LoadingHelper loadingDialog;
	private View headerView;

	/**
	 * Field initializers, so the handler and the pull listener are ready before onCreate runs.
	 */
	Handler handler = new MessageHandler(this);

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new MessagePullListener(
			this);

	/**
	 * Puts the page number as text, so 4 becomes "4", and the session access token into the
	 * request parameters.
	 */
	void loadPage(int pageNumber) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNumber + "");
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		final ApiRequest<BaseData> apiRequest = new ApiRequest<BaseData>(
				(Activity) context, true);
		apiRequest.setCallback(this);
		apiRequest.send(URLs.NOTICELIST, params, BaseData.class,
				MessageBean.class, createSuccessListener(),
				createErrorListener());

	}

	private com.android.volley.Response.Listener<BaseData> createSuccessListener() {
		return new MessageLoadListener(this);
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new MessageErrorListener(this);
	}

	@Override
	public void onEmpty() {
		Toast.makeText(context, "没有数据", 500).show();
		listView.onRefreshComplete();
		loadingDialog.dismiss();
	}

	@Override
	public void onFailure(String message) {
		// Unlike the other list screens, a failure here is reported with a request-error toast
		// before the indicators are released.
		Toast.makeText(context, "请求异常", 500).show();
		listView.onRefreshComplete();
		loadingDialog.dismiss();
	}


	public void findViews() {
		// Needs context, so findViews must run after onCreate assigns it; the view is inflated
		// without a parent.
		headerView = LayoutInflater.from(context).inflate(
				R.layout.header_item_commodity, null);

		titleView = (android.widget.TextView) findViewById(R.id.title);
		backButton = (android.widget.ImageView) findViewById(R.id.back);
		listView = (PullToRefreshListView) findViewById(R.id.messages_list);
	}

	public void initData() {
		loadingDialog = new LoadingHelper(context);
		// The dialog is shown before the first load so it covers the initial fetch; onEmpty and
		// onFailure dismiss it.
		loadingDialog.show();
		titleView.setText(R.string.message);
		backButton.setImageResource(R.drawable.back_sel_bg);
		backButton.setVisibility(View.VISIBLE);
		listView.setMode(Mode.BOTH);
		 new MessageLoadTask(MessageActivity.this).execute();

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
		setContentView(R.layout.activity_personal_message);
		this.context = this;
		findViews();
		initData();
		bindListeners();
	}
}
