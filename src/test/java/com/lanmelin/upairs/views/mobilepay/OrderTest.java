/*
 * Covers buying one product, paying, and the order list and detail screens through PayScreens,
 * built before and closed after every test. Payment goes through AliPay, which reports unpaid
 * until a test calls AliPay.setPaid(true); a paid result brings up a CustomDialog whose OK button
 * opens the order detail. Addresses live in the content provider at AddressContract.CONTENT_URI,
 * and screens observing it must unregister on destroy, which addressObservers checks. Backend
 * effects are read back with shop!orderDetail.
 */
package com.lanmelin.upairs.views.mobilepay;

import static com.lanmelin.upairs.views.mobilepay.PayScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.view.View;
import android.widget.EditText;

import com.alipay.android.app.sdk.AliPay;
import com.lanmelin.upairs.AppRunner;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.views.mobilepay.address.AddNewAddressActivity;
import com.lanmelin.upairs.views.mobilepay.address.AddressListActivity;
import com.lanmelin.upairs.widget.CustomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

import java.util.Collection;

/** Buying one product, paying (unpaid unless a test pays), and the orders list with its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

	private PayScreens run;

	@Before
	public void setUp() {
		run = new PayScreens();
	}

	@After
	public void tearDown() {
		run.close();
	}

	/** Opens the order list from the personal tab and the detail of order {@code sn} from its row. */
	private OrderDetailActivity detailFromList(String sn) {
		OrderListActivity list = run.fromPersonalTab(R.id.header_layout_two);
		// The list loads asynchronously, so the row is looked up only after its text appears.
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains(sn)));
		row(list, R.id.order_listview, sn).performClick();
		return AppRunner.next(list);
	}

	@Test
	public void buyNowAsksForTheMissingAddressThenSubmitsOneOrder() {
		// With no saved address, the order screen shows the empty-address label and refuses submit
		// with a toast until the consignee is filled in.
		Activity picker = picker(R.id.btn_overview_detail_buy);
		picker.findViewById(R.id.tv_number_plus).performClick();
		picker.findViewById(R.id.order_submit_button).performClick();
		ShoppingOrderActivity order = nextOf(picker);
		// 2 x 89.00, freight 10 + 2 for the second piece
		assertShows(order, "收货地址为空", "X2", "￥12.00", "￥190.0");
		order.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填写完整的收件人信息！", ShadowToast.getTextOfLatestToast());
		// Without an address the consignee area opens AddNewAddressActivity; saving from its
		// header button returns the new consignee to the order screen.
		order.findViewById(R.id.ll_consignee_container).performClick();
		AddNewAddressActivity add = AppRunner.next(order);
		((EditText) add.findViewById(R.id.receiver_name)).setText("李四");
		((EditText) add.findViewById(R.id.receiver_tel)).setText("13900139000");
		((EditText) add.findViewById(R.id.receiver_address_detail)).setText("北京某街2号");
		add.findViewById(R.id.header_right_button).performClick();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(order).contains("李四")));
		// with an address, the consignee opens the address list, which shows it
		order.findViewById(R.id.ll_consignee_container).performClick();
		AddressListActivity addresses = AppRunner.next(order);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(addresses).contains("李四")));
		// The coupon and memo dialogs share the editText and btn_yes ids; both values must reach
		// the server's order record.
		fillDialog(order.findViewById(R.id.ll_coupon_layout), R.id.editText, "8888", R.id.btn_yes);
		fillDialog(order.findViewById(R.id.ll_memo_layout), R.id.editText, "请包装好", R.id.btn_yes);
		order.findViewById(R.id.btn_submit).performClick();
		ConfirmPayActivity pay = nextOf(order);
		assertEquals("订单提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("￥190.0", text(pay.findViewById(R.id.shopping_cart_total)));
		// Reading the order back joins consignee, address, coupon, memo and price into one string;
		// the price comes back as 190.00, 178.00 plus 12.00 freight.
		ShoppingOrderBean sent = AppRunner.post("shop!orderDetail", "orderSn", pay.orderSn).data.shoppingOrder;
		assertEquals("李四 北京某街2号 8888 请包装好 190.00",
				sent.consignee + " " + sent.address + " " + sent.coupons + " " + sent.memo + " " + sent.price);
		// paid: the success dialog leads to the order's detail
		AliPay.setPaid(true);
		pay.findViewById(R.id.shopping_cart_comfirm_button).performClick();
		assertTrue(AppRunner.waitFor(() -> dialog() instanceof CustomDialog));
		dialog().findViewById(R.id.tv_ok).performClick();
		OrderDetailActivity detail = AppRunner.next(pay);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("No." + pay.orderSn)));
		// closed, the order and address screens no longer follow address changes
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(order);
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(addresses);
		// Once both screens are destroyed no observer remains on the address uri; one left behind
		// would keep a destroyed screen receiving changes.
		assertTrue(addressObservers().isEmpty());
	}

	@Test
	public void theAddressListTakesAnotherAddressAfterTheCurrentOneScrolledAway() {
		// Twelve addresses are inserted with date 0 to 11 and only the last as default; the phone
		// ends with i % 10, so numbers 10 and 11 reuse digits 0 and 1.
		for (int i = 0; i < 12; i++) {
			ContentValues values = new ContentValues();
			values.put("customer_name", "收件人" + i);
			values.put("customer_tel", "1380013800" + i % 10);
			values.put("customer_address", "上海市某路" + i + "号");
			values.put("is_default", i == 11 ? 1 : 0);
			values.put("date", i);
			RuntimeEnvironment.getApplication().getContentResolver().insert(AddressContract.CONTENT_URI, values);
		}
		Activity picker = picker(R.id.btn_overview_detail_buy);
		picker.findViewById(R.id.order_submit_button).performClick();
		ShoppingOrderActivity order = nextOf(picker);
		order.findViewById(R.id.ll_consignee_container).performClick();
		AddressListActivity addresses = AppRunner.next(order);
		// the current address (收件人11) heads the list; the oldest is at its far end
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(addresses).contains("收件人11")));
		// Picking the oldest address finishes the list and returns it under selected_address in
		// the result intent.
		row(addresses, R.id.address_list, "收件人0").performClick();
		assertTrue(addresses.isFinishing());
		assertEquals("收件人0", ((AddressBean) shadowOf(addresses).getResultIntent().getSerializableExtra("selected_address")).name);
	}

	/**
	 * Uses Robolectric's shadow content resolver to list the observers registered on the address
	 * uri.
	 */
	private static Collection<ContentObserver> addressObservers() {
		return shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(AddressContract.CONTENT_URI);
	}

	@Test
	public void payStaysUnpaidUntilPaidThenTheSuccessDialogOpensTheOrderDetail() {
		address();
		run.addToCart("8", 2);
		ShoppingCartListActivity cart = run.fromPersonalTab(R.id.header_layout_one);
		assertTrue(AppRunner.waitFor(() -> cart.page != null));
		cart.findViewById(R.id.shopping_cart_pay).performClick();
		ShoppingMultiOrderActivity multi = nextOf(cart);
		multi.findViewById(R.id.shopping_cart_pay).performClick();
		ComfirmMultiPayActivity pay = nextOf(multi);
		pay.findViewById(R.id.shopping_cart_comfirm_button).performClick();
		AppRunner.settle();
		assertFalse(dialog() instanceof CustomDialog);
		assertFalse(pay.isFinishing());
		assertEquals("0", AppRunner.post("shop!orderDetail", "orderSn", pay.orderSn).data.shoppingOrder.paymentStatus);
		AliPay.setPaid(true);
		pay.findViewById(R.id.shopping_cart_comfirm_button).performClick();
		assertTrue(AppRunner.waitFor(() -> dialog() instanceof CustomDialog));
		// The pay info quotes the total with two decimals, as total_fee="59.80".
		assertTrue(AliPay.lastPayInfo().contains("total_fee=\"59.80\""));
		dialog().findViewById(R.id.tv_ok).performClick();
		assertTrue(pay.isFinishing());
		OrderDetailActivity detail = AppRunner.next(pay);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("No." + pay.orderSn)));
		assertShows(detail, "待付款", "手机支架", "X2", "￥59.80");
		// Only the multi-order screen is destroyed here, and that alone must leave no address
		// observer.
		ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(multi);
		assertTrue(addressObservers().isEmpty());
	}

	@Test
	public void ordersFromThePersonalTabOpenADetailWhoseCancelReloadsTheList() {
		// Two unpaid orders are made on the server; waiting for the second order's number means
		// the list has loaded before the first row is checked.
		String first = run.order("9");
		String second = run.order("8");
		OrderListActivity list = run.fromPersonalTab(R.id.header_layout_two);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list).contains(second)));
		View row = row(list, R.id.order_listview, first);
		assertTrue(shows(row, "待付款") && shows(row, "￥39.00") && shows(row, "极客数码"));
		row.performClick();
		OrderDetailActivity detail = AppRunner.next(list);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("剩余付款时间：")));
		// Cancelling needs the confirm dialog; afterwards the detail shows the cancelled status
		// and drops the remaining payment time line.
		detail.findViewById(R.id.cancel_button).performClick();
		assertEquals("确定取消该订单吗？", text(dialog().findViewById(R.id.tip_message)));
		dialog().findViewById(R.id.confirm_btn).performClick();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("已取消")));
		assertEquals("订单取消成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(AppRunner.texts(detail).contains("剩余付款时间："));
		// back on the list, it reloads
		run.opened.pause().resume();
		assertTrue(AppRunner.waitFor(() -> shows(row(list, R.id.order_listview, first), "已取消")));
		assertTrue(shows(row(list, R.id.order_listview, second), "待付款"));
	}

	@Test
	public void aPaidAndShippedOrderIsReceivedFromItsDetail() {
		String sn = run.order("8");
		// The backend marks the order paid and shipped directly, so the detail opens in the
		// awaiting-receipt state.
		AppRunner.backend().payAndShip(sn);
		OrderDetailActivity detail = detailFromList(sn);
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("待收货")));
		detail.findViewById(R.id.action_button).performClick();
		assertEquals("确定收货吗？", text(dialog().findViewById(R.id.tip_message)));
		dialog().findViewById(R.id.confirm_btn).performClick();
		assertTrue(AppRunner.waitFor(() -> AppRunner.texts(detail).contains("待评价")));
		assertEquals("确认收货成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("去评价", text(detail.findViewById(R.id.action_button)));
		// a received order awaiting review is not asked to be received again
		Dialog receipt = dialog();
		detail.findViewById(R.id.action_button).performClick();
		assertEquals(receipt, dialog());
	}

	@Test
	public void payingFromTheOrderDetailReloadsItAndTheOrderList() {
		String sn = run.order("8");
		OrderDetailActivity detail = detailFromList(sn);
		AliPay.setPaid(true);
		detail.findViewById(R.id.action_button).performClick();
		assertTrue(AppRunner.waitFor(() -> dialog() instanceof CustomDialog));
		// The subject lists the product name followed by a semicolon.
		assertTrue(AliPay.lastPayInfo().contains("subject=\"手机支架;\""));
		UpairsApplication app = (UpairsApplication) RuntimeEnvironment.getApplication();
		// isDebugMode is true before OK is clicked and must turn false after the opened screen
		// resumes.
		assertTrue(app.isDebugMode);
		ShoppingOrderBean shown = detail.order;
		dialog().findViewById(R.id.tv_ok).performClick();
		// OK replaces detail.order with a new object for the same orderSn, shown by reference
		// inequality.
		assertTrue(AppRunner.waitFor(() -> detail.order != shown && sn.equals(detail.order.orderSn)));
		run.opened.pause().resume();
		assertTrue(AppRunner.waitFor(() -> !app.isDebugMode));
	}
}
