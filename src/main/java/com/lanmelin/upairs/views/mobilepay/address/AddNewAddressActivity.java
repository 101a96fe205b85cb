/*
 * Collects a receiver name, phone number and detail address and writes them to the address content
 * provider, either as a new row or as changes to the row passed in under the "address" extra.
 * onCreate finds the views, then initData loads the stored addresses into addressList for
 * duplicate checks and fills the fields when editing, and then the click listeners are bound. The
 * header save button runs saveAddress, which validates the input, rejects duplicates and updates
 * or inserts the row. The confirm button runs confirmAddress, which instead makes the row the
 * default one. Each successful write is followed by notifyChange on the contract URI and a return
 * to the previous screen.
 */
package com.lanmelin.upairs.views.mobilepay.address;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddNewAddressActivity extends BaseActivity implements View.OnClickListener {


    private TextView backButton; // 返回键
    private TextView titleView; // 标题
    private TextView saveButton; // 保存按钮

    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    private TextView confirmButton;
    /**
     * Non-null only when the screen was opened with an "address" extra; it makes both save paths
     * update instead of insert and supplies the row id used in their where clauses.
     */
    private AddressBean editingAddress;

    /**
     * Holds only the name, phone and address of each stored row, without ids; it is used for
     * duplicate checks and, through its size, to decide whether a new row starts as the default.
     */
    private List<AddressBean> addressList = new ArrayList<AddressBean>();

    /**
     * 清空除当前id以外的默认地址
     */
    private void clearOtherDefaults(int id) {
        // Only the first row with is_default = 1 is read, so at most one default row is cleared
        // per call; an id of -1 means no row is exempt.
        Cursor cursor = getContentResolver().query(AddressContract.CONTENT_URI,null,"is_default= 1",null,null);
        if(cursor != null && cursor.getCount() > 0){
            cursor.moveToFirst();
            int currentId = cursor.getInt(cursor.getColumnIndex("_id"));
            // With id 7 and a current default of 7 nothing is written, while a current default of
            // 3 is reset to 0; with -1 the found default is always reset.
            if(id != -1){
                if(currentId != id){
                    ContentValues values = new ContentValues();
                    values.put("is_default",0);
                    getContentResolver().update(AddressContract.CONTENT_URI,values, "_id=" + currentId,null);
                }
            }else{
                ContentValues values = new ContentValues();
                values.put("is_default",0);
                getContentResolver().update(AddressContract.CONTENT_URI,values, "_id=" + currentId,null);
            }
        }
        cursor.close();
    }

    /**
     * 检查姓名输入
     */
    private boolean checkNameInput(EditText nameEdit) {
        boolean isInputOk = true;
        // The check reads the untrimmed text, while insertAddress and saveAddress store the
        // trimmed value.
        if(TextUtils.isEmpty(nameEdit.getText().toString())){
            nameEdit.setError("姓名不能为空!");
            isInputOk = false;
        }
        return isInputOk;
    }

    // 匹配手机号或固定电话格式
    private boolean isValidPhone(String phone) {
        boolean isValid = false;

        // Both patterns allow optional parentheses around the first three digits and an optional
        // dash or space between groups, 3+3+5 digits here and 3+4+4 below; "13812345678" matches
        // the first pattern and "(010) 1234-5678" the second.
        String mobileExpression = "^\\(?(\\d{3})\\)?[- ]?(\\d{3})[- ]?(\\d{5})$";
        String telephoneExpression ="^\\(?(\\d{3})\\)?[- ]?(\\d{4})[- ]?(\\d{4})$";
        Pattern mobilePattern = Pattern.compile(mobileExpression);
        Pattern telephonePattern = Pattern.compile(telephoneExpression);
        Matcher mobileMatcher = mobilePattern.matcher(phone);
        Matcher telephoneMatcher = telephonePattern.matcher(phone);
        // matches() needs the whole string to fit a pattern, so leading or trailing spaces make
        // the number invalid.
        if (mobileMatcher.matches() || telephoneMatcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    private boolean isAddressExists(String name, String tel,
                                    String addressDetail) {
        boolean isAddressExist = false;
        // Comparison is exact and case-sensitive on all three fields, and the first matching row
        // ends the scan; the row being edited is also in the list, so saving it with unchanged
        // text reports it as existing.
        if(addressList.size() > 0){
            for (int i = 0; i < addressList.size(); i++) {
                AddressBean temp = addressList.get(i);
                if(temp.name.equals(name) && temp.tel.equals(tel) && temp
                        .address.equals(addressDetail)){
                    isAddressExist = true;
                    return isAddressExist;
                }
            }
        }
        return isAddressExist;
    }

    /**
     * 检查电话输入，验证合法性
     */
    private boolean checkPhoneInput(EditText phoneEdit) {
        boolean isInputOk = false;
        // Focus moves to the phone field before the check whether or not it passes, whereas
        // checkAddressInput takes focus only on failure.
        phoneEdit.requestFocus();
        if(TextUtils.isEmpty(phoneEdit.getText().toString())){
            phoneEdit.setError("号码不能为空!");
        }else{
            if(!isValidPhone(phoneEdit.getText().toString())){
                phoneEdit.setError("手机或固号不合法，请校验!");
            }else{
                isInputOk = true;
            }
        }
        return isInputOk;
    }

    /**
     * 检查地址输入，判空即可
     */
    private boolean checkAddressInput(EditText addressEdit) {
        boolean isInputOk = true;
        if(TextUtils.isEmpty(addressEdit.getText().toString())){
            addressEdit.requestFocus();
            addressEdit.setError("详细地址不能为空!");
            isInputOk = false;
        }
        return isInputOk;
    }

    /**
     * 加载当前已经保存的收货地址，避免重复添加，并对保存按钮的状态初始化
     */
    private void loadAddresses() {
        // All rows are read with no selection; a null or empty cursor leaves addressList unchanged
        // and confirmButton in its layout state.
        Cursor cursor = getContentResolver().query(AddressContract.CONTENT_URI,null,null,null,null);
        if(cursor != null && cursor.getCount() > 0){
            // 如果有保存好的地址，对保存按钮进行赋值和初始化
            confirmButton.setEnabled(true);
            // The list is emptied before refilling so that a repeated load does not add the same
            // entries twice.
            addressList.clear();
            while (cursor.moveToNext()) {
                String name = cursor.getString(cursor.getColumnIndex("customer_name"));
                String tel = cursor.getString(cursor.getColumnIndex("customer_tel"));
                String address = cursor.getString(cursor.getColumnIndex("customer_address"));
                AddressBean bean = new AddressBean();
                bean.name = name;
                bean.tel = tel;
                bean.address = address;
                addressList.add(bean);
            }
        }
        cursor.close();
    }

    private void confirmAddress() {
        // In the edit path only the is_default column changes; text typed into the fields is not
        // written here and no input check runs.
        if(editingAddress != null){
            // 设置为默认命令，对原来的默认地址先置为否
            Uri uri = AddressContract.CONTENT_URI;
            // Clearing runs first so that, after the update below, editingAddress.id holds the
            // default flag.
            clearOtherDefaults(editingAddress.id);
            ContentValues values = new ContentValues();
            values.put("is_default",1);
            getContentResolver().update(uri, values,
                    "_id = " + editingAddress.id,null);
            Toast.makeText(this,"地址更新成功！",Toast.LENGTH_SHORT).show();
            // notifyChange reaches any ContentObserver registered on this URI, such as the one in
            // AddressListActivity, which then queries the list again.
            getContentResolver().notifyChange(uri, null);
            onBackPressed();
        }else{
            // 新添加的命令，插入即可
            insertAddress();

        }
    }

    /**
     * 添加新地址
     */
    private void insertAddress() {
        // The && chain stops at the first failing check, so only that field shows an error.
        if(checkNameInput(nameEdit) && checkPhoneInput(phoneEdit) &&
                checkAddressInput(addressEdit)){
            String newName = nameEdit.getText().toString().trim();
            String newTel = phoneEdit.getText().toString().trim();
            String newAddress = addressEdit.getText().toString().trim();
            if(isAddressExists(newName,newTel,newAddress)){
                Toast.makeText(this,"地址已存在，请修改！",Toast.LENGTH_SHORT).show();
            }else{
                // 直接添加
                Uri uri = AddressContract.CONTENT_URI;
                // With -1 the current default is reset unconditionally, because the new row below
                // is always inserted as the default.
                clearOtherDefaults(-1);
                ContentValues values = new ContentValues();
                values.put("customer_name",newName);
                values.put("customer_tel",newTel);
                values.put("customer_address",newAddress);
                values.put("is_default",1);
                getContentResolver().insert(uri,values);
                Toast.makeText(this,"地址添加成功！",Toast.LENGTH_SHORT).show();
                getContentResolver().notifyChange(uri, null);
                onBackPressed();
            }
        }
    }

    /**
     * Unlike insertAddress, a new row here gets a date and becomes the default only when no
     * address was stored yet, and an edit writes the three text columns without touching
     * is_default.
     */
    private void saveAddress() {
        // 1.需要先对输入进行判断和检查
        if(checkNameInput(nameEdit) && checkPhoneInput(phoneEdit) &&
                checkAddressInput(addressEdit)){
            // 2.对当前要保存的地址进行校验是否已经存在,如果不存在，即判断是否有和原有的地址进行更新
            String newName = nameEdit.getText().toString().trim();
            String newTel = phoneEdit.getText().toString().trim();
            String newAddress = addressEdit.getText().toString().trim();
            if(isAddressExists(newName,newTel,newAddress)){
                Toast.makeText(this,"地址已存在，请修改！",Toast.LENGTH_SHORT).show();
            }else{
                // 3.更新数据库
                ContentValues values = new ContentValues();
                values.put("customer_name",newName);
                values.put("customer_tel",newTel);
                values.put("customer_address",newAddress);
                Uri uri = AddressContract.CONTENT_URI;
                if(editingAddress != null){
                    getContentResolver().update(uri,values,
                            "_id = " + editingAddress.id,null);
                    Toast.makeText(this,"地址更新成功！",Toast.LENGTH_SHORT)
                            .show();
                }else{
                    // 新添加的命令
                    values.put("date",(int) (System.currentTimeMillis() / 1000));
                    // addressList.size() comes from the load in initData: 0 stored rows gives 1
                    // and any stored rows give 0. The date above is whole seconds, so 1,234,567 ms
                    // becomes 1234.
                    values.put("is_default",addressList.size() == 0 ? 1:0);
                    getContentResolver().insert(uri,values);
                    Toast.makeText(this,"地址添加成功！",Toast.LENGTH_SHORT)
                            .show();
                }

                // 如果有更新，发出更新通知
                getContentResolver().notifyChange(uri,null);

                // 保存新的地址成功，直接返回到上一个页面，这里应该直接返回到上一个（收货地址选择），而不是命令列表
                onBackPressed();
            }
        }
    }

    public void bindListeners() {
        // 返回键
        backButton.setOnClickListener(this);
        // 保存按钮
        saveButton.setOnClickListener(this);
        // 确认按钮
        confirmButton.setOnClickListener(this);
    }

    /**
     * Must run after findViews, since loadAddresses and the edit branch use confirmButton and the
     * three input fields.
     */
    public void initData() {
        // 0.先对当前已经保存的地址进行查询，加载到本地，避免重复
        loadAddresses();
        // 1.判断意图中是否携带了参数，如果有，说明是属于编辑收货地址的情况，根据参数为输入框赋值
        editingAddress = (AddressBean) getIntent().getSerializableExtra("address");
        if (editingAddress != null) {
            // 编辑收货地址，标题需要改变
            titleView.setText("编辑收货地址");
            // 对输入框进行赋值
            nameEdit.setText(editingAddress.name);
            phoneEdit.setText(editingAddress.tel);
            addressEdit.setText(editingAddress.address);
        }
    }

    public void findViews() {
        // 标题
        titleView = (TextView) findViewById(R.id.header_title);
        // 返回键
        backButton = (TextView) findViewById(R.id.header_left_button);
        // 保存按钮
        saveButton = (TextView) findViewById(R.id.header_right_button);
        // 以下为文本展示框
        nameEdit = (EditText) findViewById(R.id.receiver_name);
        // 手机号
        phoneEdit = (EditText) findViewById(R.id.receiver_tel);
        // 收货地址
        addressEdit = (EditText) findViewById(R.id.receiver_address_detail);
        // 确认按钮
        confirmButton = (TextView) findViewById(R.id.button_confirm);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The override is applied right after the finish that super.onBackPressed triggers, so it
        // replaces the default exit animation.
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_button:{
                // 返回键，直接返回到收货地址列表或其他页面
                onBackPressed();
                break;
            }
            case R.id.header_right_button: {
                // 需要对当前输入进行判断
                saveAddress();
                break;
            }
            // Confirm makes the edited row the default or adds a new default row, whereas the
            // header save button keeps the existing default.
            case R.id.button_confirm: {
                // 需要对当前输入进行判断
                confirmAddress();
                break;
            }
            default:{
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);

        // findViews must come before initData and bindListeners, which use the fields it sets.
        findViews();

        initData();

        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        editingAddress = null;
    }
}
