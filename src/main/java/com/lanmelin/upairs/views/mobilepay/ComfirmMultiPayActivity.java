/*
 * Confirms payment for several orders at once. It reads a list of cart categories and the order
 * and payment serial numbers from the launching intent, lists the categories under a header row,
 * and shows their summed total. onCreate binds the views, fills them and then attaches listeners,
 * in that order because the later steps use the view fields. Tapping the pay button builds pay
 * info from the total and a notify URL that ends in the payment serial number, then hands it to a
 * new MultiPayAlipayThread; handler holds a PayResultHandler built with this activity.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.ShoppingCartCategoryAdapter;
import com.lanmelin.upairs.bean.order.ShoppingCartCategry;
import com.lanmelin.upairs.utils.payment.PaymentHelper;
import com.lanmelin.upairs.views.BaseActivity;

import java.util.ArrayList;

/**
 * 多订单确认支付类
 */
public class ComfirmMultiPayActivity extends BaseActivity implements View.OnClickListener {

	private ImageView backButton;
	private TextView titleText;

	private LinearLayout headerView;
	private ImageView checkBox;
	private TextView countText;
	private ListView listView;
	private ShoppingCartCategoryAdapter adapter;
	private TextView totalText;
	private Button payButton;

	/**
	 * initData replaces this empty list with the intent's list, which is null if the extra is
	 * missing.
	 */
	private ArrayList<ShoppingCartCategry> orderList = new ArrayList<ShoppingCartCategry>();
	/**
	 * Holds the last sum from computeTotal, rounded to cents. It stays 0 when no list arrived, and
	 * startPayment sends it as it is.
	 */
	private float total = 0f;
	private String paymentSn;// 交易编号
	String orderSn;

	@SuppressLint("HandlerLeak")
	Handler handler = new PayResultHandler(this);

	/**
	 * Parses each category's total string, adds it, then rounds to two places. For example, 10.50
	 * and 3.256 sum to 13.756, times 100 is 1375.6, which rounds to 1376, giving 13.76 and the
	 * text "￥13.76". An empty list yields "￥0.0", and a total that is not a number makes
	 * Float.valueOf throw.
	 */
	private String computeTotal() {
		total = 0f;
		for (int i = 0; i < orderList.size(); i++) {
			total += Float.valueOf(orderList.get(i).total);
		}
		total = Math.round(total * 100) / 100f;
		return "￥" + total;
	}

	private void startPayment() {
		String notifyURL = "http://www.mall.example/payment/notify/client/async/" + paymentSn + ".jhtml";
		// Subject and body are passed as null; only the amount and the notify URL come from this
		// screen.
		String payInfo = PaymentHelper.getInstance().buildPayInfo(null, null, total, notifyURL, null);
		new MultiPayAlipayThread(this, payInfo).start();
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

		// The cast assumes the extra was put as an ArrayList of ShoppingCartCategry.
		orderList = (ArrayList<ShoppingCartCategry>) getIntent().getSerializableExtra("order_list");
		orderSn = getIntent().getStringExtra("orderSn");
		paymentSn = getIntent().getStringExtra("paymentSn");

		if (orderList != null) {
			String count = String.format(getString(R.string.cart_count), orderList.size());
			countText.setText(count);

			totalText.setText(computeTotal());

			// The header is added before setAdapter, an order that older platform ListView
			// versions require for headers.
			listView.addHeaderView(headerView);
			adapter = new ShoppingCartCategoryAdapter(this, orderList);
			listView.setAdapter(adapter);
		}

	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.back_button);
		titleText = (TextView) findViewById(R.id.title_text);

		// Inflated with no parent so it can become the list header, so its own widgets must be
		// looked up on headerView, not on the activity.
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.comfirm_multi_pay_header, null);
		checkBox = (ImageView) headerView.findViewById(R.id.commidity_checkbox);
		countText = (TextView) headerView.findViewById(R.id.commodity_count);
		listView = (ListView) findViewById(R.id.shopping_cart_listview);
		totalText = (TextView) findViewById(R.id.shopping_cart_total);
		payButton = (Button) findViewById(R.id.shopping_cart_comfirm_button);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the finishing transition with the slide-right animation, so it must come after
		// super.onBackPressed.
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
		setContentView(R.layout.comfirm_multi_pay_activity);
		// findViews must run first, since initData and setListeners use the fields it sets.
		findViews();
		initData();
		setListeners();
	}

}
