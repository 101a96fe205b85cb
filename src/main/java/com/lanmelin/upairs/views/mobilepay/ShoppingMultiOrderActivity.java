/*
 * Shows a checkout screen for cart lines already grouped by seller: a delivery-address header read
 * from the local address content provider, one list section per group passed in the intent, and
 * the summed amount to pay. The address comes from the default record at start or from
 * AddressListActivity's result, and an observer is registered on the address URI;
 * selectedAddressId and noDefaultAddress record which case applies. Submitting builds one Order
 * per group from the adapter's current categories and the address text on screen, serialises them
 * with Gson under "list", and posts them in one request whose callbacks receive this activity.
 * clearCart empties the cached cart under the application's cart key.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.adapter.ShoppingMultiOrderAdapter;
import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.order.Order;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.bean.order.ShoppingCartCategry;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.LoadingHelper;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.views.mobilepay.address.AddNewAddressActivity;
import com.lanmelin.upairs.views.mobilepay.address.AddressListActivity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingMultiOrderActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * 主界面
	 */
	private ImageView backButton;						//返回按钮

	private TextView titleText;							//标题栏
	
	/**
	 * Inflated on its own and added as the list header, so its child views are looked up through
	 * headerView, not the activity.
	 */
	private View headerView;							//头部视图
	private LinearLayout addressLayout;					//收货人面板
	private TextView consigneeText;
	private TextView phoneText;
	private TextView addressText;

	private ListView orderList;							//订单列表
	private ShoppingMultiOrderAdapter orderAdapter;

	private TextView totalText;							//支付总额
	private Button submitButton;						//提交按钮

	/**
	 * Stays -1 until a default or picked address is shown; it is passed to the address list as
	 * "current_address_id".
	 */
	private int selectedAddressId = -1;					//被选中的地址ID
	/**
	 * The Handler is created with the activity on the thread that builds it, and the observer is
	 * given both.
	 */
	private ContentObserver addressObserver = new MultiOrderObserver(this, new Handler());	//地址观察类
	/**
	 * True when the default-address query finds no rows; openAddressPicker then goes to the
	 * add-address screen.
	 */
	boolean noDefaultAddress;

	/**
	 * Created in setUpViews and shown while the order request is in flight.
	 */
	LoadingHelper progressDialog;
	ArrayList<ShoppingCartCategry> categories = new ArrayList<ShoppingCartCategry>();

	/**
	 * 需要付款的总金额
	 */
	private float totalAmount = 0;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registered when the screen is set up; a closed screen no longer follows address changes.
		getContentResolver().unregisterContentObserver(addressObserver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_muti_order);

		findViews();
		setUpViews();
		bindListeners();
	}

	/**
	 * 根据传入的地址ID，从本地数据库提取地址并显示
	 * 
	 * @param addressId
	 *            被选中的收货人ID
	 * 
	 */
	private void loadAddressById(int addressId) {
		ContentResolver resolver = getContentResolver();
		// The selection is built from the int id; rows are sorted newest first and only the first
		// is used.
		Cursor cursor = resolver.query(AddressContract.CONTENT_URI, null,
				"_id = " + addressId, null, "date DESC");
		if ((cursor != null) && (cursor.getCount() > 0)) {
			cursor.moveToFirst();
			String consignee = cursor.getString(cursor
					.getColumnIndex("customer_name"));
			String phoneNumber = cursor.getString(cursor
					.getColumnIndex("customer_tel"));
			String address = cursor.getString(cursor
					.getColumnIndex("customer_address"));

			consigneeText.setText(consignee);
			phoneText.setText(phoneNumber);
			addressText.setText(address);
		}
		cursor.close();
	}

	/**
	 * 地址信息是否齐全
	 */
	private boolean isAddressComplete(String name, String address, String tel) {
		// TextUtils.isEmpty treats null and "" alike, so any blank field fails the check.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(address)
				|| TextUtils.isEmpty(tel)) {
			return false;
		}

		return true;
	}

	/**
	 * 从本地数据库提取默认地址
	 */
	final void loadDefaultAddress() {

		ContentResolver resolver = getContentResolver();
		// If several rows are marked default, the newest by date is used.
		Cursor cursor = resolver.query(AddressContract.CONTENT_URI, null,
				"is_default= 1", null, "date DESC");
		if ((cursor != null) && (cursor.getCount() > 0)) {
			noDefaultAddress = false;
			cursor.moveToFirst();
			int id = cursor.getInt(cursor.getColumnIndex("_id"));
			String consignee = cursor.getString(cursor
					.getColumnIndex("customer_name"));
			String phoneNumber = cursor.getString(cursor
					.getColumnIndex("customer_tel"));
			String address = cursor.getString(cursor
					.getColumnIndex("customer_address"));

			consigneeText.setText(consignee);
			phoneText.setText(phoneNumber);
			addressText.setText(address);

			selectedAddressId = id;
		} else { //无默认地址，请选择地址
			// Placeholder texts fill the name and address, but the phone stays "", so submitOrders
			// stops at its completeness check until an address is chosen.
			noDefaultAddress = true;

			consigneeText.setText("收货地址为空");
			phoneText.setText("");
			addressText.setText("请填写收货地址");
		}
		cursor.close();
	}

	/**
	 * 打开地址选择窗口 无收货人地址，则直接跳转地址添加页面
	 *
	 */
	private void openAddressPicker() {
		if (noDefaultAddress) {
			// The add screen is started without a result, unlike the list screen below.
			startActivity(new Intent(this, AddNewAddressActivity.class));
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		} else {
			Intent intent = new Intent(this, AddressListActivity.class);
			intent.putExtra("current_address_id", selectedAddressId);
			// Request code 101 is the one that onActivityResult handles.
			startActivityForResult(intent, 101);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
		}
	}

	/**
	 * 统计支付总额
	 */
	private void updateTotal() {

		int size = categories.size();
		for (int i = 0; i < size; i++) {
			ShoppingCartCategry category = categories.get(i);
			// Each group total is parsed as a float; example: "10.5" and "3.25" give 13.75, shown
			// as "￥13.75".
			totalAmount += Float.valueOf(category.total);
		}
		totalAmount = Math.round(totalAmount * 100) / (float) 100;
		totalText.setText("￥" + totalAmount);
	}

	/**
	 * 提交订单
	 */
	@SuppressLint("ShowToast")
	private void submitOrders() {
		
		// Reads the visible text, so whatever the header shows, placeholders included, is what
		// gets checked and sent.
		String address = addressText.getText().toString().trim();
		String name = consigneeText.getText().toString().trim();
		String tel = phoneText.getText().toString().trim();
		
		//判断地址信息是否完整
		if(!isAddressComplete(name, address, tel)){
			Toast.makeText(this, "请填写完整的收件人信息！", 300).show();
			return ;
		}
		
		progressDialog.show();
		progressDialog.showMessage("正在提交订单，请稍候...");
		
		// Takes the adapter's current categories for the orders, in place of the list read from
		// the intent.
		categories = orderAdapter.getCategories();
		List<Order> orders = new ArrayList<Order>();
		
		int categorySize = categories.size();
		for(int i=0;i<categorySize;i++){
			//每个分类对象创建一个订单，编辑Order
			ShoppingCartCategry categry = categories.get(i);
			
			Order order = new Order();
			//订单商品列表
			List<Order.Product> orderItems = new ArrayList<Order.Product>();
			int itemSize = categry.listPro.size();
			for(int j=0;j<itemSize;j++){
				// Product is an inner class of Order, so each item needs an Order instance to be
				// created.
				Order.Product item = order.new Product();
				ShoppingCart cart = categry.listPro.get(j);
				
				// The item's sn field is filled with the cart line's productId.
				item.sn = cart.productId;  //商品ID
				item.quantity = cart.count;//购买数量
				
				orderItems.add(item);
			}
			//订单商品列表
			order.orderItems = orderItems;
			
			//优惠券  可选项
			order.coupons = categry.coupons!=null? categry.coupons : "";
			
			//订单备注
			order.memo = categry.memo!=null? categry.memo : "";
			
			//订单运费
			order.fee = categry.fee;
			
			order.address = address; //地址
			order.consignee = name;  //收货人
			order.phone = tel; 		 //电话
			
			order.member = UserSession.getInstance().getUserInfo(true); //下单会员
			// All lines in a group share one seller, so the first line gives the business member.
			order.businessMember = categry.listPro.get(0).user.userId;  //商家会员
			
			// The same shipping fee is written to both fee and freight.
			order.freight = categry.fee;   //运费
			order.price = categry.total;   //订单金额
			
			orders.add(order);
		}
		
		Map<String, List<Order>> body = new HashMap<String, List<Order>>();
		body.put("list", orders);
		
		HashMap<String, String> params = new HashMap<String, String>();
		// The parameter holds JSON shaped as {"list":[order, ...]}.
		params.put("orders", new Gson().toJson(body));
		
		ApiRequest<BaseData> request = new ApiRequest<BaseData>(
				this,false);
		// The response is parsed as BaseData with Order as the item type.
		request.send(URLs.SUBMIT_ORDER, params, BaseData.class, Order.class, 
				createSubmitListener(),createSubmitErrorListener());
	}

	/**
	 * 提交订单回调
	 */
	@SuppressLint("ShowToast")
	private Response.Listener<BaseData> createSubmitListener(){
		return new MultiOrderSubmitCallback(this);
	}
	
	@SuppressLint("ShowToast")
	private Response.ErrorListener createSubmitErrorListener(){
		return new MultiOrderSubmitErrorCallback(this);
	}
	
	/**
	 * 清空购物车本地记录
	 */
	final void clearCart(){
		String key = UpairsApplication.getInstance().getShoppingCartKey();
		
		ArrayList<ShoppingCart> carts
			= (ArrayList<ShoppingCart>)
			UpairsApplication.getInstance().getShoppingCache().get(key);
		
		// Nothing is written back when the cache holds no list or an empty one.
		if(carts ==null || carts.size()==0){
			return ;
		}
		
		// Clears the cached list in place, then stores it again under the same key.
		carts.clear();
		
		UpairsApplication.getInstance().getShoppingCache().put(key, carts);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the exit animation right after the finish that super.onBackPressed starts.
		overridePendingTransition(R.anim.hold, R.anim.push_bottom_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_img_button:
			onBackPressed();
			break;
		case R.id.shopping_cart_pay:
			submitOrders();
			break;
		case R.id.recipients_area:
			openAddressPicker();
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only successful results for request code 101 change the address shown.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 101:
				if (data != null) {
					AddressBean addrBean = (AddressBean) data
							.getSerializableExtra("selected_address");
					int changeType = data.getIntExtra("change_type", -1);
					// 选择状态为有一个地址条目被选中
					if (addrBean != null && addrBean.id != -1) {
						consigneeText.setText(addrBean.name);
						phoneText.setText(addrBean.tel);
						addressText.setText(addrBean.address);
						selectedAddressId = addrBean.id;
					} else if (changeType != -1) { // 数据库发生变化
						// change_type 0 reloads the currently selected id; any other value except
						// the absent default -1 falls back to the default address.
						if (changeType == 0) {
							loadAddressById(selectedAddressId);
						} else { // 否则重新取默认地址
							noDefaultAddress = true;
							loadDefaultAddress();
						}
					}
				}
				break;
			}
		}
	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.back_img_button);

		titleText = (TextView) findViewById(R.id.center_title_text);
		// Inflated with no parent because it is attached later through addHeaderView.
		headerView = LayoutInflater.from(this).inflate(
				R.layout.delivery_address, null);
		addressLayout = (LinearLayout) headerView
				.findViewById(R.id.recipients_area);
		consigneeText = (TextView) headerView
				.findViewById(R.id.recipients_user_name);
		phoneText = (TextView) headerView.findViewById(R.id.recipients_tel);
		addressText = (TextView) headerView
				.findViewById(R.id.recipients_address);

		orderList = (ListView) findViewById(R.id.shopping_muti_order_listView);
		totalText = (TextView) findViewById(R.id.order_total_price);
		submitButton = (Button) findViewById(R.id.shopping_cart_pay);
	}

	public void bindListeners() {
		backButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	public void setUpViews() {
		
		progressDialog = new LoadingHelper(this);
		
		// With notifyForDescendants false, only changes to this exact URI reach the observer.
		getContentResolver().registerContentObserver(
				AddressContract.CONTENT_URI, false, addressObserver);

		titleText.setText(R.string.order_info);
		backButton.setImageResource(R.drawable.arrow_finish_selector);
		backButton.setVisibility(View.VISIBLE);

		// The header is added before setAdapter, which older Android releases require for header
		// views.
		orderList.addHeaderView(headerView);

		loadDefaultAddress();

		// 商品列表
		categories = (ArrayList<ShoppingCartCategry>) getIntent()
				.getSerializableExtra("selected_commodity");

		if (categories != null) {

			orderAdapter = new ShoppingMultiOrderAdapter(this, categories);
			orderList.setAdapter(orderAdapter);

			updateTotal();
		}
	}
}
