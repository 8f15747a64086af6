/*
 * Drills through an area tree from AREA_SELECT level by level and returns the picked path, tagged
 * area_select, along with the addresstype passed in. Forward taps push onto areaNames and call
 * getData(false), and back pops pids and areaNames and reloads via getData(true), closing once the
 * start null comes off pids. page counts the picks and every change to it calls
 * invalidateOptionsMenu, so onCreateOptionsMenu runs again and shows the save button only from
 * depth two when flag is 1, otherwise from depth three. An empty child list returns the path at
 * once.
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

/**
 * 地区选择：选到第三级（flag 为 1 时第二级）后才显示保存按钮
 */
@ContentView(R.layout.activity_area_select)
public class AreaSelectLeast3Activity extends BaseAppActivity implements UITableViewDelegate {


    @ViewInject(R.id.recyclerView)
    private RecyclerView listView;

    /**
     * Read from the extras; 1 lowers the depth needed for the save button from three to two, and
     * any other value, including the 0 left when the key is absent, keeps three.
     */
    private int flag;
    /**
     * Number of picks so far, raised on each row tap and lowered on back or a failed step down; it
     * drives the save button.
     */
    private int page=0;

    private JSONArray list;

    private String pid;
    private String prePid;
    private String area = "";
    /**
     * Starts as the extra under key "area" and is overwritten with the deepest pick's id once
     * getAreaNameByStack runs with picks.
     */
    private String areaId;
    /**
     * Passed back unchanged in the result under the key addretype.
     */
    private  String addresstype;
    private Stack<String> pids;
    private Stack<AreaModel> areaNames;

   @Override
    protected void init() {

       // Without extras, flag stays 0 and areaId and addresstype stay null.
       Bundle bundle = getIntent().getExtras();
       if (bundle != null) {
           areaId=bundle.getString("area");
           addresstype = bundle.getString("addresstype");
           flag = bundle.getInt("flag");
       }


        list = new JSONArray();
        listView.setDataSource(list);
        listView.setDelegate(this);
        areaNames = new Stack<AreaModel>();
        pids = new Stack<String>();
        pid = "ROOT";
        prePid = null;
        initEvent();
        getData(false);
    }

    /**
     * Builds area top level first, e.g. picks A, B give "A,B", and sets areaId to the deepest
     * pick's id; with no picks areaId keeps its starting value.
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
        // Trace: with flag 1, after two taps page is 2 and the save menu is created; with flag 0
        // the third tap is needed.
        if (flag == 1) {
            if (page >= 2) {
                mToolbarManager.createMenu(R.menu.menu_save);
            }
        } else {
            if (page >= 3) {
                mToolbarManager.createMenu(R.menu.menu_save);
            }
        }

        return true;
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // pids tops out with the parent of the level shown, e.g. [null, ROOT, a] after
                // picking A then B; popping a reloads A's children, page goes from 2 to 1 and the
                // menu is rebuilt, which can hide save again.
                if (!pids.isEmpty()) {
                    pid = pids.pop();
                }
                prePid = pid;
                if (!areaNames.isEmpty()) {
                    areaNames.pop();
                }
                if (pid != null) {
                    getData(true);
                    page--;
                    invalidateOptionsMenu();
                } else {
                    finish();
                }
                break;
            case R.id.tb_add:
                Bundle bundle = new Bundle();
                getAreaNameByStack();
                bundle.putString("area", area);
                bundle.putString("area_id", areaId);
                bundle.putString("type", "area_select");
                bundle.putString("addretype", addresstype);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        return true;
    }

    /**
     * A forward step pushes prePid and moves pid into prePid before posting; a back step relies on
     * the caller's pop.
     */
    private void getData(final boolean isBack) {
        EGRequestParams par = new EGRequestParams();
        if (!isBack) {
            pids.push(prePid);
            prePid = pid;

        }

        par.addBodyParameter("parentId", pid);
        HttpUtil.post(this, UrlConfig.AREA_SELECT, par, new HttpUtil.Ok() {
            private boolean loaded;

            @Override
            public void success(String success) {
                loaded = true;
                list = JSON.parseArray(success);
                // A leaf level returns the path at once, even below the depth that the save button
                // needs.
                if (list.size() <= 0) {
                    Bundle bundle = new Bundle();
                    getAreaNameByStack();
                    bundle.putString("area", area);
                    bundle.putString("area_id", areaId);
                    bundle.putString("type", "area_select");
                    bundle.putString("addretype", addresstype);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    listView.setDataSource(list);
                }

            }

            @Override
            public void complete(String complete) {
                // A step down whose request failed takes its pick off again; the shown level stays.
                if (!isBack && !loaded && !areaNames.isEmpty()) {
                    // Undoing a failed step also lowers page and rebuilds the menu, so save
                    // follows the depth actually shown.
                    prePid = pid = pids.pop();
                    areaNames.pop();
                    page--;
                    invalidateOptionsMenu();
                }
            }
        });
    }


    /**
     * Hardware back mirrors the toolbar back, including the page update and menu rebuild.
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
                page--;
                invalidateOptionsMenu();

            } else {
                finish();
            }
        }
        return false;
    }


    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_area,null,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindData(BaseViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder)holder;
        final JSONObject object = (JSONObject)list.get(position);
        viewHolder.txtTilte.setText(object.getString("name"));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap stores the row's code and name, requests its children by row id, then
                // raises page and rebuilds the menu.
                pid = object.getString("id");
                areaNames.push(new AreaModel(object.getString("code"),
                        object.getString("name")));
                getData(false);
                page++;
                invalidateOptionsMenu();
            }
        });
    }


    /**
     * Finds the title view; row taps are set in onBindData.
     */
    private class MyViewHolder extends BaseViewHolder  {
         TextView txtTilte;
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
