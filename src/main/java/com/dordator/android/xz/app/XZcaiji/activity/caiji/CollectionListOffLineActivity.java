/*
 * Shows the offline-collected ISBN rows stored through CollectionDao, and lets the user filter
 * them by ISBN, delete a row, change a row's count and upload every row. getData reads the full
 * list from the DAO into list, copies it into copyList and hands copyList to the table; onBindData
 * and the search filter both work from copyList. Every change (delete, count edit, successful
 * upload) and every onResume ends in getData, which also refreshes the two header counts. Upload
 * runs menu → checkWifiSta → showDialg → upLoadOffline.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.CollectionSqliteModel;
import com.dordator.android.xz.app.XZcaiji.activity.user.LoginOffLineListActivity;
import com.dordator.android.xz.app.XZcaiji.utils.NetworkUtil;
import com.dordator.android.xz.app.XZcaiji.utils.VoiceUtils;
import com.dordator.android.xz.app.utils.DialogUtils;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.xz_offline_refresh_list)
public class CollectionListOffLineActivity extends BaseAppActivity implements UITableViewDelegate {


    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;

    @ViewInject(R.id.rl_search)
    private RelativeLayout rl_search;

    @ViewInject(R.id.et_search)
    private EditText et_search;

    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    private CollectionDao collectionDao;
    private int authState;
    /**
     * list holds the full DAO result; copyList is the subset on screen and is the list onBindData
     * indexes, so it must be the one given to the table.
     */
    private List<CollectionSqliteModel> list;
    private List<CollectionSqliteModel> copyList = new ArrayList<>();



    private int pageSize = 10;
    private int pageIndex = 1;
    private String isRef;
    /**
     * Header strings from the DAO, set by updataHeadView and shown with the "种" and "册" suffixes.
     */
    private String hasCaiTypeCount;
    private String hasCaiSumCount;
    private boolean isLoading = false;

    @Override
    protected void init() {

        rl_search.setVisibility(View.VISIBLE);
        collectionDao = new CollectionDao(this);
        list = new ArrayList<>();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));

        // Load-more and refresh both end in getData, which reads the whole offline list rather
        // than a page, so a load-more shows the same rows again.
        recyclerView.setPullCallback(new PullCallback() {

            @Override
            public void onLoadMore() {
                if (!isLoading)
                    getData();
            }

            @Override
            public void onRefresh() {
                pageIndex = 1;
                getData();
            }

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }
        });
        // init loads no data itself; the first load happens in onResume.
        initEvent();
    }

    private void initEvent() {

        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filters against list (the full set), not copyList, so deleting characters widens
                // the result again; an empty string matches every row because contains("") is
                // true.
                String temp = s.toString();
                List<CollectionSqliteModel> templist = filterList(temp);
                // copyList is cleared and refilled in place, so it stays the same object that
                // onBindData reads from.
                copyList.clear();
                copyList.addAll(templist);
                recyclerView.setDataSource(copyList);
            }
        });
    }

    /**
     * Keeps rows whose ISBN contains temp as a case-sensitive substring, in DAO order; e.g. ISBNs
     * 9787111 and 9787302 with temp "302" keep only the second. Each model must have a non-null
     * ISBN.
     */
    private List<CollectionSqliteModel> filterList(String temp) {

        List<CollectionSqliteModel> tempList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CollectionSqliteModel model = list.get(i);
            if (model.getIsbn().contains(temp)) {
                tempList.add(model);
            }
        }
        return tempList;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so edits made elsewhere show up here.
        getData();


    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.xz_offline_scan_list_item, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(final BaseViewHolder baseViewHolder, int i) {
        // The cast holds because getItemViewHolder only ever creates a MyViewHolder.
        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        // Position refers to copyList, so it matches the filtered rows on screen after a search.
        final CollectionSqliteModel model = copyList.get(i);
        holder.btn_del.setVisibility(View.VISIBLE);
        final String isbn = model.getIsbn();
        String count = model.getCount();
        holder.tv_isbn.setText("" + isbn);
        holder.tv_count.setText("" + count);
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getData then reloads list and copyList from the DAO and refreshes the header
                // totals.
                collectionDao.delByModel(model);
                getData();
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Long press opens a dialog for a new count; okClik receives the entered text and
                // writes it to every row with this ISBN through changeCountByIsbn, then reloads.
                new DialogUtils().showCustomDialog2(CollectionListOffLineActivity.this, new DialogUtils.onDlgClikLisener2() {
                    @Override
                    public void okClik(String num) {

                        collectionDao.changeCountByIsbn(num,isbn);
                        getData();
                    }

                    @Override
                    public void cancelClik(View v) {

                    }

                    @Override
                    public void getEditView(final EditText editText) {

                        // Asks for the soft keyboard 300 ms after the dialog hands over its
                        // EditText rather than at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                keyboradUtils.enableShowSoftInput(editText);
                            }
                        },300);
                    }
                });

                // Returning false leaves the long-click unconsumed.
                return false;
            }
        });
    }


    private void getData() {


        list = collectionDao.getOffLineList();
        copyList.clear();
        copyList.addAll(list);
        recyclerView.setDataSource(copyList);
        // setComplete ends the table's refresh or load-more state; without it the pull indicator
        // stays up after a reload.
        recyclerView.setComplete();
        updataHeadView();

    }

    private void updataHeadView() {

        hasCaiTypeCount = collectionDao.getTypeConnt();
        hasCaiSumCount = collectionDao.getSumConnt();
        tv_type.setText(hasCaiTypeCount + "种");
        tv_count.setText(hasCaiSumCount + "册");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        mToolbarManager.createMenu(R.menu.menu_upload);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.tb_ok:
                // The empty check uses copyList, the rows on screen, while upLoadOffline sends a
                // fresh DAO read; a search that matches nothing therefore blocks upload even when
                // rows exist.
                if (copyList.size() == 0) {
                    showCustomToast("无可上传数据！");
                } else {
                    // checkWifiSta returns true when the upload must stop, so the dialog opens
                    // only when it returns false.
                    if (!checkWifiSta()) {

                        showDialg();
                    }
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDialg() {

        // The unit name comes from the stored user JSON and is shown so the user confirms which
        // collection the data goes to; "否" only closes the dialog.
        String unitName = PreferencesUtil.getInstatnce(this).getUser(this).getString("unitName");
        String toast = "当前馆藏：" + unitName + "。确定上传？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(toast);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                upLoadOffline();

            }
        });
        builder.show();
        // The sound plays as soon as the dialog is shown, not on confirmation.
        VoiceUtils.playSure();
    }

    /**
     * Sends every offline row from a new DAO read, not copyList, so the search filter has no
     * effect on what is uploaded. Each row becomes {isbn_13, sl, sftb}; two rows give a
     * two-element JSON array in the "list" body field, together with the user ID, unitId and
     * UserName.
     */
    private void upLoadOffline() {

        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        String modify_id = user.getString("ID");
        String company_id = user.getString("unitId");
        String UserName = user.getString("UserName");
        List<CollectionSqliteModel> tempList = collectionDao.getOffLineList();
        JSONArray tempJList = new JSONArray();

        for (int i = 0; i < tempList.size(); i++) {

            JSONObject object = new JSONObject();
            CollectionSqliteModel model = tempList.get(i);
            object.put("isbn_13", model.getIsbn());
            object.put("sl", model.getCount());
            object.put("sftb", model.getTb());
            tempJList.add(object);
        }

        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("list", tempJList.toJSONString());
        params.addBodyParameter("modify_id", modify_id);
        params.addBodyParameter("company_id", company_id);
        params.addBodyParameter("UserName", UserName);
        // Local rows are touched only in success: it shows the server's reply, calls deteAll and
        // reloads; complete does nothing.
        HttpUtil.post(this, UrlConfig2.upLoad_Data_Offline, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {

                showCustomToast(str);
                collectionDao.deteAll();
                getData();

            }

            @Override
            public void complete(String str) {

            }
        });
    }

    // Returns true when the upload must not go on: no network, or the network just came back and a login is needed.
    private boolean checkWifiSta() {

        boolean flag = false;
        // The stored flag defaults to true and records whether the last check found the network
        // down.
        boolean isNetworkAvailable = PreferencesUtil.getInstatnce(this).getBoolean("isNetworkAvailable", true);
        // Offline: record false, toast, stop. Online after a recorded offline state: record true,
        // open the login screen, stop. Online with the flag still true: return false and the
        // upload goes on. So the first upload attempt after the network comes back always leads to
        // login instead of the upload.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            PreferencesUtil.getInstatnce(this).save("isNetworkAvailable", false);
            flag = true;
            showCustomToast("当前网络不可用！");
        } else if (NetworkUtil.isNetworkAvailable(this)) {

            if (!isNetworkAvailable) {

                PreferencesUtil.getInstatnce(this).save("isNetworkAvailable", true);
                flag = true;
                startActivity(LoginOffLineListActivity.class, "登录");
            }
        }

        return flag;
    }

    /**
     * Row holder for one ISBN and its count, with the delete button that onBindData wires up.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_isbn;
        private TextView tv_count;
        private Button btn_del;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            btn_del = (Button) itemView.findViewById(R.id.btn_del);
        }

        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }
}
