/*
 * Lets the user drill down a tree of areas, loaded from the server one level at a time, and
 * returns the chosen path to the caller. Loading starts at parent id "ROOT". Tapping a row pushes
 * it onto areaNames and posts its id as parentId. pids and prePid remember the parent of each
 * level, so the toolbar home item and the back key can step up one level and reload it, or finish
 * at the top. When a level comes back empty, or the save item is pressed, the picked names are
 * joined and returned with RESULT_OK together with the incoming addresstype.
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
 * 选择
 */
@ContentView(R.layout.activity_area_select)
public class AreaSelectActivity extends BaseAppActivity implements UITableViewDelegate {

    @ViewInject(R.id.recyclerView)
    private RecyclerView listView;

    /**
     * Parent id posted next: "ROOT" at start, then the tapped row's id; back sets it from pids,
     * and a null taken from there ends the screen.
     */
    private String pid;
    /**
     * Rows of the level on screen; each successful load replaces it, and onBindData reads each row
     * by position as a JSONObject with id, code and name.
     */
    private JSONArray list;
    private int page;
    /**
     * Picks from the top level down to the current one, pushed on a row tap and popped on back or
     * on a failed step down.
     */
    private Stack<AreaModel> areaNames;
    /**
     * Parent ids of the levels above the current one, with the null pushed by the first load at
     * the bottom.
     */
    private Stack<String> pids;
    /**
     * Starts empty, and getAreaNameByStack appends onto it rather than replacing it.
     */
    private String area="";
    /**
     * Seeded from the "area" extra; getAreaNameByStack overwrites it with the last pick's id when
     * there is at least one pick.
     */
    private String areaId;
    /**
     * Parent id of the level now shown; a step down pushes it onto pids before moving on to the
     * new pid.
     */
    private String prePid;
    /**
     * Read from the "addresstype" extra and handed back unchanged under the key "addretype".
     */
    private String addresstype;

    @Override
    protected void init() {
        // Extras are optional; without them areaId and addresstype stay null.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            areaId=bundle.getString("area");
            addresstype=bundle.getString("addresstype");
        }

        list=new JSONArray();
        listView.setDataSource(list);
        listView.setDelegate(this);

        areaNames=new Stack<AreaModel>();
        pids=new Stack<String>();
        // prePid starts null, so the first getData(false) leaves null at the bottom of pids;
        // backing out to it later makes pid null and finishes the screen.
        pid="ROOT";
        prePid=null;
        initEvent();

            getData(false);

    }

    /**
     * 将栈里面获取的地址拼接成地址
     */
    private void getAreaNameByStack(){
        // Stack.get indexes from the bottom, so picks A then B give "A,B" and areaId ends as B's
        // id; with no picks, nothing changes.
        for (int i = 0; i <areaNames.size(); i++) {
            if (i==0){
                area+=areaNames.get(i).getName();
            }else {
                area+=","+areaNames.get(i).getName();
            }
            areaId=areaNames.get(i).getId();
        }
    }



    private void initEvent() {


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


            // Adds the save item that is handled as tb_add in onOptionsItemSelected.
            mToolbarManager.createMenu(R.menu.menu_save);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home steps up one level. Example: with picks A then B, pids is [null, ROOT, a], so
            // pop gives a, B leaves areaNames, and a's children reload without a new push.
            case android.R.id.home:

                if(!pids.isEmpty()){
                    pid=pids.pop();
                }
                prePid=pid;
                if(!areaNames.isEmpty()){
                    areaNames.pop();
                }

                if(pid!=null) {
                    getData(true);
                }else{
                    finish();
                }

                break;
            case R.id.tb_add:
                //添加标签 >>用于传递确定值
                Bundle bundle3 = new Bundle();
                // Saving needs no leaf; it returns whatever path has been picked so far, which may
                // be empty.
                getAreaNameByStack();
                bundle3.putString("area",area);
                bundle3.putString("area_id",areaId);
                bundle3.putString("type","area_select");
                bundle3.putString("addretype",addresstype);
                Intent intent = new Intent();
                intent.putExtras(bundle3);
                setResult(RESULT_OK, intent);
                this.finish();
                break;
        }

        return true;
    }

    private void getData(final boolean isBack) {
        EGRequestParams par = new EGRequestParams();
        // Only a step down records history; a back step has already popped pids and set prePid, so
        // pushing here would put that parent on the stack twice.
        if(!isBack){
            pids.push(prePid);
            prePid=pid;
        }

        par.addBodyParameter("parentId",pid);
        HttpUtil.post(this, UrlConfig.AREA_SELECT, par, new HttpUtil.Ok() {
            // Set only by success, so complete can tell that no response was handled for this
            // request.
            private boolean loaded;

            @Override
            public void success(String str) {
                loaded=true;
                // The new level replaces list before the leaf check, so an empty array finishes
                // the screen instead of being shown.
                list=JSON.parseArray(str);
                // No children means the last pick is a leaf, so return the path and finish, with
                // the address type as the save item returns it.
                if(list.size()<=0){
                    //添加标签 >>用于传递确定值
                    Bundle bundle3 = new Bundle();
                    getAreaNameByStack();
                    bundle3.putString("area",area);
                    bundle3.putString("area_id",areaId);
                    bundle3.putString("type","area_select");
                    bundle3.putString("addretype",addresstype);
                    Intent intent = new Intent();
                    intent.putExtras(bundle3);
                    setResult(RESULT_OK, intent);
                    AreaSelectActivity.this.finish();
                }else
                    listView.setDataSource(list);
            }


            @Override
            public void complete(String str) {
                // A step down whose request failed takes its pick off again; the shown level stays.
                if(!isBack && !loaded && !areaNames.isEmpty()){
                    // Example: a failed tap on B under A pops a from pids, so pid and prePid
                    // return to a and B leaves areaNames; the first load is left alone because
                    // areaNames is empty.
                    prePid=pid=pids.pop();
                    areaNames.pop();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //keyCode == 4 返回键   4表示返回键，3表示主页键 82表示菜单键
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The back key repeats the home item's step up, so a change to one belongs in the
            // other as well.
            if(!pids.isEmpty()){
                pid=pids.pop();
            }
            prePid=pid;
            if(!areaNames.isEmpty()){
                areaNames.pop();
            }
            if(pid!=null) {
                getData(true);
            }else{
                finish();
            }
        }
        // False is returned for every key, so this method never reports an event as consumed.
        return false;
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int itemType) {
        // 创建一个View
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        // 创建一个ViewHolder
        android.support.v7.widget.RecyclerView.ViewHolder holder =  new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindData(BaseViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder)viewHolder;
        // The row is read from the current list, so binding always follows the latest successful
        // load.
        final JSONObject object=(JSONObject)list.get(position);
        holder.txtTilte.setText(object.getString("name"));


        // 设置点击事件，进入下一级
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // pid must be set and the pick pushed before getData runs, because getData posts
                // pid and the leaf result reads areaNames.
                pid=object.getString("id");
                areaNames.push(new AreaModel(object.getString("code"),object.getString("name")));
                getData(false);
            }
        });

    }


    /**
     * Holds the row's title view; its own click methods do nothing, because onBindData attaches
     * the row's click listener.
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
