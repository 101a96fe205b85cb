/*
 * A ListView that inflates a profile header and adds it as a non-selectable first row. The header
 * holds a banner image, a progress bar, an avatar, nickname, description, fan count and two
 * tappable rows. Touch events and over-scroll deltas are first offered to two handler objects,
 * each built with a reference to this view. The fields they may use (banner view, heights, offset,
 * refresh flag, progress bar, refresh listener) are package-private. Taps on the avatar or either
 * row go to one OnViewSelectedListener, which receives the tapped view.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.UserBean;

public class ParallaxScollListView extends ListView implements View.OnClickListener,
		AbsListView.OnScrollListener {
	private View headerView;
	private LinearLayout headerLayoutOne;
	private LinearLayout headerLayoutTwo;

	private ImageView headerImageView;
	private CircleImageView headIcon;
	private TextView nicknameView;
	private TextView descriptionView;
	private TextView fansCountView;
	ImageView parallaxImageView;

	ProgressBar refreshProgress;

	private OnViewSelectedListener headerItemClickListener;
	OnAnimationFinishedListener beginRefreshListener;

	/**
	 * Maximum banner height, -1 until setViewsBounds sets it to imageHeight times the ratio.
	 */
	int parallaxHeight = -1;
	/**
	 * -1 marks the banner height as not yet known; setViewsBounds computes both heights only while
	 * it is still -1, so later calls with a new ratio change nothing.
	 */
	int imageHeight = -1;

	/**
	 * Fallback banner height in pixels from the default_image_height dimension, used when the
	 * image view has no measured height yet.
	 */
	private int defaultHeight = 0;

	int scrollOffset = 0;

	private Context context;

	boolean refreshing = false;

	/**
	 * Field initializers run before the constructor body, so both handlers receive this view
	 * before init has built the header.
	 */
	private OnOverScrollListener overScrollListener = new ParallaxOverScrollHandler(
			this);
	private OnTouchEventListener touchListener = new ParallaxTouchHandler(this);

	public ParallaxScollListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(context);
	}

	/*
	 * initialize the headerview and subviews
	 */
	private void initHeaderView() {
		headerView = LayoutInflater.from(context).inflate(
				R.layout.parallax_listview_header, null);
		headerImageView = (ImageView) headerView.findViewById(R.id.image_view);
		refreshProgress = (ProgressBar) headerView
				.findViewById(R.id.progress_bar);
		headIcon = (CircleImageView) headerView.findViewById(R.id.head_icon);
		nicknameView = (TextView) headerView.findViewById(R.id.user_nickname);
		descriptionView = (TextView) headerView
				.findViewById(R.id.user_description);
		fansCountView = (TextView) headerView.findViewById(R.id.fans_count);
		headerLayoutOne = (LinearLayout) headerView
				.findViewById(R.id.header_layout_one);
		headerLayoutTwo = (LinearLayout) headerView
				.findViewById(R.id.header_layout_two);

		headIcon.setOnClickListener(this);
		headerLayoutOne.setOnClickListener(this);
		headerLayoutTwo.setOnClickListener(this);

		// Passing false for isSelectable keeps the header out of list item selection; its parts
		// respond only through the click listeners set above.
		addHeaderView(headerView, null, false);
		setParallaxImageView(headerImageView);
		// At construction the image has not been laid out, so its height is 0 and defaultHeight is
		// used; with a default of 200 px the maximum height becomes 400 px.
		setViewsBounds(2);
		headerImageView.setImageMatrix(new Matrix());
	}

	/**
	 * Ends refresh mode: the bar stops spinning, its progress returns to 0 and the refreshing flag
	 * is cleared.
	 */
	public void stopRefresh() {
		refreshProgress.setIndeterminate(false);
		refreshing = false;
		refreshProgress.setProgress(0);
	}

	public void init(Context context) {
		// Read before initHeaderView, because setViewsBounds inside it falls back to this value.
		defaultHeight = (int) context.getResources().getDimension(
				R.dimen.default_image_height);
		initHeaderView();
	}

	public CircleImageView getHeadIconIamgeView() {
		return headIcon;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_layout_one:
			if (headerItemClickListener != null)
				headerItemClickListener.onViewSelected(headerLayoutOne);
			break;
		case R.id.header_layout_two:
			if (headerItemClickListener != null)
				headerItemClickListener.onViewSelected(headerLayoutTwo);
			break;
		case R.id.head_icon:
			if (headerItemClickListener != null)
				headerItemClickListener.onViewSelected(headIcon);
			break;
		default:
			break;
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The handler's result is ignored, so the ListView still gets every event and scrolls
		// normally.
		touchListener.onTouchEvent(ev);
		return super.onTouchEvent(ev);

	}

	@Override
	protected boolean overScrollBy(int deltaX, int deltaY, int scrollX,
			int scrollY, int scrollRangeX, int scrollRangeY,
			int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
		// When the handler reports the over-scroll as consumed, the ListView's own over-scroll is
		// skipped and true is returned; otherwise the default behaviour applies.
		return overScrollListener.onOverScrolled(deltaX, deltaY, scrollX,
				scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
				maxOverScrollY, isTouchEvent) ? true : super.overScrollBy(
				deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
				maxOverScrollX, maxOverScrollY, isTouchEvent);
	}

	public void setOnBeginRefreshListener(
			OnAnimationFinishedListener refreshListener) {
		beginRefreshListener = refreshListener;
	}

	public void setOnHeaderViewItemClickListener(
			OnViewSelectedListener headerItemClickListener) {
		this.headerItemClickListener = headerItemClickListener;
	}

	public void setParallaxImageView(ImageView v) {
		parallaxImageView = v;
		parallaxImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}

	public void setUserData(UserBean user) {
		// Expects a non-null user; the fan count is shown as the number followed by a fixed
		// suffix.
		headIcon.setImageUrl(user.faceImage, UpairsApplication.getInstance().imageLoader);
		nicknameView.setText(user.nickName);
		descriptionView.setText(user.description);
		fansCountView.setText(user.fansCount+"个粉丝");
	}

	public void setViewsBounds(double maxHeightRatio) {
		// sanity check
		if (!(maxHeightRatio > 1.0)) {
			// NaN also lands here, because !(NaN > 1.0) is true.
			maxHeightRatio = 1.0;
		}

		// first time the image is set get it's default height
		if (imageHeight == -1) {

			imageHeight = parallaxImageView.getHeight();
			if (imageHeight <= 0)
				imageHeight = defaultHeight;

			// get the new max height for reference.
			parallaxHeight = (int) (imageHeight * maxHeightRatio);
		}
	}

}
