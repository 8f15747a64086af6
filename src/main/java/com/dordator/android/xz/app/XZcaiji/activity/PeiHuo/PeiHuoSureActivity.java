/*
 * Shows one rationing order line passed in through the extras and submits the user's picking
 * decision to the server. init copies the extras into fields and fills the header. initEvent links
 * the "complete" checkbox, the radio group and the confirm button. peiHuo turns the checked
 * controls into an FBBZ code: "3" when complete, "1" for the first option, "2" for a custom
 * quantity. It checks the quantity, then posts the request, using the stored user. On success it
 * sends a refresh message of type PeiHuoSureActivity and finishes.
 */
package com.dordator.android.xz.app.XZcaiji.activity.PeiHuo;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

@ContentView(R.layout.xz_ph_sure_activity)
public class PeiHuoSureActivity extends BaseAppActivity {

    @ViewInject(R.id.cb_peiqi)
    private CheckBox cb_peiqi;
    @ViewInject(R.id.rg1)
    private RadioGroup rg1;
    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;
    @ViewInject(R.id.ll_2)
    private LinearLayout ll_2;
    @ViewInject(R.id.btn_sure)
    private Button btn_sure;
    @ViewInject(R.id.et_shipei)
    private EditText et_shipei;

    @ViewInject(R.id.tv_name)
    private TextView tv_name;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_danhao)
    private TextView tv_danhao;
    @ViewInject(R.id.tv_yaoqiu)
    private TextView tv_yaoqiu;
    @ViewInject(R.id.tv_isbn)
    private TextView tv_isbn;
    @ViewInject(R.id.tv_dingjia)
    private TextView tv_dingjia;
    @ViewInject(R.id.tv_shuming)
    private TextView tv_shuming;
    @ViewInject(R.id.tv_daipei)
    private TextView tv_daipei;
    /**
     * These are copied from the intent extras. Each one stays null when its key is missing, and
     * the header then shows the text "null".
     */
    private String RATIONING_NO;
    private String MODIFY_TIME;
    private String COMPANY_NAME;
    private String REMARK;
    private String ISBN13;
    private String PRICE;
    private String BOOK_NAME;
    private String SL;
    /**
     * Sent to the server as RATIONING_DETAIL_ID.
     */
    private String ORDER_DETAIL_ID;

    @Override
    protected void init() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            RATIONING_NO = bundle.getString("RATIONING_NO");
            MODIFY_TIME = bundle.getString("MODIFY_TIME");
            COMPANY_NAME = bundle.getString("COMPANY_NAME");
            REMARK = bundle.getString("REMARK");
            ISBN13 = bundle.getString("ISBN13");
            PRICE = bundle.getString("PRICE");
            BOOK_NAME = bundle.getString("BOOK_NAME");
            SL = bundle.getString("SL");
            ORDER_DETAIL_ID = bundle.getString("ORDER_DETAIL_ID");
            // The header is filled only when extras are present. The listeners are wired in either
            // case.
            initHead();

        }
        initEvent();
    }

    private void initHead() {
        tv_danhao.setText("" + RATIONING_NO);
        tv_time.setText("" + MODIFY_TIME);
        tv_name.setText("" + COMPANY_NAME);
        tv_yaoqiu.setText("" + REMARK);
        tv_isbn.setText("" + ISBN13);
        tv_dingjia.setText("" + PRICE);
        tv_shuming.setText("" + BOOK_NAME);
        tv_daipei.setText("" + SL);
    }

    private void initEvent() {
        cb_peiqi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking shows the radio group and selects rb1, which fires the group listener
                // and hides the quantity row. Checking hides both controls and clears the entry,
                // so SL is sent in full.
                if (!isChecked) {
                    rg1.setVisibility(View.VISIBLE);
                    rb1.setChecked(true);
                } else {
                    rg1.setVisibility(View.GONE);
                    ll_2.setVisibility(View.GONE);
                    et_shipei.setText("");
                }
            }
        });

        rg1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Only rb2 shows the quantity row. Any other choice clears the typed number so
                // that an old value is not sent as SL.
                if (checkedId == R.id.rb2) {
                    ll_2.setVisibility(View.VISIBLE);
                } else {
                    et_shipei.setText("");
                    ll_2.setVisibility(View.GONE);
                }
            }
        });

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                peiHuo();
            }
        });
    }

    private void peiHuo() {
        // Stays "" if the checkbox is unchecked and neither radio button is checked.
        String FBBZ = "";
        String sl2 = et_shipei.getText().toString();
        if (cb_peiqi.isChecked()) {
            FBBZ = "3";
        } else {
            if (rb1.isChecked()) {
                FBBZ = "1";
            }
            if (rb2.isChecked()) {
                FBBZ = "2"; //自定义配货
                if (TextUtils.isEmpty(sl2)) {
                    showCustomToast("请输入数量");
                    return;
                }
                // Non-numeric or overflowing input is refused with a message. The quantity must
                // be from 1 up to SL. For example, with SL "5", an entry of "6" is rejected and
                // "5" is accepted. An empty SL skips the upper bound.
                Integer shipei;
                try {
                    shipei = Integer.valueOf(sl2);
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的数量");
                    return;
                }
                if (shipei <= 0) {
                    showCustomToast("请输入大于0的数量");
                    return;
                }
                if (!TextUtils.isEmpty(SL)) {
                    Integer daipei = Integer.valueOf(SL);
                    if (daipei < shipei) {
                        showCustomToast("未配齐数量不能高于待配数量");
                        return;

                    }
                }
            }
        }
        // The stored user supplies MODIFY_ID and MODIFY_NAME.
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        String UserName = user.getString("UserName");
        String ID = user.getString("ID");
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("RATIONING_DETAIL_ID", "" + ORDER_DETAIL_ID);
        para.addBodyParameter("REMARK", "" + REMARK);
        para.addBodyParameter("FBBZ", FBBZ);
        para.addBodyParameter("MODIFY_ID", "" + ID);
        para.addBodyParameter("MODIFY_NAME", UserName);
        // The typed quantity is sent when one was entered; otherwise the full SL is sent. For
        // example, with SL "5" and the checkbox checked, the entry was cleared, so "5" is sent.
        if (TextUtils.isEmpty(sl2)) {
            para.addBodyParameter("SL", SL);

        } else {
            para.addBodyParameter("SL", sl2);
        }

        HttpUtil.post(this, UrlConfig2.ScmRatingOrderDetailPH, para, new HttpUtil.Ok() {
            // complete does nothing. Only success shows the toast, sends the refresh message and
            // closes the screen.
            public void complete(String response) {
            }

            public void success(String response) {
                PeiHuoSureActivity.this.showCustomToast("配货成功");

                JSONObject object = new JSONObject();
                object.put("type", MsgType.PeiHuoSureActivity);
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                PeiHuoSureActivity.this.finish();

            }
        });

    }
}
