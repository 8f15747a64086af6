/*
 * Shows the line items of one order, named by RATIONING_NO, as a paged list loaded from a server
 * endpoint into a UITableView. The header values arrive as intent extras. getData posts the page
 * number, page size, org id, the fixed state "01", an optional ISBN filter and the order number.
 * Its reply either replaces or extends the shared JSONArray list, which onBindData reads by
 * position. Typed searches, scanner messages received through the RefreshSender observer,
 * pull-to-refresh and onResume all reset pageIndex to 1 and reload. Load-more appends the next
 * page unless a request is still pending, and tapping a row opens TuiPeiHuoSureActivity with the
 * header and item values.
 */
package com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo;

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

@ContentView(R.layout.xz_ph_detail_list)
public class TuiPeiHuoDetailListActivity extends BaseAppActivity implements Observer, UITableViewDelegate {
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.btn_search)
    private Button btn_search;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.tv_danhao)
    private TextView tv_danhao;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_yaoqiu)
    private TextView tv_yaoqiu;
    /**
     * Every row loaded so far, in server order. onBindData indexes into it by adapter position,
     * and the whole array is handed to the view again after each reply.
     */
    private JSONArray list = new JSONArray();

    private JSONArray copyList = new JSONArray();

    /**
     * ISBN filter for the request. When it is null or empty, no ISBN13 parameter is sent.
     */
    private String BookNo;
    private int pageSize = 20;
    /**
     * Next page number to request. It grows only when a reply has rows: after a full first page of
     * 20 it is 2, but an empty page leaves it unchanged, so the next load-more asks for the same
     * page again.
     */
    private int pageIndex = 1;
    private boolean isLoading = false;
    private String RATIONING_NO, MODIFY_TIME, COMPANY_NAME, REMARK;

    @Override
    protected void init() {
        // With keyboard setting "1" the search box gets no input type, which keeps the soft
        // keyboard closed. Otherwise the window pans so the keyboard does not cover the box.
        if ("1".equals(SetUtils.getSet2())) {
            hideKeyBorad();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        Bundle bundle = getIntent().getExtras();

        // Without extras the header values stay null, the header text views are left untouched,
        // and no PURCHASE_NO filter is sent.
        if (bundle != null) {
            RATIONING_NO = bundle.getString("RATIONING_NO");
            MODIFY_TIME = bundle.getString("MODIFY_TIME");
            COMPANY_NAME = bundle.getString("COMPANY_NAME");
            REMARK = bundle.getString("REMARK");
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                }
            });
            initHead();
        }


        // Registers this activity so that update() receives scan and confirmation messages.
        RefreshSender.getInstances().addObserver(this);

        recyclerView.isLoadMoreEnabled(true);//是否启用上拉刷新
        recyclerView.setTextViewMessage("暂无信息");//设置无数据显示消息
        recyclerView.setDelegate(this);//使用本类的委托方法
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this, 1));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1 and replaces the list. The ISBN filter is
                // dropped with the search box text.
                pageIndex = 1;
                BookNo = "";
                et_search.setText("");
                getData(false);
            }

            // Both callbacks always report false, so repeated load-more requests are held back
            // only by the isLoading check in onLoadMore.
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

        // 延迟隐藏软键盘
        new Handler().postDelayed(new Runnable() {
            public void run() {
                keyboradUtils.hideKeyboard2(TuiPeiHuoDetailListActivity.this);
            }
        }, 300);


    }

    private void initHead() {
        // String concatenation turns a null extra into the text "null" rather than throwing.
        tv_danhao.setText("" + RATIONING_NO);
        tv_time.setText("" + MODIFY_TIME);
        tv_name.setText("" + COMPANY_NAME);
        tv_yaoqiu.setText("" + REMARK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the first page each time the activity comes to the front, including the first
        // start and the return from the confirmation screen. The current BookNo filter is kept.
        pageIndex = 1;
        getData(false);
    }

    private void initEvent() {
        // Opens the scanner with the isOnline and isPeihuo flags. A message of type
        // CommonScanActivity is then handled in update(), not through an activity result.
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline", true);
                bundle.putBoolean("isPeihuo", true);
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME "done" action searches. Returning false leaves the event to the
                // default handling as well.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    BookNo = et_search.getText().toString().trim();
                    pageIndex = 1;
                    getData(false);
                    hideKeyBorad();
                }
                return false;
            }
        });


        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Search when the "enter" key is released
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Acting only on ACTION_UP gives one search per Enter press instead of one for
                    // the down event and one for the up event.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        BookNo = et_search.getText().toString().trim();
                        pageIndex = 1;
                        getData(false);
                        hideKeyBorad();
                    }

                }
                return false;
            }
        });
    }


    private void hideKeyBorad() {
        // Only with the keyboard setting "1"; otherwise the soft keyboard still opens for the next
        // search.
        if ("1".equals(SetUtils.getSet2())) {
            et_search.setInputType(InputType.TYPE_NULL);
        }
    }

    /**
     * With isLoadMore false the list is cleared and page 1 is expected; with it true the new
     * page is appended. isLoading is set here and cleared only in complete, so onLoadMore cannot
     * start a second request while one is pending.
     */
    private void getData(final boolean isLoadMore) {
        // The org id is read from the stored user on every request, so it follows whichever user
        // is currently saved.
        final String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        String state = "01";

        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", pageIndex + "");
        para.addBodyParameter("pageSize", pageSize + "");
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("state", state);
        if (!TextUtils.isEmpty(BookNo)) {
            para.addBodyParameter("ISBN13", BookNo);
        }

        // Limits the rows to the order passed in the extras.
        if (!TextUtils.isEmpty(RATIONING_NO)) {
            para.addBodyParameter("PURCHASE_NO", RATIONING_NO);
        }

        HttpUtil.post(this, UrlConfig2.SC_ScmRatingOrderDetailList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // A reply that replaces the list holds page one, so paging counts on from there
                // even when two such loads were in flight (update() and onResume()).
                if (!isLoadMore) {
                    list.clear();
                    pageIndex = 1;
                }

                // The rows are expected as an array under "data". A reply without that field makes
                // jArray null.
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jArray = JSON.parseArray(jsonObject.getString("data"));

                // Example: a reply with 20 rows on page 3 appends them and moves pageIndex to 4.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);

                }

                // The view is given the full accumulated list, not only the new page.
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String response) {
                // This is the only place isLoading is cleared, which ends the guard on onLoadMore.
                isLoading = false;
                recyclerView.setComplete();
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the row's root layout parameters from the XML are not
        // applied.
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_ph_detail, null, false);

        return new MyViewHolder(view);
    }

    /**
     * Holds the views of one row. Taps are handled by the cv_main listener set in onBindData, so
     * the holder's own click handlers do nothing.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_shujiahao;
        private TextView tv_name;
        private TextView tv_isbn;
        private TextView tv_chubanshe;
        private TextView tv_dingjia;
        private TextView tv_daipei;
        private TextView tv_yingpei;
        private CardView cv_main;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_shujiahao = itemView.findViewById(R.id.tv_shujiahao);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_isbn = itemView.findViewById(R.id.tv_isbn);
            tv_chubanshe = itemView.findViewById(R.id.tv_chubanshe);
            tv_dingjia = itemView.findViewById(R.id.tv_dingjia);
            tv_daipei = itemView.findViewById(R.id.tv_daipei);
            tv_yingpei = itemView.findViewById(R.id.tv_yingpei);
            cv_main = itemView.findViewById(R.id.cv_main);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;

        // Position i maps directly into list, which holds exactly the rows the view was given.
        final JSONObject object = list.getJSONObject(i);

        holder.tv_name.setText("" + object.getString("BOOK_NAME"));
        holder.tv_shujiahao.setText("" + object.getString("LOCATION"));
        holder.tv_isbn.setText("" + object.getString("ISBN13"));
        holder.tv_chubanshe.setText("" + object.getString("PUBLISHING_HOUSE"));
        // The price gets the yuan suffix. A missing price shows as "null元".
        holder.tv_dingjia.setText(object.getString("PRICE") + "元");
        holder.tv_daipei.setText("" + object.getString("XNSL"));

        // The listener is set again on every bind because holders are recycled. This keeps the
        // captured object tied to the row now shown.
        holder.cv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("RATIONING_NO", RATIONING_NO);
                bundle.putString("MODIFY_TIME", MODIFY_TIME);
                bundle.putString("COMPANY_NAME", COMPANY_NAME);
                bundle.putString("REMARK", REMARK);
                bundle.putString("ISBN13", object.getString("ISBN13"));
                bundle.putString("PRICE", object.getString("PRICE"));
                bundle.putString("BOOK_NAME", object.getString("BOOK_NAME"));
                bundle.putString("SL", object.getString("XNSL"));
                // The row's PURCHASE_DETAIL_ID is passed under the key ORDER_DETAIL_ID.
                bundle.putString("ORDER_DETAIL_ID", object.getString("PURCHASE_DETAIL_ID"));

                startActivity(TuiPeiHuoSureActivity.class, "确认配货", bundle);
            }
        });

    }


    /**
     * Asks for confirmation before deleting. "是" calls del with the given id, and "否" only closes
     * the dialog.
     */
    private void showDialg(final String ORDER_DETAIL_ID) {
        String toast = "是否删除此条记录？";

        //创建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        //设置对话框的标题
        builder.setTitle("提示");
        //设置对话框显示的内容
        builder.setMessage(toast);
        //设置对话框的按钮
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                del(ORDER_DETAIL_ID);
            }
        });
        //显示对话框
        builder.show();
    }

    /**
     * Posts a delete for one detail id and, on success, reloads from page 1. complete only stops
     * the refresh indicator and does not change isLoading.
     */
    private void del(String ORDER_DETAIL_ID) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("PURCHASE_DETAIL_ID", ORDER_DETAIL_ID);

        HttpUtil.post(this, UrlConfig2.SC_ScmRatingOrderDetailDelete, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                pageIndex = 1;
                getData(false);

            }

            @Override
            public void complete(String response) {
                recyclerView.setComplete();
            }
        });
    }


    @Override
    public void update(Observable o, Object arg) {
        // arg must be a JSON string. Its "type" field decides which reload runs.
        JSONObject object = JSON.parseObject((String) arg);
        String type = object.getString("type");

        // A scan result becomes the ISBN filter, is shown in the search box, and the first page is
        // reloaded.
        if (MsgType.CommonScanActivity.equals(type)) {
            BookNo = object.getString("isbn");
            et_search.setText("" + BookNo);
            pageIndex = 1;
            getData(false);
        }

        // After a confirmation, the filter and the search box are cleared so that the full order
        // list is reloaded from page 1.
        if (MsgType.PeiHuoSureActivity.equals(type)) {
            BookNo = "";
            et_search.setText("");
            pageIndex = 1;
            getData(false);
        }
    }
}
