/*
 * Lists the current user's orders in state "00" for their organisation, page by page, optionally
 * narrowed to the order number typed in the search box. getData posts the filters and the page
 * number, then either replaces or extends the shared list, which onBindData reads by position.
 * Each row offers three actions: open the detail list, open TuiPeiHuoEditlListActivity to view and
 * delete the order's lines, or finish the order through finishOrder, after which page one reloads.
 * onResume also reloads page one, so returning from either screen shows fresh rows.
 */
package com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo;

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
public class TuiPeiHuoMainActivity extends BaseAppActivity implements UITableViewDelegate {

    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.btn_search)
    private Button btn_search;



    /**
     * Search text, set only when the search button is pressed. Refresh clears it together with the
     * text box.
     */
    private String RATIONING_NO;

    /**
     * All rows loaded so far. setDataSource gets this same array, and onBindData reads it by
     * position.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();


    /**
     * pageIndex is the next page to request, and it moves on only when a reply has rows.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    /**
     * Set while a getData request is out, and onLoadMore skips its call while it is true.
     */
    private boolean isLoading = false;


    @Override
    protected void init() {
        // Load-more calls getData(true), which appends, and refresh calls getData(false), which
        // replaces.
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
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

                // Restarts at page 1 without the number filter. getData(false) replaces the list.
                pageIndex = 1;
                RATIONING_NO = "";
                et_search.setText("");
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


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads page one each time the screen shows, so changes made on the detail or edit
        // screens appear on return. The typed number filter stays.
        pageIndex = 1;
        getData(false);
    }


    private void initEvent() {

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the box's text as typed. An empty box clears the filter, because getData
                // sends RATIONING_NO only when it is not empty.
                RATIONING_NO = et_search.getText().toString();
                pageIndex = 1;
                getData(false);
            }
        });

    }


    private void getData(final boolean isBottom) {

        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        final String Org_id = user.getString("orgID");
        // The user's ID is sent as modify_id, together with Org_id, on every list request.
        final String ID = user.getString("ID");
        final String state = "00";

        isLoading = true;


        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", pageIndex + "");
        para.addBodyParameter("pageSize", pageSize + "");
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("state", state);
        para.addBodyParameter("modify_id", ID);
        if(!TextUtils.isEmpty(RATIONING_NO)){
            para.addBodyParameter("RATIONING_NO", RATIONING_NO);
        }



        HttpUtil.post(this, UrlConfig2.SC_ScmRatingOrderList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                // Unlike the edit list, this callback does not reset pageIndex; every caller of
                // getData(false) sets it to 1 first.
                if(!isBottom){
                    list.clear();
                }


                String results = JSON.parseObject(response).getString("data");
                JSONArray jArray = JSON.parseArray(results);

                // For example, a fresh load of 20 rows sets pageIndex to 2, so the next load-more
                // sends pageStart 2. An empty reply leaves it unchanged.
                if(jArray.size()>0) {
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
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.xz_list_item_ph_main, null, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final JSONObject object = list.getJSONObject(position);


        // Appending an empty string shows a missing PURCHASE_NO as "null".
        viewHolder.tv_danhao.setText(object.getString("PURCHASE_NO") + "");
        // CREATETIMELONG is parsed as a long. If it is missing or not a number, the exception is
        // swallowed and tv_time is emptied rather than keeping the recycled holder's text.
        try {
            viewHolder.tv_time.setText(DateUtils.ParseLongDate3(Long.parseLong(object.getString("CREATETIMELONG"))));
        }catch (Exception e){
            viewHolder.tv_time.setText("");
        }
        viewHolder.tv_name.setText(object.getString("COMPANY_NAME")+"");
        viewHolder.tv_pinzhong.setText(object.getString("DPPZ")+"");
        viewHolder.tv_ceshu.setText(object.getString("HJSL")+"");
        viewHolder.tv_mayang.setText(object.getString("HJMY")+"");
        viewHolder.tv_yipei.setText(object.getString("YPPZ")+"");
        viewHolder.tv_peihuoren.setText(object.getString("MODIFY_NAME")+"");
        // Copies tv_time after the try block, so it shows the same formatted date, or nothing if
        // parsing failed.
        viewHolder.tv_peihuo_time.setText(viewHolder.tv_time.getText()+"");



        // The three listeners are replaced on each bind, so they act on the row this holder shows
        // now.
        viewHolder.btn_peihuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The row's PURCHASE_NO is passed under the key RATIONING_NO, which the edit list
                // reads back and sends as PURCHASE_NO. MODIFY_TIME holds the formatted date text,
                // not the raw value.
                bundle.putString("RATIONING_NO", object.getString("PURCHASE_NO"));
                bundle.putString("MODIFY_TIME", viewHolder.tv_time.getText().toString());
                bundle.putString("COMPANY_NAME", object.getString("COMPANY_NAME"));
                bundle.putString("REMARK", object.getString("REMARK"));
                startActivity(TuiPeiHuoDetailListActivity.class, "配货", bundle);
            }
        });

        // Sends the same extras as the button above but opens the edit list, where lines can be
        // deleted.
        viewHolder.btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("RATIONING_NO", object.getString("PURCHASE_NO"));
                bundle.putString("MODIFY_TIME", viewHolder.tv_time.getText().toString());
                bundle.putString("COMPANY_NAME", object.getString("COMPANY_NAME"));
                bundle.putString("REMARK", object.getString("REMARK"));
                startActivity(TuiPeiHuoEditlListActivity.class, "配货浏览修改", bundle);
            }
        });

        viewHolder.btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                finishOrder(object.getString("PURCHASE_NO"),
                            object.getString("MODIFY_NAME"),object.getString("MODIFY_ID"));
            }
        });



    }


    /**
     * Sends the row's PURCHASE_NO, with the current user as phman_id and phman_name.
     */
    private void finishOrder(final String PURCHASE_NO, final String MODIFY_NAME, final String MODIFY_ID) {
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        final String UserName = user.getString("UserName");
        final String ID = user.getString("ID");

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("PURCHASE_NO", PURCHASE_NO);
        para.addBodyParameter("phman_id", ID+"");
        para.addBodyParameter("phman_name", UserName);

        HttpUtil.post(this, UrlConfig2.SC_ScmRatingOrderCheckOrder, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // On success a message is shown and page one reloads with the number filter kept,
                // so the finished order's row is fetched again.
                showCustomToast("操作成功");
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String response) {
                // Only ends the table's refresh state. isLoading is left to the getData call made
                // on success.
                recyclerView.setComplete();
            }
        });
    }

    /**
     * Holds one order row's views, looked up once on inflate. The click overrides do nothing,
     * because the buttons carry the listeners set in onBindData.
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

            tv_danhao = itemView.findViewById(R.id.tv_danhao);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_pinzhong = itemView.findViewById(R.id.tv_pinzhong);
            tv_ceshu = itemView.findViewById(R.id.tv_ceshu);
            tv_mayang = itemView.findViewById(R.id.tv_mayang);
            tv_yipei = itemView.findViewById(R.id.tv_yipei);
            tv_sta = itemView.findViewById(R.id.tv_sta);
            tv_peihuoren = itemView.findViewById(R.id.tv_peihuoren);
            tv_peihuo_time = itemView.findViewById(R.id.tv_peihuo_time);

            btn_peihuo = itemView.findViewById(R.id.btn_peihuo);
            btn_change = itemView.findViewById(R.id.btn_change);
            btn_finish = itemView.findViewById(R.id.btn_finish);
        }


        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(final View view) {

            return false;
        }

    }
}
