/*
 * Lists orders keyed by CHECK_NO from ScmCheckInventoryGetPageList page by page, optionally
 * filtered by the number typed into et_danhao, and opens PanDianDetailListActivity for a chosen
 * order. init wires the pull-to-refresh table and the search button. onResume, onRefresh and the
 * button all restart from page 1, while onLoadMore fetches the next page unless a request is
 * running. getData fills list, which onBindData reads by position to show each order's number,
 * state, counts, modifier and creation time. finishPanDian posts an order number and reloads from
 * page 1 on success.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PanDian;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.xz_pandian_main_refresh_list)
public class PanDianMainListActivity extends BaseAppActivity implements UITableViewDelegate {
    //RecyclerView
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    private boolean isLoading = false;
    private JSONArray list;
    private String isRef;
    private int authState;
    private int pageSize=10;
    /**
     * 1-based page number sent as pageStart, incremented once for each non-empty page received.
     */
    private int pageIndex=1;
    @ViewInject(R.id.et_danhao)
    private EditText et_danhao;
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;

    private CollectionDao collectionDao;

    /**
     * Re-read from et_danhao on every getData call, so load-more uses whatever is typed now, not
     * the filter the list was first loaded with.
     */
    private String CHECK_NO;
    private ImageView iv_temp_downLoad;
    private TextView tv_temp;

    @Override
    protected void init() {
        list=new JSONArray();

        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this,1));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Blocks a second page request while one is in flight, so a page is not appended
                // twice.
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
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
        initEvent();

    }

    private void initEvent() {
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search restarts at page 1 and replaces the rows, because getData(false) clears
                // list on success.
                pageIndex=1;
                getData(false);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1 with the current search text.
        pageIndex=1;
        getData(false);
    }
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_danhao;
        private TextView tv_sta;
        private TextView tv_pinzhong;

        private TextView tv_ceshu;

        private  TextView tv_mayang;
        private  TextView tv_pandianren;
        private  TextView tv_pandian_time;
        private Button btn_pandian;
        private Button btn_liulan;
        private Button btn_finish;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_danhao=(TextView) itemView.findViewById(R.id.tv_danhao);
            tv_sta=(TextView) itemView.findViewById(R.id.tv_sta);
            tv_pinzhong=(TextView) itemView.findViewById(R.id.tv_pinzhong);
            tv_ceshu=(TextView) itemView.findViewById(R.id.tv_ceshu);
            tv_mayang=(TextView) itemView.findViewById(R.id.tv_mayang);
            tv_pandianren=(TextView) itemView.findViewById(R.id.tv_pandianren);
            tv_pandian_time=(TextView) itemView.findViewById(R.id.tv_pandian_time);
            btn_pandian=(Button) itemView.findViewById(R.id.btn_pandian);
            btn_liulan=(Button) itemView.findViewById(R.id.btn_liulan);
            btn_finish=(Button) itemView.findViewById(R.id.btn_finish);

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
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_pd_main, null,false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        final JSONObject object=list.getJSONObject(i);

        holder.tv_danhao.setText(object.getString("CHECK_NO") + "");

        // Any state other than "00", such as "01" or an unknown code, shows the reviewed label.
        holder.tv_sta.setText("00".equals(object.getString("STATE")) ? "新建" : "已审核");
        // Only state "01" hides both buttons. Other states show btn_pandian but leave btn_finish
        // as the layout or a recycled row last set it.
        if("01".equals(object.getString("STATE"))){
            holder.btn_pandian.setVisibility(View.GONE);
            holder.btn_finish.setVisibility(View.GONE);
        }else{
            holder.btn_pandian.setVisibility(View.VISIBLE);
        }
        try{
            // CREATETIMELONG holds seconds and is scaled to milliseconds before formatting, e.g.
            // 1700 becomes 1700000. A missing or non-numeric value throws and is swallowed,
            // leaving whatever text the row already had.
            holder.tv_pandian_time.setText(DateUtils.ParseLongDate11(Long.parseLong(object.getString("CREATETIMELONG")) * 1000));
        }catch(Exception ex){

        }

        // Appending "" shows the text "null" for a missing key instead of passing null.
        holder.tv_pandianren.setText(object.getString("MODIFY_NAME") + "");
        holder.tv_pinzhong.setText(object.getString("PZ") + "");
        holder.tv_ceshu.setText(object.getString("SL") + "");
        holder.tv_mayang.setText(object.getString("MY") + "");
        holder.btn_pandian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // The state label here repeats the rule used for tv_sta, so the detail screen
                // receives the same text the row shows.
                bundle.putString("StaName","00".equals(object.getString("STATE")) ? "新建" : "已审核");
                bundle.putString("CHECK_NO",object.getString("CHECK_NO")+"");
                bundle.putString("MODIFY_ID",object.getString("MODIFY_ID")+"");
                startActivity(PanDianDetailListActivity.class, "盘点", bundle);
            }
        });
        holder.btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Posts lower-case org_id and check_no to ScmCheckInventoryDetailCheckOrder. On success it
     * reloads from page 1 so the changed order shows with its new data.
     */
    private void finishPanDian( String check_no) {
        String Org_id=PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("org_id",Org_id);
        params.addBodyParameter("check_no",check_no);
        HttpUtil.post(this, UrlConfig2.ScmCheckInventoryDetailCheckOrder, params, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
               showCustomToast("操作成功");
                pageIndex=1;
                getData(false);
            }

            @Override
            public void complete(String response) {

            }
        });
    }

    private void getData(final boolean isLoadMore) {
        CHECK_NO=et_danhao.getText().toString();
        String Org_id=PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", pageIndex+"");
        para.addBodyParameter("pageSize", pageSize+"");
        para.addBodyParameter("Org_id", Org_id);
        // An empty search box sends no CHECK_NO, so the request carries no number filter.
        if(!TextUtils.isEmpty(CHECK_NO)){
            para.addBodyParameter("CHECK_NO",CHECK_NO);
        }

        HttpUtil.post(this, UrlConfig2.ScmCheckInventoryGetPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                if (!isLoadMore) {
                    list.clear();
                }
                // The page rows are taken from the data field of the response object rather than
                // from the body itself.
                JSONObject jsonObject=JSON.parseObject(response);
                JSONArray jArray = JSON.parseArray(jsonObject.getString("data"));
                // An empty page keeps pageIndex, so a later load-more repeats it. The table still
                // receives the list, which after a refresh with no results is empty.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String response) {
                // Clears the loading flag and stops the refresh indicator after the success
                // handling.
                isLoading=false;
                recyclerView.setComplete();
            }
        });
    }
}
