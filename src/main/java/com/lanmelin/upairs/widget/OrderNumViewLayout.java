/*
 * Quantity picker: minus and plus buttons around a number, with increases capped at stock. In mode
 * 0 the cap is the inventory alone. In mode 1 the cap is the inventory minus the quantity of this
 * product already in the cached shopping cart. The shown text is the only quantity state: getNum,
 * setNum and both buttons read and write numberView.
 */
package com.lanmelin.upairs.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.UpairsApplication;
import com.lanmelin.upairs.bean.order.ShoppingCart;

import java.util.ArrayList;

public class OrderNumViewLayout extends LinearLayout implements View.OnClickListener {

    private TextView titleView;

    public TextView numberView;

    private ImageView minusButton;

    private ImageView plusButton;

    private Context context;

    /**
     * 0 为订单单品购买， 1为购物车购买
     */
    private int mode = 0;

    private String productId;

    /**
     * 商品库存
     */
    private String inventory = Integer.MAX_VALUE + "";

    /**
     * 购物车中此产品已经定购的个数
     */
    private String count = "0";

    public OrderNumViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public OrderNumViewLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.number_input_buy_layout, this);

        titleView = (TextView) findViewById(R.id.tv_order_title);
        numberView = (TextView) findViewById(R.id.tv_number_number);
        minusButton = (ImageView) findViewById(R.id.tv_number_minus);
        plusButton = (ImageView) findViewById(R.id.tv_number_plus);

        minusButton.setOnClickListener(this);
        plusButton.setOnClickListener(this);
    }

    /**
     * Looks up the cart list in the application's shopping cache under the cart key. count becomes
     * the count of the first entry whose productId matches, or "0" when the list is absent, empty
     * or has no match.
     */
    @SuppressWarnings("unchecked")
    private void loadCartCount(String productId) {
        String key = UpairsApplication.getInstance().getShoppingCartKey();
        ArrayList<ShoppingCart> shoppingCartList = (ArrayList<ShoppingCart>) UpairsApplication
                .getInstance().getShoppingCache().get(key);

        if (shoppingCartList == null) {
            count = "0";
        } else if (shoppingCartList.size() != 0) {
            count = "0";
            for (int i = 0; i < shoppingCartList.size(); i++) {
                ShoppingCart shoppingCart = shoppingCartList.get(i);
                if (shoppingCart.productId.equals(productId)) {
                    count = shoppingCart.count;
                    break;
                }
            }
        } else {
            count = "0";
        }
    }

    @SuppressLint("ShowToast")
    private void increase() {
        if (mode == 0) { // 为订单单品购买
            // numberView must hold a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException.
            int number = Integer.valueOf(numberView.getText().toString());
            // Example: inventory "5" with 5 shown gives 6, which fails the check, so a toast
            // appears and 5 is written back.
            number++;
            //判断是否超出库存
            if (number <= Integer.valueOf(inventory)) {
                numberView.setText(number + "");
            } else {
                Toast.makeText(context, "商品库存量不足！", 300).show();
                number--;
                numberView.setText(number + "");
            }
        } else { //购物车中购买（加载购物车中此产品的个数，再对比库存）
            // Reloaded on every press, so the cap reflects the cart as it is now, not as it was on
            // the previous press.
            loadCartCount(productId);
            int number = Integer.valueOf(numberView.getText().toString());
            // Example: inventory "10" with 3 already in the cart allows at most 7; with 7 shown, 8
            // fails, a toast appears and 7 stays.
            number++;
            //判断是否超出库存
            if (number <= (Integer.valueOf(inventory) - Integer.valueOf(count))) {
                numberView.setText(number + "");
            } else {
                Toast.makeText(context, "商品库存量不足！", 300).show();
                number--;
                numberView.setText(number + "");
            }
        }
    }

    private void decrease() {
        int number = Integer.valueOf(numberView.getText().toString());
        number--;
        // A decrease from 1 gives 0, which is reset so the shown quantity stays 1.
        if (number == 0) {
            number = 1;
        }
        numberView.setText(number + "");
    }

    public String getNum() {
        return numberView.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.tv_number_minus:
                decrease();
                break;
            case R.id.tv_number_plus:
                increase();
                break;
        }
    }

    /**
     * 设置商品库存量
     *
     * @param inventory 商品库存量
     */
    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    /**
     * 设置界面模式标识 0：订单单品购买 1：购物车购买
     *
     * @param mode 模式标识
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setNum(String num) {
        this.numberView.setText(num);
    }

    /**
     * 设置当前商品id
     *
     * @param productId 当前商品id
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }
}
