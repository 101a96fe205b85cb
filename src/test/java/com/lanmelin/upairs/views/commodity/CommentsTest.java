/*
 * Opens CommodityCommentListActivity, either from a product's detail screen or directly with an id
 * and type "1". It then drives the input bar and the pull-to-refresh list. Each step checks what
 * the list shows and, through AppRunner.post to info!commentList, what the backend stored. Sending
 * needs a login, reply mode prefixes the input with the target's nickname, and the list reloads
 * after each send.
 */
package com.lanmelin.upairs.views.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.Comment;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.views.LoginActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The comment list of a product: send, reply, paging, login. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

	@Before
	public void startBackend() {
		AppRunner.backend();
	}

	private static CommodityCommentListActivity comments(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityCommentListActivity.class);
		CommodityCommentListActivity comments = AppRunner.launch(intent.putExtra("id", id).putExtra("type", "1"));
		// settle lets the first page load before the caller reads the list.
		AppRunner.settle();
		return comments;
	}

	/** The reply icon of the first shown comment by the nickname. */
	private static View replyIcon(CommodityCommentListActivity comments, String nickName) {
		// Only rows currently laid out are searched. Each reply icon carries its Comment as the
		// view tag, and that tag is how the nickname is matched; rows without the icon are
		// skipped.
		ListView list = comments.listView.getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			View icon = list.getChildAt(i).findViewById(R.id.iv_action_comment);
			if (icon != null && nickName.equals(((Comment) icon.getTag()).nickName)) {
				return icon;
			}
		}
		throw new AssertionError(nickName + " not shown: " + AppRunner.screen(comments));
	}

	private static void send(CommodityCommentListActivity comments, String text) {
		comments.inputField.setText(text);
		comments.findViewById(R.id.comment_bar_send).performClick();
	}

	@Test
	public void commentsSendAndReplyThenTheListReloadsWithThem() {
		AppRunner.signIn();
		CommodityDetailActivity detail = Shop.firstShopProduct();
		detail.findViewById(R.id.ll_overview_detail_comment).performClick();
		CommodityCommentListActivity comments = AppRunner.next(detail);
		// The first product starts with at least two comments, one of them a reply.
		assertTrue(AppRunner.waitFor(() -> comments.adapter.getCount() >= 2));
		assertTrue(AppRunner.texts(comments).containsAll(Arrays.asList("小鲍", "面料很舒服。", "回复@小鲍:谢谢喜欢！")));

		replyIcon(comments, "小鲍").performClick();
		assertEquals("回复@小鲍：", comments.inputField.getText().toString());
		// emptied while replying, the field gets its prefix back
		comments.inputField.setText("");
		assertEquals("回复@小鲍：", comments.inputField.getText().toString());
		// append keeps the prefix. The sent reply then shows with the prefix's full-width colon as
		// a half-width one.
		comments.inputField.append("尺码准吗");
		comments.findViewById(R.id.comment_bar_send).performClick();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(comments).contains("回复@小鲍:尺码准吗")));
		// The field is left empty after sending rather than refilled with the prefix, so reply
		// mode has ended.
		assertEquals("", comments.inputField.getText().toString());

		send(comments, "质量很好");
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(comments).contains("质量很好")));
		// The list reloads newest first, so the comment just sent is at index 0.
		assertEquals("质量很好", comments.comments.get(0).content);
		assertTrue(String.valueOf(AppRunner.post("info!commentList", "id", "1", "type", "1").data.list)
				.contains("尺码准吗"));

		((View) replyIcon(comments, "小鲍").getParent()).findViewById(R.id.civ_user_avatar).performClick();
		Intent user = shadowOf(comments).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("2", ((UserBean) user.getSerializableExtra("user")).userId);
	}

	@Test
	public void commentsNeedLoginShowTheEmptyHeaderAndPageToTheEnd() {
		// Product 6 has no comments, so the list shows its empty-state header.
		CommodityCommentListActivity empty = comments("6");
		assertTrue(AppRunner.texts(empty).contains("暂无评论，快来抢沙发吧"));
		// Sending while logged out starts LoginActivity from the application context and posts
		// nothing, as the backend's empty list confirms.
		send(empty, "想买");
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppRunner.post("info!commentList", "id", "6", "type", "1").data.list.isEmpty());

		UserBean me = AppRunner.signIn();
		// Eleven comments are one more than the page size of 10, which forces a second page.
		for (int i = 1; i <= 11; i++) {
			assertEquals("success", AppRunner.post("main!comment", "accessToken", me.accessToken, "sourceId", "8",
					"sourceType", "1", "content", "第" + i + "条", "score", "5").status);
		}
		// total also counts any comments product 8 already had, so the fully paged list is
		// compared against it rather than 11.
		int total = AppRunner.post("info!commentList", "id", "8", "type", "1").data.page.totalCount;
		CommodityCommentListActivity paged = comments("8");
		assertTrue(AppRunner.waitFor(() -> paged.page != null));
		assertEquals(10, paged.comments.size());
		assertEquals("第11条", paged.comments.get(0).content);
		// Pulling loads the next page and appends older comments after the first ten. The oldest
		// of the eleven lands at index 10.
		AppRunner.pull(paged.listView, true);
		assertTrue(AppRunner.waitFor(() -> paged.comments.size() == total));
		assertEquals("第1条", paged.comments.get(10).content);
		// A pull past the last page loads nothing more. The end-of-list toast appears only after
		// the clock is advanced.
		AppRunner.pull(paged.listView, true);
		AppRunner.advance(1100);
		assertEquals("亲，到头了！", ShadowToast.getTextOfLatestToast());
		assertEquals(total, paged.comments.size());
	}
}
