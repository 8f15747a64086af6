/*
 * Loads a company list from TRAFFIC_BAOXIAN_COMPANY and returns the tapped row to the calling
 * activity. init installs an empty list, getData posts the request, and success swaps in the
 * parsed array that onBindData then binds by position; a tap sets the result and finishes.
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
public class BaoxianCompanyActivity extends BaseAppActivity implements UITableViewDelegate{
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Rows bound by position; starts empty so the view has nothing to draw until the response
     * arrives.
     */
    private JSONArray list;

    @Override
    protected void init() {

        list = new JSONArray();
        recyclerView.setDelegate(this);
        recyclerView.setDataSource(list);
        getData();
    }



    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_area,null,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder)holder;
        final JSONObject object = (JSONObject)list.get(position);
        viewHolder.txtTilte.setText(object.getString("name"));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result carries type company plus the row's name and id, read from the same JSON
                // object the title came from; the activity ends on the first tap.
                Bundle bundle = new Bundle();
                bundle.putString("type", "company");
                bundle.putString("name", object.getString("name"));
                bundle.putString("id", object.getString("id"));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                BaoxianCompanyActivity.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    private void getData() {
        EGRequestParams para = new EGRequestParams();
        // The only body parameter is a fixed code value.
        para.addBodyParameter("code", "TH009");
        HttpUtil.post(this, UrlConfig.TRAFFIC_BAOXIAN_COMPANY, para, new HttpUtil.Ok() {
            @Override
            public void success(String success) {

                // The parsed array replaces list before it is handed to the view, keeping
                // onBindData's lookups and the view's data on the same array.
                list = JSON.parseArray(success);
                recyclerView.setDataSource(list);

            }

            // Nothing runs after the request ends, so if success never runs the empty list stays
            // on screen.
            @Override
            public void complete(String complete) {

            }
        });
    }



    /**
     * Holds the title view only; its own click callbacks are empty since taps are bound per row in
     * onBindData.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView txtTilte;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtTilte = (TextView)itemView.findViewById(R.id.txtTilte);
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
