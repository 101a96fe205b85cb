/*
 * Shows the user's tags and saves changes to them. setupViews registers TagLayoutListener on the
 * list's layout passes. loadTags shows the loading dialog and requests the tag list with the
 * session token, handing the result to TagDataListener or TagErrorListener. The save button reads
 * the adapter's checked tags, splits them into comma-joined add and cancel lists, and passes both
 * to SocialActions.tagAction.
 */
package com.lanmelin.upairs.views.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.TagGridAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.tag.TagBean;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.SocialActions;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

public class TagActivity extends BaseActivity implements
		View.OnClickListener{
	
	ListView listView;
	TagGridAdapter tagAdapter;
	LoadingHelper loadingDialog;
	/**
	 * Created with the activity and never reassigned in this class.
	 */
	List<TagBean> tagList = new ArrayList<TagBean>();

	/**
	 * Shows the loading dialog, then posts the request for the TAGLIST_NEW URL. The success
	 * listener and the error listener both receive this activity.
	 */
	final void loadTags() {
		loadingDialog.show();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		new ApiRequest<BaseData>(this, false).send(URLs.TAGLIST_NEW, params,
				BaseData.class, TagBean.class, createSuccessListener(),
				createErrorListener());
	}

	private com.android.volley.Response.Listener<BaseData> createSuccessListener() {
		return new TagDataListener(this);
	}

	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new TagErrorListener(this);
	}
	
	/**
	 * Reads the adapter's TreeMap, so keys come out in ascending string order. For example, {a=1,
	 * b=0, c=1} gives adds "a,c" and cancels "b". An empty map sends nothing. tagAdapter must be
	 * set before save is pressed.
	 */
	private void saveSelectedTags() {
		TreeMap<String, String> map = tagAdapter.checkedTags;
		String cancels = "";
		String adds = "";
		if (!map.isEmpty()) {
			// a value of "0" marks a tag to cancel, any other value a tag to add
			for (String key : map.keySet()) {
				if ("0".equals(map.get(key))) {
					cancels += key + ",";
				} else {
					adds += key + ",";
				}
			}
			// Strips the trailing comma. The == test holds only while the variable still
			// references the "" literal, which means the loop added nothing to it. If a list is
			// empty, it is passed on as "".
			cancels = cancels == "" ? "" : cancels.substring(0, cancels.length() - 1);
			adds = adds == "" ? "" : adds.substring(0, adds.length() - 1);
			SocialActions.getInstance().tagAction(this, adds, cancels);
		}
	}
	
	private TextView titleView;
	private ImageView backButton;
	private ImageView saveButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag);
		// findViews must run first, because setupViews and bindListeners use the views it assigns.
		findViews();
		setupViews();
		bindListeners();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applies the back-navigation animation in place of the default one.
		overridePendingTransition(R.anim.act_in_back, R.anim.act_out_back);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.save_button:
			saveSelectedTags();
			break;
		default:
			break;
		}
	}
	
	public void findViews() {
		titleView = (TextView) findViewById(R.id.title);
		backButton = (ImageView) findViewById(R.id.back_button);
		saveButton = (ImageView) findViewById(R.id.save_button);
		listView = (ListView) findViewById(R.id.lst_tags);
	}

	public void setupViews() {
		loadingDialog = new LoadingHelper(this);
		titleView.setText(R.string.tag);
		backButton.setVisibility(View.VISIBLE);
		saveButton.setImageResource(R.drawable.apply_btn);
		saveButton.setVisibility(View.VISIBLE);
		// Hands this activity to TagLayoutListener, which the view tree calls on each global
		// layout pass of the list until it is removed.
		listView.getViewTreeObserver().addOnGlobalLayoutListener(new TagLayoutListener(this));
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}
}
