/*
 * Decodes a header image named by a styled attribute, scales it uniformly so its width equals the
 * screen width, and installs it as the header of the wrapped staggered grid. The constructor
 * stores the context and attributes, then init reads the screen width and the resource id. Only a
 * non-zero id leads to setupHeaderView, which fills the matrices and size fields, attaches the
 * header, sets headerReady and then hooks a touch listener onto the grid.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.widget.waterfall.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;

/**
 * Pull-to-refresh staggered grid with a header image scaled to the screen width.
 */
public class ImgStraggeredGridView extends PullToRefreshStaggeredGridView {

    /**
     * Kept as fields because init runs after the superclass constructor and reads both from here.
     */
    private Context context;
    private AttributeSet attrs;
    private int screenWidth;
    private Bitmap headerBitmap;
    ImageView headerImage;

    private int bitmapResId;

    boolean headerReady = false;
    float scaledHeight;
    float scaledWidth;
    float pullDistance = 0;
    boolean isDragging = false;

    //base transform, touch transform and current header transform
    Matrix baseMatrix = new Matrix();
    Matrix touchMatrix = new Matrix();
    Matrix headerMatrix = new Matrix();

    int touchMode = 0;

    private final int defaultMode = 1;
    PointF startPoint = new PointF();
    Handler handler = new HeaderHandler(this);
    private View headerView;

    public ImgStraggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        init();

    }

    private void init() {
        //remember the screen width
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImgStraggeredGridView);

        // Reads the first entry of the styleable; the default 0 stands for no image and skips the
        // header.
        bitmapResId = a.getResourceId(0, 0);

        // Values must be read before this, since the array cannot be used after recycling.
        a.recycle();

        //only build the header when a header image resource was given
        if (headerBitmap == null && bitmapResId != 0) {
            headerBitmap = BitmapFactory.decodeResource(getResources(), bitmapResId);
            setupHeaderView();
        }
    }

    private void setupHeaderView() {
        headerView = LayoutInflater.from(context).inflate(2130903113, null);
        headerImage = (ImageView) headerView.findViewById(R.id.headerImage);
        // The float cast avoids integer division: a 1080-pixel screen and a 720-pixel bitmap give
        // 1.5, not 1.
        float scale = screenWidth / (float) headerBitmap.getWidth();

        baseMatrix.postScale(scale, scale, 0, 0);
        headerImage.setImageMatrix(baseMatrix);
        // Starts the current transform from the fitted base scale.
        headerMatrix.set(baseMatrix);

        // The same factor on both axes keeps the aspect ratio, so a 400-pixel-high bitmap at 1.5
        // becomes 600.
        this.scaledHeight = headerBitmap.getHeight() * scale;

        this.scaledWidth = headerBitmap.getWidth() * scale;

        //size the image view to the scaled bitmap
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) scaledWidth, (int) scaledHeight);
        headerImage.setLayoutParams(lp);

        ((StaggeredGridView) getRefreshableView()).setHeaderView(headerView);

        this.headerReady = true;

        ((StaggeredGridView) getRefreshableView()).setOnTouchListener(new HeaderTouchListener(this));

    }


}
