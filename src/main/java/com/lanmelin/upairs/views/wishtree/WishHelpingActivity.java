/*
 * Composes a reply, with text and optional images, to the wish whose id arrives as the "wish_id"
 * extra. Images come through a bottom popup menu: either the album screen, which returns a
 * replacement list of paths, or the camera, whose shot is resized and saved before its path is
 * added. Sending is refused while a send is running or while the content is empty; otherwise
 * submitHelp shows a progress dialog and runs WishHelpingPublishTask through HttpManager, and
 * onResult turns the outcome into a handler message. selectedPaths holds the chosen image paths,
 * is handed to imageGroup and is read by buildImageParts.
 */
package com.lanmelin.upairs.views.wishtree;

import android.annotation.SuppressLint;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.utils.BitmapHelper;
import com.lanmelin.upairs.utils.BitmapLoader;
import com.lanmelin.upairs.utils.CameraHelper;
import com.lanmelin.upairs.utils.FileCleaner;
import com.lanmelin.upairs.utils.HttpManager;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.ResultCallback;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.views.LocalImageListActivity;
import com.lanmelin.upairs.widget.WishHelpingImageViewGroup;
import com.lanmelin.upairs.widget.OnImageClickCallback;
import com.lanmelin.upairs.widget.OnPathRemovedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WishHelpingActivity extends BaseActivity implements View.OnClickListener, ResultCallback {

	private TextView titleView;
	private ImageView backButton;
	private ImageView sendButton;
	EditText contentEdit;
	WishHelpingImageViewGroup imageGroup;
	
	private PopupWindow popupWindow;
	View maskView;
	private TextView takePhotoView;
	private TextView albumView;
	private TextView cancelView;	
	
	//进度对话框，当提交请求时显示，以阻止用户多次选择
	private LoadingHelper progressDialog;
	//当前屏幕宽度，在获取图片时应用，以控制其大小
	private int screenWidth;
	/**
	 * The reply text that onClick checks before sending; it starts empty, and nothing is sent
	 * while it stays empty.
	 */
	String content = "";
	
	/**
	 * 拍照工具辅助类
	 */
	private CameraHelper photoHelper = null;
	
	//选择相册返回码
	private final int REQUEST_CODE = 101;
	//选择回复要上传的图片路径列表
	ArrayList<String> selectedPaths = new ArrayList<String>();
	//回复的帖子Id
	private String wishId = "";
	//上传图片列表的文件夹
	File uploadDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Upairs/upload/");
	/**
	 * True from submitHelp until onResult, so a second tap on send during that time only shows a
	 * toast.
	 */
	private boolean isSubmitting = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_wish_helping);
		
		//查找页面所有控件
		findViews();
		
		initData();
		
		bindListeners();
	}

	/**
	 * Built lazily on the first togglePopup call. It is focusable, outside-touchable and given a
	 * background drawable so that touching outside it or pressing back can dismiss it; older
	 * PopupWindow versions ignore outside touches without a background.
	 */
	private void initPopup() {
		//创建弹出页面
		View popupView = ((LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.layout_take_photo_popup_menu, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置弹出窗口的动态效果
		popupWindow.setAnimationStyle(R.style.layout_take_photo_popup_animation);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setOnDismissListener(new WishHelpingPopupDismissListener(this));
		
		//查找弹出页面内所有控件
		takePhotoView = (TextView) popupView.findViewById(R.id.take_photo);
		takePhotoView.setOnClickListener(this);
		albumView = (TextView) popupView.findViewById(R.id.select_from_album);
		albumView.setOnClickListener(this);
		cancelView = (TextView) popupView.findViewById(R.id.cancel_take_photo);
		cancelView.setOnClickListener(this);
	}
	
	/**
	 * 提交回复到服务器。
	 */
	private void submitHelp(){
		//标记提交状态为正在提交，阻止用户二次提交
		isSubmitting = true;
		//显示发布对话框
		progressDialog.show();
		progressDialog.showMessage("正在发布回帖，请稍候...");

		String token = UserSession.getInstance().getUserInfo(false);
		HashMap<String, String> stringParts = new HashMap<String, String>();
		stringParts.put("accessToken", token);
		stringParts.put("wishId", wishId);
		stringParts.put("content", content);
		
		// The request runs through HttpManager, and the dialog and isSubmitting stay set until
		// onResult resets them.
		HttpManager.getInstance().execute(new WishHelpingPublishTask(this, stringParts));
	}
	
	/**
	 * 构建上传文件。
	 *
	 * @return 由请求参数名称到文件对象组成的映射
	 */
	final Map<String, File> buildImageParts() {
		// Returns null, not an empty map, when no image is selected.
		if(selectedPaths.size() == 0){
			return null;
		}
		// IdentityHashMap compares keys by reference, so each new String("image") is a separate
		// key and every file goes under the same part name; three selected paths give three
		// "image" entries, where a HashMap would keep only the last file.
		Map<String, File> fileParts = new IdentityHashMap<String, File>();
		//添加所有要上传的文件
		File imgFile;
		for(int i = 0, size = selectedPaths.size(); i < size; i++){
			imgFile = new File(selectedPaths.get(i));
			fileParts.put(new String("image"), imgFile);
		}
		
		return fileParts;
	}
	
	/**
	 * 显示图片被点击时的处理事件监听器
	 */
	private OnImageClickCallback picClickListener = new WishHelpingItemClickListener(this);
	
	/**
	 * 图片内容变化时处理事件监听器。
	 */
	private OnPathRemovedListener contentChangeListener = new WishHelpingPicRemoveListener(this);

	public void bindListeners() {
		backButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		maskView.setOnClickListener(this);
		contentEdit.addTextChangedListener(textWatcher);
	}

	/**
	 * Clears isSubmitting first so that a failed send can be retried. Only resultCode 1 has its
	 * body read: a JSON status of "success" sends message 0 to handler, while any other status, a
	 * body that is not JSON or has no status, or any other result code sends message 1.
	 */
	@Override
	public void onResult(int resultCode, String result) {
		this.isSubmitting = false;
		//关闭发布弹出框
		progressDialog.dismiss();
		
		if(resultCode == 1){
			try {
				JSONObject json = new JSONObject(result);
				String returnCode = json.getString("status");
				if(returnCode.equals("success")){
					handler.sendEmptyMessage(0);
				}else{
					handler.sendEmptyMessage(1);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(1);
			}
			
		}else{
			
			handler.sendEmptyMessage(1);
		}
	}

	/**
	 * Receives the messages that onResult sends: 0 after a success status and 1 otherwise.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new WishHelpingPublishHandler(this);

	/**
	 * 文本输入监听器。
	 */
	private TextWatcher textWatcher = new ContentTextWatcher(this); 

	/**
	 * Needs findViews to have run first, because it configures the title, the toolbar buttons and
	 * imageGroup. screenWidth is later passed when loading a camera photo, to limit its size.
	 */
	public void initData() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		wishId = getIntent().getStringExtra("wish_id");
		progressDialog = new LoadingHelper(this);
		photoHelper = new CameraHelper(this, this);
		
		//设置页面标题
		titleView.setText(R.string.wish_helping);
		backButton.setImageResource(R.drawable.back);
		backButton.setVisibility(View.VISIBLE);
		sendButton.setImageResource(R.drawable.btn_send);
		sendButton.setVisibility(View.VISIBLE);
		imageGroup.reset();
		imageGroup.setOnClickPicListener(picClickListener);
		imageGroup.setOnContentChangeListener(contentChangeListener);
	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.back_icon);
		titleView = (TextView) findViewById(R.id.title_textview);
		sendButton = (ImageView) findViewById(R.id.right_icon);
		maskView = findViewById(R.id.mask_view);
		contentEdit = (EditText) findViewById(R.id.content_edittext);
		imageGroup = (WishHelpingImageViewGroup) findViewById(R.id.wish_helping_imagegroup);
	}

	/**
	 * 显示或关闭弹出框。
	 */
	public void togglePopup() {
		// Shows the popup at the bottom centre of the window, with sendButton only supplying the
		// window, and reveals the dim mask; a call while the popup is showing dismisses it
		// instead.
		if(popupWindow == null){
			initPopup();
		}
		
		if(!popupWindow.isShowing()){
			popupWindow.showAtLocation(sendButton, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			if(maskView.getVisibility() != View.VISIBLE){
				maskView.setVisibility(View.VISIBLE);
			}
		}else{
			popupWindow.dismiss();
		}
	}	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case REQUEST_CODE:
				if(data != null){
					// The album result replaces the previous selection instead of merging with it;
					// an empty or missing list leaves the old selection in place.
					ArrayList<String> resultPaths = data.getStringArrayListExtra("select_path");
					if(resultPaths != null && resultPaths.size() > 0){
						selectedPaths = resultPaths;
						imageGroup.setImages(selectedPaths);
						imageGroup.setPathList(selectedPaths);
					}
				}
				break;
			//点击拍照，完成拍摄流程后执行
			case CameraHelper.REQUEST_CAMERA:
				File photoFile = photoHelper.photoFile;
				//处理选择的图片，生成适应大小的图片文件，并添加到相应的显示列表中
				Bitmap src = BitmapLoader.getInstance().loadBitmap(photoFile.getPath(), screenWidth);
				String resultPath = BitmapHelper.saveBitmap(src);
				imageGroup.addImage(resultPath);
				// A path that is already selected is not added a second time.
				if(!selectedPaths.contains(resultPath)){
					selectedPaths.add(resultPath);
					imageGroup.setPathList(selectedPaths);
				}

				// The decoded bitmap and the original camera file are released once the saved copy
				// exists.
				if(src != null){
					src.recycle();
				}
				if(photoFile.exists()){
					photoFile.delete();
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Clears uploadDir, the Upairs/upload folder on external storage, whenever the screen is
		// left with back.
		FileCleaner.getInstance().clean(uploadDir);
		overridePendingTransition(R.anim.no_animation, R.anim.activity_out_from_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			onBackPressed();
			break;
		case R.id.right_icon:
			// A tap while a send is running, or while the text is empty, only shows a toast.
			if(isSubmitting){
				Toast.makeText(WishHelpingActivity.this, "正在发布，请稍候...", Toast.LENGTH_SHORT).show();
				break;
			}
			if(TextUtils.isEmpty(content)){
				Toast.makeText(WishHelpingActivity.this, "请输入回帖内容", Toast.LENGTH_SHORT).show();
				break;
			}
			 submitHelp();
			break;
		case R.id.take_photo:
			// The camera starts only when external storage is mounted; the popup closes either
			// way.
			String sdcard = Environment.getExternalStorageState();
			if(sdcard.equals(Environment.MEDIA_MOUNTED)){
			     photoHelper.takePhoto();
			}else{
				Toast.makeText(this, "无法拍照，请检查SD卡 ", Toast.LENGTH_SHORT).show();
			}
			
			popupWindow.dismiss();
			break;
		case R.id.select_from_album:
			Intent intent = new Intent(WishHelpingActivity.this, LocalImageListActivity.class);
			intent.putStringArrayListExtra("selected_path", selectedPaths);
			this.startActivityForResult(intent, REQUEST_CODE);
			overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			popupWindow.dismiss();
		case R.id.cancel_take_photo:
			popupWindow.dismiss();
			break;
		case R.id.mask_view:
			// A tap on the dim mask hides the mask and closes the popup if it is open.
			maskView.setVisibility(View.GONE);
			if(popupWindow.isShowing()){
				popupWindow.dismiss();
			}
			break;
		}
	}
}
