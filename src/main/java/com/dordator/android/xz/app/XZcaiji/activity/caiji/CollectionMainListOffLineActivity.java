/*
 * Lists offline collection batches, one row per batch number as returned by
 * CollectionDao.getNolist, each showing how many rows the batch has and their summed count. A row
 * tap opens CollectionListActivity for that batch, btn_caiji opens CommonScanActivity to go on
 * scanning into it, and the upload icon posts the batch's rows and marks it uploaded with flag
 * "1". getData, run on every onResume, creates the DAO and reloads the list, so onBindData and
 * upLoad rely on it having run first.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.comm_refresh_list)
public class CollectionMainListOffLineActivity extends BaseAppActivity implements UITableViewDelegate {


    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    /**
     * Created in getData rather than init, so it is set only once onResume has run; every DAO use
     * in this class happens after that.
     */
    private CollectionDao collectionDao;
    private int authState;
    /**
     * One model per batch; onBindData indexes it by position, and upLoad refills it in place after
     * a successful upload.
     */
    private List<CollectionSqliteModel> list;

    private int pageSize = 10;
    private int pageIndex = 1;
    private String isRef;
    private boolean isLoading = false;

    @Override
    protected void init() {
        list = new ArrayList<>();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));

        // Refresh and load-more both reload the whole batch list through getData; there is no
        // paging.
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
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The first load and the DAO's creation both happen here, and each return to the screen
        // shows batches changed by the scan or detail screens.
        getData();


    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_caiji, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, final int i) {

        MyViewHolder holder = (MyViewHolder) baseViewHolder;
        final CollectionSqliteModel model = list.get(i);
        String flag = model.getUpLoadFlag();
        // Flag "1" marks an uploaded batch: the upload icon and continue button are hidden and the
        // uploaded label shown; any other value, null included, shows the buttons.
        // "1".equals(flag) avoids a NullPointerException on null.
        if ("1".equals(flag)) {

            holder.iv_upload.setVisibility(View.GONE);
            holder.btn_caiji.setVisibility(View.GONE);
            holder.tv_flag.setVisibility(View.VISIBLE);
        } else {
            holder.iv_upload.setVisibility(View.VISIBLE);
            holder.btn_caiji.setVisibility(View.VISIBLE);
            holder.tv_flag.setVisibility(View.GONE);
        }
        holder.tv_no.setText(model.getNo());
        holder.tv_name.setText(model.getUserName());
        holder.tv_time.setText(model.getcDate());
        // One DAO query per bind; its size is shown as the type count and getSum gives the total,
        // e.g. three rows with counts 1, 2 and 4 show "3" and "7".
        final List<CollectionSqliteModel> tempList = collectionDao.getlistByNo(model.getNo());
        holder.tv_type.setText(tempList.size() + "");
        holder.tv_count.setText(getSum(tempList));
        // Continues scanning into this batch: isNew false plus the batch number, user, date and
        // current totals.
        holder.btn_caiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", false);
                bundle.putString("no", model.getNo());
                bundle.putString("userName", model.getUserName());
                bundle.putString("cDate", model.getcDate());
                bundle.putString("isbn", model.getIsbn());
                bundle.putString("count", getSum(tempList));
                bundle.putString("type", tempList.size() + "");
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });

        // Opens the batch's detail list, titled with the batch number.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putString("no", model.getNo());
                bundle.putString("userName", model.getUserName());
                bundle.putString("cDate", model.getcDate());
                bundle.putString("type", tempList.size() + "");
                bundle.putString("count", getSum(tempList));
                startActivity(CollectionListActivity.class, model.getNo(), bundle);
            }
        });

        holder.iv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Re-queries the batch at click time instead of using the list captured at bind
                // time, so rows added since the row was bound are included.
                List<CollectionSqliteModel> tempList = collectionDao.getlistByNo(model.getNo());

                upLoad(tempList, model.getNo());
            }
        });
    }

    /**
     * Builds one JSON object per row with ISBN_13, ORDER_ID (the batch number), sl and sftb, and
     * posts the array as "list" to the same offline upload URL; no user fields are sent.
     */
    private void upLoad(List<CollectionSqliteModel> tempList, final String no) {

        JSONArray tempJList = new JSONArray();
        for (int i = 0; i < tempList.size(); i++) {

            JSONObject object = new JSONObject();

            CollectionSqliteModel model = tempList.get(i);
            object.put("ISBN_13", model.getIsbn());
            object.put("ORDER_ID", no);
            object.put("sl", model.getCount());
            object.put("sftb", model.getTb());
            tempJList.add(object);

        }

        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("list", tempJList.toJSONString());
        HttpUtil.post(this, UrlConfig2.upLoad_Data_Offline, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {

                // On success the batch is flagged "1" and the list reloaded, so the row rebinds
                // with its upload and continue buttons hidden.
                showCustomToast(str);
                collectionDao.upFlag(no, "1");
                list.clear();
                list.addAll(collectionDao.getNolist());
                recyclerView.setDataSource(list);
            }

            @Override
            public void complete(String str) {

            }
        });
    }

    /**
     * Returns "" for an empty batch, so the label is blank rather than "0"; otherwise sums
     * Integer.valueOf of each count, e.g. "2" and "3" give "5". A null or non-numeric count throws
     * NumberFormatException.
     */
    private String getSum(List<CollectionSqliteModel> tempList) {

        String temp = "";
        int count = 0;
        if (tempList.size() == 0) {
            temp = "";
        } else {

            for (int i = 0; i < tempList.size(); i++) {

                count += Integer.valueOf(tempList.get(i).getCount());
            }
            temp = "" + count;
        }

        return temp;
    }

    private void getData() {
        // A new DAO is created on each call, before the batch list is read.
        collectionDao = new CollectionDao(this);
        list = collectionDao.getNolist();
        recyclerView.setDataSource(list);
        // Ends the table's refresh or load-more state once the data is set.
        recyclerView.setComplete();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_add);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Matches the menu group id, not the item id; the add group starts a scan with isNew false
        // and no batch data.
        switch (item.getGroupId()) {
            case R.id.tb_group_add:
                Bundle bundle = new Bundle();
                bundle.putBoolean("isNew", false);
                startActivity(CommonScanActivity.class, "扫描", bundle);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Row holder for one batch: number, user, date, totals, continue button, upload icon and
     * uploaded label.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_no;
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_count;
        private TextView tv_time;
        private TextView btn_caiji;
        private ImageView iv_upload;
        private TextView tv_flag;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_no = (TextView) itemView.findViewById(R.id.tv_no);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            btn_caiji = (TextView) itemView.findViewById(R.id.btn_caiji);
            iv_upload = (ImageView) itemView.findViewById(R.id.iv_upload);
            tv_flag = (TextView) itemView.findViewById(R.id.tv_flag);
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
