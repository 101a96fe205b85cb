/*
 * Bordered row showing a label taken from the custom text attribute. The constructor keeps the
 * attribute value; onFinishInflate, which runs after XML inflation, inflates the row layout into
 * this view and fills in the label.
 */
package com.lanmelin.upairs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;

public class MoreItemView extends LinearLayout {

	private Context context;

	private String text;

	public MoreItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MoreItemView);
		text = a.getString(R.styleable.MoreItemView_text);
		a.recycle();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		LayoutInflater.from(context).inflate(R.layout.more_item_layout, this);

		TextView textView = (TextView) findViewById(R.id.tv_moreitem);
		// Without the attribute, the layout's own text and color stay as they are.
		if (text != null) {
			textView.setText(text);
			textView.setTextColor(getResources().getColor(R.color.text_gray));
		}
		setBackgroundResource(R.drawable.bg_border_gray);
	}

}
