/*
 * Shows notices one at a time through messages on a single Handler. add starts processing only
 * when the queue is empty. processQueue drops notices whose activity is null or finishing, posts a
 * show message for the head or, if the head is still showing, rechecks later. showNotice attaches
 * the view, slides it in and posts a hide after the duration. hide slides it out, removes the head
 * and posts another processing pass. Both animations are loaded from the first added notice's
 * activity and reused afterwards.
 */
package com.lanmelin.upairs.widget.notice;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanmelin.upairs.R;

import java.util.LinkedList;
import java.util.Queue;

/**
 * <p/>
 * Internal singleton queue to handle Notices·
 */
class NoticeQueue extends Handler {

    /**
     * The head is the notice being shown; it leaves the queue only in hide or when its activity is
     * gone.
     */
    private Queue<Notice> queue = new LinkedList<Notice>();

    private static NoticeQueue INSTANCE;

    private Animation inAnimation;

    private Animation outAnimation;

    /**
     * Singleton constructor
     */
    private NoticeQueue() {
    }

    /**
     * Singleton
     *
     * @return the instance
     */
    static synchronized NoticeQueue getInstance() {
        // Created lazily; as a Handler built without a Looper, it handles messages on the thread
        // that first calls getInstance, which must have a Looper.
        if (INSTANCE == null) {
            INSTANCE = new NoticeQueue();
        }
        return INSTANCE;
    }

    private void processQueue() {
        if (!queue.isEmpty()) {
            Notice currentNotice = queue.peek();
            if (currentNotice.getActivity() == null || currentNotice.getActivity().isFinishing()) {
                // the activity is gone, drop the notice from the queue and go on with the next
                queue.poll();
                // Each dropped notice recurses, so a run of stale notices is cleared in one pass
                // until a live notice or an empty queue is reached.
                processQueue();
                return;
            }
            if (!currentNotice.isShowing()) {
                // handleMessage maps this code to showNotice.
                Message message = obtainMessage(-1040157475);
                message.obj = currentNotice;
                sendMessage(message);
            } else {
                // An alert lasting 2000 ms is rechecked after 2000 ms plus the in and out
                // animation durations, long enough for its show and hide to finish.
                Message msg = obtainMessage(794631);
                sendMessageDelayed(
                        msg,
                        currentNotice.getDuration() + inAnimation.getDuration()
                                + outAnimation.getDuration());
            }
        }
    }

    private void hide(Notice notice) {
        ViewGroup parent = (ViewGroup) notice.getView().getParent();
        // With no parent nothing happens: the notice stays at the head and no further processing
        // message is posted.
        if (parent != null) {
            // When the slide-out ends, the listener sets a non-persistent view to GONE; a
            // persistent view is removed right away below.
            outAnimation.setAnimationListener(new HideListener(notice));
            notice.getView().startAnimation(outAnimation);
            // Polling here, not at show time, keeps the notice at the head while it is visible,
            // which processQueue relies on.
            queue.poll(); // To consume the current element of the queue
            if (notice.isPersistent()) {
                parent.removeView(notice.getView());
            } else {
                notice.getView().setVisibility(View.INVISIBLE);
            }
            sendMessage(obtainMessage(794631));
        }
    }

    private void showNotice(Notice notice) {
        View view = notice.getView();
        // A view that is already attached, such as a non-persistent one made invisible earlier, is
        // reused rather than added again.
        if (view.getParent() == null) { // is not in a view yet
            notice.getActivity().addContentView(view, notice.getLayoutParams());
        }
        view.startAnimation(inAnimation);
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        Message message = obtainMessage(-1040155167);
        message.obj = notice;
        // The hide is scheduled from the start of the slide-in, so the in-animation counts toward
        // the visible time.
        sendMessageDelayed(message, notice.getDuration());
    }

    void add(Notice notice) {
        // A notice added while the queue is not empty is not stored, so later notices are
        // discarded until the current one is hidden.
        if (queue.isEmpty()) {
            queue.add(notice);
            // Loaded only once, from the first notice's activity, and shared by every later
            // notice.
            if (inAnimation == null) {
                inAnimation = AnimationUtils.loadAnimation(notice.getActivity(), R.anim.slide_in_from_top);
            }
            if (outAnimation == null) {
                outAnimation = AnimationUtils.loadAnimation(notice.getActivity(), R.anim.slide_out_to_top);
            }
            processQueue();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case -1040157475:
                showNotice((Notice) msg.obj);
                break;
            case -1040155167:
                hide((Notice) msg.obj);
                break;
            case 794631:
                processQueue();
                break;
            default:
                // Unknown codes fall through to the default Handler behaviour.
                super.handleMessage(msg);
                break;
        }
    }
}
