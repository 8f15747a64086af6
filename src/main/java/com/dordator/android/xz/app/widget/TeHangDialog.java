/*
 * Shows a single-column list, in a bottom sheet, of the account types stored with the saved user;
 * tapping one reports its value and name to a UserType callback. Although the class extends
 * Dialog, everything appears in its own BottomSheetDialog, and show and dismiss are redirected
 * there. The constructor loads the list and displays the sheet at once. The list is read
 * synchronously from PreferencesUtil, with no network call.
 */
package com.dordator.android.xz.app.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.base.BaseActivity;
import com.dordator.android.material.app.BottomSheetDialog;
import com.dordator.android.material.app.Dialog;
import com.dordator.android.material.drawable.ThemeDrawable;
import com.dordator.android.material.util.ViewUtil;
import com.dordator.android.weight.listViews.BaseViewHolder;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.weight.listViews.UITableViewDelegate;
import com.dordator.android.weight.listViews.manager.FullyGridLayoutManager;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.Interface.UserType;
import com.dordator.android.xz.base.utils.Helper;
import com.dordator.android.xz.base.utils.PreferencesUtil;

public class TeHangDialog extends Dialog implements UITableViewDelegate {
	BottomSheetDialog mBottomSheetDialog = null;
	private String selectId = null;
	private RecyclerView tehangrecyclerView;
	private BaseActivity mContext;
	private JSONArray list;
	/**
	 * Set through type. It must be set before any row is tapped, since the row click calls it
	 * directly.
	 */
	UserType userType;
	public TeHangDialog(BaseActivity activity, int style) {
		super(activity, style);
		mContext = activity;

		mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.Material_App_BottomSheetDialog);
		View v = LayoutInflater.from(activity).inflate(R.layout.list_item_tehang, null);
		tehangrecyclerView = (RecyclerView)v.findViewById(R.id.tehangrecyclerView);
		ViewUtil.setBackground(v, new ThemeDrawable(R.array.bg_window));
		mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
		tehangrecyclerView.setDataSource(list);
		tehangrecyclerView.getRecyclerView().setLayoutManager(new FullyGridLayoutManager(getContext(), 1));
		tehangrecyclerView.setDelegate(this);
		mBottomSheetDialog.heightParam(ViewGroup.LayoutParams.WRAP_CONTENT);
		getData();


		mBottomSheetDialog.contentView(v);
		// Constructing the dialog also shows it, so callers set type after construction while the
		// sheet is already visible.
		mBottomSheetDialog.show();
	}

	public void type(UserType userType){
		this.userType=userType;
	}


	@Override
	public void show() {
		mBottomSheetDialog.show();
	}

	@Override
	public void dismiss() {
		// cancel ends the sheet rather than just hiding it.
		mBottomSheetDialog.cancel();
	}


	@Override
	public android.support.v7.widget.RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int viewType) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_select_tehang, null, false);
		return new MyViewHolder(view);
	}

	@Override
	public void onBindData(BaseViewHolder baseViewHolder, int position) {
		MyViewHolder holder = (MyViewHolder)baseViewHolder;
		// position comes from the grid, which was given this same list in getData.
		final JSONObject object = (JSONObject)list.get(position);
		String name =Helper.value(object.getString("name"),"未知");
		holder.txt_tehang.setText(name);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the raw name, not the fallback label shown in the row, and leaves the
				// sheet open.
				userType.getType(object.getString("value"),object.getString("name"));
			}
		});
	}

	private class MyViewHolder extends BaseViewHolder {
		private TextView txt_tehang;

		public MyViewHolder(View itemView) {
			super(itemView);
			txt_tehang = (TextView)itemView.findViewById(R.id.txt_tehang);
		}

		@Override
		public void onClick(View view) {

		}

		@Override
		public boolean onLongClick(View view) {
			return false;
		}
	}
	private void getData() {

		// accountTypes is read from the stored user JSON each time this runs. The result replaces
		// list and becomes the grid's data.
		list = PreferencesUtil.getInstatnce(getContext()).getUser(getContext()).getJSONArray("accountTypes");
		tehangrecyclerView.setDataSource(list);
	}
}
