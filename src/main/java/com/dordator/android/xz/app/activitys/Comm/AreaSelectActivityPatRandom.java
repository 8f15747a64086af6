/*
 * Lets the user walk down a tree of areas fetched one level at a time from AREA_SELECT and hands
 * the picked path back to the calling activity. A row tap pushes the pick onto areaNames and calls
 * getData(false), which saves the old parent on pids before posting the new parentId. Back, from
 * the toolbar home button or the hardware key, pops both stacks and reloads the parent level with
 * getData(true). It closes once the null pushed by the first request comes off pids, and a level
 * that comes back empty returns the path at once.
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
 * 地区选择：保存时至少需要选择三级地址
 */
@ContentView(R.layout.activity_area_select)
public class AreaSelectActivityPatRandom extends BaseAppActivity implements UITableViewDelegate {


    @ViewInject(R.id.recyclerView)
    private RecyclerView listView;


    private int page;

    private JSONArray list;

    /**
     * Parent id whose children are requested or shown: ROOT at the top, a row id below it, and
     * null only once the starting sentinel has been popped.
     */
    private String pid;
    /**
     * Parent id of the level on screen; the next forward step pushes it onto pids so back can
     * return to it.
     */
    private String prePid;
    private String area = "";
    private String areaId;
    private String code = "";
    /**
     * One parent id per level stepped into, with the null pushed by the first request at the
     * bottom; popping that null is what lets back finish the activity.
     */
    private Stack<String> pids;
    private Stack<AreaModel> areaNames;
    /**
     * Number of levels picked so far, the depth of areaNames; saving needs at least three.
     */
    private int number = 0;


    /**
     * Re-reads the depth from the stack so the counter matches the real picks whenever the
     * activity resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        number = areaNames.size();
    }

    @Override
    protected void init() {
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
     * Reads areaNames bottom to top, so names join top level first with commas, e.g. picks A, B, C
     * append "A,B,C" to area; areaId ends as the id of the deepest pick and is left untouched when
     * nothing is picked.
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
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // pids holds the parent of the level on screen. Trace: after picking A then B,
                // pids is [null, ROOT, a]; back pops a, drops B from areaNames and reloads the
                // children of A, and number goes from 2 to 1.
                if (!pids.isEmpty()) {
                    pid = pids.pop();
                }
                prePid = pid;
                if (!areaNames.isEmpty()) {
                    areaNames.pop();
                }
                // pid is null only when the top level was showing and the sentinel came off, so
                // the activity closes instead of reloading.
                if (pid != null) {
                    getData(true);
                    number--;
                } else {
                    finish();
                }
                break;
            case R.id.tb_add:

                if (number <3) {

                    showCustomToast("请至少选择三级地址");
                    break;
                }

                Bundle bundle = new Bundle();
                getAreaNameByStack();
                bundle.putString("area", area);
                bundle.putString("area_id", areaId);
                bundle.putString("code", code);
                bundle.putInt("flag", 1);
                bundle.putString("type", "area_select1");
                Intent intent = new Intent();
                intent.putExtras(bundle);
              setResult(RESULT_OK,intent);
                finish();
                break;
        }
        return true;
    }

    /**
     * Posts parentId=pid and shows the children returned. A forward step first pushes prePid and
     * makes pid the new prePid; a back step skips this because its caller has already popped the
     * stack.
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
                // No children means the last pick is a leaf: the path is returned at once with no
                // three-level check and without the code and flag extras the save button adds.
                if (list.size() <= 0) {
                    Bundle bundle = new Bundle();
                    getAreaNameByStack();
                    bundle.putString("area", area);
                    bundle.putString("area_id", areaId);
                    bundle.putString("type", "area_select1");
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    listView.setDataSource(list);
                }

            }

            @Override
            public void complete(String complete) {
                // A step down whose request failed takes its pick off again; the shown level stays.
                if (!isBack && !loaded && !areaNames.isEmpty()) {
                    prePid = pid = pids.pop();
                    areaNames.pop();
                    number--;
                }
            }
        });
    }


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
        View itemView = LayoutInflater.from(this).inflate(R.layout.list_item_area,null,false);
        return new MyViewHolder(itemView);
    }

    /**
     * A row tap steps into it: the counter and areaNames grow by one, the model keeps the row's
     * code and name, and the row id becomes the parentId for the next request.
     */
    @Override
    public void onBindData(BaseViewHolder holder, final int position) {
        final MyViewHolder viewHolder = (MyViewHolder)holder;
        final JSONObject object = (JSONObject)list.get(position);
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
     * Holds the row title; its own click handlers are empty because row taps are wired in
     * onBindData.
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
