/*
 * Shows a paged list of collection records fetched from the server for the signed-in user and
 * unit, and lets the row's creator act on each record. getData posts pageIndex and pageSize, then
 * either replaces or extends the shared list, which the table binds row by row through onBindData.
 * Row actions edit the remark, mark the order finished, open other screens, or download the
 * record's file. A download stores its row's progress text and icon in tv_temp and
 * iv_temp_downLoad; mHandler updates them and clears iv_temp_downLoad at 100 percent, so only one
 * download runs at a time.
 */
package com.dordator.android.xz.app.XZcaiji.activity.caiji;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.LogUtil;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.app.XZcaiji.utils.DownLoadUtils;
import com.dordator.android.xz.app.XZcaiji.utils.FileUtils;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.app.utils.DialogUtils;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

/**
 * 采集数据列表
 */
@ContentView(R.layout.comm_refresh_list)
public class CollectionListActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;

    /**
     * Sent with every request as the page size.
     */
    private int pageSize = 10;
    /**
     * Number of the next page to request, starting at 1. It rises only when a response brings
     * rows, and is reset to 1 on refresh, on resume and after an order is finished.
     */
    private int pageIndex = 1;
    /**
     * Set when a request starts and cleared in its complete callback; only onLoadMore reads it, so
     * a refresh or resume can start while another request is running.
     */
    private boolean isLoading = false;
    private String isRef;
    /**
     * Rows from every page loaded so far; it is the table's data source, and the position passed
     * to onBindData indexes into it.
     */
    private JSONArray list;
    private CollectionDao collectionDao;

    /**
     * Asks for storage permission when write access is missing, then sets up the table's delegate,
     * divider and pull callbacks.
     */
    protected void init() {
        //读写权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the check in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 100);
        }
        // getData's success handler clears and appends to this array, so it must exist before a
        // response arrives.
        list = new JSONArray();
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(CollectionListActivity.this, 1, false));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onRefresh() {
                // Refresh starts again from page 1; getData(false) clears the list on success, so
                // the first page replaces the old rows.
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void onLoadMore() {
                // Skips load-more while a request is running, so the same page is not requested
                // twice.
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public boolean isLoading() {
                // Always reports "not loading" and "more to load"; busy state is tracked by the
                // isLoading field instead.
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
        // Each time the screen comes back to the front, the list is reloaded from page 1 and
        // replaced when the response succeeds.
        pageIndex = 1;
        getData(false);
    }

    /**
     * 请求权限
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any permission in the result that was not granted closes the screen; for example, read
        // granted but write denied still calls finish.
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses the same item layout.
        View view = LayoutInflater.from(CollectionListActivity.this).inflate(R.layout.list_item_caiji, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(final BaseViewHolder baseViewHolder, int i) {


        final MyViewHolder holder = (MyViewHolder) baseViewHolder;

        // i is the row's position in list.
        final JSONObject object = list.getJSONObject(i);
        final String FILE_PATH = object.getString("ORDER_PATH");
        // The file name is the part of ORDER_PATH after the last slash, e.g. "docs/a/report.xls"
        // gives "report.xls"; an empty or null path gives "".
        final String FILE_NAME = get_file_name(FILE_PATH);
        final String COMPANY_NAME = object.getString("COMPANY_NAME");


        //状态
        final String flag = object.getString("STATUS");
        // STATUS "1" shows the finished state: the status label and result icon are visible, and
        // the collect and finish buttons are hidden. Any other value, null included, shows the
        // collect and finish buttons instead.
        if ("1".equals(flag)) {
            holder.iv_upload.setVisibility(View.GONE);
            holder.btn_caiji.setVisibility(View.GONE);
            holder.tv_flag.setVisibility(View.VISIBLE);
            holder.btn_finish.setVisibility(View.GONE);
            holder.iv_excel.setVisibility(View.VISIBLE);
        } else {
            holder.iv_upload.setVisibility(View.GONE);
            holder.btn_caiji.setVisibility(View.VISIBLE);
            holder.tv_flag.setVisibility(View.GONE);
            holder.btn_finish.setVisibility(View.VISIBLE);
            holder.iv_excel.setVisibility(View.GONE);
        }
        //编号
        holder.tv_no.setText(object.getString("ORDER_ID"));
        //创建人
        holder.tv_name.setText(object.getString("MODIFY_NAME"));
        //创建时间
        holder.tv_time.setText(DateUtils.ParseLongDate11(1000 * Long.parseLong(object.getString("CREATETIMELONG"))));
        //所属单位
        holder.tv_company_name.setText(COMPANY_NAME + "");
        //货机配置
        holder.tv_type.setText(object.getString("HJPZ"));
        //货机数量
        holder.tv_count.setText(object.getString("HJSL"));
        //备注
        holder.tv_remark.setText(TextUtils.isEmpty(object.getString("REMARK")) ? "" : object.getString("REMARK"));


        // 只有创建人本人才能操作该条目
        String tempName = "" + object.getString("MODIFY_NAME");
        // Holders are reused, so the remark button is made visible again on every bind before the
        // owner check hides it.
        holder.btn_edt_remark.setVisibility(View.VISIBLE);
        try {
            // The part of MODIFY_NAME before the first "(" is compared with the stored UserName;
            // "alice(Dept1)" is compared as "alice". A missing MODIFY_NAME has already become the
            // text "null" through the string concatenation above, so it passes this test and is
            // compared like any other name.
            if (!TextUtils.isEmpty(tempName)) {
                String[] tempArr = tempName.split("\\(");
                JSONObject userinfo = PreferencesUtil.getInstatnce(MyApplication.getInstanse()).getUser(MyApplication.getInstanse());
                // A null UserName throws here and ends in the catch below, which hides the same
                // controls as a mismatch.
                if (!userinfo.getString("UserName").equals(tempArr[0])) {
                    holder.iv_upload.setVisibility(View.GONE);
                    holder.btn_caiji.setVisibility(View.GONE);
                    holder.tv_flag.setVisibility(View.GONE);
                    holder.btn_finish.setVisibility(View.GONE);
                    holder.iv_excel.setVisibility(View.GONE);
                    holder.btn_edt_remark.setVisibility(View.GONE);
                }
            } else {
                holder.iv_upload.setVisibility(View.GONE);
                holder.btn_caiji.setVisibility(View.GONE);
                holder.tv_flag.setVisibility(View.GONE);
                holder.btn_finish.setVisibility(View.GONE);
                holder.iv_excel.setVisibility(View.GONE);
                holder.btn_edt_remark.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any failure while reading user info hides every action control, so an unknown user
            // can never act on the row.
            holder.iv_upload.setVisibility(View.GONE);
            holder.btn_caiji.setVisibility(View.GONE);
            holder.tv_flag.setVisibility(View.GONE);
            holder.btn_finish.setVisibility(View.GONE);
            holder.iv_excel.setVisibility(View.GONE);
            holder.btn_edt_remark.setVisibility(View.GONE);
        }

        //编辑备注
        holder.btn_edt_remark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // okClik hands over the dialog text, which editRemark sends as the new remark for
                // this row's ORDER_ID.
                new DialogUtils().showCustomDialog3(CollectionListActivity.this, new DialogUtils.onDlgClikLisener2() {
                    @Override
                    public void okClik(String content) {
                        editRemark(holder.tv_remark, object.getString("ORDER_ID"), content);
                    }

                    @Override
                    public void cancelClik(View view) {

                    }

                    @Override
                    public void getEditView(final EditText editText) {
                        // The soft keyboard for the dialog's text field is enabled after a 300 ms
                        // delay rather than at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                keyboradUtils.enableShowSoftInput(editText);
                            }
                        }, 300);
                    }
                });
            }
        });
        //在线采集
        holder.btn_caiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the online collection screen with only a title; no data from this row is
                // passed.
                startActivity(OnLineCaijiActivity.class, "在线采集");
            }
        });
        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the order id, creator name, status and HJSL count from
                // this row; the order id is also the second argument to startActivity.
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", object.getString("ORDER_ID"));
                bundle.putString("userName", object.getString("MODIFY_NAME"));
                bundle.putString("STATUS", object.getString("STATUS"));
                bundle.putString("HJSL", object.getString("HJSL"));
                startActivity(CollectionDetailListActivity.class, object.getString("ORDER_ID"), bundle);
            }
        });
        //完成采集
        holder.btn_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On success finishOrder reloads from page 1, so the row is bound again with its
                // new STATUS.
                finishOrder(object.getString("ORDER_ID"));
            }
        });


        //查看采集结果
        holder.iv_excel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null iv_temp_downLoad means a download is running anywhere in the list, so
                // a second tap on any row only shows a toast.
                if (iv_temp_downLoad != null) {//如果下载中，那么久不让他下载了
                    showCustomToast("下载中。。。");
                } else {
                    // These row views are kept in fields so that mHandler can update them as
                    // progress arrives.
                    tv_temp = holder.tv_progess;
                    iv_temp_downLoad = holder.iv_excel;

                    holder.tv_progess.setVisibility(View.VISIBLE);
                    holder.iv_excel.setVisibility(View.GONE);

                    DownLoadUtils downLoadUtils = new DownLoadUtils();
                    // Each progress value goes to mHandler, which updates the stored views. At 100
                    // the file at savePath plus FILE_NAME is opened, and any failure is only
                    // logged.
                    downLoadUtils.downloadAPK(new DownLoadUtils.ProgessListren() {
                        @Override
                        public void onProgess(int progess) {
                            mHandler.sendEmptyMessage(progess);

                            if (progess == 100) {


                                try {


                                    startActivity(FileUtils.openFile(savePath + FILE_NAME));
                                } catch (Exception ex) {
                                    LogUtil.e(ex.toString());
                                }

                            }
                        }
                    }, FILE_PATH, FILE_NAME);
                }
            }
        });

    }


    /**
     * 编辑备注
     */
    private void editRemark(final TextView tv, String order_id, final String content) {
        // Posts ORDER_ID and REMARK. On success only the TextView changes; the row's JSON keeps
        // its old REMARK until the list is reloaded.
        EGRequestParams egRequestParams = new EGRequestParams();
        egRequestParams.addBodyParameter("ORDER_ID", order_id);
        egRequestParams.addBodyParameter("REMARK", content);
        HttpUtil.post(CollectionListActivity.this, UrlConfig2.updateRemark, egRequestParams, new HttpUtil.Ok() {
            @Override
            public void success(final String str) {
                showCustomToast("操作成功");
                tv.setText("" + content);
            }

            @Override
            public void complete(String str) {

            }
        });
    }

    /**
     * msg.what is the download percent. Any value below 100 is shown as text, e.g. 42 becomes
     * "42%". At 100 the handler shows a toast, hides the progress text, shows the icon again, and
     * clears iv_temp_downLoad so another download may start. The handler is created with the
     * activity on the main thread, so these view changes run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            final int progess = msg.what;

            if (progess == 100) {
                showCustomToast("下载完成");
                if (tv_temp != null) {
                    tv_temp.setVisibility(View.GONE);
                }
                if (iv_temp_downLoad != null) {
                    iv_temp_downLoad.setVisibility(View.VISIBLE);
                }
                iv_temp_downLoad = null;
                return;
            }

            if (tv_temp != null) {
                tv_temp.setText(progess + "%");
            }
        }
    };

    /**
     * 获取文件名称
     */
    private String get_file_name(String file_path) {
        // Splits on "/" and keeps the last piece. Java's split drops trailing empty pieces, so
        // "a/b/" gives "b".
        String FILE_NAME = "";
        if (!TextUtils.isEmpty(file_path)) {
            String[] temp = file_path.split("\\/");
            FILE_NAME = temp[temp.length - 1];
        }
        return FILE_NAME;
    }

    //路径
    private static String savePath = "/sdcard/ecDownLoad/";


    /**
     * 完成采集
     */
    private void finishOrder(String Order_id) {
        // The key here is "Order_id", not the "ORDER_ID" that editRemark sends. On success the
        // list is reloaded from page 1.
        EGRequestParams egRequestParams = new EGRequestParams();
        egRequestParams.addBodyParameter("Order_id", Order_id);
        HttpUtil.post(this, UrlConfig2.updataStatus, egRequestParams, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String str) {

            }
        });

    }

    private int authState;

    /**
     * When loadMore is true the next page is appended; when it is false the list is replaced from
     * pageIndex. pageStart is a page number starting at 1, not a row offset.
     */
    private void getData(final boolean loadMore) {
        // The stored user's ID and unitId are sent as MODIFY_ID and COMPANY_ID, which decide whose
        // records come back.
        JSONObject userInfo = PreferencesUtil.getInstatnce(this).getUser(this);
        String modify_id = userInfo.getString("ID");
        //保密单位Id
        String company_id = userInfo.getString("unitId");
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        // pageStart is a page number, not a row offset.
        para.addBodyParameter("pageStart", pageIndex + "");
        para.addBodyParameter("pageSize", pageSize + "");
        para.addBodyParameter("MODIFY_ID", modify_id);
        para.addBodyParameter("COMPANY_ID", company_id);

        HttpUtil.post(this, UrlConfig2.getColectPageList, para, new HttpUtil.Ok() {
            @Override
            public void success(String s) {
                // The list is cleared only inside success, so a failed refresh keeps the rows
                // already shown.
                if (!loadMore) {
                    list.clear();
                }
                JSONObject result = JSON.parseObject(s);
                JSONArray jArray = JSON.parseArray(result.getString("data"));

                // pageIndex moves on only when the page has rows. After pages 1 and 2 it is 3; an
                // empty reply leaves it at 3, so the next load-more asks for page 3 again.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                // The data source is set again even when nothing was added, so the empty message
                // can show after a refresh that returns no rows.
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String s) {
                // isLoading is cleared only in this callback, so load-more stays blocked until it
                // runs.
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }


    /**
     * The progress text and result icon of the row whose download is running; a non-null
     * iv_temp_downLoad is the busy flag.
     */
    private TextView tv_temp;
    private ImageView iv_temp_downLoad;

    /**
     * Looks up each item-layout view once per holder; all click behaviour is wired in onBindData,
     * not here.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_no;
        private TextView tv_name;
        private TextView tv_type;
        private TextView tv_count;
        private TextView tv_time;
        private TextView btn_caiji;
        private ImageView iv_upload;
        private ImageView iv_excel;
        private TextView tv_flag;
        private TextView tv_progess;
        private Button btn_finish;
        private TextView tv_remark;
        private Button btn_edt_remark;
        private TextView tv_company_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            //应用条目
            tv_no = itemView.findViewById(R.id.tv_no);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_count = itemView.findViewById(R.id.tv_count);
            tv_time = itemView.findViewById(R.id.tv_time);
            btn_caiji = itemView.findViewById(R.id.btn_caiji);
            iv_upload = itemView.findViewById(R.id.iv_upload);
            iv_excel = itemView.findViewById(R.id.iv_excel);
            tv_flag = itemView.findViewById(R.id.tv_flag);
            tv_progess = itemView
                    .findViewById(R.id.tv_progess);
            btn_finish = itemView
                    .findViewById(R.id.btn_finish);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            btn_edt_remark = itemView.findViewById(R.id.btn_edt_remark);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
        }

        /**
         * Left empty because clicks are handled by the listeners set in onBindData.
         */
        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }

}
