/*
 * Shows a paginated, pull-to-refresh list of comments for the item whose "id" and "type" arrive in
 * the launching intent, and lets the user post a comment or reply to one. onCreate runs findViews,
 * initData and bindListeners in that order: initData and bindListeners use the views found first,
 * and bindListeners also needs the adapter that initData creates. loadComments and submitComment
 * send requests whose responses go to listener objects built with this activity. The activity is
 * registered as the load request's Callback, and its onEmpty and onFailure end the refresh state
 * and the loading dialog. Reply mode is held in replying, replyPrefix and replyToId; sendComment
 * reads them and resetInput clears them together.
 */
package com.lanmelin.upairs.views.commodity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.CommentAdapter;
import com.lanmelin.upairs.adapter.CommentCallback;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.Comment;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.net.Callback;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommodityCommentListActivity extends BaseActivity implements View.OnClickListener, Callback {

    Page page;
    CommentAdapter adapter;
    /**
     * Backing list for the adapter; initData builds the adapter on this same list, so entries
     * added here show up after notifyDataSetChanged.
     */
    List<Comment> comments = new ArrayList<Comment>();

    /**
     * Id of the comment being replied to; resetInput sets it back to null, and sendComment passes
     * it only in reply mode with a non-empty prefix.
     */
    String replyToId;
    boolean replying = false;
    /**
     * Starts empty; sendComment treats an empty prefix as a plain comment even while replying is
     * true, so replyToId is then not sent.
     */
    String replyPrefix = "";

    Configuration configuration;
    InputMethodManager inputMethodManager;
    LoadingHelper loadingDialog;

    EditText inputField;
    private ImageButton sendButton;
    ImageButton clearButton;
    PullToRefreshListView listView = null;

    View cancelReplyView;

    private RelativeLayout scoreBar;
    private ImageView backButton;
    private View headerView;

    private String commodityId;
    private String commentType;

    /**
     * Listener objects are created at field initialisation with this activity, but bindListeners
     * is what attaches them to the views.
     */
    private TextWatcher textWatcher = new CommentInputWatcher(this);
    private View.OnFocusChangeListener focusListener = new CommentFocusChangeListener(this);
    private CommentCallback commentActionListener = new CommentReplyListener(this);
    private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new CommentListRefreshListener(this);
    @SuppressLint("ShowToast")
    Handler handler = new CommentEndOfListHandler(this);
    // 发送评论后的重新加载不走缓存
    boolean useCache = true;

    /**
     * pageNo is sent as a string, and useCache is passed to ApiRequest as its cache flag. The
     * Callback registration lets onEmpty or onFailure close the loading state for this request.
     */
    void loadComments(int pageNo) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("pageNo", pageNo + "");
        params.put("id", commodityId);
        params.put("type", commentType);
        ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, useCache);
        request.setCallback(this);
        request.send(URLs.COMMENTLIST, params, BaseData.class, Comment.class, createLoadListener(), createErrorListener());
    }

    /**
     * The trimmed input is ignored when blank. In reply mode with a prefix it is sent only when
     * longer than the prefix. For example, with a 5-character prefix, 7 characters of input send
     * the 2 extra characters once every occurrence of the prefix is removed. Input equal to the
     * prefix sends nothing and leaves the field and reply state untouched.
     */
    private void sendComment() {
        String comment = inputField.getText().toString().trim();
        if (!TextUtils.isEmpty(comment)) {
            if (replying && !TextUtils.isEmpty(replyPrefix)) {
                // only send when there is text beyond the reply prefix
                if (comment.length() > replyPrefix.length()) {
                    String content = comment.replace(replyPrefix, "");
                    submitComment(this, commodityId, commentType, content, replyToId);
                    // The adapter is refreshed as soon as the request is sent, before any
                    // response; the submit listener handles the result.
                    adapter.notifyDataSetChanged();
                    resetInput();
                    inputField.clearFocus();
                }
            } else {
                submitComment(this, commodityId, commentType, comment, null);
                adapter.notifyDataSetChanged();
                resetInput();
                inputField.clearFocus();
            }
        }
    }

    /**
     * Reply state is cleared only in reply mode, but the text is always emptied and the default
     * hint restored, so this also ends reply mode.
     */
    private void resetInput() {
        if (replying) {
            replying = false;
            replyPrefix = "";
            replyToId = null;
        }
        inputField.setText("");
        inputField.setHint("添加评论");
    }

    /**
     * Each factory call returns a new listener instance bound to this activity.
     */
    @SuppressLint("ShowToast")
    private Listener<BaseData> createLoadListener() {
        return new CommentLoadListener(this);
    }

    private Listener<BaseData> createSubmitListener() {
        return new CommentRefreshListener(this);
    }

    private ErrorListener createErrorListener() {
        return new CommentErrorListener(this);
    }

    // shows the empty-list header only while there are no comments
    final void updateHeaderVisibility() {
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                // Removing the header while comments exist hides the empty-list placeholder.
                listView.getRefreshableView().removeHeaderView(headerView);
            } else {
                // Removing before adding keeps the header in the list exactly once, however many
                // times this runs while the list is empty.
                listView.getRefreshableView().removeHeaderView(headerView);
                listView.getRefreshableView().addHeaderView(headerView);
            }
        }
    }

    @Override
    @SuppressLint("ShowToast")
    public void onEmpty() {
        Toast.makeText(this, "沙发很寂寞，快来抢哦 ^_^", 500).show();

        // Ends the pull-to-refresh animation, closes the loading dialog, then re-checks whether
        // the empty-list header should show.
        listView.onRefreshComplete();
        loadingDialog.dismiss();
        updateHeaderVisibility();
    }

    /**
     * Nothing is sent when UserSession returns no access token. The score is always "5", and
     * replyId is added only when non-null. This request gets no Callback and uses the constructor
     * without a cache flag; success goes to the submit listener and errors go to the shared error
     * listener.
     */
    public void submitComment(Activity context, String id, String type,
        String content, String replyId) {
        String accessToken = UserSession.getInstance().getUserInfo(true);
        if (accessToken != null) {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("accessToken", accessToken);
            params.put("sourceId", id);
            params.put("sourceType", type);
            params.put("content", content);
            params.put("score", "5");
            if (replyId != null) {
                params.put("replyId", replyId);
            }

            ApiRequest<BaseData> request =
                new ApiRequest<BaseData>(context);

            request.send(URLs.COMMENT, params, BaseData.class, null, createSubmitListener(), createErrorListener());

        }
    }

    @Override
    public void onFailure(String content) {
        // The failure message is not shown; the method only resets the list and dialog state.
        listView.onRefreshComplete();
        updateHeaderVisibility();
        loadingDialog.dismiss();
    }

    /**
     * Must run after findViews and initData, because every view and the adapter used here must
     * already exist.
     */
    public void bindListeners() {
        backButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        cancelReplyView.setOnClickListener(this);

        adapter.setCommentActionListener(commentActionListener);
        listView.setOnRefreshListener(refreshListener);
        inputField.addTextChangedListener(textWatcher);
        inputField.setOnFocusChangeListener(focusListener);
    }

    public void initData() {
        // The loading dialog opens before the first request and is closed by the load callbacks.
        loadingDialog = new LoadingHelper(this);
        loadingDialog.show();

        configuration = getResources().getConfiguration();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // Mode.BOTH enables both pull-down and pull-up gestures, which go to refreshListener.
        listView.setMode(Mode.BOTH);

        // The launching intent must carry a "type" extra, because commentType.equals below
        // dereferences it.
        commodityId = getIntent().getStringExtra("id");
        commentType = getIntent().getStringExtra("type");

        // Only type "2" shows the score bar; any other type hides it.
        if (commentType.equals("2")) {
            scoreBar.setVisibility(View.VISIBLE);
        } else {
            scoreBar.setVisibility(View.GONE);
        }

        adapter = new CommentAdapter(this, comments);
        listView.setAdapter(adapter);
        // Requests the first page as soon as setup is done.
        loadComments(1);
    }

    public void findViews() {
        backButton = (ImageView) findViewById(R.id.main_titlebar_right);
        cancelReplyView = findViewById(R.id.comment_bar_cancel);
        listView = (PullToRefreshListView) findViewById(R.id.comments_list);
        inputField = (EditText) findViewById(R.id.comment_bar_input);
        scoreBar = (RelativeLayout) findViewById(R.id.comment_action_bar);
        sendButton = (ImageButton) findViewById(R.id.comment_bar_send);
        clearButton = (ImageButton) findViewById(R.id.comment_bar_clear);
        // Inflated without a parent; it joins the list only through updateHeaderVisibility.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_empty_comment, null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity, and the zoom transition then replaces the
        // default exit animation.
        overridePendingTransition(R.anim.z_in, R.anim.zoom_exit);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The title bar's right button acts as back.
            case R.id.main_titlebar_right:
                onBackPressed();
                break;
            case R.id.comment_bar_send:
                sendComment();
                break;
            case R.id.comment_bar_cancel:
                // Cancel always drops reply mode and the text, then removes focus from the input.
                resetInput();
                inputField.clearFocus();
                break;
            case R.id.comment_bar_clear:
                // Clear resets only when the input holds non-blank text, so a blank field keeps
                // any reply state.
                if (!TextUtils.isEmpty(inputField.getText().toString().trim())) {
                    resetInput();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before findViews looks up its ids.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_comment);
        findViews();
        initData();
        bindListeners();
    }

}
