/*
 * Runs the wish publishing screen as a ViewFlipper of steps: page 0 needs a title and content,
 * page 1 a price, an end time and a category, and the last page at least one tag before it
 * publishes. Each page's next button is enabled only when its inputs pass that page's check, and
 * updatePageState reruns the check on page changes and on resume. The helper listener classes in
 * this package read and write the package-private fields (imagePaths, selectedTags, endDate,
 * selectedCategory and others) directly, so those fields are shared state. Publishing builds a
 * parameter map and runs WishPublishTask, and onResult turns the reply into a message for
 * resultHandler.
 */
package com.lanmelin.upairs.views.wishtree;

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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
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

public class WishPublishActivity extends BaseActivity implements View.OnClickListener,ResultCallback {

    private ImageView backButton;
    private TextView titleView;
    private ViewFlipper stepFlipper;
    private TextView prevButton;
    private TextView nextButton;
    EditText titleInput;
    EditText contentInput;
    WishHelpingImageViewGroup imageGroup;
    EditText priceInput;
    private LinearLayout endTimeLayout;
    private TextView endTimeView;
    private GridView categoryGrid;
    EditText tagInput;
    private TextView tagEmptyHint;
    TagEditViewGroup selectedTagGroup;
    private WishPublishTagRecommendViewGroup recommendTagGroup;
    CommodityCategoryAdapter categoryAdapter;
    private LoadingHelper loadingDialog;
    private int screenWidth;

    private boolean publishing = false;
    /**
     * These hold the current text of the step inputs. Title and content start empty so
     * updateStep1Button can test them before any typing, while price starts null, which
     * TextUtils.isEmpty also treats as empty.
     */
    String price,title="",content="";

    // 相机拍照帮助类
    private CameraHelper photoHelper = null;

    private PopupWindow popupWindow;
    private TextView cameraButton;
    private TextView albumButton;
    private TextView cancelButton;
    /**
     * Dim overlay shown with the photo menu; tapping it hides the overlay and dismisses the popup.
     */
    View maskView;

    /**
     * Request code that onActivityResult uses to tell the album picker's reply from the camera's.
     */
    private final int albumRequestCode = 101;
    /**
     * Paths of the images picked so far. An album result replaces the list, a camera result
     * appends to it, and ImageDeleteListener shrinks it.
     */
    ArrayList<String> imagePaths = new ArrayList<String>();

    /**
     * -1 means no end time is set yet, which keeps the step 2 button disabled; confirmEndTime sets
     * it to the chosen time or to now.
     */
    private long endTimeMillis = -1;
    /**
     * endDate holds the yyyy-MM-dd part and endClock the time part; confirmEndTime joins them with
     * a space and parses the result as yyyy-MM-dd HH:mm.
     */
    String endDate = "",endClock = "";

    List<CommodityCategryBean> categories = new ArrayList<CommodityCategryBean>();
    CommodityCategryBean selectedCategory = null;
    /**
     * categoryIndex is the grid position last picked, and lastCategoryIndex is the one the tag
     * page was last built for. Both start at -1, and prepareTagInput rebuilds the tags whenever
     * they differ.
     */
    int categoryIndex = -1;
    private int lastCategoryIndex = -1;

    /**
     * Values of the chosen tags in the order they were added; joinTags sends them in this order,
     * even though their views are shown newest first.
     */
    List<String> selectedTags = new ArrayList<String>();
    /**
     * Twelve tag backgrounds; randomTagColor's index range of 0 to 11 is tied to this length
     * through the 12 hard-coded there.
     */
    private int[] tagColors = { R.drawable.wish_tag_bg1, R.drawable.wish_tag_bg2,
            R.drawable.wish_tag_bg3, R.drawable.wish_tag_bg4, R.drawable.wish_tag_bg5,
            R.drawable.wish_tag_bg6, R.drawable.wish_tag_bg7, R.drawable.wish_tag_bg8,
            R.drawable.wish_tag_bg9, R.drawable.wish_tag_bg10, R.drawable.wish_tag_bg11,
            R.drawable.wish_tag_bg12 };

    /**
     * 让一位数前面补0
     */
    String formatTwoDigits(int value) {
        // Example: 5 gives "05" and 12 gives "12".
        return (value < 10 ? "0" + value : value + "");
    }

    /**
     * 根据当前显示的步骤更新操作按钮
     */
    private void updateNavButtons(ViewFlipper flipper) {
        // The last page's next button reads as done because goNextOrPublish publishes there;
        // afterwards the page's own enable state is applied.
        final int index = flipper.indexOfChild(flipper.getCurrentView());
        final int count = flipper.getChildCount();
        if (index == count - 1) {
            nextButton.setText(R.string.publish_wish_done);
        } 
        else {
            nextButton.setText(R.string.publish_wish_next);
        }
        
        updatePageState(flipper);
    }

    private OnCategorySelectedListener categoryListener = new OnCategorySelectedListener() {
        @Override
        public void onCategorySelected(int index) {
            // Only categoryIndex changes here, so prepareTagInput can see that the category changed.
            categoryIndex = index;
            selectedCategory = categoryAdapter.getSelectedCategory();
            // Picking a category can complete step 2, so that step's button is rechecked.
            updateStep2Button();
        }
    };

    /**
     * 判断推荐标签中集合是否有该标签
     */
    boolean containsCategoryTag(String tag) {
        // Linear scan of the selected category's recommended tags using equals. It needs
        // selectedCategory set, which step 2 requires before the tag page can be reached.
        boolean contains = false;
        String[] tags = selectedCategory.tags;
        for (int i = 0; i < tags.length; i++) {
            if (tags[i].equals(tag)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    private void updatePageState(ViewFlipper flipper) {
        // Page 0 has no previous step, so its prev button is off, and on each page the next button
        // follows that page's own check. Any other index leaves the buttons as they are.
        final int index = flipper.indexOfChild(flipper.getCurrentView());
        switch (index) {
        case 0:
            prevButton.setEnabled(false);
            updateStep1Button();
            break;
        case 1:
            prevButton.setEnabled(true);
            updateStep2Button();
            break;
        case 2:
            prevButton.setEnabled(true);
            updateTagHint();
            break;
        
        }
    }

    /**
     * 添加一个推荐标签，作为系统默认标签
     */
    void addRecommendTag(String tagValue) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout tagView = (LinearLayout) inflater.inflate(
                R.layout.wish_public_recommend_tag_item, null);
        ((TextView) tagView.getChildAt(0)).setText(tagValue);
        // The value is stored as the view's tag so addTag can find this view with findViewWithTag
        // and the click handler can read the value back.
        tagView.setTag(tagValue);

        tagView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view leaves the recommended group before addTag moves its value into the
                // chosen tags.
                recommendTagGroup.removeView(v);
                String tag = (String) v.getTag();
                addTag(tag);
            }
        });
        recommendTagGroup.addView(tagView);
    }

    /**
     * 添加输入的用户自定义的标签
     */
    final void addTag(String tagValue) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout tagView = (LinearLayout) inflater.inflate(R.layout.wish_public_tag_item, null);
        tagView.setOnLongClickListener(tagLongClickListener);
        tagView.setTag(tagValue);
        TextView tagTextView = (TextView) tagView.findViewById(R.id.wish_tag_txt);
        tagTextView.setBackgroundResource(randomTagColor());
        tagTextView.setText(tagValue);

        // Index 0 puts the newest tag first in the group.
        selectedTagGroup.addView(tagView, 0);

        // A recommended tag typed in by hand is also removed from the recommended group, so it is
        // not offered twice.
        if (containsCategoryTag(tagValue)) {
            recommendTagGroup.removeView(recommendTagGroup.findViewWithTag(tagValue));
        }

        // addTag itself does not check for duplicates; TagEditorActionListener rejects them before
        // calling it.
        selectedTags.add(tagValue);
        // The input is cleared for the next tag, and updateTagHint then enables the publish button
        // now that the list is non-empty.
        tagInput.setText("");
        updateTagHint();
    }

    /**
     * 标签长按监听，移除该标签
     */
    private View.OnLongClickListener tagLongClickListener = new TagLongClickListener(this);

    /**
     * 网络请求类别列表
     */
    private void loadCategories() {
        // No parameters are sent. The reply goes to WishPublishLoadListener and failures go to
        // WishPublishErrorListener.
        HashMap<String, String> params = new HashMap<String, String>();
        ApiRequest<BaseData> api = new ApiRequest<BaseData>(
                this, true);
        api.send(URLs.CATEGRYLIST, params, BaseData.class, CommodityCategryBean.class,
                createCategoryListener(), createErrorListener());
    }

    /**
     * 加载类别监听器
     */
    private Listener<BaseData> createCategoryListener() {
        return new WishPublishLoadListener(this);
    }

    /**
     * 网络请求出错监听器
     */
    @SuppressLint("ShowToast")
    private ErrorListener createErrorListener() {
        return new WishPublishErrorListener(this);
    }

    /**
     * 时间选择
     */
    private void showDateTimePicker() {
        // Both pickers start at the current date and time. The time dialog is shown first and the
        // date dialog after it, so the date dialog sits above the time dialog.
        Calendar cal = Calendar.getInstance();

        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);

        // false selects a 12-hour clock in the time picker.
        final TimePickerDialog timePicker = new TimePickerDialog(this, timeSetListener, hour, min, false);
        timePicker.setCancelable(true);
        timePicker.setCanceledOnTouchOutside(true);
        timePicker.show();

        final DatePickerDialog dateDialog = new DatePickerDialog(this, dateSetListener, year, month,
                day);
        dateDialog.setCancelable(true);
        dateDialog.setCanceledOnTouchOutside(true);
        dateDialog.show();
    }

    /**
     * 日期选择监听器，获得选择的日期
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new PublishDateSetListener(this);
    private TimePickerDialog.OnTimeSetListener timeSetListener = new WishPublishTimeSetListener(this);

    @SuppressLint("HandlerLeak")
    private Handler resultHandler = new WishPublishHandler(this);

    /**
     * 时间选择确定，并更改结束时间控件上显示的日期
     */
    final void confirmEndTime() {
        Calendar calendar = Calendar.getInstance();
        // With no date picked, today is used, so choosing only a time gives an end time today.
        if (endDate.equals("")) {
            int year = calendar.get(Calendar.YEAR);
            // Add 1 because Calendar months start at 0.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            endDate = year + "-" + formatTwoDigits(month) + "-" + formatTwoDigits(day);
        }

        String endTimeStr = endDate + " " + endClock;
        endTimeMillis = DateUtil.getInstance().parseTimestamp(endTimeStr, "yyyy-MM-dd HH:mm").getTime();

        // A time already past is clamped to now: the view shows the current time and endTimeMillis
        // becomes now, so step 2 still counts as having an end time.
        if (endTimeMillis < calendar.getTimeInMillis()) {
            String now = DateUtil.getInstance().formatDate(calendar.getTime(), "yyyy-MM-dd HH:mm");
            endTimeView.setText(now);
            endTimeMillis = calendar.getTimeInMillis();
        } else {
            endTimeView.setText(endTimeStr);
        }
        updateStep2Button();
    }

    /**
     * 步骤 上一步
     */
    private void goPrevious() {
        final int index = stepFlipper.indexOfChild(stepFlipper.getCurrentView());
        // Page 0 has nowhere to go back to. The right-moving animations mirror the left-moving
        // ones goNextOrPublish uses going forward.
        if (index != 0) {
            stepFlipper.setInAnimation(this, R.anim.translate_right_in);
            stepFlipper.setOutAnimation(this, R.anim.translate_right_out);
            stepFlipper.showPrevious();
            updateNavButtons(stepFlipper);
        }
    }

    /**
     * 步骤 下一步或者完成提交
     */
    private void goNextOrPublish() {
        final int index = stepFlipper.indexOfChild(stepFlipper.getCurrentView());
        final int count = stepFlipper.getChildCount();
        if (index == count - 1) {
            // Stops a second submit while a publish is in flight. publishing is set in publish and
            // cleared in onResult.
            if (publishing) {
                Toast.makeText(this, "正在发布，请稍候...", Toast.LENGTH_SHORT).show();
                return;
            }
            // The loading dialog is shown before publish, and onResult dismisses it.
            loadingDialog.show();
            loadingDialog.showMessage("正在发布许愿，请稍候...");
            publish();
        } else {
            // Leaving the page before the last means entering the tag page, so the tags are
            // prepared before the flip.
            if (index == count - 2) {
                prepareTagInput();
            }
            stepFlipper.setInAnimation(this, R.anim.translate_left_in);
            stepFlipper.setOutAnimation(this, R.anim.translate_left_out);
            stepFlipper.showNext();
            updateNavButtons(stepFlipper);
        }
    }

    /**
     * 更新步骤1的下一步按钮，判断其是否可点击
     */
    final void updateStep1Button() {
        // Both title and content must be non-empty; images are not required.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * 更新步骤2的下一步按钮，判断其是否可点击
     */
    final void updateStep2Button() {
        // Step 2 needs a positive price, a chosen end time and a selected category. A lone
        // decimal point is no price.
        if (!TextUtils.isEmpty(price) && !".".equals(price) && Float.valueOf(price) > 0 && endTimeMillis != -1
                && selectedCategory != null) {
            nextButton.setEnabled(true);
        } else {
            nextButton.setEnabled(false);
        }
    }

    /**
     * 更新步骤3的下一步按钮，判断其是否可点击
     */
    final void updateTagHint() {
        // At least one tag enables publishing and hides the empty hint; with no tags the button is
        // disabled and the hint is shown.
        if (selectedTags != null && selectedTags.size() > 0) {
            nextButton.setEnabled(true);
            tagEmptyHint.setVisibility(View.GONE);
        } else {
            nextButton.setEnabled(false);
            tagEmptyHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 标签输入，准备弹出键盘
     */
    private void prepareTagInput() {
        // This runs on every entry to the tag page but rebuilds only when the category has changed
        // since the last entry. In that case the chosen tags, their views, the input and the
        // recommended tags are all reset to the new category's list. Returning with the same
        // category keeps the earlier tags.
        if (lastCategoryIndex != categoryIndex) {
            selectedTags.clear();
            tagInput.setText("");
            lastCategoryIndex = categoryIndex;
            selectedTagGroup.removeAllViews();
            reloadRecommendTags();
        }

        // Focus and the soft keyboard go to the tag input on every entry.
        tagInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(tagInput, 0);
    }

    /**
     * 重新加载推荐标签
     */
    private void reloadRecommendTags() {
        String[] tags = selectedCategory.tags;
        // The group is cleared first so tags from a previous category do not remain.
        recommendTagGroup.removeAllViews();
        for (int i = 0; i < tags.length; i++) {
            addRecommendTag(tags[i]);
        }
    }

    /**
     * 随机选择标签的颜色
     */
    private int randomTagColor() {
        // Math.random() is in [0, 1), so the index runs from 0 to 11; for example, 0.999 gives 11.
        int index = (int) (Math.random() * 12);
        return tagColors[index];
    }

    /**
     * Binds the layout's views to fields. It must run after setContentView and before initData,
     * which uses them.
     */
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.common_head_back);
        titleView = (TextView) findViewById(R.id.common_head_title);
        maskView = findViewById(R.id.upload_mask);
        stepFlipper = (ViewFlipper) findViewById(R.id.publish_wish_flipper);
        prevButton = (TextView) findViewById(R.id.publish_wish_prev);
        nextButton = (TextView) findViewById(R.id.publish_wish_next);
        titleInput = (EditText) findViewById(R.id.wish_pub_title_input);
        contentInput = (EditText) findViewById(R.id.wish_pub_content_input);
        imageGroup = (WishHelpingImageViewGroup) findViewById(R.id.wish_pub_image_gridview);
        priceInput = (EditText) findViewById(R.id.wish_pub_price_input);
        endTimeLayout = (LinearLayout) findViewById(R.id.timer_layout);
        endTimeView = (TextView) findViewById(R.id.wish_pub_time_text);
        categoryGrid = (GridView) findViewById(R.id.wish_pub_category_list);
        tagInput = (EditText) findViewById(R.id.wish_pub_tag_input);
        tagEmptyHint = (TextView) findViewById(R.id.wish_pub_tag_empty_hint);
        selectedTagGroup = (TagEditViewGroup) findViewById(R.id.wish_pub_tag_selected_group);
        recommendTagGroup = (WishPublishTagRecommendViewGroup) findViewById(R.id.wish_pub_tag_recommend_group);
    }

    @Override
    public void onResult(int requestType, String response) {
        // The dialog and the publishing flag are reset first, whatever the outcome, so a failed
        // publish can be retried.
        loadingDialog.dismiss();
        publishing = false;
        // Only request type 1 is read as a publish reply, and a JSON status of "success" sends 0
        // to resultHandler. Any other status, a parse failure or another request type sends 1.
        if (requestType == 1) {
            try {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                if (status.equals("success")) {
                    resultHandler.sendEmptyMessage(0);
                } else {
                    resultHandler.sendEmptyMessage(1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                resultHandler.sendEmptyMessage(1);
            }
        } else {
            resultHandler.sendEmptyMessage(1);
        }
    }

    public void initData() {
        // The screen width is passed to BitmapLoader later, when a camera photo is loaded.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        loadingDialog = new LoadingHelper(this);
        photoHelper = new CameraHelper(this, this);

        titleView.setText(R.string.wish_publish_title);
        backButton.setImageResource(R.drawable.back_btn);
        backButton.setVisibility(View.VISIBLE);

        prevButton.setEnabled(false);
        nextButton.setEnabled(false);

        // The image group is reset, then given the click and removal listeners that keep
        // imagePaths in step with it.
        imageGroup.reset();
        imageGroup.setOnClickPicListener(imageClickListener);
        imageGroup.setOnContentChangeListener(imageChangeListener);

        tagInput.setFocusable(true);

        // The adapter wraps the categories list, which is still empty here; loadCategories then
        // requests the categories.
        categoryAdapter = new CommodityCategoryAdapter(this, categoryGrid, categories);
        categoryGrid.setAdapter(categoryAdapter);

        // 加载类别
        loadCategories();
    }

    /**
     * Must run after initData, because the category adapter it hooks is created there.
     */
    public void bindListeners() {
        backButton.setOnClickListener(this);
        maskView.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);

        categoryAdapter.setOnCategorySelectedListener(categoryListener);

        titleInput.addTextChangedListener(titleWatcher);
        contentInput.addTextChangedListener(contentWatcher);
        priceInput.addTextChangedListener(priceWatcher);
        tagInput.setOnEditorActionListener(tagEditorActionListener);
    }

    private TextWatcher titleWatcher = new WishPublishTitleWatcher(this);
    private TextWatcher contentWatcher = new WishPublishContentWatcher(this);
    private TextWatcher priceWatcher = new WishPublishPriceWatcher(this);

    @SuppressLint("ShowToast")
    private TextView.OnEditorActionListener tagEditorActionListener = new TagEditorActionListener(this);

    public void togglePhotoMenu() {
        // The popup is built on first use only.
        if (popupWindow == null) {
            initPopup();
        }

        if (!popupWindow.isShowing()) {
            // backButton serves only as the anchor into this window; the gravity places the menu
            // at the bottom center.
            popupWindow.showAtLocation(backButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            if (maskView.getVisibility() != View.VISIBLE) {
                maskView.setVisibility(View.VISIBLE);
            }
        } else {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case albumRequestCode:
                if (data != null) {
                    // 多张上传
                    ArrayList<String> pathList = data.getStringArrayListExtra("select_path");
                    if (pathList != null && pathList.size() > 0) {
                        // The album result replaces the list rather than adding to it; the picker
                        // was given the current paths under selected_path.
                        imagePaths = pathList;
                        imageGroup.setImages(imagePaths);
                        imageGroup.setPathList(imagePaths);
                    }
                }
                break;
            case CameraHelper.REQUEST_CAMERA:
                // 单张上传
                File file = photoHelper.photoFile;
                String filePath = file.getPath();
                // The photo is reloaded with the screen width passed to BitmapLoader and saved
                // again through BitmapHelper. The camera's own file is then deleted, so only the
                // saved copy remains.
                Bitmap bm = BitmapLoader.getInstance().loadBitmap(filePath, screenWidth);
                String imagePath = BitmapHelper.saveBitmap(bm);
                if (file.exists()) {
                    file.delete();
                }
                imageGroup.addImage(imagePath);
                // The path is added only once, and the group's path list is refreshed only when
                // the list changed.
                if (!imagePaths.contains(imagePath)) {
                    imagePaths.add(imagePath);
                    imageGroup.setPathList(imagePaths);
                }
                break;
            }
        }
    }

    /**
     * 图片点击回调监听，删除模式下删除该图片，否则预览
     */
    private OnImageClickCallback imageClickListener = new HelpingImageActionListener(this);

    /**
     * 图片内容改变监听 delete时会回调，然后删除imagepaths的值
     */
    private OnPathRemovedListener imageChangeListener = new ImageDeleteListener(this);

    private void initPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_photo, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.setFocusable(true);
        // On older Android a PopupWindow needs a background drawable for outside touches to
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new WishPublishPopupDismissListener(this));

        cameraButton = (TextView) view.findViewById(R.id.popup_camera);
        // All three popup buttons route to this activity's onClick.
        cameraButton.setOnClickListener(this);

        albumButton = (TextView) view.findViewById(R.id.popup_album);
        albumButton.setOnClickListener(this);

        cancelButton = (TextView) view.findViewById(R.id.popup_cancel);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 发布许愿
     */
    private void publish() {
        publishing = true;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("accessToken", UserSession.getInstance().getUserInfo(false));
        params.put("title", title);
        params.put("content", content);
        params.put("price", price);
        // The end time is read from the view, which confirmEndTime filled with the chosen time or
        // the current time.
        params.put("endTime", endTimeView.getText().toString().trim());
        // The category id is sent as type.
        params.put("type", selectedCategory.categryId);
        params.put("tags", joinTags());

        // The request runs through HttpManager, and onResult handles the reply.
        HttpManager.getInstance().execute(new WishPublishTask(this,params));
    }

    /**
     * 标签拼接，用逗号分隔
     */
    private String joinTags() {
        // Joins with commas and no spaces, so ["a","b","c"] gives "a,b,c" and a single tag gives
        // just that tag. It needs at least one tag, which the enabled publish button on the tag
        // page implies.
        int size = selectedTags.size();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < size - 1; i++) {
            String tag = selectedTags.get(i);
            tag = tag + ",";
            buf.append(tag);
        }
        buf.append(selectedTags.get(size - 1));
        return buf.toString().trim();
    }

    /**
     * 构建要传给服务器的图片
     */
    final Map<String, File> buildImageParts() {
        // With no images the result is null rather than an empty map.
        if (imagePaths.size() == 0) {
            return null;
        }

        // An IdentityHashMap with a fresh String per entry lets every file share the part name
        // image: three paths give three entries, each keyed by a distinct "image" object.
        Map<String, File> fileParams = new IdentityHashMap<String, File>();
        for (int i = 0, size = imagePaths.size(); i < size; i++) {
            fileParams.put(new String("image"), new File((imagePaths.get(i))));
        }

        return fileParams;
    }

    @Override
    public void onBackPressed() {
        // After super.onBackPressed, the upload directory on external storage is handed to
        // FileCleaner, and a shrink animation replaces the default transition.
        super.onBackPressed();
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + "/Upairs/upload/");
        FileCleaner.getInstance().clean(file);
        this.overridePendingTransition(R.anim.scale_center_to_lt, R.anim.scale_center_to_small);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
        // 返回
        case R.id.common_head_back:
            // The header back button goes through onBackPressed, so both ways out run the upload
            // cleanup.
            onBackPressed();
            break;

        // 从相册中选择
        case R.id.popup_album:
            intent = new Intent(this, LocalImageListActivity.class);
            intent.putStringArrayListExtra("selected_path", imagePaths);
            startActivityForResult(intent, albumRequestCode);
            // The popup is dismissed after the album picker or the camera is launched, and on
            // cancel.
            popupWindow.dismiss();
            break;

        // 拍照上传
        case R.id.popup_camera:
            // Taking a photo needs mounted external storage.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                photoHelper.takePhoto();
            } else {
                Toast.makeText(this, "无法拍照，请检查SD卡 ", Toast.LENGTH_SHORT).show();
            }
            popupWindow.dismiss();
            break;

        // 取消
        case R.id.popup_cancel:
            popupWindow.dismiss();
            break;

        case R.id.upload_mask:
            maskView.setVisibility(View.GONE);
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            break;

        case R.id.timer_layout:
            showDateTimePicker();
            break;
        case R.id.publish_wish_prev:
            goPrevious();
            break;
        case R.id.publish_wish_next:
            goNextOrPublish();
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wish_public_activity);
        setSwipeBackEnabled(false);

        // Order matters: the views come first, then the data that uses them, then the listeners
        // that need the adapter from initData.
        initViews();
        initData();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecks the current page's buttons whenever the screen returns, for example from the
        // album picker or the camera.
        updatePageState(stepFlipper);
    }
}
