/*
 * Profile screen: loads the logged-in user's details from the server by ID, lets the user pick a
 * new area and edit the address, and posts area, area ID and address back. init only requests the
 * profile when a stored user exists, so otherwise userId stays null. area and areaId are first
 * filled from the server reply and replaced by the area picker's result. Save sends whatever they
 * hold at that moment.
 */
package com.dordator.android.xz.app.XZcaiji.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.comm.XZAreaSelectActivity2;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

/**
 * 个人资料：姓名、手机号、单位只显示，地区、详细地址可修改
 */
@ContentView(R.layout.xz_activity_personal_message)
public class XZPersonalMessageActivity extends BaseAppActivity {

    /**
     * Request code that onActivityResult matches to the area picker's reply.
     */
    private static final int REQUEST_AREA = 1;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_tel)
    private TextView tv_tel;
    @ViewInject(R.id.tv_company)
    private TextView tv_company;
    @ViewInject(R.id.tv_area)
    private TextView tv_area;
    @ViewInject(R.id.et_address)
    private EditText et_address;

    private String userId;
    private String area;//省,市,区
    private String areaId;

    @Override
    protected void init() {
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        if (user != null) {
            userId = user.getString("ID");
            getPerson();
        }
    }

    private void getPerson() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("USER_ID", userId);
        // The reply is parsed as one JSON object whose keys AREA, AREA_ID, UserName, Tel, unitName
        // and ADDRESS fill the fields and views.
        HttpUtil.post(this, UrlConfig2.GetPerson, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                JSONObject object = JSON.parseObject(result);
                // Kept in fields so onSave sends the current area back unchanged when the user
                // picks no new one.
                area = object.getString("AREA");
                areaId = object.getString("AREA_ID");
                tv_name.setText(object.getString("UserName"));
                tv_tel.setText(object.getString("Tel"));
                tv_company.setText(object.getString("unitName"));
                tv_area.setText(area);
                et_address.setText(object.getString("ADDRESS"));
            }

            // Nothing extra happens when the request finishes.
            @Override
            public void complete(String result) {

            }
        });
    }

    /**
     * 选择地区
     */
    @Event(R.id.tv_area)
    private void onArea(View view) {
        Intent intent = new Intent(this, XZAreaSelectActivity2.class);
        intent.putExtra("activityTitle", "选择地区");
        startActivityForResult(intent, REQUEST_AREA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result that carries data replaces the area; a cancel keeps the values
        // from the server.
        if (requestCode == REQUEST_AREA && resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                area = bundle.getString("area");
                // The picker must return exactly the keys "area" and "area_id".
                areaId = bundle.getString("area_id");
                tv_area.setText(area);
            }
        }
    }

    /**
     * 保存
     */
    @Event(R.id.btn_save)
    private void onSave(View view) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("USER_ID", userId);
        para.addBodyParameter("AREA", area);
        para.addBodyParameter("AREA_ID", areaId);
        // The address is trimmed before sending, so "  No. 5 Road " goes out as "No. 5 Road".
        para.addBodyParameter("ADDRESS", et_address.getText().toString().trim());
        HttpUtil.post(this, UrlConfig2.UpdatePerson, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                showCustomToast("保存成功");
            }

            @Override
            public void complete(String result) {

            }
        });
    }
}
