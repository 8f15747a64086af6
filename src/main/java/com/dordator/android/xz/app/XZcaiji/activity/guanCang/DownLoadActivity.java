/*
 * Lists files generated on the server for the user's unit, with paging and pull-to-refresh. It can
 * ask the server to generate a new file, and downloads one file at a time into a fixed folder
 * before opening it. init reads the unit and user ids from the saved user; every request sends
 * them. getData pages through pageIndex, guarded by the isLoading flag. A row tap starts
 * DownLoadUtils, whose progress goes through mHandler to the tapped row's views. iv_temp_downLoad
 * and tv_temp hold those views and also mark that a download is running.
 */
package com.dordator.android.xz.app.XZcaiji.activity.guanCang;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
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
import com.dordator.android.xz.app.XZcaiji.utils.DownLoadUtils;
import com.dordator.android.xz.app.XZcaiji.utils.FileUtils;
import com.dordator.android.xz.app.utils.DateUtils;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件下载
 */
@ContentView(R.layout.xz_gc_refresh_list)
public class DownLoadActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.tv_gc_name)
    private TextView tv_gc_name;
    @ViewInject(R.id.tv_type)
    private TextView tv_type;
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.btn_shengcheng)
    private Button btn_shengcheng;
    /**
     * One array instance shared with the table view; getData clears it or appends to it in place.
     */
    private JSONArray list = new JSONArray();
    private String type;

    private CollectionDao collectionDao;
    private String COMPANY_ID;
    private String modify_id;
    private String isRef;
    private String unitName;
    private int authState;
    /**
     * Header data from getOrderInfo; its gc and gcpz fields fill tv_type and tv_gc_name.
     */
    private JSONObject headObj;
    private String count;
    private List<CollectionSqliteModel> copyList = new ArrayList<>();
    /**
     * Requested in init under request code 100; onRequestPermissionsResult closes the screen if
     * any of them is refused.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private int pageSize = 10;
    /**
     * Next page to request, starting at 1; it advances only when a page comes back with at least
     * one item.
     */
    private int pageIndex = 1;
    /**
     * True while a page request is pending so onLoadMore does not start a second one. The pull
     * callback's own isLoading always answers false, so this field is the only guard.
     */
    private boolean isLoading = false;
    private String cDate = "";

    /**
     * Files are saved here under their FILE_NAME, and the finished file is opened from the same
     * joined path.
     */
    private static String savePath = "/sdcard/ecDownLoad/";

    /**
     * Views of the row being downloaded. While iv_temp_downLoad is non-null, taps on any row are
     * refused until mHandler sees completion or failure.
     */
    private ImageView iv_temp_downLoad;
    private TextView tv_temp;


    @Override
    protected void init() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE, 100);
        }

        // Needs a saved user, since its fields are read with no null check.
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        // 单位名称
        unitName = user.getString("unitName");
        // 单位Id
        COMPANY_ID = user.getString("unitId");
        modify_id = user.getString("ID");
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(this, 1, false));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // A refresh restarts at page 1; getData(false) then clears the list before adding
                // the results.
                pageIndex = 1;
                getData(false);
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
        initEvent();
        // The header is requested only from init, while the file list is loaded from onResume and
        // the pull callbacks.
        getGuanCangInfo();

    }

    private void initEvent() {
        btn_shengcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shengcheng();
            }
        });

    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One denied permission is enough to close the activity; an empty result array leaves it
        // open.
        if (requestCode == 100) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    finish();
                }
            }
        }
    }

    /**
     * 请求服务器生成文件，完成后刷新列表
     */
    private void shengcheng() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("COMPANY_ID", COMPANY_ID);
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.initStock, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // The server's reply text is shown as is. The list then reloads from page 1 so the
                // new file appears.
                showCustomToast(response);
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String response) {

            }
        });
    }

    private void getGuanCangInfo() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("COMPANY_ID", COMPANY_ID);
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.getOrderInfo, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                headObj = JSON.parseObject(response);
                updataHead();

            }

            @Override
            public void complete(String response) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume replaces the list with page 1 from the server and resets paging.
        pageIndex = 1;
        getData(false);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_gc_download, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position) {
        final MyViewHolder holder = (MyViewHolder) baseViewHolder;
        // Each row needs FILE_NAME, FILE_SIZE, FILE_PATH and CREATETIMELONG; formatSize reads
        // FILE_SIZE as kilobytes.
        final JSONObject object = list.getJSONObject(position);
        final String FILE_NAME = object.getString("FILE_NAME");
        final String FILE_SIZE = object.getString("FILE_SIZE");
        final String FILE_PATH = object.getString("FILE_PATH");
        final Long CREATETIMELONG = object.getLong("CREATETIMELONG");
        holder.tv_filename.setText(FILE_NAME + "(" + formatSize(FILE_SIZE) + ")");
        holder.tv_time.setText(DateUtils.ParseLongDate7(CREATETIMELONG));

        holder.iv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only one download at a time; a tap during another download just shows a toast.
                if (iv_temp_downLoad != null) {
                    showCustomToast("下载中。。。");
                    return;
                }
                // The name is checked before any view changes, so a rejected name leaves the row
                // as it was.
                if (!isInSavePath(FILE_NAME)) {
                    showCustomToast("文件名无效！");
                    return;
                }
                // The tapped row's views are remembered so mHandler can update them when progress
                // messages arrive.
                tv_temp = holder.tv_progess;
                iv_temp_downLoad = holder.iv_download;
                holder.tv_progess.setVisibility(View.VISIBLE);
                holder.iv_download.setVisibility(View.GONE);
                new DownLoadUtils().downloadAPK(new DownLoadUtils.ProgessListren() {
                    @Override
                    public void onProgess(int progess) {
                        // The percentage travels as the message's what code. At 100 the saved file
                        // is also opened through FileUtils.openFile.
                        mHandler.sendEmptyMessage(progess);
                        if (progess == 100) {
                            startActivity(FileUtils.openFile(savePath + FILE_NAME));
                        }
                    }
                }, FILE_PATH, FILE_NAME);
            }
        });
    }

    // 100 表示下载完成，大于 100 表示下载失败，其余为进度百分比
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // In both end cases, the row's icon comes back and the progress text is hidden.
            // Clearing iv_temp_downLoad then lets the next tap start a download. tv_temp keeps
            // pointing at the old row until another download replaces it.
            int progess = msg.what;
            if (progess == 100) {
                showCustomToast("下载完成");
                if (tv_temp != null) {
                    tv_temp.setVisibility(View.GONE);
                }
                if (iv_temp_downLoad != null) {
                    iv_temp_downLoad.setVisibility(View.VISIBLE);
                }
                iv_temp_downLoad = null;
            } else if (progess > 100) {
                showCustomToast("网络异常，下载失败！");
                if (tv_temp != null) {
                    tv_temp.setVisibility(View.GONE);
                }
                if (iv_temp_downLoad != null) {
                    iv_temp_downLoad.setVisibility(View.VISIBLE);
                }
                iv_temp_downLoad = null;
            } else {
                if (tv_temp != null) {
                    tv_temp.setText(progess + "%");
                }
            }
        }
    };

    private boolean isInSavePath(String fileName) {
        // A null or empty name is rejected before any path is built.
        if (fileName == null || fileName.length() == 0) {
            return false;
        }
        try {
            // Both paths are made canonical so segments such as .. are collapsed before the prefix
            // test. For ../a.txt the file resolves to the parent of ecDownLoad, which does not
            // start with the base plus separator, so it is rejected.
            String base = new File(savePath).getCanonicalPath() + File.separator;
            return new File(savePath, fileName).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // If either path cannot be resolved, the name counts as invalid.
            return false;
        }
    }

    private String formatSize(String file_size) {
        String s;
        // A null or non-numeric size string makes Float.valueOf throw.
        Float sizeKb = Float.valueOf(file_size);
        // The value is in kilobytes. 512 stays 512K, exactly 1024 already gives 1.00M, and 2048
        // gives 2048/1024 = 2.00M.
        if (sizeKb >= 1024) {
            float temp = sizeKb / 1024;
            DecimalFormat myformat = new DecimalFormat();
            myformat.applyPattern("0.00");
            s = myformat.format(temp) + "M";
        } else {
            // Below 1024 the original string is reused, so decimals the server sent are shown
            // unchanged.
            s = file_size + "K";
        }
        return s;
    }


    private void getData(final boolean loadMore) {
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("pageStart", "" + pageIndex);
        para.addBodyParameter("pageSize", "" + pageSize);
        para.addBodyParameter("COMPANY_ID", COMPANY_ID);
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.InitStockList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {
                // Only a non-append load clears the list, and only once the response arrives, so
                // old rows stay visible while the request is pending.
                if (!loadMore) {
                    list.clear();
                }
                // The response is a JSON object whose data field holds this page's array.
                JSONArray jArray = JSON.parseArray(JSON.parseObject(response).getString("data"));
                // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                // same page again.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }
                // The same array is passed back each time so the view picks up its changed
                // contents.
                recyclerView.setDataSource(list);
                recyclerView.setComplete();
            }

            @Override
            public void complete(String response) {
                // isLoading is cleared only here, so load-more stays blocked until this callback
                // runs.
                isLoading = false;
                recyclerView.setComplete();
            }
        });
    }


    private void updataHead() {
        // The empty-string prefix turns a missing field into the text null rather than throwing.
        tv_type.setText("" + headObj.getString("gc"));
        tv_gc_name.setText("" + headObj.getString("gcpz"));
    }

    /**
     * Holds one file row's views. The download click is wired in onBindData, so the holder's own
     * click handlers are left empty.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_filename;
        private TextView tv_progess;
        private TextView tv_time;
        private ImageView iv_download;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_filename = (TextView) itemView.findViewById(R.id.tv_filename);
            tv_progess = (TextView) itemView.findViewById(R.id.tv_progess);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_download = (ImageView) itemView.findViewById(R.id.iv_download);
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
