/*
 * Shows a one-column list of entries requested from the dictionary endpoint with type plateType,
 * and returns the tapped entry to the calling activity. init sets up the list with an empty array
 * and starts the request. The success callback swaps in the parsed array, and onBindData reads
 * each row from that same field. A tap packs the row's name and value with the tag "carType" into
 * the result intent and closes the screen.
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
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

/**
 * 车辆类型选择
 */
@ContentView(R.layout.comm_list)
public class CarTypeActivity extends BaseAppActivity implements UITableViewDelegate {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * Rows shown by the list. onBindData indexes into this field, so it must hold the array last
     * given to setDataSource.
     */
    private JSONArray array;
    @Override
    protected void init() {
        array = new JSONArray();
        // A grid manager with a span count of 1 lays the rows out as a single column.
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this, 1));
        recyclerView.setDelegate(this);
        recyclerView.setDataSource(array);
        getData();
    }
    private void getData() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("type","plateType");
        HttpUtil.post(this, UrlConfig.Get_Dictionary, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                       // The field is replaced before setDataSource because onBindData reads
                       // array, not the list's own copy. Setting only the data source would leave
                       // positions indexing the old empty array.
                       array= JSON.parseArray(result);
                recyclerView.setDataSource(array);
            }

            @Override
            public void complete(String result) {

            }
        });
    }
    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder hoderView, int position) {
        ViewHolder holder = (ViewHolder) hoderView;
        // Each element is read as a JSON object with name and value keys. name is shown on the
        // row, and value is returned to the caller.
        final JSONObject object = (JSONObject) array.get(position);

        holder.txtTilte.setText(object.getString("name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Marks the result as coming from this picker. The other vehicle pickers here use
                // "car_type" and "use_type".
                bundle.putString("type", "carType");
                bundle.putString("name", object.getString("name"));
                bundle.putString("value", object.getString("value"));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                // RESULT_OK followed by finish hands the bundle back through onActivityResult of
                // the activity that started this one.
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    private class ViewHolder extends BaseViewHolder {
        private TextView txtTilte;
        public ViewHolder(View itemView) {
            super(itemView);
            txtTilte = (TextView) itemView.findViewById(R.id.txtTilte);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false, so the long press is reported as not consumed.
            return false;
        }
    }

}
