/*
 * Shows one image with gesture support in a centred PopupWindow of the given width and height, and
 * returns the popup. Tapping the image closes it.
 */
package com.dordator.android.xz.app.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dordator.android.xz.R;
import com.dordator.android.xz.app.widget.views.GestureImageView.GestureImageView;
import com.dordator.android.xz.base.utils.ImageUtil;

public class ImageBrowserPopUtlis {
    /**
     * 显示图片弹窗
     * @param imgUrl
     * @param context
     */
    public static PopupWindow showImgPop(String imgUrl, Context context, int w, int h){
        View main_view= LayoutInflater.from(context).inflate(R.layout.activity_chat,null);

        View view=LayoutInflater.from(context).inflate(R.layout.layout_gesture_view,null);
        final GestureImageView gestureImageView= (GestureImageView) view.findViewById(R.id.GestureImageView);
        // Any string containing "http" is loaded through ImageUtil. Anything else is read as a
        // local file path and decoded on the calling thread, and a file that cannot be decoded
        // leaves the view with a null bitmap.
        if (imgUrl.contains("http")){
            ImageUtil.ShowIamge(gestureImageView, imgUrl);
        }else {
            gestureImageView.setImageBitmap(BitmapFactory.decodeFile(imgUrl));
        }
        final PopupWindow popupWindow=new PopupWindow(view, w,h);
        popupWindow.setAnimationStyle(R.style.PopwndAnimationPreview);
        // main_view is freshly inflated and only serves as the parent view passed to
        // showAtLocation.
        popupWindow.showAtLocation(main_view, Gravity.CENTER,0,0);
        gestureImageView.setOnImgClickListener(new GestureImageView.OnImgClickListener() {
            @Override
            public void onClick() {
                if (popupWindow!=null){
                    popupWindow.dismiss();
                }
            }
        });
        return popupWindow;
    }
}
