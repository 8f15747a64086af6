/*
 * Shows and saves the server address and port that make up the stored base URL. init loads the
 * saved "address" and "port" preferences into the two inputs, and btnEnsure checks the inputs,
 * writes them back and stores a "BASE_URL" built from them before closing the screen.
 */
package com.dordator.android.xz.app.XZcaiji.activity.setting;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.base.utils.PreferencesUtil;

/**
 *  服务器地址设置
 */
@ContentView(R.layout.activity_server_set)
public class ServerSettingActivity extends BaseAppActivity {

    /**
     * Filled from preferences in init; btnEnsure declares locals with the same names and never
     * reads these fields.
     */
    private String address,port;
    @ViewInject(R.id.edt_server_address)
    private EditText edt_server_address;

    @ViewInject(R.id.edt_server_port)
    private EditText edt_server_port;

    @Override
    protected void init() {
        address= PreferencesUtil.getInstatnce(this).getString("address");
        port= PreferencesUtil.getInstatnce(this).getString("port");
        // If either saved value is missing, both inputs fall back to defaults, so a saved address
        // with no saved port is not shown.
        if(TextUtils.isEmpty(address)||TextUtils.isEmpty(port)){
            edt_server_address.setText("server.example");
            edt_server_port.setText("");
        }else{
            edt_server_address.setText(address);
            edt_server_port.setText(port);
        }
    }

    /**
     * 取消
     */
    @Event(R.id.btn_cancel)
    private void btnCancel(View view){
        finish();
    }

    /**
     * 确定
     */
    @Event(R.id.btn_ensure)
    private void btnEnsure(View view){

        // Only the address is required; the port may be left blank.
        String address=edt_server_address.getText().toString().trim();

        if(TextUtils.isEmpty(address)){
            showCustomToast("请输入服务器地址(office.example)");
            return;
        }

        String port=edt_server_port.getText().toString().trim();
        PreferencesUtil.getInstatnce(this).save("address",address);

        String baseUrl=null;
        if(!TextUtils.isEmpty(port)){
            PreferencesUtil.getInstatnce(this).save("port",port);
            baseUrl="http://"+address+":"+port;
        }else{
            baseUrl="http://"+address;
        }
        // BASE_URL is rewritten on every confirm that passes the address check.
        PreferencesUtil.getInstatnce(this).save("BASE_URL",baseUrl);
        showSuccess("设置成功");

        finish();

    }
}
