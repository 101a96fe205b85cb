package com.lanmelin.upairs.views.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.Comment;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.views.CustomWebViewActivity;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.commodity.order.OrderActivity;
import com.lanmelin.upairs.views.mobilepay.ShoppingCartListActivity;
import com.lanmelin.upairs.views.mobilepay.ShoppingOrderActivity;
import com.lanmelin.upairs.views.LoginActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/** The shop jobs, from the main screen's shop tab, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	@Before
	public void startBackend() {
		AppRunner.backend();
	}

	private static Activity shopTab() {
		Activity main = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), UpairsMainActivity.class));
		main.findViewById(R.id.commodity_tab).performClick();
		ListView grid = (ListView) main.findViewById(R.id.commodity_grid_list);
		assertTrue(AppRunner.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
		AppRunner.advance(100);
		return main;
	}

	private static CommoditySearchActivity openSearch() {
		Activity main = shopTab();
		main.findViewById(R.id.commodity_search_entry).performClick();
		CommoditySearchActivity search = AppRunner.next(main);
		assertTrue(AppRunner.waitFor(() -> search.categories.size() > 0));
		return search;
	}

	static CommoditySearchResultActivity results(Activity from) {
		CommoditySearchResultActivity results = AppRunner.next(from);
		View empty = results.findViewById(R.id.tv_empty);
		assertTrue(AppRunner.waitFor(() -> results.page != null || empty.getVisibility() == View.VISIBLE));
		AppRunner.advance(100);
		return results;
	}

	static CommoditySearchResultActivity search(String key) {
		CommoditySearchActivity search = openSearch();
		search.searchEdit.setText(key);
		search.findViewById(R.id.iv_search).performClick();
		return results(search);
	}

	/** Opens the detail screen of the first product a search finds. */
	static CommodityDetailActivity detail(String key) {
		CommoditySearchResultActivity results = search(key);
		results.gridView.getRefreshableView().getChildAt(0).performClick();
		CommodityDetailActivity detail = AppRunner.next(results);
		assertTrue(AppRunner.waitFor(() -> detail.recommendList.size() > 0));
		return detail;
	}

	/** What the pull-to-refresh widget does when a pull from the top (down) or the bottom (up) is released. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	static void pull(PullToRefreshBase view, boolean up) {
		try {
			Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
			field.setAccessible(true);
			PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
			if (up) {
				listener.onPullUpToRefresh(view);
			} else {
				listener.onPullDownToRefresh(view);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Taps the clickable view that shows the text. */
	static boolean tapText(View root, String text) {
		if (root.getVisibility() == View.VISIBLE && root instanceof TextView
				&& text.equals(((TextView) root).getText().toString())) {
			for (View v = root; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.hasOnClickListeners()) {
					return v.performClick();
				}
			}
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				if (tapText(((ViewGroup) root).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void tapGroup(ExpandableListView list, int group) {
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
		list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
		AppRunner.advance(500);
	}

	@Test
	public void categoriesAndKeySearchOpenTheResults() {
		CommoditySearchActivity search = openSearch();
		assertTrue(AppRunner.texts(search).containsAll(Arrays.asList("服饰", "家居", "数码")));
		ExpandableListView list = search.categoryList;
		tapGroup(list, 0);
		assertTrue(list.isGroupExpanded(0));
		assertTrue(AppRunner.texts(search).contains("女装"));
		tapGroup(list, 1);
		assertFalse(list.isGroupExpanded(0));
		assertTrue(list.isGroupExpanded(1));
		assertFalse(AppRunner.texts(search).contains("女装"));

		assertTrue(tapText(list, "床品"));
		Intent intent = shadowOf(search).peekNextStartedActivity();
		assertEquals("21", intent.getStringExtra("classify"));
		CommoditySearchResultActivity byCategory = results(search);
		assertEquals("[床品, 纯棉四件套, -￥299.00-]", AppRunner.texts(byCategory).toString());

		search.searchEdit.setText("   ");
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		search.searchEdit.setText("耳机");
		search.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("", search.searchEdit.getText().toString());
		CommoditySearchResultActivity byKey = results(search);
		assertEquals("[搜索‘耳机’, 蓝牙耳机, -￥199.00-, 降噪耳机, -￥899.00-]", AppRunner.texts(byKey).toString());
	}

	@Test
	public void resultsReloadEndAndOpenAProduct() {
		CommoditySearchResultActivity results = search("机");
		assertEquals("[搜索‘机’, 蓝牙耳机, -￥199.00-, 手机支架, -￥29.90-, 情侣手机壳, -￥39.00-, 降噪耳机, -￥899.00-]",
				AppRunner.texts(results).toString());
		pull(results.gridView, true);
		AppRunner.advance(1000);
		assertEquals("亲，到头了！", ShadowToast.getTextOfLatestToast());
		results.page = null;
		pull(results.gridView, false);
		assertTrue(AppRunner.waitFor(() -> results.page != null));
		assertEquals(4, results.adapter.getCount());
		assertEquals(View.GONE, results.findViewById(R.id.tv_empty).getVisibility());

		results.gridView.getRefreshableView().getChildAt(1).performClick();
		CommodityDetailActivity detail = AppRunner.next(results);
		assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("手机支架", "￥29.90", "铝合金折叠。", "极客数码")));

		CommoditySearchResultActivity none = search("没有这种东西");
		assertEquals(0, none.adapter.getCount());
		assertTrue(AppRunner.texts(none).contains("没有找到相关商品"));
	}

	@Test
	public void resultsWithNeitherKeyNorCategoryPageThroughEveryProduct() {
		CommoditySearchResultActivity results = AppRunner.launch(
				new Intent(RuntimeEnvironment.getApplication(), CommoditySearchResultActivity.class));
		assertTrue(AppRunner.waitFor(() -> results.page != null));
		assertEquals(6, results.results.size());
		pull(results.gridView, true);
		assertTrue(AppRunner.waitFor(() -> results.results.size() > 6));
		assertEquals("实木相框", results.results.get(5).title);
		assertEquals("蓝牙耳机", results.results.get(6).title);
		assertEquals(results.page.pageCount, results.page.pageNo);
		ShadowToast.reset();
		pull(results.gridView, true);
		AppRunner.advance(500);
		assertNull(ShadowToast.getTextOfLatestToast());
		AppRunner.advance(600);
		assertEquals("亲，到头了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void detailShowsTheProductAndOpensWhatItsButtonsOpen() {
		UserBean me = AppRunner.signIn();
		Activity main = shopTab();
		ListView grid = (ListView) main.findViewById(R.id.commodity_grid_list);
		grid.getChildAt(0).performClick();
		CommodityDetailActivity detail = AppRunner.next(main);
		assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("碎花连衣裙", "花间小铺", "关注", "￥129.00",
				"棉麻碎花，收腰版型。", "立即购买", "加入购物车")));
		assertTrue(AppRunner.waitFor(() -> detail.recommendList.size() > 0));
		assertEquals("手工编织围巾", detail.recommendList.get(0).title);

		detail.findViewById(R.id.iv_title_right).performClick();
		AppRunner.advance(100);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(OnekeyShare.lastSharedText().endsWith("\nhttp://www.shop.example/product/1.jhtml"));

		TextView follow = (TextView) detail.findViewById(R.id.tv_follow);
		follow.performClick();
		assertTrue(AppRunner.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("已关注", follow.getText().toString());
		assertTrue(String.valueOf(AppRunner.post("main!attentionList", "accessToken", me.accessToken).data.list)
				.contains("花间小铺"));
		follow.performClick();
		assertTrue(AppRunner.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("关注", follow.getText().toString());

		detail.findViewById(R.id.ll_overview_detail_comment).performClick();
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommodityCommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1", comments.getStringExtra("id"));
		assertEquals("1", comments.getStringExtra("type"));
		detail.findViewById(R.id.iv_author).performClick();
		Intent author = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
		assertEquals("100", ((UserBean) author.getSerializableExtra("user")).userId);
		detail.findViewById(R.id.btn_overview_detail_buy).performClick();
		assertEquals("to_buy", shadowOf(detail).getNextStartedActivity().getStringExtra("viewType"));
		detail.findViewById(R.id.btn_overview_detail_add_order).performClick();
		Intent cart = shadowOf(detail).getNextStartedActivity();
		assertEquals("add_to_shopping_cart", cart.getStringExtra("viewType"));
		assertEquals("碎花连衣裙", ((Commodity) cart.getSerializableExtra("commodity")).title);

		ListView list = (ListView) detail.findViewById(R.id.overview_detail_lv);
		View row = detail.recommendAdapter.getView(0, null, list);
		row.findViewById(R.id.civ_commodity_item_left_cover).performClick();
		CommodityDetailActivity recommended = AppRunner.next(detail);
		assertTrue(AppRunner.texts(recommended).containsAll(Arrays.asList("手工编织围巾", "￥89.00")));
	}

	@Test
	public void detailFavouriteNeedsLoginAndThirdPartyAndRatedProductsShowTheirOwnParts() {
		CommodityDetailActivity vase = detail("花瓶");
		assertTrue(AppRunner.texts(vase).contains("编号：HX-0005"));
		int lit = 0;
		ViewGroup stars = (ViewGroup) vase.findViewById(R.id.rating_layout);
		for (int i = 0; i < stars.getChildCount(); i++) {
			lit += shadowOf(((android.widget.ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId()
					== R.drawable.icon_star_pressed ? 1 : 0;
		}
		assertEquals(4, lit);
		vase.findViewById(R.id.ll_overview_detail_favorite).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertFalse(vase.favoriteIcon.isSelected());

		UserBean me = AppRunner.signIn();
		vase.findViewById(R.id.ll_overview_detail_favorite).performClick();
		assertTrue(vase.favoriteIcon.isSelected());
		assertTrue(AppRunner.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(String.valueOf(AppRunner.post("main!myCollectList", "accessToken", me.accessToken).data.list)
				.contains("北欧陶瓷花瓶"));
		vase.findViewById(R.id.ll_overview_detail_favorite).performClick();
		assertFalse(vase.favoriteIcon.isSelected());
		assertTrue(AppRunner.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("empty", AppRunner.post("main!myCollectList", "accessToken", me.accessToken).status);

		CommodityDetailActivity thirdParty = detail("情侣");
		assertTrue(AppRunner.texts(thirdParty).contains("第三方购买"));
		assertFalse(thirdParty.findViewById(R.id.btn_overview_detail_add_order).isShown());
		thirdParty.findViewById(R.id.btn_overview_detail_buy).performClick();
		Intent web = shadowOf(thirdParty).getNextStartedActivity();
		assertEquals(CustomWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://item.shop.example/item.htm?id=9", web.getStringExtra("webview_url"));
		thirdParty.findViewById(R.id.iv_title_right).performClick();
		AppRunner.advance(100);
		assertTrue(OnekeyShare.lastSharedText().endsWith("/tao/9.jhtml"));
	}

	private static CommodityCommentListActivity comments(String id) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommodityCommentListActivity.class);
		CommodityCommentListActivity comments = AppRunner.launch(intent.putExtra("id", id).putExtra("type", "1"));
		AppRunner.settle();
		return comments;
	}

	/** The reply icon of the first shown comment by the nickname. */
	private static View replyIcon(CommodityCommentListActivity comments, String nickName) {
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
		Activity main = shopTab();
		((ListView) main.findViewById(R.id.commodity_grid_list)).getChildAt(0).performClick();
		CommodityDetailActivity detail = AppRunner.next(main);
		detail.findViewById(R.id.ll_overview_detail_comment).performClick();
		CommodityCommentListActivity comments = AppRunner.next(detail);
		assertTrue(AppRunner.waitFor(() -> comments.adapter.getCount() >= 2));
		assertTrue(AppRunner.texts(comments).containsAll(Arrays.asList("小鲍", "面料很舒服。", "回复@小鲍:谢谢喜欢！")));

		replyIcon(comments, "小鲍").performClick();
		assertEquals("回复@小鲍：", comments.inputField.getText().toString());
		comments.inputField.append("尺码准吗");
		comments.findViewById(R.id.comment_bar_send).performClick();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(comments).contains("回复@小鲍:尺码准吗")));
		assertEquals("", comments.inputField.getText().toString());

		send(comments, "质量很好");
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(comments).contains("质量很好")));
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
		CommodityCommentListActivity empty = comments("6");
		assertTrue(AppRunner.texts(empty).contains("暂无评论，快来抢沙发吧"));
		send(empty, "想买");
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertTrue(AppRunner.post("info!commentList", "id", "6", "type", "1").data.list.isEmpty());

		UserBean me = AppRunner.signIn();
		for (int i = 1; i <= 11; i++) {
			assertEquals("success", AppRunner.post("main!comment", "accessToken", me.accessToken, "sourceId", "8",
					"sourceType", "1", "content", "第" + i + "条", "score", "5").status);
		}
		CommodityCommentListActivity paged = comments("8");
		assertTrue(AppRunner.waitFor(() -> paged.page != null));
		assertEquals(10, paged.comments.size());
		assertEquals("第11条", paged.comments.get(0).content);
		pull(paged.listView, true);
		assertTrue(AppRunner.waitFor(() -> paged.comments.size() == 11));
		assertEquals("第1条", paged.comments.get(10).content);
		pull(paged.listView, true);
		AppRunner.advance(1100);
		assertEquals("亲，到头了！", ShadowToast.getTextOfLatestToast());
		assertEquals(11, paged.comments.size());
	}

	/** Taps the spec value (a text value, or the label after '_' of a picture value). */
	private static void pick(Activity order, String value) {
		View view = pick(order.findViewById(R.id.order_container), value);
		assertTrue(value, view != null && view.performClick());
	}

	private static View pick(View root, String value) {
		Object tag = root.getTag();
		if (tag instanceof String && (tag.equals(value) || ((String) tag).endsWith("_" + value))) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = pick(((ViewGroup) root).getChildAt(i), value);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static OrderActivity order(CommodityDetailActivity detail, int button) {
		detail.findViewById(button).performClick();
		OrderActivity order = AppRunner.next(detail);
		AppRunner.settle();
		return order;
	}

	@Test
	public void specPickerAddsTheChosenSpecToTheCartAndBuysNowWithTheShippingFee() {
		UserBean me = AppRunner.signIn();
		Activity main = shopTab();
		((ListView) main.findViewById(R.id.commodity_grid_list)).getChildAt(0).performClick();
		CommodityDetailActivity detail = AppRunner.next(main);
		OrderActivity cart = order(detail, R.id.btn_overview_detail_add_order);
		TextView submit = (TextView) cart.findViewById(R.id.order_submit_button);
		assertTrue(AppRunner.texts(cart).containsAll(Arrays.asList("碎花连衣裙", "￥129.00", "颜色", "尺码", "S", "M", "L")));
		assertFalse(submit.isEnabled());
		pick(cart, "红色");
		assertEquals("规格少选了", submit.getText().toString());
		pick(cart, "M");
		assertEquals("加入购物车", submit.getText().toString());
		assertTrue(submit.isEnabled());
		cart.findViewById(R.id.tv_number_plus).performClick();
		assertEquals("2", ((TextView) cart.findViewById(R.id.tv_number_number)).getText().toString());
		submit.performClick();
		assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("成功加入购物车！", ((TextView) dialog.findViewById(R.id.alert_dialog_title)).getText().toString());
		String server = String.valueOf(AppRunner.post("shop!shopinfoList", "accessToken", me.accessToken).data.list);
		assertTrue(server, server.contains("productId=102") && server.contains("count=2"));
		@SuppressWarnings("unchecked")
		List<ShoppingCart> local = (List<ShoppingCart>) UpairsApplication.getInstance().getShoppingCache()
				.get(UpairsApplication.getInstance().getShoppingCartKey());
		assertEquals("102", local.get(0).productId);
		assertEquals("2", local.get(0).count);
		assertTrue(local.get(0).style.contains("红色  ") && local.get(0).style.contains("M  "));
		dialog.findViewById(R.id.alert_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(ShoppingCartListActivity.class.getName(),
				shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

		OrderActivity buy = order(detail, R.id.btn_overview_detail_buy);
		TextView buyNow = (TextView) buy.findViewById(R.id.order_submit_button);
		pick(buy, "蓝色");
		pick(buy, "S");
		assertEquals("亲，没库存了", buyNow.getText().toString());
		assertFalse(buyNow.isEnabled());
		pick(buy, "M");
		assertEquals("立刻下单", buyNow.getText().toString());
		buy.findViewById(R.id.tv_number_plus).performClick();
		buyNow.performClick();
		assertTrue(AppRunner.waitFor(() -> shadowOf(buy).peekNextStartedActivity() != null));
		Intent intent = shadowOf(buy).getNextStartedActivity();
		assertEquals(ShoppingOrderActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("103", ((Commodity) intent.getSerializableExtra("commodity")).id);
		assertEquals("2", intent.getStringExtra("commidity_count"));
		assertTrue(intent.getStringExtra("commodity_style").contains("蓝色  "));
		assertEquals("12.00", intent.getStringExtra("carrage_cost"));
	}

	@Test
	public void specPickerChecksStockAndCartCountAndNeedsLogin() {
		CommodityDetailActivity headphones = detail("降噪");
		OrderActivity buy = order(headphones, R.id.btn_overview_detail_buy);
		buy.findViewById(R.id.order_submit_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		AppRunner.advance(1000);
		assertNull(shadowOf(buy).getNextStartedActivity());

		AppRunner.signIn();
		OrderActivity cart = order(headphones, R.id.btn_overview_detail_add_order);
		TextView number = (TextView) cart.findViewById(R.id.tv_number_number);
		cart.findViewById(R.id.tv_number_minus).performClick();
		assertEquals("1", number.getText().toString());
		cart.findViewById(R.id.tv_number_plus).performClick();
		cart.findViewById(R.id.tv_number_plus).performClick();
		assertEquals("商品库存量不足！", ShadowToast.getTextOfLatestToast());
		assertEquals("2", number.getText().toString());
		cart.findViewById(R.id.order_submit_button).performClick();
		assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()));
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowToast.reset();
		cart.findViewById(R.id.tv_number_minus).performClick();
		cart.findViewById(R.id.order_submit_button).performClick();
		assertEquals("商品库存量不足！", ShadowToast.getTextOfLatestToast());

		// 继续购物: a recommendation opens (the detail's rating row used to re-request layout forever)
		ListView list = (ListView) headphones.findViewById(R.id.overview_detail_lv);
		headphones.recommendAdapter.getView(0, null, list).findViewById(R.id.civ_commodity_item_left_cover).performClick();
		CommodityDetailActivity next = AppRunner.next(headphones);
		AppRunner.advance(1000);
		assertTrue(AppRunner.texts(next).contains("蓝牙耳机"));
	}
}
