/*
 * Shows the user's cached shopping cart in a pull-to-refresh list, keeps a price total for the
 * selected lines, and starts checkout. setUpViews loads the cart from the application cache with
 * every line selected, wires the adapter to the delete, select and quantity listeners, and then
 * starts a delayed load task. loadCartPage and modifyQuantity reach the server through ApiRequest,
 * with callback objects that receive this activity. The carts list is the shared state: the
 * adapter, the price total, the stock check and settlement all read it, and saveCart writes it
 * back under the cart key. Settling groups the selected lines by seller and sends one
 * shipping-cost request per seller, and every callback shares one result list.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.adapter.OnDeleteListener;
import com.lanmelin.upairs.adapter.OnItemNumberChangeListener;
import com.lanmelin.upairs.adapter.OnSelectChangeListener;
import com.lanmelin.upairs.adapter.ShoppingCartAdapter;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.bean.order.ShoppingCartCategry;
import com.lanmelin.upairs.bean.page.Page;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.NetworkUtils;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.views.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 订单购物车类
 */
public class ShoppingCartListActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * 结算布局 全选按钮 合计总价 结算金额
	 */
	private CheckBox selectAllCheckBox;

	/**
	 * Shows the "￥"-prefixed total produced by computeTotalText, refreshed after every selection
	 * change.
	 */
	TextView totalPriceText;
	private Button settleButton;


	ShoppingCartAdapter adapter;
	/**
	 * Holds the displayed cart lines; loadCartFromCache replaces this reference, so anything that
	 * keeps the list, such as the adapter, must be created after that call.
	 */
	ArrayList<ShoppingCart> carts = new ArrayList<ShoppingCart>();
	PullToRefreshListView listView;
	ProgressBar progressBar;
	private LinearLayout emptyLayout;
	private Button homeButton;
	Page page;

	/**
	 * 返回按钮 标题 编辑按钮
	 */
	private ImageView backButton;
	private TextView titleText;
	private TextView editButton;
	/**
	 * Flipped by toggleEditMode even when no adapter exists yet; only the button label and colour
	 * depend on the adapter.
	 */
	private boolean editing = false;
	/**
	 * Rounded to cents by computeTotalText; the pay click compares its string form with "0.0" to
	 * detect that nothing is selected.
	 */
	private float totalPrice = 0;

	/**
	 * 刷新监听对象
	 */
	private com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> refreshListener = new ShoppingCartRefreshListener(this);

	@SuppressLint({ "HandlerLeak", "ShowToast" })
	Handler handler = new CartEndHandler(this);

	/**
	 * 商品删除事件
	 */
	@SuppressLint("ShowToast")
	private OnDeleteListener deleteListener = new CartCountListener(this);

	/**
	 * 按商户类型选择事件
	 */
	private OnSelectChangeListener selectListener = new CartSelectListener(this);

	/**
	 * 商品数量选择事件
	 */
	private OnItemNumberChangeListener numberChangeListener = new CartValueListener(this);

	/**
	 * 选中的购物项按商户ID归类
	 */
	HashMap<String, List<ShoppingCart>> cartsByBusiness = new HashMap<String, List<ShoppingCart>>();

	/**
	 * Both counters are set to zero in settleCart before any shipping request is sent for that
	 * settlement.
	 */
	int shippingDoneCount = 0;
	int shippingFailCount = 0;

	/**
	 * 加载购物车列表
	 * 
	 * @param pageNumber
	 *            页码
	 */
	void loadCartPage(int pageNumber) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", UserSession.getInstance().getUserInfo(false));
		// The page number travels as a decimal string, e.g. page 2 is sent as "2".
		params.put("pageNo", pageNumber + "");

		ApiRequest<BaseData> request = new ApiRequest<BaseData>(
				this,false);

		// The response goes to CartListCallback or CartListErrorCallback, and both are given this
		// activity.
		request.send(URLs.SHOPPING_CART_LIST, params,
				BaseData.class, ShoppingCart.class, createLoadListener(),
				createLoadErrorListener());
	}

	/**
	 * 修改购物车数量接口
	 * 
	 * @param position
	 *            修改项在购物车列表中的位置
	 * @param quantity
	 *            修改后的商品数量
	 */
	void modifyQuantity(int position, String quantity) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("accessToken", UserSession.getInstance().getUserInfo(true));
		// position must be a valid index into carts; an out-of-range index throws before any
		// request is built.
		params.put("sn", carts.get(position).sn);
		params.put("quantity", quantity);

		ApiRequest<BaseData> request = new ApiRequest<BaseData>(
				this,false);
		// The success listener is given the position and the requested quantity, so it can relate
		// the response to one cart line.
		request.send(URLs.MODIFY_SHOPPING_CART, params,BaseData.class, null, createModifyListener(position, quantity),
				createModifyErrorListener());
	}

	/**
	 * 请求运费信息
	 * 
	 * @param categry
	 *            商户下的商品列表
	 * @param resultList
	 *            结果集
	 */
	void requestShippingCost(ShoppingCartCategry categry,
			ArrayList<ShoppingCartCategry> resultList) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Every item in a group has the same seller userId, because settleCart groups by it, so
		// the first item stands for all. The quantity sent is the summed counts: lines with counts
		// 3 and 1 send "4".
		int quantity = 0;
		for (ShoppingCart cart : categry.listPro) {
			quantity += Integer.parseInt(cart.count);
		}
		// Groups come only from settleCart, which never creates an empty list, so get(0) always
		// has an item there.
		params.put("businessId", categry.listPro.get(0).user.userId);
		params.put("quantity", quantity + "");

		ApiRequest<BaseData> request = new ApiRequest<BaseData>(
				this,false);
		// Both callbacks receive the same categry and resultList, so the answers for every seller
		// are gathered in one list.
		request.send(URLs.CARRAGE_COST, params, BaseData.class, null, 
				createShippingListener(categry, resultList), createShippingErrorListener(categry, resultList));
	}

	/**
	 * 加载购物车列表
	 */
	private Response.Listener<BaseData> createLoadListener() {
		return new CartListCallback(this);
	}

	/**
	 * 加载错误提醒
	 */
	private Response.ErrorListener createLoadErrorListener() {
		return new CartListErrorCallback(this);
	}

	/**
	 * 修改数量回调
	 * 
	 * @param quantity
	 *            期望调整到的数量
	 * @param position
	 *            列表项下标
	 */
	@SuppressLint("ShowToast")
	private Response.Listener<BaseData> createModifyListener(
			final int position, String quantity) {
		return new ShoppingCartUpdateListener(this, quantity,position);
	}

	/**
	 * 修改数量错误反馈
	 */
	@SuppressLint("ShowToast")
	private Response.ErrorListener createModifyErrorListener() {
		return new ShoppingCartUpdateErrorListener(this);
	}

	/**
	 * 请求运费回调
	 */
	private Response.Listener<BaseData> createShippingListener(
			ShoppingCartCategry categry, ArrayList<ShoppingCartCategry> resultList) {
		return new CartCategoryCallback(this, categry, resultList);
	}

	/**
	 * 请求运费失败
	 */
	private Response.ErrorListener createShippingErrorListener(
			ShoppingCartCategry categry, ArrayList<ShoppingCartCategry> resultList) {
		return new CartCategoryErrorCallback(this, categry, resultList);
	}

	/**
	 * 更新全选按钮状态和总价
	 */
	final void updateSelectionState() {
		// Counts the selected lines; with no lines both counters are 0, so the select-all box ends
		// up checked.
		int totalCounter = carts.size();
		int selectedCounter = 0;
		for (int i = 0; i < totalCounter; i++) {
			if (carts.get(i).isSelect) {
				selectedCounter++;
			}
		}
		// Example: 3 lines with 2 selected gives 2 != 3, so the box is unchecked.
		selectAllCheckBox.setChecked(selectedCounter == totalCounter);
		totalPriceText.setText(computeTotalText());
	}

	/**
	 * 计算总价
	 */
	final String computeTotalText(){
		// Resets the field first, because the loop adds to it and would otherwise count earlier
		// sums twice.
		totalPrice = 0;
		int size = carts.size();
		for(int i=0;i<size;i++){
			ShoppingCart cart = carts.get(i);
			if(cart.isSelect){
				// Price and count are parsed as floats; a non-numeric value throws
				// NumberFormatException.
				totalPrice += Float.valueOf(cart.price) * Float.valueOf(cart.count);
			}
		}
		totalPrice = Math.round(totalPrice * 100)/(float)100;
		return "￥"+String.valueOf(totalPrice);
	}
	/**
	 * 从缓存加载购物车，并全部选中
	 */
	private void loadCartFromCache() {

		String key = UpairsApplication.getInstance().getShoppingCartKey();

		// The cache may hold nothing under the key, and the else branch handles that null.
		carts = (ArrayList<ShoppingCart>) UpairsApplication.getInstance().getShoppingCache().get(key);
		if (carts != null) {
			int size = carts.size();
			for (int i = 0; i < size; i++) {
				carts.get(i).isSelect = true;
			}
			// Any cached list, even an empty one, enables the box and starts fully selected.
			selectAllCheckBox.setEnabled(true);
			selectAllCheckBox.setChecked(true);
			totalPriceText.setText(computeTotalText());
		} else {
			// Falls back to an empty list so the later code never sees null carts.
			carts = new ArrayList<ShoppingCart>();
			selectAllCheckBox.setEnabled(false);
		}
	}

	/**
	 * 全选按钮点击时，切换所有项的选中状态
	 */
	private void toggleSelectAll() {

		// A CheckBox toggles itself before its click listener runs, so this is already the new
		// state.
		boolean checkState = selectAllCheckBox.isChecked();

		// 更改所有item的选择状态
		int size = carts.size();
		for (int i = 0; i < size; i++) {
			carts.get(i).isSelect = checkState;
		}
		// Redraws the rows so each checkbox shows the new isSelect value.
		adapter.notifyDataSetChanged();
		totalPriceText.setText(computeTotalText());
	}

	/**
	 * 切换编辑模式
	 */
	private void toggleEditMode() {
		if (!editing) {
			editing = true;

			if (adapter != null) {
				adapter.setEditMode(true);
				editButton.setTextColor(getResources()
						.getColor(R.color.color_red));
				editButton.setText("保存");
			}
		} else {
			editing = false;

			if (adapter != null) {
				adapter.setEditMode(false);
				editButton.setTextColor(getResources().getColor(
						R.color.text_red_color));
				editButton.setText("编辑");
			}
		}
	}

	/**
	 * 保存购物车页面最新的状态和数据
	 */
	final void saveCart() {
		String key = UpairsApplication.getInstance().getShoppingCartKey();

		// Stores the list object itself under the cart key.
		UpairsApplication.getInstance().getShoppingCache().put(key,carts);
	}

	/**
	 * 结算购物车 打包成订单发送生成订单
	 */
	@SuppressLint("ShowToast")
	private void settleCart() {

		// 先通知网络可用性
		int netType = NetworkUtils.getNetworkType(this);
		// A value of -1 only shows a toast; settlement still goes on.
		if (netType == -1) {
			Toast.makeText(this, R.string.network_unavailable, 300).show();
		}

		// 1/检查是否有超过库存的
		if (hasOutOfStock()) {
			// 库存不足
			return;
		}

		// 2/将所有选中的记录按商户归类
		cartsByBusiness.clear();
		shippingDoneCount = 0;
		shippingFailCount = 0;

		// The map and the two shipping counters are reset first so that a repeated settlement does
		// not carry items or counts from an earlier attempt.
		int size = carts.size();

		for (int i = 0; i < size; i++) {
			ShoppingCart cart = carts.get(i);

			if (cart.isSelect) {

				// Lines are keyed by seller userId; HashMap order decides the order of the groups,
				// not the cart order.
				String key = cart.user.userId;

				if (cartsByBusiness.containsKey(key)) {
					cartsByBusiness.get(key).add(cart);
				} else {
					List<ShoppingCart> list = new ArrayList<ShoppingCart>();
					list.add(cart);

					cartsByBusiness.put(key, list);
				}
			}
		}

		// 3/生成resultList，以及每个商户类型下商品列表，请求运费服务
		ArrayList<ShoppingCartCategry> resultList = new ArrayList<ShoppingCartCategry>();
		Set<Map.Entry<String, List<ShoppingCart>>> entrySet = cartsByBusiness
				.entrySet();
		Iterator<Map.Entry<String, List<ShoppingCart>>> iterator = entrySet
				.iterator();
		// One shipping request per seller: selected lines from sellers A, B, A form two groups and
		// send two requests, and unselected lines are left out.
		while (iterator.hasNext()) {
			ShoppingCartCategry categry = new ShoppingCartCategry();
			categry.listPro = iterator.next().getValue();

			requestShippingCost(categry, resultList);
		}
	}

	/**
	 * 当检查结算的时候，商品是否存在超过库存，提示并且结算失败
	 */
	@SuppressLint("ShowToast")
	private boolean hasOutOfStock() {
		int size = carts.size();
		for (int i = 0; i < size; i++) {
			ShoppingCart cart = carts.get(i);

			if (cart.isSelect) {
				// A null inventory counts as "0"; example: count "3" and inventory "2" on the
				// first selected line shows "第1条…" and stops at that first line.
				if (Integer.valueOf(cart.count) > Integer
						.valueOf(cart.inventory != null ? cart.inventory : "0")) {
					Toast.makeText(this, "第" + (i + 1) + "条商品库存量不足！", 300).show();

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * 根据购物车是否为空切换空视图和编辑按钮
	 */
	final void refreshEmptyState() {
		// Called from onResume, so the empty view and edit button follow the cart each time the
		// screen returns.
		if (carts.size() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.GONE); // 隐藏编辑按钮
		} else {
			emptyLayout.setVisibility(View.GONE);
			editButton.setVisibility(View.VISIBLE); // 显示编辑按钮
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Sets the exit animation right after the finish that super.onBackPressed starts.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}

	@Override
	@SuppressLint("ShowToast")
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back_img_button:
			onBackPressed();
			break;
		case R.id.right_corner_title:
			toggleEditMode();
			break;
		case R.id.checkbox_check_all:
			if (carts.size() == 0) {
				Toast.makeText(this, "购物车为空！", 300).show();
			} else {
				toggleSelectAll();
			}
			break;
		case R.id.shopping_cart_pay:
			if (carts.size() == 0) {
				Toast.makeText(this, "购物车为空！", 300).show();
			} else {
				//金额为"0.0"
				if(Float.toString(totalPrice).equals("0.0")){
					Toast.makeText(this, "请选择商品！", 300).show();
				}else{
					settleCart();
				}
				
			}
			break;

		case R.id.btn_emptyview_home:
			// 返回首页
			((UpairsApplication) getApplicationContext()).isSyncing = true;
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_cart_list);
		// findViews must run first because setUpViews and bindListeners use the fields it fills.
		findViews();
		setUpViews();
		bindListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshEmptyState();
	}

	public void findViews() {
		// 标题栏
		backButton = (ImageView) findViewById(R.id.back_img_button);
		titleText = (TextView) findViewById(R.id.center_title_text);
		progressBar = (ProgressBar) findViewById(R.id.progress);
		editButton = (TextView) findViewById(R.id.right_corner_title);

		listView = (PullToRefreshListView) findViewById(R.id.list_pull_refresh);
		emptyLayout = (LinearLayout) findViewById(R.id.emptyview_fullscreen_layout);
		homeButton = (Button) findViewById(R.id.btn_emptyview_home);

		selectAllCheckBox = (CheckBox) findViewById(R.id.checkbox_check_all);
		totalPriceText = (TextView) findViewById(R.id.shopping_cart_total);
		settleButton = (Button) findViewById(R.id.shopping_cart_pay);
	}

	public void bindListeners() {

		backButton.setOnClickListener(this);
		editButton.setOnClickListener(this);
		selectAllCheckBox.setOnClickListener(this);
		settleButton.setOnClickListener(this);

		homeButton.setOnClickListener(this);
		listView.setOnRefreshListener(refreshListener);
	}

	public void setUpViews() {

		titleText.setText(R.string.shopping_cart);
		editButton.setText(R.string.edit);
		editButton.setTextColor(getResources().getColor(R.color.text_red_color));

		// 加载缓存，并对数据进行展示
		loadCartFromCache();

		// Built after loadCartFromCache so that the adapter holds the list that later code
		// changes.
		adapter = new ShoppingCartAdapter(this, carts);
		adapter.setOnDeleteListener(deleteListener);
		adapter.setOnSelectListener(selectListener);
		adapter.setOnNumberChangeListener(numberChangeListener);
		listView.setAdapter(adapter);
		// Mode.BOTH allows pulls from both ends, which go to refreshListener.
		listView.setMode(Mode.BOTH);

		// DelayedLoadTask gets this activity and runs after the cached list is already shown.
		new DelayedLoadTask(this).execute();

	}
}
