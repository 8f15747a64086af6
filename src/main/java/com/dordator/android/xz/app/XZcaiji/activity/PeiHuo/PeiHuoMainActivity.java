/*
 * Lists, page by page, the rationing orders for the logged-in user's organisation and ID with a
 * fixed state "00", optionally limited to an order number typed in the search box. onResume(),
 * pull-to-refresh, the search button and a successful finish all set pageIndex to 1 and call
 * getData(false); load-more calls getData(true). getData() fills the shared list that onBindData()
 * reads by position. Each row's buttons either open PeiHuoDetailListActivity or
 * PeiHuoEditlListActivity with the order's header values as extras, or post the order as finished
 * and reload.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PeiHuo;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.xz_ph_mian_list)
public class PeiHuoMainActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.btn_search)
    private Button btn_search;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    /**
     * Rows backing the table. The array is edited in place and passed to setDataSource() after
     * each reply.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();
    private int pageSize = 20;
    /**
     * Next page to request, starting at 1. It advances only on a reply with rows, and callers
     * reset it to 1 before a reload.
     */
    private int pageIndex = 1;
    /**
     * Set when a request starts and cleared in its complete callback; only onLoadMore() checks it.
     */
    private boolean isLoading = false;
    /**
     * Order-number filter, copied from et_search when the search button is pressed; null or empty
     * sends no filter.
     */
    private String RATIONING_NO;

    @Override
    protected void init() {
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this, 1));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Skipped while a request is out so one page is not asked for twice.
                if (!isLoading)
                    getData(true);
            }

            @Override
            public void onRefresh() {
                // The box and the RATIONING_NO filter are cleared together.
                pageIndex = 1;
                RATIONING_NO = "";
                et_search.setText("");
                getData(false);
            }

            @Override
            public boolean isLoading() {
                // Both always return false, leaving the isLoading field checked in onLoadMore() as
                // the only guard against overlapping loads.
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
        initEvent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after the detail or edit screen closes.
        pageIndex = 1;
        getData(false);
    }

    private void initEvent() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Text typed into the box has no effect until this button is pressed, and an empty
                // box clears the filter.
                RATIONING_NO = et_search.getText().toString();
                pageIndex = 1;
                getData(false);
            }
        });
    }

    private void getData(final boolean isLoadMore) {
        JSONObject userJson = PreferencesUtil.getInstatnce(this).getUser(this);
        String Org_id = userJson.getString("orgID");
        // The query carries the saved user's ID as modify_id along with the organisation id, both
        // read fresh on each call.
        String ID = userJson.getString("ID");
        String state = "00";

        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "" + pageIndex);
        para.addBodyParameter("pageSize", "" + pageSize);
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("modify_id", ID);
        para.addBodyParameter("state", state);
        if (!TextUtils.isEmpty(RATIONING_NO)) {
            para.addBodyParameter("RATIONING_NO", RATIONING_NO);
        }
        HttpUtil.post(this, UrlConfig2.ScmRatingOrderList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // The list is cleared only when the reply arrives, so old rows stay visible
                // meanwhile. pageIndex is not reset here: callers set it to 1 first, and each
                // reply with rows adds one.
                if (!isLoadMore) {
                    list.clear();
                }
                JSONObject jsonObject = JSON.parseObject(response);
                JSONArray jArray = JSON.parseArray(jsonObject.getString("data"));
                // An empty page leaves list and pageIndex unchanged, so the next load-more repeats
                // that page.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String response) {
                // isLoading is cleared only here.
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflated without a parent, so the row layout's root layout parameters are not applied.
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_ph_main, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, int i) {
        final MyViewHolder holder = (MyViewHolder) viewHolder;
        // The listeners below capture this row's object and holder. They are replaced on every
        // bind, so a recycled row acts on the order it now shows.
        final JSONObject object = list.getJSONObject(i);
        holder.tv_danhao.setText("" + object.getString("RATIONING_NO"));

        // CREATETIMELONG must parse as a long. A missing or non-numeric value throws here and
        // leaves tv_time empty rather than with a recycled row's date.
        try {
            holder.tv_time.setText(DateUtils.ParseLongDate3(Long.parseLong(object.getString("CREATETIMELONG"))));
        } catch (Exception e) {
            holder.tv_time.setText("");
        }
        holder.tv_name.setText("" + object.getString("COMPANY_NAME"));
        holder.tv_pinzhong.setText("" + object.getString("DPPZ"));
        holder.tv_ceshu.setText("" + object.getString("HJSL"));
        holder.tv_mayang.setText("" + object.getString("HJMY"));
        holder.tv_yipei.setText("" + object.getString("YPPZ"));
        holder.tv_peihuoren.setText("" + object.getString("MODIFY_NAME"));
        // Copies tv_time's text, so both fields show the same formatted creation time, or are both
        // empty.
        holder.tv_peihuo_time.setText("" + holder.tv_time.getText());

        // MODIFY_TIME is the displayed text of tv_time, the formatted creation time, not a field
        // of the row.
        holder.btn_peihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("RATIONING_NO", object.getString("RATIONING_NO"));
                bundle.putString("MODIFY_TIME", holder.tv_time.getText().toString());
                bundle.putString("COMPANY_NAME", object.getString("COMPANY_NAME"));
                bundle.putString("REMARK", object.getString("REMARK"));
                startActivity(PeiHuoDetailListActivity.class, "配货", bundle);
            }
        });
        // Sends the same four extras as the button above. The edit screen shows them in its header
        // and filters its query by RATIONING_NO.
        holder.btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("RATIONING_NO", object.getString("RATIONING_NO"));
                bundle.putString("MODIFY_TIME", holder.tv_time.getText().toString());
                bundle.putString("COMPANY_NAME", object.getString("COMPANY_NAME"));
                bundle.putString("REMARK", object.getString("REMARK"));
                startActivity(PeiHuoEditlListActivity.class, "配货浏览修改", bundle);
            }
        });
        holder.btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishOrder(object.getString("RATIONING_NO"), object.getString("MODIFY_NAME"),
                        object.getString("MODIFY_ID"));
            }
        });
    }

    /**
     * Posts the order as finished. MODIFY_NAME and MODIFY_ID are the saved user's UserName and ID
     * from preferences. On success it shows a toast and reloads from page 1, so the list shows the
     * order's new state.
     */
    private void finishOrder(String rationing_no, String name, String userId) {
        JSONObject userJson = PreferencesUtil.getInstatnce(this).getUser(this);
        String UserName = userJson.getString("UserName");
        String ID = userJson.getString("ID");

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("RATIONING_NO", rationing_no);
        para.addBodyParameter("MODIFY_NAME", UserName);
        para.addBodyParameter("MODIFY_ID", ID);
        HttpUtil.post(this, UrlConfig2.ScmRatingOrderCheckOrder, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                showCustomToast("操作成功");
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String response) {
                // This request never sets isLoading, so only the table indicator is stopped here.
                recyclerView.setComplete();
            }
        });
    }

    /**
     * Holds one order card's views. Its own click handlers do nothing, because the three buttons
     * are wired in onBindData().
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_danhao;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_pinzhong;
        private TextView tv_ceshu;
        private TextView tv_mayang;
        private TextView tv_yipei;
        private TextView tv_sta;
        private TextView tv_peihuoren;
        private TextView tv_peihuo_time;
        private Button btn_peihuo;
        private Button btn_change;
        private Button btn_finish;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_danhao = (TextView) itemView.findViewById(R.id.tv_danhao);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_pinzhong = (TextView) itemView.findViewById(R.id.tv_pinzhong);
            tv_ceshu = (TextView) itemView.findViewById(R.id.tv_ceshu);
            tv_mayang = (TextView) itemView.findViewById(R.id.tv_mayang);
            tv_yipei = (TextView) itemView.findViewById(R.id.tv_yipei);
            tv_sta = (TextView) itemView.findViewById(R.id.tv_sta);
            tv_peihuoren = (TextView) itemView.findViewById(R.id.tv_peihuoren);
            tv_peihuo_time = (TextView) itemView.findViewById(R.id.tv_peihuo_time);
            btn_peihuo = (Button) itemView.findViewById(R.id.btn_peihuo);
            btn_change = (Button) itemView.findViewById(R.id.btn_change);
            btn_finish = (Button) itemView.findViewById(R.id.btn_finish);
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
