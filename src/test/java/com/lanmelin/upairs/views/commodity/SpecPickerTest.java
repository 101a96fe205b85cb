/*
 * Robolectric tests for the order screen that a product detail's add-to-cart and buy buttons open,
 * where specs are picked, the quantity is set against stock, and the order is sent. Spec values
 * are found by the tags of views under the order container, and the submit button's text and
 * enabled state are read after each pick to follow the screen's state. Outcomes are checked in the
 * dialogs shown, in the started intents, in the server cart read with AppRunner.post, and in the
 * application's shopping cache. Parts that need a user call AppRunner.signIn first; the rest run
 * signed out.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.views.commodity.order.OrderActivity;
import com.lanmelin.upairs.views.mobilepay.ShoppingCartListActivity;
import com.lanmelin.upairs.views.mobilepay.ShoppingOrderActivity;
import com.lanmelin.upairs.views.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The spec picker: specs, quantity and stock, add to cart, buy now. */
@RunWith(RobolectricTestRunner.class)
public class SpecPickerTest {

	@Before
	public void startBackend() {
		AppRunner.backend();
	}

	/** Taps the spec value (a text value, or the label after '_' of a picture value). */
	private static void pick(Activity order, String value) {
		// The search starts at the order container so only the picker's views can match; the value
		// is the assertion message, so a failure names the pick that failed.
		View view = pick(order.findViewById(R.id.order_container), value);
		assertTrue(value, view != null && view.performClick());
	}

	/**
	 * Depth-first search by tag. A String tag matches when it equals value or ends with '_'
	 * followed by value, so a picture value matches by its label. Returns the first match in child
	 * order, or null when there is none.
	 */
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

	/**
	 * The same detail screen can open several order screens one after another; each call returns
	 * the one its click started.
	 */
	private static OrderActivity order(CommodityDetailActivity detail, int button) {
		detail.findViewById(button).performClick();
		return AppRunner.next(detail);
	}

	@Test
	public void specPickerAddsTheChosenSpecToTheCartAndBuysNowWithTheShippingFee() {
		// The signed-in user's token is used later to read the cart from the server.
		UserBean me = AppRunner.signIn();
		CommodityDetailActivity detail = Shop.firstShopProduct();
		OrderActivity cart = order(detail, R.id.btn_overview_detail_add_order);
		TextView submit = (TextView) cart.findViewById(R.id.order_submit_button);
		assertTrue(AppRunner.texts(cart).containsAll(Arrays.asList("碎花连衣裙", "￥129.00", "颜色", "尺码", "S", "M", "L")));
		// Submit stays disabled until every spec is picked, and with only one of the two picked
		// its text asks for the missing one.
		assertFalse(submit.isEnabled());
		pick(cart, "红色");
		assertEquals("规格少选了", submit.getText().toString());
		pick(cart, "M");
		assertEquals("加入购物车", submit.getText().toString());
		assertTrue(submit.isEnabled());
		// One plus click takes the quantity from 1 to 2.
		cart.findViewById(R.id.tv_number_plus).performClick();
		assertEquals("2", ((TextView) cart.findViewById(R.id.tv_number_number)).getText().toString());
		submit.performClick();
		// the loading dialog shows first, then the result dialog
		assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_title) != null));
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("成功加入购物车！", ((TextView) dialog.findViewById(R.id.alert_dialog_title)).getText().toString());
		// The server cart must hold variant 102, which is red plus M, with count 2. This shows
		// that both the pick and the quantity were sent.
		String server = String.valueOf(AppRunner.post("shop!shopinfoList", "accessToken", me.accessToken).data.list);
		assertTrue(server, server.contains("productId=102") && server.contains("count=2"));
		// The local cache under the cart key holds the same item, and its style contains each
		// picked value followed by two spaces.
		@SuppressWarnings("unchecked")
		List<ShoppingCart> local = (List<ShoppingCart>) UpairsApplication.getInstance().getShoppingCache()
				.get(UpairsApplication.getInstance().getShoppingCartKey());
		assertEquals("102", local.get(0).productId);
		assertEquals("2", local.get(0).count);
		assertTrue(local.get(0).style.contains("红色  ") && local.get(0).style.contains("M  "));
		// OK closes the result dialog and starts the cart list.
		dialog.findViewById(R.id.alert_dialog_ok).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(ShoppingCartListActivity.class.getName(),
				shadowOf(cart).getNextStartedActivity().getComponent().getClassName());

		OrderActivity buy = order(detail, R.id.btn_overview_detail_buy);
		TextView buyNow = (TextView) buy.findViewById(R.id.order_submit_button);
		// Blue plus S has no stock, so the button says so and stays disabled; switching to M
		// enables it.
		pick(buy, "蓝色");
		pick(buy, "S");
		assertEquals("亲，没库存了", buyNow.getText().toString());
		assertFalse(buyNow.isEnabled());
		pick(buy, "M");
		assertEquals("立刻下单", buyNow.getText().toString());
		// a combination that doesn't exist disables the button again
		pick(buy, "S");
		assertFalse(buyNow.isEnabled());
		pick(buy, "M");
		AppRunner.settle(); // the variant's stock reply
		buy.findViewById(R.id.tv_number_plus).performClick();
		// Buy now skips the cart and starts the order screen. Its extras carry the variant (id
		// 103), quantity 2, the style and a shipping fee of 12.00, under keys spelled as they
		// stand.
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
		// Signed out, submitting starts the login screen from the application context, and even
		// after 1000 ms the order screen has started nothing.
		CommodityDetailActivity headphones = Shop.detail("降噪");
		OrderActivity buy = order(headphones, R.id.btn_overview_detail_buy);
		buy.findViewById(R.id.order_submit_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		AppRunner.advance(1000);
		assertNull(shadowOf(buy).getNextStartedActivity());
		// adding to the cart signed out stops at the login screen, with nothing sent
		order(headphones, R.id.btn_overview_detail_add_order).findViewById(R.id.order_submit_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity().getComponent().getClassName());
		AppRunner.settle();
		assertNull(ShadowToast.getTextOfLatestToast());

		AppRunner.signIn();
		OrderActivity cart = order(headphones, R.id.btn_overview_detail_add_order);
		AppRunner.settle(); // the stock reply
		TextView number = (TextView) cart.findViewById(R.id.tv_number_number);
		// Minus at 1 leaves the quantity at 1.
		cart.findViewById(R.id.tv_number_minus).performClick();
		assertEquals("1", number.getText().toString());
		// The stock comes from the backend, so the loop makes exactly that many plus clicks.
		// Starting from 1, stock minus 1 clicks reach the stock, and the last click gives the
		// toast and stays there. Example: with a stock of 5, four clicks reach 5 and the fifth
		// shows the toast.
		int stock = Integer.parseInt(AppRunner.post("shop!goodStock", "productId", "11").data.inventory);
		for (int i = 1; i <= stock; i++) {
			cart.findViewById(R.id.tv_number_plus).performClick();
		}
		assertEquals("商品库存量不足！", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(stock), number.getText().toString());
		// Sending the full stock still reaches the result dialog, and cancel only closes it.
		cart.findViewById(R.id.order_submit_button).performClick();
		// the loading dialog shows first, then the result dialog
		assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_title) != null));
		ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShadowToast.reset();
		// Stock minus 1 alone would fit the stock, yet submitting now gives the stock toast,
		// because the earlier full-stock add is already in the cart.
		cart.findViewById(R.id.tv_number_minus).performClick();
		cart.findViewById(R.id.order_submit_button).performClick();
		assertEquals("商品库存量不足！", ShadowToast.getTextOfLatestToast());

		// the stock is the picked variant's: 红色+S has 3
		OrderActivity dress = order(Shop.detail("碎花"), R.id.btn_overview_detail_add_order);
		// Three plus clicks from 1 go to 2, then 3, and the third click shows the toast.
		pick(dress, "红色");
		pick(dress, "S");
		AppRunner.settle();
		ShadowToast.reset();
		for (int i = 0; i < 3; i++) {
			dress.findViewById(R.id.tv_number_plus).performClick();
		}
		assertEquals("3", ((TextView) dress.findViewById(R.id.tv_number_number)).getText().toString());
		assertEquals("商品库存量不足！", ShadowToast.getTextOfLatestToast());

		// 继续购物: a recommendation opens (the detail's rating row used to re-request layout forever)
		ListView list = (ListView) headphones.findViewById(R.id.overview_detail_lv);
		// The first recommendation row is built through the adapter rather than taken from the
		// list's children, and its left cover opens that product's detail.
		headphones.recommendAdapter.getView(0, null, list).findViewById(R.id.civ_commodity_item_left_cover).performClick();
		CommodityDetailActivity next = AppRunner.next(headphones);
		// 1000 ms gives the new detail screen time to load its texts.
		AppRunner.advance(1000);
		assertTrue(AppRunner.texts(next).contains("蓝牙耳机"));
	}
}
