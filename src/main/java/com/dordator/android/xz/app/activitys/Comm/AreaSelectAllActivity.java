/*
 * Picks an area path from a server tree, one level per request to AREA_SELECT_ALL, and returns the
 * names and deepest id as the activity result tagged area_selectall. Row taps push onto areaNames
 * and go forward through getData(false); back pops pids and areaNames and reloads the parent with
 * getData(true). pids and prePid must move together: each forward step pushes the old prePid, each
 * back step pops into pid and copies it to prePid. The save button refuses fewer than three picks,
 * while an empty child list returns the path straight away.
 */
package com.dordator.android.xz.app.activitys.Comm;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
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
import com.dordator.android.xz.app.models.AreaModel;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

import java.util.Stack;

@ContentView(R.layout.activity_area_select_all)
public class AreaSelectAllActivity extends BaseAppActivity implements UITableViewDelegate {

    @ViewInject(R.id.allRecyclerView)
    private RecyclerView allRecyclerView;

    private int page;

    /**
     * Current level's rows; onBindData indexes into it, and each successful response swaps in a
     * new array.
     */
    private JSONArray list;

    private String pid;
    private String prePid;
    private String area = "";
    private String areaId;
    private String code = "";
    /**
     * Parent ids to return to, deepest last; the bottom entry is the null prePid pushed by the
     * first request, and popping it makes back close the activity.
     */
    private Stack<String> pids;
    private Stack<AreaModel> areaNames;

    /**
     * Picked depth, the depth of areaNames; save is refused below three.
     */
    private int number = 0;

    /**
     * number is rebuilt from the stack depth here, so it starts each resume equal to the count of
     * picks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        number = areaNames.size();
    }

    @Override
    protected void init() {
        list = new JSONArray();
        allRecyclerView.setDataSource(list);
        allRecyclerView.setDelegate(this);
        areaNames = new Stack<AreaModel>();
        pids = new Stack<String>();
        pid = "ROOT";
        prePid = null;
        initEvent();
        getData(false);
    }

    /**
     * Appends each picked name in stack order with a comma before all but the first, e.g. [X, Y,
     * Z] gives "X,Y,Z"; areaId keeps only the last, deepest pick's id.
     */
    private void getAreaNameByStack() {
        for (int i = 0; i < areaNames.size(); i++) {
            if (i == 0)
                area += areaNames.get(i).getName();
            else
                area += "," + areaNames.get(i).getName();
            areaId = areaNames.get(i).getId();
        }
    }

    private void initEvent() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_save);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Toolbar back. Trace with picks X, Y: pids is [null, ROOT, x]; popping gives x, Y
            // leaves areaNames, the list reloads the children of X and number drops to 1. At the
            // top level pids is [null], so pid becomes null and the activity finishes.
            case android.R.id.home:
                if (!pids.isEmpty()) {
                    pid = pids.pop();
                }
                prePid = pid;
                if (!areaNames.isEmpty()) {
                    areaNames.pop();
                }
                if (pid != null) {
                    getData(true);
                    number--;
                } else {
                    finish();
                }
                break;
            case R.id.tb_add:

                if (number < 3) {
                    showCustomToast("请至少选择三级地址");
                    break;
                }
                // Returned extras: comma-joined names, deepest id, the code field and type
                // area_selectall.
                Bundle bundle = new Bundle();
                getAreaNameByStack();
                bundle.putString("area", area);
                bundle.putString("area_id", areaId);
                bundle.putString("code",code);
                bundle.putString("type", "area_selectall");
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return true;
    }

    /**
     * Only a forward step records history: it pushes prePid and moves pid into prePid before
     * posting parentId=pid.
     */
    private void getData(final boolean isBack) {
        EGRequestParams par = new EGRequestParams();
        if (!isBack) {
            pids.push(prePid);
            prePid = pid;

        }

        par.addBodyParameter("parentId", pid);
        HttpUtil.post(this, UrlConfig.AREA_SELECT_ALL, par, new HttpUtil.Ok() {
            private boolean loaded;

            @Override
            public void success(String success) {
                loaded = true;
                list = JSON.parseArray(success);
                // An empty level ends the walk: the picks so far are returned even if there are
                // fewer than three.
                if (list.size() <= 0) {
                    Bundle bundle = new Bundle();
                    getAreaNameByStack();
                    bundle.putString("area", area);
                    bundle.putString("area_id", areaId);
                    bundle.putString("type", "area_selectall");
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    allRecyclerView.setDataSource(list);
                }

            }

            @Override
            public void complete(String complete) {
                // A step down whose request failed takes its pick off again; the shown level stays.
                if (!isBack && !loaded && !areaNames.isEmpty()) {
                    // The popped id is the parent this step pushed, which is the level still on
                    // screen.
                    prePid = pid = pids.pop();
                    areaNames.pop();
                    number--;
                }
            }
        });
    }

    /**
     * Hardware back repeats the toolbar back steps, so both routes keep pids and areaNames in
     * step.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!pids.isEmpty()) {
                pid = pids.pop();
            }
            prePid = pid;
            if (!areaNames.isEmpty()) {
                areaNames.pop();
            }
            if (pid != null) {
                getData(true);
                number--;
            } else {
                finish();
            }
        }
        return false;
    }


    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Tapping a row counts a pick, stores its code and name on areaNames and requests its children
     * with the row id as parentId.
     */
    @Override
    public void onBindData(BaseViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder) holder;
        final JSONObject object = (JSONObject) list.get(position);
        viewHolder.txtTilte.setText(object.getString("name"));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                number++;
                pid = object.getString("id");
                areaNames.push(new AreaModel(object.getString("code"),
                        object.getString("name")));
                getData(false);
            }
        });
    }


    /**
     * The view holder only finds the title view; row taps are handled by the listener set in
     * onBindData.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView txtTilte;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtTilte = (TextView) itemView.findViewById(R.id.txtTilte);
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
