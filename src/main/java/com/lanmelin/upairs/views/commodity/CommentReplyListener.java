/*
 * Prepares the input field for a reply to the chosen comment: it marks the activity as replying
 * and stores the prefix and the target user's id.
 */
package com.lanmelin.upairs.views.commodity;

import com.lanmelin.upairs.adapter.CommentCallback;
import com.lanmelin.upairs.bean.Comment;

/**
 * 评论列表中某评论物件回复时，填充评论输入框的处理事件
 */
class CommentReplyListener implements CommentCallback {
    final CommodityCommentListActivity activity;

    CommentReplyListener(CommodityCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComment(Comment comment) {
        activity.replying = true;
        activity.replyPrefix = "回复@" + comment.nickName + "：";
        activity.inputField.setText("");
        activity.inputField.setText(activity.replyPrefix);
        // The cursor goes after the prefix; for nickname "Ann" the prefix is 3 + 3 + 1 = 7
        // characters, so the selection is 7.
        activity.inputField.setSelection(activity.replyPrefix.length());
        activity.replyToId = comment.userId;
    }
}
