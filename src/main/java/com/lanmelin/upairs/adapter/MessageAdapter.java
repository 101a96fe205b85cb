/*
 * Adapter for the notification list: each row shows the sender's avatar and name, the message time
 * and, depending on the message type, a description plus an optional quoted comment and cover
 * image. The avatar and cover carry the sender and the message as view tags, and each is served by
 * one listener instance shared by all rows.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.MessageBean;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.FormatUtils;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CircleImageView;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    Context context;
    private List<MessageBean> messages = new ArrayList<MessageBean>();
    private LayoutInflater inflater = null;
    /**
     * Opens the sender's details; it casts the context to MessageActivity, so this adapter must be
     * created with one.
     */
    private View.OnClickListener avatarClickListener = new MessageAvatarClickListener(this);
    private View.OnClickListener coverClickListener = new NoOpClickListener(this);

    public MessageAdapter(Context context, List<MessageBean> messages) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_message_list, null);
        }
        CircleImageView avatar = ViewFinder.findView(convertView, R.id.avatar);
        TextView userName = ViewFinder.findView(convertView, R.id.username);
        TextView desc = ViewFinder.findView(convertView, R.id.desc);
        TextView comment = ViewFinder.findView(convertView, R.id.comment);
        TextView time = ViewFinder.findView(convertView, R.id.time);
        CustomSquareNetworkImageView image = ViewFinder.findView(convertView, R.id.message_cover);

        // Rows are recycled, so the comment and cover are hidden first and each type then shows
        // what it needs; INVISIBLE keeps the cover's space in the row, while GONE removes the
        // comment's space.
        comment.setVisibility(View.GONE);
        image.setVisibility(View.INVISIBLE);

        MessageBean messageBean = messages.get(i);
        image.setTag(messageBean);
        time.setText(FormatUtils.formatDate(messageBean.time));
        String type = messageBean.type;
        UserBean sender = messageBean.user;
        avatar.setTag(sender);
        // A missing sender or nickname shows "佚名", and a missing sender loads an empty avatar URL.
        userName.setText(sender == null || sender.nickName == null ? "佚名" : sender.nickName);
        avatar.setImageUrl(sender == null ? "" : sender.faceImage,
                UpairsApplication.getInstance().imageLoader);
        // Type "1" shows only the desc text, "2" shows the cover and the comment wrapped in double
        // quotes, and "3" shows the cover without a comment; any other type keeps the hidden state
        // set above.
        if (type != null) {
            if (type.equals("1")) {
                desc.setText("关注了你");
                comment.setVisibility(View.GONE);
                image.setVisibility(View.INVISIBLE);
            } else if (type.equals("2")) {
                image.setVisibility(View.VISIBLE);
                comment.setVisibility(View.VISIBLE);
                image.setImageUrl(messageBean.cover,
                        UpairsApplication.getInstance().imageLoader);
                desc.setText("评论了你的商品");
                comment.setText("\"" + messageBean.comment + "\"");
            } else if (type.equals("3")) {
                comment.setVisibility(View.GONE);
                image.setVisibility(View.VISIBLE);
                image.setImageUrl(messageBean.cover,
                        UpairsApplication.getInstance().imageLoader);
                desc.setText("收藏了你的商品");
            }
        }

        avatar.setOnClickListener(avatarClickListener);
        image.setOnClickListener(coverClickListener);

        return convertView;
    }
}
