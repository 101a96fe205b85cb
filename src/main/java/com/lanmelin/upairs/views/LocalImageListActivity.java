/*
 * Lets the user pick several images from the device's media store in a grid and returns re-saved
 * copies of the picks to the caller. onCreate wires views, adapter and listeners; each onStart
 * shows a loading dialog and starts an asynchronous media query, newest modified first.
 * parseCursor refills imageBeans, the list handed to the adapter, from a media cursor. The
 * selection lives in a public static list replaced from the intent in initData. On confirm, each
 * picked path is decoded at screen width and saved again, and the new paths are returned with
 * RESULT_OK.
 */
package com.lanmelin.upairs.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.LocalImageAdapter;
import com.lanmelin.upairs.bean.thumbnails.ImageBean;
import com.lanmelin.upairs.utils.BitmapHelper;
import com.lanmelin.upairs.utils.BitmapLoader;
import com.lanmelin.upairs.utils.DisplayUtils;
import com.lanmelin.upairs.utils.LoadingHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 本地图片多选界面
 */
@SuppressWarnings("unused")
public class LocalImageListActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;//标题栏返回按钮
	private TextView  titleView;//标题
	private TextView  confirmButton;//确认按钮
	private GridView gridView;//显示本地图片GridView
	
	/**
	 * Static, so the selection outlives any one activity instance and can be read or changed by
	 * other classes.
	 */
	public static ArrayList<String> selectedPaths = new ArrayList<String>();//选择图片存放集合
	
	LocalImageAdapter adapter;//自定义适配器
	private List<ImageBean> imageBeans;//提供图片数据
	private LocalImageQueryHandler queryHandler;//资源数据库查询Handler
	LoadingHelper loadingDialog;//加载动画
	
	/**
	 * Token passed to startQuery so the query callback can tell which query finished.
	 */
	private final int queryToken  = 101;
	private int	  itemWidth;//每个item宽度
	private DisplayMetrics displayMetrics;//辅助适配按钮大小
	
	/**
	 * Columns fetched: row id, file path and album (bucket) name; parseCursor reads only the first
	 * two.
	 */
	private String[] projection = new String[] {
			MediaStore.Images.Media._ID
			, MediaStore.Images.Media.DATA
			, MediaStore.Images.Media.BUCKET_DISPLAY_NAME
	};
	
	/**
	 * imageBeans must exist before initData, because the adapter is handed this exact list object,
	 * which parseCursor later refills in place.
	 */
	public LocalImageListActivity() {
		super();
		itemWidth 		 = 0;
		imageBeans       = new ArrayList<ImageBean>();
	}
	
	public void initViews() {
		backButton  	= (ImageView) findViewById(R.id.btn_custom_action_bar_back);
		titleView   	= (TextView)  findViewById(R.id.txt_custom_action_bar_center);
		confirmButton	= (TextView)  findViewById(R.id.btn_custom_action_bar_submit);
		gridView    	= (GridView)  findViewById(R.id.grv_local_images_list);
	}
	
	public void initData() {
		selectedPaths = this.getIntent().getStringArrayListExtra("selected_path");
		loadingDialog = new LoadingHelper(this);
		queryHandler = new LocalImageQueryHandler(this, getContentResolver());
		titleView.setText(R.string.txt_loacl_image_title);
		backButton.setImageResource(R.drawable.ic_cancel_pb_button_style);
		confirmButton.getPaint().setFakeBoldText(true);
		
		displayMetrics = getResources().getDisplayMetrics();
		// Four columns with 35dp reserved for spacing; at 1080px width, if dipToPx gives 105px,
		// each item is (1080-105)/4 = 243px.
		itemWidth = (displayMetrics.widthPixels - DisplayUtils.dipToPx(this, 35.0f)) / 4;
		
		adapter = new LocalImageAdapter(this, itemWidth, imageBeans);
		gridView.setAdapter(adapter);
	}
	
	public void setListeners() {
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// Querying in onStart re-runs the query each time the screen becomes visible again,
		// picking up images added or deleted meanwhile.
		queryImages();//加载本地预览图片
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_local_images_list);
		initViews();
		initData();
		setListeners();
	}
	
	/**
	 * 提交图片选择结果
	 */
	private void submitSelection(){
		ArrayList<String> finalPaths = new ArrayList<String>();
		// Paths whose bitmap fails to load are dropped, so three picks with one unreadable file
		// return only two paths.
		if (selectedPaths != null && selectedPaths.size() > 0) {
			String path = null;
			Bitmap bitmap = null;
			for (int i = 0; i < selectedPaths.size(); i++) {
				path = selectedPaths.get(i);
				// Decoded against the screen width in pixels, then written out again by
				// BitmapHelper, whose returned path is what the caller receives.
				bitmap =BitmapLoader.getInstance().loadBitmap(path, displayMetrics.widthPixels);
				if (bitmap != null) {
					path = BitmapHelper.saveBitmap(bitmap);
					finalPaths.add(path);
					// Each decoded bitmap is released once it has been saved.
					bitmap.recycle();
				}
			}
		}
		
		Intent intent = new Intent();
		// The result key is select_path, distinct from the selected_path extra read in initData.
		intent.putStringArrayListExtra("select_path", finalPaths);
		setResult(RESULT_OK, intent);
		finish();
		overridePendingTransition
			(R.anim.slide_in_left, R.anim.slide_out_right);
	}
	
	/**
	 * 按修改时间倒序查询本地图片
	 */
	private void queryImages() {
		//数据加载动画
		loadingDialog.show();
		queryHandler.startQuery(queryToken, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				 , projection, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
	}
	
	void parseCursor(Cursor cursor) {
		// A null or empty cursor leaves imageBeans unchanged; a non-empty one replaces its
		// contents completely.
		if (cursor != null && cursor.getCount() > 0) {
			List<ImageBean> list = new ArrayList<ImageBean>();
			while (cursor.moveToNext()) {
				int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                // Media store rows can outlive their files, so each path is checked on disk and
                // missing files are skipped.
                File file = new File(filePath);
                //判断图片是否已经消失，比如删除了
                if (file.exists()) {
                	list.add(new ImageBean(id, filePath));
				}
			}
			
			// Clearing and refilling the same list keeps the adapter's reference valid, which
			// assigning a new list would break.
			imageBeans.clear();
			imageBeans.addAll(list);
			cursor.close();
		} else if (cursor != null) {
			cursor.close();
		}
	}
	
	@Override
	@SuppressLint("ShowToast") 
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_custom_action_bar_back:
			onBackPressed();
			break;
			
		case R.id.btn_custom_action_bar_submit:
			// Confirming with nothing picked shows a toast instead of returning an empty result.
			if (selectedPaths.size() == 0) {
				Toast.makeText(LocalImageListActivity.this, "请选择图片！", 300).show();
			} else {
				submitSelection();
			}
			break;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition
			(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
