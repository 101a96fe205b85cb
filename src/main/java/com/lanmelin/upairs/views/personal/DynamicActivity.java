/*
 * Shows the signed-in user's commodity feed in a pull-to-refresh list, loaded page by page from
 * the user dynamic list endpoint. onCreate runs findViews, then initData, then bindListeners, and
 * the order matters because the later two use the views findViews assigns. initData shows a
 * loading dialog and starts DynamicLoadTask. Each page request reports back through the Callback
 * methods here or through the listener objects built by the two factory methods. A header with a
 * tag button sits on the list only while the adapter is empty, and the application-wide
 * isUploading flag makes onResume reload page 1 until refreshHeader clears it.
 */
package com.lanmelin.upairs.views.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.adapter.CommodityAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.commodity.Commodity;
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

public class DynamicActivity extends BaseActivity implements View.OnClickListener,
		Callback {
	private android.widget.TextView titleView;
	private View headerView;
	PullToRefreshListView listView;
	private android.widget.ImageView backButton;
	private Button tagButton;
	CommodityAdapter adapter = null;
	Page page;
	LoadingHelper loadingDialog;
	List<Commodity> commodities = new ArrayList<Commodity>();
	@SuppressLint("ShowToast")
	private com.android.volley.Response.Listener<BaseData> createSuccessListener() {
		return new DynamicLoadListener(DynamicActivity.this);
	}
	// The header is only shown while the list is empty
	final void refreshHeader(){
		// Nothing happens before an adapter exists, so the uploading flag also stays set until a
		// load has created one.
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				listView.getRefreshableView().removeHeaderView(headerView);
			} else {
				// Removing first keeps the header from being added twice when the list stays empty
				// across refreshes; removing a header that is not attached just returns false.
				listView.getRefreshableView().removeHeaderView(headerView);
				listView.getRefreshableView().addHeaderView(headerView);
			}
			// Clears the flag that onResume checks, so a finished reload is not repeated on the
			// next resume.
			if (((UpairsApplication) getApplicationContext()).isUploading) {
				((UpairsApplication) getApplicationContext()).isUploading = false;
			}
		}
	}
	/**
	 * Field initializers run before onCreate, so the handler and the refresh listener already
	 * exist when bindListeners attaches them.
	 */
	@SuppressLint({ "HandlerLeak", "ShowToast" })
	Handler handler = new DynamicHandler(
			this);

	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener = new DynamicPullListener(
			this);

	/**
	 * Requests one page: pageNo is sent as decimal text, so page 2 goes out as "2", together with
	 * the session access token from UserSession.
	 */
	void loadPage(int pageNumber) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNumber + "");
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		final ApiRequest<BaseData> apiRequest = new ApiRequest<BaseData>(
				DynamicActivity.this, false);
		apiRequest.setCallback(this);
		apiRequest.send(URLs.USER_DYNAMIC_LIST, params, BaseData.class,
				Commodity.class, createSuccessListener(), createErrorListener());

	}

	@SuppressLint("ShowToast")
	@Override
	public void onEmpty() {
		loadingDialog.dismiss();
		listView.onRefreshComplete();
		refreshHeader();
		 Toast.makeText(DynamicActivity.this, "没有数据", 500).show();
	}

	@SuppressLint("ShowToast")
	@Override
	public void onFailure(String message) {
		// Only stops the two loading indicators; the message argument is not shown to the user.
		loadingDialog.dismiss();
		listView.onRefreshComplete();
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new DynamicErrorListener(DynamicActivity.this);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(onRefreshListener);
		tagButton.setOnClickListener(this);
	}

	public void initData() {
		loadingDialog = new LoadingHelper(this);
		loadingDialog.show();
		backButton.setVisibility(View.VISIBLE);
		titleView.setText(R.string.dynamic);
		listView.setMode(Mode.BOTH);
		 new DynamicLoadTask(DynamicActivity.this).execute();

	}

	public void findViews() {
		backButton = (android.widget.ImageView) findViewById(R.id.back);
		titleView = ((android.widget.TextView) findViewById(R.id.title));
		listView = (PullToRefreshListView) findViewById(R.id.dynamic_list);
		// Inflated without a parent so it can later be attached to the list as a header; its tag
		// button is looked up in this header, not in the activity layout.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.header_personal_dynamic, null);
		tagButton = (Button) headerView.findViewById(R.id.btn_mine_tag);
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
		case R.id.btn_mine_tag:
			startActivity(new Intent(this,TagActivity.class));
			overridePendingTransition(R.anim.from_right, R.anim.to_up);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		findViews();
		initData();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the first page only while the application flag is set; refreshHeader clears
		// it once results are handled.
		if (((UpairsApplication) getApplicationContext()).isUploading) {
			loadPage(1);
		}
	}
}
