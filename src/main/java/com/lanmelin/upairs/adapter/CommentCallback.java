/*
 * Single-method callback contract that hands a Comment to its implementer.
 */
package com.lanmelin.upairs.adapter;

import com.lanmelin.upairs.bean.Comment;

public interface CommentCallback {
    public void onComment(Comment comment);
}
