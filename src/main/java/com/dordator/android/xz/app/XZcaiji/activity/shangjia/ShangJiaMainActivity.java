/*
 * Moves a book's stock from a source shelf slot to a target slot on a warehouse put-away screen.
 * The user enters or scans an ISBN, and getHead looks it up and opens a chooser activity. The
 * chosen book and source slot come back as JSON messages through the RefreshSender observer into
 * update, which then lists the goods' slots with getDataKuwei. The target slot code is picked from
 * the list, scanned or typed; if no LOCATION_ID is known yet, getLastData resolves it by exact
 * code match before ShangJiaSure validates the inputs and posts the move. After a successful post,
 * initData clears the form for the next book.
 */
package com.dordator.android.xz.app.XZcaiji.activity.shangjia;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.App;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.XZcaiji.utils.SetUtils;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

/*
* 上架首页
* */
@ContentView(R.layout.xz_sj_maint)
public class ShangJiaMainActivity  extends BaseAppActivity implements Observer, UITableViewDelegate {

    @ViewInject(R.id.btn_scan)
    private Button btn_scan;
    @ViewInject(R.id.btn_scan2)
    private Button btn_scan2;

    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.tv_chubanshe)
    private TextView tv_chubanshe;
    @ViewInject(R.id.tv_shuming)
    private TextView tv_shuming;
    @ViewInject(R.id.tv_dingjia)
    private TextView tv_dingjia;
    @ViewInject(R.id.tv_jiawei_yuan)
    private TextView tv_jiawei_yuan;
    @ViewInject(R.id.tv_jiawei_yuan_num)
    private TextView tv_jiawei_yuan_num;
    @ViewInject(R.id.ll_yuan)
    private LinearLayout ll_yuan;

    @ViewInject(R.id.btn_sure)
    private Button btn_sure;
    @ViewInject(R.id.btn_search)
    private Button btn_search;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.cb_kuwei)
    private CheckBox cb_kuwei;

    @ViewInject(R.id.et_jiawei)
    private EditText et_jiawei;
    @ViewInject(R.id.et_num)
    private EditText et_num;

    /**
     * Rows shown by the table; onBindData reads them by position, and getData and getDataKuwei
     * refill this same array in place before passing it to setDataSource.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();

    private int pageSize = 20;
    private int pageIndex = 1;
    private boolean isLoading = false;
    //源
    private String SOURCE_LOCATION_ID;//：源库位 ID
    private String RECORD_ID;//记录 ID
    private String GOODS_ID;//商品 ID
    /**
     * Stock count at the source slot, set from the ShangJiaMainActivity message; ShangJiaSure
     * refuses any quantity above it, so with 5 here an entry of 7 is refused and 3 passes.
     */
    private Integer SOURCE_NUM=0;
    //新
    private String LOCATION_ID;//：库位 ID
    private String LOCATION_name;//：库位编号
    private String INVENTORY_QTY;//：数量；
    //
    private String ISBN13;
    private String BookNo;
    private String COMPANY_NAME;
    private String STORE_CODE;//：店铺编号
    private String RATIONING_NO;
    private String REMARK;
    private String MODIFY_TIME;

    /**
     * Mirrors cb_kuwei; when true, initData keeps the target slot code after a move, and update
     * sends focus straight to the quantity field.
     */
    private boolean isRemember = false;

    /**
     * Records which query last filled the list (true after getDataKuwei, false after a non-empty
     * getData) so refresh and load-more repeat the same query.
     */
    private boolean isKuWeiData = false;
    /**
     * Book row read for BOOK_NAME, PUBLISHING_HOUSE, PRICE and GOODS_ID; it is set from the single
     * ISBN hit in getHead or from the ShangJiaMainActivity2 message.
     */
    private JSONObject headObject;

    @Override
    protected void init() {
        //是否开启软键盘
        if("1".equals(SetUtils.getSet2())){
            // When setting 2 is "1", the three inputs get TYPE_NULL so the soft keyboard does not
            // open for them; the Enter-key listeners below still react to key events.
            hideKeyBorad();
        }else{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Registration lets the scan and chooser screens deliver results to update; onDestroy
        // removes it again so the singleton stops calling this activity.
        RefreshSender.getInstances().addObserver(this);//注册
        //设置是否加载
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this, 1));
        // Refresh resets pageIndex, and both callbacks re-run whichever query isKuWeiData names;
        // load-more is skipped while isLoading marks a request in flight.
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                //加载更多
                if (!isLoading) {
                    if(isKuWeiData){
                        getDataKuwei(true);
                    }else{
                        getData(true);
                    }
                }
            }

            @Override
            public void onRefresh() {
                //下拉刷新
                pageIndex = 1;
                if(isKuWeiData){
                    getDataKuwei(false);
                }else{
                    getData(false);
                }
            }

            // Both flags are fixed at false, so the in-flight guard rests only on the isLoading
            // field checked in onLoadMore.
            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
        initEvent();

        // Hides the keyboard once more 300 ms after init, posted through a Handler on the current
        // thread.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                keyboradUtils.hideKeyboard2(ShangJiaMainActivity.this);
            }
        }, 300L);
    }

    /**
     * The "" prefix turns a missing key into the text "null" rather than passing null to setText;
     * the price gets the currency suffix the same way.
     */
    private void initHead(){
        tv_shuming.setText(""+headObject.getString("BOOK_NAME"));
        tv_chubanshe.setText(""+headObject.getString("PUBLISHING_HOUSE"));
        tv_dingjia.setText(headObject.getString("PRICE") + "元");
    }

    /**
     * Only changes the input type and nothing here restores it, so once applied the fields stay
     * without a soft keyboard for the life of the activity.
     */
    private void hideKeyBorad(){
        et_search.setInputType(InputType.TYPE_NULL);
        et_jiawei.setInputType(InputType.TYPE_NULL);
        et_num.setInputType(InputType.TYPE_NULL);
    }

    private void initEvent() {

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHead();
            }
        });
        // Both scan buttons open the same scan screen with a different boolean flag; scanned ISBNs
        // and slot codes come back through update.
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline", true);
                bundle.putBoolean("isShangJia1", true);
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });
        btn_scan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline", true);
                bundle.putBoolean("isShangJia2", true);
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });
        // Confirm first resolves the target slot id from the typed code when no row was tapped,
        // otherwise it validates and posts at once; Enter in the quantity field uses the same
        // branch.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(LOCATION_ID)){
                    getLastData();
                }else{
                    ShangJiaSure();
                }
            }
        });

        cb_kuwei.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isRemember = isChecked;
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The DONE key on the search field starts the ISBN lookup.
                if (actionId == EditorInfo.IME_ACTION_DONE) {  //判断是否是"DONE"键
                    getHead();
                    et_search.setFocusable(true);
                }
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release counts, so one Enter press fires once; it looks up the ISBN
                // and moves focus to the target slot field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()== KeyEvent.ACTION_UP) {
                    getHead();
                    jiaWeiKeyBoard();
                    if("1".equals(SetUtils.getSet2())){
                        hideKeyBorad();
                    }
                }
                return false;
            }
        });

        et_jiawei.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // DONE treats the text as a new target code: LOCATION_ID is cleared because a
                // previously tapped row no longer applies, and slots for that code are reloaded
                // from page 1.
                if (actionId == EditorInfo.IME_ACTION_DONE) {  //判断是否是"DONE"键
                    STORE_CODE = et_jiawei.getText().toString().trim();
                    LOCATION_ID = "";
                    pageIndex = 1;
                    getData(false);
                }
                return false;
            }
        });
        et_jiawei.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter here only moves focus to the quantity field; the slot id is resolved
                // later, on confirm, by getLastData.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()== KeyEvent.ACTION_UP) {
                    numKeyBoard();
                    if("1".equals(SetUtils.getSet2())){
                        hideKeyBorad();
                    }
                }
                return false;
            }
        });

        et_num.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction()== KeyEvent.ACTION_UP) {
                    if(TextUtils.isEmpty(LOCATION_ID)){
                        getLastData();
                    }else{
                        ShangJiaSure();
                    }
                    if("1".equals(SetUtils.getSet2())){
                        hideKeyBorad();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Both focus helpers make the view focusable, including in touch mode, before requestFocus,
     * because a non-focusable view ignores the request.
     */
    private void jiaWeiKeyBoard (){
        et_jiawei.setFocusable(true);
        et_jiawei.setFocusableInTouchMode(true);
        et_jiawei.requestFocus();
    }

    private void numKeyBoard (){
        et_num.setFocusable(true);
        et_num.setFocusableInTouchMode(true);
        et_num.requestFocus();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: ISBN text, source
     * slot, goods, target code text, record, then quantity. LOCATION_ID is not checked here
     * because every caller reaches this method only when it is non-empty.
     */
    private void ShangJiaSure() {
        String shuhao = et_search.getText().toString();
        if(TextUtils.isEmpty(shuhao)){
            showCustomToast("书号不能为空");
        }else if(TextUtils.isEmpty(SOURCE_LOCATION_ID)){
            showCustomToast("SOURCE_LOCATION_ID不能为空");
        }else if(TextUtils.isEmpty(GOODS_ID)){
            showCustomToast("GOODS_ID不能为空");
        }else{
            LOCATION_name=et_jiawei.getText().toString();
            if(TextUtils.isEmpty(LOCATION_name)){
                showCustomToast("现价位号不能为空");
            }else if(TextUtils.isEmpty(RECORD_ID)){
                showCustomToast("RECORD_ID不能为空");
            }else{

                INVENTORY_QTY=et_num.getText().toString();
                if(TextUtils.isEmpty(INVENTORY_QTY)){
                    showCustomToast("数量不能为空");
                }else{
                    int tempNum;
                    try {
                        // Integer.valueOf throws on decimals or values beyond int range, such as
                        // "2.5" or "99999999999", and both are reported as a format error.
                        tempNum=Integer.valueOf(INVENTORY_QTY);
                    } catch (NumberFormatException e) {
                        showCustomToast("数量格式不正确");
                        return;
                    }
                    // Quantity must lie in 1..SOURCE_NUM; with SOURCE_NUM 5, "0" and "6" are
                    // refused and "5" is accepted.
                    if(tempNum<=0){
                        showCustomToast("数量必须大于0");
                    }else if(tempNum>SOURCE_NUM){
                        showCustomToast("上架数量不能大于库存数量");
                    }else {
                        // Compares the typed target code with the displayed source code text, so a
                        // move to the same slot is refused by code, not by id.
                        String yuanJ=tv_jiawei_yuan.getText().toString();
                        if(LOCATION_name.equals(yuanJ)){
                            showCustomToast("源架位和目标架位不能相同");
                        }else{
                            String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
                            ISBN13 = et_search.getText().toString();

                            //获取用户信息
                            String MODIFY_ID = "";
                            // Modifier id and name default to empty strings when no user is
                            // stored.
                            String MODIFY_NAME = "";
                            JSONObject object = PreferencesUtil.getInstatnce(this).getUser(this);
                            if(object!=null){
                                MODIFY_ID=object.getString("ID");
                                MODIFY_NAME=object.getString("UserName");
                            }

                            // The body carries both slot ids, the quantity as typed, the record
                            // and goods ids received from the chooser, and the modifier.
                            EGRequestParams para = new EGRequestParams();
                            para.addBodyParameter("Org_id", Org_id);
                            para.addBodyParameter("SOURCE_LOCATION_ID", SOURCE_LOCATION_ID);
                            para.addBodyParameter("LOCATION_ID", LOCATION_ID);
                            para.addBodyParameter("INVENTORY_QTY", INVENTORY_QTY);
                            para.addBodyParameter("RECORD_ID", RECORD_ID);
                            para.addBodyParameter("GOODS_ID", GOODS_ID);

                            para.addBodyParameter("MODIFY_ID", MODIFY_ID);
                            para.addBodyParameter("MODIFY_NAME", MODIFY_NAME);

                            HttpUtil.post(this, UrlConfig2.BasicGoodInfoSj, para, new HttpUtil.Ok() {

                                @Override
                                public void success(String result) {
                                    showCustomToast("操作成功");
                                    // complete does nothing here, so only a successful post clears
                                    // the form, and the inputs stay in place for another try
                                    // otherwise.
                                    initData();
                                }

                                @Override
                                public void complete(String result) {

                                }
                            });

                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the book, source and quantity state and the list, keeping the target code only when
     * isRemember is set. LOCATION_ID is cleared either way, so a remembered code is resolved again
     * through getLastData on the next confirm. Focus returns to the ISBN field.
     */
    private void initData(){
        et_search.setText("");
        tv_chubanshe.setText("");
        tv_shuming.setText("");
        tv_dingjia.setText("");
        tv_jiawei_yuan.setText("");
        tv_jiawei_yuan_num.setText("");
        et_num.setText("");

        SOURCE_LOCATION_ID="";
        RECORD_ID="";
        GOODS_ID="";
        LOCATION_ID="";
        if(!isRemember){
            et_jiawei.setText("");
        }
        list.clear();
        recyclerView.setDataSource(list);
        et_search.requestFocus();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not applied as
        // RecyclerView layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_shangjia_mian, null, false);
        return new MyViewHolder(view);
    }

    /**
     * Only tv_name is looked up from the item view, and onBindData writes only that field.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_name;

        private CardView cv_main;

        private TextView tv_shujiahao;//可能是数架号
        private TextView tv_isbn;
        //价格+规则标准
        private TextView tv_dingjia;
        private TextView tv_chubanshe;
        //待配数量
        private TextView tv_daipei;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }

        @Override
        public void onClick(View view) {
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    /**
     * A row with a non-empty LOCATION_CODE is shown and picked by LOCATION_CODE and LOCATION_ID;
     * otherwise STORE_CODE and STORE_ID are used. Display and tap apply the same test, so the slot
     * field and LOCATION_ID come from the same pair.
     */
    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        JSONObject object = list.getJSONObject(position);

        String temp=object.getString("LOCATION_CODE");
        if(TextUtils.isEmpty(temp)){
            holder.tv_name.setText(object.getString("STORE_CODE"));
        }else{
            holder.tv_name.setText(object.getString("LOCATION_CODE"));
        }

        // Tapping a row sets LOCATION_ID directly, so a later confirm skips the getLastData
        // lookup.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temp=object.getString("LOCATION_CODE");
                if(TextUtils.isEmpty(temp)){
                    et_jiawei.setText(object.getString("STORE_CODE"));
                    LOCATION_ID = object.getString("STORE_ID");
                }else {
                    et_jiawei.setText(object.getString("LOCATION_CODE"));
                    LOCATION_ID = object.getString("LOCATION_ID");
                }

            }
        });
    }

    /**
     * RefreshSender calls this with a JSON string whose type field selects the branch; the four
     * tests are independent, so an unmatched type does nothing.
     */
    @Override
    public void update(Observable observable, Object data) {
        JSONObject object= JSON.parseObject((String) data);
        String type=object.getString("type");
        Log.e("updateSJ","-------------------->");
        // A scanned ISBN fills the search field and starts the lookup, just as if it had been
        // typed.
        if(MsgType.CommonScanShangJiaMainActivity1.equals(type)){
            ISBN13=object.getString("isbn");
            et_search.setText(""+ISBN13);
            getHead();
        }
        // A scanned slot code is handled like typing one and pressing DONE.
        if(MsgType.CommonScanShangJiaMainActivity2.equals(type)){
            STORE_CODE=object.getString("storeCode");
            et_jiawei.setText(""+STORE_CODE);
            LOCATION_ID="";
            pageIndex=1;
            getData(false);
        }
        // Source slot picked in the chooser: stores the ids and the stock cap that ShangJiaSure
        // checks, shows the source code and count, then lists slots for that goods. Focus goes to
        // quantity if the target code is remembered, otherwise to the target field.
        if(MsgType.ShangJiaMainActivity.equals(type)){
            SOURCE_LOCATION_ID=object.getString("SOURCE_LOCATION_ID");
            RECORD_ID=object.getString("RECORD_ID");
            GOODS_ID=object.getString("GOODS_ID");
            STORE_CODE=object.getString("STORE_CODE");
            tv_jiawei_yuan.setText(""+STORE_CODE);
            SOURCE_NUM=object.getInteger("SOURCE_NUM");
            tv_jiawei_yuan_num.setText(""+SOURCE_NUM);
            pageIndex=1;
            if(isRemember){
                et_num.requestFocus();
            }else{
                et_jiawei.requestFocus();
            }
            getDataKuwei(false);
        }
        // A book chosen from the multi-result list replaces the header row.
        if(MsgType.ShangJiaMainActivity2.equals(type)){
            headObject=object;
            initHead();
        }
    }

    @Override
    protected  void onDestroy(){
        super.onDestroy();
        RefreshSender.getInstances().deleteObserver(this);//取消注册
    }

    /**
     * Several matches open the book list to choose from, exactly one fills the header and opens
     * the source-slot chooser for its GOODS_ID, and zero matches change nothing.
     */
    private void getHead() {
        String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        ISBN13 = et_search.getText().toString();
        if (TextUtils.isEmpty(ISBN13)) {
            showCustomToast("ISBN不能为空");
        }else{

            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("Org_id", Org_id);
            para.addBodyParameter("ISBN13", ISBN13);


            HttpUtil.post(this, UrlConfig2.BasicGoodInfoGetISBN, para, new HttpUtil.Ok() {

                @Override
                public void success(String result) {
                    JSONArray jArray=JSON.parseArray(result);
                    if(jArray.size()>1){
                        goBookChoosePage();
                    }else if(jArray.size()==1){
                        headObject=jArray.getJSONObject(0);
                        initHead();
                        goBookChoosePage2();
                    }
                }

                @Override
                public void complete(String result) {
                    isLoading = false;
                    // Clears the in-flight flag and stops the table's refresh indicator whatever
                    // the outcome.
                    recyclerView.setComplete();
                }
            });
        }

    }

    private void goBookChoosePage2() {
        Bundle bundle = new Bundle();
        bundle.putString("GOODS_ID", headObject.getString("GOODS_ID"));
        // Starts the chooser only when no instance is already in the app's activity stack, so
        // repeated lookups open at most one.
        if (App.app().getAppManager().isHaveActivity("com.dordator.android.xz.app.XZcaiji.activity.shangjia.ShangJiaBookNextListActivity")) {
        } else {
            startActivity(ShangJiaBookNextListActivity.class, "原始库位选择", bundle);
        }
    }

    private void goBookChoosePage() {
        Bundle bundle = new Bundle();
        bundle.putString("ISBN13", ISBN13);
        startActivity(ShangJiaBookListActivity.class, "图书选择", bundle);
    }

    /**
     * Lists the slots holding the current GOODS_ID; the request always asks for start 1 and size
     * 40, and pageIndex is counted only locally.
     */
    private void getDataKuwei(boolean isLoadMore) {
        String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        isLoading = true;

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "1");
        para.addBodyParameter("pageSize", "40");
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("GOODS_ID", GOODS_ID);



        HttpUtil.post(this, UrlConfig2.BasicGoodInfoGetStore, para, new HttpUtil.Ok() {

            @Override
            public void success(String result) {

                if (!isLoadMore) {
                    list.clear();
                }

                // The list is cleared on every success whatever isLoadMore says, so each response
                // replaces the shown rows rather than appending to them.
                list.clear();

                JSONArray jArray=JSON.parseArray(result);
                // A non-empty result advances pageIndex, an empty one shows a toast and an empty
                // list; isKuWeiData becomes true in both cases, so refresh repeats this query.
                if(jArray.size()>0){
                    pageIndex += 1;
                    list.addAll(jArray);
                }else{
                    showCustomToast("无可用架位");
                }

                recyclerView.setDataSource(list);
                recyclerView.setComplete();
                isKuWeiData=true;
            }

            @Override
            public void complete(String result) {
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }


    /**
     * Lists the slots matching STORE_CODE, the code typed or scanned as target; with STORE_CODE
     * empty it shows a toast and sends no request.
     */
    private void getData(boolean isLoadMore) {
        String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        isLoading = true;

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "1");
        para.addBodyParameter("pageSize", "40");
        para.addBodyParameter("Org_id", Org_id);

        if(TextUtils.isEmpty(STORE_CODE)){
            showCustomToast("STORE_CODE为空");
            recyclerView.setComplete();
        }else{
            para.addBodyParameter("STORE_CODE", STORE_CODE);

            HttpUtil.post(this, UrlConfig2.BasicGoodInfoGetStoreList, para, new HttpUtil.Ok() {

                @Override
                public void success(String result) {

                    if (!isLoadMore) {
                        list.clear();
                    }

                    list.clear();

                    JSONArray jArray=JSON.parseArray(result);
                    // Only a non-empty result switches isKuWeiData to false; an empty result shows
                    // the cleared list and a toast and leaves the previous mode in place.
                    if(jArray.size()>0){
                        pageIndex += 1;
                        list.addAll(jArray);
                        recyclerView.setDataSource(list);
                        recyclerView.setComplete();
                        isKuWeiData=false;
                    }else{
                        recyclerView.setDataSource(list);
                        showCustomToast("无可用架位");
                    }
                }

                @Override
                public void complete(String result) {
                    isLoading = false;
                    recyclerView.setComplete();
                }
            });
        }

    }

    /**
     * Resolves the typed target code to its STORE_ID using the same list query as getData, then
     * continues to ShangJiaSure; it leaves the displayed list untouched.
     */
    private void getLastData() {

        String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "1");
        para.addBodyParameter("pageSize", "40");
        para.addBodyParameter("Org_id", Org_id);
        String sc=et_jiawei.getText().toString().trim().replace("\\n","");
        if(TextUtils.isEmpty(sc)){
            showCustomToast("STORE_CODE为空");
        }else{
            para.addBodyParameter("STORE_CODE", sc);
            HttpUtil.post(this, UrlConfig2.BasicGoodInfoGetStoreList, para, new HttpUtil.Ok() {

                @Override
                public void success(String result) {

                    JSONArray jArray=JSON.parseArray(result);
                    if(jArray.size()>0){
                        //按架位码查找库位 ID

                        for (int i = 0; i < jArray.size(); i++) {
                            String temp=jArray.getJSONObject(i).getString("STORE_CODE");
                            // Only an exact code match counts: with "A01" typed and rows "A010"→7
                            // and "A01"→9, LOCATION_ID becomes "9". If several rows match, the
                            // last one wins.
                            if(sc.equals(temp)){
                                LOCATION_ID=jArray.getJSONObject(i).getString("STORE_ID");
                            }
                        }

                        // With no exact match LOCATION_ID stays empty, a toast is shown, and
                        // nothing is posted.
                        if(!TextUtils.isEmpty(LOCATION_ID)){
                            ShangJiaSure();
                        }else{
                            showCustomToast("LOCATION_ID为空");
                        }
                    }else{
                        showCustomToast("无可用架位");
                    }
                }

                @Override
                public void complete(String result) {
                    // Clears the in-flight flag and stops the refresh indicator for this lookup as
                    // well.
                    isLoading = false;
                    recyclerView.setComplete();
                }
            });
        }
    }

}
