/*
 * Shows a paged full-screen viewer for images whose paths, starting page and download permission
 * arrive as intent extras, and can save the current image to external storage. initData starts the
 * image load task only when the path list is non-empty. The download button starts a worker thread
 * that saves the image at currentIndex and reports the outcome to a handler by message code.
 */
package com.lanmelin.upairs.views;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.utils.AutoCompleteHelper;
import com.lanmelin.upairs.utils.BitmapHelper;
import com.lanmelin.upairs.widget.zoomimage.ImageViewTouchViewPager;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImagesViewerActivity extends BaseActivity implements View.OnClickListener {
	
	ImagePagerAdapter imageAdapter;//自定义图片适配器
	ImageViewTouchViewPager viewPager;//自定义ViewPager
	
	List<String> imagePaths;//当前待浏览图片地址集合
	
	int screenWidth;//屏幕宽度
	/**
	 * Index into imagePaths of the image to save, read by the save thread when it runs; starts at
	 * the intent's current_position, default 0.
	 */
	int currentIndex = 0;//记录当前图片position
	
	private ImageView downloadButton;
	
	private boolean downloadEnabled = false;
	
	public void initViews() {
		viewPager  		= (ImageViewTouchViewPager) findViewById(R.id.image_view_pager);
		downloadButton  = (ImageView) 				findViewById(R.id.btn_current_image_download);
	}
	
	public void initData() {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		//获取待浏览图片地址集合
		imagePaths = this.getIntent().getStringArrayListExtra("selected_pic_view");
		//判断数据合法性
		if (imagePaths != null && imagePaths.size() != 0) {
			//获取点击位置，也就是当前页
			currentIndex = this.getIntent().getIntExtra("current_position", 0);
			//判断是否显示“保存图片”按钮
			downloadEnabled = this.getIntent().getBooleanExtra("download_enable", false);
			if (downloadEnabled) {
				downloadButton.setVisibility(View.VISIBLE);
			} else {
				downloadButton.setVisibility(View.GONE);
			}
			new ImagesLoadTask(this).execute();//执行图片加载
		}
	}

	public void setListeners() {
		downloadButton.setOnClickListener(this);
	}
	
	/**
	 * 保存图片Handler
	 */
	@SuppressLint(value = { "ShowToast", "HandlerLeak" })
	private Handler handler = new ImageSaveHandler(this);
	
	/**
	 * 保存图片
	 */
	private void saveImage(String path){
    	// The target is Upairs/download on external storage, named from
    	// BitmapHelper.getFileName(path) with .jpg appended.
    	String fileName = BitmapHelper.getFileName(path);//获取文件名
    	String saveFilePath = Environment.getExternalStorageDirectory().getPath()
				+ "/Upairs/download/" + fileName + ".jpg";
        File file = new File(saveFilePath);
        //判断图片是否存在避免重复下载
        if (file.exists()) {
			// Handler codes: 104 file already saved, 103 bitmap could not be read, 101 saved, 102
			// saving threw an IOException.
			handler.sendEmptyMessage(104);
		} else {
			try {
				Bitmap bitmap = BitmapHelper.getBitmap(path);
				if(bitmap == null){
					handler.sendEmptyMessage(103);
				}else {
					//保存图片
					BitmapHelper.saveBitmap(this, saveFilePath, bitmap, 100);
					handler.sendEmptyMessage(101);
				}
			} catch (IOException e) {
				e.printStackTrace();
				handler.sendEmptyMessage(102);
			}
		}
    }
	
	/**
	 * 保存图片（供views.CurrentImageRunnable调用）
	 */
	static void saveImage(ImagesViewerActivity activity, String path) {
		// Static bridge that lets code outside this class reach the private saveImage with an
		// explicit activity.
		activity.saveImage(path);
	}
	
	/**
	 * 保存图片线程
	 */
	@SuppressLint("ShowToast") 
	class CurrentImageRunnable implements Runnable{
		@Override
		public void run() {
			// Runs on a background thread, so results go back through the handler instead of
			// touching views here.
			saveImage(imagePaths.get(currentIndex));
		}
	}
	
	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {
		// Saving is refused with a toast when external storage is not mounted; otherwise the file
		// and bitmap work runs on a new thread.
		if (!AutoCompleteHelper.isSdCardMounted()) {
			Toast.makeText(ImagesViewerActivity.this, "SD卡不可用，保存失败！", 300).show();
		} else {
			new Thread(new CurrentImageRunnable()).start();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_images_viewer);
		setSwipeBackEnabled(false);
		initViews();
		initData();
		setListeners();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.infade, R.anim.outfade);
	}
}
