/*
 * Shows police organizations for an area passed in by the caller and returns the one the user
 * taps. init reads the "area" extra into areaId, installs an empty JSONArray as the list source,
 * sets this activity as delegate and calls getData. getData posts areaId as "code" together with a
 * fixed "type" to UrlConfig.POLICE_SELECT, and success swaps the parsed array into the field and
 * the view. onBindData labels rows by "orgName", and a tap returns that name and the row's "id"
 * with RESULT_OK.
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

/**
 * 选择警务机构
 */
@ContentView(R.layout.activity_area_select)
public class PoliceSelectActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    private JSONArray list;
    /**
     * Area code from the starting intent. It stays null when no extras were passed, and is then
     * sent as-is in the request.
     */
    private String areaId;


    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Read once here, before getData, because the request needs it as the "code"
            // parameter.
            this.areaId = bundle.getString("area");
        }
        // Empty until the reply arrives, so the list renders zero rows at first.
        list = new JSONArray();
        recyclerView.setDataSource(list);
        recyclerView.setDelegate(this);
        // The fetch is started last, after the delegate and data source are in place.
        getData();
    }


    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // One row layout, list_item_area, is used for every viewType.
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        // Position indexes the current list field; each element is treated as a JSON object.
        final JSONObject object = (JSONObject) list.get(position);
        // Rows are labelled from "orgName"; the click handler reads "orgName" again from the
        // captured object for the "name" extra.
        final String name = object.getString("orgName");
        myViewHolder.txtTilte.setText(name);
        // The listener captures this row's object, and rebinding a recycled holder replaces it, so
        // a tap returns the row on screen.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("name", object.getString("orgName"));
                bundle.putString("id", object.getString("id"));
                bundle.putString("type", "police_select");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // The extras carry "name" (the orgName), "id" and a
                // "type" of "police_select", which tells the receiver which selector produced the
                // result.
                setResult(RESULT_OK, intent);
                // finish follows setResult so the caller receives the chosen organization.
                finish();
            }
        });
    }

    /**
     * Title holder only; the row listener from onBindData handles taps.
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

    private void getData() {
        EGRequestParams para = new EGRequestParams();
        // The area from the intent is the only filter, sent under the key "code".
        para.addBodyParameter("code", this.areaId);
        // A fixed literal sent with every request; this screen never varies it.
        para.addBodyParameter("type", "4");
        HttpUtil.post(PoliceSelectActivity.this, UrlConfig.POLICE_SELECT, para, new HttpUtil.Ok() {
            @Override
            public void success(String responseInfo) {
                list = JSON.parseArray(responseInfo);
                // An empty reply replaces the field but leaves the view on its earlier empty
                // array, so zero rows show either way.
                if (list.size() > 0) {
                    recyclerView.setDataSource(list);
                }
            }

            @Override
            public void complete(String stringResult) {

            }
        });

    }
}
