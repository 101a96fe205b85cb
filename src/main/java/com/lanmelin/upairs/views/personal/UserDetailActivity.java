/*
 * Shows another user's profile in a header above a pull-to-refresh list of that user's collected
 * commodities. onCreate finds the views and inflates the header. loadUserInfo then reads the
 * UserBean from the launching intent's "user" extra, fills the header, attaches a
 * CommodityGridAdapter over the shared commodities list and asks for page 1. Results go to
 * UserDetailLoadListener or UserDetailErrorListener. As the request Callback, this activity also
 * stops the spinner when a result is empty or fails. Pull gestures go to
 * UserDetailRefreshListener.
 */
package com.lanmelin.upairs.views.personal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.adapter.CommodityGridAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.widget.CircleImageView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserDetailActivity extends BaseActivity implements View.OnClickListener, Callback {
	
	PullToRefreshListView listView;
	CommodityGridAdapter adapter;
	
	List<Commodity> commodities = new ArrayList<Commodity>();
	
	/**
	 * Set only by UserDetailLoadListener from a non-empty response; it stays null until then.
	 */
	Page page;
	
	private View headerView;
	private CircleImageView avatarView;
	private TextView nicknameView;
	private TextView descriptionView;
	private TextView fansCountView;
	
	private UserBean user;
	
	/**
	 * user must be set first, as loadUserInfo does before its first call; a null user here throws
	 * NullPointerException.
	 */
	void loadCollects(int pageNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("pageNo", pageNo + "");
		// The shown user's userId is sent as the accessToken parameter, and pageNo is sent as a
		// decimal string such as "2".
		params.put("accessToken", user.userId);
		ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, false);
		request.setCallback(this);
		request.send(URLs.MYCOLLECT, params, BaseData.class, Commodity.class,
				createSuccessListener(), createErrorListener());
	}
	
	/**
	 * On an empty or failed result only the spinner stops; the rows and page stay as they were.
	 */
	@Override
	public void onEmpty() {
		listView.onRefreshComplete();
	}

	@Override
	public void onFailure(String message) {
		listView.onRefreshComplete();
	}
	
	@SuppressLint("ShowToast")
	private com.android.volley.Response.Listener<BaseData> createSuccessListener() {
		return new UserDetailLoadListener(this);
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new UserDetailErrorListener(this);
	}
	
	private TextView titleView;
	private ImageView backButton;
	
	public void bindListeners() {
		backButton.setOnClickListener(this);
		listView.setOnRefreshListener(refreshListener);
	}
	
	public void loadUserInfo() {
		user = (UserBean) getIntent().getSerializableExtra("user");
		// With no "user" extra, nothing is filled, no adapter is attached and no request is sent.
		if (user != null) {
			titleView.setText(user.nickName);
			avatarView.setImageUrl(user.faceImage, UpairsApplication.getInstance().imageLoader);
			nicknameView.setText(user.nickName);
			descriptionView.setText(user.description);
			// Fills the s_fans format string with the fans count.
			String text = String.format(getString(R.string.s_fans), user.fansCount);
			fansCountView.setText(text);
			backButton.setVisibility(View.VISIBLE);
			// The adapter wraps the same list that the load listener fills, so
			// notifyDataSetChanged shows the new rows.
			adapter = new CommodityGridAdapter(this, commodities);
			listView.setAdapter(adapter);
			loadCollects(1);
		}
	}
	
	public void findViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.back_button);
		
		listView = (PullToRefreshListView) findViewById(R.id.lst_favorites);
		LayoutInflater inflater = LayoutInflater.from(this);
		// The header is inflated without a parent and later added to the inner ListView, so it
		// scrolls with the items.
		headerView = inflater.inflate(R.layout.headerview_user_detail, null);
		avatarView = (CircleImageView) headerView.findViewById(R.id.avatar);
		nicknameView = (TextView) headerView.findViewById(R.id.username);
		descriptionView = (TextView) headerView.findViewById(R.id.description);
		fansCountView = (TextView) headerView.findViewById(R.id.fans_count);
		ListView list = listView.getRefreshableView();
		// On older Android releases addHeaderView must come before setAdapter, which loadUserInfo
		// calls afterwards.
		list.addHeaderView(headerView);
	}

	/**
	 * Field initializers run before onCreate, so this listener and the handler already exist when
	 * bindListeners uses them.
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new UserDetailRefreshListener(this);

	/**
	 * A UserDetailHandler, created on the thread that builds the activity, stops the spinner and
	 * shows an end-of-list toast on any message.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new UserDetailHandler(this);
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.act_in_back, R.anim.act_out_back);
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_detail);
		findViews();
		// loadUserInfo needs the views from findViews; the listeners are bound after the first
		// request has been sent.
		loadUserInfo();
		bindListeners();
	}
}
