package com.dordator.android.xz.app.widget.CommView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that remembers the address of the image shown in it.
 */
public class ComImageView extends ImageView {
    private String url;

    public ComImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
