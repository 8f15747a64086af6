/*
 * Runs the count-detail screen for one count sheet, whose number and station name come from the
 * launching Intent. The user fixes a shelf (STORE_CODE and LOCATION_ID) and a book (GOODS_ID and
 * headObject), enters a counted quantity and posts it, then the shelf's counted rows are reloaded
 * into the paged list. Shelf and book choices also arrive as JSON strings through the
 * RefreshSender observable and are dispatched in update by their type field. A book lookup runs in
 * a fixed chain: getHead resolves the ISBN, checkPanDian fetches the stored record into dialogObj,
 * pandianCheck asks whether a record exists, and the quantity dialog ends in change. Every write
 * and lookup first requires both LOCATION_ID and GOODS_ID to be non-empty.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PanDian;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
import com.dordator.android.xz.app.XZcaiji.activity.shangjia.ShangJiaBookListActivity;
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

/**
 * Description : 盘点:盘点明细界面
 * 类型：盘点
 */
@ContentView(R.layout.xz_pandian_detail_list)
public class PanDianDetailListActivity extends BaseAppActivity implements Observer, UITableViewDelegate {

    /**
     * Opens the scanner with the isPandian1 flag for an ISBN scan.
     */
    @ViewInject(R.id.btn_scan2)
    private Button btn_scan2;
    /**
     * Opens the scanner with the isPandian2 flag for a shelf scan, clearing GOODS_ID first.
     */
    @ViewInject(R.id.btn_scan)
    private Button btn_scan;
    /**
     * Submits the quantity typed in et_num through pandianSure.
     */
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;

    /**
     * Opens the shelf picker for the code typed in et_jiawei.
     */
    @ViewInject(R.id.btn_search1)
    private Button btn_search1;
    /**
     * Looks up the ISBN typed in et_search through getHead.
     */
    @ViewInject(R.id.btn_search2)
    private Button btn_search2;
    /**
     * Shelf code text; when the ISBN field gains focus it is compared with beforeText and
     * STORE_CODE.
     */
    @ViewInject(R.id.et_jiawei)
    private EditText et_jiawei;
    /**
     * ISBN text, read by getHead and pandianCheck and cleared after each successful write.
     */
    @ViewInject(R.id.et_search)
    private EditText et_search;
    /**
     * Counted quantity, sent as spsl by pandianSure.
     */
    @ViewInject(R.id.et_num)
    private EditText et_num;

    /**
     * Shows CHECK_NO from the Intent.
     */
    @ViewInject(R.id.tv_danhao)
    private TextView tv_danhao;
    @ViewInject(R.id.tv_sta)
    private TextView tv_sta;

    /**
     * Book header fields: filled by initHead from headObject and emptied by removeHead.
     */
    @ViewInject(R.id.tv_shuming)
    private TextView tv_shuming;

    @ViewInject(R.id.tv_chubanshe)
    private TextView tv_chubanshe;
    @ViewInject(R.id.tv_dingjia)
    private TextView tv_dingjia;

    /**
     * Paged list of the counted rows for the current sheet and shelf, backed by the list field.
     */
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;

    /**
     * Reads the Intent, registers for RefreshSender messages, wires the paged list and the input
     * listeners, then sets the input types.
     */
    @Override
    protected void init() {
        //设置输入框，防止弹出键盘
        if ("1".equals(SetUtils.getSet2())) {//隐藏输入键盘
            hideKeyBorad();

        } else {
            // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
            // layout.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        // Without extras CHECK_NO stays null, so it is sent as null in every request and the
        // header stays empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            RATIONING_NO = bundle.getString("RATIONING_NO");
            MODIFY_TIME = bundle.getString("MODIFY_TIME");
            COMPANY_NAME = bundle.getString("COMPANY_NAME");
            REMARK = bundle.getString("REMARK");
            MODIFY_ID = bundle.getString("MODIFY_ID");
            ISBN13 = bundle.getString("ISBN13");
            StaName = bundle.getString("StaName");
            CHECK_NO = bundle.getString("CHECK_NO");


            tv_danhao.setText(CHECK_NO);
            tv_sta.setText(StaName);
        }


        // Registered here and removed in onDestroy, so the shared RefreshSender stops calling
        // update once the screen is gone.
        RefreshSender.getInstances().addObserver(this);
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        // A one-column grid manager lays the rows out as a plain vertical list.
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this, 1));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // isLoading is set by getData and cleared when a reply completes, so a scroll
                // during a pending request does not fetch the same page twice.
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page one; getData clears the rows only when the
                // reply arrives.
                pageIndex = 1;
                getData(false);
            }

            @Override
            public boolean isLoading() {
                // Always reports not loading; the real guard is the isLoading check in onLoadMore.
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
        initEvent();
        // Deferred by 300 ms on the main looper so it runs after init has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboradUtils.hideKeyboard2(PanDianDetailListActivity.this);
            }
        }, 300);

        // editTextType runs after the branch above, so it sets the shelf and ISBN fields' input
        // types in both branches; only et_num keeps TYPE_NULL from hideKeyBorad.
        editTextType();
    }

    /**
     * setRawInputType changes only the content type passed to the soft keyboard (numeric with
     * decimal point) and leaves the key listener installed for plain text, so letters typed or
     * sent as key events are still accepted.
     */
    private void editTextType() {
        et_jiawei.setInputType(InputType.TYPE_CLASS_TEXT);
        et_jiawei.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        et_search.setInputType(InputType.TYPE_CLASS_TEXT);
        et_search.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * TYPE_NULL keeps the soft keyboard from opening for these three fields.
     */
    private void hideKeyBorad() {
        et_search.setInputType(InputType.TYPE_NULL);
        et_jiawei.setInputType(InputType.TYPE_NULL);
        et_num.setInputType(InputType.TYPE_NULL);

    }

    /**
     * headObject must already be set; a missing key shows as the text "null" because of the string
     * concatenation.
     */
    private void initHead() {
        tv_shuming.setText("" + headObject.getString("BOOK_NAME"));
        tv_chubanshe.setText("" + headObject.getString("PUBLISHING_HOUSE"));
        tv_dingjia.setText(headObject.getString("PRICE") + "元");

    }

    //移除表头
    private void removeHead() {
        // Clearing GOODS_ID as well makes pandianSure, checkPanDian and change refuse until a book
        // is chosen again.
        tv_shuming.setText("");
        tv_chubanshe.setText("");
        tv_dingjia.setText("");
        GOODS_ID = "";
    }

    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        getData(false);
    }

    /**
     * Hooks buttons and the three text fields; every path that sets a shelf code ends in the shelf
     * picker, and every ISBN path ends in getHead.
     */
    private void initEvent() {

        //输入架位
        btn_search1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is taken untrimmed here, unlike in the editor and key listeners further
                // down.
                STORE_CODE = et_jiawei.getText().toString();
                if (TextUtils.isEmpty(STORE_CODE)) {
                    showCustomToast("架位号为空");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("STORE_CODE", STORE_CODE);
                startActivity(PanDianJiaWeiListActivity.class, "架位选择", bundle);
            }
        });
        //输入isbn

        btn_search2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHead();
            }
        });
        //扫描isbn，带回pandian

        btn_scan2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline", true);
                bundle.putBoolean("isPandian1", true);//用于表示是不是盘点的界面
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });
        //扫描架位，带会pandian

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new shelf scan drops the current book, so no submit goes through until a book
                // is chosen again.
                GOODS_ID = "";
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline", true);
                bundle.putBoolean("isPandian2", true);//用于表示是不是盘点的界面
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });

        //确定盘点

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                pandianSure();
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both the Done and the Next key start the lookup.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    getHead();
                    et_search.setFocusable(true);
                }
                // Returning false leaves the action to the default editor handling as well.
                return false;
            }
        });

        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter arrives as a key-down and a key-up; acting only on ACTION_UP runs the
                // lookup once per press, then focus moves to the shelf field.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    getHead();
                    jiaWeiKeyBoard();
                    if ("1".equals(SetUtils.getSet2())) {//隐藏输入键盘
                        hideKeyBorad();

                    }
                }
                return false;
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {//获得焦点时
                if (hasFocus) {
                    // beforeText is set only when a shelf pick arrives in update; if the shelf
                    // text was edited since (for example picked "A01", now "A02"), LOCATION_ID is
                    // dropped so nothing is submitted against the old shelf.
                    if (!("" + beforeText).equals(et_jiawei.getText().toString())) {//当前的跟之前的不一样的时候
                        LOCATION_ID = "";
                    }
                    // With no shelf chosen yet STORE_CODE is null and "" + null is "null", so any
                    // text differs: the user gets the toast, then either the picker or the
                    // empty-code toast.
                    if (!("" + STORE_CODE).equals(et_jiawei.getText().toString())) {//当前的跟之前的不一样的时候
                        showCustomToast("请先选择库位");
                        STORE_CODE = et_jiawei.getText().toString().trim();
                        if (TextUtils.isEmpty(STORE_CODE)) {
                            showCustomToast("架位号为空");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("STORE_CODE", STORE_CODE);
                        startActivity(PanDianJiaWeiListActivity.class, "架位选择", bundle);
                    }
                }

            }
        });

        // Done or Next on the shelf field opens the picker for the trimmed code.
        et_jiawei.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                    STORE_CODE = et_jiawei.getText().toString().trim();
                    // Writing the trimmed code back keeps the field equal to STORE_CODE, which the
                    // ISBN field's focus check compares against.
                    et_jiawei.setText("" + STORE_CODE);
                    if (TextUtils.isEmpty(STORE_CODE)) {
                        showCustomToast("架位号为空");
                        return false;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("STORE_CODE", STORE_CODE);
                    startActivity(PanDianJiaWeiListActivity.class, "架位选择", bundle);

                    if ("1".equals(SetUtils.getSet2())) {
                        //隐藏输入键盘
                        hideKeyBorad();
                    }
                }
                return false;
            }
        });

        // Hardware Enter on the shelf field does the same as the editor action, but does not write
        // the trimmed text back.
        et_jiawei.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    STORE_CODE = et_jiawei.getText().toString().trim();

                    if (TextUtils.isEmpty(STORE_CODE)) {
                        showCustomToast("架位号为空");
                        return false;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("STORE_CODE", STORE_CODE);
                    startActivity(PanDianJiaWeiListActivity.class, "架位选择", bundle);

                    if ("1".equals(SetUtils.getSet2())) {
                        //隐藏输入键盘
                        hideKeyBorad();
                    }
                }
                return false;
            }
        });

        // Enter in the quantity field submits the count.
        et_num.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    pandianSure();
                    if ("1".equals(SetUtils.getSet2())) {
                        //隐藏输入键盘
                        hideKeyBorad();
                    }
                }
                return false;
            }
        });
    }

    /**
     * Moves input focus to the shelf field, also in touch mode.
     */
    private void jiaWeiKeyBoard() {
        et_jiawei.setFocusable(true);
        et_jiawei.setFocusableInTouchMode(true);
        et_jiawei.requestFocus();

    }

    /**
     * Checks shelf, then book, then quantity, and toasts only the first one missing; the quantity
     * goes out as typed text with no numeric check.
     */
    private void pandianSure() {
        if (TextUtils.isEmpty(LOCATION_ID)) {
            showCustomToast("架位号不能为空");
            return;
        } else if (TextUtils.isEmpty(GOODS_ID)) {
            showCustomToast("商品编号不能为空");
            return;
        } else {
            spsl = et_num.getText().toString();
            if (TextUtils.isEmpty(spsl)) {
                showCustomToast("数量不能为空");
                return;
            } else {

                // The logged-in user's org id, name and ID are read from stored preferences; the
                // ID is sent as modify_id.
                JSONObject user = PreferencesUtil.getInstatnce(PanDianDetailListActivity.this).getUser(PanDianDetailListActivity.this);
                String Org_id = user.getString("orgID");
                String UserName = user.getString("UserName");
                String ID = user.getString("ID");

                ISBN13 = et_search.getText().toString();
                EGRequestParams para = new EGRequestParams();
                para.addBodyParameter("ORG_ID", Org_id);
                para.addBodyParameter("GOODS_ID", GOODS_ID);
                para.addBodyParameter("LOCATION_ID", LOCATION_ID);
                para.addBodyParameter("spsl", spsl);
                para.addBodyParameter("modify_id", ID);
                para.addBodyParameter("CHECK_NO", CHECK_NO);
                para.addBodyParameter("MODIFY_NAME", UserName);
                // On success the ISBN field and header are cleared and page one reloads; 200 ms
                // later the keyboard is hidden and focus returns to the ISBN field for the next
                // book.
                HttpUtil.post(PanDianDetailListActivity.this, UrlConfig2.ScmCheckInventoryDetailAdd, para, new HttpUtil.Ok() {
                    @Override
                    public void success(String str) {
                        showCustomToast("操作成功");
                        et_search.setText("");
                        removeHead();
                        pageIndex = 1;
                        getData(false);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                keyboradUtils.hideKeyboard2(PanDianDetailListActivity.this);
                                et_search.requestFocus();
                            }
                        }, 200);

                    }

                    @Override
                    public void complete(String str) {

                    }
                });
            }
        }
    }

    /**
     * Same shelf and book checks as pandianSure plus a non-empty ISBN; here modify_id comes from
     * the Intent's MODIFY_ID, not the user record.
     */
    private void pandianCheck() {
        if (TextUtils.isEmpty(LOCATION_ID)) {
            showCustomToast("架位号不能为空");
            return;
        } else if (TextUtils.isEmpty(GOODS_ID)) {
            showCustomToast("商品编号不能为空");
            return;
        } else {

            JSONObject user = PreferencesUtil.getInstatnce(PanDianDetailListActivity.this).getUser(PanDianDetailListActivity.this);
            String Org_id = user.getString("orgID");
            String UserName = user.getString("UserName");


            ISBN13 = et_search.getText().toString();
            if (TextUtils.isEmpty(ISBN13)) {
                showCustomToast("isbn为空");
                return;
            }


            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("ORG_ID", Org_id);
            para.addBodyParameter("GOODS_ID", GOODS_ID);
            para.addBodyParameter("LOCATION_ID", LOCATION_ID);
            para.addBodyParameter("modify_id", MODIFY_ID);
            para.addBodyParameter("CHECK_NO", CHECK_NO);
            para.addBodyParameter("MODIFY_NAME", UserName);

            HttpUtil.post(PanDianDetailListActivity.this, UrlConfig2.ScmCheckInventoryDetailexist, para, new HttpUtil.Ok() {
                @Override
                public void success(String str) {
                    // Any reply other than "1", including an empty one, goes straight to the
                    // quantity dialog.
                    if ("1".equals(str)) {//已经存在
                        customeViewCheckDialog(PanDianDetailListActivity.this);
                    } else {
                        showDailog();

                    }
                }


                @Override
                public void complete(String str) {

                }
            });
        }
    }


    //自定义对话框

    public void customeViewCheckDialog(final Context context, final String count) {
        // Confirms a repeated book number; continuing passes the given count to change, cancelling
        // does nothing. It shares customeDialog2 with the other confirmation dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("书号重复，是否继续？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        change(count);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        // Any exception from building or showing the dialog is dropped, so the dialog simply does
        // not appear.
        try {
            customeDialog2 = builder.create();
            customeDialog2.show();
        } catch (Exception e) {
        }

    }

    //盘点扫描架位判断

    private void checkPanDian() {
        // Both ids are needed; a missing shelf gets a toast and focus on the shelf field, while a
        // missing book returns silently.
        if (TextUtils.isEmpty(LOCATION_ID) || TextUtils.isEmpty(GOODS_ID)) {
            if (TextUtils.isEmpty(LOCATION_ID)) {
                showCustomToast("架位编号为空");
                jiaWeiKeyBoard();
            }
            return;
        }
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("LOCATION_ID", LOCATION_ID);
        para.addBodyParameter("CHECK_NO", CHECK_NO);
        para.addBodyParameter("GOODS_ID", GOODS_ID);
        // Fetches the stored record for this shelf, book and sheet; a non-empty reply that parses
        // to an object becomes dialogObj and continues to pandianCheck, and an empty reply stops
        // the chain.
        HttpUtil.post(PanDianDetailListActivity.this, UrlConfig2.ScmCheckInventoryDetailGet, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                if (!TextUtils.isEmpty(str)) {
                    JSONObject obj = JSON.parseObject(str);
                    if (obj != null) {
                        dialogObj = obj;
                        pandianCheck();

                    } else {
                        showCustomToast("请输入盘点数量");
                    }

                }
            }

            @Override
            public void complete(String str) {

            }
        });
    }

    /**
     * Kept in a field so the quantity dialog's positive button can dismiss it.
     */
    private AlertDialog customeDialog;
    private AlertDialog customeDialog2;

    /**
     * Opens the quantity dialog, which reads its values from dialogObj, not from these arguments.
     */
    private void showDailog() {
        customeViewDialog(PanDianDetailListActivity.this, "", false);
    }

    /**
     * Set by a single-match ISBN lookup or by book and ShangJiaMainActivity messages; cleared by
     * removeHead, the shelf scan button and both cancel buttons.
     */
    private String GOODS_ID;//商品ID

    private String ISBN13;
    private String INVENTORY_QTY; //系统数量
    private String spsl;//审批数量

    private String MODIFY_ID;
    private String MODIFY_TIME;

    private String SOURCE_LOCATION_ID; //源架位ID
    /**
     * Set only by a shelf-pick message in update and cleared when the shelf text changes; every
     * write needs it non-empty.
     */
    private String LOCATION_ID;//目标架位id

    private String LOCATION_name;

    private String RATIONING_NO;

    private String COMPANY_NAME;
    private String CHECK_NO;
    private String RECORD_ID;
    private String REMARK;
    /**
     * The matched book record shown in the header.
     */
    private JSONObject headObject;

    /**
     * Shelf code at the last shelf pick, compared with the shelf field when the ISBN field gains
     * focus.
     */
    String beforeText = "";
    String afterText = "";
    /**
     * Current shelf code; getData sends it as LOCATION_NAME and does nothing while it is empty.
     */
    private String STORE_CODE;
    private String StaName;

    /**
     * Resolves the typed ISBN to a book for the user's organisation; an empty field only toasts.
     */
    private void getHead() {
        JSONObject user = PreferencesUtil.getInstatnce(PanDianDetailListActivity.this).getUser(PanDianDetailListActivity.this);
        String Org_id = user.getString("orgID");

        ISBN13 = et_search.getText().toString();
        if (TextUtils.isEmpty(ISBN13)) {
            showCustomToast("isbn为空");
            return;
        }

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("ISBN13", ISBN13);

        HttpUtil.post(PanDianDetailListActivity.this, UrlConfig2.BasicGoodInfoGetISBN, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                JSONArray jArray = JSON.parseArray(str);
                // Several matches open the book chooser with the ISBN, one match fills the header
                // and goes on to checkPanDian, and none clears the header and GOODS_ID.
                if (jArray.size() > 1) {
                    goBookChoosePage();
                } else if (jArray.size() == 1) {
                    headObject = jArray.getJSONObject(0);
                    GOODS_ID = headObject.getString("GOODS_ID");
                    initHead();


                    checkPanDian();
                } else if (jArray.size() == 0) {
                    removeHead();
                }
            }

            @Override
            public void complete(String str) {
                // Clears the isLoading flag shared with getData, so an ISBN lookup also releases
                // the load-more guard.
                isLoading = false;
            }
        });
    }

    /**
     * isFromPanDian marks the request as coming from the count flow.
     */
    private void goBookChoosePage() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromPanDian", true);
        bundle.putString("ISBN13", ISBN13);
        startActivity(ShangJiaBookListActivity.class, "图书选择", bundle);
    }

    private int pageSize = 20;
    /**
     * One-based page number sent as pageStart; each non-empty reply moves it on by one.
     */
    private int pageIndex = 1;
    /**
     * Rows shown by onBindData; getData fills or replaces it in place and hands the same array
     * back to the list.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();

    private boolean isLoading = false;

    /**
     * Loads one page of counted rows for this sheet and shelf; with isLoadMore false the reply
     * replaces the rows, otherwise it is appended.
     */
    private void getData(final boolean isLoadMore) {
        if (TextUtils.isEmpty(STORE_CODE)) {
            return;
        }
        JSONObject user = PreferencesUtil.getInstatnce(PanDianDetailListActivity.this).getUser(PanDianDetailListActivity.this);
        String Org_id = user.getString("orgID");

        ISBN13 = et_search.getText().toString();

        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", pageIndex + "");
        para.addBodyParameter("pageSize", pageSize + "");
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("CHECK_NO", CHECK_NO);
        para.addBodyParameter("LOCATION_NAME", STORE_CODE);
        HttpUtil.post(PanDianDetailListActivity.this, UrlConfig2.ScmCheckInventoryDetailGetPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                // A refresh clears the rows only once the reply arrives, so a failed refresh
                // leaves the previous rows on screen. A reply that replaces the list holds page one,
                // so paging counts on from there even when two such loads were in flight.
                if (!isLoadMore) {
                    list.clear();
                    pageIndex = 1;
                }

                JSONArray jArray = JSON.parseArray(JSON.parseObject(str).getString("data"));
                // Example: a refresh reply with 20 rows leaves pageIndex at 2, so the next
                // load-more asks for pageStart=2; an empty reply leaves pageIndex unchanged, so
                // the next load-more asks for the same page again.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String str) {
                isLoading = false;
                // setComplete runs in success and again here, ending the refresh or load-more
                // indicator whatever the outcome.
                recyclerView.setComplete();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the root's layout params in the item layout are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_pd_detail, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {
        // Binds row i of list; the row object is captured so the delete button acts on that exact
        // record.
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        final JSONObject object = list.getJSONObject(i);
        holder.tv_name.setText("" + object.getString("BOOK_NAME"));
        holder.tv_shujiahao.setText("" + object.getString("LOCATION_NAME"));
        holder.tv_isbn.setText("" + object.getString("ISBN13"));
        holder.tv_chubanshe.setText("" + object.getString("PUBLISHING_HOUSE"));
        holder.tv_dingjia.setText(object.getString("PRICE") + "元");
        holder.tv_pandian.setText("" + object.getString("SPSL"));
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialg(object);
            }
        });
    }

    /**
     * Asks for confirmation before deleting; only "是" calls del.
     */
    private void showDialg(final JSONObject obj) {
        String toast = "是否删除此条记录？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("提示");
        builder.setMessage(toast);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                del(obj);
            }
        });
        builder.show();
    }

    private void del(JSONObject obj) {
        EGRequestParams para = new EGRequestParams();
        // The record is identified by detail number, shelf and book; a missing key is sent as the
        // text "null".
        para.addBodyParameter("CHECK_DETAILNO", "" + obj.getString("CHECK_DETAILNO"));
        para.addBodyParameter("LOCATION_ID", "" + obj.getString("LOCATION_ID"));
        para.addBodyParameter("GOODS_ID", "" + obj.getString("GOODS_ID"));

        HttpUtil.post(PanDianDetailListActivity.this, UrlConfig2.ScmCheckInventoryDetailDel, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {

                // A successful delete reloads from page one, so the removed row disappears and
                // paging restarts.
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String str) {
                recyclerView.setComplete();

            }
        });
    }

    /**
     * Holds the views of one counted row; only btn_del gets a listener, set in onBindData.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_shujiahao;
        private TextView tv_name;

        private TextView tv_isbn;
        private TextView tv_chubanshe;
        private TextView tv_dingjia;
        private TextView tv_pandian;
        private Button btn_del;
        private CardView cv_main;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_shujiahao = (TextView) itemView.findViewById(R.id.tv_shujiahao);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_chubanshe = (TextView) itemView.findViewById(R.id.tv_chubanshe);
            tv_dingjia = (TextView) itemView.findViewById(R.id.tv_dingjia);
            tv_pandian = (TextView) itemView.findViewById(R.id.tv_pandian);
            cv_main = (CardView) itemView.findViewById(R.id.cv_main);
            btn_del = (Button) itemView.findViewById(R.id.btn_del);
        }

        /**
         * Rows react to nothing but the delete button.
         */
        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }


    /**
     * Dispatches messages from RefreshSender by their type field; the data must be a JSON string,
     * since any other object fails the cast.
     */
    @Override
    public void update(Observable observable, Object data) {
        JSONObject object = JSON.parseObject((String) data);
        String type = object.getString("type");
        // A scanned shelf code opens the picker; this branch excludes the rest, and the remaining
        // types are each checked on their own.
        if (MsgType.CommonScanPanDianDetailListActivity2.equals(type)) {
            //铺货架位选择
            STORE_CODE = object.getString("storeCode");
            et_jiawei.setText("" + STORE_CODE);
            if (TextUtils.isEmpty(STORE_CODE)) {
                showCustomToast("架位号为空");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("STORE_CODE", STORE_CODE);
            startActivity(PanDianJiaWeiListActivity.class, "架位选择", bundle);

        } else {
            if (MsgType.PanDianDetailListActivity1.equals(type)) {
                // A chosen book fills the header and continues the lookup chain, which proceeds
                // only if a shelf is already set.
                GOODS_ID = object.getString("GOODS_ID");
                headObject = JSONObject.parseObject(object.getString("objStr"));
                initHead();

                checkPanDian();
            }
            if (MsgType.PanDianDetailListActivity2.equals(type)) {
                // A picked shelf sets the code and LOCATION_ID, then re-runs the lookup, which
                // goes further only if a book is already chosen.
                STORE_CODE = object.getString("storeCode");
                LOCATION_ID = object.getString("LOCATION_ID");
                et_jiawei.setText("" + STORE_CODE);
                // Matching beforeText to the new shelf text keeps the ISBN field's focus check
                // from clearing LOCATION_ID.
                beforeText = STORE_CODE + "";
                checkPanDian();
            }
            if (MsgType.CommonScanPanDianDetailListActivity1.equals(type)) {
                // A scanned ISBN is shown and looked up as if typed.
                ISBN13 = object.getString("isbn");
                et_search.setText("" + ISBN13);
                getHead();
            }
            if (MsgType.ShangJiaMainActivity.equals(type)) {
                // Sets shelf code and book and reloads the list; LOCATION_ID is left as it was.
                SOURCE_LOCATION_ID = object.getString("SOURCE_LOCATION_ID");
                RECORD_ID = object.getString("RECORD_ID");
                GOODS_ID = object.getString("GOODS_ID");
                STORE_CODE = object.getString("STORE_CODE");

                et_jiawei.setText("" + STORE_CODE);

                pageIndex = 1;
                getData(false);
            }
        }
    }

    /**
     * The record fetched by checkPanDian; customeViewDialog shows its fields and change takes
     * CHECK_NO from it.
     */
    private JSONObject dialogObj;

    //自定义布局的对话框
    public void customeViewDialog(Context context, String isbn, boolean b) {
        // dialogObj must already hold the fetched record; the stored quantity SPSL is shown next
        // to an empty field for the new one.
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout dialogView = (LinearLayout) inflater.inflate(
                R.layout.xz_pandian_dialog, null);
        TextView tv_isbn = (TextView) dialogView.findViewById(R.id.tv_isbn);
        TextView tv_dingjia = (TextView) dialogView.findViewById(R.id.tv_dingjia);
        TextView tv_name = (TextView) dialogView.findViewById(R.id.tv_name);
        TextView tv_pandian = (TextView) dialogView.findViewById(R.id.tv_pandian);
        final TextView et_pandian = (TextView) dialogView.findViewById(R.id.et_pandian);
        tv_isbn.setText("" + dialogObj.getString("ISBN13"));
        tv_dingjia.setText("" + dialogObj.getString("PRICE"));
        tv_name.setText("" + dialogObj.getString("BOOK_NAME"));
        tv_pandian.setText("" + dialogObj.getString("SPSL"));

        AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(dialogView)
                .setPositiveButton("确定修改", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty quantity only toasts; the dialog closes anyway, since
                        // AlertDialog buttons dismiss it after the click.
                        String num = et_pandian.getText().toString();
                        if (TextUtils.isEmpty(num)) {
                            showCustomToast("数量为空");
                        } else {
                            customeDialog.dismiss();
                            change(num);
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling drops the book, so no later submit uses it until a book is
                        // chosen again.
                        GOODS_ID = "";
                    }
                });
        try {
            customeDialog = builder.create();
            customeDialog.show();
        } catch (Exception e) {
        }

    }

    /**
     * Writes the quantity from a dialog using the same endpoint as pandianSure, after the same
     * shelf, book and quantity checks.
     */
    private void change(String count) {

        if (TextUtils.isEmpty(LOCATION_ID)) {
            showCustomToast("架位号不能为空");
            return;
        } else if (TextUtils.isEmpty(GOODS_ID)) {
            showCustomToast("商品编号不能为空");
            return;
        }
        if (TextUtils.isEmpty(count)) {
            showCustomToast("数量不能为空");
            return;
        }
        JSONObject user = PreferencesUtil.getInstatnce(PanDianDetailListActivity.this).getUser(PanDianDetailListActivity.this);
        String Org_id = user.getString("orgID");
        String UserName = user.getString("UserName");
        String ID = user.getString("ID");

        EGRequestParams para = new EGRequestParams();
        // CHECK_NO comes from the fetched record in dialogObj, not from the Intent's value.
        para.addBodyParameter("CHECK_NO", dialogObj.getString("CHECK_NO"));
        para.addBodyParameter("spsl", count);
        para.addBodyParameter("ORG_ID", Org_id);
        para.addBodyParameter("GOODS_ID", GOODS_ID);
        para.addBodyParameter("LOCATION_ID", LOCATION_ID);
        para.addBodyParameter("modify_id", ID);
        para.addBodyParameter("MODIFY_NAME", UserName);
        // On success the same reset as in pandianSure runs: clear ISBN and header, reload page
        // one, refocus the ISBN field after 200 ms.
        HttpUtil.post(PanDianDetailListActivity.this, UrlConfig2.ScmCheckInventoryDetailAdd, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                showCustomToast("操作成功");
                et_search.setText("");
                removeHead();
                pageIndex = 1;
                getData(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        keyboradUtils.hideKeyboard2(PanDianDetailListActivity.this);
                        et_search.requestFocus();
                    }
                }, 200);

            }

            @Override
            public void complete(String str) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addObserver in init.
        RefreshSender.getInstances().deleteObserver(this);
    }

    //自定义布局的对话框

    public void customeViewCheckDialog(final Context context) {
        // Warns that this book already has a count on this shelf; continuing opens the quantity
        // dialog, cancelling drops the book and refocuses the ISBN field after 300 ms.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage("此品种在此架位上已有盘点记录，是否继续？").setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showDailog();

                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GOODS_ID = "";
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                et_search.requestFocus();
                            }
                        }, 300);
                    }
                });
        try {
            customeDialog2 = builder.create();
            customeDialog2.show();
        } catch (Exception e) {
        }

    }
}
