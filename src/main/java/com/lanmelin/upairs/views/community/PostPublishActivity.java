/*
 * Screen for writing and publishing a post with title, content, price, end time, category, tags
 * and images. Small listener classes get the activity and write straight into its package-visible
 * fields, so those fields are the shared state: selectedPaths for images, tags, selectedCategory,
 * and endDate with endTime. onCreate must run findViews, initViews and bindListeners in that
 * order, since each uses what the one before created, and initViews also starts the category
 * request. A view flipper switches between a first page and a tag page. Publishing builds a
 * parameter map and runs a PublishTask on HttpManager, and the result comes back through onResult
 * and PublishResultHandler.
 */
package com.lanmelin.upairs.views.community;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.CommodityCategoryAdapter;
import com.lanmelin.upairs.adapter.OnCategorySelectedListener;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.CommodityCategryBean;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.BitmapHelper;
import com.lanmelin.upairs.utils.BitmapLoader;
import com.lanmelin.upairs.utils.CameraHelper;
import com.lanmelin.upairs.utils.DateUtil;
import com.lanmelin.upairs.utils.FileCleaner;
import com.lanmelin.upairs.utils.HttpManager;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.ResultCallback;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.views.LocalImageListActivity;
import com.lanmelin.upairs.widget.OnPathRemovedListener;
import com.lanmelin.upairs.widget.OnImageClickCallback;
import com.lanmelin.upairs.widget.TagEditViewGroup;
import com.lanmelin.upairs.widget.UnScrollGridView;
import com.lanmelin.upairs.widget.WishHelpingImageViewGroup;
import com.lanmelin.upairs.widget.WishPublishTagRecommendViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostPublishActivity extends BaseActivity implements
View.OnClickListener, ResultCallback
{

	private ImageView backButton;
	private TextView stepButton;
	private ImageView actionButton;
	View maskView;

	private ViewFlipper stepFlipper;
	private TextView publishButton;

	EditText titleInput;
	EditText contentInput;
	WishHelpingImageViewGroup imageGroup;

	private TextView categoryView;
	private TextView tagHint;
	EditText priceInput;
	private LinearLayout timeContainer;
	private TextView endTimeView;
	private UnScrollGridView categoryGrid;
	EditText tagInput;
	TagEditViewGroup tagGroup;
	private WishPublishTagRecommendViewGroup recommendTagGroup;

	private PopupWindow popupWindow;
	private TextView takePhotoView;
	private TextView albumView;
	private TextView cancelView;

	private LoadingHelper loadingDialog;

	/**
	 * Set when a publish starts and cleared in onResult; while it is true, a further publish tap
	 * only shows a toast.
	 */
	private boolean publishing = false;

	String title = "";
	String content = "";
	String price;

	private CameraHelper cameraHelper = null;
	/**
	 * Request code for the album picker, matched in onActivityResult.
	 */
	private final int albumRequestCode = 101;

	private int screenWidth;
	/**
	 * Paths of the selected images, shared with the image group and the viewer. The album result
	 * replaces the whole list, the camera result appends to it, and ImageRemoveHandler removes
	 * from it.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();

	/**
	 * -1 until updateEndTime runs; after that it is the shown end time in milliseconds, raised to
	 * the current time when the picked time lies in the past.
	 */
	private long endTimeMillis = -1;
	/**
	 * Filled by DateSetListener and TimeSetListener; an empty endDate is replaced by today's date
	 * once a time is set.
	 */
	String endDate = "";
	String endTime = "";
	List<CommodityCategryBean> categories = new ArrayList<CommodityCategryBean>();
	CommodityCategryBean selectedCategory = null;
	/**
	 * Index last reported by the category grid. lastCategoryIndex holds the index the tag panel
	 * was last built for, and prepareTagPanel compares the two so tags are reset only when the
	 * category changed.
	 */
	int categoryIndex = -1;
	private int lastCategoryIndex = -1;

	/**
	 * Chosen tag names in the order they were added; joined with commas when publishing.
	 */
	List<String> tags = new ArrayList<String>();
	CommodityCategoryAdapter categoryAdapter;

	/**
	 * Twelve chip backgrounds, picked at random by randomTagColor.
	 */
	private int[] tagColors = new int[] { R.drawable.label_01,
			R.drawable.label_02, R.drawable.label_03, R.drawable.label_04,
			R.drawable.label_05, R.drawable.label_06, R.drawable.label_07,
			R.drawable.label_08, R.drawable.label_09, R.drawable.label_10,
			R.drawable.label_11, R.drawable.label_12 };

	private OnCategorySelectedListener categorySelectListener = new CategoryChangeListener(
			PostPublishActivity.this);

	/**
	 * Pads single digits with a leading zero: 7 gives "07" and 12 stays "12"; used for months,
	 * days and minutes.
	 */
	String formatTwoDigits(int value)
	{
		return (value < 10) ? ("0" + value) : "" + value;
	}

	/**
	 * Checks whether a tag is one the selected category recommends. selectedCategory must already
	 * be set, as it is once the tag page has been opened.
	 */
	boolean containsTag(String tag)
	{
		boolean contains = false;
		String[] tags = selectedCategory.tags;
		for (int i = 0; i < tags.length; i++)
		{
			if (tags[i].equals(tag))
			{
				contains = true;
				break;
			}
		}

		return contains;
	}

	/**
	 * Inflates a recommended-tag chip and tags the view with its name, so addTag can find it with
	 * findViewWithTag, then wires a click that adds the tag.
	 */
	final void addRecommendTag(String tagName)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout tag = (LinearLayout) inflater.inflate(
				R.layout.wish_publish_tag_recommend, null);
		TextView tagView = (TextView) tag.getChildAt(0);
		tagView.setText(tagName);

		tag.setTag(tagName);
		tag.setOnClickListener(new TagClickListener(PostPublishActivity.this,
				tagName));
		recommendTagGroup.addView(tag);
	}

	/**
	 * Adds a chosen-tag chip at the front of the tag group with a random background, removes the
	 * matching recommended chip if the category suggests this tag, records the name, clears the
	 * input and updates the hint. The chip view carries the name as its tag so a long press can
	 * remove it from tags.
	 */
	final void addTag(String tagName)
	{
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout tag = (LinearLayout) inflater.inflate(
				R.layout.wish_publish_tag, null);
		tag.setOnLongClickListener(tagLongClickListener);
		tag.setTag(tagName);

		TextView tagView = (TextView) tag.findViewById(R.id.tagText);
		tagView.setBackgroundResource(randomTagColor());
		tagView.setText(tagName);

		tagGroup.addView(tag, 0);
		if (containsTag(tagName))
		{
			View recommendTag = recommendTagGroup
					.findViewWithTag(tagName);
			recommendTagGroup.removeView(recommendTag);
		}

		tags.add(tagName);

		tagInput.setText("");

		updateTagHint();
	}

	/**
	 * 获取商品分类
	 */
	private void loadCategories()
	{
		// The category list takes no parameters, so an empty map is sent.
		HashMap<String, String> params = new HashMap<String, String>();

		ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, true);
		request.send(URLs.CATEGRYLIST, params, BaseData.class,
				CommodityCategryBean.class, categoryListener(),
				categoryErrorListener());
	}

	private Response.Listener<BaseData> categoryListener()
	{
		return new CategoryLoadListener(PostPublishActivity.this);

	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener categoryErrorListener()
	{
		return new CategoryLoadErrorListener(PostPublishActivity.this);
	}

	/**
	 * Opens the time dialog and then the date dialog, both preset to now. Only the time callback
	 * recomputes the end time, so a date picked without a time is stored but not shown.
	 */
	private void showDateTimePicker()
	{
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH);
		int date = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);

		TimePickerDialog timePicker = new TimePickerDialog(
				PostPublishActivity.this, timeSetListener, hour, minute, false);
		timePicker.setCancelable(true);
		timePicker.setCanceledOnTouchOutside(true);
		timePicker.show();

		DatePickerDialog datePicker = new DatePickerDialog(
				PostPublishActivity.this, dateSetListener, year, month, date);
		datePicker.setCancelable(true);
		datePicker.setCanceledOnTouchOutside(true);
		datePicker.show();
	}

	/**
	 * Builds "date time" text, parses it with the yyyy-MM-dd HH:mm pattern, and shows either that
	 * text or, when it lies before now, the current time; endTimeMillis follows the shown value.
	 * With no date picked, today's date is used.
	 */
	final void updateEndTime()
	{
		Calendar calendar = Calendar.getInstance();
		if (endDate.equals(""))
		{
			int year = calendar.get(Calendar.YEAR);
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			endDate = year + "-" + formatTwoDigits(month) + "-"
					+ formatTwoDigits(day);
		}
		String endTimeStr = endDate + " " + endTime;
		endTimeMillis = DateUtil.getInstance().parseTimestamp(endTimeStr,
				"yyyy-MM-dd HH:mm").getTime();
		if (endTimeMillis < calendar.getTimeInMillis())
		{
			endTimeView.setText(DateUtil.getInstance().formatDate(
					calendar.getTime(), "yyyy-MM-dd HH:mm"));
			endTimeMillis = calendar.getTimeInMillis();
		}
		else
		{
			endTimeView.setText(endTimeStr);
		}
	}

	/**
	 * Flips back to the first page with a top-down animation and restores the header: back arrow
	 * shown, next action hidden, title reset to the category label.
	 */
	private void showStepOne()
	{
		stepFlipper.setInAnimation(this, R.anim.view_flipper_slide_in_from_top);
		stepFlipper.setOutAnimation(this, R.anim.view_flipper_slide_out_to_bottom);
		stepFlipper.showPrevious();

		backButton.setVisibility(View.VISIBLE);
		actionButton.setVisibility(View.GONE);
		stepButton.setText(R.string.cagegory);
	}

	@SuppressLint("ShowToast")
	private void showStepTwo()
	{
		// The tag page needs a category because its recommendations come from
		// selectedCategory.tags.
		if (selectedCategory == null)
		{
			Toast.makeText(this, "请选择分类！", 300).show();
		}
		else
		{
			backButton.setVisibility(View.GONE);
			actionButton.setVisibility(View.VISIBLE);
			stepButton.setText("更多选项");

			// Tag state is prepared before the flip so the page appears with the right chips and a
			// focused input.
			prepareTagPanel();

			stepFlipper.setInAnimation(this, R.anim.view_flipper_slide_in_from_bottom);
			stepFlipper.setOutAnimation(this, R.anim.slide_left_out);
			stepFlipper.showNext();
			updatePublishButton();
		}
	}

	/**
	 * Publishing is enabled only with a non-empty title, non-empty content and a chosen category;
	 * price, tags, images and end time are not checked here. Called on category selection, in
	 * showStepTwo and in onResume.
	 */
	final void updatePublishButton()
	{
		if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content) || selectedCategory == null)
		{
			publishButton.setEnabled(false);
		}
		else
		{
			publishButton.setEnabled(true);
		}
	}

	final void updateTagHint()
	{
		if (tags != null && tags.size() > 0)
		{
			tagHint.setVisibility(View.GONE);
		}
		else
		{
			tagHint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Rebuilds tags and recommendations only when the category differs from the one the panel was
	 * last built for, so returning with the same category keeps the user's tags. Either way it
	 * focuses the input and asks for the soft keyboard.
	 */
	private void prepareTagPanel()
	{
		if (lastCategoryIndex != categoryIndex)
		{
			tags.clear();
			tagInput.setText("");
			lastCategoryIndex = categoryIndex;
			tagGroup.removeAllViews();

			refreshRecommendTags();
		}

		tagInput.requestFocus();
		// 自动弹出软键盘
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(tagInput, 0);
	}

	/**
	 * Replaces all recommended chips with one chip per tag of the selected category.
	 */
	private void refreshRecommendTags()
	{
		String[] tags = selectedCategory.tags;
		recommendTagGroup.removeAllViews();
		for (int i = 0; i < tags.length; i++)
		{
			addRecommendTag(tags[i]);
		}
	}

	private int randomTagColor()
	{
		// Math.random() lies in [0, 1), so the index runs from 0 to 11; for example 0.99 gives 11.
		int index = (int) (Math.random() * 12);
		return tagColors[index];
	}

	/**
	 * Builds the photo-source popup: full width, wrapped height, focusable and closed by outside
	 * touches. Its dismiss listener hides the mask, and its three options route to this activity's
	 * onClick.
	 */
	private void initPopup()
	{
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.publish_select_photo, null);
		popupWindow = new PopupWindow(v,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.set_avatar_dialog);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new PopupDismissListener(
				PostPublishActivity.this));

		takePhotoView = (TextView) v.findViewById(R.id.take_photo);
		takePhotoView.setOnClickListener(this);
		albumView = (TextView) v.findViewById(R.id.take_album);
		albumView.setOnClickListener(this);
		cancelView = (TextView) v.findViewById(R.id.cancel);
		cancelView.setOnClickListener(this);
	}

	/**
	 * Collects the form fields into the request map. endTime is read from the shown text, so it is
	 * the clamped value from updateEndTime. Image files are added later, inside PublishTask.
	 */
	private void publish()
	{
		publishing = true;

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		params.put("title", title);
		params.put("content", content);
		params.put("price", price);
		params.put("endTime", endTimeView.getText().toString().trim());

		// selectedCategory is non-null here because the publish button is enabled only with a
		// category.
		params.put("type", selectedCategory.categryId);

		params.put("tags", joinTags());

		HttpManager.getInstance().execute(
				new PublishTask(PostPublishActivity.this, params));
	}

	private String joinTags()
	{
		// Joins tags with commas and no trailing comma: ["a","b"] gives "a,b", and an empty list
		// gives an empty string.
		int count = tags.size();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < count - 1; i++)
		{
			sb.append(tags.get(i)).append(",");
		}
		if (count > 0)
		{
			sb.append(tags.get(count - 1));
		}
		return sb.toString().trim();
	}

	/**
	 * Returns null when no image is selected. Otherwise every file goes under the key "image":
	 * each key is a new String object and the map compares keys by identity, so all files are kept
	 * instead of overwriting each other.
	 */
	final Map<String, File> buildImageParts()
	{
		Map<String, File> fileParams = null;
		if (selectedPaths.size() != 0)
		{
			fileParams = new IdentityHashMap<String, File>();
			int count = selectedPaths.size();
			for (int i = 0; i < count; i++)
			{
				String path = selectedPaths.get(i);
				String key = new String("image");
				File file = new File(path);
				fileParams.put(key, file);
			}

		}
		return fileParams;
	}

	/**
	 * Listener fields are set at construction even though they are declared after the methods, so
	 * they exist before bindListeners and showDateTimePicker use them.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(
			PostPublishActivity.this);

	private View.OnLongClickListener tagLongClickListener = new TagLongClickListener(
			PostPublishActivity.this);

	@SuppressLint("ShowToast")
	private TextView.OnEditorActionListener tagEditorActionListener = new TagEditorActionListener(
			PostPublishActivity.this);

	private TextWatcher titleWatcher = new TitleWatcher(PostPublishActivity.this);

	private TextWatcher contentWatcher = new ContentWatcher(PostPublishActivity.this);

	private TextWatcher priceWatcher = new PriceWatcher(PostPublishActivity.this);

	private OnImageClickCallback imageGridListener = new ImageGridClickListener(
			PostPublishActivity.this);

	private OnPathRemovedListener imageRemoveListener = new ImageRemoveHandler(
			PostPublishActivity.this);

	DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(PostPublishActivity.this);

	/**
	 * Created with the activity, so its messages are handled on the thread that built the
	 * activity; onResult hands the toast and the navigation to it.
	 */
	@SuppressLint("HandlerLeak")
	private Handler publishHandler = new PublishResultHandler(
			PostPublishActivity.this);

	/**
	 * Upload callback. It first dismisses the loading dialog and clears the publishing flag, then
	 * sends 0 only when type is 1 and the JSON status is "success"; any other type, another status
	 * or a parse error sends 1.
	 */
	@Override
	public void onResult(int type, String result)
	{
		loadingDialog.dismiss();
		publishing = false;
		if (type == 1)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(result);
				String status = jsonObject.getString("status");
				if (status.equals("success"))
				{
					publishHandler.sendEmptyMessage(0);
				}
				else
				{
					publishHandler.sendEmptyMessage(1);
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				publishHandler.sendEmptyMessage(1);
			}
		}
		else
		{
			publishHandler.sendEmptyMessage(1);
		}

	}

	public void findViews()
	{
		backButton = (ImageView) findViewById(R.id.back);
		stepButton = (TextView) findViewById(R.id.center);
		actionButton = (ImageView) findViewById(R.id.right);

		maskView = findViewById(R.id.view_shade_wish_helping);
		stepFlipper = (ViewFlipper) findViewById(R.id.category_switcher);
		publishButton = (TextView) findViewById(R.id.wish_publish);
		titleInput = (EditText) findViewById(R.id.title_edit);
		contentInput = (EditText) findViewById(R.id.content);
		imageGroup = (WishHelpingImageViewGroup) findViewById(R.id.item_images);

		categoryView = (TextView) findViewById(R.id.item_category_edit);
		priceInput = (EditText) findViewById(R.id.item_price_edit);
		timeContainer = (LinearLayout) findViewById(R.id.item_wish_time_container);
		endTimeView = (TextView) findViewById(R.id.item_wish_time_edit);
		categoryGrid = (UnScrollGridView) findViewById(R.id.command_categories);

		tagInput = (EditText) findViewById(R.id.tag_input);
		tagHint = (TextView) findViewById(R.id.tag_hint);

		tagGroup = (TagEditViewGroup) findViewById(R.id.tag_container);

		recommendTagGroup = (WishPublishTagRecommendViewGroup) findViewById(R.id.recommend_tags_container);
	}

	public void initViews()
	{
		// Screen width is the target size when loading camera photos.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		loadingDialog = new LoadingHelper(PostPublishActivity.this);
		cameraHelper = new CameraHelper(PostPublishActivity.this,
				PostPublishActivity.this);

		stepButton.setText(R.string.cagegory);
		backButton.setImageResource(R.drawable.icon_whitebackarrow);
		actionButton.setImageResource(R.drawable.next_32px);
		backButton.setVisibility(View.VISIBLE);

		publishButton.setEnabled(false);
		imageGroup.reset();
		imageGroup.setOnClickPicListener(imageGridListener);
		imageGroup.setOnContentChangeListener(imageRemoveListener);

		tagInput.setFocusable(true);

		categoryAdapter = new CommodityCategoryAdapter(this, categoryGrid,
				categories);
		categoryGrid.setAdapter(categoryAdapter);

		// The category request starts only after the adapter exists, since its listener fills
		// categories and notifies the adapter.
		loadCategories();

	}

	public void bindListeners()
	{
		backButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		maskView.setOnClickListener(this);
		categoryView.setOnClickListener(this);

		publishButton.setOnClickListener(this);
		timeContainer.setOnClickListener(this);

		categoryAdapter.setOnCategorySelectedListener(categorySelectListener);

		titleInput.addTextChangedListener(titleWatcher);
		contentInput.addTextChangedListener(contentWatcher);
		priceInput.addTextChangedListener(priceWatcher);
		tagInput.setOnEditorActionListener(tagEditorActionListener);
	}

	/**
	 * Creates the popup on first use, then shows it at the bottom of the window along with the
	 * mask, or dismisses it if it is already showing; on dismissal PopupDismissListener hides the
	 * mask.
	 */
	public void togglePopup()
	{
		if (popupWindow == null)
		{
			initPopup();
		}

		if (!popupWindow.isShowing())
		{
			popupWindow.showAtLocation(backButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if (maskView.getVisibility() != View.VISIBLE)
			{
				maskView.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			popupWindow.dismiss();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		ArrayList<String> pathList = null;
		String path = null;
		// Canceled or failed results are ignored.
		if (resultCode == RESULT_OK)
		{
			switch (requestCode)
			{
			case albumRequestCode:
				if (data != null)
				{
					// The album screen was given the current selection, and its returned list
					// replaces selectedPaths entirely; an empty or missing list keeps the old
					// selection.
					pathList = data.getStringArrayListExtra("select_path");
					if (pathList != null && pathList.size() > 0)
					{
						selectedPaths = pathList;
						imageGroup.setImages(selectedPaths);
						imageGroup.setPathList(selectedPaths);
					}
				}
				break;
			case CameraHelper.REQUEST_CAMERA:
				// Loads the camera photo scaled to screen width, saves that bitmap as a new file,
				// deletes the original, and appends the new path only if it is not already listed.
				File cameraPic = cameraHelper.photoFile;
				Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(
						cameraPic.getPath(), screenWidth);
				path = BitmapHelper.saveBitmap(bitmap);

				if (cameraPic.exists())
				{
					cameraPic.delete();
				}

				imageGroup.addImage(path);
				pathList = selectedPaths;
				if (!pathList.contains(path))
				{
					pathList.add(path);
					imageGroup.setPathList(pathList);
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// On the tag page, back returns to the first page instead of leaving.
		if (stepFlipper.indexOfChild(stepFlipper.getCurrentView()) == 1)
		{
			showStepOne();
			return;
		}
		// When leaving, temporary files in the upload folder on external storage are cleaned.
		super.onBackPressed();
		File fileDir = new File(Environment.getExternalStorageDirectory()
				.getPath() + "/Upairs/upload/");
		FileCleaner.getInstance().clean(fileDir);
		this.overridePendingTransition(R.anim.slide_in_from_top, R.anim.double_out);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.back:
			onBackPressed();
			break;
		case R.id.right:
			showStepOne();
			break;
		case R.id.item_category_edit:
			showStepTwo();
			break;
		case R.id.item_wish_time_container:
			showDateTimePicker();
			break;
		case R.id.wish_publish:
			// Stops a second upload from starting while one is running.
			if (publishing)
			{
				Toast.makeText(this, "正在发布，请稍候...", Toast.LENGTH_SHORT).show();
			}
			else
			{
				loadingDialog.show();
				loadingDialog.showMessage("正在发布帖子，请稍候...");
				publish();
			}
			break;
		// Tapping the mask closes the popup; the mask is shown only after togglePopup has created
		// the popup.
		case R.id.view_shade_wish_helping:
			maskView.setVisibility(View.GONE);
			if (popupWindow.isShowing())
			{
				popupWindow.dismiss();
			}
			break;
		case R.id.take_photo:
			// The camera needs mounted external storage; the popup closes in either case.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED))
			{
				cameraHelper.takePhoto();
			}
			else
			{
				Toast.makeText(PostPublishActivity.this, "无法拍照，请检查SD卡 ", Toast.LENGTH_SHORT)
						.show();
			}
			popupWindow.dismiss();
			break;
		case R.id.take_album:
			// Passes the current selection so the album screen can show it.
			Intent intent = new Intent(this, LocalImageListActivity.class);
			intent.putStringArrayListExtra("selected_path", selectedPaths);
			startActivityForResult(intent, albumRequestCode);
			popupWindow.dismiss();
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publich_post);
		setSwipeBackEnabled(false);
		findViews();
		initViews();
		bindListeners();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Rechecks the publish button whenever the screen comes back to the front.
		updatePublishButton();
	}
}
