/*
 * Base activity that wraps every layout passed to setContentView(int) in a toolbar frame built by
 * ToolBarHelper. It installs that toolbar as the support action bar with up navigation, and sends
 * title changes to the helper's title view. onCreate applies an optional "activityTitle" intent
 * extra. mToolBarHelper stays null until setContentView(int) runs, so the toolbar, custom-view and
 * border methods must be called after it.
 */
package com.dordator.android.core.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dordator.android.core.LogUtil;
import com.dordator.android.core.tools.ToolBarHelper;
import com.dordator.android.core.utils.StringUtils;

public abstract class BaseToolBarActivity extends BaseActivity {

	/**
	 * Public so subclasses can use it; it is null until setContentView(int) builds the helper.
	 */
	public Toolbar toolbar;
	private TextView txtTitle;
	private ToolBarHelper mToolBarHelper;

	public ToolBarHelper getmToolBarHelper() {
		return mToolBarHelper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LogUtil.i("Acivity创建");
		// txtTitle is assigned only in setContentView; setTitle drops the title while the layout
		// isn't set yet.
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			String strTitle = b.getString("activityTitle");
			if (!StringUtils.isEmpty(strTitle)) {
				setTitle(strTitle);
			}
		}
	}

	public void setCustomView(int resoursId) {
		View mUserView = LayoutInflater.from(this).inflate(resoursId, null);
		mToolBarHelper.setCustomView(mUserView);
	}

	public void hideToolBar() {
		mToolBarHelper.getToolBar().setVisibility(Toolbar.GONE);
	}

	public void showToolBar() {
		mToolBarHelper.getToolBar().setVisibility(Toolbar.VISIBLE);
	}

	/**
	 * Both overloads skip the base Activity title and change only the custom TextView, doing
	 * nothing before the layout exists.
	 */
	@Override
	public void setTitle(CharSequence title) {
		if (txtTitle != null) {
			txtTitle.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (txtTitle != null) {
			String title = this.getResources().getString(titleId);
			txtTitle.setText(title);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		mToolBarHelper = new ToolBarHelper(this, layoutResID);
		toolbar = mToolBarHelper.getToolBar();
		txtTitle = mToolBarHelper.getTxtTitle();
		// This calls the View overload, not this int overload, so there is no recursion.
		setContentView(mToolBarHelper.getContentView());
		toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Runs last, once the toolbar is already the support action bar, so subclasses can adjust
		// it fully.
		onCreateCustomToolBar(toolbar);
	}

	public void onCreateCustomToolBar(Toolbar toolbar) {
	}
	
	public void setTopBorderColor(int resorce)
	{
		View view=mToolBarHelper.getTopBorder();
		if(view!=null)
		{
			view.setBackgroundResource(resorce);
		}
	}
	
	public void setTopBorderSize(int size)
	{
		View view=mToolBarHelper.getTopBorder();
		if(view!=null)
		{
			// Changes the existing LayoutParams object in place; the value is in pixels.
			view.getLayoutParams().height=size;
		}
	}
}
