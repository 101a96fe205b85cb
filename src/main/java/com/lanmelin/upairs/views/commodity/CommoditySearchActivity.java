/*
 * Offers a search box above an expandable list of commodity categories. The categories are not
 * requested at once: CategoryLoadTask waits first, then calls loadCategories, which sends the
 * request with SearchResultListener for the reply and SearchErrorListener for errors. Submitting
 * non-empty text opens CommoditySearchResultActivity with the trimmed text as "key" and then
 * empties the box. Text, focus, editor-action, group-click and pre-draw events go to helper
 * classes built with this activity. Taps on the views go to onClick.
 */
package com.lanmelin.upairs.views.commodity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.CommodityCategoryExpandableAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.CommodityCategryBean;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.widget.AnimatedExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: CommoditySearchActivity
 * @Description: 搜索分类
 * 
 */
public class CommoditySearchActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this in onCreate; CategoryLoadTask reads it to get resources, and submitSearch uses
	 * it for its toast.
	 */
	Context context;
	RelativeLayout rootLayout;
	private TextView titleText;
	private ImageView backButton;

	EditText searchEdit;
	private ImageView searchButton;
	ImageButton clearButton;
	private TextView cancelText;

	FrameLayout categoryContainer;
	View dismissArea;
	AnimatedExpandableListView categoryList;

	CommodityCategoryExpandableAdapter categoryAdapter;
	List<CommodityCategryBean> categories = new ArrayList<CommodityCategryBean>();

	int rootHeight, containerWidth;

	private String keyword;
	LoadingHelper loadingDialog;
	InputMethodManager inputMethodManager;

	Configuration config;

	private TextWatcher textWatcher = new SearchTextWatcher(this);

	private ExpandableListView.OnGroupClickListener groupClickListener = new SearchGroupClickListener(
			this);

	/**
	 * Starts at -1, which is outside any group index.
	 */
	int selectedPosition = -1;

	boolean measured = false;

	private ViewTreeObserver.OnPreDrawListener preDrawListener = new SearchLayoutPreDrawListener(
			this);

	private View.OnFocusChangeListener focusListener = new SearchFocusChangeListener(
			this);

	private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(
			this);

	/**
	 * context is set before initData, because initData starts CategoryLoadTask, which reads
	 * activity.context.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);

		context = this;

		initViews();

		initData();

		bindListeners();
	}

	public void initViews() {
		rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
		titleText = (TextView) findViewById(R.id.titleText);
		backButton = (ImageView) findViewById(R.id.iv_title_right);

		searchEdit = (EditText) findViewById(R.id.et_search);
		searchButton = (ImageView) findViewById(R.id.iv_search);
		clearButton = (ImageButton) findViewById(R.id.ib_clear);
		cancelText = (TextView) findViewById(R.id.tv_cancel);

		categoryContainer = (FrameLayout) findViewById(R.id.fl_search_list);
		dismissArea = findViewById(R.id.view_dismiss);
		categoryList = (AnimatedExpandableListView) findViewById(R.id.elv_search_list);
	}

	public void initData() {
		loadingDialog = new LoadingHelper(this);
		config = getResources().getConfiguration();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// The dismiss area's click is wired here, not in bindListeners, and goes to the same
		// onClick.
		dismissArea.setOnClickListener(this);
		titleText.setText(R.string.title_search);
		backButton.setVisibility(View.VISIBLE);
		backButton.setImageResource(R.drawable.icon_arrow_down);

		searchEdit.setHint(R.string.text_search_hint);

		categoryAdapter = new CommodityCategoryExpandableAdapter(this, categories);
		// A null indicator removes the default expand arrows from the group rows.
		categoryList.setGroupIndicator(null);
		categoryList.setAdapter(categoryAdapter);
		categoryList.setOnGroupClickListener(groupClickListener);

		// The pre-draw listener is registered on the root view, so it runs before frames of that
		// view tree are drawn.
		rootLayout.getViewTreeObserver().addOnPreDrawListener(preDrawListener);

		// Runs the delay off the UI thread; loadCategories follows on the UI thread.
		CategoryLoadTask task = new CategoryLoadTask(this);
		task.execute();
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEdit.setOnFocusChangeListener(focusListener);
		searchEdit.setOnEditorActionListener(editorActionListener);
		cancelText.setOnClickListener(this);
		searchEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Shows the loading dialog and sends an empty parameter map. CommodityCategryBean.class is
	 * passed as the item type for the reply.
	 */
	final void loadCategories() {
		loadingDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		ApiRequest<BaseData> req = new ApiRequest<BaseData>(this, true);
		req.send(URLs.CATEGRYLIST, params,
				BaseData.class, CommodityCategryBean.class, createCategoryListener(), createErrorListener());
	}

	private com.android.volley.Response.Listener<BaseData> createCategoryListener() {
		return new SearchResultListener(this);
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new SearchErrorListener(this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	/**
	 * Before v animates, categoryContainer is measured, given zero width and made visible. The
	 * CollapseAnimation then runs on v for 200 ms.
	 */
	public void collapse(final View v) {
		categoryContainer.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		categoryContainer.getLayoutParams().width = 0;
		categoryContainer.setVisibility(View.VISIBLE);
		Animation animation = new CollapseAnimation(this, v);
		animation.setDuration(200);
		v.startAnimation(animation);
	}

	/**
	 * v is measured and made visible before its 200 ms ExpandAnimation starts.
	 */
	public void expand(final View v) {
		v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		v.setVisibility(View.VISIBLE);
		Animation animation = new ExpandAnimation(this, v);
		animation.setDuration(200);
		v.startAnimation(animation);
	}

	/**
	 * Empties the box and the stored keyword together.
	 */
	private void clearInput() {
		searchEdit.setText("");
		keyword = "";
	}

	@SuppressLint("ShowToast")
	final void submitSearch() {
		keyword = searchEdit.getEditableText().toString().trim();
		if (keyword != null && !keyword.equals("")) {
			Intent intent = new Intent(this,
					CommoditySearchResultActivity.class);
			intent.putExtra("key", keyword);
			startActivity(intent);
			overridePendingTransition(R.anim.splash_out, R.anim.splash_in);
			clearInput();
			searchEdit.clearFocus();
		} else {
			Toast.makeText(context, R.string.search_must_not_empty, 1000)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		// view_dismiss and tv_cancel share one branch, and the right title icon acts as back.
		switch (v.getId()) {
		case R.id.ib_clear:
			clearInput();
			break;
		case R.id.iv_search:
			submitSearch();
			break;
		case R.id.view_dismiss:
		case R.id.tv_cancel:
			clearInput();
			searchEdit.clearFocus();
			break;
		case R.id.iv_title_right:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
