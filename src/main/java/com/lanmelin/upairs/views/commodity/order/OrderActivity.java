/*
 * Lets the user pick a commodity's specifications and quantity, then either adds the matching
 * product to the cart or moves on to ordering it now, depending on the viewType extra. onCreate
 * runs findViews, loadData and bindListeners in that order; loadData builds one row per
 * specification plus a quantity row and asks the server for stock. Each spec choice passes through
 * the spec handlers into selectedSpecs and refreshSubmitState, which finds the product id whose
 * values match and requests its stock again. Network replies return through this package's
 * listener classes, which write inventory or call back into saveCartItem, showAddCartDialog or the
 * order screen.
 */
package com.lanmelin.upairs.views.commodity.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.BaseData;
import com.lanmelin.upairs.bean.commodity.Commodity;
import com.lanmelin.upairs.bean.order.ShoppingCart;
import com.lanmelin.upairs.net.ApiRequest;
import com.lanmelin.upairs.utils.constant.URLs;
import com.lanmelin.upairs.utils.UserSession;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.widget.CustomDialog;
import com.lanmelin.upairs.widget.CustomSquareNetworkImageView;
import com.lanmelin.upairs.widget.OrderNumViewLayout;
import com.lanmelin.upairs.widget.OrderPicViewLayout;
import com.lanmelin.upairs.widget.OrderTextViewLayout;
import com.lanmelin.upairs.widget.TwoStringListener;
import com.lanmelin.upairs.widget.TwoStringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;

/**
 * Acts as the click listener for the back and submit buttons. The spec rows, dialogs and network
 * callbacks use separate package classes that reach the package-private fields inventory,
 * commodity, numLayout, selectedSpecs and selectedStyle directly. inventory is text that addToCart
 * parses; its starting value Integer.MAX_VALUE lets any quantity pass the stock check until a
 * stock reply or error replaces it.
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

	/** 商品的库存 */
	String inventory = String.valueOf(Integer.MAX_VALUE);

	/** 商品信息 */
	Commodity commodity;

	/** 配置信息列表 */
	private List<HashMap<String, String[]>> goodList;

	/** 购物车中该商品id下的商品数 */
	private String cartCount = "0";

	/**
	 * Starts as commodity.id in loadData and is replaced by the matched product key in
	 * refreshSubmitState. addToCart, loadCartCount and saveCartItem use it as the cart line's
	 * product id.
	 */
	private String selectedProductId;

	/**
	 * Set from the "viewType" intent extra in loadData. Only "add_to_shopping_cart" selects cart
	 * mode; any other value sends submit down the buy-now path through requestCarriageCost.
	 */
	private String viewType = "";

	/** 标题 */
	private TextView specTitleView;

	/** 标题左边的返回键 */
	private ImageView backButton;

	/** 配置信息 */
	private LinearLayout specContainer;

	/** 提交按钮 */
	private Button submitButton;

	/** 商品封面图片 */
	private CustomSquareNetworkImageView coverImage;

	/** 商品名称 */
	private TextView titleText;

	/** 商品价格 */
	private TextView priceText;

	/** 用户选中的规格值(规格名称:规格值) */
	HashMap<String, String> selectedSpecs = new HashMap<String, String>();

	/** 数量选择 */
	OrderNumViewLayout numLayout;

	/** 用户选中的规格(商品规格值拼接起来的,两个空格分隔) */
	String selectedStyle = "";

	/** 当用户选中规格后，重置提交按钮状态 */
	final void refreshSubmitState() {
		// selectedSpecs holds one value per spec title, so its size reaches the spec count only
		// once every spec row has a choice. For example, with two specs and only one chosen, the
		// size is 1 and the button shows the disabled not-all-chosen text.
		if (selectedSpecs.size() >= commodity.specifications.size()) {
			// HashMap iteration order is unspecified, so these values, and the selectedStyle
			// joined from them, need not follow the order of the spec rows.
			List<String> tempList = new ArrayList<String>();
			for (Entry<String, String> elem : selectedSpecs.entrySet()) {
				tempList.add(elem.getValue());
			}

			// Each goodList entry maps a product id to its spec values. A product matches when the
			// selected values are found as many times as there are selections, e.g. selected {red,
			// L} against {"p1": ["red", "L"]} gives matchCount = 2.
			for (HashMap<String, String[]> specMap : goodList) {
				int matchCount = 0;

				String key = null;
				// Every selected value is checked against each entry's value array. key keeps the
				// id of the last entry visited, and that id is the one used on a match.
				Iterator<Entry<String, String[]>> iterator = specMap.entrySet()
						.iterator();
				while (iterator.hasNext()) {
					Entry<String, String[]> entry = iterator.next();
					key = entry.getKey();
					String[] value = entry.getValue();
					for (String tempSpec : tempList) {
						if (containsSpec(tempSpec, value)) {
							matchCount++;
						}
					}
				}

				// The first matching map wins and the method returns. A map that does not match
				// sets the disabled out-of-stock text, which a later matching map can still
				// override. With an empty goodList the button keeps whatever state it had before.
				if (matchCount == tempList.size()) {
					selectedProductId = key;
					// commodity.id is changed too, so the commodity passed to the order screen
					// carries the chosen product id, and the stock is asked for that product.
					commodity.id = key;
					numLayout.setProductId(key);
					// requestInventory reads commodity.id, so it has to run after the assignment
					// above.
					requestInventory();
					if (viewType.equals("add_to_shopping_cart")) {
						submitButton.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
					} else {
						submitButton.setText("\u7acb\u523b\u4e0b\u5355");
					}
					submitButton.setEnabled(true);
					selectedStyle = joinSpecNames(tempList);
					return;
				} else {
					submitButton.setText("\u4eb2\uff0c\u6ca1\u5e93\u5b58\u4e86");
					submitButton.setEnabled(false);
				}
			}

		} else {
			submitButton.setText("\u89c4\u683c\u5c11\u9009\u4e86");
			submitButton.setEnabled(false);
		}
	}

	/** 当用户选中规格后，判断是否是选中的规格 */
	public boolean containsSpec(String specName, String[] strings) {
		// Matching uses exact string equality; a null or empty value array matches nothing.
		if (strings == null || strings.length == 0) {
			return false;
		}

		for (int i = 0; i < strings.length; i++) {
			if (strings[i].equals(specName)) {
				return true;
			}
		}

		return false;
	}

	/** 用户选中的规格(商品规格值拼接起来的,两个空格分隔) */
	private String joinSpecNames(List<String> tempList) {
		StringBuffer styleString = new StringBuffer();
		for (int i = 0; i < tempList.size(); i++) {
			String specName = tempList.get(i);

			// Picture spec values contain a URL, and only the text after the first underscore is
			// kept. If there is no underscore, indexOf returns -1 and the whole value is kept.
			if (specName.contains("http:")) {
				specName = specName.substring(specName.indexOf("_") + 1,
						specName.length());
			}

			// Every value, the last one included, is followed by two spaces, so [red, L] becomes
			// "red  L  ".
			specName += "  ";
			styleString.append(specName);
		}
		return styleString.toString();
	}

	/** 选中某一规格后，回调方法 */
	private TwoStringCallback textSpecListener = new SpecTextClickHandler(this);

	/** 选中某一规格后，回调方法 */
	private TwoStringListener picSpecListener = new SpecPicClickHandler(this);

	/** 获取该商品id下，购物车中该商品id所对应该商品的数目 */
	private void loadCartCount(String productId) {
		// The cart cache is application-wide state looked up under the current cart key; the
		// stored value is cast to an ArrayList of ShoppingCart.
		String key = UpairsApplication.getInstance().getShoppingCartKey();
		ArrayList<ShoppingCart> datas = (ArrayList<ShoppingCart>) UpairsApplication
				.getInstance().getShoppingCache().get(key);
		// If no cart line has this product id, cartCount is "0".
		cartCount = "0";
		// A missing list, an empty list or no line with this product id leaves cartCount at "0";
		// otherwise the count of the first matching line is used.
		if (datas == null) {
			cartCount = "0";
		} else {
			if (datas.size() == 0) {
				cartCount = "0";
				return;
			}

			for (int i = 0; i < datas.size(); i++) {
				ShoppingCart shoppingCart = datas.get(i);
				if (shoppingCart.productId.equals(productId)) {
					cartCount = shoppingCart.count;
					return;
				}
			}
		}
	}

	/**
	 * Adds the new line's count to the first existing line with the same product id, for example
	 * "2" plus "3" stores "5", and returns true. A false result tells saveCartItem to insert a new
	 * line. Counts are parsed with Integer.valueOf, so non-numeric text throws
	 * NumberFormatException.
	 */
	private boolean mergeCartItem(ShoppingCart cart, List<ShoppingCart> datas) {
		for (int i = 0; i < datas.size(); i++) {
			ShoppingCart shoppingCart = datas.get(i);
			if (shoppingCart.productId.equals(cart.productId)) {
				String count = shoppingCart.count;
				String newCount = String.valueOf(Integer.valueOf(count)
						+ Integer.valueOf(cart.count));
				shoppingCart.count = newCount;
				return true;
			}
		}

		return false;
	}

	/** 获取商品的库存 */
	private void requestInventory() {
		// Stock is requested for commodity.id, which stays the commodity's own id until
		// refreshSubmitState swaps in the matched product id. The reply goes to
		// InventoryResponseListener or InventoryErrorListener.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("productId", commodity.id);
		ApiRequest<BaseData> req = new ApiRequest<BaseData>(this, false);
		req.send(URLs.GOODSTOCK, params, BaseData.class,
				null, createInventoryListener(), createInventoryErrorListener());
	}

	private Response.Listener<BaseData> createInventoryListener() {
		return new InventoryResponseListener(this);
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener createInventoryErrorListener() {
		return new InventoryErrorListener(this);
	}

	private void addToCart() {
		// cartCount has to be refreshed first, because the allowed quantity is the stock minus
		// what the cart already holds for this product.
		loadCartCount(this.selectedProductId);

		String number = numLayout.getNum();
		// For example, inventory "10" and cartCount "3" give 7, so a quantity of 8 shows the
		// low-stock toast and nothing is sent.
		int inventoryNumber = Integer.valueOf(inventory)
				- Integer.valueOf(this.cartCount);
		if (Integer.valueOf(number) > inventoryNumber) {
			// 商品库存量不足
			Toast.makeText(this, "\u5546\u54c1\u5e93\u5b58\u91cf\u4e0d\u8db3\uff01",
					300).show();
		} else {
			String accessToken = UserSession.getInstance().getUserInfo(true);
			// Without an access token nothing is sent and no message is shown here.
			if (accessToken == null) {
				return;
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("accessToken", accessToken);
			params.put("productId", selectedProductId);
			params.put("quantity", numLayout.getNum());

			ApiRequest<BaseData> req = new ApiRequest<BaseData>(this, false);
			// On success, AddCartResponseListener writes the local cache and shows the dialog, so
			// the cache changes only after the server has accepted the item.
			req.send(URLs.ADD_SHOPPING_CART, params, BaseData.class, null,
					createAddCartListener(), createAddCartErrorListener());
		}
	}

	private Response.Listener<BaseData> createAddCartListener() {
		return new AddCartResponseListener(this);
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener createAddCartErrorListener() {
		return new AddCartErrorListener(this);
	}

	/**
	 * Called from AddCartResponseListener after a success status. Builds a cart line from the
	 * commodity, the current product id, style and quantity, and the last known stock, and marks
	 * it as selected.
	 */
	final void saveCartItem() {
		// 加入本地购物车
		String key = UpairsApplication.getInstance().getShoppingCartKey();
		ArrayList<ShoppingCart> cache = (ArrayList<ShoppingCart>) UpairsApplication
				.getInstance().getShoppingCache().get(key);
		ShoppingCart cart = new ShoppingCart();
		cart.productId = selectedProductId;
		cart.title = commodity.title;
		cart.cover = commodity.cover;
		cart.price = commodity.price;
		cart.user = commodity.user;
		cart.style = selectedStyle;
		cart.count = numLayout.getNum();
		cart.inventory = inventory;
		cart.isSelect = true;
		// If there is no list yet, a new one holding this line is made. Otherwise a line for the
		// same product is merged, and a new product goes to the front of the list.
		if (cache == null) {
			cache = new ArrayList<ShoppingCart>();
			cache.add(cart);
		} else {
			boolean isMerge = mergeCartItem(cart, cache);
			if (!isMerge) {
				cache.add(0, cart);
			}
		}
		// Putting the list back is what stores a newly created list; an existing list is simply
		// put back under the same key.
		UpairsApplication.getInstance().getShoppingCache()
				.put(key, cache);
	}

	/** 成功添加到购物车对话框 */
	final void showAddCartDialog() {

		CustomDialog mDialog = new CustomDialog(this,
				R.style.DialogTheme, R.layout.dlg_alert_dialog);
		// Tapping outside the dialog or pressing back also closes it, without either button's
		// action.
		mDialog.setCanceledOnTouchOutside(true);
		mDialog.setCancelable(true);
		mDialog.show();
		TextView mTextView = (TextView) mDialog
				.findViewById(R.id.alert_dialog_title);
		mTextView.setText("\u6210\u529f\u52a0\u5165\u8d2d\u7269\u8f66\uff01");
		mTextView = (TextView) mDialog.findViewById(R.id.alert_dialog_ok);
		mTextView.setText("\u67e5\u770b\u8d2d\u7269\u8f66");
		// The OK button opens the cart list through ViewCartClickListener; the cancel button only
		// dismisses the dialog, through ContinueBuyClickListener.
		mDialog.findViewById(R.id.alert_dialog_ok).setOnClickListener(
				new ViewCartClickListener(this, mDialog));
		mTextView = (TextView) mDialog.findViewById(R.id.alert_dialog_cancel);
		mTextView.setText("\u7ee7\u7eed\u8d2d\u7269");
		mDialog.findViewById(R.id.alert_dialog_cancel).setOnClickListener(
				new ContinueBuyClickListener(this, mDialog));
	}

	/** 获取运费 */
	private void requestCarriageCost() {
		// When no user info comes back, nothing is sent and the tap has no effect. The cost
		// depends on the seller and the quantity, and CarriageCostResponseListener forwards the
		// same quantity to the order screen.
		if (UserSession.getInstance().getUserInfo(true) != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("businessId", commodity.user.userId);
			params.put("quantity", numLayout.getNum());

			ApiRequest<BaseData> req = new ApiRequest<BaseData>(this, false);
			req.send(URLs.CARRAGE_COST, params, BaseData.class, null,
					createCarriageListener(), createCarriageErrorListener());
		}
	}

	private Response.Listener<BaseData> createCarriageListener() {
		return new CarriageCostResponseListener(this);
	}

	@SuppressLint("ShowToast")
	private Response.ErrorListener createCarriageErrorListener() {
		return new CarriageCostErrorListener(this);
	}

	/** 绑定监听器 */
	@Override
	public void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/** 加载数据 */
	@Override
	public void loadData() {
		viewType = getIntent().getStringExtra("viewType");
		if (viewType.equals("add_to_shopping_cart")) {
			submitButton.setText("\u52a0\u5165\u8d2d\u7269\u8f66");
		} else {
			submitButton.setText("\u7acb\u523b\u4e0b\u5355");
		}
		specTitleView.setText("\u5546\u54c1\u89c4\u683c");

		// Everything below reads commodity, so the "commodity" extra must be present.
		commodity = (Commodity) getIntent().getSerializableExtra("commodity");

		coverImage.setImageUrl(commodity.cover, UpairsApplication.getInstance()
				.imageLoader);
		titleText.setText(commodity.title);
		priceText.setText("\uffe5" + commodity.price);

		// Until a full set of spec choices matches a product, the commodity's own id serves as the
		// product id.
		selectedProductId = commodity.id;

		List<Commodity.Specifications> specs = commodity.specifications;
		// With specs present, the button starts disabled until refreshSubmitState finds a match;
		// with none, it stays enabled and the commodity id is used directly.
		if (specs != null && specs.size() > 0) {
			submitButton.setEnabled(false);
			for (final Commodity.Specifications spec : specs) {
				// contentType 0 builds a text row wired to textSpecListener; any other value
				// builds a picture row wired to picSpecListener.
				if (spec.contentType.intValue() == 0) {
					// 字符规格
					OrderTextViewLayout textView = new OrderTextViewLayout(this);
					textView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					textView.setTitle(spec.specification);
					specContainer.addView(textView);
					textView.setData(spec.values);
					textView.setOnClickTextListener(textSpecListener);
				} else {
					// 图片规格
					OrderPicViewLayout picView = new OrderPicViewLayout(this);
					picView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.WRAP_CONTENT));
					picView.setTitle(spec.specification);
					specContainer.addView(picView);
					picView.setData(spec.values);
					picView.setOnClickPicListener(picSpecListener);
				}
			}
		}

		// goodList is the product table that refreshSubmitState searches for the selected values.
		goodList = commodity.goodList;

		// The quantity row is added after the spec rows, so it appears last in the container.
		numLayout = new OrderNumViewLayout(this);
		numLayout.setProductId(selectedProductId);
		if (viewType.equals("add_to_shopping_cart")) {
			numLayout.setMode(1);
		} else {
			numLayout.setMode(0);
		}
		numLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		specContainer.addView(numLayout);

		// First stock request, made for commodity.id; refreshSubmitState repeats it once a product
		// has been matched.
		requestInventory();
	}

	/** 绑定控件 */
	@Override
	public void findViews() {
		specTitleView = (TextView) findViewById(R.id.layout_title_name);
		backButton = (ImageView) findViewById(R.id.layout_title_back);
		specContainer = (LinearLayout) findViewById(R.id.order_container);
		submitButton = (Button) findViewById(R.id.order_submit_button);
		coverImage = (CustomSquareNetworkImageView) findViewById(R.id.order_good_cover);
		titleText = (TextView) findViewById(R.id.order_good_title);
		priceText = (TextView) findViewById(R.id.order_good_price);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// findViews must run before loadData, which writes into the views, and bindListeners must
		// run after both.
		findViews();
		loadData();
		bindListeners();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Replaces the default exit animation with this screen's own pair.
		overridePendingTransition(R.anim.anim_enter, R.anim.anim_exit);
	}

	@SuppressLint("ShowToast")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_title_back:
			onBackPressed();
			break;
		case R.id.order_submit_button:

			// In cart mode, a quantity of "0" is stopped here with a toast before any stock check.
			// The buy-now path goes straight to the shipping-cost request.
			if (viewType.equals("add_to_shopping_cart")) {
				String count = numLayout.getNum();
				if (count.equals("0")) {
					Toast.makeText(OrderActivity.this,
							"\u5546\u54c1\u6570\u91cf\u4e0d\u80fd\u4e3a0\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\uff01", 300).show();
					return;
				}
				addToCart();
			} else {
				requestCarriageCost();
			}
			break;
		}
	}
}
