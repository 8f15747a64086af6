/*
 * Bottom sheet offering two choices: the file choice opens FileUtil's file chooser for the hosting
 * BaseTackPhotoActivity, and both choices close the sheet.
 */
package com.dordator.android.xz.app.widget;

import android.view.LayoutInflater;
import android.view.View;

import com.dordator.android.material.app.BottomSheetDialog;
import com.dordator.android.material.drawable.ThemeDrawable;
import com.dordator.android.material.util.ViewUtil;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.activitys.BaseActivitys.BaseTackPhotoActivity;
import com.dordator.android.xz.base.utils.FileUtil;

public class FileAndVideoDialog implements View.OnClickListener
{
    private BaseTackPhotoActivity mActivity;
    private BottomSheetDialog mBottomSheetDialog;
    private View layout_file;
    private View layout_photo;
    /**
     * Both option views use this class as their click listener, so onClick tells them apart by
     * view id.
     */
    public FileAndVideoDialog(BaseTackPhotoActivity activity)
    {
        mActivity = activity;
        mBottomSheetDialog = new BottomSheetDialog(mActivity, R.style.Material_App_BottomSheetDialog);
        View vv = LayoutInflater.from(mActivity).inflate(R.layout.dialog_file_and_video, null);
        layout_file = vv.findViewById(R.id.layout_file);
        layout_file.setOnClickListener(this);
        layout_photo = vv.findViewById(R.id.layout_photo);
        layout_photo.setOnClickListener(this);
        ViewUtil.setBackground(vv, new ThemeDrawable(R.array.bg_window));
        mBottomSheetDialog.contentView(vv);
    }

    public void showBottomSheet()
    {
        mBottomSheetDialog.show();
    }

    public void close()
    {
        mBottomSheetDialog.dismiss();
    }

    @Override
    public void onClick(View v)
    {
        // The chooser is started before close, so the request reaches the activity while the sheet
        // is still up. The photo option only closes, and any other id is ignored.
        switch (v.getId())
        {
            case R.id.layout_file:
                FileUtil.showFileChooser(mActivity);
                close();
                break;
            case R.id.layout_photo:
                close();
                break;
        }
    }
}
