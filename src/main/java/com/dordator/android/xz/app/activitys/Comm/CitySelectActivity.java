/*
 * Fetches a city list from the city endpoint and lets the user pick one, returning only its name.
 * init shows an empty list and sends the request. The success callback replaces list and passes it
 * to the view, and onBindData reads rows from that field. Unlike the vehicle pickers, the result
 * carries no id and no type tag, so the caller gets just the name string.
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
 * 城市选择
 */
@ContentView(R.layout.activity_area_select)
public class CitySelectActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.recyclerView)
    private RecyclerView listView;

    /**
     * Rows read by onBindData. The field is replaced as a whole when the reply arrives.
     */
    private JSONArray list;

    @Override
    protected void init() {

        list = new JSONArray();

        listView.setDataSource(list);
        listView.setDelegate(this);
        getData();
    }

    private void getData() {
        EGRequestParams para = new EGRequestParams();
        HttpUtil.post(this, UrlConfig.GET_CITY, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                // list is reassigned before setDataSource because onBindData indexes this field.
                // Otherwise positions would point into the earlier empty array.
                list=JSON.parseArray(result);
                    listView.setDataSource(list);
            }

            @Override
            public void complete(String result) {

            }
        });
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {

        MyViewHolder myViewHolder = (MyViewHolder) baseViewHolder;

        // Each element is cast to JSONObject, and only its name key is used.
        final JSONObject item = (JSONObject) list.get(i);

        myViewHolder.txtTilte.setText(item.getString("name"));
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                // The name is read again at click time from the same object captured when the row
                // was bound.
                bundle.putString("name", item.getString("name"));
                Intent intent = new Intent();
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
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
            // Returns false, so long presses pass through unconsumed.
            return false;
        }
    }

}
