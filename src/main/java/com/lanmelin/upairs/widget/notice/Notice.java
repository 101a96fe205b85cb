/*
 * Builds a transient banner for an activity. makeWithLayout inflates a layout. create colours the
 * layout's background from a Style, puts the text into the android.R.id.message TextView and
 * copies the style's duration. show() hands the notice to NoticeQueue, which attaches the view to
 * the activity's content, slides it in and later hides it. The persistent flag decides both how
 * NoticeQueue hides the view, by removing it or by making it invisible, and how isShowing tests
 * it.
 */
package com.lanmelin.upairs.widget.notice;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmelin.upairs.R;

/**
 * <p/>
 * The custom notice
 *
 */
public class Notice {

    /**
     * Durations are milliseconds, because NoticeQueue passes them to sendMessageDelayed; alerts
     * stay 2000 ms and the other two styles 1000 ms.
     */
    public final static Style ALERT_STYLE = new Style(2000, R.color.app_msg_alert);

    public final static Style INFO_STYLE = new Style(1000, R.color.app_msg_confirm);

    public final static Style CONFIRM_STYLE = new Style(1000, R.color.app_msg_info);

    private final Activity activity;

    private View view;

    /**
     * create replaces this with the style's duration; a Notice built directly with the constructor
     * keeps 1000.
     */
    private int duration = Notice.INFO_STYLE.duration;

    /**
     * Set from withDefaultAnimations, which makeWithLayout passes as true, so notices from make
     * are persistent and their views are removed on hide.
     */
    private boolean persistent;

    private ViewGroup.LayoutParams layoutParams;

    public Notice(Activity activity) {
        this.activity = activity;
    }

    public static Notice make(Activity activity, CharSequence text, Style style) {
        return makeWithLayout(activity, text, style, R.layout.notice_view);
    }

    /**
     * Create a {@link Notice} with a custom layout. The behavior is undefined if the layout does
     * not have a {@link android.widget.TextView} with id <code>android.R.id.message</code>.
     * <p/>
     * The content view of the <code>Notice</code> instance is set appropriately.
     *
     * @param activity The parent <code>Activity</code>
     * @param text     The text to show. Can be formatted text.
     * @param style    A style object
     * @return The created <code>Notice</code> instance
     */
    public static Notice makeWithLayout(Activity activity, CharSequence text, Style style, int layoutId) {
        LayoutInflater inflate = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the view stays detached until NoticeQueue adds it to the
        // activity's content.
        View noticeView = inflate.inflate(layoutId, null);

        return createWithView(activity, text, style, noticeView, true);
    }

    private static Notice createWithView(Activity activity, CharSequence text, Style style, View noticeView, boolean withDefaultAnimations) {
        return create(activity, text, style, noticeView, withDefaultAnimations, 0);
    }

    private static Notice create(Activity activity, CharSequence text, Style style, View noticeView, boolean withDefaultAnimations, float textSize) {
        Notice result = new Notice(activity);
        noticeView.setBackgroundResource(style.background);
        TextView tv = (TextView) noticeView.findViewById(android.R.id.message);
        // A textSize of 0, as passed by createWithView, keeps the layout's own size; setTextSize
        // reads a positive value as scaled pixels.
        if (textSize > 0)
            tv.setTextSize(textSize);
        tv.setText(text);
        result.view = noticeView;
        result.duration = style.duration;
        result.persistent = withDefaultAnimations;
        return result;
    }

    public void show() {
        NoticeQueue.getInstance().add(this);
    }

    public boolean isShowing() {
        boolean result = false;
        // A persistent notice counts as showing while its view is attached to a parent, since
        // hiding removes it; a non-persistent one is only made invisible, so its visibility is
        // checked instead.
        if (persistent) {
            result = view != null && view.getParent() != null;
        } else {
            result = view.getVisibility() == View.VISIBLE;
        }
        return result;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return view;
    }

    public int getDuration() {
        return duration;
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        // Created once and reused: full width, with a height that wraps the content. NoticeQueue
        // uses it when it adds the view to the activity.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return layoutParams;
    }

    public boolean isPersistent() {
        return persistent;
    }

}
