/*
 * Robolectric tests of the screens about other users, each opened through the personal "more" menu
 * by entry(). Every test first builds its data by posting straight to the server (new users,
 * follows, favourites, a comment), then opens the screen and waits for its lists to fill. Paging
 * loads ten items per request, and a pull that brings nothing shows the "亲，到头了！" toast. Fans and
 * follows place two users in each row. Clicks on rows made with adapter.getView are checked
 * through the Intent they start, using assertOpens.
 */
package com.lanmelin.upairs.views.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.prefs.UserPrefs;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The personal screens about other users: their detail page, fans, follows and messages. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest extends PersonalScreens {

	@Test
	public void userDetailFromAFollowCellShowsTheUserAndPagesTheirFavourites() throws Exception {
		// The other user favourites products 1 to 11, one more than a first page, so the second
		// page holds exactly one item.
		UserBean other = other();
		for (int product = 1; product <= 11; product++) {
			AppRunner.post("main!addCollect", "accessToken", other.accessToken, "sourceId", "" + product);
		}
		// The signed-in user follows the other one, so the follow list has one entry and the other
		// user shows "1粉丝".
		AppRunner.post("main!addAtten", "accessToken", me.accessToken, "userId", other.userId);
		FollowActivity follows = this.<FollowActivity>entry(R.id.imageview_more_operation_follow).get();
		assertTrue(AppRunner.waitFor(() -> follows.users.size() == 1));
		// getView with a null convertView builds a fresh row, and clicking its left cell opens the
		// user shown there.
		follows.adapter.getView(0, null, follows.listView.getRefreshableView()).findViewById(R.id.left_layout).performClick();
		UserDetailActivity detail = AppRunner.next(follows);
		assertTrue(AppRunner.waitFor(() -> detail.commodities.size() == 10));
		assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList(other.nickName, "1粉丝")));
		// The adapter count is 4 both with ten favourites and, below, with eleven, so this
		// screen's rows are not one per favourite.
		assertEquals(4, detail.adapter.getCount());
		pull(detail.listView, true);
		assertTrue(AppRunner.waitFor(() -> detail.commodities.size() == 11 && !detail.listView.isRefreshing()));
		assertEquals(4, detail.adapter.getCount());
		// A third pull finds nothing more, so the end toast appears and the indicator has stopped.
		pull(detail.listView, true);
		assertTrue(AppRunner.waitFor(() -> "亲，到头了！".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(detail.listView.isRefreshing());
		// Tapping the middle cover of row 0 opens commodities.get(1), so that cell shows the
		// second favourite.
		detail.adapter.getView(0, null, detail.listView.getRefreshableView())
				.findViewById(R.id.civ_commodity_item_middle_cover).performClick();
		assertOpens(detail, CommodityDetailActivity.class, "commodity", detail.commodities.get(1).id);
	}

	@Test
	public void fansShowTwoARowPageFollowBackAndOpenTheUser() throws Exception {
		// Each call to other() registers a new user, so eleven different users follow the
		// signed-in one.
		for (int i = 0; i < 11; i++) {
			AppRunner.post("main!addAtten", "accessToken", other().accessToken, "userId", me.userId);
		}
		FansActivity fans = this.<FansActivity>entry(R.id.imageview_more_operation_fans).get();
		// Ten fans fill five rows, two per row.
		assertTrue(AppRunner.waitFor(() -> fans.users.size() == 10 && !fans.listView.isRefreshing()));
		assertEquals(5, fans.adapter.getCount());
		pull(fans.listView, true);
		assertTrue(AppRunner.waitFor(() -> fans.users.size() == 11 && !fans.listView.isRefreshing()));
		// Eleven fans need six rows. The sixth row holds one user, so its right half (fan index
		// 11) is invisible.
		assertEquals(6, fans.adapter.getCount());
		ListView list = fans.listView.getRefreshableView();
		assertEquals(View.INVISIBLE, fans.adapter.getView(5, null, list).findViewById(R.id.right_layout).getVisibility());
		pull(fans.listView, true);
		assertTrue(AppRunner.waitFor(() -> "亲，到头了！".equals(ShadowToast.getTextOfLatestToast())));
		// Row 0 shows fans 0 and 1 and the right cell holds users.get(1). A new user has no fans
		// and is not yet followed back, hence "0粉丝" and "关注".
		View row = fans.adapter.getView(0, null, list);
		UserBean fan = fans.users.get(1);
		assertEquals(fan.nickName, text(row, R.id.right_username));
		assertEquals("0粉丝", text(row, R.id.right_fans));
		assertEquals("关注", text(row, R.id.right_follow));
		row.findViewById(R.id.right_follow).performClick();
		assertTrue(AppRunner.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		// The same row view changes to "已关注" without being rebuilt, and the server now lists
		// exactly that user as followed.
		assertEquals("已关注", text(row, R.id.right_follow));
		assertEquals(Arrays.asList(fan.userId), ids("main!attentionList", "userId", false));
		row.findViewById(R.id.right_layout).performClick();
		assertOpens(fans, UserDetailActivity.class, "user", fan.userId);
	}

	@Test
	public void followsShowFollowedUsersAndTheButtonUnfollows() throws Exception {
		// Follows are added in this order, and row 0 shows the first user on the left and the
		// second on the right.
		UserBean first = other(), second = other();
		AppRunner.post("main!addAtten", "accessToken", me.accessToken, "userId", first.userId);
		AppRunner.post("main!addAtten", "accessToken", me.accessToken, "userId", second.userId);
		FollowActivity follows = this.<FollowActivity>entry(R.id.imageview_more_operation_follow).get();
		assertTrue(AppRunner.waitFor(() -> follows.users.size() == 2));
		View row = follows.adapter.getView(0, null, follows.listView.getRefreshableView());
		assertEquals(Arrays.asList(first.nickName, "已关注", second.nickName, "已关注"), Arrays.asList(text(row, R.id.left_username),
				text(row, R.id.left_follow), text(row, R.id.right_username), text(row, R.id.right_follow)));
		row.findViewById(R.id.left_follow).performClick();
		assertTrue(AppRunner.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("关注", text(row, R.id.left_follow));
		assertEquals(Arrays.asList(second.userId), ids("main!attentionList", "userId", false));
		// A freshly built row also shows "关注", so the unfollow is kept in the adapter's data and
		// not only in the clicked view.
		assertEquals("关注", text(follows.adapter.getView(0, null, follows.listView.getRefreshableView()), R.id.left_follow));
	}

	@Test
	public void messagesShowFollowsCommentsAndFavouritesAndTheAvatarOpensTheSender() throws Exception {
		// Signs in an existing account read from the server and stores it in the "user_info"
		// prefs, so the screens act as this account instead of me. The messages about product 4
		// are expected to arrive on this account.
		UserBean seller = AppRunner.post("info!login", "email", "wood@example.com", "password", "wood-secret").data.user;
		UserPrefs.getInstance(RuntimeEnvironment.getApplication(), "user_info").saveUser(seller);
		UserBean fan = other();
		AppRunner.post("main!addAtten", "accessToken", fan.accessToken, "userId", seller.userId);
		// A follow, then a comment, then a favourite. The message list shows them the other way
		// round, as the says array below expects.
		AppRunner.post("main!comment", "accessToken", fan.accessToken, "sourceId", "4", "content", "做工很好");
		AppRunner.post("main!addCollect", "accessToken", fan.accessToken, "sourceId", "4");
		MessageActivity messages = this.<MessageActivity>entry(R.id.imageview_more_operation_message).get();
		// At least three is accepted because the account may already have messages, and only the
		// first three rows are checked.
		assertTrue(AppRunner.waitFor(() -> messages.messages.size() >= 3));
		ListView list = messages.listView.getRefreshableView();
		String[] says = { "收藏了你的商品", "评论了你的商品", "关注了你" };
		int[] cover = { View.VISIBLE, View.VISIBLE, View.INVISIBLE };
		for (int i = 0; i < 3; i++) {
			View row = messages.adapter.getView(i, null, list);
			assertEquals(fan.nickName, text(row, R.id.username));
			assertEquals(says[i], text(row, R.id.desc));
			// Only the comment message (index 1) shows a comment line. The two product messages
			// show a cover, while the follow message keeps its cover invisible.
			assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.comment).getVisibility());
			assertEquals(cover[i], row.findViewById(R.id.message_cover).getVisibility());
		}
		// The comment text is shown wrapped in double quotes.
		assertEquals("\"做工很好\"", text(messages.adapter.getView(1, null, list), R.id.comment));
		messages.adapter.getView(2, null, list).findViewById(R.id.avatar).performClick();
		assertOpens(messages, UserDetailActivity.class, "user", fan.userId);
	}

	@Test
	public void fansAndFollowsStopThePullIndicatorOnEmptyAnswersAndOnErrors() throws Exception {
		// A new user has no fans and follows nothing, so both screens get empty answers.
		FansActivity fans = this.<FansActivity>entry(R.id.imageview_more_operation_fans).get();
		FollowActivity follows = this.<FollowActivity>entry(R.id.imageview_more_operation_follow).get();
		assertTrue(AppRunner.waitFor(() -> fans.adapter != null && follows.adapter != null));
		for (PullToRefreshListView list : Arrays.asList(fans.listView, follows.listView)) {
			// Resetting here keeps the first list's "没有数据" toast from satisfying the second list's
			// wait.
			ShadowToast.reset();
			pull(list, false);
			// The list is refreshing right after the pull, and the empty answer must stop it.
			assertTrue(list.isRefreshing());
			assertTrue(AppRunner.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast())));
			assertFalse(list.isRefreshing());
			// In this library the argument of setRefreshing is doScroll, so this puts the list
			// back into refreshing. The error listeners below therefore have an indicator to stop.
			list.setRefreshing(false);
		}
		// The listeners are built directly around their screens, and an error with no response
		// must stop each list's indicator.
		new FansErrorListener(fans).onErrorResponse(new VolleyError());
		new FollowErrorListener(follows).onErrorResponse(new VolleyError());
		assertFalse(fans.listView.isRefreshing());
		assertFalse(follows.listView.isRefreshing());
	}
}
