/*
 * Order screen for buying one commodity directly. onCreate finds the views, reads the commodity,
 * quantity, style and freight from the intent, loads the default address from the address content
 * provider, computes the total and then binds click handlers. The shown address can change through
 * the address picker's result or through a content observer that reloads the default while none
 * exists. Submitting requires name, phone and address, wraps one order in a {"list": [...]} JSON
 * map and posts it under the "orders" parameter.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.order.Order;
import com.lanmelin.upairs.bean.order.Order.Product;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.views.mobilepay.address.AddNewAddressActivity;
import com.lanmelin.upairs.views.mobilepay.address.AddressListActivity;
import com.lanmelin.upairs.views.personal.UserDetailActivity;
import com.lanmelin.upairs.widget.CustomDialog;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物订单管理界面
 */
public class ShoppingOrderActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request code for the address list; onActivityResult matches on it to apply a picked or
	 * edited address.
	 */
	private final static int REQUEST_SELECT_ADDRESS = 101;

	private ImageView backButton;

	private TextView titleView;

	private LinearLayout addressLayout;
	private TextView consigneeNameView; // 收货人
	private TextView consigneePhoneView;
	private TextView consigneeAddressView;

	private LinearLayout userLayout;
	private TextView shopNameView;

	private CustomSquareNetworkImageView commodityImage;
	private TextView commodityTitleView;
	private TextView styleView;
	private TextView priceView;
	private TextView countView;

	private LinearLayout couponLayout;
	/**
	 * Package-visible so the coupon dialog's confirm listener can write the entered code;
	 * submitOrder sends its trimmed text as the order's coupons.
	 */
	TextView couponView;
	ImageView couponClearButton;

	private LinearLayout memoLayout;
	/**
	 * Written by the memo dialog's confirm listener; submitOrder sends its trimmed text as the
	 * order memo.
	 */
	TextView memoView;
	ImageView memoClearButton;

	private TextView freightView;
	private TextView totalPriceView;

	private Button submitButton;

	/**
	 * Created in initData; shown with a message while an order is being submitted.
	 */
	LoadingHelper loadingHelper;

	/**
	 * Read from the intent; if it is absent, initData skips the whole display and loads no
	 * address.
	 */
	Commodity commodity;
	/**
	 * Replaced in initData by the intent's count extra; it is multiplied into the total and sent
	 * as the product quantity.
	 */
	String quantity = "1"; // 默认是1件物品
    private String style = "";
	/**
	 * Price times quantity plus freight, rounded to cents in initData; submitOrder sends it as the
	 * order price.
	 */
	float totalPrice = 0.0f;
    /**
     * Shown on screen, added to the total, and sent as both the order's fee and its freight.
     */
    private String freight = "0"; // 运费

	/**
	 * Set by a loaded default or a picked address. It is passed to the address list so the list
	 * can mark the current entry, and it is reread by id when the list reports an edit.
	 */
	private int selectedAddressId = -1; // 这里赋值为-1

	/**
	 * 收货地址列表变化回调
	 */
	private ContentObserver addressObserver = new OrderAddressObserver(this, new Handler());

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registered when the screen is set up; a closed screen no longer follows address changes.
		getContentResolver().unregisterContentObserver(addressObserver);
	}

	/**
	 * Order matters: views must be found before initData fills them, and bindListeners needs the
	 * same views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_order);
		findViews();
		initData();
		bindListeners();
	}

	/**
	 * Reads one address row by _id and fills the three consignee views; if no row matches, the
	 * views keep their old text.
	 */
	private void loadAddressById(int id) {
		Cursor cursor = getContentResolver().query(AddressContract.CONTENT_URI, null, "_id = " + id,
				null, "date DESC");
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String name = cursor.getString(cursor.getColumnIndex("customer_name"));
			String tel = cursor.getString(cursor.getColumnIndex("customer_tel"));
			String address = cursor.getString(cursor.getColumnIndex("customer_address"));
			consigneeNameView.setText(name);
			consigneePhoneView.setText(tel);
			consigneeAddressView.setText(address);
		}
		cursor.close();
	}

	/**
	 * True only when all three strings are non-empty; submitOrder uses it to stop incomplete
	 * consignee details.
	 */
	private boolean areAddressFieldsFilled(final String name, final String address, final String tel) {
		return !TextUtils.isEmpty(name) && !TextUtils.isEmpty(address) && !TextUtils.isEmpty(tel);
	}

	/**
	 * True when the last default-address query found no row. It decides whether the picker opens
	 * the add screen or the list, and whether the address observer reloads the default.
	 */
	boolean noDefaultAddress;

	/**
	 * 加载默认的收货地址
	 */
	final void loadDefaultAddress() {
		// Several rows could be flagged default; sorting by date DESC and taking the first row
		// makes the newest one win.
		Cursor cursor = getContentResolver().query(AddressContract.CONTENT_URI, null,
				"is_default= 1", null, "date DESC");
		if (cursor != null && cursor.getCount() > 0) {
			noDefaultAddress = false;
			cursor.moveToFirst();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String name = cursor.getString(cursor.getColumnIndex("customer_name"));
			String tel = cursor.getString(cursor.getColumnIndex("customer_tel"));
			String address = cursor.getString(cursor.getColumnIndex("customer_address"));
			consigneeNameView.setText(name);
			consigneePhoneView.setText(tel);
			consigneeAddressView.setText(address);
			selectedAddressId = id; // 这里赋值
		} else {
			// With no default, placeholder text is shown and selectedAddressId keeps its previous
			// value.
			noDefaultAddress = true;
			consigneeNameView.setText("收货地址为空");
			consigneePhoneView.setText("");
			consigneeAddressView.setText("请填写收货地址");
		}
		cursor.close();
	}

	/**
	 * 优惠券填写界面
	 */
	private void showCouponDialog() {
		// Uses the shared alert_edit layout with the layout's own input type and title.
		final CustomDialog dialog = new CustomDialog(this, R.style.Dialog_Dim, R.layout.alert_edit);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		final EditText editText = (EditText) dialog.findViewById(R.id.editText);
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CouponDialogDismissListener(this, dialog));
		dialog.findViewById(R.id.btn_yes).setOnClickListener(new CouponConfirmListener(this, editText, dialog));
	}

	/**
	 * 商户留言填写界面
	 */
	private void showMemoDialog() {
		final CustomDialog dialog = new CustomDialog(this, R.style.Dialog_Dim, R.layout.alert_edit);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);
		dialog.show();
		final EditText editText = (EditText) dialog.findViewById(R.id.editText);
		// The memo reuses the coupon dialog's layout, so the field is switched to plain text and
		// the title is changed here.
		editText.setInputType(InputType.TYPE_CLASS_TEXT);
		TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
		tvTitle.setText("商户留言");
		dialog.findViewById(R.id.btn_cancel).setOnClickListener(new MemoDialogDismissListener(this, dialog));
		dialog.findViewById(R.id.btn_yes).setOnClickListener(new MemoConfirmListener(this, editText, dialog));
	}

	/**
	 * 地址选择界面
	 */
	private void openAddressPicker() {
		// 如果没有设置收货地址，直接打开添加收货地址界面
		if (noDefaultAddress) {
			// Started without a result: a new address reaches this screen through the content
			// observer, which reloads the default while noDefaultAddress is set.
			startActivity(new Intent(this, AddNewAddressActivity.class));
			overridePendingTransition(R.anim.bottom_to_middle, R.anim.middle_to_top);
		} else { // 否则打开收货地址列表，选择收货地址
			Intent intent = new Intent(this, AddressListActivity.class);
			intent.putExtra("current_address_id", selectedAddressId); // 当前选中的地址ID
			// Started for a result so onActivityResult can apply the chosen address or react to
			// edits made in the list.
			startActivityForResult(intent, REQUEST_SELECT_ADDRESS);
			overridePendingTransition(R.anim.bottom_to_middle, R.anim.middle_to_top);
		}
	}

	/**
	 * 订单信息提交到服务器
	 */
	@SuppressLint("ShowToast") private void submitOrder() {
		String address = consigneeAddressView.getText().toString().trim();
		String name = consigneeNameView.getText().toString().trim();
		String phone = consigneePhoneView.getText().toString().trim();
		if (!areAddressFieldsFilled(name, address, phone)) {
			Toast.makeText(this, "请填写完整的收件人信息！", 300).show();
		} else {
			loadingHelper.show();
			loadingHelper.showMessage("正在提交订单，请稍候...");
			// The server takes a list of orders; this screen always sends exactly one order
			// holding one product.
			List<Order> orderList = new ArrayList<Order>();
			Order order = new Order();
			// Product is an inner class of Order, so it is created through an Order instance.
			Product product = order.new Product();
			List<Product> products = new ArrayList<Product>();
			product.sn = commodity.id;
			product.quantity = quantity;
			products.add(product);
			order.orderItems = products;
			order.coupons = couponView.getText().toString().trim();
			order.memo = memoView.getText().toString().trim();
            order.fee = freight;
            order.address = address;
            order.consignee = name;
            order.phone = phone;
			order.member = UserSession.getInstance().getUserInfo(true);
			order.businessMember = commodity.user.userId;
            order.freight = freight;
            // String.valueOf of the rounded float; for example 31.0f is sent as "31.0".
            order.price = String.valueOf(totalPrice);
			orderList.add(order);
			Map<String, List<Order>> orderMap = new HashMap<String, List<Order>>();
			orderMap.put("list", orderList); // 订单列表外层需要包含一个对象
			HashMap<String, String> params = new HashMap<String, String>();
			// Gson turns the map into one string of the form {"list":[{...the single order...}]}.
			params.put("orders", new Gson().toJson(orderMap));
			ApiRequest<BaseData> request = new ApiRequest<BaseData>(this, false);
			request.send(URLs.SUBMIT_ORDER, params, BaseData.class, Order.class, createSubmitSuccessListener(),
					createSubmitErrorListener());
		}
	}

	/**
	 * 订单提交成功处理回调
	 */
	@SuppressLint("ShowToast") private Listener<BaseData> createSubmitSuccessListener() {
		return new OrderSubmitSuccessListener(this);
	}

	/**
	 * 订单提交失败处理回调
	 */
	@SuppressLint("ShowToast") private ErrorListener createSubmitErrorListener() {
		return new OrderSubmitErrorListener(this);
	}

	/**
	 * All six clickable parts go to onClick, which picks the action by view id.
	 */
	public void bindListeners() {
		backButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		memoLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	public void initData() {
		loadingHelper = new LoadingHelper(this);
        //  注册收货地址变化监听器——监听收货地址的添加/删除/修改
		getContentResolver().registerContentObserver(AddressContract.CONTENT_URI, false, addressObserver);
		titleView.setText(R.string.order_manager);
		backButton.setImageResource(R.drawable.back_button_selector);
		backButton.setVisibility(View.VISIBLE);

		// Extra keys must match the sender exactly, including "commidity_count" and "carrage_cost"
		// as spelled here.
		commodity = (Commodity) getIntent().getSerializableExtra("commodity");
		quantity = getIntent().getStringExtra("commidity_count");
		style = getIntent().getStringExtra("commodity_style");
        freight = getIntent().getStringExtra("carrage_cost"); // 传入运费
		// Without a commodity nothing is shown and the default address is not loaded.
		if (commodity != null) {
			loadDefaultAddress();
			shopNameView.setText(commodity.user.nickName);
			commodityImage.setImageUrl(commodity.cover, UpairsApplication.getInstance().imageLoader);
			commodityTitleView.setText(commodity.title);
			styleView.setText(style);
			priceView.setText("￥" + commodity.price);
			countView.setText("X" + quantity);
			freightView.setText("￥" + freight);

            // 订单总价（number1 * price1 + freight）
			totalPrice = Float.valueOf(commodity.price) * Integer.valueOf(quantity) + Float.valueOf(freight);
            // 重新刷新价钱，保留两位小数
            totalPrice = Math.round(totalPrice * 100) / 100F;
			// Example: price "12.50", quantity "2" and freight "6" give 12.5 × 2 + 6 = 31.0, so
			// the view shows ￥31.0.
			totalPriceView.setText("￥" + totalPrice);
		}
	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_title);

		addressLayout = (LinearLayout) findViewById(R.id.ll_consignee_container); // 收货人信息盒子
		consigneeNameView = (TextView) findViewById(R.id.tv_consignee_name); // 收货人
		consigneePhoneView = (TextView) findViewById(R.id.tv_consignee_phone);
		consigneeAddressView = (TextView) findViewById(R.id.tv_consignee_address);

		userLayout = (LinearLayout) findViewById(R.id.ll_user_layout); // 用户信息盒子
		shopNameView = (TextView) findViewById(R.id.tv_shop_name); // 用户昵称（针对个人来说）

		commodityImage = (CustomSquareNetworkImageView) findViewById(R.id.snv_commodity_image);
		commodityTitleView = (TextView) findViewById(R.id.tv_commodity_title);
		styleView = (TextView) findViewById(R.id.tv_commodity_style);
		priceView = (TextView) findViewById(R.id.tv_price);
		countView = (TextView) findViewById(R.id.tv_count);

		couponLayout = (LinearLayout) findViewById(R.id.ll_coupon_layout);
		couponView = (TextView) findViewById(R.id.tv_coupon);
		couponClearButton = (ImageView) findViewById(R.id.iv_coupon_clear);

		memoLayout = (LinearLayout) findViewById(R.id.ll_memo_layout);
		memoView = (TextView) findViewById(R.id.tv_memo);
		memoClearButton = (ImageView) findViewById(R.id.iv_memo_clear);

		freightView = (TextView) findViewById(R.id.tv_freight);
		totalPriceView = (TextView) findViewById(R.id.tv_total_price);

		submitButton = (Button) findViewById(R.id.btn_submit);
	}

	/**
	 * Only RESULT_OK for REQUEST_SELECT_ADDRESS is handled. A picked address with a real id
	 * replaces the shown one. Otherwise change_type 0 rereads the current id, and any other value
	 * except -1 reloads the default.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_SELECT_ADDRESS:
				if (data != null) {
					AddressBean address = (AddressBean) data.getSerializableExtra("selected_address");
					int change = data.getIntExtra("change_type", -1);
					// An id of -1 means no address was picked, so only the change type is checked.
					if (address != null && address.id != -1) {
						consigneeNameView.setText(address.name);
						consigneePhoneView.setText(address.tel);
						consigneeAddressView.setText(address.address);
						selectedAddressId = address.id;
					} else if (change != -1) {
						if (change == 0) { // 重新读取当前选中的地址
							loadAddressById(selectedAddressId);
						} else { // 重新加载默认地址
							noDefaultAddress = true;
							loadDefaultAddress();
						}
					}
				}
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after super.onBackPressed() finishes the activity, so this reverse slide replaces
		// the default exit animation.
		overridePendingTransition(R.anim.middle_to_bottom, R.anim.top_to_middle);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.ll_consignee_container:
			openAddressPicker();
			break;
		// Opens the seller's profile from the commodity's user, so it needs the commodity read in
		// initData.
		case R.id.ll_user_layout:
			Intent intent = new Intent(this, UserDetailActivity.class);
			intent.putExtra("user", commodity.user);
			startActivity(intent);
			overridePendingTransition(R.anim.right_to_middle, R.anim.middle_to_left);
			break;
		case R.id.ll_coupon_layout:
			showCouponDialog();
			break;
		case R.id.ll_memo_layout:
			showMemoDialog();
			break;
		case R.id.btn_submit:
			submitOrder();
			break;
		default:
			break;
		}
	}
}
