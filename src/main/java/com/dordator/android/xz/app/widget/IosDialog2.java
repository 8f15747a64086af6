/*
 * Dialog that shows a given layout at a fixed 250 by 100 dp and exposes that layout's confirm
 * container and message text view.
 */
package com.dordator.android.xz.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordator.android.xz.R;
import com.dordator.android.xz.app.utils.PixelUtils;

/**
 * 作用:自定义ios风格dialog2
 */
public class IosDialog2 extends Dialog {
	
	private View layoutView;
	private Context context;
	private int resId;	//对话框布局文件id

	/**使用默认主题创建对话框*/
	public IosDialog2(Context context, int resLayout) {
		this(context, 0, resLayout);
	}
	
	
	public IosDialog2(Context context, int themeResId, int resLayout) {
		super(context, themeResId);
		this.context = context;
		this.resId = resLayout;
		// Inflated in the constructor rather than in onCreate, so callers can fill getMsgView and
		// set a listener on getOkView before the dialog is shown.
		this.layoutView = LayoutInflater.from(context).inflate(resId, null, false);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(layoutView, new LinearLayout.LayoutParams(PixelUtils.dp2px(context, 250), PixelUtils.dp2px(context, 100)));
	}
	
	
	/**
	 * 作用：获取布局文件中确定按钮
	 */
	public LinearLayout getOkView(){
		// Looked up on each call. The layout must hold ll_ok as a LinearLayout and tv_title as a
		// TextView, or the cast fails or null is returned.
		return (LinearLayout) layoutView.findViewById(R.id.ll_ok);
	}

	/**
	 * 作用：获取布局文件中的显示文字
	 */
	public TextView getMsgView(){
		return (TextView) layoutView.findViewById(R.id.tv_title);
	}

}
