/*
 * Draws a page-position bar for a ViewFlow. onScrolled stores a horizontal offset, and onDraw
 * paints one filled rectangle that moves across the view in proportion to that offset. Its width
 * is the screen width divided by the page count. The two-argument constructor reads paint styles,
 * dot sizes, an auto-slide interval and an idle flag from XML attributes, and measurement sizes
 * the view to fit one dot per page. setViewFlow and onScrolled start or advance a SlideTask when
 * slideInterval is positive, and the end of any animation this view listens to hides it.
 */
package com.lanmelin.upairs.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;

/**
 * 流布局器
 */
@SuppressWarnings("unused")
public class CircleFlowIndicator extends View implements AnimationListener, ViewFlowCallback {
	/** 描边画笔 */
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** 填充绘画 */
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** 半径 */
	private float dotRadius = 4.0f;
	/** 布局间距 */

	private float dotSpacing = dotRadius + 2 * dotRadius;
	/** 画笔的粗细 */
	private float strokeWidth = 0.5f;
	/** 关联的视图流 */
	private ViewFlow viewFlow;
	/** 子视图跳转时间 */
	int slideInterval = 0;
	/** 刷新任务 */
	private SlideTask slideTask;
	/** 补间动画 */
	Animation animation;
	/**
	 * Scroll position reduced to one cycle of all pages; written by onScrolled, read by onDraw.
	 */
	private int offsetX = 0;
	/**
	 * Width of the linked flow, refreshed on linking and on each scroll; while it is zero the bar
	 * stays at the left padding.
	 */
	private int viewWidth = 0;
	/**
	 * Lets code holding an Animation attach this view as its listener, so the indicator is hidden
	 * when that animation ends.
	 */
	public AnimationListener animationListener = this;
	/** 空闲时可见 */
	private boolean visibleWhenIdle = false;

	/**
	 * 构造
	 */
	public CircleFlowIndicator(Context context) {
		super(context);
		// Without attributes: white fill, stroke colour -1 (opaque white as an ARGB int), fill
		// type 1 (FILL) and stroke type 0 (STROKE).
		applyStyle(Color.WHITE, -1, 1, 0);
	}

	/**
	 * 构造
	 */
	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by TypedArray index; fill type defaults to FILL, stroke type to
		// STROKE, radius to the application's density value and spacing to three radii.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleFlowIndicator);
		final int fillType = array.getInt(6, 1);
		final int defaultFillColor = array.getColor(0, Color.WHITE);
		final int strokeType = array.getInt(5, 0);
		final int defaultStrokeColor = array.getColor(1, 0x44FFFFFF);
		dotRadius = array.getDimension(2, UpairsApplication.getInstance().density);
		dotSpacing = array.getDimension(7, dotRadius + 2 * dotRadius);

		strokeWidth = array.getDimension(8, .5f);
		slideInterval = array.getInt(4, 0);
		visibleWhenIdle = array.getBoolean(3, false);
		applyStyle(defaultFillColor, defaultStrokeColor, fillType, strokeType);
	}

	/**
	 * 显示提示测量宽度
	 */
	private int measureWidth(int widthMeasureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(widthMeasureSpec);
		int specSize = MeasureSpec.getSize(widthMeasureSpec);
		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// With no flow linked yet, three dots are assumed.
			int count = 3;
			if (viewFlow != null) {
				count = viewFlow.getViewsCount();
			}
			// Subtracting one diameter from the spacing leaves the gap counted between dots, e.g.
			// radius 4 and spacing 12 give a gap of 4, so 5 dots with no padding measure 40 + 16 +
			// 1 = 57 px.
			float dotSpacribInset = dotSpacing - 2 * dotRadius;

			result = (int) (getPaddingLeft() + getPaddingRight() + (count * 2 * dotRadius) + (count - 1) * dotSpacribInset + 1);

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 开始滑动
	 */
	private void startSlide() {
		// Auto-slide runs only for a positive interval; a new task starts when there is none or
		// the last one is no longer running, otherwise the running one is asked to slide.
		if (slideInterval > 0) {
			if (slideTask == null || !slideTask.isRunning) {
				slideTask = new SlideTask(this);
				slideTask.execute();
			} else {
				slideTask.slide();
			}
		}
	}

	/**
	 * 显示提示测量高度
	 */

	private int measureHeight(int heightMeasureSpec) {
		int result = 0;

		int specMode = MeasureSpec.getMode(heightMeasureSpec);
		int specSize = MeasureSpec.getSize(heightMeasureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {

			// One dot diameter plus vertical padding, plus 1 to cover truncation of the float.
			result = (int) (2 * dotRadius + getPaddingTop() + getPaddingBottom() + 1);

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	/**
	 * 应用样式
	 */
	private void applyStyle(int defaultFillColor, int defaultStrokeColor, int fillType, int strokeType) {
		// For the stroke paint only type 1 gives FILL; 0 and any other value give STROKE.
		switch (strokeType) {
		case 0:
			strokePaint.setStyle(Paint.Style.STROKE);
			break;
		case 1:
			strokePaint.setStyle(Paint.Style.FILL);
			break;
		default:
			strokePaint.setStyle(Paint.Style.STROKE);
			break;
		}
		strokePaint.setColor(defaultStrokeColor);

		// For the fill paint only type 0 gives STROKE; 1 and any other value give FILL.
		switch (fillType) {
		case 0:
			fillPaint.setStyle(Paint.Style.STROKE);
			break;
		case 1:
			fillPaint.setStyle(Paint.Style.FILL);
			break;
		default:
			fillPaint.setStyle(Paint.Style.FILL);
			break;
		}
		fillPaint.setColor(defaultFillColor);
	}

	/**
	 * 滑动变化
	 */
	@Override
	public void onScrolled(int l, int t, int oldl, int oldt) {
		// Any scroll makes the indicator visible again after an animation end has hidden it, and
		// starts or advances auto-slide.
		setVisibility(View.VISIBLE);
		startSlide();
		viewWidth = viewFlow.getWidth();
		// E.g. 4 pages of 1080 px and l = 5000 give 5000 % 4320 = 680; a zero width or count keeps
		// l unchanged instead of dividing by zero.
		if (viewFlow.getViewsCount() * viewWidth != 0) {
			offsetX = l % (viewFlow.getViewsCount() * viewWidth);
		} else {
			offsetX = l;
		}
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	/**
	 * 绘画
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int count = 3;

		if (viewFlow != null) {
			count = viewFlow.getViewsCount();
		}

		int paddingLifht = getPaddingLeft();
		float cx = 0;

		cx = paddingLifht + cx;
		// The context must be an Activity; the bar is sized from its display width, not from this
		// view's width.
		Activity activity = (Activity) getContext();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(localDisplayMetrics);

		float fromX = 0;
		if (viewWidth != 0) {
			// Integer arithmetic maps the offset onto screen pixels: offset 680, screen 1080, 4
			// pages and page width 1080 give 680 * 1080 / 4 / 1080 = 170, so the 270 px bar has
			// moved 170 px.
			fromX = offsetX * localDisplayMetrics.widthPixels / count / viewWidth;
		}
		// One rectangle spanning the full view height, painted with the fill paint.
		canvas.drawRect(0 + fromX + cx, 0, 0 + fromX + cx + localDisplayMetrics.widthPixels / count, getHeight(), fillPaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * 设置填充颜色
	 */
	public void setFillColor(int color) {
		fillPaint.setColor(color);
		invalidate();
	}

	/**
	 * 设置笔画颜色
	 */
	public void setStrokeColor(int color) {
		strokePaint.setColor(color);
		invalidate();
	}

	/**
	 * 设置视图流
	 */
	@Override
	public void setViewFlow(ViewFlow view) {
		// startSlide runs before the flow is stored, and the flow's width is read at once, so view
		// must be non-null; a width of zero before layout is corrected by the next onScrolled.
		startSlide();
		this.viewFlow = view;
		viewWidth = this.viewFlow.getWidth();
		invalidate();
	}
}
