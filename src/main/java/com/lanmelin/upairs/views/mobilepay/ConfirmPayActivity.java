/*
 * Confirms payment for a single commodity. initData reads the commodity, quantity, formatted total
 * and the order and payment serial numbers from the launching intent, then shows the seller
 * nickname, the quantity and the total. Tapping the pay button builds pay info from the commodity
 * title and content, the total and a notify URL that ends in the payment serial number, then
 * starts a ConfirmPayAlipayThread with it. onCreate binds the views before filling them and
 * attaching listeners.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.utils.payment.PaymentHelper;
import com.lanmelin.upairs.views.BaseActivity;

/**
 * 正常订单确认支付类
 */
public class ConfirmPayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;

	private ImageView checkBox;
	private TextView nicknameText;
	private TextView priceText;
	private TextView countText;
	private TextView totalText;
	private Button payButton;

	private Commodity commodity;
	/**
	 * This default lasts only until initData overwrites it with the intent extra, which is null
	 * when absent.
	 */
	private String commodityCount = "1";
	/**
	 * Taken as sent in the "formatTotal" extra, not computed here; a missing extra leaves -1,
	 * shown as "￥-1.0".
	 */
	private float total = 0f;
	private String paymentSn;// 交易编号
	String orderSn;

	@SuppressLint("HandlerLeak")
	Handler handler = new ConfirmPayHandler(this);

	private void startPayment() {
		String notifyURL = "http://www.mall.example/payment/notify/client/async/" + paymentSn + ".jhtml";
		// Needs the commodity set by initData; its title and content become the payment subject
		// and body.
		String payInfo = PaymentHelper.getInstance().buildPayInfo(commodity.title, commodity.content, total, notifyURL, null);
		new ConfirmPayAlipayThread(this, payInfo).start();
	}

	public void setListeners() {
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	public void initData() {
		titleText.setText(R.string.comfirm_order);
		payButton.setText("去支付");
		backButton.setImageResource(R.drawable.fanhui);
		backButton.setVisibility(View.VISIBLE);

		checkBox.setSelected(true);

		commodity = (Commodity) getIntent().getSerializableExtra("commodity");
		commodityCount = getIntent().getStringExtra("commidityCount");
		total = getIntent().getFloatExtra("formatTotal", -1);
		orderSn = getIntent().getStringExtra("orderSn");
		paymentSn = getIntent().getStringExtra("paymentSn");

		// The intent must carry a commodity whose user is set, because both are dereferenced here.
		nicknameText.setText(commodity.user.nickName);
		countText.setText(commodityCount);
		// Price and total both show the same figure, the order total, not a unit price.
		priceText.setText("￥" + total);
		totalText.setText("￥" + total);
	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);

		checkBox = (ImageView) findViewById(R.id.commidity_checkbox);
		nicknameText = (TextView) findViewById(R.id.user_nickname);
		countText = (TextView) findViewById(R.id.commodity_quantity);
		priceText = (TextView) findViewById(R.id.commodity_price);
		totalText = (TextView) findViewById(R.id.shopping_cart_total);
		payButton = (Button) findViewById(R.id.shopping_cart_comfirm_button);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_into, R.anim.slide_right_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			onBackPressed();
			break;
		case R.id.shopping_cart_comfirm_button:
			startPayment();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// findViews runs before initData, which writes into the views it binds.
		setContentView(R.layout.confirm_pat_activity);
		findViews();
		initData();
		setListeners();
	}
}
