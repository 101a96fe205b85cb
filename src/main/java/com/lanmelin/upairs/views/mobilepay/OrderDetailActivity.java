/*
 * Shows one shopping order and drives its follow-up actions. The order either comes serialized in
 * the intent and is shown at once, or comes as a serial number that loadOrder fetches, with
 * OrderDetailLoadListener and OrderDetailLoadErrorListener taking the reply. showStatus maps the
 * order, payment and shipping codes to a label, the buttons to keep and, for unpaid orders, a
 * two-hour payment countdown. The action button either pays through an OrderDetailAlipayThread or
 * confirms receipt after a dialog, and the cancel button cancels after a dialog; a successful
 * receipt reloads the order.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean;
import com.lanmelin.upairs.bean.order.ShoppingOrderBean.Product;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.DisplayUtils;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.payment.PaymentHelper;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;
import com.lanmelin.upairs.widget.CustomDialog;
import com.lanmelin.upairs.widget.ShoppingMultiOrderCommodityItem;

import java.util.Calendar;
import java.util.HashMap;

/**
 * 订单详情类
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;

	private TextView cancelButton;
	private TextView statusText;
	private LinearLayout cancelLayout;
	private TextView actionButton;
	TextView receiptText;

	private LinearLayout userLayout;
	private TextView nicknameText;
	private TextView orderSnText;

	private TextView consigneeText;
	private TextView phoneText;
	private TextView addressText;

	private LinearLayout productContainer;

	private TextView invoiceText;
	private TextView memoText;

	private TextView feeText;
	private TextView priceText;

	/**
	 * Null when the intent gave only orderSn, which is why onClick checks it before each order
	 * action.
	 */
	ShoppingOrderBean order;
	/**
	 * Set only when the intent carries no order; cancelOrder falls back to it while order is null.
	 */
	String orderSn;
	/**
	 * Replaced each time an unpaid order is shown, and showStatus and onDestroy cancel the
	 * previous one.
	 */
	private OrderCountdownTimer countdown;
	/**
	 * Created in initData, and it must exist before loadOrder's callers, cancelOrder or
	 * confirmReceipt show it.
	 */
	LoadingHelper loadingDialog;

	@SuppressLint("HandlerLeak")
	Handler handler = new OrderDetailPayHandler(this);

	/**
	 * The order must have user and listPro set. Every part of the screen is rewritten, so a second
	 * call after a reload replaces the old content.
	 */
	void showOrder(ShoppingOrderBean order) {
		showStatus(order);
		nicknameText.setText(order.user.nickName);
		orderSnText.setText("No." + order.orderSn);
		showAddress(order);
		showProducts(order);

		// Always shows "无"; no invoice field of the order is read.
		invoiceText.setText("无");

		// A null memo and an empty memo both show "无".
		if (order.memo == null) {
			memoText.setText("无");
		} else {
			memoText.setText(order.memo.equals("") ? "无" : order.memo);
		}

		feeText.setText("￥" + order.fee);
		priceText.setText("￥" + order.price);
	}

	/**
	 * Posts the serial number to ORDER_DETAIL, and the reply goes to the listeners built below,
	 * which receive this activity. Callers show loadingDialog before calling.
	 */
	void loadOrder(String orderSn) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderSn", orderSn);

		ApiRequest<BaseData> loader = new ApiRequest<BaseData>(this, false);
		loader.send(URLs.ORDER_DETAIL, params, BaseData.class, null, createLoadSuccessListener(), createLoadErrorListener());
	}

	private void showStatus(ShoppingOrderBean order) {
		// A reloaded order (for example after a cancel) stops the countdown of the one shown before.
		if (countdown != null) {
			countdown.cancel();
		}
		// orderStatus "0" hides every action, "1" splits on payment and, within paid ("2"), on
		// shipping, "2" offers review, and "3" is cancelled. Codes not listed here leave the label
		// and buttons as they were.
		if (order.orderStatus.equals("0")) {
			statusText.setText("未确认");
			cancelButton.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
		} else if (order.orderStatus.equals("1")) {
			if (order.paymentStatus.equals("0")) {
				statusText.setText("待付款");
				Calendar calendar = Calendar.getInstance();
				long currentTime = calendar.getTimeInMillis();
				// Remaining time is order.date, read as epoch milliseconds, plus two hours minus
				// now, with one tick per second. An order made 30 minutes ago gives 7,200,000 −
				// 1,800,000 = 5,400,000 ms.
				countdown = new OrderCountdownTimer(this, Long.valueOf(order.date) + 2 * 60 * 60 * 1000 - currentTime, 1000);
				countdown.start();

				cancelButton.setText(R.string.cancel_order);
				// Passes 13 through DisplayUtils.dipToPx and then pxToSp, because setTextSize
				// reads its argument in sp.
				cancelButton.setTextSize(DisplayUtils.pxToSp(this, DisplayUtils.dipToPx(this, 13f)));
				cancelButton.setTextColor(getResources().getColor(R.color.yellow));
				cancelButton.setBackgroundResource(R.drawable.bg_item);

				actionButton.setText("去支付");
			} else if (order.paymentStatus.equals("2")) {
				if (order.shippingStatus.equals("0")) {
					statusText.setText("待发货");
					cancelButton.setVisibility(View.GONE);
					cancelLayout.setVisibility(View.GONE);
					actionButton.setVisibility(View.GONE);
				} else if (order.shippingStatus.equals("2")) {
					statusText.setText("待收货");
					cancelButton.setVisibility(View.GONE);
					cancelLayout.setVisibility(View.GONE);
					// actionButton stays visible here and in the review state, and onClick opens
					// the receipt dialog only for this state.
					actionButton.setText("去收货");
				}
			}
		} else if (order.orderStatus.equals("2")) {
			statusText.setText("待评价");
			cancelButton.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
			actionButton.setText("去评价");
		} else if (order.orderStatus.equals("3")) {
			statusText.setText("已取消");
			cancelButton.setVisibility(View.GONE);
			cancelLayout.setVisibility(View.GONE);
			actionButton.setVisibility(View.GONE);
		}
	}

	private void showAddress(ShoppingOrderBean order) {
		consigneeText.setText(order.consignee);
		addressText.setText(order.address);
		phoneText.setText(order.phone);
	}

	@SuppressLint("ShowToast")
	private Response.Listener<BaseData> createLoadSuccessListener() {
		return new OrderDetailLoadListener(this);
	}

	private void showProducts(ShoppingOrderBean order) {
		// Clears the earlier rows so a reload does not duplicate products, then adds one item view
		// per entry of listPro, in list order.
		productContainer.removeAllViews();
		for (int i = 0; i < order.listPro.size(); i++) {
			ShoppingMultiOrderCommodityItem commidityItem = new ShoppingMultiOrderCommodityItem(this);
			Product product = order.listPro.get(i);
			commidityItem.setCover(product.cover);
			commidityItem.setTitle(product.title);
			commidityItem.setStyle(product.style);
			commidityItem.setPrice(product.price);
			commidityItem.setCount(product.quantity);
			productContainer.addView(commidityItem);
		}
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener createLoadErrorListener() {
		return new OrderDetailLoadErrorListener(this);
	}

	/**
	 * Reuses the shared dialog layout with the cancel message; OrderCancelConfirmListener receives
	 * both this activity and the dialog.
	 */
	private void showCancelDialog() {
		CustomDialog dialog = new CustomDialog(this, R.style.dialog, R.layout.cancel_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

		TextView tipMessage = (TextView) dialog.findViewById(R.id.tip_message);
		tipMessage.setText("确定取消该订单吗？");
		dialog.findViewById(R.id.confirm_btn).setOnClickListener(new OrderCancelConfirmListener(this, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogDismissClickListener(this, dialog));

	}

	/**
	 * Sends the serial number of the shown order, or the intent's orderSn when no order is shown
	 * yet, to ORDER_CANCEL. The loading dialog is shown before the request goes out.
	 */
	final void cancelOrder() {
		loadingDialog.show();
		loadingDialog.showMessage("正在取消该订单，请稍候...");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderSn", order != null ? order.orderSn : orderSn);

		ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, false);
		request.send(URLs.ORDER_CANCEL, params, BaseData.class, null, createCancelSuccessListener(), createCancelErrorListener());
	}

	@SuppressLint("ShowToast")
	private Response.Listener<BaseData> createCancelSuccessListener() {
		return new OrderCancelSuccessListener(this);
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener createCancelErrorListener() {
		return new OrderCancelErrorListener(this);
	}

	/**
	 * Uses the same layout as the cancel dialog with a receipt message; the confirm button goes to
	 * OrderReceiptConfirmListener.
	 */
	private void showReceiptDialog() {
		CustomDialog dialog = new CustomDialog(this, R.style.dialog, R.layout.cancel_dialog_layout);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();

		TextView tipMessage = (TextView) dialog.findViewById(R.id.tip_message);
		tipMessage.setText("确定收货吗？");
		dialog.findViewById(R.id.confirm_btn).setOnClickListener(new OrderReceiptConfirmListener(this, dialog));
		dialog.findViewById(R.id.cancel_btn).setOnClickListener(new DialogCloseClickListener(this, dialog));
	}

	/**
	 * Needs a shown order because order.orderSn is read, and showReceiptDialog is opened only
	 * after onClick's null check.
	 */
	final void confirmReceipt() {
		loadingDialog.show();
		loadingDialog.showMessage("正在确认收货，请稍候...");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("orderSn", order.orderSn);
		// Unlike loadOrder and cancelOrder, this request carries the access token.
		params.put("accessToken", UserSession.getInstance().getUserInfo(true));

		ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, false);
		request.send(URLs.ORDER_RECEIPT, params, BaseData.class, null, new Response.Listener<BaseData>() {
			@Override
			public void onResponse(BaseData baseData) {
				loadingDialog.dismiss();
				// A reply whose status is not "success" only dismisses the loading dialog and
				// shows no message.
				if (baseData.status.equals("success")) {
					((UpairsApplication) getApplicationContext()).isDebugMode = true;
					Toast.makeText(OrderDetailActivity.this, "确认收货成功！", 300).show();
					// The dialog is shown again for the reload, and loadOrder's listeners receive
					// the refreshed order.
					loadingDialog.show();
					loadingDialog.showMessage("正在刷新订单信息，请稍候...");
					loadOrder(order.orderSn);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				loadingDialog.dismiss();
				Toast.makeText(OrderDetailActivity.this, "确认收货失败，请稍后再试！", 300).show();
			}
		});
	}

	private void startPayment() {
		// Each title is followed by ";", the last one too, so titles "Tea" and "Cup" give
		// "Tea;Cup;".
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < order.listPro.size(); i++) {
			stringBuffer.append(order.listPro.get(i).title + ";");
		}

		// The subject is the joined titles. From 256 characters on, the first 252 plus "..." give
		// 255.
		String subject = stringBuffer.toString();
		if (stringBuffer.length() >= 256) {
			String subjectTemp = stringBuffer.substring(0, 252).toString();
			subject = subjectTemp + "...";
		}

		String notifyURL = "http://www.mall.example/payment/notify/client/async/" + order.paymentSn + ".jhtml";
		// order.price is a string parsed here, and a non-numeric price makes Float.valueOf throw
		// before any thread starts.
		String payInfo = PaymentHelper.getInstance().buildPayInfo(subject, null, Float.valueOf(order.price).floatValue(), notifyURL, null);
		new OrderDetailAlipayThread(this, payInfo).start();
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		actionButton.setOnClickListener(this);
		userLayout.setOnClickListener(this);
	}

	/**
	 * loadingDialog is created before either branch can show it. An intent with neither extra
	 * leaves the screen unfilled and sends no request.
	 */
	public void initData() {
		loadingDialog = new LoadingHelper(this);
		titleText.setText(R.string.order_detail);

		order = (ShoppingOrderBean) getIntent().getSerializableExtra("order");
		if (order != null) {
			showOrder(order);
		} else {
			orderSn = getIntent().getStringExtra("orderSn");
			if (orderSn != null) {
				loadingDialog.show();
				loadingDialog.showMessage("正在加载订单信息，请稍候...");
				loadOrder(orderSn);
			}
		}
	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);

		cancelButton = (TextView) findViewById(R.id.cancel_button);
		statusText = (TextView) findViewById(R.id.order_status_text);
		cancelLayout = (LinearLayout) findViewById(R.id.backbroud_bar);
		receiptText = (TextView) findViewById(R.id.order_status_receipt);
		actionButton = (TextView) findViewById(R.id.action_button);

		userLayout = (LinearLayout) findViewById(R.id.user_layout);
		nicknameText = (TextView) findViewById(R.id.user_nickname);
		orderSnText = (TextView) findViewById(R.id.order_sn);

		consigneeText = (TextView) findViewById(R.id.consignee);
		phoneText = (TextView) findViewById(R.id.telephone_text);
		addressText = (TextView) findViewById(R.id.address_text);

		productContainer = (LinearLayout) findViewById(R.id.product_container);

		invoiceText = (TextView) findViewById(R.id.invoice_text);
		memoText = (TextView) findViewById(R.id.memo_text);

		feeText = (TextView) findViewById(R.id.fee_text);
		priceText = (TextView) findViewById(R.id.price_text);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_into, R.anim.slide_right_out);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.cancel_button:
			if (order == null) {
				Toast.makeText(this, "暂无数据，请稍后再试！", 300).show();
			} else {
				showCancelDialog();
			}
			break;
		case R.id.user_layout:
			if (order == null) {
				Toast.makeText(this, "暂无数据，请稍后再试！", 300).show();
			} else {
				// Opens the seller's profile with the order's user object and the slide-left
				// animation.
				intent = new Intent(this, UserDetailActivity.class);
				intent.putExtra("user", order.user);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_into, R.anim.slide_left_out);
			}
			break;
		case R.id.action_button:
			if (order == null) {
				Toast.makeText(this, "暂无数据，请稍后再试！", 300).show();
				return;
			}
			// Unpaid orders go to payment, and paid and shipped orders ("2"/"2") still open
			// (orderStatus "1") ask to confirm receipt. Other states, received orders awaiting
			// review included, do nothing.
			if (order.paymentStatus.equals("0")) {
				startPayment();
			} else {
				if (order.orderStatus.equals("1") && order.paymentStatus.equals("2") && order.shippingStatus.equals("2")) {
					showReceiptDialog();
				}
			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The payment countdown of an unpaid order stops with the screen.
		if (countdown != null) {
			countdown.cancel();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_order_detail_activity);
		// findViews must precede initData, which fills the views straight away when the intent
		// carries an order.
		findViews();
		initData();
		setListeners();
	}

}
