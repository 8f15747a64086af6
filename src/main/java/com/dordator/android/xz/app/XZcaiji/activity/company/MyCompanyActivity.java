/*
 * Shows a searchable, paged list of companies from the company_getList endpoint, with an add
 * button on each row that attaches that company for the logged-in user. init wires the search box
 * and the pull view. onResume, pull-to-refresh and the tb_add menu item all reload from page 1 and
 * replace the list, while load-more appends the next page. The shared list, pageIndex and
 * isLoading fields carry state between these requests and the adapter callbacks. Pressing add
 * posts the company with the stored user as modifier and closes the screen on success.
 */
package com.dordator.android.xz.app.XZcaiji.activity.company;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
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
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.weight.listViews.pullloadview.PullCallback;
import com.dordator.android.weight.listViews.pullloadview.UITableView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.CollectionDao;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.xz_activity_company_list)
public class MyCompanyActivity extends BaseAppActivity implements UITableViewDelegate {
    @ViewInject(R.id.uiTableView)
    private UITableView recyclerView;

    private EditText edtValue;

    private JSONArray list = new JSONArray();

    /**
     * Sent with every list request; pageIndex is 1-based and moves forward only after a page comes
     * back non-empty.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    /**
     * Set while a list request is pending; load-more is ignored until that request's complete
     * callback clears it.
     */
    private boolean isLoading = false;
    private String cDate = "";
    private CollectionDao collectionDao;
    private String searchValue;

    private String userName,count,type,isRef,ORDER_ID;
    private String modify_id,modify_name;
    private int authState;

    @Override
    protected void init() {
        // The search box lives in this custom toolbar view, so it must be set before edtValue can
        // be looked up.
        setCustomView(R.layout.view_search_top2);

        edtValue = (EditText) findViewById(R.id.edtValue);
        edtValue.setHint("请输入企业名称");
        edtValue.clearFocus();

        recyclerView.isLoadMoreEnabled(true);
        recyclerView.setTextViewMessage("暂无信息");
        recyclerView.setDelegate(this);

        recyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(this, 1, false));
        // The view is told nothing is loading and that more items always remain, so only the
        // activity's own isLoading flag holds back repeated load-more calls.
        recyclerView.setPullCallback(new PullCallback() {

            @Override
            public boolean isLoading() {
                return false;
            }

            @Override
            public void onLoadMore() {
                if(!isLoading) {
                    getData(true);
                }
            }

            @Override
            public void onRefresh() {
                // Refresh restarts at the first page and, with isMore false, replaces the list
                // rather than appending to it.
                pageIndex = 1;
                getData(false);
            }

            @Override
            public boolean hasLoadedAllItems() {
                return false;
            }

        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The tb_add item acts as the search button: it captures the trimmed query once, so later
        // pages reuse that query even if the box is edited afterwards.
        if (item.getItemId() == R.id.tb_add) {
            searchValue = edtValue.getText().toString().trim();
            pageIndex =1;
            getData(false);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads the first page, so the list reflects the server's
        // latest state.
        pageIndex = 1;
        getData(false);


    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(this).inflate(R.layout.xz_list_item_company_add, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {
        MyViewHolder vh = (MyViewHolder) baseViewHolder;

        // Rows map one-to-one onto the list array; ID and NAME are copied into finals so each
        // button's listener keeps its own row's values.
        JSONObject jsonObject = list.getJSONObject(i);


        final String id = jsonObject.getString("ID");
        final String name = jsonObject.getString("NAME");

        vh.tv_name.setText(jsonObject.getString("NAME"));

        vh.btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                add_company(id,name);
            }
        });

    }

    private void add_company(final String id,final String name)
    {
        // The modifier is the user stored in preferences; its ID and UserName are sent with the
        // company.
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id=user.getString("ID");
        modify_name=user.getString("UserName");
        EGRequestParams params = new EGRequestParams();
        params.addBodyParameter("company_id", id);
        params.addBodyParameter("company_name", name);
        params.addBodyParameter("modify_id", modify_id);
        params.addBodyParameter("modify_name", modify_name);

        HttpUtil.post(this, UrlConfig2.company_add, params,new HttpUtil.Ok() {

            @Override
            public void success(String result) {

                showCustomToast("提交成功");
                finish();

            }

            @Override
            public void complete(String result) {
                recyclerView.setComplete();
            }

        });
    }
    private void getData(final boolean isMore)
    {
        // Set before the request so that a second load-more fired while this one is pending is
        // dropped.
        isLoading=true;
        EGRequestParams params = new EGRequestParams();

        // The page asked for; its answer moves pageIndex past it, whatever other answers came first.
        final int page = pageIndex;
        params.addBodyParameter("pageStart", pageIndex + "");
        params.addBodyParameter("pageSize", pageSize + "");
        params.addBodyParameter("Name", searchValue);

        HttpUtil.post(this, UrlConfig2.company_getList, params, new HttpUtil.Ok() {

            @Override
            public void success(String result) {

                // A first-page load empties the list only when its answer arrives, so the old rows
                // stay visible until then.
                if (!isMore) {
                    list.clear();
                }
                JSONObject jsonObject = JSON.parseObject(result);
                String data = jsonObject.getString("data");
                JSONArray jArray = JSON.parseArray(data);

                // An empty page leaves pageIndex unchanged. For example, page 1 returns 10 rows,
                // so pageIndex becomes 2; an empty page 2 then keeps it at 2, and the next
                // load-more asks for page 2 again.
                if (jArray.size() > 0) {
                    pageIndex = page + 1;
                    list.addAll(jArray);
                }
                recyclerView.setDataSource(list);

                recyclerView.setComplete();
            }

            @Override
            public void complete(String result) {
                isLoading=false;
                recyclerView.setComplete();


            }

        });
    }


    /**
     * Holds the name label and add button of one company row; taps go to the listener set in
     * onBindData, so the holder's own click does nothing and long presses are not consumed.
     */
    private class MyViewHolder extends BaseViewHolder implements View.OnClickListener,
            View.OnLongClickListener {

        private TextView tv_name;
        private Button btn_add;

        public MyViewHolder(View view) {
            super(view);


            tv_name = (TextView) view.findViewById(R.id.tv_name);
            btn_add = (Button) view.findViewById(R.id.btn_add);

        }

        @Override
        public void onClick(final View v) {

        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
    }


}
