/*
 * Callbacks that DataBindHelper uses to write a bound JSON value into a view, one method per view
 * type and tag attribute. Each call also gets the whole row JSONObject, so an implementation can
 * read other fields. The String[] overloads receive one value per dot-separated key piece, and
 * each image pair splits values containing "http" from relative paths.
 */
package com.dordator.android.xz.app.widget.simpleRecyclerView;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

/**
 * 用于显示值
 */
public interface ShowValueInterface {



    void getJsonObject(JSONObject jsonObject);
    /*TextView*/
    void textviewOpr_text(TextView textView,String value, JSONObject jsonObject);
    void textviewOpr_text(TextView textView,String []value, JSONObject jsonObject);
    void textviewOpr_color(TextView textView, String color, JSONObject jsonObject);
    /*EditText*/
    void edittextOpr_text(EditText editText, String value, JSONObject jsonObject);
    void edittextOpr_text(EditText editText, String []value, JSONObject jsonObject);

    /*ImageView*/
    void imageviewOpr_url(ImageView imageView, String url, JSONObject jsonObject);
    /**
     * Gets image values that contain "http", to be used as they are; imageviewOpr_url gets the
     * relative ones.
     */
    void imageviewOpr_url2(ImageView imageView, String url, JSONObject jsonObject);


    /*自定义View*/
    void customviewOpr_url(View view, String url, JSONObject jsonObject);

    /*自定义ViewGroup*/
    void customviewgroupOpr_url(View view, String url, JSONObject jsonObject);

    /*ImageView*/
    void imageviewOpr_head(ImageView imageView, String url, JSONObject jsonObject);
    /*ImageView*/
    void imageviewOpr_head2(ImageView imageView, String url, JSONObject jsonObject);

}
