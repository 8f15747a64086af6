/*
 * Builds an activity frame by inflating a shared layout that holds a toolbar, a title text, a
 * custom-view slot and a top border, then inflating the caller's layout into that frame's linBox
 * container. The constructor must run initContentView before initUserView, because initUserView
 * looks up linBox inside the frame that initContentView inflated. Callers take the combined tree
 * from getContentView and reach the toolbar, title and border through getters, while setCustomView
 * swaps whatever sits in the custom slot.
 */
package com.dordator.android.core.tools;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.android.core.R;

/**
 * 自定义的ToolBar帮助类
 */
public class ToolBarHelper {
    private static int[] ATTRS = {R.attr.windowActionBarOverlay,
            R.attr.actionBarSize};
    private Context mContext;
    private Toolbar mToolBar;
    private View mContentView;
    private View mUserView;
    private LayoutInflater mInflater;
    private TextView txtTitle;

    public TextView getTxtTitle() {
        return txtTitle;
    }

    private FrameLayout frmCustomeView;

    public View getTopBorder() {
        return topBorder;
    }

    public View topBorder;

    public ToolBarHelper(Context context, int layoutId) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        initContentView();
        initUserView(layoutId);
    }

    private void initContentView() {
        // Inflated with a null root, so the root's own layout attributes are not applied until a
        // caller attaches this tree to a parent.
        mContentView = mInflater.inflate(R.layout.layout_activity, null);
        frmCustomeView= (FrameLayout) mContentView.findViewById(R.id.frmCustomeView);
        txtTitle= (TextView) mContentView.findViewById(R.id.txtTitle);
        mToolBar = (Toolbar) mContentView.findViewById(R.id.incBox);
        topBorder=mContentView.findViewById(R.id.topBorder);
    }
    public  void  setCustomView(View customView){
        // Clearing first means repeated calls leave at most one custom view in the slot.
        frmCustomeView.removeAllViews();
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        frmCustomeView.addView(customView,params);
    }
    private void initUserView(int layoutId) {
        mUserView = mInflater.inflate(layoutId, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        );
        LinearLayout linBox = (LinearLayout) mContentView.findViewById(R.id.linBox);
        linBox.addView(mUserView, params);
    }

    public View getContentView() {
        return mContentView;
    }

    public Toolbar getToolBar() {
        return mToolBar;
    }
}
