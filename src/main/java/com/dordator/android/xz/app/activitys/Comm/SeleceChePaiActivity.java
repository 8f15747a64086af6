/*
 * Lets the user pick a licence-plate region from a server dictionary and returns the choice to the
 * starting activity. init sets this activity as delegate, installs an empty JSONArray as data
 * source, and calls getData. getData asks UrlConfig.DIC for the "caraddress" dictionary, and
 * success hands the parsed array to both the field and the view. onBindData labels rows by "name",
 * and a tap returns that name with the entry's "value" under RESULT_OK.
 */
package com.dordator.android.xz.app.activitys.Comm;

import android.content.Intent;
import android.os.Bundle;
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
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

@ContentView(R.layout.comm_list)
public class SeleceChePaiActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Rows for the list. It is replaced wholesale on success, and onBindData always reads the
     * current field.
     */
    private JSONArray list;

    @Override
    protected void init() {
        // Here the delegate is set before the data source, so the view already knows how to bind
        // rows when it receives the empty array.
        list = new JSONArray();
        recyclerView.setDelegate(this);
        recyclerView.setDataSource(list);
        getData();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses list_item_area, whatever viewType is.
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // The cast requires each dictionary entry to be a JSON object.
        final JSONObject object = (JSONObject) list.get(position);
        // The label is read directly from the object; the click handler reads "name" again from
        // the same captured object.
        myViewHolder.txtTilte.setText(object.getString("name"));
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The extras carry "type" set to "car", the entry's "name", and its "value" under
                // the key "id".
                bundle.putString("type", "car");
                bundle.putString("name", object.getString("name"));
                bundle.putString("id", object.getString("value"));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                // The result is set first so the caller receives the chosen entry when the screen
                // closes.
                finish();
            }
        });
    }

    /**
     * Title holder only; taps are handled by the listener from onBindData.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView txtTilte;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtTilte = itemView.findViewById(R.id.txtTilte);
        }

        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

    /**
     * 获取车牌字典数据
     */
    private void getData() {
        EGRequestParams para = new EGRequestParams();
        // "caraddress" selects which dictionary UrlConfig.DIC returns.
        para.addBodyParameter("code", "caraddress");
        HttpUtil.post(SeleceChePaiActivity.this, UrlConfig.DIC, para, new HttpUtil.Ok() {
            @Override
            public void success(String responseInfo) {
                list = JSON.parseArray(responseInfo);
                // Unlike the other selectors, the reply is handed to the view even when empty, so
                // the field and the view always share the same array.
                recyclerView.setDataSource(list);
            }

            @Override
            public void complete(String stringResult) {

            }
        });

    }


}
