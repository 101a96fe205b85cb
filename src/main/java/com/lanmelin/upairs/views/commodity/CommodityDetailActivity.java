/*
 * Shows one commodity: its images, title, author, price and text sit in a list header, and
 * recommended commodities fill the rows below. onCreate finds the views, then fills data, then
 * attaches click handlers, and that order is required. The commodity comes either ready-made from
 * the intent, bound at once, or from a detail request keyed by the "id" and "type" extras.
 * Recommendations are requested in both cases. Clicks all go through onClick, which leads to
 * buying, adding to the cart, sharing, following the author, favoriting or opening comments.
 */
package com.lanmelin.upairs.views.commodity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.adapter.CommodityGridAdapter;
import com.lanmelin.upairs.adapter.ImagePagerAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.DisplayUtils;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.SocialActions;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.views.CustomWebViewActivity;
import com.lanmelin.upairs.views.commodity.order.OrderActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;
import com.lanmelin.upairs.widget.CircleImageView;
import com.lanmelin.upairs.widget.CommodityDetailViewPager;
import com.lanmelin.upairs.widget.RatingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: CommodityDetailActivity
 * @Description: 商品详情
 * 
 */
public class CommodityDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	private ImageView shareButton;

	// 详情头部
	private View headerView;
	private TextView productTitle;
	private CommodityDetailViewPager imagePager;
	private CircleImageView avatarImage;
	private TextView nicknameText;
	private TextView fansText;
	private TextView followText;

	private RelativeLayout taobaoLayout;
	private TextView serialText;
	private RatingLayout ratingLayout;

	private TextView priceText;
	private TextView contentText;

	// 推荐商品列表
	private ListView listView;
	/**
	 * Rows for the list below the header. The list starts empty and is handed to recommendAdapter
	 * in initData.
	 */
	List<Commodity> recommendList = new ArrayList<Commodity>();
	CommodityGridAdapter recommendAdapter;

	private LinearLayout commentLayout;
	private LinearLayout favoriteLayout;
	ImageView favoriteIcon;
	private LinearLayout bottomLayout;
	private Button buyButton;
	private Button cartButton;

	/**
	 * Shown in initData only when the detail must be fetched; bindCommodity dismisses it.
	 */
	LoadingHelper loadingDialog;

	// 分享
	String shareTitle = null;
	String shareText = null;
	private String shareImageUrl = null;
	String shareUrl = null;

	/**
	 * Local favorite state, seeded from the "isSelect" intent extra (default false) and flipped by
	 * toggleFavorite. favoriteIcon's selected state mirrors it.
	 */
	private boolean isFavorite = false;

	/**
	 * The commodity that arrived with the intent, or null when only an id and type were passed.
	 */
	private Commodity intentCommodity;
	/**
	 * The commodity last bound. It stays null until bindCommodity runs, and the click handlers
	 * check it for null before acting.
	 */
	private Commodity commodity;
	/**
	 * commodityId and commodityType come from the intent commodity or from the "id"/"type" extras.
	 * They key the detail, recommend and favorite requests and the comment screen. Type "2"
	 * selects the third-party layout and share path, and type "3" shows the serial number and
	 * rating.
	 */
	private String commodityId;
	private String commodityType;

	/**
	 * Passed to OnekeyShare as its callback in share().
	 */
	private PlatformActionListener shareListener = new ShareActionListener(this);
	@SuppressLint("HandlerLeak")
	Handler handler = new ShareResultHandler(this);

	/**
	 * Fills the header from a commodity and records it as the current one. initData calls it with
	 * the intent's commodity, and it is not private, so other classes in this package can call it
	 * too.
	 */
	void bindCommodity(Commodity commodity) {
		this.commodity = commodity;

		// The pager and the share cover image are set only when pics holds a picture. The first
		// picture becomes the cover.
		if (commodity.pics != null && commodity.pics.length > 0) {
			shareImageUrl = commodity.pics[0];
			imagePager.setAdapter(new ImagePagerAdapter(this, commodity.pics));
		}
		productTitle.setText(commodity.title);
		// Type "2" hides taobaoLayout and the bottom bar and relabels the buy button. Type "3"
		// sets the serial text and uses grade, parsed as an integer, as the rating count. Any
		// other type leaves these views as inflated.
		if ("2".equals(commodityType)) {
			// 第三方
			taobaoLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			buyButton.setText("第三方购买");
		} else if ("3".equals(commodityType)) {
			serialText.setText("编号：" + commodity.serialNum);
			ratingLayout.setRatingCount(Integer.valueOf(commodity.grade));
		}

		// The author views are filled only when a user is present. The avatar's tag holds the
		// UserBean that onClick passes on, and followText's tag holds the userId that toggleFollow
		// sends.
		if (commodity.user != null) {
			// 作者
			avatarImage.setImageUrl(commodity.user.faceImage, UpairsApplication.getInstance().imageLoader);
			avatarImage.setTag(commodity.user);
			nicknameText.setText(commodity.user.nickName);
			followText.setTag(commodity.user.userId);

			// The fans count goes through the format_fans string resource to build the label.
			String formattedFans = String
					.format(getString(R.string.format_fans), commodity.user.fansCount);
			fansText.setText(formattedFans);
		}

		priceText.setText("￥" + commodity.price);
		contentText.setText(commodity.content);

		loadingDialog.dismiss();
	}

	/**
	 * Opens the order screen in cart mode.
	 */
	private void openOrder() {
		if (commodity == null) {
			Toast.makeText(this, "暂无数据，请稍后再试！", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(this, OrderActivity.class);
			// viewType selects OrderActivity's mode: "add_to_shopping_cart" here, and "to_buy" in
			// openPurchase.
			intent.putExtra("viewType", "add_to_shopping_cart");
			intent.putExtra("commodity", commodity);
			startActivity(intent);
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
		}
	}

	/**
	 * A commodity with a taobaoUrl is bought in an in-app web view titled 商品购买. One without it
	 * goes to OrderActivity in "to_buy" mode with the commodity attached.
	 */
	private void openPurchase() {
		if (commodity == null) {
			Toast.makeText(this, "暂无数据，请稍后再试！", Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent();
			if (commodity.taobaoUrl != null) {
				intent.setClass(this, CustomWebViewActivity.class);
				intent.putExtra("webview_title", "商品购买");
				intent.putExtra("webview_url", commodity.taobaoUrl);
			} else {
				intent.setClass(this, OrderActivity.class);
				intent.putExtra("viewType", "to_buy");
				intent.putExtra("commodity", commodity);
			}

			startActivity(intent);
			overridePendingTransition(R.anim.push_in, R.anim.push_out);
		}
	}

	/**
	 * Acts only when UserSession returns user info for getUserInfo(true); otherwise the click does
	 * nothing. The flag flips before SocialActions is called, and the icon follows the local flag,
	 * not anything SocialActions returns.
	 */
	private void toggleFavorite() {
		if (UserSession.getInstance().getUserInfo(true) != null) {
			if (!isFavorite) {
				isFavorite = true;
				SocialActions.getInstance().addFavorite(this, commodityId,
						commodityType);
			} else {
				isFavorite = false;
				SocialActions.getInstance().removeFavorite(this, commodityId,
						commodityType);
			}
			favoriteIcon.setSelected(isFavorite);

			playFavoriteAnimation();
		}
	}

	/**
	 * Builds four 200 ms scale animations pivoted on the icon's centre. fillAfter keeps each one
	 * at its final scale once it ends. Each end scale matches the start of the animation handed to
	 * its listener: anim1 goes 1 to 1.5 and hands on anim2, which goes 1.5 to 0.8 and hands on
	 * anim3, which goes 0.8 to 1. anim4 goes 1 to 0.8 and also hands on anim3.
	 */
	private void playFavoriteAnimation() {
		ScaleAnimation anim1 = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim1.setDuration(200);
		anim1.setFillAfter(true);

		ScaleAnimation anim2 = new ScaleAnimation(1.5f, 0.8f, 1.5f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim2.setDuration(200);
		anim2.setFillAfter(true);

		ScaleAnimation anim3 = new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim3.setDuration(200);
		anim3.setFillAfter(true);

		ScaleAnimation anim4 = new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		anim4.setDuration(200);
		anim4.setFillAfter(true);

		anim1.setAnimationListener(new ScaleRestartListener(this, anim2));
		anim2.setAnimationListener(new ScaleRepeatListener(this, anim3));
		anim4.setAnimationListener(new ScaleLoopListener(this, anim3));

		// Favoriting starts the chain at anim1 (grow first). Unfavoriting starts at anim4 (shrink
		// first).
		if (isFavorite) {
			// 点赞
			favoriteIcon.startAnimation(anim1);
		} else {
			// 取消点赞
			favoriteIcon.startAnimation(anim4);
		}
	}

	/**
	 * The label text itself is the follow state. If it equals feed_menu_follow, the author gets
	 * followed and the label becomes feed_menu_followring; any other label unfollows and reverts.
	 * onClick calls this only when commodity.user is set, so followText's tag already holds the
	 * userId.
	 */
	private void toggleFollow() {
		if (UserSession.getInstance().getUserInfo(true) != null) {
			String label = followText.getText().toString();
			if (getResources().getString(R.string.feed_menu_follow).equals(
					label)) {
				// follow
				followText.setText(getResources().getString(
						R.string.feed_menu_followring));
				followText.setSelected(true);

				SocialActions.getInstance().followUser(this,
						followText.getTag().toString());
			} else {
				// cancel follow
				followText.setText(getResources().getString(
						R.string.feed_menu_follow));
				followText.setSelected(false);

				SocialActions.getInstance().unfollowUser(this,
						followText.getTag().toString());
			}
		}
	}

	// 分享
	private ShareContentCustomizeCallback shareCallback = new ShareContentCustomizer(
			this);

	/**
	 * Builds the share content from the header texts on screen, not from commodity fields. An
	 * empty title returns without opening anything.
	 */
	private void share() {
		shareTitle = productTitle.getText().toString();
		shareText = contentText.getText().toString();

		if ("".equals(shareTitle)) {
			return;
		}

		// A missing or empty description falls back to the title.
		if (shareText == null || "".equals(shareText)) {
			shareText = shareTitle;
		}

		// The body is cut to 80 characters before the link is appended, so the link itself is
		// never cut. A 120-character description keeps characters 0 to 79, then a newline and
		// shareUrl.
		final int shareTextLimit = 80;
		if (shareText.length() > shareTextLimit) {
			shareText = shareText.substring(0, shareTextLimit);
		}

		// Type "2" links to the third-party page path and any other type to the product path. Both
		// are built from commodityId.
		if (commodityType.equals("2")) {
			// 第三方
			shareUrl = "http://www.shop.example/tao/" + commodityId + ".jhtml";
		} else {
			shareUrl = "http://www.shop.example/product/" + commodityId
					+ ".jhtml";
		}
		shareText += "\n" + shareUrl;

		// The same shareUrl serves as title link, content link and site link. setDialogMode with
		// show(this) opens the share chooser over this activity.
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();

		// 分享时Notification的图标和文字
		oks.setNotification(R.drawable.icon,
				getString(R.string.app_sharing_notification));

		oks.setTitle(shareTitle);
		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl);
		// text是分享文本
		oks.setText(shareText);
		// imageUrl是封面图的网络链接
		oks.setImageUrl(shareImageUrl);
		oks.setUrl(shareUrl);
		// 分享网站
		oks.setSite("www.shop.example");
		// siteUrl是分享网站的地址
		oks.setSiteUrl(shareUrl);

		oks.setShareContentCustomizeCallback(shareCallback);

		// 启动分享GUI
		oks.setCallback(shareListener);
		oks.setDialogMode();
		oks.show(this);
	}

	/**
	 * initViews must run first, because initData and bindListeners both use the views it finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_detail);

		initViews();

		initData();

		bindListeners();
	}

	/**
	 * Requests the detail by id and type. It passes null where loadRecommend passes
	 * Commodity.class. The response goes to ProductDetailLoadListener and errors to
	 * ProductDetailErrorListener.
	 */
	private void loadDetail() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", commodityId);
		params.put("type", commodityType);

		ApiRequest<BaseData> req = new ApiRequest<BaseData>(this, true);
		req.send(URLs.COMMODITYDETAIL, params,
				BaseData.class, null, createDetailListener(), createErrorListener());
	}

	private com.android.volley.Response.Listener<BaseData> createDetailListener() {
		return new ProductDetailLoadListener(this);
	}

	/**
	 * Asks for commodities related to the same id and type. The response goes to
	 * ProductListLoadListener and shares the error listener with the detail request.
	 */
	private void loadRecommend() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", commodityId);
		params.put("type", commodityType);
		ApiRequest<BaseData> req = new ApiRequest<BaseData>(this, true);
		req.send(URLs.RECOMMENDLIST, params, BaseData.class,
				Commodity.class, createRecommendListener(), createErrorListener());
	}

	private com.android.volley.Response.Listener<BaseData> createRecommendListener() {
		return new ProductListLoadListener(this);
	}
	
	private com.android.volley.Response.ErrorListener createErrorListener() {
		return new ProductDetailErrorListener(this);
	}

	/**
	 * Most views are looked up in headerView, because they live in the list header. The buy and
	 * cart buttons and the bottom bar come from the activity layout.
	 */
	public void initViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.titleText);
		shareButton = (ImageView) findViewById(R.id.iv_title_right);

		listView = (ListView) findViewById(R.id.overview_detail_lv);

		// Inflated with no parent; the list takes it as a header in initData.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.item_commodity_detail_header, null);
		productTitle = (TextView) headerView
				.findViewById(R.id.commodity_title);

		imagePager = (CommodityDetailViewPager) headerView
				.findViewById(R.id.view_pager);

		avatarImage = (CircleImageView) headerView.findViewById(R.id.iv_author);
		nicknameText = (TextView) headerView.findViewById(R.id.tv_nickname);
		fansText = (TextView) headerView.findViewById(R.id.tv_fans);
		followText = (TextView) headerView.findViewById(R.id.tv_follow);

		taobaoLayout = (RelativeLayout) headerView
				.findViewById(R.id.relativeLayout3);
		serialText = (TextView) headerView
				.findViewById(R.id.overview_detail_serial);
		ratingLayout = (RatingLayout) headerView
				.findViewById(R.id.rating_layout);
		priceText = (TextView) headerView.findViewById(R.id.tv_price);
		contentText = (TextView) headerView.findViewById(R.id.tv_content);
		commentLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_overview_detail_comment);
		favoriteLayout = (LinearLayout) headerView
				.findViewById(R.id.ll_overview_detail_favorite);
		favoriteIcon = (ImageView) headerView
				.findViewById(R.id.iv_favorite);

		buyButton = (Button) findViewById(R.id.btn_overview_detail_buy);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_overview_detail_add_order);
		cartButton = (Button) findViewById(R.id.btn_overview_detail_add_order);
	}

	public void initData() {
		loadingDialog = new LoadingHelper(this);

		titleText.setText(R.string.title_commodity_detail);
		backButton.setImageResource(R.drawable.title_back);
		backButton.setVisibility(View.VISIBLE);

		shareButton.setImageResource(R.drawable.toolbar_share_selector);
		shareButton.setVisibility(View.VISIBLE);

		isFavorite = getIntent().getBooleanExtra("isSelect", false);
		favoriteIcon.setSelected(isFavorite);

		// 详情头部
		listView.addHeaderView(headerView, null, false);

		// An empty, non-selectable 60dp footer pads the end of the list.
		View view = new View(this);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				DisplayUtils.dipToPx(this, 60.0F));
		view.setLayoutParams(lp);
		listView.addFooterView(view, null, false);

		// 推荐商品列表
		recommendAdapter = new CommodityGridAdapter(this, recommendList);
		listView.setAdapter(recommendAdapter);

		intentCommodity = (Commodity) this.getIntent().getSerializableExtra(
				"commodity");

		// An intent commodity is bound at once without showing the loading dialog. Otherwise the
		// dialog shows and the detail is fetched using the "id" and "type" extras.
		if (intentCommodity != null) {
			// init data with intent data
			commodityId = intentCommodity.id;
			commodityType = intentCommodity.type;
			bindCommodity(intentCommodity);
		} else {
			loadingDialog.show();
			// init data with id/type from intent
			commodityId = this.getIntent().getStringExtra("id");
			commodityType = this.getIntent().getStringExtra("type");
			loadDetail();
		}
		// Recommendations are requested on both paths, using whichever id and type were set above.
		loadRecommend();
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		followText.setOnClickListener(this);
		favoriteLayout.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		cartButton.setOnClickListener(this);
	}

	/**
	 * Uses the pull animations when leaving; forward navigation here uses push.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in, R.anim.pull_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_overview_detail_buy:
			openPurchase();
			break;
		case R.id.btn_overview_detail_add_order:
			openOrder();
			break;
		case R.id.back_button:
			onBackPressed();
			break;
		// Sharing needs a bound commodity, because share() reads the texts it filled.
		case R.id.iv_title_right:
			if (commodity == null) {
				Toast.makeText(this, "暂无数据，请稍后再试！", Toast.LENGTH_SHORT).show();
			} else {
				share();
			}
			break;
		// Comments open with commodityId and commodityType even before the detail arrives, since
		// both come from the intent.
		case R.id.ll_overview_detail_comment:
			Intent intent = new Intent(this, CommodityCommentListActivity.class);
			intent.putExtra("id", commodityId);
			intent.putExtra("type", commodityType);
			startActivity(intent);

			overridePendingTransition(R.anim.push_in, R.anim.push_out);
			break;
		// This case reuses the intent variable declared in the comment case, since switch cases
		// share one scope. The null check on commodity and its user guarantees bindCommodity has
		// set the avatar's tag.
		case R.id.iv_author:
			if (commodity == null || commodity.user == null) {
				Toast.makeText(this, "暂无数据，请稍后再试！", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this, UserDetailActivity.class);
				intent.putExtra("user", (UserBean) v.getTag());
				startActivity(intent);
				overridePendingTransition(R.anim.push_in, R.anim.push_out);
			}
			break;
		case R.id.tv_follow:
			if (commodity == null || commodity.user == null) {
				Toast.makeText(this, "暂无数据，请稍后再试！", Toast.LENGTH_SHORT).show();
			} else {
				toggleFollow();
			}
			break;
		// Needs no bound commodity; toggleFavorite uses only commodityId and commodityType.
		case R.id.ll_overview_detail_favorite:
			toggleFavorite();
			break;
		default:
			break;
		}
	}
}
