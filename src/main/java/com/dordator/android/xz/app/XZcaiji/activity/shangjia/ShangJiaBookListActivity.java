/*
 * Lists the goods that match an ISBN passed in the launching intent, fetched from the server page
 * by page, and lets the user pick one row. The paging state (pageIndex and isLoading) is shared by
 * getData, the pull callbacks and onResume. Each successful response either replaces or extends
 * the single JSONArray behind the table. Picking a row broadcasts it through the RefreshSender
 * singleton and, outside stocktaking, opens ShangJiaBookNextListActivity. The activity also
 * observes that sender and closes itself when the next screen broadcasts its close message.
 */
package com.dordator.android.xz.app.XZcaiji.activity.shangjia;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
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

import java.util.Observable;
import java.util.Observer;

@ContentView(R.layout.comm_refresh_list)
public class ShangJiaBookListActivity extends BaseAppActivity implements Observer, UITableViewDelegate {

    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    /**
     * Rows shown by the table; created in init, cleared by a non-load-more response and appended
     * to on each non-empty page.
     */
    private JSONArray list;
    private String isRef;
    private int pageSize = 10;
    /**
     * Next page to request, counting from 1; reset to 1 before each full reload and advanced only
     * when a page comes back non-empty.
     */
    private int pageIndex = 1;
    /**
     * Set when a request starts and cleared in the HTTP complete callback; only onLoadMore checks
     * it, so a refresh can start while another request is still running.
     */
    private boolean isLoading = false;
    private int authState;


   /**
    * ISBN filter sent with every request; stays null when the intent carries no extras.
    */
   String ISBN13;
    //是否来自盘点
    private boolean isFromPanDian=false;

    @Override
    protected void init() {
        // Registers for broadcast messages so that update can close this screen once the follow-up
        // screen reports a choice.
        RefreshSender.getInstances().addObserver(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            ISBN13 = bundle.getString("ISBN13");
            isFromPanDian=bundle.getBoolean("isFromPanDian",false);
        }
        list = new JSONArray();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        // This callback's isLoading and hasLoadedAllItems always return false, so the table is
        // never told that a load is running or that paging has ended; the isLoading field is the
        // only guard.
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts from the first page; the list itself is cleared only when the
                // response arrives, not here.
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
        Log.e("BookListActivity", "-------------------->");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, so the list is rebuilt each time the activity returns
        // to the foreground, including after coming back from ShangJiaBookNextListActivity.
        pageIndex = 1;
        getData(false);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_sj_book, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) baseViewHolder;
        final JSONObject object = list.getJSONObject(position);

        // Concatenating with "" shows a missing field as the text "null" instead of throwing.
        holder.tv_shuhao.setText("" + object.getString("ISBN13"));
        holder.tv_name.setText(""+object.getString("BOOK_NAME"));
        holder.tv_dingjia.setText(object.getString("PRICE")+"元");
        holder.tv_chubanshe.setText(""+object.getString("PUBLISHING_HOUSE"));
        holder.tv_kuncun.setText(""+object.getString("TOTAL_QTY"));

        holder.btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //盘点中选择书籍发送
                if(isFromPanDian) {
                    // Stocktaking path: the whole row travels as the JSON string objStr with
                    // GOODS_ID copied beside it, and this screen closes at once.
                    JSONObject sendObj = new JSONObject();
                    sendObj.put("type", MsgType.PanDianDetailListActivity1);
                    sendObj.put("GOODS_ID", object.getString("GOODS_ID"));
                    sendObj.put("objStr",object.toJSONString());
                    RefreshSender.getInstances().sendMessage(sendObj.toJSONString());
                    finish();
                }
                else{

                    // The list's own row object is tagged with the type and sent whole, so that
                    // list entry keeps the type key afterwards.
                    object.put("type",MsgType.ShangJiaMainActivity2);
                    RefreshSender.getInstances().sendMessage(object.toJSONString());
                    Bundle bundle = new Bundle();
                    bundle.putString("GOODS_ID", object.getString("GOODS_ID"));
                    // The follow-up screen loads the storage locations for this GOODS_ID; this
                    // activity stays open until that screen's close message reaches update.
                    startActivity(ShangJiaBookNextListActivity.class, "源架位选择", bundle);
                }
            }
        });
    }

    /**
     * Builds the paged request from pageIndex, pageSize and the stored user's orgID. Example:
     * after a refresh returns 10 rows, pageIndex is 2, so the next load-more posts pageStart=2 and
     * pageSize=10 and appends to the same list.
     */
    private void getData(final boolean isLoadMore) {
        String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");

        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "" + pageIndex);
        para.addBodyParameter("pageSize", "" + pageSize);
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("ISBN13", ISBN13);


        HttpUtil.post(this, UrlConfig2.BasicGoodInfoGetISBN, para, new HttpUtil.Ok() {
            @Override
            public void success(String s) {
                if (!isLoadMore) {
                    list.clear();
                }
                JSONArray jArray = JSON.parseArray(s);
                // An empty page leaves pageIndex unchanged, so a later load-more asks for the same
                // page again; after a refresh, it leaves the list empty.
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

    @Override
    public void update(Observable o, Object arg) {
        // Every message on the sender is cast to String and parsed as a JSON object; only the
        // ShangJiaBookListActivity type closes this screen, and other types are ignored.
        JSONObject receObj = JSON.parseObject((String) arg);
        String type = receObj.getString("type");
        if (MsgType.ShangJiaBookListActivity.equals(type)) {
            finish();
        }
    }

    /**
     * Holds the row's text fields and choose button; selection goes through the btn_choose
     * listener set in onBindData, so the holder's own click handlers do nothing.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_shuhao,tv_name,tv_dingjia,tv_chubanshe,tv_kuncun;
        private Button btn_choose;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_shuhao = (TextView) itemView.findViewById(R.id.tv_shuhao);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_dingjia = (TextView) itemView.findViewById(R.id.tv_dingjia);
            tv_chubanshe = (TextView) itemView.findViewById(R.id.tv_chubanshe);
            tv_kuncun = (TextView) itemView.findViewById(R.id.tv_kuncun);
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
