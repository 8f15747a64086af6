/*
 * Bottom-sheet picker with two swipeable pages, each a three-column grid of map types whose icon
 * and name come from a server list. The constructor builds both grids and the sheet, then init
 * binds the pager and tab indicator and loads page 0. Every later page selection posts again for
 * that page's list. Each load stores the parsed array as that page grid's tag and data source, and
 * this class serves as the single delegate that creates and binds cells for both grids. Tapping a
 * cell hides the sheet and passes the item's JSON to the onItemClick callback.
 */
package com.dordator.android.xz.app.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.base.BaseActivity;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.material.app.BottomSheetDialog;
import com.dordator.android.material.drawable.ThemeDrawable;
import com.dordator.android.material.util.ViewUtil;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.weight.viewpagerindicator.TabPageIndicator;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.ImageUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

import java.util.ArrayList;
import java.util.List;

public class BMMapTypeDialog implements UITableViewDelegate
{
    BottomSheetDialog mBottomSheetDialog = null;
    /**
     * Page root views; indexes 0 and 1 line up with recyList and mItems, and MyPageAdapter serves
     * pages from this list.
     */
    List<View> viewList;
    private ViewPager pager;
    private BaseActivity mContext;
    private TabPageIndicator indicator;
    private String[] mItems = {"特行地图", "警务地图"};
    private List<RecyclerView> recyList;
    /**
     * Most recently parsed list, replaced on each successful load; it starts as the empty array
     * both grids receive in initRecy.
     */
    private JSONArray mList;
    private onItemClick itemClick;

    /**
     * The grids are created and wired before init runs, because init's first load indexes recyList
     * and the adapter's page count reads viewList.
     */
    public BMMapTypeDialog(BaseActivity activity, onItemClick pItemClick)
    {
        itemClick = pItemClick;
        mList = new JSONArray();
        viewList = new ArrayList<>();
        recyList = new ArrayList<>();
        mContext = activity;
        activity.getLayoutInflater();
        LayoutInflater lf = LayoutInflater.from(activity);
        View view1 = lf.inflate(R.layout.list_item_grid_bm_type, null);
        View view2 = lf.inflate(R.layout.list_item_grid_bm_type, null);
        recyList.add((RecyclerView)view1.findViewById(R.id.recyclerView));
        recyList.add((RecyclerView)view2.findViewById(R.id.recyclerView));
        initRecy(recyList.get(0));
        initRecy(recyList.get(1));
        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);

        mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.Material_App_BottomSheetDialog);
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_bm_map_type, null);
        ViewUtil.setBackground(v, new ThemeDrawable(R.array.bg_window));
        indicator = (TabPageIndicator)v.findViewById(R.id.indicator);
        pager = (ViewPager)v.findViewById(R.id.pager);
        mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
        // init needs the pager and indicator found above, so it runs after them.
        init();
        mBottomSheetDialog.contentView(v);


    }

    private void init()
    {
        MyPageAdapter adapter = new MyPageAdapter();
        pager.setAdapter(adapter);
        indicator.setViewPager(pager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {

            }

            @Override
            public void onPageSelected(int position)
            {
                getData(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {

            }
        });
        // ViewPager does not report onPageSelected for its starting page, so the first page is
        // loaded here.
        getData(0);
    }

    private void initRecy(RecyclerView recyclerView)
    {

        // Three columns per row. This class is the delegate for both grids, so they share cell
        // creation and binding.
        recyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(mContext, 3));
        recyclerView.setDataSource(mList);
        recyclerView.setDelegate(this);
    }

    public void show(String title)
    {
        mBottomSheetDialog.show();
    }

    public void dismiss()
    {
        // hide keeps the dialog object, so show can display it again with the grids already
        // filled.
        mBottomSheetDialog.hide();
    }


    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int viewType)
    {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.grid_item_bm_opr, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        // Keeps the parent the grid supplies so onBindData can read the list stored in its tag.
        holder.grid = viewGroup;
        return holder;
    }

    @Override
    public void onBindData(BaseViewHolder baseViewHolder, int position)
    {
        MyViewHolder holder = (MyViewHolder)baseViewHolder;
        // Both grids bind through this method; each reads the list its own page loaded, kept as
        // the grid's tag, since mList holds whichever page's list loaded last.
        final JSONObject object = ((JSONArray)holder.grid.getTag()).getJSONObject(position);
        // iconPath is appended straight after BASE_IMAGE_URL with no separator added, so a value
        // like icons/a.png must fit that base as is.
        ImageUtil.ShowIamge(holder.imgIcon, UrlConfig.BASE_IMAGE_URL + object.getString("iconPath"));
        holder.txtOprName.setText(object.getString("name"));

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The sheet is hidden before the callback runs, and the item captured at bind time
                // is what gets passed.
                dismiss();
                itemClick.onClick(object);
            }
        });

    }

    private void getData(final int index)
    {
        EGRequestParams par = new EGRequestParams();
        String url;
        // Page 0 uses BM_MAP_TYPE1; any other index uses BM_MAP_TYPE2.
        if (index == 0)
        {
            url = UrlConfig.BM_MAP_TYPE1;

        }
        else
        {
            url = UrlConfig.BM_MAP_TYPE2;
        }
        par.addBodyParameter("size", "0");
        // mContext must be a BaseAppActivity for this cast.
        HttpUtil.post((BaseAppActivity)mContext, url, par, new HttpUtil.Ok()
        {
            @Override
            public void success(String str)
            {
                // Replaces mList with a new array, and only the grid for this index gets it as its
                // data source and its tag.
                mList = JSON.parseArray(str);
                // The tag is set before the data source, so any binding that setting the data
                // source causes already finds this list.
                recyList.get(index).setTag(mList);
                recyList.get(index).setDataSource(mList);
            }

            @Override
            public void complete(String str)
            {

            }
        });
    }

    public interface onItemClick
    {
        void onClick(JSONObject item);
    }

    /**
     * grid is filled by getItemViewHolder. Clicks go to the listener set in onBindData, not to the
     * empty handlers here.
     */
    private class MyViewHolder extends BaseViewHolder
    {
        private ImageView imgIcon;
        private TextView txtOprName;
        private ViewGroup grid;

        public MyViewHolder(View itemView)
        {
            super(itemView);
            txtOprName = (TextView)itemView.findViewById(R.id.txtOprName);
            imgIcon = (ImageView)itemView.findViewById(R.id.imgIcon);
        }

        @Override
        public void onClick(View view)
        {

        }

        @Override
        public boolean onLongClick(View view)
        {
            return false;
        }
    }

    /**
     * Pages are the prebuilt views in viewList. instantiateItem adds one to the container and
     * returns the view itself as the page key, which is why isViewFromObject compares by identity.
     */
    class MyPageAdapter extends PagerAdapter
    {

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public int getCount()
        {
            return viewList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView(viewList.get(position));
        }

        @Override
        public int getItemPosition(Object object)
        {
            // The default reports POSITION_UNCHANGED, so notifyDataSetChanged keeps existing pages
            // rather than rebuilding them.
            return super.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Tab labels for the indicator; only positions 0 and 1 are valid, matching the sizes
            // of mItems and viewList.
            return mItems[position];
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }
    }
}
