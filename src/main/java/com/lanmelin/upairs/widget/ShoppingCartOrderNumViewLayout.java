/*
 * A LinearLayout that inflates a number text between a minus image and a plus image. Each tap
 * parses the shown text as an integer, changes it by one and reports the new value as a string to
 * the NumberChangeListener. Increases are capped by the inventory string passed to
 * setProductInventory, and decreases stop at 1. Because every tap parses the text, setNum must be
 * given a plain integer string.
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

/**
 * manage a textview and two buttons to add and subtract the number of some object in the shopping cart activity. 
 */
public class ShoppingCartOrderNumViewLayout extends LinearLayout implements
		View.OnClickListener {

	private TextView numberText;
	private ImageView minusButton;
	private ImageView plusButton;

	/**
	 * With the default "0", every plus tap is refused until setProductInventory supplies a stock
	 * amount; a null inventory shows a different toast.
	 */
	private String inventory = "0";

	private NumberChangeListener numberChangeListener;
	private Context context;

	public ShoppingCartOrderNumViewLayout(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public ShoppingCartOrderNumViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/*
	 * initialize subviews
	 */
	private void initViews() {
		LayoutInflater.from(context).inflate(
				R.layout.shoppingcarorderader_number, this);
		numberText = (TextView) findViewById(R.id.order_num);
		minusButton = (ImageView) findViewById(R.id.clean);
		plusButton = (ImageView) findViewById(R.id.add);

		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
	}

	@SuppressLint("ShowToast")
	private void increaseNumber() {

		if (inventory == null) {
			Toast.makeText(context, "无法获取商品库存量，请稍后再试！", 300).show();
		} else {
			// A non-numeric text, or a non-numeric inventory below, throws NumberFormatException.
			int num = Integer.valueOf(numberText.getText().toString());
			int newNum = num + 1;
			// With inventory "5" and 5 shown, 6 exceeds the stock: a toast appears, the text stays
			// 5 and the listener is not called.
			if (newNum <= (Integer.valueOf(inventory))) {
				numberText.setText(newNum + "");
				if (numberChangeListener != null) {
					numberChangeListener.onNumberChanged(newNum + "");
				}
			} else {
				Toast.makeText(context, "商品库存量不足！", 300).show();
			}
		}
	}

	private void decreaseNumber() {
		int num = Integer.valueOf(numberText.getText().toString());
		int newNum = num - 1;
		// Going from 1 gives 0, which is raised back to 1; the listener is still called with "1"
		// although nothing changed.
		if (newNum == 0) {
			newNum = 1;
		}
		numberText.setText(newNum + "");
		if (numberChangeListener != null) {
			numberChangeListener.onNumberChanged(newNum + "");
		}
	}

	/**
	 * get the current number
	 */
	public String getNum() {
		return numberText.getText().toString();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.clean:
			decreaseNumber();
			break;
		case R.id.add:
			increaseNumber();
		default:
			break;
		}
	}

	public void setNum(String number) {
		// Changes only the text; the listener is not notified.
		numberText.setText(number);
	}

	/**
	 * set the {@link NumberChangeListener impl} of OnNumberChangeListener
	 */
	public void setOnNumberChangeListener(NumberChangeListener numberChangeListener) {
		this.numberChangeListener = numberChangeListener;
	}

	/**
	 * set the product inventory
	 */
	public void setProductInventory(String inventory) {
		// Accepts null, which increaseNumber reports with a toast instead of parsing.
		this.inventory = inventory;
	}

}
