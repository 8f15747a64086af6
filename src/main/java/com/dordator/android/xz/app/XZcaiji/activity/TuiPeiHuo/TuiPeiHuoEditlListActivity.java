/*
 * Shows the lines of one order as a paged list, under a header taken from the launch extras; the
 * user can narrow it by a scanned ISBN and delete a line with a long press. Every load goes
 * through getData, which posts the page number, the stored user's organisation, the fixed state
 * "02" and the optional filters, then either replaces or extends the shared list. The scan is
 * started from the button, but its result comes back through update(), as this screen observes
 * RefreshSender from init onward. A delete, a scan result and onResume each restart at page one.
 */
package com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

@ContentView(R.layout.xz_ph_detail_list)
public class TuiPeiHuoEditlListActivity extends BaseAppActivity implements Observer, UITableViewDelegate {

    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;
    @ViewInject(R.id.tv_danhao)
    private TextView tv_danhao;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_yaoqiu)
    private TextView tv_yaoqiu;
    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.btn_search)
    private Button btn_search;

    /**
     * Order number from the extras, shown in the header and, when not empty, sent as PURCHASE_NO
     * so that only that order's lines load. The main list puts its row's PURCHASE_NO under this
     * key.
     */
    private String RATIONING_NO;
    private String MODIFY_TIME;
    private String COMPANY_NAME;
    private String REMARK;
    /**
     * ISBN filter, set by a scan message in update(). Once set, every later load sends it, until
     * pull-to-refresh clears it with the text box.
     */
    private String BookNo;

    /**
     * Rows loaded so far across all pages. The same array is handed to the table and indexed by
     * onBindData.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();


    /**
     * pageSize is the number of rows asked for per request. pageIndex is the next page to ask for,
     * and only a reply that has rows moves it on.
     */
    private int pageSize = 20;
    private int pageIndex = 1;

    /**
     * True from the start of getData until its complete callback. onLoadMore checks it so that
     * reaching the bottom does not send a second request for the same page.
     */
    private boolean isLoading = false;


    @Override
    protected void init() {
        // Without extras the header stays empty and RATIONING_NO stays null, so getData sends no
        // PURCHASE_NO.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            RATIONING_NO = bundle.getString("RATIONING_NO");
            MODIFY_TIME = bundle.getString("MODIFY_TIME");
            COMPANY_NAME = bundle.getString("COMPANY_NAME");
            REMARK = bundle.getString("REMARK");

            initHead();
        }

        // Registered before the scan button can be used, since the scan result only reaches this
        // screen through update().
        RefreshSender.getInstances().addObserver(this);

        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(this, 1));
        recyclerView.setPullCallback(new PullCallback() {
            @Override
            public void onLoadMore() {
                if (!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {

                // Restarts at page 1 without the ISBN filter. getData(false) then replaces the
                // list instead of appending to it.
                pageIndex = 1;
                BookNo = "";
                et_search.setText("");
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




        // Posted rather than called at once, so the keyboard is hidden 300 ms after init returns
        // instead of during setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboradUtils.hideKeyboard2(TuiPeiHuoEditlListActivity.this);
            }
        }, 300);
    }

    private void initHead() {
        // Appending an empty string turns a missing extra into the text "null" rather than passing
        // null to setText.
        tv_danhao.setText(RATIONING_NO + "");
        tv_time.setText(MODIFY_TIME + "");
        tv_name.setText(COMPANY_NAME + "");
        tv_yaoqiu.setText(REMARK + "");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first show and again on every return, for example from the scan screen,
        // reloading page one with any ISBN filter kept.
        pageIndex = 1;
        getData(false);
    }


    private void initEvent() {

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scan result is not read here; it arrives as the message handled in update().
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline",true);
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });

    }


    private void getData(final boolean isBottom) {

        // The stored user is read on every call, and its orgID is sent as Org_id.
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        final String Org_id = user.getString("orgID");
        final String state = "02";

        isLoading = true;


        EGRequestParams para = new EGRequestParams();
        // pageStart carries pageIndex as counted here: 1 on a fresh load, then 2 after a reply
        // with rows, and so on.
        para.addBodyParameter("pageStart", pageIndex + "");
        para.addBodyParameter("pageSize", pageSize + "");
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("state", state);
        if (!TextUtils.isEmpty(BookNo)) {
            para.addBodyParameter("ISBN13", BookNo);
        }
        if(!TextUtils.isEmpty(RATIONING_NO)){
            para.addBodyParameter("PURCHASE_NO", RATIONING_NO);
        }


        HttpUtil.post(this, UrlConfig2.SC_ScmRatingOrderDetailList, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                // The list is cleared only here, so old rows stay visible if the request never
                // succeeds. That reply holds page one, so paging counts on from there even when
                // two such loads were in flight (update() and onResume()).
                if(!isBottom){
                    list.clear();
                    pageIndex = 1;
                }


                // The reply's data field is read as a string and parsed again as the array of
                // rows.
                String results = JSON.parseObject(response).getString("data");
                JSONArray jArray = JSON.parseArray(results);

                // An empty page leaves pageIndex unchanged, so the next load-more asks for the
                // same page. For example, page 1 returns 20 rows and pageIndex becomes 2; page 2
                // returns none and pageIndex stays 2.
                if(jArray.size()>0) {
                    pageIndex++;
                    list.addAll(jArray);
                }

                // The whole list is handed over again after each reply, whether it was appended to
                // or replaced.
                recyclerView.setDataSource(list);
                recyclerView.setComplete();

            }

            @Override
            public void complete(String response) {
                // Clears the flag set at the start of getData, so load-more can run again.
                isLoading = false;
                recyclerView.setComplete();
            }
        });


    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(this).inflate(R.layout.xz_list_item_ph_detail, null, false);
        return new MyViewHolder(convertView);
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;
        // position indexes list directly, so it must match the list last passed to setDataSource.
        final JSONObject object = list.getJSONObject(position);



        // Set on every bind so that each recycled row shows the count block with this label.
        viewHolder.ll_yingpei.setVisibility(View.VISIBLE);
        viewHolder.tv_temp.setText("已配数量：");


        viewHolder.tv_name.setText(object.getString("BOOK_NAME") + "");
        viewHolder.tv_shujiahao.setText(object.getString("LOCATION") + "");
        viewHolder.tv_isbn.setText(object.getString("ISBN13") + "");
        viewHolder.tv_chubanshe.setText(object.getString("PUBLISHING_HOUSE") + "");
        // PRICE is shown with 元 appended, so a missing price reads "null元".
        viewHolder.tv_dingjia.setText(object.getString("PRICE") + "元");
        viewHolder.tv_daipei.setText(object.getString("SL") + "");
        viewHolder.tv_yingpei.setText(object.getString("XNSL") + "");



        // The listener is replaced on each bind, so a long press acts on the row this holder shows
        // now, by its PURCHASE_DETAIL_ID.
        viewHolder.cv_main.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                showDialg(object.getString("PURCHASE_DETAIL_ID"));

                return false;
            }
        });

    }

    /**
     * Asks before deleting. Only the positive button calls del; the negative one just closes the
     * dialog.
     */
    private void showDialg(final String ORDER_DETAIL_ID) {
        String toast = "是否删除此条记录？";

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);  //先得到构造器
        builder.setTitle("提示");
        builder.setMessage(toast);  //设置内容
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                del(ORDER_DETAIL_ID);
            }
        });
        builder.show();
    }

    private void del(String order_detail_id) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("PURCHASE_DETAIL_ID", order_detail_id);

        HttpUtil.post(this, UrlConfig2.SC_ScmRatingOrderDetailDelete, para, new HttpUtil.Ok() {
            @Override
            public void success(String response) {

                // After a delete, the list reloads from page one with the same filters, so the
                // removed row drops out and paging starts over.
                pageIndex = 1;
                getData(false);

            }

            @Override
            public void complete(String response) {
                recyclerView.setComplete();
            }
        });
    }

    @Override
    public void update(Observable o, Object arg) {
        // arg must be a JSON string. Messages of any other type are parsed and then ignored.
        JSONObject object = JSON.parseObject((String) arg);

        String type = object.getString("type");

        if (MsgType.CommonScanActivity.equals(type)) {
            // Kept as the ISBN filter for later loads of this screen, until pull-to-refresh.
            BookNo = object.getString("isbn");
            et_search.setText(BookNo + "");

            pageIndex = 1;
            getData(false);
        }
    }

    /**
     * Holds the views of one detail row, looked up once when the row is inflated. Long presses are
     * handled by the listener set in onBindData, not by these overrides.
     */
    private class MyViewHolder extends BaseViewHolder {

        private TextView tv_shujiahao;
        private TextView tv_name;
        private TextView tv_isbn;
        private TextView tv_chubanshe;
        private TextView tv_dingjia;
        private TextView tv_daipei;
        private TextView tv_yingpei;
        private TextView tv_temp;

        private CardView cv_main;

        private LinearLayout ll_yingpei;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_shujiahao = itemView.findViewById(R.id.tv_shujiahao);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_isbn = itemView.findViewById(R.id.tv_isbn);
            tv_chubanshe = itemView.findViewById(R.id.tv_chubanshe);
            tv_dingjia = itemView.findViewById(R.id.tv_dingjia);
            tv_daipei = itemView.findViewById(R.id.tv_daipei);
            cv_main = itemView.findViewById(R.id.cv_main);
            tv_yingpei = itemView.findViewById(R.id.tv_yingpei);
            tv_temp = itemView.findViewById(R.id.tv_temp);
            ll_yingpei = itemView.findViewById(R.id.ll_yingpei);

        }


        @Override
        public void onClick(View v) {

        }

        @Override
        public boolean onLongClick(final View view) {

            return false;
        }

    }
}
