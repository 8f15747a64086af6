/*
 * Shows a paged, pull-to-refresh list of messages for the stored user and lets the user answer a
 * message with agree or disagree buttons. A refresh or load-more calls getData, which posts the
 * user ID and page to the message-list endpoint, then clears or extends the shared list and hands
 * it back to the table view. Pressing a button calls opr with a server path taken from that row. A
 * successful answer broadcasts a refresh notice and reloads from page 1. The isLoading flag and
 * pageIndex are shared by these request callbacks.
 */
package com.dordator.android.xz.app.XZcaiji.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.base.BaseFragment;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.fragment_2)
public class Fragment2 extends BaseFragment implements UITableViewDelegate {

    @ViewInject(R.id.listview)
    private UITableView listView;
    /**
     * Backing array shared with the table view as its data source. A refresh clears it and each
     * fetched page is appended, so a bind position indexes straight into it.
     */
    private JSONArray list;
    private int pageSize = 10;
    /**
     * One-based page sent as pageStart. It advances only when a request returns rows: with
     * pageSize 10, the first load asks for page 1, and once any rows arrive the next load-more
     * asks for page 2.
     */
    private int pageIndex = 1;
    /**
     * Set while a list request is outstanding and cleared in complete. Only the load-more path
     * checks it, so a refresh can start while another request is running.
     */
    private boolean isLoading=false;
    @Override
    protected void init(View view) {
        list=new JSONArray();
        // The same array instance is given to the view here and again after each fetch, so
        // in-place changes to list are what the view shows.
        listView.setDataSource(list);
        listView.isLoadMoreEnabled(true);
        listView.setDelegate(this);
        listView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if(!isLoading){
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // Restarts from the first page and passes append as false, so the success handler
                // drops the old rows before adding page 1.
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
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts the table's load each time the fragment resumes, so coming back to this screen
        // reloads the messages.
        listView.initLoad();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int ViewType) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.xz_list_item_msg, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject)list.get(position);
        String CONTENT = object.getString("CONTENT");
        final String OKMETHOD =  object.getString("OKMETHOD");
        final String CANMETHOD =  object.getString("CANMETHOD");
        String NEEDRESPONSE = object.getString("NEEDRESPONSE");
        // The buttons show only when NEEDRESPONSE is exactly the string "1". A missing field or
        // any other value hides them.
        if(!"1".equals(NEEDRESPONSE)){
            viewHolder.ll_btn.setVisibility(View.GONE);
        }else{
            viewHolder.ll_btn.setVisibility(View.VISIBLE);
        }
        viewHolder.messageCompany.setText(CONTENT);
        // Listeners are set again on every bind because holders are recycled. Each listener
        // captures the method paths of the row now bound, so a reused holder never calls the
        // previous row's endpoint.
        viewHolder.btn_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {// 允许操作
                opr(OKMETHOD);
            }
        });
        viewHolder.btn_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//不允许操作
                opr(CANMETHOD);
            }
        });

    }
    /**
     * Posts with no body parameters to the base API URL joined with the row's method path, for
     * example OKMETHOD for agree. On success it broadcasts a JSON message typed MsgType.Fragment2,
     * shows a toast and reloads page 1, which replaces the list.
     */
    private void opr(String method) {//处理 允许和不允许的业务逻辑

        EGRequestParams para = new EGRequestParams();
        HttpUtil.post((BaseAppActivity) getActivity(), UrlConfig2.BASE_API_URL+method, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {//处理通知逻辑
                //告知主页面要刷新了
                JSONObject object = new JSONObject();
                object.put("type", MsgType.Fragment2);
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                showCustomToast("操作成功");
                pageIndex=1;
                getData(false);
            }

            @Override
            public void complete(String response) {
                isLoading=false;
                listView.setComplete();
            }
        });
    }
    /**
     * Fetches one page of messages addressed to the stored user's ID. If no user record is stored,
     * no request is sent. When append is false the rows are cleared on arrival of the response,
     * not before the request, so old rows stay visible while loading.
     */
    private void getData(final boolean append) {
        com.alibaba.fastjson.JSONObject object =  PreferencesUtil.getInstatnce(getActivity()).getUser(getActivity());
        if (object != null) {
            String modify_id = object.getString("ID");
            isLoading=true;
            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("toUser", modify_id);
            para.addBodyParameter("pageStart", "" + pageIndex);
            para.addBodyParameter("pageSize", "" + pageSize);
            HttpUtil.post((BaseAppActivity) getActivity(), UrlConfig2.Message_list, para, new HttpUtil.Ok() {
                @Override
                public void success(String response) {

                    if (!append) {
                        list.clear();
                    }
                    com.alibaba.fastjson.JSONObject obj = JSON.parseObject(response);
                    // A null parse result is replaced by an empty object, so the data lookup
                    // yields null and no rows are added. On a refresh this leaves the list empty.
                    if(obj==null){
                        obj=new com.alibaba.fastjson.JSONObject();
                    }

                    JSONArray jsonArray = JSON.parseArray(obj.getString("data"));

                    // An empty or missing page leaves pageIndex unchanged, so the next load-more
                    // asks for the same page again.
                    if(jsonArray!=null&&jsonArray.size()>0){
                        pageIndex++;
                        list.addAll(jsonArray);

                    }
                    listView.setDataSource(list);

                }

                @Override
                public void complete(String response) {
                    // The loading flag and the view's pull state are reset here in complete, apart
                    // from success.
                    isLoading=false;
                    listView.setComplete();
                }
            });
        }
    }

    /**
     * Holds the row's message text, the button container and the two buttons. Its own click
     * handlers do nothing, because the button clicks are wired per bind in onBindData.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView messageCompany;
        private Button btn_agree,btn_disagree;
        private RelativeLayout ll_btn;
        public MyViewHolder(View itemView) {
            super(itemView);

            messageCompany = (TextView) itemView.findViewById(R.id.messageCompany);
            ll_btn = (RelativeLayout) itemView.findViewById(R.id.ll_btn);
            btn_agree = (Button) itemView.findViewById(R.id.btn_agree);
            btn_disagree = (Button) itemView.findViewById(R.id.btn_disagree);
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
