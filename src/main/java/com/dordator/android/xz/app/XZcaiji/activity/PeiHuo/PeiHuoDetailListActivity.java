/*
 * Shows the detail rows of one rationing order, whose number, time, company and remark arrive as
 * intent extras and fill the header. getData posts the page number, page size, the user's org id,
 * a fixed state, the order number and an optional ISBN filter, then replaces or extends the shared
 * list that onBindData reads by position. The list reloads from page one on resume, on
 * pull-to-refresh, on a search entry, after a delete, and when RefreshSender delivers a scan
 * result or a confirmation message to update(). Tapping a row opens PeiHuoSureActivity with the
 * order header and that row's fields.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PeiHuo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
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
import com.dordator.android.xz.app.XZcaiji.utils.SetUtils;
import com.dordator.android.xz.app.activitys.Comm.CommonScanActivity;
import com.dordator.android.xz.app.utils.keyboradUtils;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.Observable;
import java.util.Observer;

/**
 * Implements Observer so RefreshSender can push messages into update(), and UITableViewDelegate so
 * the table asks this activity for row holders and row binding.
 */
@ContentView(R.layout.xz_ph_detail_list)
public class PeiHuoDetailListActivity extends BaseAppActivity implements Observer, UITableViewDelegate {

    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;

    @ViewInject(R.id.btn_search)
    private Button btn_search;

    @ViewInject(R.id.et_search)
    private EditText et_search;
    @ViewInject(R.id.tv_danhao)
    private TextView tv_danhao;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;

    @ViewInject(R.id.tv_yaoqiu)
    private TextView tv_yaoqiu;


    /**
     * Header values from the intent extras; they fill the header views, are sent back to
     * PeiHuoSureActivity on a row tap, and RATIONING_NO also limits the request to this order.
     */
    private String RATIONING_NO;
    private String MODIFY_TIME;
    private String COMPANY_NAME;
    private String REMARK;

    /**
     * Rows gathered from every page loaded since the last reset; onBindData reads them by adapter
     * position, so it must stay in step with the table's data source.
     */
    private JSONArray list = new JSONArray();
    private JSONArray copyList = new JSONArray();

    /**
     * 每页数据的条数
     */
    private int pageSize = 20;

    /**
     * 当前加载的页数
     */
    private int pageIndex = 1;
    /**
     * Set true when a request starts and false in its complete callback; onLoadMore skips while it
     * is true, so scrolling cannot start a second append for the same page.
     */
    private boolean isLoading = false;
    /**
     * ISBN filter for the request; when null or empty no ISBN13 parameter is sent. Set from the
     * search field or a scan message, and cleared by refresh and by the confirmation message.
     */
    private String BookNo;


    @Override
    protected void init() {

        // With keyboard setting "1" the search field gets no soft keyboard; otherwise the window
        // pans to keep the focused field visible.
        if ("1".equals(SetUtils.getSet2())) {
            hideKeyBorad();
        } else {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }

        // Without extras the header is not filled and requests go out without RATIONING_NO.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            RATIONING_NO = extras.getString("RATIONING_NO");
            MODIFY_TIME = extras.getString("MODIFY_TIME");
            COMPANY_NAME = extras.getString("COMPANY_NAME");
            REMARK = extras.getString("REMARK");
            recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                }
            });
            initHead();

        }

        // Subscribes to the messages handled in update().
        RefreshSender.getInstances().addObserver(this);
        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");

        recyclerView.setDelegate(this);
        // A span count of 1 gives a single column, one card per row.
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
                // A pull-to-refresh also drops the ISBN filter and empties the field, so the full
                // order list comes back from page one.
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
        // Hides the keyboard once more 300 ms after init, after focus has settled.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboradUtils.hideKeyboard2(PeiHuoDetailListActivity.this);
            }
        }, 300);

    }

    private void initHead() {
        // Concatenating with "" turns a missing extra into the text "null" instead of throwing.
        tv_danhao.setText("" + RATIONING_NO);
        tv_time.setText("" + MODIFY_TIME);
        tv_name.setText("" + COMPANY_NAME);
        tv_yaoqiu.setText("" + REMARK);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen returns to the front, for example back from the scanner or the
        // confirm screen, so the list reflects changes made there.
        pageIndex = 1;
        getData(false);
    }

    private void initEvent() {
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The scanner is opened with both flags set; update() handles its
                // CommonScanActivity message, which carries the scanned ISBN.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isOnline", true);
                bundle.putBoolean("isPeihuo", true);
                startActivity(CommonScanActivity.class, "扫描", bundle);
            }
        });


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both listeners run the same search: the editor listener for the Done action, the
                // key listener for the Enter key on ACTION_UP only, so one press runs one search.
                // Returning false leaves the default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    BookNo = et_search.getText().toString().trim();
                    pageIndex = 1;
                    getData(false);
                    hideKeyBorad();
                }
                return false;
            }
        });
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER &&
                        event.getAction() == KeyEvent.ACTION_UP) {

                    BookNo = et_search.getText().toString().trim();
                    pageIndex = 1;
                    getData(false);
                    hideKeyBorad();
                }

                return false;
            }
        });
    }


    /**
     * With the keyboard setting "1", TYPE_NULL keeps the soft keyboard from opening for this field;
     * otherwise the field keeps its input type, so the keyboard still opens for the next search.
     */
    private void hideKeyBorad() {

        if ("1".equals(SetUtils.getSet2())) {
            et_search.setInputType(InputType.TYPE_NULL);
        }

    }

    /**
     * Loads one page of detail rows for this rationing order. isLoadMore true appends the page;
     * false clears the list first so the page replaces it. Callers that pass false reset pageIndex
     * to 1 first, so the list restarts from page one.
     */
    private void getData(final boolean isLoadMore) {
        // The org id comes from the stored user record.
        String Org_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("orgID");
        String state = "00";
        isLoading = true;
        EGRequestParams para = new EGRequestParams();
        // pageIndex is sent as pageStart. Trace: onResume sends 1; a non-empty reply sets it to 2,
        // so the next load-more sends 2 and, if rows come back, advances it to 3.
        para.addBodyParameter("pageStart", "" + pageIndex);
        para.addBodyParameter("pageSize", "" + pageSize);
        para.addBodyParameter("Org_id", Org_id);
        para.addBodyParameter("state", state);
        if (!TextUtils.isEmpty(BookNo)) {
            para.addBodyParameter("ISBN13", BookNo);
        }
        if (!TextUtils.isEmpty(RATIONING_NO)) {
            para.addBodyParameter("RATIONING_NO", RATIONING_NO);
        }
        HttpUtil.post(this, UrlConfig2.ScmRatingOrderDetailList, para, new HttpUtil.Ok() {
            @Override
            public void success(String data) {
                // A reply that replaces the list holds page one, so paging counts on from there
                // even when two such loads were in flight (update() and onResume()).
                if (!isLoadMore) {
                    list.clear();
                    pageIndex = 1;
                }
                JSONObject obj = JSON.parseObject(data);
                // The rows sit in the reply's "data" field as a JSON array.
                JSONArray jArray = JSON.parseArray(obj.getString("data"));
                // An empty page leaves pageIndex as it is, so the next load-more asks for the same
                // page again.
                if (jArray.size() > 0) {
                    pageIndex++;
                    list.addAll(jArray);
                }

                recyclerView.setDataSource(list);
                recyclerView.setComplete();


            }

            @Override
            public void complete(String errInfo) {
                // isLoading is cleared only here, so this callback is what re-enables load-more.
                isLoading = false;
                recyclerView.setComplete();
            }
        });

    }


    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent; the table attaches the view itself.
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_ph_detail, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder holder, int position) {
        MyViewHolder viewHolder = (MyViewHolder) holder;

        // The row object is captured as final so the click listener sends the fields of the row it
        // was bound to.
        final JSONObject object = list.getJSONObject(position);
        viewHolder.tv_name.setText("" + object.getString("BOOK_NAME"));
        viewHolder.tv_shujiahao.setText("" + object.getString("STORE_CODE"));
        viewHolder.tv_isbn.setText("" + object.getString("ISBN13"));
        viewHolder.tv_chubanshe.setText("" + object.getString("PUBLISHING_HOUSE"));
        viewHolder.tv_dingjia.setText(object.getString("PRICE") + "元");
        viewHolder.tv_daipei.setText("" + object.getString("SL"));

        // RATIONING_DETAIL_ID is passed under the key ORDER_DETAIL_ID, alongside the order header
        // and the row's ISBN, price, name and quantity.
        viewHolder.cv_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("RATIONING_NO", RATIONING_NO);
                bundle.putString("MODIFY_TIME", MODIFY_TIME);
                bundle.putString("COMPANY_NAME", COMPANY_NAME);
                bundle.putString("REMARK", REMARK);

                bundle.putString("ISBN13", object.getString("ISBN13"));
                bundle.putString("PRICE", object.getString("PRICE"));
                bundle.putString("BOOK_NAME", object.getString("BOOK_NAME"));
                bundle.putString("SL", object.getString("SL"));
                bundle.putString("ORDER_DETAIL_ID", object.getString("RATIONING_DETAIL_ID"));
                startActivity(PeiHuoSureActivity.class, "确认配货", bundle);


            }
        });

    }

    /**
     * Asks for confirmation before deleting a detail row; only "是" calls del, and "否" just closes
     * the dialog.
     */
    private void showDialg(final String ORDER_DETAIL_ID) {
        String toast = "是否删除此条记录？";
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialog);
        builder.setTitle("提示");
        builder.setMessage(toast);
        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {


                    }
                });
        builder.setPositiveButton("是",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        del(ORDER_DETAIL_ID);


                    }
                });
        builder.show();
    }

    /**
     * Posts the detail id for deletion; on success the list reloads from page one so the removed
     * row disappears.
     */
    private void del(String order_detail_id) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("RATIONING_DETAIL_ID", order_detail_id);

        HttpUtil.post(this, UrlConfig2.ScmRatingOrderDetailDelete, para, new HttpUtil.Ok() {
            @Override
            public void success(String data) {
                pageIndex = 1;
                getData(false);
            }

            @Override
            public void complete(String errInfo) {
                recyclerView.setComplete();
            }
        });
    }


    /**
     * arg is a JSON string whose "type" picks the action. A scan message sets the ISBN filter and
     * shows it in the field; a PeiHuoSureActivity message clears the filter. Both reload page one,
     * and any other type is ignored.
     */
    @Override
    public void update(Observable o, Object arg) {
        JSONObject json = JSON.parseObject((String) arg);
        String type = json.getString("type");
        if (MsgType.CommonScanActivity.equals(type)) {
            BookNo = json.getString("isbn");
            et_search.setText(""+BookNo);
            pageIndex = 1;
            getData(false);

        }
        if (MsgType.PeiHuoSureActivity.equals(type)) {
            BookNo = "";
            et_search.setText("");
            pageIndex = 1;
            getData(false);

        }



    }


    /**
     * Looks up the row's views by id once per inflated row; onBindData fills them and sets the
     * card's click listener.
     */
    private class MyViewHolder extends BaseViewHolder {
        private TextView tv_shujiahao;
        private TextView tv_name;
        private TextView tv_isbn;
        private TextView tv_chubanshe;
        private TextView tv_dingjia;
        private TextView tv_daipei;
        private TextView tv_yingpei;
        private CardView cv_main;

        public MyViewHolder(View itemView) {
            super(itemView);


            tv_shujiahao = (TextView) itemView.findViewById(R.id.tv_shujiahao);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_isbn = (TextView) itemView.findViewById(R.id.tv_isbn);
            tv_chubanshe = (TextView) itemView.findViewById(R.id.tv_chubanshe);
            tv_dingjia = (TextView) itemView.findViewById(R.id.tv_dingjia);
            tv_daipei = (TextView) itemView.findViewById(R.id.tv_daipei);
            tv_yingpei = (TextView) itemView.findViewById(R.id.tv_yingpei);
            cv_main = (CardView) itemView.findViewById(R.id.cv_main);
        }

        /**
         * Row taps are handled by the listener set on cv_main in onBindData, so the holder's own
         * click and long-click handlers do nothing.
         */
        @Override
        public void onClick(View view) {

        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }
    }
}
