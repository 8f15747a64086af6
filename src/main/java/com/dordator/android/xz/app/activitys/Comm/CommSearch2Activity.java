/*
 * Runs a search entry screen that returns a keyword and a search type to the caller instead of
 * searching itself. The toolbar holds a text field and a type label. Tapping the label opens a
 * popup that switches TYPE between police station (1) and company (2, the default) and updates the
 * label and hint. Past keywords come from SearchDao2 and are listed below. Picking one, or using
 * the toolbar search item, returns key and type. Typed keywords are saved to history, and the last
 * row carries a button that wipes it.
 */
package com.dordator.android.xz.app.activitys.Comm;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.core.utils.StringUtils;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.decoration.DividerItemDecoration;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.Daos.SearchDao2;
import com.dordator.android.xz.app.models.SearchHistroy2;

import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_comm_search)
public class CommSearch2Activity extends BaseAppActivity implements UITableViewDelegate {

    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    /**
     * History rows. onBindData and the clean button both work on this field, so it must stay the
     * list last passed to setDataSource.
     */
    private List<SearchHistroy2> list;
    private SearchDao2 searchDao;
    private EditText edtValue;
    private PopupWindow mPopupWindow;
    private View popupView;
    private TextView search_type;
    /**
     * Search type sent back with every result: 1 for police station, 2 for company. It starts at 2
     * to match the company hint set in init.
     */
    private int TYPE = 2;

    @Override
    protected void init() {
        searchDao = new SearchDao2(this);
        list = new ArrayList<>();
        //设置自定义视图
        setCustomView(R.layout.view_search_top2);

        edtValue = (EditText) findViewById(R.id.edtValue);
        edtValue.setHint("请输入企业名称");
        edtValue.clearFocus();

        // Runs before the type label's listener is attached, so the popup exists by the time
        // showpop first uses it.
        poptype();

        search_type = (TextView) findViewById(R.id.search_type);
        search_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showpop(view);
                // Binds the two option listeners on each tap of the label. setOnClickListener
                // replaces the previous listener, so repeated taps do not stack handlers.
                poponclicl();
            }
        });


        list = searchDao.getAllList();

        recyclerView.setDelegate(this);

        recyclerView.setDataSource(list);
        recyclerView.getRecyclerView().addItemDecoration(new DividerItemDecoration(
                this, 1, true));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_search);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        if (item.getItemId() == R.id.tb_add) {
            // The keyword is trimmed of surrounding whitespace, so "  abc " becomes "abc".
            String strValue = edtValue.getText().toString().trim().replace("", "");

            Bundle bundle = new Bundle();
            bundle.putString("key", strValue);
            bundle.putInt("type",TYPE);
            // Only non-empty keywords are saved, but the result is returned even when the text is
            // empty, with key set to the empty string.
            if (!StringUtils.isEmpty(strValue)) {
                SearchHistroy2 histroy = new SearchHistroy2();
                histroy.setName(strValue);
                searchDao.add(histroy);
            }

            Intent intent = new Intent();
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示或关闭搜索类型弹窗
     *
     * @param v
     */
    private void showpop(View v) {
        if (!mPopupWindow.isShowing()) {
            // The horizontal offset is half the anchor's layout width plus 20, so a width of 200
            // gives 120. WRAP_CONTENT (-2) gives -1 + 20 = 19, because Java integer division
            // truncates. The vertical offset is a fixed 18.
            mPopupWindow.showAsDropDown(v, v.getLayoutParams().width / 2 + 20, 18);
        } else {
            mPopupWindow.dismiss();
        }
    }

    //popup选择框
    private void poptype() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        popupView = mLayoutInflater.inflate(R.layout.search_popupwindow, null);

        int h = ViewGroup.LayoutParams.WRAP_CONTENT;

        int w = ViewGroup.LayoutParams.WRAP_CONTENT;

        mPopupWindow = new PopupWindow(popupView, w, h, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPopupWindow.setBackgroundDrawable(dw);//加了这个popupwindow才能点外面自动消失
        mPopupWindow.setAnimationStyle(R.style.AnimationPreview);

        // Tapping the popup's own background, outside the two options, also closes it.
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    private void poponclicl() {
        TextView police_name = (TextView) popupView.findViewById(R.id.police_name);
        TextView company_name = (TextView) popupView.findViewById(R.id.company_name);
        police_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               TYPE=1;
                search_type.setText("派出所");
                edtValue.setHint("请输入派出所名称");
                mPopupWindow.dismiss();
            }
        });
        company_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TYPE=2;
                search_type.setText("企业名");
                edtValue.setHint("请输入企业名称");
                mPopupWindow.dismiss();
            }
        });
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attach set to false applies the row layout's layout
        // parameters, while leaving the adding of the view to the RecyclerView.
        View view = LayoutInflater.from(this).inflate(R.layout.list_item_serch_history, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) baseViewHolder;

        final SearchHistroy2 histroy = list.get(i);
        holder.txtV.setText(histroy.getName());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen entry is handed to searchDao.add again before the result is returned.
                searchDao.add(histroy);

                Bundle bundle = new Bundle();
                bundle.putString("key", histroy.getName());
                bundle.putInt("type",TYPE);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // Only the last row shows the clean button. Views are recycled, so every other row must
        // hide it explicitly, or a reused last-row view would keep it visible.
        if (i == list.size() - 1) {
            holder.btnClean.setVisibility(View.VISIBLE);
            holder.btnClean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clears storage and the in-memory list, then resets the data source so the
                    // view redraws with no rows and therefore no clean button.
                    searchDao.deteAll();
                    list.clear();
                    recyclerView.setDataSource(list);
                }
            });
        } else {
            holder.btnClean.setVisibility(View.GONE);
        }

    }

    private class MyViewHolder extends BaseViewHolder {
        private TextView txtV;
        private View btnClean;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtV = (TextView) itemView.findViewById(R.id.txtValue);
            btnClean = itemView.findViewById(R.id.btnClean);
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
