/*
 * Two-column user list: row i binds the users at positions 2i and 2i+1, showing avatar, nickname,
 * fan count and a follow label, and hides the right half of the last row when the count is odd.
 * Two listener instances are shared by all rows and read the UserBean from the view tag. The
 * follow listener writes into followedMap, which getView checks after isAtten, so locally toggled
 * labels survive recycling.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class UserPairAdapter extends BaseAdapter {

    // 本地切换过关注状态的用户及其当前按钮文字
    HashMap<String, String> followedMap = new HashMap<String, String>();
    Context context;
    private LayoutInflater inflater;
    private List<UserBean> users;
    /**
     * Both listeners keep a reference back to this adapter for its context and followedMap.
     */
    private View.OnClickListener userClickListener = new UserDetailClickListener(this);
    private View.OnClickListener followClickListener = new FollowClickListener(this);

    public UserPairAdapter(Context context, List<UserBean> users) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.users = users;
    }

    @Override
    public int getCount() {
        // 每行显示两个用户
        int pairs = users.size() / 2;
        // Rounds up: e.g. 5 users give 5 / 2 = 2 pairs, plus one row for the odd user, so 3 rows.
        return users.size() % 2 != 0 ? pairs + 1 : pairs;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_user_pair_list, null);
        }
        LinearLayout leftLayout = ViewFinder.findView(convertView, R.id.left_layout);
        CircleImageView leftAvatar = ViewFinder.findView(convertView, R.id.left_avatar);
        TextView leftName = ViewFinder.findView(convertView, R.id.left_username);
        TextView leftFans = ViewFinder.findView(convertView, R.id.left_fans);
        TextView leftFollow = ViewFinder.findView(convertView, R.id.left_follow);

        LinearLayout rightLayout = ViewFinder.findView(convertView, R.id.right_layout);
        CircleImageView rightAvatar = ViewFinder.findView(convertView, R.id.right_avatar);
        TextView rightName = ViewFinder.findView(convertView, R.id.right_username);
        TextView rightFans = ViewFinder.findView(convertView, R.id.right_fans);
        TextView rightFollow = ViewFinder.findView(convertView, R.id.right_follow);

        // For row 2 of 5 users, leftIndex is 4 and rightIndex is 5, which is not below 5, so the
        // right half is hidden.
        int leftIndex = i * 2;
        int rightIndex = leftIndex + 1;

        UserBean leftUser = users.get(leftIndex);
        leftAvatar.setImageUrl(leftUser.faceImage,
                UpairsApplication.getInstance().imageLoader);
        leftName.setText(leftUser.nickName);
        leftFans.setText(leftUser.fansCount + "粉丝");
        // The server flag sets the label first, then a local entry in followedMap overrides it.
        leftFollow.setText(leftUser.isAtten == 0 ? "关注" : "已关注");

        if (followedMap.containsKey(leftUser.userId)) {
            leftFollow.setText(followedMap.get(leftUser.userId));
        }

        // The tags give the shared listeners the user to open or to follow.
        leftLayout.setTag(leftUser);
        leftFollow.setTag(leftUser);
        leftLayout.setOnClickListener(userClickListener);
        leftFollow.setOnClickListener(followClickListener);

        // The right views are rebound or hidden on every call because a recycled row may still
        // hold another user; INVISIBLE keeps the right half's space in the row.
        if (rightIndex < users.size()) {
            UserBean rightUser = users.get(rightIndex);
            rightAvatar.setImageUrl(rightUser.faceImage,
                    UpairsApplication.getInstance().imageLoader);
            rightName.setText(rightUser.nickName);
            rightFans.setText(rightUser.fansCount + "粉丝");
            rightFollow.setText(rightUser.isAtten == 0 ? "关注" : "已关注");

            if (followedMap.containsKey(rightUser.userId)) {
                rightFollow.setText(followedMap.get(rightUser.userId));
            }

            rightLayout.setTag(rightUser);
            rightFollow.setTag(rightUser);
            rightLayout.setOnClickListener(userClickListener);
            rightFollow.setOnClickListener(followClickListener);
            rightLayout.setVisibility(View.VISIBLE);
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
