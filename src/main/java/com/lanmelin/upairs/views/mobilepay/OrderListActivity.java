/*
 * Lists the signed-in user's shopping orders in a pull-to-refresh list, one page at a time.
 * initData shows the loading dialog and runs OrderListLoadTask. loadOrders posts the access token
 * and page number to ORDER_LIST and hands the reply to OrderListLoadListener or
 * OrderListLoadErrorListener. updateEmptyView shows the empty view when orders is empty and clears
 * the application's isDebugMode flag, which onResume checks to decide whether to reload page 1.
 * The go-home button sets the application's isSyncing flag and then leaves like the back button.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.adapter.ShoppingOrderAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订单列表
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleText;
	private ImageView backButton;

	PullToRefreshListView listView;
	ShoppingOrderAdapter adapter;

	LoadingHelper loadingDialog;
	Page page;

	private LinearLayout emptyView;
	private Button goHomeButton;

	/**
	 * Orders held for the list; updateEmptyView decides visibility from its size alone.
	 */
	List<ShoppingOrderBean> orders = new ArrayList<ShoppingOrderBean>();

	/**
	 * OnRefreshListener2 gets pull-down and pull-up as separate calls, matching the Mode.BOTH that
	 * initData sets.
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new OrderListRefreshListener(this);

	@SuppressLint({ "HandlerLeak", "ShowToast" })
	Handler handler = new OrderListEmptyHandler(this);

	void loadOrders(int page) {

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		// The page number is sent as decimal text, so 2 becomes "2"; onResume always asks for page
		// 1.
		params.put("pageNo", page + "");

		// A reload after a pay or cancel (isDebugMode set) skips the cached reply.
		ApiRequest<BaseData> loader = new ApiRequest<BaseData>(this, !((UpairsApplication) getApplicationContext()).isDebugMode);
		loader.send(URLs.ORDER_LIST, params, BaseData.class, ShoppingOrderBean.class, createLoadSuccessListener(), createLoadErrorListener());
	}

	private Response.Listener<BaseData> createLoadSuccessListener() {
		return new OrderListLoadListener(this);
	}

	private Response.ErrorListener createLoadErrorListener() {
		return new OrderListLoadErrorListener(this);
	}

	/**
	 * Shows the empty view when no orders are held, then clears the application-wide
	 * isDebugMode flag (set after a pay or cancel) so onResume does not reload again.
	 */
	final void updateEmptyView() {
		if (orders.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		if (((UpairsApplication) getApplicationContext()).isDebugMode) {
			((UpairsApplication) getApplicationContext()).isDebugMode = false;
		}
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
		goHomeButton.setOnClickListener(this);
		listView.setOnRefreshListener(refreshListener);
	}

	public void initData() {
		loadingDialog = new LoadingHelper(this);
		loadingDialog.show();
		titleText.setText(R.string.order_list);
		backButton.setVisibility(View.VISIBLE);
		// BOTH lets the list be pulled at both its start and its end.
		listView.setMode(Mode.BOTH);

		// The first load runs through OrderListLoadTask rather than calling loadOrders directly.
		new OrderListLoadTask(this).execute();
	}

	public void findViews() {
		titleText = (TextView) findViewById(R.id.title_text);
		backButton = (ImageView) findViewById(R.id.back_button);

		listView = (PullToRefreshListView) findViewById(R.id.order_listview);
		emptyView = (LinearLayout) findViewById(R.id.emptyview);
		goHomeButton = (Button) findViewById(R.id.go_to_home);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:// 标题的返回按钮
			onBackPressed();
			break;
		case R.id.go_to_home:// 去首页
			((UpairsApplication) getApplicationContext()).isSyncing = true;
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_order_list_activity);
		findViews();
		// findViews must run first, since initData and setListeners use the views it binds.
		initData();
		setListeners();
	}

	/**
	 * Reloads the first page only while isDebugMode is set, and updateEmptyView clears that
	 * flag.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so a flag already set at first start sends this
		// request as well as OrderListLoadTask's load.
		if (((UpairsApplication) getApplicationContext()).isDebugMode) {
			loadOrders(1);
		}
	}
}
