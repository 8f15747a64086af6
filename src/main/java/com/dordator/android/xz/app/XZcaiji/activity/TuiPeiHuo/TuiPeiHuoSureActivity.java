/*
 * A confirmation screen for distributing one order line: the init method copies the line's fields
 * from the intent extras into the header views. The form then lets the user mark the line as fully
 * distributed with cb_peiqi, or choose rb1 or rb2, where rb2 requires a quantity that is positive
 * and no larger than the pending SL. The checkbox and radio listeners show or hide the radio group
 * and quantity row and clear the typed quantity so that a hidden value is not submitted. On a
 * successful post a refresh message goes out through RefreshSender and the screen closes.
 */
package com.dordator.android.xz.app.XZcaiji.activity.TuiPeiHuo;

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
public class TuiPeiHuoSureActivity extends BaseAppActivity {

    @ViewInject(R.id.rg1)
    private RadioGroup rg1;


    /**
     * Filled from the extras in init. All are shown in the header; ORDER_DETAIL_ID, REMARK and SL
     * are also sent in the request.
     */
    private String RATIONING_NO, MODIFY_TIME, COMPANY_NAME, REMARK, ISBN13, PRICE, BOOK_NAME, SL,ORDER_DETAIL_ID;

    @ViewInject(R.id.tv_danhao)
    private TextView tv_danhao;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.tv_name)
    private TextView tv_name;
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

    @ViewInject(R.id.et_shipei)
    private EditText et_shipei;



    @ViewInject(R.id.rb1)
    private RadioButton rb1;
    @ViewInject(R.id.rb2)
    private RadioButton rb2;


    @ViewInject(R.id.cb_peiqi)
    private CheckBox cb_peiqi;

    @ViewInject(R.id.btn_sure)
    private Button btn_sure;

    @ViewInject(R.id.ll_2)
    private LinearLayout ll_2;


    @Override
    protected void init() {
        Bundle bundle = getIntent().getExtras();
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

            // The header is filled only when extras exist; otherwise the text views keep their
            // layout defaults.
            initHead();
        }

        initEvent();

    }

    private void initHead() {
        // Java string concatenation turns a missing extra into the text "null".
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
                // Unchecking shows the radio group and selects rb1, and the rg1 listener then
                // hides ll_2 and clears the input. Checking hides both and empties the quantity so
                // that an earlier number is not sent.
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
                // Only rb2 shows the quantity row; any other choice hides it and clears the typed
                // value.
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

    /**
     * 配货提交
     */
    private void peiHuo() {
        // FBBZ stays "" when neither the checkbox nor any radio button is checked.
        String FBBZ = "";
        String sl2 = et_shipei.getText().toString();


        // The flag is "3" when the checkbox is ticked, "1" for rb1 and "2" for rb2, and only rb2
        // validates a quantity.
        if (cb_peiqi.isChecked()) {
            FBBZ = "3";
        } else {
            if (rb1.isChecked()) {
                FBBZ = "1";
            }
            if (rb2.isChecked()) {
                FBBZ = "2";

                if (TextUtils.isEmpty(sl2)) {
                    showCustomToast("请输入数量");
                    return;
                }
                // Non-numeric or overflowing input is refused with a message.
                int shipei;
                try {
                    shipei = Integer.valueOf(sl2);
                } catch (NumberFormatException e) {
                    showCustomToast("请输入正确的数量");
                    return;
                }
                // Zero and negative quantities are refused.
                if (shipei <= 0) {
                    showCustomToast("请输入大于0的数量");
                    return;
                }

                // The pending quantity SL caps the entry: with SL "5", "6" is refused and "5" is
                // accepted. SL is parsed here without a guard.
                if (!TextUtils.isEmpty(SL)) {
                    int daipei = Integer.valueOf(SL);
                    if (daipei < shipei) {
                        showCustomToast("未配齐数量不能高于待配数量");
                        return;
                    }
                }
            }
        }


        // The stored user supplies the distributor's ID and UserName for the phman_id and
        // phman_name fields.
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        String UserName = user.getString("UserName");
        String ID = user.getString("ID");

        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("PURCHASE_DETAIL_ID", "" + ORDER_DETAIL_ID);
        para.addBodyParameter("REMARK", "" + REMARK);
        para.addBodyParameter("FBBZ", FBBZ);
        para.addBodyParameter("phman_id", "" + ID);
        para.addBodyParameter("phman_name", UserName);

        // The listeners clear et_shipei whenever rb2 is not chosen, so checkbox and rb1
        // submissions normally fall back to the pending SL.
        if (TextUtils.isEmpty(sl2)) {
            para.addBodyParameter("SL", SL);
        } else {
            para.addBodyParameter("SL", sl2);
        }
        HttpUtil.post(this, UrlConfig2.SC_ScmRatingOrderDetailPH, para, new HttpUtil.Ok() {
            @Override
            public void success(String str) {
                showCustomToast("配货成功");
                JSONObject object = new JSONObject();
                // The message type tells listeners on RefreshSender which screen finished, so they
                // can refresh.
                object.put("type", MsgType.PeiHuoSureActivity);
                RefreshSender.getInstances().sendMessage(object.toJSONString());
                finish();

            }

            @Override
            public void complete(String str) {

            }
        });


    }
}
