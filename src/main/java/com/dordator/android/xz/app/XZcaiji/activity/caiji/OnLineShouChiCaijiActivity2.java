/*
 * Runs an online book-collection screen: the user enters or scans an ISBN and a quantity, the code
 * can ask the server whether the ISBN already exists, and then it uploads the record and refreshes
 * a paged list and a header summary. Every server exchange goes through HttpUtil.post or
 * postNoProcess with EGRequestParams. The success callbacks update views and shared fields such as
 * scanIsbn, isbnCount, the book fields and order_id. Two input paths are tracked with isInModePDA:
 * a hardware Enter key sets it true and keeps the soft keyboard hidden, while buttons and the soft
 * keyboard's Done set it false and open the keyboard after a delay. Scans started with btn_saomiao
 * come back through update, which RefreshSender calls because init registers the activity as an
 * observer.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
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
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer to receive scan results from RefreshSender, and UITableViewDelegate to
 * create and bind the rows of the ISBN list held in list.
 */
@ContentView(R.layout.xz_activity_on_line_main)
public class OnLineShouChiCaijiActivity2 extends BaseAppActivity implements Observer,UITableViewDelegate {
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.tv_caiji)
    private TextView tv_caiji;
    @ViewInject(R.id.tv_orders)
    private TextView tv_orders;
    @ViewInject(R.id.tv_typenum)
    private TextView tv_typenum;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.et_count)
    private EditText et_count;
    @ViewInject(R.id.et_isbn)
    private EditText et_isbn;
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;
    @ViewInject(R.id.btn_saomiao)
    private Button btn_saomiao;
    @ViewInject(R.id.btn_chachong)
    private Button btn_chachong;
    /**
     * cb_tb is sent as sftb with the next upload (1 when checked, 0 otherwise) and is unchecked
     * after each successful upload.
     */
    @ViewInject(R.id.cb_tb)
    private CheckBox cb_tb;
    /**
     * cb_gc and cb_dd choose the Type sent to the exist endpoint: both checked give 3, cb_gc alone
     * gives 2 and cb_dd alone gives 1. With neither checked, noChangChong is set and the duplicate
     * check is skipped.
     */
    @ViewInject(R.id.cb_gc)
    private CheckBox cb_gc;
    @ViewInject(R.id.cb_dd)
    private CheckBox cb_dd;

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
    //当前上传的数量
    private String isbnCount;
    /**
     * Rows of the on-screen list, in server order. A first-page load clears it and a load-more
     * appends to it; onBindData reads each row's ISBN_13 and SL.
     */
    private JSONArray list = new JSONArray();
    private int pageSize = 30;
    /**
     * Sent as pageStart and advanced only after a non-empty page. With pageSize 30, a first load
     * sends 1; if rows come back, the next load-more sends 2. An empty page leaves the value
     * unchanged, so the next load-more asks for the same page again.
     */
    private int pageIndex = 1;
    /**
     * Empty until the first successful upload, which stores the server's response here. From then
     * on getData asks for that ORDER_ID instead of the user's MODIFY_ID and COMPANY_ID.
     */
    private String order_id;
    /**
     * Set by getData and cleared in its complete callback; onLoadMore checks it so that a second
     * load-more is not sent while one is still pending.
     */
    private boolean isLoading = false;
    private String modify_id;
    /**
     * Header summary returned by getOrderInfo; updataHead reads its ycsl, ys, yc and gcpz keys.
     */
    private JSONObject headObj;
    private String unitId;

    private String unitName;
    private String modify_name;
    /**
     * True when neither cb_gc nor cb_dd is checked, which means the exist lookup is skipped; each
     * handler recomputes it before using it.
     */
    private boolean noChangChong = false;
    /**
     * True after a hardware Enter, false after a button or the soft keyboard's Done. Callbacks
     * that move focus later read it to choose between the plain focus methods and the ones that
     * also open the soft keyboard.
     */
    private boolean isInModePDA = false;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @Override
    protected void init() {

        // Fills modify_id, modify_name, unitId and unitName from the saved user; later requests
        // send these values. The title shows unitName, falls back to the user name, and stays
        // unchanged when both are empty.
        JSONObject userobj = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id = userobj.getString("ID");
        modify_name=userobj.getString("UserName");
        unitId = userobj.getString("unitId");
        unitName = userobj.getString("unitName");
        if (!TextUtils.isEmpty(unitName)) {
            tv_title.setText(unitName);
        }else{
            if (!TextUtils.isEmpty(modify_name)) {
                tv_title.setText(modify_name);
            }
        }
        // Listeners and the list are set up before the header request and the observer
        // registration, so the views are ready when the responses arrive.
        initEvent();
        initListView();
        getGuanCangInfo();
        // update receives the scan results that CommonScanActivity reports through RefreshSender.
        RefreshSender.getInstances().addObserver(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the window opens; afterwards it appears only through
        // the explicit showSoftInput calls.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    private void initListView() {
        list = new JSONArray();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);

        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(OnLineShouChiCaijiActivity2.this, 1, false));
        // The callback reports neither loading nor end of data, so the list always offers more.
        // Overlapping requests are held back by the isLoading field instead.
        recyclerView.setPullCallback(new PullCallback() {

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }

            @Override
            public void onLoadMore() {
                if (!isLoading) {

                    getData(true);
                }

            }

            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 and replaces the rows rather than appending
                // to them.
                pageIndex = 1;
                getData(false);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 every time the screen comes back, including the return from
        // CommonScanActivity, so the list shows uploads made in the meantime.
        pageIndex = 1;
        getData(false);
    }
    /**
     * Posts one page request to getPageList and merges the data array of the response into list:
     * it replaces the rows when loadMore is false and appends to them when it is true.
     */
    private void getData(final boolean loadMore) {
        // The user is read again into locals here, and these shadow the fields of the same name.
        JSONObject userobj = PreferencesUtil.getInstatnce(this).getUser(this);
        String modify_id = userobj.getString("ID");
        String company_id= userobj.getString("unitId");
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "" + pageIndex);
        para.addBodyParameter("pageSize", "" + pageSize);
        if(TextUtils.isEmpty(order_id)) {
            para.addBodyParameter("MODIFY_ID", modify_id);
            para.addBodyParameter("COMPANY_ID", company_id);
        }else{
            para.addBodyParameter("ORDER_ID", order_id);
        }
        // ISBN_13 is always sent as an empty string from this screen.
        para.addBodyParameter("ISBN_13","");
        HttpUtil.post(this, UrlConfig2.getPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // The old rows are cleared only when the response arrives, so they stay visible
                // while a refresh is pending.
                if(!loadMore) {
                    list.clear();
                }
                JSONObject jobj= JSON.parseObject(response);
                JSONArray jArray=JSON.parseArray(jobj.getString("data"));
                // Example: with 30 rows in data, pageIndex goes from 1 to 2 and list grows by 30.
                // With an empty data array, the list is handed back unchanged and pageIndex stays
                // put.
                if(jArray.size()>0){

                    pageIndex++;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String response) {
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int type) {
        // Every row uses the same item layout; the view type is not consulted.
        View view = LayoutInflater.from(this).inflate(R.layout.xz_online_scan_list_item,null,false);
        return new MyViewHolder(view);
    }
    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position) {
        // Shows the row's ISBN_13 and SL. A missing key gives null, which the string concatenation
        // shows as the text null.
        MyViewHolder viewHolder = (MyViewHolder) baseViewHolder;
        JSONObject itemobj = list.getJSONObject(position);
        String isbn = itemobj.getString("ISBN_13");
        String count = itemobj.getString("SL");
        viewHolder.tv_isbn.setText(""+isbn);
        viewHolder.tv_count.setText(""+count);
    }



    /**
     * Holds the two text views of a row; clicks and long clicks on a row do nothing.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_isbn;
        private TextView tv_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_isbn= (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_count= (TextView) itemView.findViewById(R.id.tv_count);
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
     * Wires the three buttons, the editor actions and key listeners of both fields, and their long
     * clicks. Each path repeats the same checkbox-to-Type mapping before choosing between the
     * duplicate check and going straight on.
     */
    private void initEvent() {
        btn_chachong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isInModePDA = false;
                showKeyBorad();

                scanIsbn = et_isbn.getText().toString().trim();
                // getBookInfoHand is not awaited. chaChong is sent right after it, and their
                // responses are handled in whatever order they arrive.
                getBookInfoHand(scanIsbn);
                // Reset first so that a true left over from an earlier entry is not reused when a
                // box is checked.
                noChangChong = false;
                String type2 = "3";
                if (cb_gc.isChecked() && cb_dd.isChecked()) {
                    type2 = "3";
                } else if (cb_gc.isChecked()) {
                    type2 = "2";
                } else if (cb_dd.isChecked()) {
                    type2 = "1";

                } else {
                    noChangChong = true;
                }
                if (noChangChong) {
                    countKeyBoard();
                } else {
                    chaChong(scanIsbn, type2);
                }
            }

        });
        btn_saomiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showKeyBorad();
                isInModePDA = false;
                et_isbn.requestFocus();
                Bundle bundle=new Bundle();
                bundle.putBoolean("isOnline",true);
                startActivity(CommonScanActivity.class,"扫描",bundle);

            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isbnCount = et_count.getText().toString().trim();
                scanIsbn = et_isbn.getText().toString().trim();
                // setting1 is read on each click, so a change in preferences applies without
                // reopening the screen.
                String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
                if ("0".equals(setting1)) {
                    if (!ISBNUtils.isISBN(scanIsbn)) {

                        showCustomToast("ISBN格式不正确");
                    } else {
                        showKeyBorad();
                        isInModePDA = false;
                        noChangChong = false;
                        String type = "3";
                        if (cb_gc.isChecked() && cb_dd.isChecked()) {
                            type = "3";
                        } else if (cb_gc.isChecked()) {
                            type = "2";
                        } else if (cb_dd.isChecked()) {
                            type = "1";

                        } else {
                            noChangChong = true;
                        }
                        // The quantity is checked before any request, so an empty one never
                        // reaches the duplicate check or the upload.
                        if (TextUtils.isEmpty(isbnCount)) {

                            showCustomToast("数量不能为空");
                        } else if (noChangChong) {
                            upDataBookNo();

                        } else {
                            checkIsbn(scanIsbn, type);
                        }
                    }
                } else {
                    showKeyBorad();
                    isInModePDA = false;
                    noChangChong = false;
                    String type = "3";
                    if (cb_gc.isChecked() && cb_dd.isChecked()) {
                        type = "3";
                    } else if (cb_gc.isChecked()) {
                        type = "2";
                    } else if (cb_dd.isChecked()) {
                        type = "1";

                    } else {
                        noChangChong = true;
                    }
                    if (TextUtils.isEmpty(isbnCount)) {

                        showCustomToast("数量不能为空");
                    } else if (noChangChong) {
                        upDataBookNo();

                    } else {
                        checkIsbn(scanIsbn, type);
                    }
                }
            }
        });

        et_count.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int aciton, KeyEvent keyEvent) {
                // The soft keyboard's Done has no key event; a scanner's Enter (since Android 14
                // also a Done with its key event) is the key listener's below.
                if (aciton == EditorInfo.IME_ACTION_DONE && keyEvent == null) {
                    isInModePDA = false;
                    showKeyBorad();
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


        et_isbn.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int aciton, KeyEvent keyEvent) {
                // Soft Done in the ISBN field validates the format when setting1 is 0, then either
                // checks for duplicates or moves to the quantity. An invalid format returns early,
                // before etIsbnKeyBoard, so focus stays where it was.
                if (aciton == EditorInfo.IME_ACTION_DONE && keyEvent == null) {
                    if (!TextUtils.isEmpty(et_isbn.getText().toString())) {
                        String setting1 = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getSet1();
                        if ("0".equals(setting1)) {

                            if (!ISBNUtils.isISBN(et_isbn.getText().toString())) {
                                showCustomToast("ISBN格式不正确");
                                return false;
                            }
                        }
                        showKeyBorad();
                        isInModePDA = false;

                        noChangChong = false;
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();
                        String type = "3";
                        if (cb_gc.isChecked() && cb_dd.isChecked()) {
                            type = "3";
                        } else if (cb_gc.isChecked()) {
                            type = "2";
                        } else if (cb_dd.isChecked()) {
                            type = "1";

                        } else {
                            noChangChong = true;
                        }
                        if (noChangChong) {
                            countKeyBoard();
                        } else {
                            chaChong(scanIsbn, type);
                        }
                    }
                    // Runs whenever Done fired, even when the field is empty, and puts focus back
                    // on the ISBN field with its text selected.
                    etIsbnKeyBoard();
                }
                return false;
            }
        });
        //isbn按键监听
        et_isbn.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Acts once per Enter, on its release; the matching press also reaches this
                // listener and is ignored. Setting PDA mode makes the later focus changes in
                // chaChong and showDialg leave the soft keyboard closed.
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    if (!TextUtils.isEmpty(et_isbn.getText().toString())) {
                        isInModePDA = true;
                        hideSoftKeyBoard(et_isbn.getWindowToken());
                        hideSoftKeyBoard(et_count.getWindowToken());


                        noChangChong = false;
                        isbnCount = et_count.getText().toString().trim();
                        scanIsbn = et_isbn.getText().toString().trim();
                        String type = "3";
                        if (cb_gc.isChecked() && cb_dd.isChecked()) {
                            type = "3";
                        } else if (cb_gc.isChecked()) {
                            type = "2";
                        } else if (cb_dd.isChecked()) {
                            type = "1";

                        } else {
                            noChangChong = true;
                        }
                        if (noChangChong) {
                            countKeyBoard2();
                        } else {
                            chaChong(scanIsbn, type);
                        }
                    }
                    // Selects the ISBN text so the next entry replaces it. Both fields are then
                    // set to TYPE_NULL so they stop using the soft keyboard until showKeyBorad
                    // restores number input.
                    etIsbnKeyBoard2();
                    hideKeyBorad();
                }
                return false;
            }
        });

        et_count.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    isInModePDA = true;
                    hideSoftKeyBoard(et_isbn.getWindowToken());
                    hideSoftKeyBoard(et_count.getWindowToken());
                    scanIsbn = et_isbn.getText().toString().trim();
                    if (!TextUtils.isEmpty(scanIsbn)) {
                        isbnCount = et_count.getText().toString().trim();
                        if (TextUtils.isEmpty(isbnCount)) {

                            showCustomToast("数量不能为空");
                            // Returning here skips setFocusable and hideKeyBorad, so the fields
                            // keep their current input type.
                            return false;
                        }
                        upDataBookNo();
                    }
                    et_isbn.setFocusable(true);
                    hideKeyBorad();
                }
                return false;
            }
        });

        et_isbn.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showKeyBorad();
                etIsbnKeyBoard();
                return false;
            }
        });
        et_count.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showKeyBorad();
                countKeyBoard();
                return false;
            }
        });
    }

    /**
     * TYPE_NULL keeps both fields from using the soft keyboard while key events still reach them;
     * showKeyBorad undoes it.
     */
    private void hideKeyBorad() {
        et_isbn.setInputType(InputType.TYPE_NULL);
        et_count.setInputType(InputType.TYPE_NULL);

    }

    private void showKeyBorad() {
        et_isbn.setInputType(InputType.TYPE_CLASS_NUMBER);
        et_count.setInputType(InputType.TYPE_CLASS_NUMBER);

    }

    /****
     *
     * 收起软键盘
     *
     */
    private void hideSoftKeyBoard(IBinder becomeWindow) {
        // Uses the window token of whichever view has focus; when no view has focus, nothing is
        // hidden.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Same focus and selection as etIsbnKeyBoard, without the delayed soft keyboard, for PDA mode.
     */
    private void etIsbnKeyBoard2() {
        et_isbn.selectAll();
        et_isbn.setFocusable(true);
        et_isbn.setFocusableInTouchMode(true);
        et_isbn.requestFocus();
    }


    /**
     * Duplicate check made before asking for the quantity. It sends the Type from the checkboxes
     * with the user's unit and id to exist. A reply of 0 moves focus to the quantity; any other
     * reply opens showDialg with islast false, so confirming only moves on to the quantity and
     * uploads nothing.
     */
    private void chaChong(final String isbn, final String type) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("Isbn", isbn);
        para.addBodyParameter("Type", type);
        para.addBodyParameter("company_id", unitId);
        para.addBodyParameter("modify_id", modify_id);
        HttpUtil.post(this, UrlConfig2.exist, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                if ("0".equals(response)) {
                    if (isInModePDA) {
                        countKeyBoard2();
                    } else {
                        countKeyBoard();

                    }

                } else {
                    // No dialog is built while the activity is finishing.
                    if (!isFinishing()) {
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
     * Fetches the header summary for the user's unit. It is called once from init and again after
     * each successful upload.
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
     * Clears the book views, then fills them and the book fields from getBook for the given ISBN.
     * It records that ISBN in book_isbn so upDataBookNo can tell whether the stored details belong
     * to the ISBN it uploads.
     */
    private void getBookInfoHand(String isbn) {
        clearBookInfo();

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("ISBN_13", isbn);

        HttpUtil.postNoProcess(this, UrlConfig2.getBook, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                author = jsonObject.getString("AUTHOR");
                publishing_house = jsonObject.getString("PUBLISHING_HOUSE");
                price = jsonObject.getString("PRICE");
                flh = jsonObject.getString("FLH");
                book_name = jsonObject.getString("BOOK_NAME");
                book_isbn = isbn;
                tv_shuming.setText("" + book_name);
                tv_chubanshe.setText("" + publishing_house);
                tv_jiage.setText("" + price);
                tv_zuozhe.setText("" + author);
                tv_fenleihao.setText("" + flh);
            }

            @Override
            public void complete(String response) {

            }
        });
    }

    private void clearBookInfo() {
        tv_shuming.setText("");
        tv_chubanshe.setText("");
        tv_jiage.setText("");
        tv_zuozhe.setText("");
        tv_fenleihao.setText("");
    }

    /**
     * Same lookup as getBookInfoHand, but for scanIsbn. The value is copied into isbn at call
     * time, so a change to scanIsbn before the response arrives does not change what book_isbn
     * records.
     */
    private void getBookInfo() {
        clearBookInfo();
        final String isbn = scanIsbn;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("ISBN_13", scanIsbn);

        HttpUtil.postNoProcess(this, UrlConfig2.getBook, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                JSONObject jsonObject = JSON.parseObject(response);
                author = jsonObject.getString("AUTHOR");
                publishing_house = jsonObject.getString("PUBLISHING_HOUSE");
                price = jsonObject.getString("PRICE");
                flh = jsonObject.getString("FLH");
                book_name = jsonObject.getString("BOOK_NAME");
                book_isbn = isbn;
                tv_shuming.setText("" + book_name);
                tv_chubanshe.setText("" + publishing_house);
                tv_jiage.setText("" + price);
                tv_zuozhe.setText("" + author);
                tv_fenleihao.setText("" + flh);
            }

            @Override
            public void complete(String response) {

            }
        });
    }

    private void updataHead() {
        // Each missing key shows as the text null in its header view.
        tv_caiji.setText("" + headObj.getString("ycsl"));
        tv_orders.setText("" + headObj.getString("ys"));
        tv_typenum.setText("" + headObj.getString("yc"));
        tv_name.setText("" + headObj.getString("gcpz"));
    }

    /**
     * Same request as chaChong, but made at confirm time. With islast true, a duplicate the user
     * confirms goes straight to upload.
     */
    private void checkIsbn(final String isbn, final String type) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("Isbn", isbn);
        para.addBodyParameter("Type", type);
        para.addBodyParameter("company_id", unitId);
        para.addBodyParameter("modify_id", modify_id);
        HttpUtil.post(this, UrlConfig2.exist, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                //response  0  不重复，直接上传；否则询问是否继续
                if ("0".equals(response)) {
                    upDataBookNo();
                } else if (!isFinishing()) {
                    showDialg(response, true);

                }

            }

            @Override
            public void complete(String response) {

            }
        });
    }

    /**
     * Asks whether to continue despite a duplicate. A type of 1 picks the collection message and 2
     * the order message; any other reply leaves the message empty. No keeps the record back and
     * returns focus to the ISBN field. Yes uploads when islast is true and otherwise moves on to
     * the quantity.
     */
    private void showDialg(String type, final boolean islast) {
        String toast = "";
        if ("1".equals(type)) {
            toast = "馆藏重复！是否继续录入？";
        }
        if ("2".equals(type)) {
            toast = "订单重复！是否继续录入？";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("提示");
        builder.setMessage(toast);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // In PDA mode focus returns to the ISBN field without opening the soft keyboard.
                if (isInModePDA) {
                    hideSoftKeyBoard(et_isbn.getWindowToken());
                    hideSoftKeyBoard(et_count.getWindowToken());
                    etIsbnKeyBoard2();
                } else {
                    etIsbnKeyBoard();

                }

            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (islast) {
                    upDataBookNo();

                } else {
                    if (isInModePDA) {
                        hideSoftKeyBoard(et_isbn.getWindowToken());
                        hideSoftKeyBoard(et_count.getWindowToken());
                        countKeyBoard2();
                    } else {
                        countKeyBoard();

                    }
                }
            }
        });
        builder.show();
    }


    private void etIsbnKeyBoard() {
        // Selects the ISBN text so the next typing or scan replaces it, focuses the field, and
        // forces the soft keyboard open 500 ms later.
        et_isbn.selectAll();
        et_isbn.setFocusable(true);
        et_isbn.setFocusableInTouchMode(true);
        et_isbn.requestFocus();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(et_isbn, InputMethodManager.SHOW_FORCED);
                LogUtil.e("postDelayedpostDelayedpostDelayed");
            }
        }, 500);
    }

    /**
     * The book fields sent here are whatever the last getBook success stored. clearBookInfo clears
     * only the views, so a lookup that has not returned leaves the earlier values in these fields;
     * those of another ISBN than scanIsbn go empty.
     */
    private void upDataBookNo() {
        if (TextUtils.isEmpty(scanIsbn)) {

            showCustomToast("ISBN为空！");
        } else {
            // modify_id and modify_name are refreshed from preferences on every upload; company_id
            // goes into a local, and unitId keeps its value from init.
            JSONObject userobj = PreferencesUtil.getInstatnce(this).getUser(this);
            modify_id = userobj.getString("ID");
            String company_id = userobj.getString("unitId");
            modify_name = userobj.getString("UserName");

            EGRequestParams params = new EGRequestParams();
            params.addBodyParameter("isbn_13", scanIsbn);
            params.addBodyParameter("sl", isbnCount);
            params.addBodyParameter("modify_id", modify_id);
            params.addBodyParameter("company_id", company_id);
            params.addBodyParameter("modify_name", modify_name);
            if (!scanIsbn.equals(book_isbn)) {
                author = publishing_house = price = flh = book_name = null;
            }
            params.addBodyParameter("author", author);
            params.addBodyParameter("publishing_house", publishing_house);
            params.addBodyParameter("price", price);
            params.addBodyParameter("flh", flh);
            params.addBodyParameter("book_name", book_name);
            if (cb_tb.isChecked()) {
                params.addBodyParameter("sftb", "1");
            } else {
                params.addBodyParameter("sftb", "0");
            }
            HttpUtil.post(this, UrlConfig2.upLoad_Data_Online, params, new HttpUtil.Ok() {
                @Override
                public void success(String response) {
                    showCustomToast("上传成功");
                    // The response becomes order_id, which switches getData to listing that order;
                    // the list then reloads from page 1 and the header is fetched again.
                    order_id = response;
                    pageIndex = 1;
                    getData(false);
                    //更新头部信息
                    getGuanCangInfo();
                    // Unchecking here makes sftb 1 apply to this one upload only.
                    cb_tb.setChecked(false);
                    if (isInModePDA) {
                        hideSoftKeyBoard(et_isbn.getWindowToken());
                        hideSoftKeyBoard(et_count.getWindowToken());
                        etIsbnKeyBoard2();
                    } else {
                        etIsbnKeyBoard();
                        // After an entry that came from the scanner, a successful upload outside
                        // PDA mode reopens the scanner once. autoScan is then cleared, so a later
                        // manual upload does not reopen it.
                        if(autoScan){
                            et_isbn.requestFocus();
                            Bundle bundle=new Bundle();
                            bundle.putBoolean("isOnline",true);
                            startActivity(CommonScanActivity.class,"扫描",bundle);
                            autoScan=false;
                        }
                    }
                }

                @Override
                public void complete(String response) {

                }
            });
        }
    }

    /**
     * Book details from the last successful getBook response; they are set only in the two getBook
     * success callbacks.
     */
    String publishing_house;
    String book_name;
    String flh;
    String price;
    String author;
    // The ISBN that the book fields above were looked up for.
    String book_isbn;
    /**
     * Set when a scan result arrives in update, and cleared by the upload that then reopens the
     * scanner.
     */
    boolean autoScan=false;
    /**
     * ISBN of the entry in progress. Each handler refreshes it from et_isbn, and update sets it
     * from the scan result.
     */
    private String scanIsbn;

    @Override
    public void update(Observable observable, Object data) {

        // Parses data as a JSON string and acts only when its type equals
        // MsgType.CommonScanActivity; other types are ignored.
        JSONObject jsonObject= JSON.parseObject((String)data);
        String type=jsonObject.getString("type");
        //扫描结果返回，上传后自动再次启动扫描
        if(MsgType.CommonScanActivity.equals(type)) {
            // Fills the ISBN field and starts the book lookup, then applies the same checkbox
            // rules as the check button without waiting for the lookup.
            autoScan=true;
            scanIsbn=jsonObject.getString("isbn");
            et_isbn.setText(""+scanIsbn);
            getBookInfo();

                noChangChong = false;
                String type2 = "3";
                if (cb_gc.isChecked() && cb_dd.isChecked()) {
                    type2 = "3";
                } else if (cb_gc.isChecked()) {
                    type2 = "2";
                } else if (cb_dd.isChecked()) {
                    type2 = "1";

                } else {
                    noChangChong = true;
                }
            if (noChangChong) {

                countKeyBoard();
            } else {
                chaChong(scanIsbn, type2);
            }
        }

    }




    /**
     * Moves focus to the quantity field and forces the soft keyboard open for it 500 ms later.
     */
    private void countKeyBoard() {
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
     * Used when isInModePDA is true: it gives the quantity field focus but leaves the soft
     * keyboard closed.
     */
    private void countKeyBoard2() {
        et_count.setFocusable(true);
        et_count.setFocusableInTouchMode(true);
        et_count.requestFocus();
    }
}
