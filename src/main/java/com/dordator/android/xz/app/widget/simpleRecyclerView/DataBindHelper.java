/*
 * Binds the fields of one JSON row to an item's views according to each view's String tag. On the
 * first bind call each tag is split into attribute names and JSON keys, and the result is cached
 * per view id in a cacheModel. Later calls reuse that cache and skip views that have no entry.
 * class2vaule then picks a branch by view type and attribute position and passes the value to
 * showValueImpl, so setShowValueImpl must be called before bind.
 */
package com.dordator.android.xz.app.widget.simpleRecyclerView;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 所有的绑定数据都经过此类进行绑定
 */
public class DataBindHelper {

    /**
     * Null until the first bind call. Once it exists, only ids cached on that first call are ever
     * bound again.
     */
    private Map<Integer, cacheModel> caches;

    //显示值接口实现
    private BaseShowValueImpl showValueImpl;

    /**
     * class2vaule calls this object for every matched attribute without a null check, so it must
     * be set before bind.
     */
    public void setShowValueImpl(BaseShowValueImpl showValueImpl) {
        this.showValueImpl = showValueImpl;
    }
    /*属性名称*/
    //TextView 属性集合
    private String[] textview = {"text", "color"};//目前TextView支持的属性
    //EdidtText 属性集合
    private String[] edittext = {"text","color"};//目前EdidtText支持的属性
    //ImageView 属性集合
    private String[] imageview = {"url","head"};//目前ImageView属性


    /**
     * Returns a fresh instance on each call, so each caller gets its own empty tag cache.
     */
    public static DataBindHelper getInstance(){
        return  new DataBindHelper();
    }

    /**
     * @param views
     */
    public void bind(Map<Integer, View> views, JSONObject jsonObject) {
        // First call: parse the tags. A tag must be a String, or the cast throws
        // ClassCastException, and it must contain a comma, or parts[1] is out of bounds.
        if (caches == null) {
            caches = new HashMap<>();
            Set keySet = views.keySet();
            Iterator<Integer> it = keySet.iterator();
            while (it.hasNext()) {
                Integer id = it.next();

                View view = views.get(id);//控件
                String tag = (String) view.getTag();//绑定逻辑值

                if (!TextUtils.isEmpty(tag)) {
                    //"text@color,info@2500"  有效方式  处理对象  text属性  color属性
                    String[] parts = tag.split(",");
                    // For "text@color,info@2500", shuxing is ["text","color"] and value is
                    // ["info","2500"]. Names pair with keys by position, so value needs at least
                    // as many entries as shuxing.
                    String[] shuxing = parts[0].split("@");
                    String[] value = parts[1].split("@");

                    cacheModel model=new cacheModel();
                    model.view=view;
                    model.parts=parts;
                    model.shuxing=shuxing;
                    model.value=value;

                    caches.put(id, model);

                    /*控件->属性->绑定对象 */
                    class2vaule(view, shuxing, value, jsonObject);
                }


            }
            // Each tagged view was already bound inside the loop, so the first call ends here.
            return;
        }
        else
        {
            Set keySet = views.keySet();
            Iterator<Integer> it = keySet.iterator();
            while (it.hasNext()) {
                Integer id = it.next();

                View view = views.get(id);//控件
                // Only the parsed arrays are reused. The view comes from the current map, so
                // holders that share the same ids bind correctly.
                cacheModel model=caches.get(id);

                if(model!=null){
                    class2vaule(view, model.shuxing, model.value, jsonObject);
                }

            }

        }


    }

    /**
     * 控件->属性->绑定对象
     * @param view
     * @param shuxing
     * @param value
     * @param jsonObject
     */
    private void class2vaule(View view, String[] shuxing, String[] value, JSONObject jsonObject) {
        // EditText extends TextView, so both types take this branch, and the later casts to
        // TextView hold for an EditText.
        if (view instanceof TextView || view instanceof EditText) {
            for (int i = 0; i < shuxing.length; i++) {
                String shuxingName = shuxing[i];
                // A dotted key such as "user.name" splits into ["user","name"]. Each piece is
                // looked up as a top-level key, which fills tempValue with two strings; an
                // undotted key leaves tempValue unused.
                String[] keyParts=value[i].split("\\.");
                String[] tempValue=new String[keyParts.length];
                if(keyParts.length>1){
                    for (int j=0;j<keyParts.length;j++){
                        tempValue[j]=jsonObject.getString(keyParts[j]);
                    }

                }
                // Looks up the whole key literally, so for "user.name" this is the value of a key
                // named "user.name". It is null if the key is absent.
                String showValue = jsonObject.getString(value[i]);
                // With two names, "text" ends at 0 and any other name ends at 1, the color case.
                // 999 would stay only if the array were empty.
                int index = 999;
                // an unmatched name leaves index at the last position
                for (int j = 0; j < textview.length; j++) {
                    index = j;
                    if (textview[j].equals(shuxingName)) {
                        break;
                    }
                }
                switch (index) {
                    case 0:
                        if (view instanceof TextView) {
                            // Dotted keys go to the String[] overload with one value per piece;
                            // plain keys go to the single-string overload.
                            if(keyParts.length>1){
                                showValueImpl.textviewOpr_text((TextView) view, tempValue, jsonObject);
                            }
                            else
                            {
                                showValueImpl.textviewOpr_text((TextView) view, showValue, jsonObject);
                            }

                        } else {

                            if(keyParts.length>1){
                                showValueImpl.edittextOpr_text((EditText) view, tempValue, jsonObject);
                            }
                            else
                            {
                                showValueImpl.edittextOpr_text((EditText) view, showValue, jsonObject);
                            }
                        }
                        break;
                    case 1:
                        // The raw value is handed to textviewOpr_color, which in the default
                        // implementation must parse as an int.
                        showValueImpl.textviewOpr_color((TextView) view, showValue, jsonObject);
                        break;
                }
            }
        } else if (view instanceof ImageView) {
            for (int i = 0; i < shuxing.length; i++) {
                String shuxingName = shuxing[i];



                // Image keys are never split on dots; the whole key is looked up.
                String showValue = jsonObject.getString(value[i]);
                int index = 999;
                // an unmatched name leaves index at the last position
                for (int j = 0; j < imageview.length; j++) {
                    index = j;
                    if (imageview[j].equals(shuxingName)) {
                        break;
                    }
                }
                switch (index) {
                    case 0:

                        if(isFullUrl(showValue)) {
                            showValueImpl.imageviewOpr_url2((ImageView) view, showValue, jsonObject);

                        }
                        else
                        {
                            showValueImpl.imageviewOpr_url((ImageView) view, showValue, jsonObject);
                        }

                        break;
                    case 1:
                        // Same full-or-relative choice as case 0, using the header loaders.
                        if(isFullUrl(showValue)) {
                            showValueImpl.imageviewOpr_head2((ImageView) view, showValue, jsonObject);

                        }
                        else
                        {
                            showValueImpl.imageviewOpr_head((ImageView) view, showValue, jsonObject);
                        }
                        break;
                }
            }

        }
    }

    /**
     * A null or empty value counts as relative. The check finds "http" anywhere in the string, so
     * it also matches "https".
     */
    private boolean isFullUrl(String showValue) {
        return !TextUtils.isEmpty(showValue)&&showValue.contains("http");
    }
}
