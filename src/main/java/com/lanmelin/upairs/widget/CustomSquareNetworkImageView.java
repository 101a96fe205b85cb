package com.lanmelin.upairs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.lanmelin.upairs.R;

/**
 * 自定义 URL 远程网络图片
 */
public class CustomSquareNetworkImageView extends ImageView {

    /**
     * The URL of the network image to load
     */
    private String imageUrl;

    private int defaultImageResId;

    private int errorImageResId;

    /**
     * Local copy of the ImageLoader.
     */
    private com.android.volley.toolbox.ImageLoader imageLoader;

    /**
     * Current ImageContainer. (either in-flight or finished)
     */
    private com.android.volley.toolbox.ImageLoader.ImageContainer imageContainer;
    AlphaAnimation fadeAnimation;
    /**
     * When true, placeholders are random coloured backgrounds instead of an empty bitmap.
     */
    boolean defaultImage = false;
    private boolean square = false;
    /**
     * 使用大分辨率的图，优化缩放细节
     */
    private boolean useHighResSuffix = false;
    /**
     * setRandomDefaultImage hard-codes the index range to 6, so this array must keep exactly six
     * entries.
     */
    private int[] defaultImageIds = new int[]{
            R.drawable.lightblue_background,
            R.drawable.darkblue_background,
            R.drawable.yellow_background,
            R.drawable.lightgreen_background,
            R.drawable.red_background,
            R.drawable.green_background};
    /**
     * 当不再显示时是否取消加载 imageview
     */
    private boolean cancelOnDetach = true;

    public CustomSquareNetworkImageView(Context context) {
        this(context, null);
    }

    public CustomSquareNetworkImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSquareNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the URL of the image that should be loaded into this view.
     *
     * @param url         The URL that should be loaded into this ImageView.
     * @param imageLoader ImageLoader that will be used to make the request.
     */
    public void setImageUrl(String url, com.android.volley.toolbox.ImageLoader imageLoader) {
        // URLs without "--" use the high resolution suffix table, others the normal one
        useHighResSuffix = url != null && !url.contains("--");
        this.imageUrl = url;
        this.imageLoader = imageLoader;
        // The URL has potentially changed. See if we need to load it.
        loadImage(false);
    }

    public void setDefaultImageResId(int defaultImage) {
        this.defaultImageResId = defaultImage;
    }

    public void setErrorImageResId(int errorImage) {
        this.errorImageResId = errorImage;
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     *
     * @param animate True if this was invoked from a layout pass, false otherwise.
     */
    private void loadImage(boolean animate) {
        int width = getWidth();
        int height = getHeight();
        boolean isFullyWrapContent =
                getLayoutParams() != null && getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT && getLayoutParams().width == ViewGroup.LayoutParams.WRAP_CONTENT;
        // if the view's bounds aren't known yet, and this is not a wrap-content/wrap-content
        // view, hold off on loading the image.
        if (width == 0 && height == 0 && !isFullyWrapContent) {
            // onLayout calls loadImage again once the bounds are known, so returning here defers
            // the load rather than dropping it.
            return;
        }

        // if the URL to be loaded in this view is empty, cancel any old requests and clear the
        // currently loaded image.
        if (TextUtils.isEmpty(imageUrl)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            showDefaultImage();
            return;
        }

        // append a width-based size suffix unless the URL already has one
        if (width != 0 && !imageUrl.contains("_")) {
            // The suffix is appended to imageUrl itself, so the "_" check stops later layout
            // passes from adding a second one. A URL that already contains "_" is requested
            // exactly as given.
            if (useHighResSuffix)
                imageUrl += getHighResSizeSuffix(width);
            else
                imageUrl += getSizeSuffix(width);
        }
        // if there was an old request in this view, check if it needs to be canceled.
        if (imageContainer != null && imageContainer.getRequestUrl() != null) {
            // A match ends the method, so repeated layout passes with an unchanged suffixed URL
            // start no new request.
            if (imageContainer.getRequestUrl().equals(imageUrl)) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's fetching a different URL.
                imageContainer.cancelRequest();
                showDefaultImage();
            }
        }
        // The pre-existing content of this view didn't match the current URL. Load the new image
        // from the network.
        imageContainer = imageLoader.get(imageUrl, new SquareImageResponseHandler(this, animate));
    }

    /**
     * Placeholder shown when there is no URL or the URL changes: a random background if
     * defaultImage is set, otherwise no bitmap.
     */
    private void showDefaultImage() {
        if (defaultImage)
            setRandomDefaultImage();
        else
            setImageBitmap(null);
    }

    private void resetState() {
    }

    /**
     * Shows one of the placeholder drawables at random
     */
    final void setRandomDefaultImage() {
        // Math.random() lies in [0, 1), so the index runs from 0 to 5.
        int randomIdx = (int) (Math.random() * 6);
        setImageResource(defaultImageIds[randomIdx]);
    }

    /**
     * Return image suffix that adapts to the view width
     */
    public String getSizeSuffix(int width) {

        // Rounds the width up to the next hundred. For example, 250 gives category 3 and "_270",
        // and exactly 100 gives 1 and "_100". Every width above 600 gives "_720".
        int sizeSuffixCategory = width / 100;
        if (width % 100 != 0)
            sizeSuffixCategory++;

        String widthSuffix;
        switch (sizeSuffixCategory) {
            case 0:
                widthSuffix = "";
                break;
            case 1:
                widthSuffix = "_100";
                break;
            case 2:
                widthSuffix = "_150";
                break;
            case 3:
                widthSuffix = "_270";
                break;
            case 4:
                widthSuffix = "_387";
                break;
            case 5:
                widthSuffix = "_500";
                break;
            case 6:
                widthSuffix = "_610";
                break;
            case 7:
                widthSuffix = "_720";
                break;
            default:
                widthSuffix = "_720";
                break;
        }
        return widthSuffix;
    }

    /**
     * Return high resolution image suffix that adapts to the view width
     */
    public String getHighResSizeSuffix(int width) {

        String widthSuffix = "";
        // Widths above 300 match no branch and return an empty suffix, so the URL gets no size
        // suffix. For example, 150 gives "_180".
        if (width <= 100) {
            widthSuffix = "_100";
        } else if (width <= 180) {
            widthSuffix = "_180";
        } else if (width <= 200) {
            widthSuffix = "_200";
        } else if (width <= 300) {
            widthSuffix = "_300";
        }
        return widthSuffix;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // When cancelOnDetach is false (see setNoDetached), the request and the image are kept
        // across detach and reattach.
        if (imageContainer != null && cancelOnDetach) {
            // If the view was bound to an image request, cancel it and clear
            // out the image from the view.
            imageContainer.cancelRequest();
            setImageBitmap(null);

            // also clear out the container so we can reload the image if necessary.
            imageContainer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        resetState();
        // Passes animate as true. Loads that were deferred while the bounds were unknown resume
        // here.
        loadImage(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Note the flag's sense: square false forces the height to equal the width, while square
        // true keeps the height from the spec.
        if (square) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
        } else {
            setMeasuredDimension(width, width);
        }
    }

    public void setDefaultImage(boolean flag) {
        this.defaultImage = flag;
    }

    /**
     * 是否在离开窗口时取消加载并清除图片
     */
    public void setNoDetached(boolean flag) {
        this.cancelOnDetach = flag;

    }

    public void setSquare(boolean square) {
        this.square = square;

    }
}
