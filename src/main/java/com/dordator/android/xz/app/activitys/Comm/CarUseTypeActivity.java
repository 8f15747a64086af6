/*
 * Offers a fixed choice of three vehicle operation types (road passenger transport, non-commercial
 * and freight) and returns the tapped one to the caller. init builds the rows locally with ids 1
 * to 3. Unlike the other pickers, it makes no request, and the list is complete when first shown.
 * A tap returns the name, the integer id and the tag "use_type", then closes the screen.
 */
package com.dordator.android.xz.app.activitys.Comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;

/**
 * 车辆运营类型选择
 */
@ContentView(R.layout.activity_area_select)
public class CarUseTypeActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;

    private JSONArray list;

    @Override
    protected void init() {

        // Rows are added in display order, so a row's position in list sets its place on screen,
        // while id is what the caller receives.
        list = new JSONArray();


        JSONObject passenger = new JSONObject();
        passenger.put("name", "公路客运");
        passenger.put("id", 1);
        list.add(passenger);


        JSONObject nonCommercial = new JSONObject();
        nonCommercial.put("name", "非营运");
        nonCommercial.put("id", 2);
        list.add(nonCommercial);


        JSONObject freight = new JSONObject();
        freight.put("name", "货运");
        freight.put("id", 3);
        list.add(freight);

        // The data source is set only after all three rows are added, so the first layout already
        // shows the full list.
        recyclerView.setDataSource(list);
        recyclerView.setDelegate(this);
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {

        MyViewHolder myViewHolder = (MyViewHolder) baseViewHolder;

        final JSONObject item = (JSONObject) list.get(i);
        final String name = item.getString("name");
        myViewHolder.txtTilte.setText(name);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("type", "use_type");
                // The id goes back as an int through getIntValue, so the caller must read it with
                // getInt. For example, tapping freight yields 3.
                bundle.putInt("id",  item.getIntValue("id"));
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
            // Returns false, leaving long presses unconsumed.
            return false;
        }
    }

}
