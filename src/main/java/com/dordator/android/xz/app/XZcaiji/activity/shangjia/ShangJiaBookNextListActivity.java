/*
 * Shows the storage locations that hold one item, identified by the GOODS_ID passed from
 * ShangJiaBookListActivity, and lets the user choose the source location. getData fills a single
 * JSONArray from the server, using the same pageIndex and isLoading state as the pull callbacks
 * and onResume. Choosing a row broadcasts the location, record id and quantity to the screen
 * listening for ShangJiaMainActivity messages. It then broadcasts a close message for
 * ShangJiaBookListActivity and finishes, so both list screens close. Unlike the previous screen,
 * it does not observe the sender.
 */
package com.dordator.android.xz.app.XZcaiji.activity.shangjia;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.comm_refresh_list)
public class ShangJiaBookNextListActivity extends BaseAppActivity implements UITableViewDelegate {

    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    /**
     * Rows shown by the table; cleared by a non-load-more response and appended to on each
     * non-empty page.
     */
    private JSONArray list;
    private String isRef;
    private int pageSize = 10;
    /**
     * Next page to request, counting from 1; reset before each full reload and advanced only when
     * a page comes back non-empty.
     */
    private int pageIndex = 1;
    /**
     * Set when a request starts and cleared in the complete callback; only onLoadMore checks it.
     */
    private boolean isLoading = false;
    private int authState;

    /**
     * Item filter read from the intent and sent as is; null when the intent has no extras.
     */
    String GOODS_ID;
    String SOURCE_LOCATION_ID;

    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            GOODS_ID = bundle.getString("GOODS_ID");
        }
        list = new JSONArray();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        // isLoading and hasLoadedAllItems here always return false, so the table never learns that
        // a load is running or that paging has ended.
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
        // This second call overrides the earlier true and leaves load-more disabled, so onLoadMore
        // is wired up but the table is configured not to page.
        recyclerView.isLoadMoreEnabled(false);
        Log.e("NextBookListActivity", "-------------------->");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads from page 1, rebuilding the list from the server.
        pageIndex = 1;
        getData(false);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_sj_book_next, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) baseViewHolder;
        final JSONObject object = list.getJSONObject(position);

        // tv_shuhao shows the store name on this screen; "" + turns any missing field into the
        // text "null".
        holder.tv_shuhao.setText("" + object.getString("STORE_NAME"));
        holder.tv_name.setText("" + object.getString("BOOK_NAME"));
        holder.tv_dingjia.setText(object.getString("PRICE") + "元");
        holder.tv_chubanshe.setText("" + object.getString("PUBLISHING_HOUSE"));
        holder.tv_shuliang.setText("" + object.getString("INVENTORY_QTY"));
        // tv_kuwei shows the location code, the same value sent as STORE_CODE on selection.
        holder.tv_kuwei.setText("" + object.getString("LOCATION_CODE"));

        holder.btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送一条消息把仓库编号传递过去显示同时把记录ID也传过去
                JSONObject sendObj = new JSONObject();
                // LOCATION_CODE is sent under STORE_CODE and LOCATION_ID under SOURCE_LOCATION_ID,
                // so the receiving screen gets the source location under those key names.
                sendObj.put("type", MsgType.ShangJiaMainActivity);
                sendObj.put("STORE_CODE", object.getString("LOCATION_CODE"));
                sendObj.put("SOURCE_LOCATION_ID", object.getString("LOCATION_ID"));
                sendObj.put("GOODS_ID", object.getString("GOODS_ID"));
                sendObj.put("RECORD_ID", object.getString("RECORD_ID"));
                String num = object.getString("INVENTORY_QTY");
                // SOURCE_NUM defaults to 0. A null or empty INVENTORY_QTY skips parsing, and a
                // value that Integer.valueOf rejects, such as "3.5", is caught and also gives 0;
                // "12" gives 12.
                int _num = 0;
                if (!TextUtils.isEmpty(num)) {
                    try {
                        _num = Integer.valueOf(num);
                    } catch (Exception e) {

                    }
                }
                sendObj.put("SOURCE_NUM", _num);


                RefreshSender.getInstances().sendMessage(sendObj.toJSONString());

                //选择后关闭上一页
                JSONObject sendObj2 = new JSONObject();
                sendObj2.put("type", MsgType.ShangJiaBookListActivity);
                // ShangJiaBookListActivity.update finishes itself on this type, so that screen
                // closes along with this one.
                RefreshSender.getInstances().sendMessage(sendObj2.toJSONString());
                finish();

            }
        });
    }

    /**
     * Builds the paged request from pageIndex, pageSize, the stored user's orgID and GOODS_ID.
     * Example: the first load posts pageStart=1 and pageSize=10, and a non-empty answer moves
     * pageIndex to 2.
     */
    private void getData(final boolean isLoadMore) {
        String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");

        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "" + pageIndex);
        para.addBodyParameter("pageSize", "" + pageSize);
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("GOODS_ID", GOODS_ID);


        HttpUtil.post(this, UrlConfig2.BasicGoodInfoGetStore, para, new HttpUtil.Ok() {
            @Override
            public void success(String s) {
                if (!isLoadMore) {
                    list.clear();
                }
                // The response body is expected to be a JSON array of location rows.
                JSONArray jArray = JSON.parseArray(s);
                // An empty page leaves pageIndex as it is; after a refresh it leaves the list
                // empty.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String s) {
                // Clears the flag that onLoadMore checks and marks the table complete again.
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }

    /**
     * Holds the row's six text fields and choose button; selection is handled by the btn_choose
     * listener from onBindData, so the holder's own click handlers do nothing.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_shuhao, tv_name, tv_dingjia, tv_chubanshe, tv_shuliang, tv_kuwei;
        private Button btn_choose;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_shuhao = (TextView) itemView.findViewById(R.id.tv_shuhao);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_dingjia = (TextView) itemView.findViewById(R.id.tv_dingjia);
            tv_chubanshe = (TextView) itemView.findViewById(R.id.tv_chubanshe);
            tv_shuliang = (TextView) itemView.findViewById(R.id.tv_shuliang);
            tv_kuwei = (TextView) itemView.findViewById(R.id.tv_kuwei);
            btn_choose = (Button) itemView.findViewById(R.id.btn_choose);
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
