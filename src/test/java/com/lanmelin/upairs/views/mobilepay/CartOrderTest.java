package com.lanmelin.upairs.views.mobilepay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.sdk.a;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.UserBean;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.views.UpairsMainActivity;
import com.lanmelin.upairs.views.commodity.CommodityDetailActivity;
import com.lanmelin.upairs.views.commodity.order.OrderActivity;
import com.lanmelin.upairs.views.mobilepay.address.AddNewAddressActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {

	private UserBean user;
	private ActivityController<UpairsMainActivity> main;

	@Before
	public void setUp() {
		user = AppRunner.signIn();
		RuntimeEnvironment.getApplication().getSharedPreferences("navigation_flag", Context.MODE_PRIVATE)
				.edit().putBoolean("navigation_flag", true).commit();
	}

	@After
	public void tearDown() {
		a.setPaid(false);
		// the user's unpaid orders give their stock back
		List<?> orders = AppRunner.post("shop!orderList", "accessToken", user.accessToken, "pageNo", "1").data.list;
		for (int i = 0; orders != null && i < orders.size(); i++) {
			AppRunner.post("shop!deleteorder", "orderSn", (String) ((Map<?, ?>) orders.get(i)).get("orderSn"));
		}
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void addToCartDialogOpensTheCartWhereSelectionSetsTheTotal() {
		addToCart("5", 1);
		OrderActivity picker = picker("3", "1", R.id.btn_overview_detail_add_order);
		picker.findViewById(R.id.order_submit_button).performClick();
		assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_title) != null));
		Dialog added = ShadowDialog.getLatestDialog();
		assertEquals("成功加入购物车！", text(added, R.id.alert_dialog_title));
		added.findViewById(R.id.alert_dialog_ok).performClick();
		ShoppingCartListActivity cart = AppRunner.next(picker);
		// the local cart first (only what this screen added), then the server's cart
		assertShows(cart, "手工编织围巾");
		assertFalse(AppRunner.texts(cart).contains("北欧陶瓷花瓶"));
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(cart).contains("北欧陶瓷花瓶")));
		assertEquals("￥157.0", text(cart, R.id.shopping_cart_total));
		row(cart, R.id.list_pull_refresh, "北欧陶瓷花瓶").findViewById(R.id.sc_commmodity_select).performClick();
		assertEquals("￥89.0", text(cart, R.id.shopping_cart_total));
		assertFalse(((CheckBox) cart.findViewById(R.id.checkbox_check_all)).isChecked());
		cart.findViewById(R.id.checkbox_check_all).performClick();
		assertEquals("￥157.0", text(cart, R.id.shopping_cart_total));
	}

	@Test
	public void buyNowAsksForTheMissingAddressThenSubmitsOneOrder() {
		OrderActivity picker = picker("3", "1", R.id.btn_overview_detail_buy);
		picker.findViewById(R.id.tv_number_plus).performClick();
		picker.findViewById(R.id.order_submit_button).performClick();
		ShoppingOrderActivity order = nextOf(picker);
		// 2 x 89.00, freight 10 + 2 for the second piece
		assertShows(order, "收货地址为空", "X2", "￥12.00", "￥190.0");
		order.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写完整的收件人信息！", ShadowToast.getTextOfLatestToast());
		order.findViewById(R.id.ll_consignee_container).performClick();
		AddNewAddressActivity add = AppRunner.next(order);
		((EditText) add.findViewById(R.id.receiver_name)).setText("李四");
		((EditText) add.findViewById(R.id.receiver_tel)).setText("13900139000");
		((EditText) add.findViewById(R.id.receiver_address_detail)).setText("北京某街2号");
		add.findViewById(R.id.header_right_button).performClick();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(order).contains("李四")));
		fillDialog(order.findViewById(R.id.ll_coupon_layout), R.id.editText, "8888", R.id.btn_yes);
		fillDialog(order.findViewById(R.id.ll_memo_layout), R.id.editText, "请包装好", R.id.btn_yes);
		order.findViewById(R.id.btn_submit).performClick();
		ConfirmPayActivity pay = nextOf(order);
		assertEquals("订单提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("￥190.0", text(pay, R.id.shopping_cart_total));
		BaseData detail = AppRunner.post("shop!orderDetail", "orderSn", pay.orderSn);
		assertEquals("李四", detail.data.shoppingOrder.consignee);
		assertEquals("请包装好", detail.data.shoppingOrder.memo);
		assertEquals("8888", detail.data.shoppingOrder.coupons);
		assertEquals("190.00", detail.data.shoppingOrder.price);
	}

	@Test
	public void cartSettlesTwoSellersIntoOneSubmitOfTwoOrders() {
		address();
		addToCart("3", 2);
		addToCart("5", 1);
		ShoppingCartListActivity cart = this.<ShoppingCartListActivity>fromPersonalTab(R.id.header_layout_one).get();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(cart).contains("北欧陶瓷花瓶")));
		cart.findViewById(R.id.shopping_cart_pay).performClick();
		ShoppingMultiOrderActivity multi = nextOf(cart);
		// 花间小铺: 2 x 89.00 + 10; 木言家居: 68.00 + 15
		assertShows(multi, "订单1", "张三", "花间小铺", "￥188.0", "￥271.0");
		View block = row(multi, R.id.shopping_muti_order_listView, "木言家居");
		fillDialog(block.findViewById(R.id.smo_memo_layout), R.id.custom_dialog_input, "请包装好", R.id.confirm);
		assertEquals("请包装好", text(block, R.id.smo_memo_text));
		multi.findViewById(R.id.shopping_cart_pay).performClick();
		ComfirmMultiPayActivity pay = nextOf(multi);
		assertEquals("订单提交成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRunner.texts(pay).contains("共2个订单"));
		assertEquals("￥271.0", text(pay, R.id.shopping_cart_total));
		// the server holds both orders and the cart is empty
		List<?> orders = AppRunner.post("shop!orderList", "accessToken", user.accessToken, "pageNo", "1").data.list;
		assertEquals(2, orders.size());
		assertTrue(orders.toString().contains("请包装好"));
		assertNull(AppRunner.post("shop!shopinfoList", "accessToken", user.accessToken, "pageNo", "1").data.list);
	}

	@Test
	public void payStaysUnpaidUntilPaidThenTheSuccessDialogOpensTheOrderDetail() {
		ComfirmMultiPayActivity pay = checkout("8", 2);
		pay.findViewById(R.id.shopping_cart_comfirm_button).performClick();
		AppRunner.settle();
		assertFalse(ShadowDialog.getLatestDialog() instanceof com.lanmelin.upairs.widget.CustomDialog);
		assertFalse(pay.isFinishing());
		assertEquals("0", AppRunner.post("shop!orderDetail", "orderSn", pay.orderSn).data.shoppingOrder.paymentStatus);

		a.setPaid(true);
		pay.findViewById(R.id.shopping_cart_comfirm_button).performClick();
		assertTrue(AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof com.lanmelin.upairs.widget.CustomDialog));
		assertTrue(a.lastPayInfo().contains("total_fee=\"59.80\""));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
		assertTrue(pay.isFinishing());
		OrderDetailActivity detail = AppRunner.next(pay);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("No." + pay.orderSn)));
		assertTrue(AppRunner.texts(detail).contains("手机支架"));
	}

	@Test
	public void ordersFromThePersonalTabOpenADetailWhoseCancelReloadsTheList() {
		String first = order("9", 1);
		String second = order("8", 1);
		ActivityController<OrderListActivity> listScreen = fromPersonalTab(R.id.header_layout_two);
		OrderListActivity list = listScreen.get();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains(second)));
		View row = row(list, R.id.order_listview, first);
		assertTrue(shows(row, "待付款") && shows(row, "￥39.00") && shows(row, "极客数码"));
		row.performClick();
		OrderDetailActivity detail = AppRunner.next(list);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("剩余付款时间：")));
		detail.findViewById(R.id.cancel_button).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals("确定取消该订单吗？", text(ask, R.id.tip_message));
		ask.findViewById(R.id.confirm_btn).performClick();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("已取消")));
		assertEquals("订单取消成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(AppRunner.texts(detail).contains("剩余付款时间："));
		// back on the list, it reloads
		listScreen.pause().resume();
		assertTrue(AppRunner.waitFor(() -> shows(row(list, R.id.order_listview, first), "已取消")));
		assertTrue(shows(row(list, R.id.order_listview, second), "待付款"));
	}

	// ---------------------------------------------------------------- helpers

	private void addToCart(String item, int quantity) {
		assertEquals("success", AppRunner.post("shop!addtocart", "accessToken", user.accessToken,
				"productId", item, "quantity", String.valueOf(quantity)).status);
	}

	private static void address() {
		ContentValues values = new ContentValues();
		values.put("customer_name", "张三");
		values.put("customer_tel", "13800138000");
		values.put("customer_address", "上海市某路1号");
		values.put("date", (int) (System.currentTimeMillis() / 1000));
		values.put("is_default", 1);
		RuntimeEnvironment.getApplication().getContentResolver().insert(AddressContract.CONTENT_URI, values);
	}

	/** An unpaid order of the user, sent to the stand-in directly; returns its orderSn. */
	private String order(String item, int quantity) {
		String orders = "{\"list\":[{\"member\":\"" + user.accessToken + "\",\"businessMember\":\"102\","
				+ "\"consignee\":\"张三\",\"address\":\"上海市某路1号\",\"phone\":\"13800138000\",\"freight\":\"0.00\","
				+ "\"orderItems\":[{\"sn\":\"" + item + "\",\"quantity\":\"" + quantity + "\"}]}]}";
		return AppRunner.post("main!submitOrder", "orders", orders).data.orderSn;
	}

	/** The spec picker of a product, opened by the detail screen's button. */
	private static OrderActivity picker(String id, String type, int button) {
		Activity detail = AppRunner.launch(new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class)
				.putExtra("id", id).putExtra("type", type));
		assertTrue(AppRunner.waitFor(() -> {
			detail.findViewById(button).performClick();
			return shadowOf(detail).peekNextStartedActivity() != null;
		}));
		return AppRunner.next(detail);
	}

	/** The main screen's personal tab, then its header button. */
	private <T extends Activity> ActivityController<T> fromPersonalTab(int button) {
		main = Robolectric.buildActivity(UpairsMainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UpairsMainActivity.class)).setup();
		main.get().findViewById(R.id.personal_tab).performClick();
		AppRunner.waitFor(() -> main.get().findViewById(button) != null);
		main.get().findViewById(button).performClick();
		Intent started = shadowOf(main.get()).getNextStartedActivity();
		try {
			@SuppressWarnings("unchecked")
			Class<T> type = (Class<T>) Class.forName(started.getComponent().getClassName());
			return Robolectric.buildActivity(type, started).setup();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A single-item cart checked out through the personal tab's cart, up to the pay screen. */
	private ComfirmMultiPayActivity checkout(String item, int quantity) {
		address();
		addToCart(item, quantity);
		ShoppingCartListActivity cart = this.<ShoppingCartListActivity>fromPersonalTab(R.id.header_layout_one).get();
		assertTrue(AppRunner.waitFor(() -> cart.page != null));
		cart.findViewById(R.id.shopping_cart_pay).performClick();
		ShoppingMultiOrderActivity multi = nextOf(cart);
		multi.findViewById(R.id.shopping_cart_pay).performClick();
		return nextOf(multi);
	}

	private static <T extends Activity> T nextOf(Activity from) {
		assertTrue(AppRunner.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		return AppRunner.next(from);
	}

	/** Opens a text dialog with the opener, types the value and confirms. */
	private static void fillDialog(View opener, int input, String value, int confirm) {
		opener.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(input)).setText(value);
		dialog.findViewById(confirm).performClick();
	}

	/** The row of a (pull-to-refresh) list that shows the text, scrolled into view. */
	private static View row(Activity activity, int list, String text) {
		View view = activity.findViewById(list);
		ListView listView = view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
		for (int position = 0; position < listView.getCount(); position++) {
			listView.setSelection(position);
			AppRunner.advance(50);
			for (int i = 0; i < listView.getChildCount(); i++) {
				if (shows(listView.getChildAt(i), text)) {
					return listView.getChildAt(i);
				}
			}
		}
		throw new AssertionError("no row shows " + text + ": " + AppRunner.texts(activity));
	}

	private static void assertShows(Activity activity, String... texts) {
		List<String> shown = AppRunner.texts(activity);
		for (String text : texts) {
			assertTrue(text + " not in " + shown, shown.contains(text));
		}
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
