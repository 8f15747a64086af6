/*
 * Fetches vehicle types from the car-type endpoint and lists each one with an icon and a name,
 * returning the tapped type to the caller. init shows an empty list and starts the request. The
 * success callback replaces list and hands it to the view, and onBindData reads rows from that
 * field. A tap returns the row's name and id under the tag "car_type" and closes the screen.
 */
package com.dordator.android.xz.app.activitys.Comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dordator.android.xz.base.utils.ImageUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

/**
 * 车辆类型选择
 */
@ContentView(R.layout.activity_area_select)
public class CarTypeSelectActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    /**
     * Backing rows for onBindData. The field is reassigned as a whole when the server reply
     * arrives rather than filled in place.
     */
    private JSONArray list;

    @Override
    protected void init() {

        list = new JSONArray();

        recyclerView.setDataSource(list);
        recyclerView.setDelegate(this);
        getData();
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_car_type, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {

        MyViewHolder myViewHolder = (MyViewHolder) baseViewHolder;

        final JSONObject item = (JSONObject) list.get(i);
        final String name = item.getString("name");
        // The icon address is plain string concatenation, so any separator must already be in one
        // of the two parts. For example, a base ending in a slash and iconPath bus.png give the
        // base followed directly by bus.png.
        ImageUtil.ShowIamge(myViewHolder.iv, UrlConfig.BASE_IMAGE_URL + item.getString("iconPath"));
        myViewHolder.txtTilte.setText(name);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                // getString turns a numeric id into text, so an id of 5 reaches the caller as the
                // string "5".
                bundle.putString("id",item.getString("id"));
                // Tag that tells the receiver this result is a vehicle type. CarTypeActivity uses
                // "carType" instead.
                bundle.putString("type", "car_type");
                Intent intent = new Intent();
                intent.putExtras(bundle);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        EGRequestParams para = new EGRequestParams();
        HttpUtil.post(this, UrlConfig.CAR_TYPE, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                // Reassigning list before setDataSource keeps onBindData, which reads this field,
                // in step with what the view shows.
                list=JSON.parseArray(result);
                    recyclerView.setDataSource(list);
            }

            @Override
            public void complete(String result) {

            }
        });
    }

    private class MyViewHolder extends BaseViewHolder {
        private TextView txtTilte;
        private ImageView iv;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtTilte = (TextView) itemView.findViewById(R.id.txtTilte);
            iv = (ImageView) itemView.findViewById(R.id.iv);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            // Returns false, so long presses are not consumed here.
            return false;
        }
    }

}
