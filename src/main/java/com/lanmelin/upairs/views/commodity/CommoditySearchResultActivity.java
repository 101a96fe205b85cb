/*
 * Lists commodities from COMMODITY_LIST in a pull-to-refresh grid, filtered by a category
 * ("classify") or a search keyword ("key") from the intent. initData reads the extras, sets the
 * title, attaches the adapter and loads page 1. Further loads go through loadPage, driven by
 * GridPullRefreshListener. Replies go to SearchResultLoadListener and errors to
 * SearchResultErrorListener. updateEmptyView shows the empty-state text whenever the adapter has
 * no rows.
 */
package com.lanmelin.upairs.views.commodity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.CommodityListAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: CommoditySearchResultActivity
 * @Description: 搜索结果
 * 
 */
public class CommoditySearchResultActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * These start as empty strings, but initData overwrites them with intent extras, which may be
	 * null. Every check uses TextUtils.isEmpty, which treats null and "" alike.
	 */
	private String classify = "";
	private String key = "";
	private String title = "";

	Page page;
	List<Commodity> results = new ArrayList<Commodity>();
	CommodityListAdapter adapter;

	PullToRefreshGridView gridView;

	private TextView titleText;
	private ImageView backButton;
	private TextView emptyView;
	LoadingHelper loadingDialog;

	/**
	 * Bound in bindListeners; it is the only caller of further pages shown here.
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<GridView> refreshListener = new GridPullRefreshListener(this);

	/**
	 * Sends pageNo as text, so loadPage(2) sends "2". A non-empty classify is sent alone and key
	 * is ignored. With both empty, only pageNo is sent.
	 */
	void loadPage(int pageNumber) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNumber + "");
		if (!TextUtils.isEmpty(classify)) {
			params.put("classify", classify);
		} else if (!TextUtils.isEmpty(key)) {
			params.put("key", key);
		}

		ApiRequest<BaseData> req = new ApiRequest<BaseData>(this, true);
		req.send(URLs.COMMODITY_LIST, params, BaseData.class,
				Commodity.class, createResponseListener(), createErrorListener());
	}

	private com.android.volley.Response.Listener<BaseData> createResponseListener() {
		return new SearchResultLoadListener(this);
	}
	
	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new SearchResultErrorListener(this);
	}

	@SuppressLint({ "HandlerLeak", "ShowToast" })
	Handler handler = new EndOfListHandler(this);

	/**
	 * Does nothing before initData creates the adapter. Afterwards it hides emptyView when there
	 * are rows and shows it when there are none.
	 */
	final void updateEmptyView() {
		if (adapter != null) {
			if (adapter.getCount() > 0) {
				this.emptyView.setVisibility(View.GONE);
			} else {
				this.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_search_result);

		findViews();

		initData();

		bindListeners();
	}

	public void bindListeners() {
		// BOTH enables pulling from the top and from the bottom of the grid.
		gridView.setMode(Mode.BOTH);
		gridView.setOnRefreshListener(refreshListener);

		backButton.setOnClickListener(this);
	}

	public void initData() {
		loadingDialog = new LoadingHelper(this);
		loadingDialog.show();

		this.classify = this.getIntent().getStringExtra("classify");
		this.title = this.getIntent().getStringExtra("title");
		this.key = this.getIntent().getStringExtra("key");

		backButton.setVisibility(View.VISIBLE);

		// In category mode the title is set only if a title extra exists. In keyword mode the key
		// is quoted, so "鞋" shows as 搜索‘鞋’.
		if (!TextUtils.isEmpty(this.classify)) {
			if (!TextUtils.isEmpty(title)) {
				// 商品分类
				titleText.setText(title);
			}
		} else if (!TextUtils.isEmpty(this.key)) {
			// 商品搜索
			titleText.setText("搜索" + "‘" + this.key + "’");
		}

		// The adapter is attached before the first loadPage, so the grid has an adapter over
		// results when replies come in.
		adapter = new CommodityListAdapter(this, results);
		gridView.setAdapter(adapter);

		loadPage(1);
	}

	public void findViews() {
		this.gridView = (PullToRefreshGridView) findViewById(R.id.gv_commodity_search_result);
		this.titleText = (TextView) findViewById(R.id.titleText);
		this.backButton = (ImageView) findViewById(R.id.back_button);
		this.emptyView = (TextView) findViewById(R.id.tv_empty);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
