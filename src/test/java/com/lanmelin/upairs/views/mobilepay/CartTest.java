/*
 * Exercises the shopping cart screens through PayScreens, built anew before and closed after every
 * test, whose user, main controller and helpers add products to the cart, open screens from the
 * personal tab and find rows and dialogs. The tests check that selection drives the total, that
 * checking out two sellers submits one request making two orders, that counts stay within stock
 * and a delete needs confirming, that settling needs a selection and enough stock, and that
 * pull-up pages the cart. Backend state is read back directly with AppRunner.post on the shop
 * endpoints.
 */
package com.lanmelin.upairs.views.mobilepay;

import static com.lanmelin.upairs.views.mobilepay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;

import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** The cart (from the add-to-cart dialog and the personal tab) and its checkout into orders of several sellers. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	/**
	 * Every test reaches its screens, its signed-in user and the main activity controller through
	 * this instance.
	 */
	private PayScreens run;

	@Before
	public void setUp() {
		run = new PayScreens();
	}

	@After
	public void tearDown() {
		run.close();
	}

	@Test
	public void addToCartDialogOpensTheCartWhereSelectionSetsTheTotal() {
		// Product 5 goes into the server cart first; the detail dialog then adds another product,
		// so the cart shows two rows.
		run.addToCart("5", 1);
		Activity picker = picker(R.id.btn_overview_detail_add_order);
		picker.findViewById(R.id.order_submit_button).performClick();
		assertTrue(AppRunner.waitFor(() -> dialog() != null && dialog().findViewById(R.id.alert_dialog_title) != null));
		assertEquals("成功加入购物车！", text(dialog().findViewById(R.id.alert_dialog_title)));
		dialog().findViewById(R.id.alert_dialog_ok).performClick();
		ShoppingCartListActivity cart = AppRunner.next(picker);
		// the local cart first (what this screen added), then the server's
		assertShows(cart, "手工编织围巾");
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(cart).contains("北欧陶瓷花瓶")));
		// Both rows start selected: 89.0 + 68.0 = 157.0. Unticking the product 5 row leaves 89.0
		// and clears check-all, and ticking check-all restores 157.0.
		assertEquals("￥157.0", text(cart.findViewById(R.id.shopping_cart_total)));
		row(cart, R.id.list_pull_refresh, "北欧陶瓷花瓶").findViewById(R.id.sc_commmodity_select).performClick();
		assertEquals("￥89.0", text(cart.findViewById(R.id.shopping_cart_total)));
		assertFalse(((CheckBox) cart.findViewById(R.id.checkbox_check_all)).isChecked());
		cart.findViewById(R.id.checkbox_check_all).performClick();
		assertEquals("￥157.0", text(cart.findViewById(R.id.shopping_cart_total)));
	}

	@Test
	public void cartSettlesTwoSellersIntoOneSubmitOfTwoOrders() {
		// A stored address lets the multi-order screen show a consignee, which the assertions
		// below require.
		address();
		run.addToCart("3", 2);
		run.addToCart("5", 1);
		ShoppingCartListActivity cart = run.fromPersonalTab(R.id.header_layout_one);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(cart).contains("北欧陶瓷花瓶")));
		// a device on Wi-Fi without mobile data settles as on any network
		ShadowConnectivityManager network = shadowOf((ConnectivityManager) cart.getSystemService(Context.CONNECTIVITY_SERVICE));
		// Mobile data is removed and only Wi-Fi is connected; the pay click must still not raise
		// the network_unavailable toast.
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		cart.findViewById(R.id.shopping_cart_pay).performClick();
		assertNotEquals(cart.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
		ShoppingMultiOrderActivity multi = nextOf(cart);
		// 花间小铺: 2 x 89.00 + 10 + 2 for the second piece, as buy-now charges; 木言家居: 68.00 + 15
		assertShows(multi, "订单1", "张三", "￥273.0");
		assertTrue(shows(row(multi, R.id.shopping_muti_order_listView, "花间小铺"), "￥190.0"));
		View block = row(multi, R.id.shopping_muti_order_listView, "木言家居");
		assertTrue(shows(block, "￥83.0"));
		// The memo is entered in the dialog opened from the second seller's memo layout and must
		// then show in that seller's block.
		fillDialog(block.findViewById(R.id.smo_memo_layout), R.id.custom_dialog_input, "请包装好", R.id.confirm);
		assertEquals("请包装好", text(block.findViewById(R.id.smo_memo_text)));
		multi.findViewById(R.id.shopping_cart_pay).performClick();
		ComfirmMultiPayActivity pay = nextOf(multi);
		assertEquals("订单提交成功！", ShadowToast.getTextOfLatestToast());
		assertShows(pay, "共2个订单", "￥273.0");
		// the server holds both orders, the memo in one of them, and the cart is empty
		List<?> orders = AppRunner.post("shop!orderList", "accessToken", run.user.accessToken, "pageNo", "1").data.list;
		assertEquals(2, orders.size());
		assertTrue(orders.toString().contains("请包装好"));
		assertEquals(0, AppRunner.post("shop!shopinfoList", "accessToken", run.user.accessToken, "pageNo", "1").data.list.size());
	}

	@Test
	public void cartCountsStayWithinStockAndADeleteNeedsTheConfirmUntilTheEmptyCartLeadsToTheShop() {
		// Product 11 costs 899.0: one plus makes 2 pieces, 1798.0; a second plus raises the stock
		// toast; two minus clicks stop at 1 piece, 899.0, since the count goes no lower.
		run.addToCart("11", 1);
		ShoppingCartListActivity cart = run.fromPersonalTab(R.id.header_layout_one);
		assertTrue(AppRunner.waitFor(() -> cart.page != null));
		cart.findViewById(R.id.right_corner_title).performClick();
		assertEquals("保存", text(cart.findViewById(R.id.right_corner_title)));
		View row = row(cart, R.id.list_pull_refresh, "降噪耳机");
		row.findViewById(R.id.add).performClick();
		assertTrue(AppRunner.waitFor(() -> "￥1798.0".equals(text(cart.findViewById(R.id.shopping_cart_total)))));
		row.findViewById(R.id.add).performClick();
		assertEquals("商品库存量不足！", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.clean).performClick();
		row.findViewById(R.id.clean).performClick();
		assertTrue(AppRunner.waitFor(() -> "￥899.0".equals(text(cart.findViewById(R.id.shopping_cart_total)))));
		assertEquals("1", text(row.findViewById(R.id.order_num)));
		// The backend returns the count as the string "1", and the assertion compares it in that
		// form.
		assertEquals("1", ((Map<?, ?>) AppRunner.post("shop!shopinfoList", "accessToken", run.user.accessToken,
				"pageNo", "1").data.list.get(0)).get("count"));
		row.findViewById(R.id.sc_commmodity_select).performClick();
		// In edit mode the select control asks to delete: cancel keeps the single row, confirm
		// deletes it on the server and shows the empty view.
		assertEquals("确认删除该订单吗？", text(dialog().findViewById(R.id.custom_dialog_text)));
		dialog().findViewById(R.id.cancel).performClick();
		assertEquals(1, cart.carts.size());
		row.findViewById(R.id.sc_commmodity_select).performClick();
		dialog().findViewById(R.id.confirm).performClick();
		assertTrue(AppRunner.waitFor(() -> "删除成功!".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(0, AppRunner.post("shop!shopinfoList", "accessToken", run.user.accessToken, "pageNo", "1").data.list.size());
		assertTrue(cart.findViewById(R.id.emptyview_fullscreen_layout).isShown());
		// The empty view's home button finishes the cart, and after a resume the main activity
		// shows the tab tagged commodity.
		cart.findViewById(R.id.btn_emptyview_home).performClick();
		assertTrue(cart.isFinishing());
		run.main.pause().resume();
		assertTrue(run.main.get().getSupportFragmentManager().findFragmentByTag("commodity").isVisible());
	}

	@Test
	public void settleNeedsASelectionAndEnoughStock() {
		// The cart holds 2 of product 11 and 1 of product 8; the stock error names the offending
		// row by its position, here the second.
		run.addToCart("11", 2);
		run.addToCart("8", 1);
		// another buyer takes one of the two pieces left
		String taken = order(AppRunner.post("info!registe", "email", "other" + System.nanoTime() + "@example.com",
				"password", "x", "nickName", "买家" + (System.nanoTime() % 100000000)).data.user.accessToken, "11");
		try {
			ShoppingCartListActivity cart = run.fromPersonalTab(R.id.header_layout_one);
			assertTrue(AppRunner.waitFor(() -> cart.page != null));
			// Check-all starts ticked, so the first click clears every selection and paying asks
			// for one; the second click reselects all and the stock check then fails.
			cart.findViewById(R.id.checkbox_check_all).performClick();
			cart.findViewById(R.id.shopping_cart_pay).performClick();
			assertEquals("请选择商品！", ShadowToast.getTextOfLatestToast());
			cart.findViewById(R.id.checkbox_check_all).performClick();
			cart.findViewById(R.id.shopping_cart_pay).performClick();
			assertEquals("第2条商品库存量不足！", ShadowToast.getTextOfLatestToast());
			AppRunner.settle();
			// After settle no screen has been started, so a failed stock check never leads to the
			// order screen.
			assertNull(shadowOf(cart).getNextStartedActivity());
		} finally {
			// Runs whether or not the assertions pass, so the other buyer's order does not remain
			// on the backend.
			AppRunner.post("shop!deleteorder", "orderSn", taken);
		}
	}

	@Test
	public void cartLoadsTheNextPageOnPullUpUntilTheLastPage() {
		// Eleven distinct products against a page of 10: the first load shows 10, a pull-up adds
		// the 11th, and another pull only raises the end-of-list toast.
		for (String item : new String[] {"101", "102", "103", "201", "202", "203", "3", "401", "402", "8", "9"}) {
			run.addToCart(item, 1);
		}
		ShoppingCartListActivity cart = run.fromPersonalTab(R.id.header_layout_one);
		assertTrue(AppRunner.waitFor(() -> cart.page != null));
		assertEquals(10, cart.carts.size());
		pullUp(cart.listView);
		assertTrue(AppRunner.waitFor(() -> cart.carts.size() == 11));
		pullUp(cart.listView);
		assertTrue(AppRunner.waitFor(() -> "亲，到头了！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(11, cart.carts.size());
	}
}
