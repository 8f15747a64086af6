/*
 * Row holder that walks its item view tree when built and stores every view with an id in mViews,
 * keyed by that id. DataBindHelper binds rows through this map. byId looks up the same map and
 * falls back to findViewById for ids that are not stored yet.
 */
package com.dordator.android.xz.app.widget.simpleRecyclerView;

import android.view.View;
import android.view.ViewGroup;

import com.dordator.android.weight.listViews.BaseViewHolder;

import java.util.HashMap;
import java.util.Map;

/**
 * 带Id照顾的ViewHolder
 */
public class SimpleViewHolder extends BaseViewHolder{


    public SimpleViewHolder(View itemView) {
        super(itemView);
        this.itemview=itemView;
        initArray(itemView);

    }

    private void initArray(View itemView) {
        mViews=new HashMap<Integer, View>();
        traversalView(itemView);
    }

    public Map<Integer,View> mViews;
    private View itemview;

    /**
     * A miss calls findViewById and stores the result. If the result is null, get still returns
     * null on the next call, so the search runs again.
     */
    public View byId(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemview.findViewById(id);
            mViews.put(id, view);
        }
        return view;

    }


    /**
     * Collects every view with an id into mViews.
     */
    public void traversalView(View view) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();

            // -1 is View.NO_ID, so only views with an id are recorded. If two views share an id,
            // the one visited later replaces the earlier one in the map.
            if(group.getId()!=-1){
                mViews.put( group.getId(), group);
            }
            for (int i = 0; i < childCount; i++) {
                View childAt = group.getChildAt(i);

                if (childAt instanceof ViewGroup) {
                    // A nested group records its own id in the recursive call, so it is not added
                    // here.
                    traversalView(childAt);
                } else {//View

                    if(childAt.getId()!=-1){
                        mViews.put( childAt.getId(), childAt);
                    }
                }
            }
        } else {
            if(view.getId()!=-1){
                mViews.put( view.getId(), view);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
