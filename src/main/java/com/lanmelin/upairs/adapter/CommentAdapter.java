/*
 * Binds a list of Comment objects to comment rows and serves as the click handler for two views in
 * every row. Each bind writes the row's Comment into the tag of the avatar and of the comment
 * icon, and onClick reads it back: the avatar opens the commenter's profile screen, and the icon
 * forwards the comment to the registered CommentCallback. The list is held by reference, so the
 * adapter always reads the caller's current contents.
 */
package com.lanmelin.upairs.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.Comment;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.FormatUtils;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.views.personal.UserDetailActivity;
import com.lanmelin.upairs.widget.CircleImageView;

import java.util.List;

public class CommentAdapter extends BaseAdapter implements OnClickListener {
	private Context context;
	private LayoutInflater inflater;
	private List<Comment> comments;
	private CommentCallback commentActionListener;

	public CommentAdapter(Context context, List<Comment> data) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		comments = data;
	}

	/**
	 * Builds a UserBean from only the user fields the comment carries and passes it as the "user"
	 * extra; the context must be an Activity for the transition cast.
	 */
	private void openUserDetail(Comment comment) {
		UserBean user = new UserBean();
		user.userId = comment.userId;
		user.nickName = comment.nickName;
		user.fansCount = comment.fansCount;
		user.faceImage = comment.faceImage;
		Intent intent = new Intent(context, UserDetailActivity.class);
		intent.putExtra("user", user);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(
				R.anim.act_in_from_bottom, R.anim.act_out_to_top);
	}
	
	public Comment getComment(int index) {
		return comments.get(index);
	}

	public void setCommentActionListener(CommentCallback listener) {
		this.commentActionListener = listener;
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int index) {
		return getComment(index);
	}

	@Override
	public long getItemId(int index) {
		// Ids are row positions, so they do not stay with a comment when the list changes.
		return index;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.list_item_commet, null);
		}
		CircleImageView civAvatar = (CircleImageView) ViewFinder.findView(view,
				R.id.civ_user_avatar);
		TextView tvNickname = (TextView) ViewFinder.findView(view, R.id.tv_user_nickname);
		TextView tvContent = (TextView) ViewFinder.findView(view, R.id.tv_comment_content);
		TextView tvTime = (TextView) ViewFinder.findView(view, R.id.tv_post_time);
		ImageView ivComment = (ImageView) ViewFinder.findView(view, R.id.iv_action_comment);

		Comment comment = comments.get(index);
		tvNickname.setText(comment.nickName);
		civAvatar.setImageUrl(comment.faceImage,
				UpairsApplication.getInstance().imageLoader);
		// A reply shows a fixed prefix and the replied-to name before the content, so replyName
		// "A" and content "ok" give the prefix followed by @A:ok.
		if (comment.replyName != null) {
			tvContent.setText("回复@" + comment.replyName + ":" + comment.content);
		} else {
			tvContent.setText(comment.content);
		}
		tvTime.setText(FormatUtils.formatDate(comment.time));
		// Tags are rewritten on each bind because a recycled row would otherwise point at the
		// comment it showed before.
		ivComment.setTag(comment);
		ivComment.setOnClickListener(this);
		civAvatar.setOnClickListener(this);
		civAvatar.setTag(comment);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.civ_user_avatar:
				openUserDetail((Comment) v.getTag());
				break;
			case R.id.iv_action_comment: 
				commentActionListener.onComment((Comment) v.getTag());
				break;
		}
	}
}
