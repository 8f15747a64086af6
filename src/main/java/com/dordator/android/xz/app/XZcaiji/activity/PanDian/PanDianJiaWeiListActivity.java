/*
 * Shows a paged list of entries for the STORE_CODE passed in the launching intent and lets the
 * user pick one. init sets up the pull-to-refresh table and its callbacks. onResume and onRefresh
 * restart from the first page, while onLoadMore asks for the next page unless a request is
 * running. getData posts the page, the page size, the user's orgID and STORE_CODE, then replaces
 * or extends list, which onBindData reads by position. Choosing a row sends its code and id as a
 * message through RefreshSender and closes the screen.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PanDian;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
public class PanDianJiaWeiListActivity extends BaseAppActivity implements UITableViewDelegate {
    //RecyclerView
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    /**
     * Set when a request starts and cleared in complete. Only onLoadMore checks it.
     */
    private boolean isLoading = false;
    private int pageSize=10;
    /**
     * 1-based page number sent as pageStart. It advances only when a page comes back non-empty and
     * is reset to 1 before every full reload.
     */
    private int pageIndex=1;
    /**
     * getData fills this list and onBindData reads it by position. The same object is handed to
     * the table as its data source.
     */
    private JSONArray list;
    private String isRef;
    private int authState;
    private String STORE_CODE;

    @Override
    protected void init() {
        //获取参数
        Bundle mBundle = this.getIntent().getExtras();
        if(mBundle!=null){
            // When the extras or this key are missing, STORE_CODE stays null and getData only
            // shows a toast.
            STORE_CODE = mBundle.getString("STORE_CODE");
        }
        list=new JSONArray();

        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        //添加分隔线
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                // Skips a new page request while one is in flight, so the same pageIndex is not
                // asked for twice.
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

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the screen comes to the front, including the first time
        // after init.
        pageIndex=1;
        getData(false);
    }
    private class MyViewHolder extends BaseViewHolder {



        private TextView tv_name;
        private TextView tv_jiawei;
        private Button btn_choose;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_name=(TextView) itemView.findViewById(R.id.tv_name);
            tv_jiawei=(TextView) itemView.findViewById(R.id.tv_jiawei);
            btn_choose=(Button) itemView.findViewById(R.id.btn_choose);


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
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_pd_jiawei, null,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        final JSONObject object=list.getJSONObject(i);
        // Appending "" turns a missing key into the text "null" instead of passing null to
        // setText.
        holder.tv_jiawei.setText(object.getString("STORE_CODE")+"");
        holder.tv_name.setText(object.getString("STORE_NAME")+"");
        holder.btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //发送传输数据
                final JSONObject sendObj = new JSONObject();
                // The message kind is MsgType.PanDianDetailListActivity2. storeCode and
                // LOCATION_ID carry the chosen row's STORE_CODE and STORE_ID.
                sendObj.put("type", MsgType.PanDianDetailListActivity2);
                sendObj.put("storeCode", object.getString("STORE_CODE"));
                sendObj.put("LOCATION_ID", object.getString("STORE_ID"));
                RefreshSender.getInstances().sendMessage(sendObj
                        .toJSONString());

                // No activity result is set, so the choice leaves this screen only through the
                // message sent above.
                PanDianJiaWeiListActivity.this.finish();
            }
        });

    }
    private void getData(final boolean isLoadMore) {
        // Read from the stored user on every call, so a change of user applies to the next
        // request.
        String Org_id=PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", pageIndex+"");
        para.addBodyParameter("pageSize", pageSize+"");
        para.addBodyParameter("Org_id", Org_id);
        // Without a store code no request is posted at all.
        if(TextUtils.isEmpty(STORE_CODE)){
            showCustomToast("STORE_CODE为空");
        }else{
            para.addBodyParameter("STORE_CODE",STORE_CODE);
            HttpUtil.post(this, UrlConfig2.BasicGoodInfoGetStoreList, para, new HttpUtil.Ok() {
                @Override
                public void success(String response) {
                    // A refresh or first load clears the rows before adding the new page, while
                    // load-more keeps them and appends.
                    if (!isLoadMore) {
                        list.clear();
                    }
                    // This endpoint's body is parsed as a bare JSON array, unlike the main list
                    // screen, which unwraps a data field.
                    JSONArray jArray = JSON.parseArray(response);
                    // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                    // same page. The toast appears on every empty page, including an empty first
                    // load.
                    if (jArray.size() > 0) {
                        pageIndex++;
                        list.addAll(jArray);
                        recyclerView.setDataSource(list);
                        recyclerView.setComplete();
                    } else {
                        recyclerView.setDataSource(list);
                        showCustomToast("无可用架位");
                    }
                }

                @Override
                public void complete(String response) {
                    // Clears the loading flag and stops the refresh indicator. The success branch
                    // may already have called setComplete.
                    isLoading=false;
                    recyclerView.setComplete();
                }
            });
        }

    }

}
