/*
 * Shows the stored receiving addresses in a ListView and lets the user pick one, edit them or add
 * a new one. Rows are loaded off the main thread by an AsyncQueryHandler, newest first, each time
 * the screen starts and whenever a registered ContentObserver reports a change on the address URI.
 * Each load refills the shared addresses list that the adapter was built with. Picking a row
 * returns it as the "selected_address" result. The adapter's delete and default callbacks record
 * ids, which onBackPressed compares with the id passed in as "current_address_id" to choose the
 * result it sends back.
 */
package com.lanmelin.upairs.views.mobilepay.address;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanmelin.upairs.R;
import com.lanmelin.upairs.adapter.AddressListAdapter;
import com.lanmelin.upairs.adapter.OnAddressSelectedListener;
import com.lanmelin.upairs.adapter.OnIndexSelectedListener;
import com.lanmelin.upairs.adapter.OnPositionChangedListener;
import com.lanmelin.upairs.bean.AddressBean;
import com.lanmelin.upairs.utils.database.AddressContract;
import com.lanmelin.upairs.views.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddressListActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Token passed to startQuery and matched in onQueryComplete; only results that carry it are
     * handled.
     */
    private final int queryToken = 101;
    private ImageView backButton; // 返回键
    private TextView titleView; // 标题
    TextView editButton; // 编辑按钮

    private ListView listView; // 列表

    private TextView addButton; // 添加按钮

    private AddressQueryHandler queryHandler; // 异步查询

    private View footerView; // 脚
    private List<AddressBean> addresses = new ArrayList<AddressBean>();

    // 数据处理和逻辑
    AddressListAdapter adapter; // 适配
    AddressBean selectedAddress = null; // 选择的地址
    boolean editMode = false; // 编辑模式
    /**
     * Starts from the "current_address_id" extra, or -1 when that extra is absent, and is replaced
     * when a row is picked.
     */
    int currentId = -1; // 当前选中的地址id
    /**
     * These four listener objects are built in the constructor, before any view exists, and are
     * handed to the adapter or the resolver later.
     */
    private OnAddressSelectedListener selectionHandler;
    private OnIndexSelectedListener deletedIdBinder;
    private OnPositionChangedListener editedIdBinder;
    private ContentObserver addressObserver; // 监听数据库变化
    /**
     * deletedId and editedId are set only by adapter callbacks and are compared with currentId on
     * back.
     */
    int deletedId = -1; // 删除时仍选中的地址id
    int editedId = -1; // 编辑时仍选中的地址id

    /**
     * 填充所有的地址信息
     * @param cursor 游标
     */
    private void fillAddresses(Cursor cursor) {
        // Rows go into a new list first, and the addresses list is then cleared and refilled in
        // place, so the object given to the adapter in initData stays the same one.
        List<AddressBean> addressList = new ArrayList<AddressBean>();
        while (cursor.moveToNext()){
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            int date = cursor.getInt(cursor.getColumnIndex("date"));
            String name = cursor.getString(cursor.getColumnIndex
                    ("customer_name"));
            String tel = cursor.getString(cursor.getColumnIndex
                    ("customer_tel"));
            String address = cursor.getString(cursor.getColumnIndex
                    ("customer_address"));
            int isDefault = cursor.getInt(cursor.getColumnIndex
                    ("is_default"));
            AddressBean bean = new AddressBean(id, date, name, tel, address,isDefault);
            addressList.add(bean);
        }
        addresses.clear();
        addresses.addAll(addressList);
        // The cursor is closed here, so the caller must not use it afterwards.
        cursor.close();
    }

    /**
     *  异步查询收货地址列表
     */
    final void queryAddresses() {
        // Null projection and selection fetch every column and row, and "date DESC" puts the
        // newest first; the result arrives in onQueryComplete.
        queryHandler.startQuery(queryToken, null, AddressContract.CONTENT_URI,
                null,
                null, null, "date DESC");
    }

    /**
     * 针对编辑按钮的操作
     */
    private void toggleEditMode() {
        // 1.先判断当前的编辑状态
        if(!editMode){
            // 2.当前不是编辑状态
            // 2.1转化为编辑状态，目前只考虑单击一个地址的情况
            if(addresses.size() == 1){
                // 只有一个地址，跳转到添加地址界面，传递的地址bean
                Intent intent = new Intent(this,AddNewAddressActivity.class);
                // The bean travels as a Serializable extra and is read back with
                // getSerializableExtra in AddNewAddressActivity.
                intent.putExtra("address",addresses.get(0));
                startActivity(intent);
                overridePendingTransition(R.anim.down_in, R.anim.up_out);
            }else{
                // 2.2有多个地址，切换到编辑状态
                editMode = true;
                // 切换为编辑状态
                if(adapter != null){
                    // The button text and colour change only when the adapter exists, but editMode
                    // flips regardless.
                    adapter.setEditMode(true);
                    // 当前是编辑状态，需要转化为可完成状态，文本为完成
                    editButton.setTextColor(getResources().getColor(R.color
                            .bg_red));
                    editButton.setText("完成");
                }
            }
        }else{
            // 如果当前为编辑状态，直接恢复到原来的状态，文本改为编辑
            editMode = false;
            if(adapter != null){
                adapter.setEditMode(false);
                // 当前编辑按钮文本改变
                editButton.setTextColor(getResources().getColor(R.color
                        .c_00aad0));
                editButton.setText("编辑");
            }
        }
    }

    /**
     * As an inner class its callback reaches the activity's fillAddresses and adapter directly;
     * AsyncQueryHandler delivers onQueryComplete on the thread that created it, which here is the
     * one running initData.
     */
    private class AddressQueryHandler extends AsyncQueryHandler{

        final AddressListActivity activity;

        public AddressQueryHandler(AddressListActivity addressListActivity,
                                   ContentResolver contentResolver) {
            super(contentResolver);
            activity = addressListActivity;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            switch (token){
                case queryToken:{
                    // An empty result empties the list too, so a deleted last address leaves the
                    // screen. A null result leaves addresses and the adapter unchanged.
                    if(cursor != null){
                        fillAddresses(cursor);
                        // 更新收货地址列表
                        adapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    private static class AddressSelectionHandler implements
            OnAddressSelectedListener{

        private final AddressListActivity activity;
        AddressSelectionHandler(AddressListActivity addressListActivity) {
            activity = addressListActivity;
        }

        /**
         * 点击了地址，开始处理逻辑，回传至前一个页面
         * @param address Address
         */
        @Override
        public void onAddressSelected(AddressBean address) {
            // selectedAddress and currentId are set before finishing; a null address leaves the
            // screen open with selectedAddress null.
            activity.selectedAddress  = address;
            if(activity.selectedAddress != null){
                activity.currentId = activity.selectedAddress.id;
                Intent intent = new Intent();
                intent.putExtra("selected_address",activity.selectedAddress);
                // The calling screen receives RESULT_OK with the chosen bean under
                // "selected_address".
                activity.setResult(RESULT_OK,intent);
                activity.finish();
                activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
            }
        }
    }

    private static class DeletedIdBinder implements OnIndexSelectedListener{

        private final AddressListActivity activity;
        DeletedIdBinder(AddressListActivity addressListActivity) {
            activity  = addressListActivity;
        }

        @Override
        public void onIndexSelected(int id) {
            // Only records the id; the result it affects is chosen later in onBackPressed.
            activity.deletedId = id;
        }
    }

    private static class EditedIdBinder implements OnPositionChangedListener{

        private final AddressListActivity activity;

        EditedIdBinder(AddressListActivity addressListActivity) {
            activity = addressListActivity;
        }

        @Override
        public void onPositionChanged(int id) {
            // Only records the id; onBackPressed compares it with currentId after the deleted id
            // has been checked.
            activity.editedId = id;
        }
    }

    private static class AddressObserver extends ContentObserver {

        private final AddressListActivity activity;
        AddressObserver(AddressListActivity addressListActivity, Handler handler) {
            super(handler);
            activity = addressListActivity;
        }
        @Override
        public void onChange(boolean selfChange) {
            // Any change on the address URI, such as the notifyChange from AddNewAddressActivity,
            // leaves edit mode and reloads the list.
            super.onChange(selfChange);
            // 发生了变化，处于编辑的状态，需要返回到正常的状态，并且要重新
            // 查询所有的命令
            activity.editMode = false;
            if(activity.adapter != null){
                activity.adapter.setEditMode(false);
                activity.editButton.setTextColor(activity.getResources().getColor(R.color.c_00aad0));
                activity.editButton.setText("编辑");
            }
            // Together with the query in onStart, returning from the add screen after a write can
            // start two queries, and each one refills the list.
            activity.queryAddresses();
        }
    }

    public AddressListActivity() {
        selectionHandler = new AddressSelectionHandler(this);
        deletedIdBinder = new DeletedIdBinder(this);
        editedIdBinder = new EditedIdBinder(this);
        // new Handler() binds to the looper of the thread constructing the activity, so onChange
        // is posted to that thread.
        addressObserver = new AddressObserver(this,new Handler());
    }

    /**
     * Requires initData to have created the adapter first.
     */
    public void bindListeners() {
        // 返回键
        backButton.setOnClickListener(this);
        // 编辑按钮
        editButton.setOnClickListener(this);
        // 添加收货地址按钮
        addButton.setOnClickListener(this);
        // 编辑按钮点击事件监听
        adapter.setAddressSelectedListener(selectionHandler);
        // 添加drawable点击事件
        adapter.setSelectListener(deletedIdBinder);
        // 添加默认点击监听事件
        adapter.setDefaultListener(editedIdBinder);

    }

    public void initData() {
        // 0.注册数据库监听器，以免后面发生改变
        getContentResolver().registerContentObserver(AddressContract.CONTENT_URI,false,addressObserver);
        // 1.对标题进行赋值
        titleView.setText(R.string.choose_receive_address);
        // 2.对当前返回键进行赋值
        backButton.setImageResource(R.drawable.back_button_drawable);
        // 3.对编辑按钮进行赋值
        editButton.setText(R.string.redact);
        // 4.设置编辑按钮的默认颜色
        editButton.setTextColor(getResources().getColor(R.color.c_00aad0));
        // 5.获取当前选中的地址id
        currentId = getIntent().getIntExtra("current_address_id",-1);
        // 6.查询，异步，需要查询handler
        queryHandler = new AddressQueryHandler(this,getContentResolver());
        // 7.初始化头部和脚，至少需要脚
        listView.addFooterView(footerView);
        // 8.初始化适配器，数据需要传递，监听事件需要传递
        adapter = new AddressListAdapter(this,listView,addresses);
        adapter.setSelectedId(currentId);
        // The footer was added just before this call; on older platform versions ListView accepts
        // footers only before setAdapter.
        listView.setAdapter(adapter);
    }

    public void findViews() {
        // 返回键
        backButton = (ImageView) findViewById(R.id.header_left_button);
        // 标题
        titleView = (TextView) findViewById(R.id.header_title);
        // 编辑按钮
        editButton = (TextView) findViewById(R.id.header_right_button);
        // 中间的列表，多个地址
        listView = (ListView) findViewById(R.id.address_list);

        // 以下为添加的脚
        footerView = LayoutInflater.from(this).inflate(R.layout
                .layout_add_address, null);
        // 添加按钮
        addButton = (TextView) footerView.findViewById(R.id
                .button_add_address);
    }

    @Override
    public void onBackPressed() {
        // 如果当前的地址id和原来的地址id相等，如果不相等，说明当前进行过再选择，比如原来是a地址，现在变化成了b地址，此时点击返回，需要返回到收货地址选择页面
        if(currentId == deletedId){
            Intent intent = new Intent();
            intent.putExtra("change_type",1);
            setResult(RESULT_OK,intent);
            finish();
        }else if(currentId == editedId){
            Intent intent = new Intent();
            intent.putExtra("change_type",0);
            setResult(RESULT_OK,intent);
            finish();
        }else{
            super.onBackPressed();
        }
        // Runs on every path, after either finish or super.onBackPressed.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.header_left_button:{
                // 返回键，直接返回到收货地址列表或其他页面
                onBackPressed();
                break;
            }
            // The add screen gets no extra here, so it opens in add mode with empty fields.
            case R.id.button_add_address:{
                // 添加收货地址按钮，应该跳转到某一个页面
                startActivity(new Intent(this,AddNewAddressActivity.class));
                overridePendingTransition(R.anim.down_in, R.anim.up_out);
                break;
            }
            case R.id.header_right_button:{
                // 编辑按钮，根据当前的状态，当前选择状态下允许，当前编辑状态下不允许
                toggleEditMode();
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registered when the screen is set up; a closed screen no longer follows address changes.
        getContentResolver().unregisterContentObserver(addressObserver);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_list_activity);

        // 1.先要找到列表内容以及标题等
        findViews();

        // 2.初始化适配器和脚等
        initData();

        // 3.绑定监听
        bindListeners();
    }

    @Override
    protected void onStart() {
        // Runs on first display and on each return to this screen, so rows added or changed
        // elsewhere are reloaded.
        super.onStart();
        // 查询地址列表
        queryAddresses();
    }
}
