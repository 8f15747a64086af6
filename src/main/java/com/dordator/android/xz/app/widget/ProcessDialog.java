/*
 * Builds a themed dialog holding the process_dialog layout, with a circular ProgressView already
 * spinning.
 */
package com.dordator.android.xz.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordator.android.material.widget.ProgressView;
import com.dordator.android.xz.R;

/**
 * 加载进度Dialog
 * 
 */
public class ProcessDialog extends Dialog {
	public ProcessDialog(Context context) {
		super(context);
	}

	public ProcessDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Each create call inflates a fresh layout and returns a new dialog, so one builder can
	 * produce several.
	 */
	public static class Builder {
		private Context context;
		private View contentView;
		private ProgressView pv_circular;
		
		public Builder(Context context) {
			this.context = context;
		}
		
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public ProcessDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			ProcessDialog dialog = new ProcessDialog(context, R.style.mystyle);
			View layout = inflater.inflate(R.layout.process_dialog, null);
			pv_circular = (ProgressView) layout.findViewById(R.id.progress_pv_circular);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			dialog.setContentView(layout);
			// The progress view starts before the dialog is returned, so it is animating as soon
			// as the caller shows it.
			pv_circular.start();
			return dialog;
		}
	}
}
