/*
 * Default ShowValueInterface implementation that DataBindHelper calls to put a looked-up JSON
 * value into a view. Text goes straight into TextView or EditText, a color string is parsed as a
 * decimal int, and images are loaded through ImageUtil. For images, the base URL is added in front
 * of relative paths and full URLs are used as given. The String[] overloads and the custom view
 * methods do nothing here, so a subclass has to override them to show values for dotted keys.
 */
package com.dordator.android.xz.app.widget.simpleRecyclerView;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.xz.base.utils.ImageUtil;
import com.dordator.android.xz.base.utils.UrlConfig;

public class BaseShowValueImpl implements ShowValueInterface {
    protected Context mContext;

    public BaseShowValueImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void getJsonObject(JSONObject object) {

    }

    @Override
    public void textviewOpr_text(TextView textView, String value, JSONObject object) {
        textView.setText(value);
    }

    @Override
    public void textviewOpr_text(TextView textView, String[] value, JSONObject object) {

    }

    @Override
    public void textviewOpr_color(TextView textView, String color, JSONObject object) {
        // Integer.parseInt accepts only a decimal integer string, so a value such as "#FF0000" or
        // a null from a missing key throws NumberFormatException.
        textView.setTextColor(Integer.parseInt(color));
    }

    @Override
    public void edittextOpr_text(EditText editText, String value, JSONObject object) {
        editText.setText(value);
    }

    @Override
    public void edittextOpr_text(EditText editText, String[] value, JSONObject object) {

    }

    @Override
    public void imageviewOpr_url(ImageView imageView, String url, JSONObject object) {
        // DataBindHelper sends values without "http" here, so a relative path such as "img/a.png"
        // is joined to UrlConfig.BASE_IMAGE_URL.
        ImageUtil.ShowIamge(imageView, UrlConfig.BASE_IMAGE_URL + url);
    }

    @Override
    public void imageviewOpr_url2(ImageView imageView, String url, JSONObject object) {
        // Reached only for values that contain "http", which are used unchanged.
        ImageUtil.ShowIamge(imageView,  url);
    }

    @Override
    public void customviewOpr_url(View view, String url, JSONObject object) {

    }

    @Override
    public void customviewgroupOpr_url(View view, String url, JSONObject object) {

    }

    @Override
    public void imageviewOpr_head(ImageView imageView, String url, JSONObject object) {
        // Same split as the url pair, but ShowHeader is used for the head attribute with the base
        // URL added.
        ImageUtil.ShowHeader(imageView, UrlConfig.BASE_IMAGE_URL + url);
    }

    @Override
    public void imageviewOpr_head2(ImageView imageView, String url, JSONObject object) {
        ImageUtil.ShowHeader(imageView, url);
    }
}
