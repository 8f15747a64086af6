/*
 * Shows a paged, searchable list of scanned ISBN rows with their quantities for one order, or for
 * the current user and unit when no order id is passed, and lets the row owner delete a row or
 * change its quantity. init reads the intent extras, wires the pull callback and search button,
 * and fills the header, while onResume loads page 1. getData posts to getPageList, replaces or
 * appends rows in the shared list, advances pageIndex and refreshes the header through updataHead.
 * After a successful delete or quantity change, the local total HJSL is adjusted by the
 * difference, the header total is rewritten and the list is reloaded from page 1.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.utils.VoiceUtils;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.app.utils.DialogUtils;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

/**
 * Screen bound to a pull-to-refresh table and acting as its delegate for row creation and binding.
 */
@ContentView(R.layout.xz_refresh_list)
public class CollectionDetailListActivity extends BaseAppActivity implements
        UITableViewDelegate {
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    /**
     * Rows currently given to the table; cleared on a fresh load and appended to on load-more.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();
    /**
     * Order id from the extras; when empty, getData filters by MODIFY_ID and COMPANY_ID instead,
     * and every updataHead call re-runs getOrderId.
     */
    private String ORDER_ID;
    private String userName;
    private String fromMain;

    /**
     * Total quantity text from the extras; when non-empty it is shown as is and adjusted locally
     * after edits, otherwise getGuanCangInfo asks the server for "ycsl".
     */
    private String HJSL;
    /**
     * "1" hides the header operation column and all delete buttons and turns off long-press
     * editing.
     */
    private String STATUS;
    private JSONObject headObj;

    @ViewInject(R.id.rl_search)
    private LinearLayout rl_search;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.btn_search)
    private Button btn_search;
    /**
     * ISBN search filter sent to getPageList only when non-empty; set by the search button and
     * cleared on pull refresh.
     */
    private String ISBN_13;


    @ViewInject(R.id.tv_no)
    private TextView tv_no;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    @ViewInject(R.id.tv_head_opr)
    private TextView tv_head_opr;

    private CollectionDao collectionDao;
    private String type;

    private int pageSize = 20;
    /**
     * 1-based page number sent as pageStart; it only advances when a page returns rows, so after
     * an empty page load-more asks for the same page again.
     */
    private int pageIndex = 1;
    private String count;
    private String cur_ORDER_ID;
    private String pageCount;
    private String totalCount;
    private int authState;
    /**
     * Set before each list request and cleared in complete, so onLoadMore ignores pulls while a
     * request is pending.
     */
    private boolean isLoading = false;
    /**
     * Creation time of the last row in list, kept from the previous load if a load leaves the list
     * empty.
     */
    private String cDate = "";
    private String isRef;

    /**
     * Extras are read before anything else so that STATUS and HJSL are known when the header and
     * pull callback are set up.
     */
    @Override
    protected void init() {
        rl_search.setVisibility(View.VISIBLE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ORDER_ID = bundle.getString("ORDER_ID");
            userName = bundle.getString("userName");
            HJSL = bundle.getString("HJSL");
            STATUS = bundle.getString("STATUS");
            fromMain = bundle.getString("fromMain");
        }
        // Logs in again with the stored credentials to fetch the current order number for the
        // header.
        getOrderId();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(this, 1, false));
        recyclerView.setPullCallback(new PullCallback() {

            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // A pull refresh drops the search filter and restarts at page 1, replacing the
                // list.
                pageIndex = 1;

                et_search.setText("");
                ISBN_13="";
                getData(false);
            }

            @Override
            public boolean isLoading() {
                // Both report false to the view, so the isLoading field checked in onLoadMore is
                // what stops overlapping load-more requests.
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }

        });
        initEvent();
        if ("1".equals(STATUS)) {
            tv_head_opr.setVisibility(View.GONE);
        }
        getGuanCangInfo();
    }

    /**
     * Fills the header total: uses HJSL when set, otherwise posts the user's ID and unitId to
     * getOrderInfo and shows its "ycsl" value.
     */
    private void getGuanCangInfo() {
        if (!TextUtils.isEmpty(HJSL)) {
            tv_count.setText(HJSL);
        } else {
            // getUser's result is dereferenced directly, so this path needs a stored user.
            JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
            String modify_id = user.getString("ID");
            String unitId = user.getString("unitId");
            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("COMPANY_ID", unitId);
            para.addBodyParameter("MODIFY_ID", modify_id);
            HttpUtil.post(this, UrlConfig2.getOrderInfo, para, new HttpUtil.Ok() {
                @Override
                public void success(String result) {
                    headObj = JSON.parseObject(result);
                    if (headObj != null) {
                        totalCount = headObj.getString("ycsl");
                        tv_count.setText(totalCount + "");
                    }
                }

                @Override
                public void complete(String result) {

                }
            });
        }
    }


    /**
     * Runs only when a user is stored; reads the saved userName and userPwd and passes them to
     * login.
     */
    private void getOrderId() {
        JSONObject object = PreferencesUtil.getInstatnce(this).getUser(this);
        if (object != null) {
            String strUserName =
                    PreferencesUtil.getInstatnce(this).getString("userName");
            String strPwd = PreferencesUtil.getInstatnce(this).getString("userPwd");

            login(strUserName, strPwd);

        }
    }

    /**
     * Posts the credentials to userlogin and writes the returned orderNo into cur_ORDER_ID and
     * tv_no; updataHead also writes ORDER_ID into tv_no, so the value shown depends on which
     * response lands last.
     */
    private void login(String tel, String pwd) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("userName", tel);
        para.addBodyParameter("userPwd", pwd);
        HttpUtil.post(this, UrlConfig2.userlogin, para, new HttpUtil.Ok() {

            @Override
            public void success(String result) {
                JSONObject object = JSON.parseObject(result);
                if (object != null) {
                    cur_ORDER_ID = object.getString("orderNo");
                    tv_no.setText(cur_ORDER_ID);
                }
            }

            @Override
            public void complete(String result) {


            }
        });
    }

    private void initEvent() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text becomes the filter and the list restarts at page 1, replacing
                // the current rows.
                ISBN_13 = et_search.getText().toString().trim();
                pageIndex = 1;
                getData(false);
            }
        });

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    /**
     * Asks for confirmation before deleting; "是" calls del with the row's id and its old quantity
     * so the total can be reduced afterwards.
     */
    private void showDialg(final String ORDER_DETAIL_ID, final String num) {
        String toast = "是否删除此条ISBN记录？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("提示");
        builder.setMessage(toast);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                del(ORDER_DETAIL_ID, num);
            }
        });
        builder.show();
        VoiceUtils.playSure();
    }

    /**
     * Reloads page 1 each time the screen comes forward, which also provides the first load after
     * init.
     */
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        getData(false);

    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the row layout's own layout params are not applied against
        // the list.
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_saomiao2, null, false);
        return new MyViewHolder(view);
    }

    /**
     * Binds ISBN and quantity, then decides delete visibility: with a userName such as "abc(01)",
     * the part before "(" ("abc") must equal the stored UserName or the button is hidden; with no
     * userName it is shown only when fromMain is "1"; any exception hides it, and STATUS "1" hides
     * it regardless.
     */
    @Override
    public void onBindData(BaseViewHolder viewHolder, final int position) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        final JSONObject object = list.getJSONObject(position);
        final String ORDER_DETAIL_ID = object.getString("ORDER_DETAIL_ID");
        holder.tv_isbn.setText(object.getString("ISBN_13"));
        holder.tv_count.setText(object.getString("SL"));
        try {
            if (!TextUtils.isEmpty(userName)) {
                String[] tempArr = userName.split("\\(");
                if (!PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getUser(MyApplication.getInstanse()).getString("UserName").equals(tempArr[0])) {
                    holder.btn_del.setVisibility(View.GONE);
                }
            } else {
                if ("1".equals(fromMain)) {
                    holder.btn_del.setVisibility(View.VISIBLE);
                } else {
                    holder.btn_del.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            holder.btn_del.setVisibility(View.GONE);
        }
        if ("1".equals(STATUS)) {
            holder.btn_del.setVisibility(View.GONE);
        }
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's current SL so del can subtract it from the total.
                showDialg(ORDER_DETAIL_ID, object.getString("SL"));
            }
        });

        // Long-press edit follows the same owner check but stricter: it needs a non-empty userName
        // whose prefix matches the stored UserName and STATUS other than "1"; every path returns
        // false.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if ("1".equals(STATUS)) {
                    return false;
                }
                try {
                    if (!TextUtils.isEmpty(userName)) {
                        String[] tempArr = userName.split("\\(");
                        if (!PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getUser(MyApplication.getInstanse()).getString("UserName").equals(tempArr[0])) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } catch (Exception e) {
                    return false;
                }

                new DialogUtils().showCustomDialog2(CollectionDetailListActivity.this, new DialogUtils.onDlgClikLisener2() {
                    @Override
                    public void cancelClik(View v) {

                    }

                    @Override
                    public void okClik(String num) {
                        // The old SL is passed along so changeNum can shift the total by the
                        // difference.
                        changeNum(ORDER_DETAIL_ID, num,object.getString("SL"));
                    }

                    @Override
                    public void getEditView(final EditText editText) {
                        //延迟后手动调出软键盘
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                keyboradUtils.enableShowSoftInput(editText);
                            }
                        }, 300);

                    }
                });
                return false;
            }
        });

    }

    /**
     * Posts the new quantity to detail_update; on success the total and list are refreshed, and
     * complete always ends the table's refresh state.
     */
    private void changeNum(String ORDER_DETAIL_ID, final String num,final String oldNum) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("ORDER_DETAIL_ID", ORDER_DETAIL_ID);
        para.addBodyParameter("SL", num);
        HttpUtil.post(this, UrlConfig2.detail_update, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                pageIndex = 1;
                try {
                    int temp1=Integer.valueOf(num);
                    int temp2=Integer.valueOf(oldNum);
                    // Example: HJSL "50", old 3, new 5 gives "52"; if any of the three is missing
                    // or not an integer the exception is swallowed and HJSL stays unchanged.
                    HJSL=Integer.valueOf(HJSL)+temp1-temp2+"";
                }catch (Exception e){

                }
                // With HJSL set this only writes it to tv_count; otherwise the total is fetched
                // from the server.
                getGuanCangInfo();
                getData(false);

            }

            @Override
            public void complete(String result) {
                recyclerView.setComplete();

            }
        });

    }

    /**
     * Posts the row id to detail_delete and, on success, lowers the total and reloads page 1.
     */
    private void del(String order_detail_id, final String oldNum) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("ORDER_DETAIL_ID", order_detail_id);
        HttpUtil.post(this, UrlConfig2.detail_del, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                pageIndex = 1;
                try {
                    int temp2=Integer.valueOf(oldNum);
                    // Example: HJSL "50" and a deleted quantity of 3 gives "47"; a non-numeric
                    // value leaves HJSL as it was.
                    HJSL=Integer.valueOf(HJSL)-temp2+"";
                }catch (Exception e){

                }
                getGuanCangInfo();
                getData(false);

            }

            @Override
            public void complete(String result) {
                recyclerView.setComplete();

            }
        });

    }

    /**
     * Loads one page; isLoadMore chooses between appending to list and replacing it, and the page
     * sent is whatever pageIndex holds at call time.
     */
    private void getData(final boolean isLoadMore) {
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        String modify_id = user.getString("ID");
        String company_id = user.getString("unitId");
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", pageIndex + "");
        para.addBodyParameter("pageSize", pageSize + "");
        // An order id takes priority; without one, rows are selected by the current user's ID and
        // unit.
        if (TextUtils.isEmpty(ORDER_ID)) {
            para.addBodyParameter("MODIFY_ID", modify_id);
            para.addBodyParameter("COMPANY_ID", company_id);

        } else {
            para.addBodyParameter("ORDER_ID", ORDER_ID);
        }
        if(!TextUtils.isEmpty(ISBN_13)){
            para.addBodyParameter("ISBN_13", ISBN_13);
        }

        HttpUtil.post(this, UrlConfig2.getPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                // The list is cleared only once the response arrives, so the old rows stay visible
                // while a fresh load is pending.
                if (!isLoadMore) {
                    list.clear();
                }
                JSONObject object = JSON.parseObject(result);

                pageCount = object.getString("pageCount");
                JSONArray jArray = JSON.parseArray(object.getString("data"));
                // Example: the first load sends page 1 and gets 20 rows, pageIndex becomes 2, and
                // the next load-more asks for page 2.
                if (jArray.size() > 0) {
                    pageIndex += 1;
                    list.addAll(jArray);
                }
                updataHead();
                recyclerView.setDataSource(list);
                recyclerView.setComplete();


            }

            @Override
            public void complete(String result) {
                // Runs after success as well, so isLoading is released whichever way the request
                // ends.
                isLoading = false;
                recyclerView.setComplete();

            }
        });
    }

    /**
     * Header refresh: CREATETIMELONG is in seconds and is multiplied by 1000 to milliseconds
     * before formatting, tv_type shows the server pageCount, and tv_count shows HJSL only when it
     * is set.
     */
    private void updataHead() {
        if (list.size() > 0) {
            cDate = DateUtils.ParseLongDate11(1000L * Long.parseLong(list.getJSONObject(list.size() - 1).getString("CREATETIMELONG")));
        }
        tv_no.setText(ORDER_ID);
        tv_type.setText(pageCount + "");
        tv_time.setText(cDate);
        // Without an order id the order number comes from a new login on every list load.
        if (TextUtils.isEmpty(ORDER_ID)) {
            getOrderId();
        }
        if (!TextUtils.isEmpty(HJSL)) {
            tv_count.setText(HJSL);
        }

    }

    /**
     * Holds the ISBN, quantity and delete views of one row layout.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_isbn, tv_count;
        private Button btn_del;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            btn_del = (Button) itemView.findViewById(R.id.btn_del);
        }

        /**
         * Row clicks do nothing here; the long-press edit is set on itemView in onBindData
         * instead.
         */
        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }


}
