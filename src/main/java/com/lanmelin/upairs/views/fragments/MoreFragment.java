/*
 * Drives the "more" tab, whose items open a campaign web page, a share dialog, two social pages
 * (only when a network is available), an about screen, an update check and a logout popup.
 * onViewCreated binds the views, copies a bundled logo to external storage for sharing, and wires
 * the clicks. The popup's confirm and cancel buttons reuse the same onClick. ShareListener posts
 * share results to shareHandler as codes 0, 1 or 2.
 */
package com.lanmelin.upairs.views.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.utils.UpdateChecker;
import com.lanmelin.upairs.views.AboutUpairsActivity;
import com.lanmelin.upairs.views.CustomWebViewActivity;
import com.lanmelin.upairs.views.TransitionAnim;
import com.lanmelin.upairs.views.UpairsMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MoreFragment extends BaseFragment implements View.OnClickListener{

	/**
	 * Set to the host activity in onCreateView. Code here casts it to UpairsMainActivity, so the
	 * host must be that activity.
	 */
	Context context;
	private TextView titleView;
	private LinearLayout activityLayout;
	private LinearLayout shareLayout;
	private LinearLayout weiboLayout;
	private LinearLayout qqWeiboLayout;
	private LinearLayout aboutLayout;
	private LinearLayout settingLayout;
	private LinearLayout checkUpdateLayout;
	private PopupWindow popupWindow;
	private TextView popupConfirmView;
	private TextView popupCancelView;
    /**
     * Local path of the copied logo, used as the share image; it is null if copying failed.
     * Because the field is static, every instance shares it.
     */
    public static String logoPath;
    /**
     * These three are rebuilt on each showShareDialog call.
     */
    private String  shareTitle = null;
    private String  shareText = null;
    private String  shareUrl = null;
    
    private PlatformActionListener shareListener = new ShareListener(this);
	
	/**
	 * ShareListener posts share outcomes here instead of showing toasts itself.
	 */
	@SuppressLint("HandlerLeak")
    Handler shareHandler = new ShareHandler(this);

	/**
	 * Passes title and URL as extras to CustomWebViewActivity. overridePendingTransition must
	 * follow startActivity to apply the enter animation.
	 */
	private void openActivityPage() {
		Intent intent = new Intent();
		intent.setClass(context, CustomWebViewActivity.class);
		intent.putExtra("webview_title", "活动展示");
		intent.putExtra("webview_url", "http://www.wedding-app.example/lovechina.jhtml");
		context.startActivity(intent);
		((UpairsMainActivity) context).overridePendingTransition(
				R.anim.anim_enter, R.anim.anim_not_change);
	}

	private void showShareDialog() {
		shareTitle = "幸福胶囊，为爱而生的应用";
        shareText="上万款创意婚品，多种爱情主题秀，让我们的爱丰富多彩起来";
        if(shareText == null || shareText == ""){
            shareText = shareTitle;
        }
        // Caps the text at 80 characters before the URL is appended, so the URL is never cut; a
        // 100-character text keeps its first 80 characters, then a newline and the URL.
        if(shareText.length() > 80){
            shareText = shareText.substring(0, 80);
        }
        shareUrl = "http://www.wedding-app.example/app";
        shareText += "\n" + shareUrl;
        // The image is logoPath, which copyLogoToStorage sets in initData and which is null if
        // that copy failed.
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
        // title标题
        oks.setTitle(shareTitle);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(shareUrl);
        // text是分享文本
        oks.setText(shareText);
        // imagePath是图片的本地路径
        oks.setImagePath(logoPath);
        // url是分享的链接
        oks.setUrl(shareUrl);
        // site是分享此内容的网站名称
        oks.setSite("www.wedding-app.example");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(shareUrl);
        oks.setCallback(shareListener);

        // 启动分享GUI
        oks.setDialogMode();
        oks.show(getActivity());
	}
	
	/**
	 * Copies upairs_logo.png from the assets into Upairs/cache on external storage and records the
	 * path in logoPath.
	 */
	private void copyLogoToStorage(){
        try{
        	File saveDir = new File(Environment.getExternalStorageDirectory() + "/Upairs/cache");
            saveDir.mkdirs();
            logoPath = saveDir + "/_upairs_logo.png";
            File file = new File(logoPath);
            // The copy happens only when the file is absent; later calls reuse the existing file.
            if(!file.exists()){
                file.createNewFile();
                InputStream is = getResources().getAssets().open("upairs_logo.png");
                FileOutputStream fos = new FileOutputStream(file);
                int len = 0;
                // read() returns a single byte value from 0 to 255, or -1 at the end, so len holds
                // a byte rather than a count.
                while ((len = is.read()) != -1) {
                    fos.write(len);
                }
                is.close();
                fos.flush();
                fos.close();
            }
        }catch(Throwable t){
            // On any failure, such as missing external storage, logoPath is cleared, so sharing
            // gets no image path.
            t.printStackTrace();
            logoPath = null;
        }
    }
	
	/**
	 * Builds the logout confirmation popup. Focus, a background drawable and outside touch let it
	 * close on an outside tap, which fires MoreDismissListener.
	 */
	private void initPopup() {
		LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE);
	  	  View layout = inflater.inflate(R.layout.popupwindow_logout, null);
  	  
  	  	  popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  	  	  popupWindow.setAnimationStyle(R.style.BottomPopWindowAnimation);
  	  	  popupWindow.setFocusable(true);
  	  	  popupWindow.setBackgroundDrawable(new BitmapDrawable());
  	  	  popupWindow.setOutsideTouchable(true);
  	  	  
  	  	  popupWindow.setOnDismissListener(new MoreDismissListener(this));
  	  	  
  	  	  popupConfirmView = (TextView)layout.findViewById(R.id.popupwindow_approve_logout);
  	  	  popupConfirmView.setOnClickListener(this);
  	  	  popupCancelView = (TextView)layout.findViewById(R.id.popupwindow_cancel_logout);
  	  	  popupCancelView.setOnClickListener(this);
	}
	
    /**
     * Needs bindViews first, because titleView is set here.
     */
    public void initData() {
		titleView.setText(R.string.tab_more_text);
		
		copyLogoToStorage();
	}

	public void bindViews(View view) {
		titleView = (TextView)view.findViewById(R.id.title_view);

		activityLayout = (LinearLayout)view.findViewById(R.id.more_nav_item_activity);
		shareLayout = (LinearLayout)view.findViewById(R.id.more_nav_item_share);
		weiboLayout = (LinearLayout)view.findViewById(R.id.more_nav_item_weibo);
		qqWeiboLayout = (LinearLayout)view.findViewById(R.id.more_nav_item_qq_weibo);
		aboutLayout = (LinearLayout)view.findViewById(R.id.more_nav_item_about);
		settingLayout = (LinearLayout)view.findViewById(R.id.more_nav_item_setting);
		checkUpdateLayout = (LinearLayout)view.findViewById(R.id.more_nav_item_check_update);
	}

	/**
	 * The popup's own buttons get their listeners in initPopup, not here.
	 */
	public void setClickListeners() {
		activityLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
		qqWeiboLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		checkUpdateLayout.setOnClickListener(this);
	}
	
	/**
	 * Returns false when there is no active network; otherwise it returns that network's
	 * isAvailable.
	 */
	public boolean isNetworkAvailable() {
		boolean isAvailable = false;
		ConnectivityManager connectivity = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
		if (networkInfo != null) {
			isAvailable = networkInfo.isAvailable();
		}
		return isAvailable;
	}
	
	/**
	 * Builds the popup on first use. It shows the popup anchored at the bottom and dims the window
	 * to 0.5 alpha, or dismisses it if it is already showing.
	 */
	public void togglePopup(){
		if(popupWindow == null){
			initPopup();
		}
		if(!popupWindow.isShowing()){
			popupWindow.showAtLocation(titleView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			
			WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
			lp.alpha = 0.5f;
			((UpairsMainActivity) context).getWindow().setAttributes(lp);
		} else {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		// The ACTION_VIEW intent is used only by the two social-page cases, where setClass makes
		// it explicit, so CustomWebViewActivity receives it.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);

		switch (view.getId()) {
		case R.id.more_nav_item_activity:
			openActivityPage();
			break;
		case R.id.more_nav_item_share:
			showShareDialog();
			break;
		case R.id.more_nav_item_weibo:
			if (isNetworkAvailable()) {
				intent.setClass(context, CustomWebViewActivity.class);
				intent.putExtra("webview_title", "关注新浪微博");
				intent.putExtra("webview_url", "http://e.weibo.com/example_brand");
				context.startActivity(intent);
				((UpairsMainActivity) context).overridePendingTransition(
						R.anim.anim_enter, R.anim.anim_not_change);
		    } else {
	    		Toast.makeText(getActivity(), R.string.networkerror, Toast.LENGTH_SHORT).show();
		    }
			break;
		case R.id.more_nav_item_qq_weibo:
			if (isNetworkAvailable()) {
				intent.setClass(context, CustomWebViewActivity.class);
				intent.putExtra("webview_title", "关注腾讯微博");
				intent.putExtra("webview_url", "http://t.qq.com/example_brand");
				context.startActivity(intent);
				((UpairsMainActivity) context).overridePendingTransition(
						R.anim.anim_enter, R.anim.anim_not_change);
		    } else {
	    		Toast.makeText(getActivity(), R.string.networkerror, Toast.LENGTH_SHORT).show();
		    }
			break;
		case R.id.more_nav_item_about:
		    Intent aboutIntent = new Intent(context, AboutUpairsActivity.class);
		    // The animations are set through TransitionAnim before the start call.
		    TransitionAnim.setAnims(R.anim.fade, R.anim.hold);
		    context.startActivity(aboutIntent);
			break;
		case R.id.more_nav_item_setting:
			togglePopup();
			break;
		case R.id.more_nav_item_check_update:
			UpdateChecker.getInstance(context).checkUpdate(context, true);
			break;
		case R.id.popupwindow_approve_logout:
			// 退出登录：与SettingActivity.logout相同
			Toast.makeText(context, "成功退出登录！", Toast.LENGTH_SHORT).show();
			// Clears the stored "user_info" prefs and sets the application's isLocating flag.
			// togglePopup then closes the popup, since it is showing.
			UserPrefs.getInstance(context, "user_info").clear();
			((UpairsApplication) context.getApplicationContext()).isLocating = true;
			togglePopup();
			break;
		case R.id.popupwindow_cancel_logout:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		context = getActivity();
        return inflater.inflate(R.layout.tabhost_more, container, false);
    }

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Views are bound before initData and setClickListeners use them; the super call comes
		// last here.
		bindViews(view);
		initData();
		setClickListeners();
		super.onViewCreated(view, savedInstanceState);
	}
	
}
