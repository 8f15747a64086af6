/*
 * Lets the user drill down through a tree of areas that the server returns one level at a time, by
 * parent id. Two stacks hold the state: pids keeps the parent id of each level passed through, and
 * areaNames keeps the areas picked. Tapping a row pushes it and loads its children, and going back
 * pops both stacks and reloads the parent level. The result, the picked names joined with commas
 * plus the id of the deepest pick, goes back through setResult when a third level is picked, when
 * a level comes back empty, or when save is pressed with at least three picks.
 */
package com.dordator.android.xz.app.XZcaiji.activity.comm;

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
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Stack;

@ContentView(R.layout.activity_area_select)
public class XZAreaSelectActivity2 extends BaseAppActivity implements UITableViewDelegate {


    @ViewInject(R.id.recyclerView)
    private RecyclerView listView;

    /**
     * The id whose children are shown or being requested; "0" is the top level.
     */
    private String pid;//分类id 第一级为0
    private String prePid;//上一级分类id
    /**
     * Filled by getAreaNameByStack just before a result is returned.
     */
    private String area = "";//记录地址 如 河南省，郑州市
    private String areaId;
    /**
     * Returned as the "code" extra only by the save item.
     */
    private String code = ""; //地址代码
    /**
     * Parent ids of the levels passed through. The bottom entry is the null pushed by the first
     * load, so popping it at the top level closes the screen.
     */
    private Stack<String> pids;
    private Stack<AreaModel> areaNames;
    private JSONArray list;
    private int page;
    /**
     * Copied from the "flag" extra and returned unchanged in every result.
     */
    private int flag;
    /**
     * Counts the levels picked, the depth of areaNames; the third pick returns at once.
     */
    private int number = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the counter back in line with the actual number of picks.
        number = areaNames.size();   //重置number
    }

    @Override
    protected void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            flag = bundle.getInt("flag");
        }
        list = new JSONArray();
        listView.setDataSource(list);
        listView.setDelegate(this);
        areaNames = new Stack<AreaModel>();
        pids = new Stack<String>();
        pid = "0";
        // A null prePid makes the first getData push null as the bottom of pids.
        prePid = null;

        initEvent();
        getData(false);
    }

    /**
     * Joins the names in the order they were picked and leaves areaId set to the last one. For
     * example, picks A, B, C add "A,B,C" and the id of C. It appends to whatever area already
     * holds.
     */
    private void getAreaNameByStack() {
        for (int j = 0; j < areaNames.size(); j++) {
            if (j == 0) {
                area += areaNames.get(j).getName();
            } else {
                area += "," + areaNames.get(j).getName();
            }
            areaId = areaNames.get(j).getId();
        }
    }

    private void initEvent() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_save);
        return true;
    }


    /**
     * 返回及保存操作
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // At the top level pids holds [null], so the pop gives null and the screen closes. One
            // level down it holds [null, "0"], so "0" is popped and the top level is reloaded with
            // isBack true, which pushes nothing.
            case android.R.id.home:
                if (!pids.isEmpty()) {
                    pid = pids.pop();
                }
                // prePid takes the popped id, so the next step forward pushes it back.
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
            case R.id.tb_add:  //选择地址
                // Saving needs three picks; with fewer, a toast is shown and nothing is returned.
                if (number < 3) {
                    showCustomToast("请至少选择三级地址");
                } else {
                    Bundle bundle = new Bundle();
                    getAreaNameByStack();
                    bundle.putString("area", area);
                    bundle.putString("area_id", areaId);
                    bundle.putString("code", code);
                    bundle.putInt("flag", flag);
                    bundle.putString("type", "area_select1");
                    Intent it = new Intent();
                    it.putExtras(bundle);
                    setResult(RESULT_OK, it);
                    finish();
                }
                break;
            default:
                break;
        }
        return true;
    }


    private void getData(final boolean isBack) {

        EGRequestParams par = new EGRequestParams();
        // A step forward pushes the previous parent and makes the current pid the new prePid. For
        // example, the first call pushes null and sets prePid to "0"; tapping id 41 then pushes
        // "0" and sets prePid to "41". A step back pushes nothing.
        if (!isBack) {
            pids.push(prePid);
            prePid = pid;
        }
        par.addBodyParameter("PID", pid);

        HttpUtil.post(this, UrlConfig2.getAreaList, par, new HttpUtil.Ok() {
            // Set only in success; complete reads it to spot a request that never delivered a
            // list.
            private boolean loaded;

            @Override
            public void success(String str) {
                loaded = true;
                list = JSON.parseArray(str);

                // An empty level is treated as the end of the tree, and the picks so far are
                // returned even if there are fewer than three.
                if (list.size() <= 0) {
                    Bundle bundle = new Bundle();
                    getAreaNameByStack();
                    bundle.putString("area", area);
                    bundle.putString("area_id", areaId);
                    bundle.putString("type", "area_select1");
                    bundle.putInt("flag", flag);
                    Intent it = new Intent();
                    it.putExtras(bundle);
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    listView.setDataSource(list);
                }
            }


            @Override
            public void complete(String str) {
                // A step down whose request failed takes its pick off again; the shown level stays.
                if (!isBack && !loaded && !areaNames.isEmpty()) {
                    // Popping gives back the previous parent id, which both pid and prePid take.
                    prePid = pid = pids.pop();
                    areaNames.pop();
                    number--;
                }
            }
        });
    }

    /**
     * 设置返回键监听事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Unwinds the stacks the same way as the home item; at the top level, where the pop gives
        // null, the screen closes.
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
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(this).inflate(R.layout.list_item_area, null, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, final int i) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        // Each row is a JSONObject that carries "ID" and "AREANAME".
        final JSONObject object = (JSONObject) list.get(i);
        holder.txtTilte.setText(object.getString("AREANAME"));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The pick is pushed before its children are loaded, so a failed load can take it
                // off again in complete.
                number++;  // 一直到三
                pid = object.getString("ID");
                areaNames.push(new AreaModel(object.getString("ID"), object.getString("AREANAME")));
                if (number == 3) {
                    Bundle bundle = new Bundle();
                    getAreaNameByStack();
                    bundle.putString("area", area);
                    bundle.putString("area_id", areaId);
                    bundle.putString("type", "area_select1");
                    bundle.putInt("flag", flag);
                    Intent it = new Intent();
                    it.putExtras(bundle);
                    setResult(RESULT_OK, it);
                    finish();
                } else {
                    getData(false);
                }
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
            return false;
        }
    }
}
