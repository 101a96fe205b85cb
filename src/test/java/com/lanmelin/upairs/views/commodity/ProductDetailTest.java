/*
 * Opens product detail screens through Shop, either the first shop product or a product found by
 * part of its title, and checks what each kind of product shows and where its buttons lead.
 * Actions that change the backend, follow and favourite, are confirmed twice: by the toast and
 * button state on screen, and by reading the matching list back with AppRunner.post. Most buttons
 * are checked through the next started intent and its extras. Only the recommended product is
 * actually opened.
 */
package com.lanmelin.upairs.views.commodity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.views.CustomWebViewActivity;
import com.lanmelin.upairs.views.LoginActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The product detail screen and its actions. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

	@Before
	public void startBackend() {
		AppRunner.backend();
	}

	@Test
	public void detailShowsTheProductAndOpensWhatItsButtonsOpen() {
		UserBean me = AppRunner.signIn();
		CommodityDetailActivity detail = Shop.firstShopProduct();
		assertTrue(AppRunner.texts(detail).containsAll(Arrays.asList("碎花连衣裙", "花间小铺", "关注", "￥129.00",
				"棉麻碎花，收腰版型。", "立即购买", "加入购物车")));
		// Recommendations arrive after the detail is shown, so the test waits for them.
		assertTrue(AppRunner.waitFor(() -> detail.recommendList.size() > 0));
		assertEquals("手工编织围巾", detail.recommendList.get(0).title);

		// Sharing goes through OnekeyShare. The shared text ends with the product page link on its
		// own line, and the success toast shows after a short clock advance.
		detail.findViewById(R.id.iv_title_right).performClick();
		AppRunner.advance(100);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(OnekeyShare.lastSharedText().endsWith("\nhttp://www.shop.example/product/1.jhtml"));

		TextView follow = (TextView) detail.findViewById(R.id.tv_follow);
		// Following toggles. The label turns to the followed state and the shop appears in
		// attentionList. A second click unfollows and restores the label.
		follow.performClick();
		assertTrue(AppRunner.waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("已关注", follow.getText().toString());
		assertTrue(String.valueOf(AppRunner.post("main!attentionList", "accessToken", me.accessToken).data.list)
				.contains("花间小铺"));
		follow.performClick();
		assertTrue(AppRunner.waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("关注", follow.getText().toString());

		detail.findViewById(R.id.ll_overview_detail_comment).performClick();
		// The comment entry starts the comment list with the product id and type "1", the same
		// extras CommentsTest passes directly.
		Intent comments = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommodityCommentListActivity.class.getName(), comments.getComponent().getClassName());
		assertEquals("1", comments.getStringExtra("id"));
		assertEquals("1", comments.getStringExtra("type"));
		detail.findViewById(R.id.iv_author).performClick();
		Intent author = shadowOf(detail).getNextStartedActivity();
		assertEquals(UserDetailActivity.class.getName(), author.getComponent().getClassName());
		// The author avatar opens UserDetailActivity with the product owner's UserBean.
		assertEquals("100", ((UserBean) author.getSerializableExtra("user")).userId);
		// Buy and add to cart start activities told apart by the viewType extra. Only the cart
		// intent is checked for the Commodity.
		detail.findViewById(R.id.btn_overview_detail_buy).performClick();
		assertEquals("to_buy", shadowOf(detail).getNextStartedActivity().getStringExtra("viewType"));
		detail.findViewById(R.id.btn_overview_detail_add_order).performClick();
		Intent cart = shadowOf(detail).getNextStartedActivity();
		assertEquals("add_to_shopping_cart", cart.getStringExtra("viewType"));
		assertEquals("碎花连衣裙", ((Commodity) cart.getSerializableExtra("commodity")).title);

		ListView list = (ListView) detail.findViewById(R.id.overview_detail_lv);
		// getView builds a recommendation row off screen, so its cover can be clicked without
		// scrolling. The click opens a new detail screen for the recommended product.
		View row = detail.recommendAdapter.getView(0, null, list);
		row.findViewById(R.id.civ_commodity_item_left_cover).performClick();
		CommodityDetailActivity recommended = AppRunner.next(detail);
		assertTrue(AppRunner.texts(recommended).containsAll(Arrays.asList("手工编织围巾", "￥89.00")));
	}

	@Test
	public void detailFavouriteNeedsLoginAndThirdPartyAndRatedProductsShowTheirOwnParts() {
		CommodityDetailActivity vase = Shop.detail("花瓶");
		assertTrue(AppRunner.texts(vase).contains("编号：HX-0005"));
		int lit = 0;
		ViewGroup stars = (ViewGroup) vase.findViewById(R.id.rating_layout);
		// A star counts as lit when its drawable was created from icon_star_pressed. This product
		// must show 4 lit stars.
		for (int i = 0; i < stars.getChildCount(); i++) {
			lit += shadowOf(((android.widget.ImageView) stars.getChildAt(i)).getDrawable()).getCreatedFromResId()
					== R.drawable.icon_star_pressed ? 1 : 0;
		}
		assertEquals(4, lit);
		// While logged out, the favourite entry starts LoginActivity and leaves the icon
		// unselected.
		vase.findViewById(R.id.ll_overview_detail_favorite).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		assertFalse(vase.favoriteIcon.isSelected());

		UserBean me = AppRunner.signIn();
		// Once logged in, the icon is selected at once, before the reply arrives. The toast and
		// myCollectList then confirm the request.
		vase.findViewById(R.id.ll_overview_detail_favorite).performClick();
		assertTrue(vase.favoriteIcon.isSelected());
		assertTrue(AppRunner.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(String.valueOf(AppRunner.post("main!myCollectList", "accessToken", me.accessToken).data.list)
				.contains("北欧陶瓷花瓶"));
		vase.findViewById(R.id.ll_overview_detail_favorite).performClick();
		assertFalse(vase.favoriteIcon.isSelected());
		assertTrue(AppRunner.waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast())));
		// With its only favourite removed, myCollectList replies with status "empty" instead of a
		// success with an empty list.
		assertEquals("empty", AppRunner.post("main!myCollectList", "accessToken", me.accessToken).status);

		// a product without pictures shows the rest of its header
		assertTrue(AppRunner.texts(Shop.detail("相框")).contains("胡桃木。"));

		// A third-party product hides add to cart and sends buy to CustomWebViewActivity with the
		// external item URL. Its share link uses the /tao/ path with the product id instead of the
		// product page.
		CommodityDetailActivity thirdParty = Shop.detail("情侣");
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
}
