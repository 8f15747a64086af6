/*
 * Shows a selectable list of dictionary entries fetched from the server under the company_leave
 * code, and reports the chosen entry back through RefreshSender. init binds an empty array,
 * registers this activity as the list delegate and starts the request. The success callback swaps
 * in the parsed array. onBindData shows each entry's NAME, and a tap sends a JSON message carrying
 * MsgType.CompanyLevelSelectActivity, the entry's CODE and NAME, then closes the screen.
 */
package com.dordator.android.xz.app.XZcaiji.activity.dictionary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.activity_area_select)
public class CompanyLevelSelectActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.recyclerView)
    private RecyclerView listView;
    /**
     * Holds the CODE of the tapped entry; it is set only in the click handler, just before the
     * activity finishes.
     */
    private String pid;
    private JSONArray list;


    @Override
    protected void init() {
        // An empty array is bound first so the list has a valid source before the response
        // arrives.
        list = new JSONArray();
        listView.setDataSource(list);
        listView.setDelegate(this);
        getData();
    }

    /**
     * 获取企业级别列表
     */
    private void getData() {
        EGRequestParams par = new EGRequestParams();
        par.addBodyParameter("Pcode", "company_leave");
        HttpUtil.post(this, UrlConfig2.dictionary_getList, par, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // The response must be a JSON array of objects with NAME and CODE. Because the
                // field is replaced rather than filled, the new array must be handed to the view
                // again so its count matches what onBindData indexes.
                list = JSON.parseArray(response);
                listView.setDataSource(list);
            }

            @Override
            public void complete(String response) {

            }
        });
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the inflater does not apply the row root's layout params.
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        // The cast assumes every array element was parsed as a JSON object.
        JSONObject object = (JSONObject) list.get(position);
        holder.txtTilte.setText(object.getString("NAME"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pid = object.getString("CODE");
                String name = object.getString("NAME");
                JSONObject obj = new JSONObject();
                // Receivers tell this selection apart from others by the type field; id carries
                // the CODE and name the display text.
                obj.put("type", MsgType.CompanyLevelSelectActivity);
                obj.put("id", pid);
                obj.put("name",name);
                RefreshSender.getInstances().sendMessage(obj.toJSONString());
                finish();
            }
        });
    }

    private class MyViewHolder extends BaseViewHolder {
        private TextView txtTilte;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtTilte = (TextView) itemView.findViewById(R.id.txtTilte);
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
