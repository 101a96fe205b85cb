/*
 * Shows one LoveShow, passed in the "show" extra, as a header with its title and text above a list
 * of its products. onCreate finds the views, reads the show and starts ShowLoadTask, whose
 * onPostExecute attaches the header and adapter and then calls bindData. The products list is
 * created once in the constructor and handed to the adapter, so filling that list and notifying
 * the adapter is what shows the rows.
 */
package com.lanmelin.upairs.views.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.LoveShowProductAdapter;
import com.lanmelin.upairs.bean.show.LoveShow;
import com.lanmelin.upairs.views.BaseActivity;
import com.lanmelin.upairs.widget.ScrollBackListView;

import java.util.ArrayList;
import java.util.List;

public class ShowDetailActivity extends BaseActivity implements View.OnClickListener{

	private LoveShow show;
	List<LoveShow.Product> products;
	
	//控件
	ScrollBackListView listView;
	LoveShowProductAdapter adapter;
	LinearLayout headerView;
	private TextView titleView;
	private TextView contentView;
	private ImageView backButton;
		
	public ShowDetailActivity() {
		super();
		products = new ArrayList<LoveShow.Product>();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activity_show_detail);
				
		// Must run before loadShow, because ShowLoadTask later uses listView and headerView.
		findViews();
		
		loadShow();
		
		bindClickListeners();
	}
			
	public void loadShow(){
		show = (LoveShow) getIntent().getSerializableExtra("show");
		
		new ShowLoadTask(this).execute();
	}
	
	public void bindClickListeners() {
		backButton.setOnClickListener(this);		
	}

	public void findViews() {
		backButton = (ImageView) findViewById(R.id.show_detail_back);
		listView = (ScrollBackListView) findViewById(R.id.show_detail_listview);
		
		// Inflated without a parent, so its child views are looked up on headerView itself; it is
		// added to the list only later.
		headerView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.show_detail_headerview_item, null);
		titleView = (TextView) headerView.findViewById(R.id.show_detail_title);
		contentView = (TextView) headerView.findViewById(R.id.content_textview);		
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_close_enter, R.anim.activity_close_exit);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.show_detail_back:onBackPressed();
		break;
		default:break;
		}
	}	
	
	/**
	 * Valid only after ShowLoadTask has assigned adapter; until then adapter is null.
	 */
	final void bindData() {
		products.addAll(show.listPro);
		adapter.notifyDataSetChanged();
		
		titleView.setText(show.title);
		// The six leading spaces indent the first line of the text.
		contentView.setText("      " + show.content);
	}
}
