/*
 * Shows the paged detail rows of one rationing order, filtered by an optional scanned ISBN, and
 * lets a row be deleted by long press. The order's header values arrive as intent extras. init()
 * fills the header, registers with RefreshSender and wires the pull callbacks. onResume(),
 * pull-to-refresh, a delete and a scan message in update() all reset pageIndex to 1 and call
 * getData(false); load-more calls getData(true). getData() posts the filters and page, then clears
 * or extends the shared list that onBindData() reads by position, with pageIndex, isLoading and
 * BookNo shared across these callbacks.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PeiHuo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

/**
 * As an Observer it receives scan results in update(), and as a UITableViewDelegate it supplies
 * the row holders and binds them from list.
 */
@ContentView(R.layout.xz_ph_detail_list)
public class PeiHuoEditlListActivity extends BaseAppActivity implements Observer, UITableViewDelegate {
    @ViewInject(R.id.tv_danhao)
    private TextView tv_danhao;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_yaoqiu)
    private TextView tv_yaoqiu;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.btn_search)
    private Button btn_search;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    /**
     * Rows shown in the table. The same array goes to setDataSource() on every reply and is
     * indexed by onBindData(), so it is edited in place rather than replaced.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();
    /**
     * Fixed at 20 rows per request.
     */
    private int pageSize = 20;
    /**
     * The page the next request asks for. It starts at 1 and advances only when a reply holds
     * rows, so after pages 1 and 2 both return rows it is 3.
     */
    private int pageIndex = 1;
    /**
     * Set when a list request starts and cleared only in its complete callback; only onLoadMore()
     * consults it.
     */
    private boolean isLoading = false;
    /**
     * Header values from the intent extras. RATIONING_NO also limits the query; when extras are
     * absent it stays null and getData() sends no order filter.
     */
    private String RATIONING_NO;
    private String MODIFY_TIME;
    private String COMPANY_NAME;
    private String REMARK;

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            RATIONING_NO = bundle.getString("RATIONING_NO");
            MODIFY_TIME = bundle.getString("MODIFY_TIME");
            COMPANY_NAME = bundle.getString("COMPANY_NAME");
            REMARK = bundle.getString("REMARK");
            // initHead() runs only when extras exist, so without them the header views keep their
            // layout text.
            initHead();
        }
        // Registering here lets update() receive the messages that carry a scanned code back from
        // the scan screen.
        RefreshSender.getInstances().addObserver(this);
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this, 1));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Skipping while a request is out keeps the same pageIndex from being fetched
                // twice.
                if (!isLoading)
                    getData(true);
            }

            @Override
            public void onRefresh() {
                // Pull-to-refresh also drops the ISBN filter and clears the search box.
                pageIndex = 1;
                BookNo = "";
                et_search.setText("");
                getData(false);
            }

            // Both report false, so the table never holds back load-more itself; the isLoading
            // field checked in onLoadMore() is the only guard.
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
        // The keyboard is hidden 300 ms after init() through a Handler on the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboradUtils.hideKeyboard2(PeiHuoEditlListActivity.this);
            }
        }, 300);
    }

    private void initHead() {
        // The empty-string prefix turns a missing extra into the text null instead of throwing.
        tv_danhao.setText("" + RATIONING_NO);
        tv_time.setText("" + MODIFY_TIME);
        tv_name.setText("" + COMPANY_NAME);
        tv_yaoqiu.setText("" + REMARK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the foreground reloads from page 1, including the first one after init()
        // and the return from the scan screen.
        pageIndex = 1;
        getData(false);
    }

    private void initEvent() {
        // The button opens the scan screen instead of reading et_search, and the scanned ISBN
        // comes back through update().
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline", true);
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });
    }

    /**
     * ISBN filter for getData(); null or empty sends no ISBN13. It is set by update() and cleared
     * by onRefresh().
     */
    private String BookNo;

    private void getData(final boolean isLoadMore) {
        // The organisation id is read from the saved user on each call, so a change of user
        // applies on the next request.
        JSONObject userJson = PreferencesUtil.getInstatnce(this).getUser(this);
        String Org_id = userJson.getString("orgID");
        String state = "01";

        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "" + pageIndex);
        para.addBodyParameter("pageSize", "" + pageSize);
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("state", state);
        // Optional filters are added only when non-empty, so an empty value is never sent as a
        // match.
        if (!TextUtils.isEmpty(BookNo)) {
            para.addBodyParameter("ISBN13", BookNo);
        }
        if (!TextUtils.isEmpty(RATIONING_NO)) {
            para.addBodyParameter("RATIONING_NO", RATIONING_NO);
        }
        HttpUtil.post(this, UrlConfig2.ScmRatingOrderDetailList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // The list is cleared only when the response arrives, so the old rows stay on
                // screen while a reload is in flight. That reply holds page one, so paging counts
                // on from there even when two such loads were in flight (update() and onResume()).
                if (!isLoadMore) {
                    list.clear();
                    pageIndex = 1;
                }
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jArray = JSON.parseArray(jsonObject.getString("data"));
                // An empty page leaves pageIndex and list as they are, so a later load-more asks
                // for the same page again.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String response) {
                // isLoading is reset only here, in the callback that also stops the table's
                // loading indicator.
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the row layout's root layout parameters are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_ph_detail, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Captured as final for the long-click listener. The listener is set anew on every bind,
        // so a recycled card deletes the row it currently shows.
        final JSONObject object = list.getJSONObject(i);

        // Set on every bind so a recycled holder always shows the same label and a visible block.
        holder.ll_yingpei.setVisibility(View.VISIBLE);
        holder.tv_temp.setText("已配数量：");
        holder.tv_name.setText("" + object.getString("BOOK_NAME"));
        holder.tv_shujiahao.setText("" + object.getString("STORE_CODE"));
        holder.tv_isbn.setText("" + object.getString("ISBN13"));
        holder.tv_chubanshe.setText("" + object.getString("PUBLISHING_HOUSE"));
        holder.tv_dingjia.setText(object.getString("PRICE") + "元");
        // tv_daipei shows SL and tv_yingpei shows DPSL, under the label set above.
        holder.tv_daipei.setText("" + object.getString("SL"));
        holder.tv_yingpei.setText("" + object.getString("DPSL"));


        holder.cv_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                showDialg(object.getString("RATIONING_DETAIL_ID"));
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    /**
     * Asks for confirmation before deleting. Only the positive button calls del() with the row id;
     * the negative one just closes the dialog.
     */
    private void showDialg(final String ORDER_DETAIL_ID) {
        String toast = "是否删除此条记录？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("提示");
        builder.setMessage(toast);
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                    }
                });
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface,
                                        int which) {
                        del(ORDER_DETAIL_ID);

                    }

                });
        builder.show();
    }

    /**
     * Deletes one row on the server by RATIONING_DETAIL_ID. On success it reloads from page 1
     * rather than removing the row from list locally, so rows and paging come from the server.
     */
    private void del(String order_detail_id) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("RATIONING_DETAIL_ID", order_detail_id);
        HttpUtil.post(this, UrlConfig2.ScmRatingOrderDetailDelete, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String response) {
                // del() never sets isLoading, so only the table indicator is stopped here.
                recyclerView.setComplete();
            }
        });
    }

    /**
     * Holds the views of one detail card. Its own click and long-click handlers do nothing, as row
     * actions are set in onBindData().
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_shujiahao;
        private TextView tv_name;
        private TextView tv_isbn;
        private TextView tv_chubanshe;
        private TextView tv_dingjia;
        private TextView tv_daipei;
        private CardView cv_main;
        private TextView tv_yingpei;
        private TextView tv_temp;
        private LinearLayout ll_yingpei;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_shujiahao = (TextView) itemView.findViewById(R.id.tv_shujiahao);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_chubanshe = (TextView) itemView.findViewById(R.id.tv_chubanshe);
            tv_dingjia = (TextView) itemView.findViewById(R.id.tv_dingjia);
            tv_daipei = (TextView) itemView.findViewById(R.id.tv_daipei);
            cv_main = (CardView) itemView.findViewById(R.id.cv_main);
            tv_yingpei = (TextView) itemView.findViewById(R.id.tv_yingpei);
            tv_temp = (TextView) itemView.findViewById(R.id.tv_temp);
            ll_yingpei = (LinearLayout) itemView.findViewById(R.id.ll_yingpei);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }

    @Override
    public void update(Observable observable, Object o) {
        // The message is parsed as a JSON string, and only type MsgType.CommonScanActivity is
        // acted on; other types are ignored. Its isbn becomes BookNo and is shown in the search
        // box, and the list reloads from page 1 filtered by it.
        JSONObject jsonObject = JSON.parseObject((String) o);
        String type = jsonObject.getString("type");
        if (MsgType.CommonScanActivity.equals(type)) {
            BookNo = jsonObject.getString("isbn");
            et_search.setText("" + BookNo);
            pageIndex = 1;
            getData(false);
        }
    }
}
