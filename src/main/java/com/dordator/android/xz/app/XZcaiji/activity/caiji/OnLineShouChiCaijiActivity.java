/*
 * Runs an online book-collection screen: an ISBN arrives by typing, by a hardware scanner's Enter,
 * or as a scan result pushed through RefreshSender. It may be format-checked and checked against
 * the server for duplicates, and is then uploaded with a count, after which the server's list and
 * header figures are reloaded. The checkboxes cb_gc and cb_dd pick the duplicate-check type or
 * switch the check off. Settings from PreferencesUtil and SetUtils decide whether the ISBN format
 * is enforced, whether a count must be typed before upload, and whether the soft keyboard appears.
 * State passes between the steps through fields: scanIsbn and isbnCount carry what upDataBookNo
 * sends, book_isbn ties the looked-up book fields to one ISBN, and order_id, once an upload sets
 * it, narrows the list query.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.LogUtil;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.ISBNUtils;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.XZcaiji.utils.SetUtils;
import com.dordator.android.xz.app.XZcaiji.utils.VoiceUtils;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

/**
 * 在线采集
 */
@ContentView(R.layout.xz_activity_on_line_main)
public class OnLineShouChiCaijiActivity extends BaseAppActivity implements Observer,UITableViewDelegate {
    /**
     * These four header views are filled only by updataHead, from the object that getGuanCangInfo
     * fetches.
     */
    @ViewInject(R.id.tv_caiji)
    private TextView tv_caiji;

    @ViewInject(R.id.tv_orders)
    private TextView tv_orders;

    @ViewInject(R.id.tv_typenum)
    private TextView tv_typenum;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    /**
     * These five views show the book found for an ISBN; clearBookInfo blanks them and the getBook
     * callbacks fill them.
     */
    @ViewInject(R.id.tv_shuming)
    private TextView tv_shuming;

    @ViewInject(R.id.tv_zuozhe)
    private TextView tv_zuozhe;

    @ViewInject(R.id.tv_chubanshe)
    private TextView tv_chubanshe;

    @ViewInject(R.id.tv_jiage)
    private TextView tv_jiage;

    @ViewInject(R.id.tv_fenleihao)
    private TextView tv_fenleihao;

    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    /**
     * Source of the ISBN for every path except the scanner push in update, which writes into this
     * field first and then reads it back.
     */
    @ViewInject(R.id.et_isbn)
    private EditText et_isbn;

    /**
     * Together with cb_dd this picks the duplicate-check type: both checked gives "3", only this
     * one "2", only cb_dd "1", and neither turns the check off through noChangChong.
     */
    @ViewInject(R.id.cb_gc)
    private CheckBox cb_gc;

    @ViewInject(R.id.cb_dd)
    private CheckBox cb_dd;

    /**
     * Read only at upload time to send sftb as "1" or "0"; a successful upload unchecks it again,
     * so it applies to one upload.
     */
    @ViewInject(R.id.cb_tb)
    private CheckBox cb_tb;


    /**
     * Count to upload; several paths fall back to "1" when it is empty, while btn_sure and both
     * count listeners refuse an empty count instead.
     */
    @ViewInject(R.id.et_count)
    private EditText et_count;

    /**
     * Hidden at the end of init, so scans normally arrive through update rather than this button.
     */
    @ViewInject(R.id.btn_saomiao)
    private Button btn_saomiao;

    @ViewInject(R.id.btn_chachong)
    private Button btn_chachong;

    @ViewInject(R.id.btn_sure)
    private Button btn_sure;

    /**
     * Shows list; paging callbacks are wired in initListView and rows are built by
     * getItemViewHolder and onBindData.
     */
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;



    /**
     * Empty until the first successful upload stores the server's reply here; from then on getData
     * asks for that order's rows instead of the user's and company's rows.
     */
    private String order_id;


    /**
     * Last header response; updataHead reads ycsl, ys, yc and gcpz from it.
     */
    private JSONObject   headObj;

    /**
     * Shared by both book lookups and by upDataBookNo, which sends them as the book's details.
     */
    String book_name;
    String author;
    String publishing_house;
    String price;
    String flh;
    // The ISBN that the book fields above were looked up for.
    String book_isbn;

    /**
     * Count that upDataBookNo sends as sl; every path sets it from et_count, or to "1", before
     * uploading.
     */
    private String isbnCount;

    /**
     * Copied from the stored user in init; upDataBookNo re-reads the user and overwrites modify_id
     * and modify_name.
     */
    private String modify_id;
    private String modify_name;
    private String unitId;
    private String unitName;

    /**
     * Accumulates every page fetched since the last reset; getData clears it on a non-load-more
     * reply.
     */
    private JSONArray list=new JSONArray();
    /**
     * Rows requested per page.
     */
    private int pageSize=30;
    /**
     * Next page number to request, starting at 1; getData advances it only when a page comes back
     * non-empty.
     */
    private int pageIndex=1;
    /**
     * Set when getData sends a request and reset in its complete callback, so onLoadMore does not
     * start a second page while one is pending.
     */
    private boolean isLoading=false;

    /**
     * True when neither cb_gc nor cb_dd is checked; each input path recomputes it before deciding
     * between the duplicate check and a direct upload.
     */
    private boolean noChangChong=false;

    /**
     * ISBN that upDataBookNo uploads, set by whichever input path ran last.
     */
    private String scanIsbn;

    /**
     * Sets up keyboard handling, the title, the listeners and the list, loads the header figures,
     * and subscribes to scanner pushes so that update receives them.
     */
    @Override
    protected void init() {
        // When SetUtils reports "1", both fields get no input type, so tapping them does not raise
        // the soft keyboard; otherwise the window pans to keep the focused field visible.
        if("1".equals(SetUtils.getSet2())){
            hideKeyBorad();
        }else{
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // The stored user supplies the ids that the header query, the duplicate check and the
        // upload send.
        JSONObject userObj = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id = userObj.getString("ID");//当前修改人ID
        modify_name = userObj.getString("UserName");
        unitId= userObj.getString("unitId");//当前单位
        unitName = userObj.getString("unitName");//当前公司名称

        // Title prefers the unit name, then the user name; if both are empty the layout's text
        // stays.
        if (!TextUtils.isEmpty(unitName)) {
            tv_title.setText(unitName);
        } else if (!TextUtils.isEmpty(modify_name)) {
            tv_title.setText(modify_name);
        }

        initEvent();
        initListView();
        getGuanCangInfo();
        // Registers this activity with RefreshSender, which delivers scan results to update.
        RefreshSender.getInstances().addObserver(this);
        btn_saomiao.setVisibility(View.GONE);
    }
    /**
     * Wires the table's pull-to-refresh and load-more to getData.
     */
    private void initListView() {
        list=new JSONArray();
        recyclerView.isLoadMoreEnabled(true);//是否自动加载更多
        recyclerView.setTextViewMessage("暂无信息");//默认暂无提示
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1,false));
        // The callback reports neither loading nor all-loaded to the widget, so the isLoading
        // field in onLoadMore is what keeps page requests from overlapping.
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Load more appends the page at pageIndex without clearing list.
                if(!isLoading){
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and getData(false) clears list when the reply
                // arrives.
                pageIndex=1;
                getData(false);
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
    }

    /**
     * Reloads the list from page 1 every time the screen returns, for example after the scanner
     * activity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();//数据刷新
        pageIndex=1;
        getData(false);
    }

    /**
     * 禁止键盘弹出
     */
    private void hideKeyBorad(){
        // Setting the input type to none stops the soft keyboard for both fields, while hardware
        // and scanner key events still reach their key listeners.
        et_isbn.setInputType(InputType.TYPE_NULL);
        et_count.setInputType(InputType.TYPE_NULL);
    }

    /**
     * Posts pageStart and pageSize and, on success, merges the page into list and hands it to the
     * table. Example: page 1 returns 30 rows, so list holds 30 and pageIndex becomes 2; a later
     * empty page leaves both unchanged.
     */
    private void getData(final boolean isLoadMore){
        JSONObject userObj = PreferencesUtil.getInstatnce(this).getUser(this);
        String modify_id = userObj.getString("ID");//当前修改人ID
        String company_id=userObj.getString("unitId");//当前单位
        isLoading=true;

        EGRequestParams para=new EGRequestParams();
        para.addBodyParameter("pageStart",""+pageIndex);
        para.addBodyParameter("pageSize",""+pageSize);
        // Before any upload this session the list is filtered by the current user and unit; after
        // one, only by the order id the upload returned.
        if(TextUtils.isEmpty(order_id)){
            para.addBodyParameter("MODIFY_ID",modify_id);
            para.addBodyParameter("COMPANY_ID",company_id);
        }else{
            para.addBodyParameter("ORDER_ID",order_id);
        }

        para.addBodyParameter("ISBN_13","");

        HttpUtil.post(this, UrlConfig2.getPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                // A refresh drops earlier rows only once the new page has arrived, so the old rows
                // stay visible while the request is pending.
                if(!isLoadMore){
                    list.clear();
                }
                JSONArray jArray = JSON.parseArray(JSON.parseObject(result).getString("data"));
                // An empty page does not advance pageIndex, so the next load more asks for the
                // same page again.
                if(jArray.size()>0){
                    pageIndex++;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);

                recyclerView.setComplete();
            }

            // Runs after the request finishes, so a failed request also releases the load-more
            // guard.
            @Override
            public void complete(String result) {
                isLoading=false;
                recyclerView.setComplete();
            }
        });
    }

    /**
     * Attaches the button, editor-action and key listeners; each one reads the fields, applies the
     * same checkbox-to-type mapping and ends in chaChong, checkIsbn or upDataBookNo.
     */
    private void initEvent(){

        // Check button: looks the book up and runs the duplicate check or a direct upload,
        // depending on the checkboxes and setting 3.
        btn_chachong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in scanIsbn here so that chaChong and a later upload see the same trimmed
                // text.
                scanIsbn = et_isbn.getText().toString().trim();

                //判断isbn 是否应该符合正确格式
                String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();

                // The format check applies only when setting 1 is "0"; otherwise any text is
                // accepted.
                if ("0".equals(setting1)) {
                    if (!ISBNUtils.isISBN(et_isbn.getText().toString())) {
                        showCustomToast("ISBN格式不正确");
                        return;
                    }
                }

                // The lookup starts here, and the duplicate check or upload below is sent without
                // waiting for it, so either reply may arrive first.
                getBookInfoHand(scanIsbn);

                noChangChong=false;
                // Example: only cb_dd checked gives type "1"; no box checked keeps "3" but sets
                // noChangChong, so the type is never sent.
                String type="3";
                if(cb_gc.isChecked() && cb_dd.isChecked()){
                    type="3";
                }else if(cb_gc.isChecked()){
                    type="2";
                }else if(cb_dd.isChecked()){
                    type="1";
                }else{
                    noChangChong=true;
                }
                // Without a duplicate check, setting 3 "0" uploads at once with the count
                // defaulting to "1"; any other value moves focus to the count field so the user
                // types one first.
                if(noChangChong){
                    //如果不校验重复直接调用上传
                    String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                    if ("0".equals(setting3)) {
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();
                        if(TextUtils.isEmpty(isbnCount)){
                            isbnCount="1";//数量为空默认是1
                        }
                        upDataBookNo();
                    } else {
                        countKeyBoard();
                    }
                }else{
                    // chaChong on a clear result continues with the same setting-3 choice as the
                    // branch above.
                    chaChong(scanIsbn,type);
                }
            }
        });

        // Opens the camera scanner flagged as online; its result comes back through RefreshSender
        // to update.
        btn_saomiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_isbn.requestFocus();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline",true);
                startActivity(CommonScanActivity.class,"扫描", bundle);
            }
        });

        // Confirm button: uploads the ISBN and count already in the fields, so unlike the other
        // paths it insists on a count rather than defaulting it.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                noChangChong=false;
                isbnCount = et_count.getText().toString().trim();
                scanIsbn = et_isbn.getText().toString().trim();

                //判断isbn 是否应该符合正确格式
                String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();

                if ("0".equals(setting1)) {
                    if (!ISBNUtils.isISBN(scanIsbn)) {
                        showCustomToast("ISBN格式不正确");
                        return;
                    }
                }

                String type="3";
                if(cb_gc.isChecked() && cb_dd.isChecked()){
                    type="3";
                }else if(cb_gc.isChecked()){
                    type="2";
                }else if(cb_dd.isChecked()){
                    type="1";
                }else{
                    noChangChong=true;
                }

                //判断是否可以上传
                if(TextUtils.isEmpty(isbnCount)){
                    // Stops before any request, so an empty count never reaches the duplicate
                    // check.
                    showCustomToast("数量不能为空");
                }else{
                    // checkIsbn is used here instead of chaChong because the count is already
                    // known: a clear result uploads directly instead of asking for a count.
                    if(noChangChong){
                        upDataBookNo();
                    }else{
                        //先判断是否重复
                        checkIsbn(scanIsbn,type);
                    }
                }
            }
        });

        //数量点击完成
        et_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Finishing the count skips both the duplicate check and the format check, and
                // uploads whatever ISBN is in the field.
                // The soft keyboard's Done has no key event; a scanner's Enter (since Android 14
                // also a Done with its key event) is the key listener's below.
                if (actionId == EditorInfo.IME_ACTION_DONE && event == null) {

                    // Only a non-empty ISBN uploads; with an empty ISBN the count is neither
                    // checked nor sent.
                    scanIsbn = et_isbn.getText().toString().trim();

                    if(!TextUtils.isEmpty(scanIsbn)){
                        isbnCount = et_count.getText().toString().trim();
                        if(TextUtils.isEmpty(isbnCount)){
                            showCustomToast("数量不能为空");
                            return false;
                        }

                        upDataBookNo();
                    }
                    // Makes the ISBN field focusable again without requesting focus.
                    et_isbn.setFocusable(true);

                }
                return false;
            }
        });

        // Soft-keyboard Done on the ISBN field runs the same format check, type mapping and
        // setting-3 choice as the check button, but without the book lookup.
        et_isbn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(actionId == EditorInfo.IME_ACTION_DONE && event == null){ //编辑完成事件 ，相应的处理事件也有多种监听
                    if(!TextUtils.isEmpty(et_isbn.getText().toString())){
                        //判断isbn 是否应该符合正确格式
                        String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();

                        if ("0".equals(setting1)) {
                            String isbn = et_isbn.getText().toString().trim();
                            if(!ISBNUtils.isISBN(isbn)){
                                showCustomToast("ISBN格式不正确");
                                return false;
                            }
                        }
                        // Reached only after the format check, so chaChong and an upload never see
                        // an ISBN that failed it.
                        noChangChong=false;
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();

                        String type="3";
                        if(cb_gc.isChecked() && cb_dd.isChecked()){
                            type="3";
                        }else if(cb_gc.isChecked()){
                            type="2";
                        }else if(cb_dd.isChecked()){
                            type="1";
                        }else{
                            noChangChong=true;
                        }
                        //不校验重复时
                        if(noChangChong){
                            //直接上传或跳到输入数量
                            String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                            if ("0".equals(setting3)) {
                                isbnCount = et_count.getText().toString().trim();
                                scanIsbn = et_isbn.getText().toString().trim();
                                if(TextUtils.isEmpty(isbnCount)){
                                    isbnCount="1";//数量为空默认是1
                                }
                                upDataBookNo();
                                // Returns here so the upload's own refocus through etIsbnKeyBoard
                                // is not followed by a second call below.
                                return false;
                            } else {
                                countKeyBoard();
                            }
                        }else{
                            chaChong(scanIsbn,type);
                        }
                    }
                    // Runs for an empty field too, selecting the ISBN text and bringing back the
                    // keyboard unless setting 2 hides it.
                    etIsbnKeyBoard();
                }
                return false;
            }
        });

        // Hardware Enter on the ISBN field, as sent by a keyboard-wedge scanner; it checks the
        // format, then runs the duplicate check or moves to the count field, and never uploads by
        // itself.
        et_isbn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP only handles each Enter once instead of again for its
                // key-down.
                if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){


                    if(!TextUtils.isEmpty(et_isbn.getText().toString())){
                        String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
                        String type="3";
                        scanIsbn = et_isbn.getText().toString().trim();
                        if ("0".equals(setting1)) {
                            if(!ISBNUtils.isISBN(scanIsbn)){
                                showCustomToast("ISBN格式不正确");
                                // Focus goes back to the ISBN field after 300 ms, so the next scan
                                // lands there even if the toast or key handling has moved focus.
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        et_isbn.requestFocus();
                                    }
                                }, 300);
                                return false;
                            }
                        }
                        noChangChong=false;
                        isbnCount = et_count.getText().toString().trim();
                        if(cb_gc.isChecked() && cb_dd.isChecked()){
                            type="3";
                        }else if(cb_gc.isChecked()){
                            type="2";
                        }else if(cb_dd.isChecked()){
                            type="1";
                        }else{
                            noChangChong=true;
                        }
                       //是否需要校验重复
                        if(noChangChong){
                            // With no duplicate check, this path does not look at setting 3 and
                            // always leads to the count field, where Enter on et_count uploads.
                            countKeyBoard2();
                        }else{
                            chaChong(scanIsbn,type);
                        }
                    }
                    // Runs after both branches, so after any Enter focus moves to the count field
                    // 300 ms later, and the input types are set to none.
                    countKeyBoard2();
                    hideKeyBorad();
                }
                return false;
            }
        });

        // Hardware Enter on the count field: uploads the ISBN with the typed count, with no
        // duplicate check, since the ISBN path has already run it.
        et_count.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Unlike the Done handler above, this path applies the ISBN format check when
                // setting 1 is "0".
                if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_UP){
                    String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
                    scanIsbn = et_isbn.getText().toString().trim();
                    if ("0".equals(setting1)) {
                        if(!ISBNUtils.isISBN(scanIsbn)){
                            showCustomToast("ISBN格式不正确");
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    et_isbn.requestFocus();
                                }
                            }, 300);
                            return false;
                        }
                    }
                    // An empty ISBN skips the upload; with setting 1 at "0" the format check above
                    // has already rejected it.
                    if(!TextUtils.isEmpty(scanIsbn)){
                        isbnCount = et_count.getText().toString().trim();
                        if(TextUtils.isEmpty(isbnCount)){
                            showCustomToast("数量不能为空");
                            return false;
                        }

                        upDataBookNo();
                    }
                    // The input types are set to none again after the upload is sent, so the soft
                    // keyboard stays down for the next scan.
                    et_isbn.setFocusable(true);
                    hideKeyBorad();
                }
                return false;
            }
        });
    }

    /**
     * Moves focus to the count field after 300 ms, which lets the current key event finish before
     * focus moves.
     */
    private void countKeyBoard2() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                et_count.setFocusable(true);
                et_count.setFocusableInTouchMode(true);
                et_count.requestFocus();
            }
        }, 300);
    }

    /**
     * Same focus steps as etIsbnKeyBoard but without the keyboard handling.
     */
    private void etIsbnKeyBoard2() {
        et_isbn.selectAll();
        et_isbn.setFocusable(true);
        et_isbn.setFocusableInTouchMode(true);
        et_isbn.requestFocus();
    }

    /**
     * Asks the exist endpoint whether the ISBN is a duplicate for the given type, user and unit.
     * On "0" it follows setting 3; any other reply goes to showDialg with islast false, so
     * confirming still lets the user choose a count.
     */
    private void chaChong(String isbn,String type){
        EGRequestParams params=new EGRequestParams();
        params.addBodyParameter("Isbn",isbn);
        params.addBodyParameter("Type",type);
        params.addBodyParameter("company_id", unitId);
        params.addBodyParameter("modify_id", modify_id);

        HttpUtil.post(this,UrlConfig2.exist,params,new HttpUtil.Ok(){

            @Override
            public void success(String result) {
                // The endpoint's reply is compared as raw text, so "0" must be the whole body.
                if("0".equals(result)){
                    String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                    if ("0".equals(setting3)) {
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();
                        if(TextUtils.isEmpty(isbnCount)){
                            isbnCount="1";//数量为空默认是1
                        }
                        upDataBookNo();
                    } else {
                        countKeyBoard();
                    }
                }else{
                    // Skips the dialog if the activity is closing, since building a dialog on a
                    // finishing activity can fail to show.
                    if(!isFinishing()){
                        showDialg(result,false);
                    }
                }
            }

            @Override
            public void complete(String result) {

            }
        });
    }



    /**
     * 获取管仓信息
     */
    private void getGuanCangInfo(){
        // Fetches the header figures for the current unit and user; updataHead runs only on
        // success.
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("COMPANY_ID", unitId);
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.getOrderInfo, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                // The reply replaces headObj wholesale, so the header always reflects the latest
                // response.
                headObj = JSON.parseObject(result);
                updataHead();
            }

            @Override
            public void complete(String result) {
            }
        });
    }

    /**
     * 手动输入isbn时 获取图书信息
     */
    private void getBookInfoHand(String isbn){
        // Clears the shown book first so a stale title does not stay visible while the new lookup
        // is pending or if it fails.
        clearBookInfo();

        EGRequestParams para=new EGRequestParams();
        para.addBodyParameter("ISBN_13",isbn);

        HttpUtil.postNoProcess(this, UrlConfig2.getBook, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                JSONObject object=JSON.parseObject(result);

                author=object.getString("AUTHOR");
                publishing_house=object.getString("PUBLISHING_HOUSE");
                price=object.getString("PRICE");
                flh=object.getString("FLH");
                book_name=object.getString("BOOK_NAME");
                // Recording the ISBN with the fields lets upDataBookNo use them only for this same
                // ISBN.
                book_isbn=isbn;
                // Concatenating with an empty string shows a missing key as the text "null" rather
                // than failing.
                tv_shuming.setText(""+book_name);
                tv_chubanshe.setText(""+publishing_house);
                tv_jiage.setText(""+price);
                tv_zuozhe.setText(""+author);
                tv_fenleihao.setText(""+flh);
            }

            @Override
            public void complete(String result) {

            }
        });
    }

    /**
     *清空图书信息
     */
    private void clearBookInfo(){
        // Blanks only the views; the book fields keep their values until the next lookup replaces
        // them.
        tv_shuming.setText("");
        tv_chubanshe.setText("");
        tv_jiage.setText("");
        tv_zuozhe.setText("");
        tv_fenleihao.setText("");
    }

    /**
     * 获取图书信息
     */
    private void getBookInfo(){
        // Used for scanner pushes; the ISBN is snapshotted because scanIsbn can change before the
        // reply arrives.
        clearBookInfo();
        // Without this copy, book_isbn would be set to whatever scanIsbn held when the reply came
        // back, not to the ISBN that was looked up.
        final String isbn=scanIsbn;
        EGRequestParams para=new EGRequestParams();
        para.addBodyParameter("ISBN_13",scanIsbn);

        HttpUtil.postNoProcess(this, UrlConfig2.getBook, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                JSONObject object=JSON.parseObject(result);

                author=object.getString("AUTHOR");
                publishing_house=object.getString("PUBLISHING_HOUSE");
                price=object.getString("PRICE");
                flh=object.getString("FLH");
                book_name=object.getString("BOOK_NAME");
                book_isbn=isbn;
                tv_shuming.setText(""+book_name);
                tv_chubanshe.setText(""+publishing_house);
                tv_jiage.setText(""+price);
                tv_zuozhe.setText(""+author);
                tv_fenleihao.setText(""+flh);
            }

            @Override
            public void complete(String result) {

            }
        });
    }


    /**
     * 刷新框架信息
     */
    private void updataHead(){
        // Each value goes through string concatenation, so a key missing from headObj shows as
        // "null".
        tv_caiji.setText(""+headObj.getString("ycsl"));
        tv_orders.setText(""+headObj.getString("ys"));
        tv_typenum.setText(""+headObj.getString("yc"));
        tv_name.setText(""+headObj.getString("gcpz"));
    }

    /**
     * 进行重复查询
     */

    private void checkIsbn(final String isbn, String type){
        // Same request as chaChong, but used where the count is already set: a clear result
        // uploads immediately and a duplicate goes to showDialg with islast true.
        EGRequestParams params=new EGRequestParams();
        params.addBodyParameter("Isbn",isbn);
        params.addBodyParameter("Type",type);
        params.addBodyParameter("company_id", unitId);
        params.addBodyParameter("modify_id", modify_id);

        HttpUtil.post(this,UrlConfig2.exist,params,new HttpUtil.Ok(){

            @Override
            public void success(String result) {
                // Only an exact "0" counts as clear; every other reply is treated as some kind of
                // duplicate.
                if("0".equals(result)){
                    upDataBookNo();//直接上传数据
                }else if(!isFinishing()){
                    showDialg(result,true);
                }
            }

            @Override
            public void complete(String result) {

            }
        });
    }


    /*
       是否更新数据  重复弹窗
     */
    private void showDialg(String type,final boolean islast){
        // Reply "1" and "2" pick different prompts and voice clips, and "4" shows only a toast
        // with no dialog. Any other value opens the dialog with an empty message.
        String toast = "";
        if ("1".equals(type)) {
            toast = "馆藏重复！是否继续录入？";
        }

        if ("2".equals(type)) {
            toast = "订单重复！是否继续录入？";
        }

        // The "4" case returns without uploading or refocusing, so the user must act on the field
        // again.
        if ("4".equals(type)) {
            showCustomToast("isbn不合法");
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialog);
            builder.setTitle("提示");
            builder.setMessage(toast);
            // Declining uploads nothing and puts the selected ISBN back in focus for the next
            // entry.
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    etIsbnKeyBoard();
                }
            });
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // islast true means the count was already entered, so confirming uploads at
                    // once; false repeats the setting-3 choice made for a clear result.
                    if (islast) {
                        upDataBookNo();
                    } else {

                       //判断排除数量后是否要录入数量
                        String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                        if ("0".equals(setting3)) {
                            isbnCount = et_count.getText().toString().trim();
                            scanIsbn = et_isbn.getText().toString().trim();
                            if(TextUtils.isEmpty(isbnCount)){
                                isbnCount="1";//数量为空默认是1
                            }
                            upDataBookNo();
                        } else {
                            countKeyBoard();
                        }
                    }
                }
            });
            builder.show();
            //类别和类型是重复的显示
            if ("1".equals(type)) {
                // The sound plays after show, so the prompt is already on screen when the user
                // hears it.
                VoiceUtils.playChongFu();
            }

            if ("2".equals(type)) {
                VoiceUtils.playDDChongFu();
            }
        }

    }

    /**
     * 点击isbn 重新飞键盘事件
     */
    private void etIsbnKeyBoard(){
        // Selecting all the text makes the next scan or typing replace the previous ISBN instead
        // of appending to it.
        et_isbn.selectAll();
        et_isbn.setFocusable(true);
        et_isbn.setFocusableInTouchMode(true);
        et_isbn.requestFocus();
        // When SetUtils reports "1" the keyboard stays suppressed; otherwise it is shown after 500
        // ms, giving the focus change time to settle first.
        if("1".equals(SetUtils.getSet2())){
            hideKeyBorad();
        }else{
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_isbn, InputMethodManager.SHOW_FORCED);
                    LogUtil.e("postDelayedpostDelayedpostDelayed"); }
            }, 500);
        }
    }

    /**
     * 上传数据
     */
    private void upDataBookNo(){
        // Guards every upload path; an empty ISBN never reaches the server.
        if(TextUtils.isEmpty(scanIsbn)){
            showCustomToast("ISBN为空！");
            return;
        }

        // User ids are read fresh here rather than from init's copies, so the upload carries the
        // stored user's current values.
        JSONObject userObj = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id = userObj.getString("ID");//当前修改人ID
        String company_id=userObj.getString("unitId");//当前单位
        modify_name = userObj.getString("UserName");
        EGRequestParams params=new EGRequestParams();

        params.addBodyParameter("isbn_13",scanIsbn);
        params.addBodyParameter("sl",isbnCount);
        params.addBodyParameter("modify_id",modify_id);
        params.addBodyParameter("company_id",company_id);
        params.addBodyParameter("modify_name",modify_name);
        // author, price and the other book fields hold whatever the last getBook response set.
        // clearBookInfo empties only the TextViews, not these fields; fields looked up for another
        // ISBN (this one's lookup is not back, failed or was never made) go empty.
        if(!scanIsbn.equals(book_isbn)){
            author=publishing_house=price=flh=book_name=null;
        }
        params.addBodyParameter("author",author);
        params.addBodyParameter("publishing_house",publishing_house);
        params.addBodyParameter("price",price);
        params.addBodyParameter("flh",flh);
        params.addBodyParameter("book_name",book_name);
        // sftb is "1" only when cb_tb is checked at the moment of upload.
        if(cb_tb.isChecked()){
            params.addBodyParameter("sftb","1");
        }else{
            params.addBodyParameter("sftb","0");
        }


        HttpUtil.post(this,UrlConfig2.upLoad_Data_Online,params,new HttpUtil.Ok(){
            @Override
            public void success(String result) {
                // The server's reply becomes order_id, so from here on getData lists that order's
                // rows.
                VoiceUtils.playUpSucess();
                showCustomToast("上传成功");
                // Refreshing the list and the header after each upload keeps both in step with the
                // server.
                order_id=result;
                pageIndex=1;
                getData(false);//刷新列表
                getGuanCangInfo();//刷新接口
                etIsbnKeyBoard();//重新获取焦点
                cb_tb.setChecked(false);

                //这里开始判断是否需要重新呼出扫描
                if(autoScan){
                    // autoScan is true only when this upload came from a scanner push, so typed
                    // entries do not reopen the scanner.
                    et_isbn.requestFocus();//给输入框获取焦点
                    //----这里需要判断是否是自扫描 开始扫描
                    String setting2 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet2();
                    // This reads setting 2 from PreferencesUtil, not SetUtils; only "0" reopens
                    // the scanner, after 300 ms, and only then is autoScan reset.
                    if ("0".equals(setting2)) {
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isOnline",true);
                                startActivity(CommonScanActivity.class,"扫描", bundle);
                            }
                        }, 300);
                        autoScan=false;
                    }

                }
            }

            @Override
            public void complete(String result) {

            }
        });

    }

    /**
     * Set by update and consumed by a successful upload; when setting 2 is not "0" it stays true
     * after that upload.
     */
    boolean autoScan=false;//是否是扫描调到上传
    /**
     * Receives RefreshSender notifications; the payload is cast to String and parsed as JSON, so
     * any other object type fails the cast.
     */
    @Override
    public void update(Observable observable, Object o) {
        // Only messages whose type matches MsgType.CommonScanActivity are handled; all others are
        // ignored.
        JSONObject object = JSON.parseObject((String) o);
        String type = object.getString("type");

        if (MsgType.CommonScanActivity.equals(type)) {
            autoScan=true;
            scanIsbn = object.getString("isbn");
            et_isbn.setText("" + scanIsbn);
            // Unlike the check button, this path does not apply the ISBN format check before the
            // duplicate check or upload.
            getBookInfo();

            noChangChong=false;
            // Same checkbox mapping as the other input paths, named type2 so it does not hide the
            // message's type.
            String type2="3";
            if(cb_gc.isChecked() && cb_dd.isChecked()){
                type2="3";
            }else if(cb_gc.isChecked()){
                type2="2";
            }else if(cb_dd.isChecked()){
                type2="1";
            }else{
                noChangChong=true;
            }
            if(noChangChong){
                //如果不校验重复直接调用上传
                String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                if ("0".equals(setting3)) {
                    isbnCount = et_count.getText().toString().trim();
                    scanIsbn = et_isbn.getText().toString().trim();
                    if(TextUtils.isEmpty(isbnCount)){
                        isbnCount="1";//数量为空默认是1
                    }
                    upDataBookNo();//直接上传数据
                } else {
                    countKeyBoard();
                }
            }else{
                // A clear result here follows setting 3, and a successful upload then may reopen
                // the scanner because autoScan is set.
                chaChong(scanIsbn,type2);
            }
        }
    }

    /**
     * Moves focus to the count field and, unless SetUtils reports "1", shows the keyboard after
     * 500 ms so the user can type a count.
     */
    private void countKeyBoard(){
        et_count.setFocusable(true);
        et_count.setFocusableInTouchMode(true);
        et_count.requestFocus();
        if("1".equals(SetUtils.getSet2())){
            hideKeyBorad();
        }else{
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_count, InputMethodManager.SHOW_FORCED);
                    LogUtil.e("postDelayedpostDelayedpostDelayed"); }
            }, 500);
        }
    }

    /**
     * Each row is inflated without a parent, so layout parameters from the item's root are not
     * applied against the list.
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // The list item layout has one ISBN view and one count view, which MyViewHolder looks up
        // once.
        View view= LayoutInflater.from(this).inflate(R.layout.xz_online_scan_list_item,null,false);
        return new MyViewHolder(view);
    }

    /**
     * Binds one row of list by position; the table gets list through setDataSource, so position
     * indexes that same array.
     */
    @Override
    public void onBindData(BaseViewHolder hoderView, int position) {
        MyViewHolder holder=(MyViewHolder) hoderView;
        JSONObject object=list.getJSONObject(position);
        // ISBN_13 and SL are the keys the list endpoint returns for each row.
        String isbn=object.getString("ISBN_13");
        String count=object.getString("SL");
        holder.tv_isbn.setText(""+isbn);
        holder.tv_count.setText(""+count);
    }

    /**
     * Holds the row's two text views; its click and long-click handlers do nothing and return
     * false, so row taps have no effect here.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_isbn;
        private TextView tv_count;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.tv_isbn=(TextView) itemView.findViewById(R.id.tv_isbn);
            this.tv_count=(TextView) itemView.findViewById(R.id.tv_count);
        }
        @Override
        public void onClick(View v) {
        }
        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
}
