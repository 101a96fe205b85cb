/*
 * Shows one wish, passed as the "wish_detail" extra, as a list header with its title, author,
 * deadline, budget and detail paragraphs, followed by paged help replies. Replies load through
 * loadHelpList, whose request reports to WishDetailLoadListener and WishDetailErrorListener and to
 * this class's onEmpty and onFailure; helpList, helpBean and page are package-visible fields that
 * those same-package classes can reach. Pulling from the end of the list triggers
 * WishDetailRefreshListener, and a successful return from WishHelpingActivity reloads page 1. The
 * toolbar buttons like the wish with an animated scale, share it through OnekeyShare, or open the
 * author's profile.
 */
package com.lanmelin.upairs.views.wishtree;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.WishHelpAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.bean.wish.WishBean;
import com.lanmelin.upairs.bean.wish.WishHelpBean;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.DateUtil;
import com.lanmelin.upairs.utils.SocialActions;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;
import com.lanmelin.upairs.widget.WishImageView;
import com.lanmelin.upairs.widget.WishTextView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WishDetailActivity extends BaseActivity implements View.OnClickListener, Callback {

	WishHelpAdapter adapter;
	/**
	 * Request code for opening WishHelpingActivity; onActivityResult matches it to reload the
	 * replies.
	 */
	private final int REQUEST_CODE = 101;
	List<WishHelpBean> helpList = new ArrayList<WishHelpBean>();
	
	PullToRefreshListView listView;
	private View headerView;
	private TextView titleView;
	private TextView nickNameView;
	private TextView timeView;
	private TextView priceView;
	private LinearLayout detailContainer;
	private ImageView backButton;
	private ImageView shareButton;
	private ImageView helpButton;
	ImageView praiseButton;
	
	private WishBean wish;
	WishHelpBean helpBean;
	Page page;
	
	//点赞按钮当前是否选中
	private boolean isPraised = false;
	//分享标题
	String title = null;
	//分享内容
	String summary = null;
	//分享图片
	private String imageUrl = null;
	//分享链接
	String wishUrl = null;
	
	/**
	 * 分享结果的回调接口
	 */
	private PlatformActionListener shareCallback = new WishDetailShareListener(this);

	@SuppressLint("HandlerLeak")
	Handler responseHandler = new ShareResultHandler(this);

	/**
	 * 分享内容自定义回调接口
	 */
	private ShareContentCustomizeCallback shareContentCallback = new ShareParamsCustomizer(this);
	
	/**
	 * 列表刷新
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new WishDetailRefreshListener(this);
	
	@SuppressLint({"HandlerLeak", "ShowToast"})
	Handler mainHandler = new WishDetailEndHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_wish_detail);
		
		initViews();
		
		loadWish();
		
		bindListeners();
	}	
	
	/**
	 * Requests one page of replies for this wish, with the page number sent as a decimal string,
	 * so 3 becomes "3". Responses go to the load and error listeners built below, and this
	 * activity, as the request's Callback, receives onEmpty and onFailure.
	 */
	void loadHelpList(int pageNo) {
		HashMap<String, String> params = new HashMap<String, String>();
		// wish must already be set, so this works only after loadWish has found a wish.
		params.put("wishId", wish.id);
		params.put("pageNo", pageNo + "" );
		
		ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, false);
		request.setCallback(this);
		request.send(URLs.HELPINGLIST, params, BaseData.class, WishHelpBean.class, createLoadListener(), createErrorListener());
	}
	
	private void bindWish(WishBean wish) {
		// The screen width lets each detail image span the full display.
		DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        
        titleView.setText(wish.title);
        nickNameView.setText(wish.user.nickName);
        // A null deadline or budget hides its view instead of showing empty text.
        if(wish.time == null){
        	timeView.setVisibility(View.GONE);
        }else{
        	timeView.setVisibility(View.VISIBLE);
        	String time = DateUtil.getInstance().formatLong(Long.valueOf(wish.time), "yyyy-MM-dd") + "截止";
        	timeView.setText(time);
        }
        if(wish.price == null){
        	priceView.setVisibility(View.GONE);
        }else{
        	priceView.setVisibility(View.VISIBLE);
        	priceView.setText("预算：￥"+wish.price);
        }
        
        String[] details = wish.detail;
        ArrayList<String> imageList = new ArrayList<String>();
        // Each non-blank detail entry becomes one view, in order: an entry containing http
        // anywhere is shown as an image, and any other entry as text. For example, the entries
        // "Hi", "  " and an image URL give a text view and then an image view, and the blank entry
        // is skipped.
        for (String detail : details) {
        	if(!TextUtils.isEmpty(detail) && !detail.trim().equals("")){
        		if(detail.contains("http")){
        			// imageList keeps distinct URLs only. Each new image view gets the list and
        			// its URL's index, e.g. the third distinct URL gets index 2, and a repeated
        			// URL the index of its first appearance.
        			if(!imageList.contains(detail)){
        				imageList.add(detail);
        			}
        			
        			WishImageView iv = new WishImageView(this);
        			iv.setImageUrl(detail);
        			iv.setImageList(imageList, imageList.indexOf(detail));
        			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        			detailContainer.addView(iv, lp);
        		}else{
        			WishTextView tv = new WishTextView(this);
        			tv.setText(detail);
        			detailContainer.addView(tv);
        		}
        	}
        }
        
        
	}

	//供同包的监听器加载指定页的回复列表
	static void loadHelpPage(WishDetailActivity activity, int pageNo) {
		activity.loadHelpList(pageNo);
	}
		
	/**
	 * Nothing is shared when the wish has no title. The text is the summary, or the title when
	 * there is no summary, cut to its first 80 characters, with a newline and the wish page link
	 * appended; a 100-character title with no summary therefore becomes its first 80 characters
	 * plus the link line. title, summary and wishUrl are stored in package-visible fields.
	 */
	private void shareWish(WishBean wish) {
		title = wish.title;
		summary = null;
		if(!TextUtils.isEmpty(title)){
			//如果存在摘要，则使用摘要作为分享内容
			if(!TextUtils.isEmpty(wish.summary)){
				summary = wish.summary;
			}
			if(TextUtils.isEmpty(summary)){
				summary = title;
			}
			if(summary.length() > 80){
				summary = summary.substring(0, 80);
			}
			//获取心愿的页面访问链接
			wishUrl = "http://www.wishshare.example/wish/" + wish.id + ".jhtml";
			summary += ("\n" + wishUrl);
			//获取心愿的封面图片链接
	        if(wish.images != null){
	        	// Only the first image is used as the cover.
	        	imageUrl = wish.images[0];
	        }
	        
	        OnekeyShare oks = new OnekeyShare();
	        //关闭sso授权
			oks.disableSSOWhenAuthorize();

			// 通知栏图标和标题
			oks.setNotification(R.drawable.ic_launcher, getString(R.string.app_name));
			
			oks.setTitle(title);
			oks.setTitleUrl(wishUrl);
			oks.setText(summary);
			oks.setImageUrl(imageUrl);
			
			oks.setUrl(wishUrl);
			oks.setSite("www.wishshare.example");
			oks.setSiteUrl(wishUrl);
			// 指定回调
			oks.setShareContentCustomizeCallback(shareContentCallback);
            
			/* 所有分享到平台都将使用此监听器来处理结果 */
			oks.setCallback(shareCallback);
			
			oks.setDialogMode();
	        
			oks.show(this);
		}
		
	}
	
	private com.android.volley.Response.Listener<BaseData> createLoadListener() {
		return new WishDetailLoadListener(this);
	}
	
	/**
	 * 创建加载回复列表响应错误监听器。
	 * 
	 * @return 页面的错误监听器
	 */
	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new WishDetailErrorListener(this);
	}

	/**
	 * Acts only for a logged-in user; when getUserInfo(true) returns null the state is left
	 * untouched. Only the switch from not praised to praised calls SocialActions.likeWish, and
	 * switching back only clears the local flag. In either case the button's selected state
	 * follows isPraised and the scale animation plays.
	 */
	private void togglePraise() {
		String token = UserSession.getInstance().getUserInfo(true);
		if(token != null){
			//token有效时即用户已登录，则直接使用切换点赞状态
			if(!isPraised){
				isPraised = true;
				SocialActions.getInstance().likeWish(this, wish.id, token);
			}else{
				isPraised = false;
			}
			praiseButton.setSelected(isPraised);
			animatePraise();
		}
	}

	/**
	 * Builds four 200 ms scales around the button's centre, each with fillAfter so the view keeps
	 * its last scale between steps. A praise starts with toMax, which grows from 1.0 to 1.5 and
	 * whose listener is handed toMid, which shrinks from 1.5 to 0.8; toMid's listener is handed
	 * fromMidToMax, which grows from 0.8 back to 1.0. An unpraise starts with toInitial, from 1.0
	 * to 0.8, whose listener is also handed fromMidToMax.
	 */
	private void animatePraise(){
		ScaleAnimation toMax = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,  
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
			toMax.setDuration(200);
			toMax.setFillAfter(true);
        
        // ScaleAnimation功能强大，三个对象分别表示 transformFromX，transformToX，transformFromY，          
        // transformToY(起始和结束的伸缩系数)，pivotXType，pivotXValue，pivotYType，pivotYValue（指定    
        // 伸缩的轴心）。其中伸缩系数 < 1为收缩,= 1为不变， > 1 为放大。   
        ScaleAnimation toMid = new ScaleAnimation(1.5f, 0.8f, 1.5f, 0.8f,  
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            toMid.setDuration(200);
            toMid.setFillAfter(true);
        
        ScaleAnimation fromMidToMax = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,  
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
            fromMidToMax.setDuration(200);
            fromMidToMax.setFillAfter(true);
            
        ScaleAnimation toInitial = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,  
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
        	toInitial.setDuration(200);
        	toInitial.setFillAfter(true);
        
        //设置动画监听器
    	toMax.setAnimationListener(new WishDetailScaleEndListener(this, toMid));
    	toMid.setAnimationListener(new WishDetailScaleLoopListener(this, fromMidToMax));
    	toInitial.setAnimationListener(new ScaleAnimationListener(this, fromMidToMax));
    	
    	if(isPraised){
    		praiseButton.startAnimation(toMax);
    	}else{
    		praiseButton.startAnimation(toInitial);
    	}
	}

	@Override
	@SuppressLint("ShowToast")
	public void onEmpty() {
		// helpBean, if it was put into helpList, is taken out again when a page comes back empty.
		if(helpList.contains(helpBean)) {
			helpList.remove(helpBean);
		}
		// Ends the pull-to-refresh state so the user can pull again.
		listView.onRefreshComplete();
		Toast.makeText(this, "没有数据", 500).show();
	}
	
	@Override
	public void onFailure(String errorMsg) {
		// Same cleanup as onEmpty, but without the toast.
		if(helpList.contains(helpBean)) {
			helpList.remove(helpBean);
		}
		listView.onRefreshComplete();
	}

	/**
	 * Header views are looked up inside the inflated headerView rather than the activity, because
	 * the header is attached to the list only in loadWish.
	 */
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.nav_back_button);
		praiseButton = (ImageView) findViewById(R.id.praise_wish);
		shareButton = (ImageView) findViewById(R.id.share_wish);
		helpButton = (ImageView) findViewById(R.id.help_wish);
		listView = (PullToRefreshListView) findViewById(R.id.wish_huifu_list);
		headerView = LayoutInflater.from(this).inflate(R.layout.wish_detail_item_headerview, null);
		titleView = (TextView) headerView.findViewById(R.id.wish_title);
		timeView = (TextView) headerView.findViewById(R.id.wish_time);
		priceView = (TextView) headerView.findViewById(R.id.wish_price);
		detailContainer = (LinearLayout) headerView.findViewById(R.id.wish_detail_container);
		nickNameView = (TextView) headerView.findViewById(R.id.nickname);
		
	}

	/**
	 * The praise state comes from the "isPraised" extra and is false when that extra is absent.
	 * Without a "wish_detail" extra, nothing is bound and no replies load.
	 */
	public void loadWish() {
		isPraised = getIntent().getBooleanExtra("isPraised", false);
		praiseButton.setSelected(isPraised);
		wish = (WishBean) getIntent().getSerializableExtra("wish_detail");
		if(wish != null) {
			bindWish(wish);
			// Pull-to-refresh is allowed only from the end of the list.
			listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_END);
			
			// The header goes on the inner ListView and is added before WishDetailInitTask is
			// started.
			listView.getRefreshableView().addHeaderView(headerView);
			
			new WishDetailInitTask(this).execute();
		}
		
	}

	public void bindListeners() {
		nickNameView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		praiseButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		helpButton.setOnClickListener(this);
		listView.setOnRefreshListener(refreshListener);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful return from WishHelpingActivity reloads the replies from page 1.
		if(resultCode == RESULT_OK) {
			switch(requestCode) {
			case REQUEST_CODE :
				loadHelpList(1);
				break;
			}
		}
	}


	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.nav_back_button :
			onBackPressed();
			break;
		case R.id.praise_wish :
			togglePraise();
			break;
		case R.id.share_wish :
			shareWish(wish);
			break;
		case R.id.help_wish :
			// Opening the reply screen requires a logged-in user; that screen receives the wish id
			// as "wish_id", which WishHelpingActivity reads in initData.
			String token = UserSession.getInstance().getUserInfo(true);
			if(token != null) {
				Intent it = new Intent(WishDetailActivity.this, WishHelpingActivity.class);
				it.putExtra("wish_id", wish.id);
				startActivityForResult(it, REQUEST_CODE);
				overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			}
			break;
		case R.id.nickname:
			// The profile screen gets a UserBean with only the id, face image, nickname and fan
			// count copied from the wish's author, and its description set to a single space.
			Intent it = new Intent(WishDetailActivity.this, UserDetailActivity.class);
			UserBean bean = new UserBean();
			bean.userId = wish.user.userId;
			bean.faceImage = wish.user.faceImage;
			bean.nickName = wish.user.nickName;
			bean.fansCount = wish.user.fansCount;
			bean.description = " ";
			it.putExtra("user", bean);
			startActivity(it);
			overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			break;
		}
		
	}
}
