/*
 * Shows a JSONArray as a list or grid, inflating each row from an item layout given in XML
 * attributes. Row views are filled by DataBindHelper from their tags. Data comes from
 * setDataSource or from setNetDataSource, which posts a request and shows the parsed response.
 * show() installs the delegate that creates SimpleViewHolders and binds each row from the shared
 * list field. Optional setters for the value writer and the per-item listener must be called
 * before show() to be used.
 */
package com.dordator.android.xz.app.widget.simpleRecyclerView;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.base.utils.HttpUtil;

import java.util.List;

public class SimpleRecyclerView extends RecyclerView {
    Context mcontext;
    /**
     * If still null when show() runs, a default BaseShowValueImpl is created.
     */
    private BaseShowValueImpl baseShowValueImpl;

    public void setBaseShowValue(BaseShowValueImpl baseShowImpl){
        this.baseShowValueImpl=baseShowImpl;
    }

    /**
     * When set, network responses go to this handler as raw strings instead of being parsed and
     * shown, so the handler has to supply the data itself.
     */
    OnNetDataHandler onNetDataHandler;
    public void setOnNetDataHandler(OnNetDataHandler onNetDataHandler){
        this.onNetDataHandler=onNetDataHandler;
    }

    OnItemSetLisenter onItemSetLisenter;
    public void setOnItemSetLisenter(OnItemSetLisenter onItemSetLisenter){
        this.onItemSetLisenter=onItemSetLisenter;
    }
    View layoutItemView;
    /**
     * onBindData reads rows from here by adapter position.
     */
    private JSONArray list;

    /**
     * A value of 1 keeps the superclass layout manager; any other value makes setDataSource
     * install a grid with that many columns.
     */
    private int span;
    private DataBindHelper dataBind;
    /**
     * 条目布局ID
     */
    int layoutItemId;

    public SimpleRecyclerView(Context context) {
        super(context);
        mcontext = context;

    }

    public SimpleRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.simpleRecyclerView);
        layoutItemId = typedArray.getResourceId(R.styleable.simpleRecyclerView_itemLayout, 0);
        // A missing span defaults to 1, a list, as in the three-argument constructor.
        span = typedArray.getInt(R.styleable.simpleRecyclerView_gridSpan, 1);
        typedArray.recycle();


    }

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mcontext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.simpleRecyclerView);
        layoutItemId = typedArray.getResourceId(R.styleable.simpleRecyclerView_itemLayout, 0);
        span = typedArray.getInt(R.styleable.simpleRecyclerView_gridSpan, 1);
        typedArray.recycle();


    }

    @Override
    public void setDataSource(List<?> list) {
        // The list must be a JSONArray or the cast throws ClassCastException. It is stored so the
        // delegate can read rows later.
        this.list = (JSONArray) list;
        // For a span of 3, the grid manager is set before the superclass receives the data, so
        // rows are laid out three per line.
        if (span != 1) {
            getRecyclerView().setLayoutManager(new FullyGridLayoutManager(mcontext, span));//网格
        }
        super.setDataSource(list);
    }

    private LayoutInflater layoutInflater;


    /**
     * 最后执行的方法.绑定数据
     */
    public void show() {
        // Each call builds a new DataBindHelper, so its tag cache starts empty again.
        init();

    }

    private void init() {
        dataBind = DataBindHelper.getInstance();
        if (baseShowValueImpl == null) {
            baseShowValueImpl = new BaseShowValueImpl(mcontext);
        }
        dataBind.setShowValueImpl(baseShowValueImpl);

            setDelegate(new UITableViewDelegate() {
                @Override
                public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
                    // Runs once per created holder, so this field holds only the most recently
                    // inflated row.
                    layoutItemView = LayoutInflater.from(mcontext).inflate(layoutItemId, parent, false);
                    return new SimpleViewHolder(layoutItemView);
                }

                @Override
                public void onBindData(BaseViewHolder baseViewHolder, int position) {

                    JSONObject jsonObject = list.getJSONObject(position);
                    // Holders come from getItemViewHolder above, so the cast to SimpleViewHolder
                    // holds; mViews is the id-to-view map built in its constructor.
                    dataBind.bind(((SimpleViewHolder) baseViewHolder).mViews, jsonObject);

                    // Runs after tag binding, so the listener can change or add to what was bound.
                    if(onItemSetLisenter!=null){
                        onItemSetLisenter.onItemSet((SimpleViewHolder) baseViewHolder,position);
                    }

                }


            });


    }

    /**
     * 设置联网数据
     */
    public void setNetDataSource(Activity context, String url, EGRequestParams params) {
        // The Activity passed in must be a BaseAppActivity, or the cast throws ClassCastException.
        HttpUtil.post((BaseAppActivity) context, url, params, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                // Without a handler, the body is parsed as a JSON array, replaces list and is
                // shown through setDataSource.
                if(onNetDataHandler==null){
                    list = JSON.parseArray(str);
                    setDataSource(list);
                }else{
                    onNetDataHandler.onNetData(str);
                }

            }

            @Override
            public void complete(String str) {

            }
        });
    }

    public interface OnNetDataHandler{
        void onNetData(String data);
    }
    public interface OnItemSetLisenter{
        void onItemSet(SimpleViewHolder simpleViewHolder, int i);
    }
}
