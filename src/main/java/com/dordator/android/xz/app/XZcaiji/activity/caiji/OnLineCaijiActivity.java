/*
 * Drives an on-line collection screen. An ISBN arrives either typed into et_isbn or from
 * CommonScanActivity through a RefreshSender notification. Its book fields are fetched from
 * UrlConfig2.getBook, and it may be checked against UrlConfig2.exist with a Type built from the
 * cb_gc and cb_dd boxes before being posted with a count to UrlConfig2.upLoad_Data_Online. A
 * successful upload stores the returned order id, reloads the paged list and the header figures,
 * and refocuses the ISBN field. scanIsbn, isbnCount, noChangChong and the book fields are shared
 * state written by several listeners and callbacks, so upDataBookNo sends whatever they hold when
 * it runs.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dordator.android.xz.app.XZcaiji.utils.VoiceUtils;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

@ContentView(R.layout.xz_activity_on_line_main)
public class OnLineCaijiActivity extends BaseAppActivity implements Observer,UITableViewDelegate {

    @ViewInject(R.id.et_isbn)
    private EditText et_isbn;
    @ViewInject(R.id.btn_saomiao)
    private Button btn_saomiao;
    @ViewInject(R.id.btn_chachong)
    private Button btn_chachong;
    @ViewInject(R.id.et_count)
    private EditText et_count;
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;
    @ViewInject(R.id.tv_caiji)
    private TextView tv_caiji;
    @ViewInject(R.id.tv_orders)
    private TextView tv_orders;
    @ViewInject(R.id.tv_typenum)
    private TextView tv_typenum;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_shuming)
    private TextView tv_shuming;
    @ViewInject(R.id.tv_chubanshe)
    private TextView tv_chubanshe;
    @ViewInject(R.id.tv_jiage)
    private TextView tv_jiage;
    @ViewInject(R.id.tv_zuozhe)
    private TextView tv_zuozhe;
    @ViewInject(R.id.tv_fenleihao)
    private TextView tv_fenleihao;
    @ViewInject(R.id.cb_tb)
    private CheckBox cb_tb;
    @ViewInject(R.id.cb_gc)
    private CheckBox cb_gc;
    @ViewInject(R.id.cb_dd)
    private CheckBox cb_dd;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    /**
     * Read from the stored user in init and sent as company_id or COMPANY_ID by chaChong,
     * checkIsbn and getGuanCangInfo; getData and upDataBookNo read unitId from preferences again
     * instead.
     */
    private String unitId;
    private String unitName;

    /**
     * The ISBN being processed, taken from et_isbn text by the listeners or from a scan message in
     * update; upDataBookNo uploads this value.
     */
    private String scanIsbn;
    /**
     * Sent unparsed as "sl"; the button path requires it non-empty, while the scan and setting3
     * paths default it to "1".
     */
    private String isbnCount;
    /**
     * Filled by the getBookInfoHand and getBookInfo callbacks, and set to null by upDataBookNo
     * when book_isbn does not match scanIsbn.
     */
    String author;
    String publishing_house;
    String price;
    String flh;
    String book_name;
    // The ISBN that the book fields above were looked up for.
    String book_isbn;
    /**
     * Set in init and refreshed from preferences on every upload.
     */
    private String modify_id;
    private String modify_name;

    /**
     * Rows accumulated across pages; the same object is handed to setDataSource, and onBindData
     * reads ISBN_13 and SL from it by position.
     */
    private JSONArray list=new JSONArray();

    /**
     * Parsed getOrderInfo response, read only by updataHead.
     */
    private JSONObject headObj;
    /**
     * pageIndex is the next page to request and advances only when a page brings rows. Example:
     * after a refresh pageIndex is 1; a 30-row page moves it to 2; an empty load-more leaves it at
     * 2, so the next load-more asks for page 2 again.
     */
    private int pageSize=30;
    private int pageIndex = 1;
    /**
     * True from the start of getData until its complete callback; only onLoadMore consults it.
     */
    private boolean isLoading = false;
    /**
     * Null until the first successful upload; once set, getData filters by ORDER_ID instead of
     * MODIFY_ID and COMPANY_ID.
     */
    private String order_id;

    /**
     * True when neither cb_gc nor cb_dd is checked, meaning the exist check is skipped and the
     * ISBN goes straight toward upload.
     */
    private boolean noChangChong=false;
    /**
     * Set by a scan message; a successful upload then reopens the scanner after 300 ms and clears
     * it, so scanning loops until an upload fails or the user stops.
     */
    boolean autoScan=false;

    /**
     * The title falls back from unitName to the user name; if both are empty the layout's own text
     * stays. The observer is registered last, so scan messages are handled only after the views
     * and list are wired.
     */
    @Override
    protected void init() {

        JSONObject userJson = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id = userJson.getString("ID");
        modify_name = userJson.getString("UserName");
        unitId = userJson.getString("unitId");
        unitName = userJson.getString("unitName");
        if (!TextUtils.isEmpty(unitName)) {
            tv_title.setText(unitName);
        }else if(!TextUtils.isEmpty(modify_name)){
            tv_title.setText(modify_name);
        }

        initEvent();
        initListView();
        getGuanCangInfo();

        RefreshSender.getInstances().addObserver(this);

    }

    /**
     * Refresh resets pageIndex to 1 and replaces the list; load-more appends the next page and is
     * skipped while a request is pending.
     */
    private void initListView() {

        list=new JSONArray();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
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
     * Reloads the first page on every resume, including the return from CommonScanActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();

        pageIndex=1;
        getData(false);

    }

    /**
     * loadMore false means the list is cleared inside the success callback, so old rows stay
     * visible until the new page arrives.
     */
    private void getData(final boolean loadMore) {

        JSONObject userJson = PreferencesUtil.getInstatnce(this).getUser(this);
        String modify_id = userJson.getString("ID");
        String company_id = userJson.getString("unitId");

        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", pageIndex + "");
        para.addBodyParameter("pageSize", pageSize + "");
        // Before any upload there is no order id, so the list is scoped to the user and unit;
        // afterwards it shows only that order's rows.
        if (TextUtils.isEmpty(order_id)) {
            para.addBodyParameter("MODIFY_ID", modify_id);
            para.addBodyParameter("COMPANY_ID", company_id);
        } else {
            para.addBodyParameter("ORDER_ID", order_id);
        }
        para.addBodyParameter("ISBN_13", "");
        HttpUtil.post(this, UrlConfig2.getPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                if(!loadMore){
                    list.clear();
                }

                JSONObject jsonResult = JSON.parseObject(response);
                JSONArray jArray = JSON.parseArray(jsonResult.getString("data"));
                // Only a non-empty page moves pageIndex forward, so an empty response never skips
                // a page.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }

                recyclerView.setDataSource(list);
                recyclerView.setComplete();

            }

            // Clears isLoading so the next onLoadMore can issue a request.
            @Override
            public void complete(String response) {
                isLoading = false;
                recyclerView.setComplete();
            }
        });

    }

    private void initEvent(){

        // The book lookup starts first, then Type is chosen: both boxes give "3", only cb_gc gives
        // "2", only cb_dd gives "1", and neither sets noChangChong so no check is made. When
        // setting1 is "0" the ISBN must pass ISBNUtils.isISBN before anything else runs.
        btn_chachong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scanIsbn = et_isbn.getText().toString().trim();



                // 先获取图书信息
                getBookInfoHand(scanIsbn);
                noChangChong=false;
                String type = "3";
                if (cb_gc.isChecked() && cb_dd.isChecked()) {
                    type = "3";
                } else if (cb_gc.isChecked()) {
                    type = "2";
                } else if (cb_dd.isChecked()) {
                    type = "1";
                }else{
                    noChangChong=true;
                }
                String setting1 = PreferencesUtil.getInstatnce(OnLineCaijiActivity.this).getSet1();
                if("0".equals(setting1)){
                    if(!ISBNUtils.isISBN(scanIsbn)){
                        showCustomToast("ISBN格式不正确");
                        VoiceUtils.playIsbnFailed();
                        return;
                    }
                }
                // Without a check, setting3 "0" uploads at once with a count defaulting to "1";
                // any other setting moves focus to et_count, whose Done action performs the
                // upload.
                if(noChangChong){
                    String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                    if("0".equals(setting3)){
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();
                        if (TextUtils.isEmpty(isbnCount)) {
                            isbnCount = "1";
                        }
                        upDataBookNo();
                    }else{
                        countKeyBoard();
                    }
                }else{
                    chaChong(scanIsbn,type);
                }

            }
        });

        // The scanned ISBN does not come back as a result here; it arrives as a RefreshSender
        // message handled by update.
        btn_saomiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_isbn.requestFocus();
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline",true);
                startActivity(CommonScanActivity.class,"扫描",bundle);

            }
        });

        // A count is required on this path; with no check it uploads directly, otherwise checkIsbn
        // uploads on "0" or after the user confirms the duplicate dialog.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                noChangChong=false;
                isbnCount = et_count.getText().toString().trim();
                scanIsbn = et_isbn.getText().toString().trim();
                String type = "3";
                if (cb_gc.isChecked() && cb_dd.isChecked()) {
                    type = "3";
                } else if (cb_gc.isChecked()) {
                    type = "2";
                } else if (cb_dd.isChecked()) {
                    type = "1";
                }else{
                    noChangChong=true;
                }
                if (TextUtils.isEmpty(isbnCount)) {
                    showCustomToast("数量不能为空");
                    return;
                }

                if(noChangChong){
                    upDataBookNo();
                }else{
                    checkIsbn(scanIsbn,type);
                }

            }
        });

        // No duplicate check is made here; it uploads whenever an ISBN is present and a count is
        // given. Returning false lets the editor's default Done handling run as well.
        et_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {


                    scanIsbn = et_isbn.getText().toString().trim();

                    if (!TextUtils.isEmpty(scanIsbn)) {
                        isbnCount = et_count.getText().toString().trim();
                        if (TextUtils.isEmpty(isbnCount)) {
                            showCustomToast("数量不能为空");
                            return false;
                        }
                        upDataBookNo();
                    }

                    et_isbn.setFocusable(true);
                }

                return false;
            }
        });

        // Unlike the check button, the no-check path here always asks for a count, whatever
        // setting3 says. etIsbnKeyBoard runs even when the field was empty, selecting its text
        // again.
        et_isbn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if(!TextUtils.isEmpty(et_isbn.getText().toString())){
                        noChangChong=false;
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();
                        String type = "3";
                        if (cb_gc.isChecked() && cb_dd.isChecked()) {
                            type = "3";
                        } else if (cb_gc.isChecked()) {
                            type = "2";
                        } else if (cb_dd.isChecked()) {
                            type = "1";
                        }else{
                            noChangChong=true;
                        }
                        if(noChangChong){
                            countKeyBoard();
                        }else{
                            chaChong(scanIsbn,type);
                        }
                    }
                    etIsbnKeyBoard();
                }
                return false;
            }
        });

    }

    /**
     * A response of "0" means no duplicate and follows the setting3 rule; any other response goes
     * to showDialg with islast false, so confirming follows the same rule. The isFinishing guard
     * keeps a dialog from being shown on a closing activity.
     */
    private void chaChong(String isbn,String type){

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("Isbn", isbn);
        para.addBodyParameter("Type", type);
        para.addBodyParameter("company_id", unitId);
        para.addBodyParameter("modify_id", modify_id);
        HttpUtil.post(OnLineCaijiActivity.this, UrlConfig2.exist, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                if ("0".equals(response)) {
                    String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                    if("0".equals(setting3)){
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();
                        if (TextUtils.isEmpty(isbnCount)) {
                            isbnCount = "1";
                        }
                        upDataBookNo();
                    }else{
                        countKeyBoard();
                    }
                } else {
                    if(!isFinishing()) {
                        showDialg(response, false);
                    }
                }
            }

            @Override
            public void complete(String response) {

            }
        });

    }

    /**
     * Fetches the header figures for the user's unit and shows them through updataHead; it runs on
     * init and after each upload.
     */
    private void getGuanCangInfo() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("COMPANY_ID", unitId);
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.getOrderInfo, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                headObj = JSON.parseObject(response);
                updataHead();

            }

            @Override
            public void complete(String response) {
            }
        });
    }

    /**
     * Fields are cleared before the request so stale values never show during the lookup. On
     * success book_isbn records the requested ISBN, which upDataBookNo compares against scanIsbn.
     * A missing key gives null, which the +"" concatenation displays as "null".
     */
    private void getBookInfoHand(String isbn){
        clearBookInfo();
        EGRequestParams para=new EGRequestParams();
        para.addBodyParameter("ISBN_13",isbn);
        HttpUtil.postNoProcess(this, UrlConfig2.getBook, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                JSONObject object=JSON.parseObject(response);

                author=object.getString("AUTHOR");
                publishing_house=object.getString("PUBLISHING_HOUSE");
                price=object.getString("PRICE");
                flh=object.getString("FLH");
                book_name=object.getString("BOOK_NAME");
                book_isbn=isbn;

                tv_shuming.setText(book_name+"");
                tv_chubanshe.setText(publishing_house+"");
                tv_jiage.setText(price+"");
                tv_zuozhe.setText(author+"");
                tv_fenleihao.setText(flh+"");

            }

            @Override
            public void complete(String response) {

            }
        });
    }

    private void clearBookInfo(){
        tv_shuming.setText("");
        tv_chubanshe.setText("");
        tv_jiage.setText("");
        tv_zuozhe.setText("");
        tv_fenleihao.setText("");
    }

    /**
     * Same lookup as getBookInfoHand but for scanIsbn, copied into a final local when called so
     * book_isbn names the ISBN actually requested even if scanIsbn changes before the response.
     */
    private void getBookInfo(){
        clearBookInfo();
        final String isbn=scanIsbn;
        EGRequestParams para=new EGRequestParams();
        para.addBodyParameter("ISBN_13",scanIsbn);
        HttpUtil.postNoProcess(this, UrlConfig2.getBook, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                JSONObject object=JSON.parseObject(response);

                author=object.getString("AUTHOR");
                publishing_house=object.getString("PUBLISHING_HOUSE");
                price=object.getString("PRICE");
                flh=object.getString("FLH");
                book_name=object.getString("BOOK_NAME");
                book_isbn=isbn;

                tv_shuming.setText(book_name+"");
                tv_chubanshe.setText(publishing_house+"");
                tv_jiage.setText(price+"");
                tv_zuozhe.setText(author+"");
                tv_fenleihao.setText(flh+"");

            }

            @Override
            public void complete(String response) {

            }
        });
    }

    /**
     * A key missing from headObj yields null, shown as the text "null".
     */
    private void updataHead() {

        tv_caiji.setText(headObj.getString("ycsl") + "");
        tv_orders.setText(headObj.getString("ys") + "");
        tv_typenum.setText(headObj.getString("yc") + "");
        tv_name.setText(headObj.getString("gcpz") + "");

    }

    /**
     * Differs from chaChong in both outcomes: "0" uploads directly, and the dialog is opened with
     * islast true so confirming uploads without asking for a count.
     */
    private void checkIsbn(final String isbn, String type) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("Isbn", isbn);
        para.addBodyParameter("Type", type);
        para.addBodyParameter("company_id", unitId);
        para.addBodyParameter("modify_id", modify_id);
        HttpUtil.post(OnLineCaijiActivity.this, UrlConfig2.exist, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                if ("0".equals(response)) {
                    upDataBookNo();
                } else if(!isFinishing()) {
                    showDialg(response, true);
                }
            }

            @Override
            public void complete(String response) {

            }
        });

    }

    /**
     * type is the raw exist response. "4" only shows a toast; "1" and "2" set the message and,
     * after show() returns while the dialog is visible, play their own sound; any other value
     * opens the dialog with an empty message and no sound.
     */
    private void showDialg(String type, final boolean islast) {

        String toast = "";
        if ("1".equals(type)) {
            toast = "馆藏重复！是否继续录入？";
        }
        if ("2".equals(type)) {
            toast = "订单重复！是否继续录入？";
        }
        if ("4".equals(type)) {
            showCustomToast("isbn不合法");
        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(this,R.style.AlertDialog);
            builder.setTitle("提示");
            builder.setMessage(toast);
            builder.setNegativeButton("否",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining discards nothing but returns focus to the ISBN field with its text
                    // selected for the next entry.
                    etIsbnKeyBoard();
                }
            });
            builder.setPositiveButton("是",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    // islast true comes from checkIsbn, whose caller has already required a count;
                    // false comes from chaChong and applies the setting3 rule.
                    if(islast) {
                        upDataBookNo();
                    }else{

                        String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                        if("0".equals(setting3)){
                            isbnCount = et_count.getText().toString().trim();
                            scanIsbn = et_isbn.getText().toString().trim();
                            if (TextUtils.isEmpty(isbnCount)) {
                                isbnCount = "1";
                            }
                            upDataBookNo();
                        }else{
                            countKeyBoard();
                        }

                    }

                }
            });
            builder.show();

            if("1".equals(type)){
                VoiceUtils.playChongFu();
            }
            if("2".equals(type)){
                VoiceUtils.playDDChongFu();
            }

        }


    }

    /**
     * Selects the old ISBN so the next input replaces it. The keyboard is requested 500 ms later.
     */
    private void etIsbnKeyBoard(){
        et_isbn.selectAll();
        et_isbn.setFocusable(true);
        et_isbn.setFocusableInTouchMode(true);
        et_isbn.requestFocus();
        // new Handler() binds to the calling thread's looper, here the UI thread, so the keyboard
        // request runs there.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_isbn, InputMethodManager.SHOW_FORCED);

                LogUtil.e("postDelayedpostDelayedpostDelayed");
            }
        }, 500);
    }

    /**
     * Uploads the current scanIsbn with isbnCount and the book fields of its lookup. Only
     * an empty ISBN is rejected here; isbnCount is not checked, so callers must set it first (the
     * button paths require it, the scan paths default it to "1").
     */
    private void upDataBookNo() {

        if (TextUtils.isEmpty(scanIsbn)) {
            showCustomToast("ISBN为空！");
            return;
        }

        // User fields are read again on every upload, so modify_id and modify_name follow the
        // current stored user.
        JSONObject userJson = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id = userJson.getString("ID");
        String company_id = userJson.getString("unitId");
        modify_name = userJson.getString("UserName");


        EGRequestParams params = new EGRequestParams();

        params.addBodyParameter("isbn_13", scanIsbn);
        params.addBodyParameter("sl", isbnCount);
        params.addBodyParameter("modify_id", modify_id);
        params.addBodyParameter("company_id", company_id);
        params.addBodyParameter("modify_name", modify_name);

        // Fields looked up for another ISBN are not this book's (its own lookup is not back,
        // failed or was never made), so they go empty.
        if (!scanIsbn.equals(book_isbn)) {
            author = publishing_house = price = flh = book_name = null;
        }
        params.addBodyParameter("author", author);
        params.addBodyParameter("publishing_house", publishing_house);
        params.addBodyParameter("price", price);
        params.addBodyParameter("flh", flh);
        params.addBodyParameter("book_name", book_name);

        // sftb is "1" only while cb_tb is checked; the success callback unchecks it, so it applies
        // to one upload.
        if (cb_tb.isChecked()) {
            params.addBodyParameter("sftb", "1");
        } else {
            params.addBodyParameter("sftb", "0");
        }

        HttpUtil.post(this, UrlConfig2.upLoad_Data_Online, params, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                VoiceUtils.playUpSucess();
                showCustomToast("上传成功");

                // The response body becomes order_id, switching the list to that order, after
                // which the first page and the header are reloaded.
                order_id = response;
                pageIndex=1;
                getData(false);
                getGuanCangInfo();

                etIsbnKeyBoard();
                cb_tb.setChecked(false);

                // Reopening the scanner only for uploads that began from a scan keeps manual
                // entries from launching it.
                if(autoScan){
                    et_isbn.requestFocus();
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isOnline",true);
                            startActivity(CommonScanActivity.class,"扫描",bundle);
                        }
                    }, 300);
                    autoScan=false;
                }

            }

            @Override
            public void complete(String response) {

            }
        });

    }


    /**
     * data is cast to String and parsed as JSON; messages whose type is not
     * MsgType.CommonScanActivity are ignored. Scanned ISBNs follow the check button's flow without
     * the ISBN format check.
     */
    @Override
    public void update(Observable observable, Object data) {

        JSONObject object = JSON.parseObject((String) data);
        String type = object.getString("type");
        if (MsgType.CommonScanActivity.equals(type)) {
            autoScan=true;
            scanIsbn = object.getString("isbn");
            et_isbn.setText(scanIsbn+"");

            getBookInfo();

            noChangChong=false;
            String type2 = "3";
            if (cb_gc.isChecked() && cb_dd.isChecked()) {
                type2 = "3";
            } else if (cb_gc.isChecked()) {
                type2 = "2";
            } else if (cb_dd.isChecked()) {
                type2 = "1";
            }else{
                noChangChong=true;
            }
            if(noChangChong){
                String setting3 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet3();
                if("0".equals(setting3)){
                    isbnCount = et_count.getText().toString().trim();
                    // scanIsbn is re-read from et_isbn, which was just set from it, so the value
                    // stays the same.
                    scanIsbn = et_isbn.getText().toString().trim();
                    if (TextUtils.isEmpty(isbnCount)) {
                        isbnCount = "1";
                    }
                    upDataBookNo();
                }else{
                    countKeyBoard();
                }
            }else{
                chaChong(scanIsbn,type2);
            }

        }

    }

    /**
     * Moves focus to the count field and opens the keyboard 500 ms later on the UI thread; the
     * upload then waits for the Done action handled by the et_count listener.
     */
    private void countKeyBoard(){
        //获取焦点 光标出现
        et_count.setFocusable(true);
        et_count.setFocusableInTouchMode(true);
        et_count.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_count, InputMethodManager.SHOW_FORCED);

                LogUtil.e("postDelayedpostDelayedpostDelayed");
            }
        }, 500);
    }

    /**
     * Every row uses the same layout; viewType is not consulted.
     */
    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this).inflate(R.layout.xz_online_scan_list_item, null, false);
        return new MyViewHolder(view);
    }

    /**
     * Reads the row at position from list, the same array passed to setDataSource, and shows its
     * ISBN_13 and SL values; a missing key shows as "null".
     */
    @Override
    public void onBindData(BaseViewHolder hoderView, int position) {

        MyViewHolder myViewHolder = (MyViewHolder) hoderView;

        JSONObject rowObj = list.getJSONObject(position);
        String isbn_13 = rowObj.getString("ISBN_13");
        String sl = rowObj.getString("SL");

        myViewHolder.tv_isbn.setText(isbn_13 + "");
        myViewHolder.tv_count.setText(sl + "");

    }

    /**
     * Holds a row's two text views. Clicks do nothing, and the long-click handler returns false,
     * so it does not consume the event.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_isbn;
        private TextView tv_count;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);

        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

}
