/*
 * Shows saved addresses as a list, marks the selected address and the default one, and toggles a
 * delete icon on each row in edit mode. As rows are drawn, getView records the default address id
 * and the selected row's position in fields. It also gives each row click listeners that receive
 * this adapter, so they can reach its state and callbacks. showDeleteDialog opens a confirmation
 * dialog for removing one address.
 */
package com.lanmelin.upairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.utils.ViewFinder;
import com.lanmelin.upairs.widget.CustomDialog;

import java.util.List;

public class AddressListAdapter
  extends BaseAdapter
{
  Context context;
  ListView listView;
  /**
   * Address id to mark as chosen; -1 marks none unless an address has that id.
   */
  int selectedId = -1;
  
  /**
   * Id of the most recently drawn row flagged as default, updated in getView.
   */
  int defaultId = -1;
  
  /**
   * Position of the row whose id equals selectedId, set only when that row is drawn.
   */
  int selectedPosition = -1;
  boolean editMode = false;
  
  OnIndexSelectedListener selectListener;
  OnPositionChangedListener defaultListener;
  OnAddressSelectedListener addressSelectedListener;
  private LayoutInflater inflater;
  private List<AddressBean> addresses;
  
  public AddressListAdapter(Context context, ListView listView, List<AddressBean> addresses)
  {
	this.context = context;
	this.listView = listView;
	this.inflater = LayoutInflater.from(this.context);
	this.addresses = addresses;
  }
  
  void showDeleteDialog(AddressBean item)
  {
	final CustomDialog deleteDialog = new CustomDialog(this.context, R.style.Dialog_Dim, R.layout.dialog_address_delete);
	deleteDialog.setCanceledOnTouchOutside(true);
	deleteDialog.setCancelable(true);
	deleteDialog.show();
	
	TextView contentView = (TextView) deleteDialog.findViewById(R.id.tv_dialog_content);
	contentView.setText("确认删除该地址吗？");
	
	// The confirm button's listener gets this adapter, the address and the dialog, and the cancel
	// button's listener gets the adapter and the dialog.
	deleteDialog.findViewById(R.id.tv_ok).setOnClickListener(
	  new AddressDeleteClickListener(this, item, deleteDialog));
	
	deleteDialog.findViewById(R.id.tv_cancel).setOnClickListener(
	  new DialogDismissClickListener(this, deleteDialog));
  }
  
  public void setSelectedId(int id)
  {
	this.selectedId = id;
  }
  
  public void setSelectListener(OnIndexSelectedListener selectListener)
  {
	this.selectListener = selectListener;
  }
  
  public void setDefaultListener(OnPositionChangedListener defaultListener)
  {
	this.defaultListener = defaultListener;
  }
  
  public void setAddressSelectedListener(OnAddressSelectedListener addressSelectedListener)
  {
	this.addressSelectedListener = addressSelectedListener;
  }
  
  public void setEditMode(boolean isEditMode)
  {
	this.editMode = isEditMode;
	// Redraws all rows so that each delete icon picks up the animation for the new mode.
	notifyDataSetChanged();
  }
  
  public int getCount()
  {
	// A null list counts as empty.
	return this.addresses == null ? 0 : this.addresses.size();
  }
  
  public Object getItem(int position)
  {
	return null;
  }
  
  public long getItemId(int position)
  {
	return 0L;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
	View view = convertView;
	if (view == null) {
	  view = this.inflater.inflate(R.layout.list_item_address, null);
	}
	ImageView selectView = ViewFinder.findView(view, R.id.iv_address_select_icon);
	ImageView deleteView = ViewFinder.findView(view, R.id.iv_address_delete_icon);
	TextView nameView = ViewFinder.findView(view, R.id.tv_customer_name);
	TextView phoneView = ViewFinder.findView(view, R.id.tv_customer_tel);
	TextView addrView = ViewFinder.findView(view, R.id.tv_customer_address);
	TextView defaultView = ViewFinder.findView(view, R.id.tv_address_default);
	
	// The row position is stored on the select icon's tag.
	selectView.setTag(Integer.valueOf(position));
	
	AddressBean item = this.addresses.get(position);
	// An isDefault of 0 hides the default label; any other value shows it and records this id as
	// defaultId.
	if (item.isDefault == 0)
	{
	  defaultView.setVisibility(View.GONE);
	}
	else
	{
	  this.defaultId = item.id;
	  defaultView.setVisibility(View.VISIBLE);
	}
	// The animation depends on the mode: address_delete_in in edit mode, address_delete_out
	// otherwise.
	Animation anim = AnimationUtils.loadAnimation(this.context, this.editMode ? R.anim.address_delete_in : R.anim.address_delete_out);
	
	// The icon is reset to hidden because a recycled row may still show it or carry an old
	// animation. Only non-default rows in edit mode show it again, so a row with isDefault 1 never
	// gets a delete icon.
	deleteView.clearAnimation();
	deleteView.setVisibility(View.GONE);
	if (this.editMode)
	{
	  if (item.isDefault != 1)
	  {
		deleteView.setVisibility(View.VISIBLE);
		deleteView.setAnimation(anim);
	  }
	}
	else if (item.isDefault != 1)
	{
	  deleteView.setVisibility(View.GONE);
	  deleteView.setAnimation(anim);
	}
	// Selection is matched by address id, not by position, and the matching row's position is
	// cached.
	if (item.id == this.selectedId)
	{
	  selectView.setSelected(true);
	  this.selectedPosition = position;
	}
	else
	{
	  selectView.setSelected(false);
	}
	nameView.setText(item.name);
	phoneView.setText(item.tel);
	addrView.setText(item.address);
	
	// Listeners are created on every bind, so each one holds this row's address, select icon and
	// position.
	view.setOnClickListener(new AddressItemClickListener(this, item, selectView, position));
	
	deleteView.setOnClickListener(new AddressEditClickListener(this, item));
	
	return view;
  }
}
