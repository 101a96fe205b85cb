/*
 * Shows the user's collected commodities in a pull-to-refresh parallax list whose header holds the
 * profile, plus a face image that opens another screen and a header popup for changing the avatar
 * by camera or gallery. loadPage sends paged requests through ApiRequest. The listener and handler
 * classes in this package read and write the package-private fields context, refreshListView,
 * collectList, collectAdapter and page, so those fields are shared state. Setup order matters:
 * onCreateView sets context, then onViewCreated binds the views before initView uses them.
 */
package com.lanmelin.upairs.views.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.adapter.CommodityGridAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.service.SettingInfoService;
import com.lanmelin.upairs.utils.BitmapHelper;
import com.lanmelin.upairs.utils.CameraHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.TransitionAnim;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.personal.MoreOperationActivity;
import com.lanmelin.upairs.widget.OnAnimationFinishedListener;
import com.lanmelin.upairs.widget.OnViewSelectedListener;
import com.lanmelin.upairs.widget.ParallaxScollListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshParallaxScollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectFragment extends BaseFragment implements View.OnClickListener, Callback {
	/**
	 * Set to the host activity in onCreateView. Code here casts it to UpairsMainActivity and
	 * Activity, so the host must be that activity.
	 */
	Context context;
	private TextView titleView;
	private ImageView faceImage;

	private PopupWindow popupWindow;
	private TextView cameraView;
	private TextView galleryView;
	private TextView cancelView;
	
	private CameraHelper cameraHelper = null;
	/**
	 * Path of the last cropped avatar saved by BitmapHelper, read by uploadFace; it stays null
	 * until a crop result arrives.
	 */
	private String facePath = null;
 	PullToRefreshParallaxScollListView refreshListView;

	CommodityGridAdapter collectAdapter;
	/**
	 * CollectSuccessListener clears this on a page-1 response and appends to it for later pages,
	 * then notifies collectAdapter.
	 */
	List<Commodity> collectList = new ArrayList<Commodity>();
	/**
	 * Paging state from the latest non-empty response. While it is null, a pull refresh loads
	 * nothing and only ends the refresh.
	 */
	Page page;
	
	/**
	 * Raised by markUserChanged and consumed once by onResume.
	 */
	private boolean userChanged = false;
	
	private OnViewSelectedListener headerClickListener = new CollectHeaderClickListener(this);
	/**
	 * Registered in initView as the list's begin-refresh listener; when that animation finishes,
	 * it reloads from page 1.
	 */
	private OnAnimationFinishedListener loadMoreListener = new CollectLoadMoreListener(this);    

	/**
	 * Gets a delayed message from CollectPullRefreshListener when no further page remains; it then
	 * ends the refresh and shows a toast.
	 */
	@SuppressLint({"ShowToast", "HandlerLeak"})
	Handler refreshHandler = new CollectRefreshHandler(this);	
	
	/**
	 * Pull listener that loads the next page while one remains; otherwise it defers to
	 * refreshHandler.
	 */
	PullToRefreshBase.OnRefreshListener<ParallaxScollListView> refreshListener = new CollectPullRefreshListener(this);

	/**
	 * Requests one page of collected commodities. The result reaches CollectSuccessListener or
	 * CollectErrorListener, and this fragment, as the request's Callback, also gets onEmpty and
	 * onFailure.
	 */
	void loadPage(int pageNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		// The page number is sent as decimal text, so 2 becomes "2".
		params.put("pageNo", "" + pageNo);
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		ApiRequest request = new ApiRequest<>((Activity) context, false);
		request.setCallback(this);
		request.send(URLs.MYCOLLECT, params, BaseData.class, Commodity.class,
				createSuccessListener(), createErrorListener());
    }

	/**
	 * Hides the face image first so it is left out of the snapshot; onResume makes it visible
	 * again. The decor view's drawing cache, minus the status bar strip, is stored in
	 * UpairsApplication.bitmap.
	 */
	private void captureScreenshot() {
		faceImage.setVisibility(View.GONE);
		Bitmap screenBitmap;
		View view = getActivity().getWindow().getDecorView();

		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		screenBitmap = view.getDrawingCache();

		Rect frame = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// frame.top is taken as the status bar height. For example, with a 1080x1920 display and
		// top 72, the crop starts at y=72 and is 1080x1848.
		int statusBarHeight = frame.top;
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
		((UpairsApplication) context.getApplicationContext()).bitmap = Bitmap.createBitmap(screenBitmap, 0,
				statusBarHeight, screenWidth, screenHeight - statusBarHeight);
		// Releases the drawing cache once the cropped bitmap has been made from it.
		view.destroyDrawingCache();
    }
    
	@SuppressLint("ShowToast")
	private Response.Listener<BaseData> createSuccessListener() {
		return new CollectSuccessListener(this);
	}

	private Response.ErrorListener createErrorListener() {
		return new CollectErrorListener(this);
	}

	/**
	 * Builds the popup on first use. If the popup is hidden, it is shown at the bottom and the
	 * window is dimmed to 0.5 alpha; if it is showing, it is dismissed, and CollectDismissListener
	 * then restores alpha 1.
	 */
	final void togglePopup() {
		if (popupWindow == null) {
			initPopup();
		}
		if(!popupWindow.isShowing()){
			popupWindow.showAtLocation(faceImage, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			WindowManager.LayoutParams lp = getActivity().getWindow()
					.getAttributes();
			lp.alpha = 0.5f;
			((UpairsMainActivity) context).getWindow()
					.setAttributes(lp);
		} else {
			popupWindow.dismiss();
		}
	}
	
	/**
	 * Builds the camera/gallery popup. Its three items all route back to this fragment's onClick.
	 */
	private void initPopup() {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(
				R.layout.popupwindow_camera_connect_gallery, null);

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setAnimationStyle(R.style.BottomPopWindowAnimation);
		popupWindow.setFocusable(true);
		// Together, focus, a background drawable and outside touch let a tap outside or the back
		// key close the popup, which also fires the dismiss listener.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);

		popupWindow.setOnDismissListener(new CollectDismissListener(this));

		cameraView = (TextView) layout.findViewById(R.id.popupwindow_camera);
		cameraView.setOnClickListener(this);
		galleryView = (TextView) layout.findViewById(R.id.popupwindow_connect_gallery);
		galleryView.setOnClickListener(this);
		cancelView = (TextView) layout.findViewById(R.id.popupwindow_camera_gallery_cancel);
		cancelView.setOnClickListener(this);
	}
	
	/**
	 * Passes the saved avatar file and the face-update URL to SettingInfoService, so the upload
	 * runs in that service rather than in this fragment.
	 */
	private void uploadFace() {
		Intent intent = new Intent(context, SettingInfoService.class);
		intent.putExtra("request_url", URLs.UPDATEFACE);
		intent.putExtra("file_path", facePath);
		context.startService(intent);
	}

	/**
	 * Callback path for an empty result. Like the success and error paths, it stops both refresh
	 * indicators.
	 */
	@Override
	@SuppressLint("ShowToast")
	public void onEmpty() {
		Toast.makeText(context, "收藏夹好空哦！", 500).show();
		refreshListView.onRefreshComplete();
		refreshListView.getRefreshableView().stopRefresh();
	}
	
	public void bindViews(View view) {
		titleView = (TextView) view.findViewById(R.id.title_view);
		faceImage = (ImageView) view.findViewById(R.id.header_face_view);
		refreshListView = (PullToRefreshParallaxScollListView) view.findViewById(R.id.collect_fragment_content_view);
	}
	
	/**
	 * Puts the new profile in the list header, empties the list and reloads from page 1.
	 * collectAdapter must already be set, because it is notified here.
	 */
	public void refreshUserInfo(UserBean userBean) {
		refreshListView.getRefreshableView().setUserData(userBean);
		collectList.clear();
		collectAdapter.notifyDataSetChanged();
		loadPage(1);
	}

	@Override
	public void onFailure(String error) {
		refreshListView.onRefreshComplete();
		refreshListView.getRefreshableView().stopRefresh();
	}
	
	/**
	 * Relies on bindViews having run. It wires the header and begin-refresh listeners, then starts
	 * ProfileLoadTask for this fragment.
	 */
	public void initView() {
		titleView.setText(R.string.tab_collect_text);
		cameraHelper = new CameraHelper(context, (UpairsMainActivity)context);
		faceImage.setImageResource(R.drawable.default_avatar);
		faceImage.setVisibility(View.VISIBLE);

		refreshListView.getRefreshableView().setOnHeaderViewItemClickListener(headerClickListener);
		refreshListView.getRefreshableView().setOnBeginRefreshListener(loadMoreListener);
		new ProfileLoadTask(this).execute();
	}

	public void setClickListeners() {
		faceImage.setOnClickListener(this);
	}
	
	/**
	 * Only sets the flag. The reload happens at the next onResume, and only if an access token is
	 * stored.
	 */
	public void markUserChanged() {
		userChanged = true;
	}
	
	/**
	 * Acts only on RESULT_OK; other result codes and unknown request codes are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case CameraHelper.REQUEST_CAMERA:
				// Request 3023 is handled by cameraHelper from its own photoFile, not from the
				// returned intent.
				cameraHelper.handleResult(cameraHelper.photoFile.getPath());
				break;
			// The crop result carries the bitmap in the "data" extra. It is shown in the header,
			// saved to a file whose path becomes facePath, and then uploaded.
			case CameraHelper.REQUEST_CROP:
				Bitmap bitmap = (Bitmap) data.getExtras().get("data");
				refreshListView.getRefreshableView().getHeadIconIamgeView().setImageBitmap(bitmap);
				facePath = BitmapHelper.saveBitmap(bitmap);
				uploadFace();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.header_face_view:
			// The screenshot is taken before MoreOperationActivity starts, and TransitionAnim is
			// set before the start call.
			captureScreenshot();
			Intent intent = new Intent(context, MoreOperationActivity.class);
			TransitionAnim.setAnims(R.anim.none, R.anim.drop_out);
			context.startActivity(intent);
			break;
		case R.id.popupwindow_camera:
			// Taking a photo needs mounted external storage; without it a toast is shown. The
			// popup is dismissed either way.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				cameraHelper.takePhoto();
			} else {
				Toast.makeText(context, "无法拍照，请检查SD卡 ", Toast.LENGTH_SHORT)
						.show();
			}
			popupWindow.dismiss();
			break;
		case R.id.popupwindow_connect_gallery:
			cameraHelper.pickFromGallery();
			popupWindow.dismiss();
		case R.id.popupwindow_camera_gallery_cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Must run before onViewCreated, because initView and the listeners use context.
		context = getActivity();
		return inflater.inflate(R.layout.tabhost_collect, container, false);
	}

	/**
	 * Makes the face image visible again after captureScreenshot hid it.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if(faceImage.getVisibility() == View.GONE) {
			faceImage.setVisibility(View.VISIBLE);
		}
		
		// Rebuilds the profile from the "user_info" prefs only when a token exists and userChanged
		// is set. The flag is cleared first, so one change causes exactly one reload.
		UserPrefs prefs = UserPrefs.getInstance(context, "user_info");
		if (prefs.getAccessToken() != null && userChanged) {
			userChanged = false;
			UserBean userBean = new UserBean();
			userBean.nickName = prefs.getUserName();
			userBean.faceImage = prefs.getUserAvatar();
			userBean.fansCount = prefs.getUserFollowers();
			userBean.description = prefs.getUserDescription();
			userBean.accessToken = prefs.getAccessToken();
			refreshUserInfo(userBean);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The order is required: views are bound, then initialised, then given click listeners.
		bindViews(view);
		initView();
		setClickListeners();
	}

}
