/*
 * Works as the same drill-down area picker as AreaSelectActivity, but counts picked levels in
 * number, and the save item returns nothing and shows a toast while fewer than three are picked.
 * number rises on each row tap and drops on each back step that reloads a level and on each failed
 * step down. onResume resets it from the stack size. The result carries the int flag taken from
 * the starting intent and the type "area_select1". Save also adds code, while the automatic return
 * at a level with no children adds no code and skips the three-level check.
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
public class AreaSelectActivity2 extends BaseAppActivity implements UITableViewDelegate {

    @ViewInject(R.id.recyclerView)
    private RecyclerView listView;

    /**
     * Parent id posted next; starts as "ROOT", becomes the tapped row's id, and a null popped from
     * pids closes the screen.
     */
    private String pid;
    /**
     * Current level's rows, replaced only by a successful load and read by onBindData by position.
     */
    private JSONArray list;
    private int page;
    /**
     * Picked rows, top level at the bottom of the stack; its size is what onResume copies into
     * number.
     */
    private Stack<AreaModel> areaNames;
    /**
     * Parent ids of the levels above, with the null from the first load at the bottom.
     */
    private Stack<String> pids;
    /**
     * getAreaNameByStack appends the joined names onto this value.
     */
    private String area="";
    /**
     * Null until getAreaNameByStack sets it to the last pick's id.
     */
    private String areaId;
    /**
     * Parent id of the level on screen, pushed onto pids by the next step down.
     */
    private String prePid;
    /**
     * Sent as "code" only by the save item.
     */
    private String code="";
    /**
     * Read with getInt from the "flag" extra, so it is 0 when the extra is absent, and returned as
     * is.
     */
    private int flag;
    /**
     * Counts the levels picked, the depth of areaNames; a resume keeps it at that depth.
     */
    private int number=0;//用于控制判断地址个数，用于判断是否选择完毕

    @Override
    protected void onResume() {
        super.onResume();
        number=areaNames.size();
    }

    @Override
    protected void init() {
        // Without extras, flag stays 0.
        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            flag=bundle.getInt("flag");
        }

        list=new JSONArray();
        listView.setDataSource(list);
        listView.setDelegate(this);


        areaNames=new Stack<AreaModel>();
        pids=new Stack<String>();
        // With prePid null, the first getData(false) puts null at the bottom of pids, the value at
        // which back later finishes.
        pid="ROOT";
        prePid=null;
        initEvent();

            getData(false);

    }

    /**
     * 将栈里面获取的地址拼接成地址
     */
    private void getAreaNameByStack(){
        // Walks the stack bottom first: picks A, B, C give "A,B,C", and areaId becomes C's id.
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


            // Shows the save item handled as tb_add below.
            mToolbarManager.createMenu(R.menu.menu_save);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:

                // Steps up one level; number drops only when a level is reloaded, not when pid
                // turns null and the screen finishes.
                if(!pids.isEmpty()){
                    pid=pids.pop();
                }
                prePid=pid;
                if(!areaNames.isEmpty()){
                    areaNames.pop();
                }

                if(pid!=null) {
                    getData(true);
                    number--;
                }else{
                    finish();
                }

                break;
            case R.id.tb_add:
                //添加标签 >>用于传递确定值
                if (number < 3){
                    showCustomToast("请至少选择三级地址");
                }else {
                    Bundle bundle3 = new Bundle();
                    getAreaNameByStack();
                    bundle3.putString("area",area);
                    bundle3.putString("area_id",areaId);
                    bundle3.putString("code",code);
                    bundle3.putInt("flag",flag);
                    bundle3.putString("type","area_select1");
                    Intent intent = new Intent();
                    intent.putExtras(bundle3);
                    setResult(RESULT_OK, intent);
                    this.finish();
                }
                break;
        }

        return true;
    }

    private void getData(final boolean isBack) {
        EGRequestParams par = new EGRequestParams();
        // A back step has already popped pids and set prePid itself, so only a step down pushes
        // here.
        if(!isBack){
            pids.push(prePid);
            prePid=pid;
        }
        par.addBodyParameter("parentId",pid);
        HttpUtil.post(this, UrlConfig.AREA_SELECT, par, new HttpUtil.Ok() {
            // Stays false unless success runs, which is what complete checks.
            private boolean loaded;

            @Override
            public void success(String str) {
                loaded=true;
                list=JSON.parseArray(str);
                // A level with no children returns at once, whatever number is.
                if(list.size()<=0){
                    //添加标签 >>用于传递确定值
                    Bundle bundle3 = new Bundle();
                    getAreaNameByStack();
                    bundle3.putString("area",area);
                    bundle3.putString("area_id",areaId);
                    bundle3.putString("type","area_select1");
                    bundle3.putInt("flag",flag);
                    Intent intent = new Intent();
                    intent.putExtras(bundle3);
                    setResult(RESULT_OK, intent);
                    AreaSelectActivity2.this.finish();
                }else
                    listView.setDataSource(list);
            }


            @Override
            public void complete(String str) {
                // A step down whose request failed takes its pick off again; the shown level stays.
                if(!isBack && !loaded && !areaNames.isEmpty()){
                    // Example: with picks A, B and number 2, a failed tap on C leaves number 3 and
                    // pids [null, ROOT, a, b]; this pops b into pid and prePid, drops C and brings
                    // number back to 2.
                    prePid=pid=pids.pop();
                    areaNames.pop();
                    number--;
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //keyCode == 4 返回键   4表示返回键，3表示主页键 82表示菜单键
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back key mirrors the home item, including the decrement of number.
            if(!pids.isEmpty()){
                pid=pids.pop();
            }
            prePid=pid;
            if(!areaNames.isEmpty()){
                areaNames.pop();
            }
            if(pid!=null) {
                getData(true);
                number--;
            }else{
                finish();
            }
        }
        // No key is reported as consumed, since false is returned in every case.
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
        // Each row is bound from the list of the latest successful load.
        final JSONObject object=(JSONObject)list.get(position);
        holder.txtTilte.setText(object.getString("name"));


        // 设置点击事件，进入下一级
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // number rises before the request, which is why complete lowers it again when the
                // step down fails.
                number++;
                pid=object.getString("id");
                areaNames.push(new AreaModel(object.getString("code"),object.getString("name")));
                getData(false);
            }
        });

    }


    /**
     * Row holder for the title only; its click methods are empty because the row listener is set
     * in onBindData.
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
