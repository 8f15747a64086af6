/*
 * Screen for registering a company or changing its registration, driven by the signed-in user's
 * stored profile and by bundle extras passed from another instance of this same screen. init reads
 * the user, subscribes to RefreshSender and wires the click handlers, then takes one of two paths.
 * With a non-empty AUTH_TYPE extra it fills the form from the extras and loads the licence image.
 * Otherwise it fetches company details for RegState 2 to 5 and sets the status label and button
 * visibility from RegState. The licence image goes through a pick, upload and optional delete
 * cycle that keeps fileId and isLoadImg in step, while guid ties the uploaded file record to the
 * company submitted later; dictionary picks arrive through update and fill the type and level that
 * zhuce sends.
 */
package com.dordator.android.xz.app.XZcaiji.activity.company;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.LogUtil;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.Event;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.material.widget.Button;
import com.dordator.android.xz.MyApplication;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.XZcaiji.activity.dictionary.CompanyLevelSelectActivity;
import com.dordator.android.xz.app.XZcaiji.activity.dictionary.CompanyTypeSelectActivity;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.activitys.BaseActivitys.BaseTackPhotoActivity;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.FileUtil;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.ImageUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.io.File;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * 公司注册/修改
 */
@ContentView(R.layout.xz_activity_register_company)
public class ApplyCompanyActivity extends BaseTackPhotoActivity implements Observer {

    /**
     * 单位注册
     */
    @ViewInject(R.id.btnRegister)
    private Button btnRegister;
    /**
     * 公司名称
     */
    @ViewInject(R.id.et_name)
    private EditText et_name;
    /**
     * 公司法人
     */
    @ViewInject(R.id.et_man)
    private EditText et_man;
    /**
     * 公司电话
     */
    @ViewInject(R.id.et_tel)
    private EditText et_tel;
    /**
     * 营业执照
     */
    @ViewInject(R.id.yyzz)
    private ImageView yyzz;
    /**
     * 公司类型
     */
    @ViewInject(R.id.tv_ctype)
    private TextView tv_ctype;
    /**
     * 公司级别
     */
    @ViewInject(R.id.tv_clevel)
    private TextView tv_clevel;
    String MODIFY_ID;
    String MODIFY_NAME;
    /**
     * Dictionary id set by update when a type pick arrives; it stays null until then and zhuce
     * sends it as it is.
     */
    String company_type;//公司类型
    /**
     * Dictionary id set by update when a level pick arrives; like company_type, it is sent by
     * zhuce even when null.
     */
    String company_leave;//公司级别
    String legal_person;//法人
    String tel;// 电话
    String name;// 名称
    String library_count;//库数
    String shortname;//简称
    /**
     * Current user's ID from the stored profile; the detail, cancel and exit requests send it as
     * MODIFY_ID, and upFile reads it again before each upload.
     */
    String modify_id;
    String modify_name;
    String Id;
    /**
     * Comes from the extras or from the detail response; in zhuce a non-empty value switches the
     * URL to company_change and adds auth_type.
     */
    private String AUTH_TYPE;//不为空时为单位修改
    private String unitId;//所属公司
    private String RegState;//注册状态
    private String company_Auth_Type;//单位状态
    private String isowner;//为"1"时显示单位成员按钮
    /**
     * Becomes true only after getDetail returns a non-empty body; with RegState "2" it makes the
     * main button reopen this screen in change mode, and it stops upFile from replacing guid.
     */
    private boolean hasDetail = false;
    /**
     * Server ID of the current licence file, set from the extras, the file_list response or the
     * upload response, and cleared after a successful delete; a non-empty value makes a tap on the
     * image delete before picking.
     */
    private String fileId;
    /**
     * Record ID that links the company to its licence file: taken from the extras or the detail
     * response ID, or made as a random UUID on the first upload when no detail was loaded.
     */
    private String guid;//ID
    private JSONObject detailObj;

    @ViewInject(R.id.btn_yuangong)
    private Button btn_yuangong;
    @ViewInject(R.id.btn_zhuxiao)
    private Button btn_zhuxiao;
    @ViewInject(R.id.ll_sta)
    private LinearLayout ll_sta;
    @ViewInject(R.id.tv_sta)
    private TextView tv_sta;
    @ViewInject(R.id.btn_tuichu)
    private Button btn_tuichu;
    @ViewInject(R.id.btn_qxjr)
    private Button btn_qxjr;
    @ViewInject(R.id.btn_qxzc)
    private Button btn_qxzc;
    @ViewInject(R.id.ll_er)
    private LinearLayout ll_er;
    @ViewInject(R.id.tv_er)
    private TextView tv_er;
    @ViewInject(R.id.et_nick)
    private EditText et_nick;
    @ViewInject(R.id.et_num)
    private EditText et_num;//库数

    /**
     * True while a licence image is known to be on the server; zhuce refuses to submit while it is
     * false. It is set at start in change mode and on upload success, and cleared after a delete.
     */
    private boolean isLoadImg = false;

    @Override
    protected void init() {
        // The profile is read first because the detail, upload and submit requests all use the IDs
        // taken from it.
        JSONObject user = PreferencesUtil.getInstatnce(this).getUser(this);
        modify_id = user.getString("ID");
        modify_name = user.getString("UserName");
        unitId = user.getString("unitId");
        RegState = user.getString("RegState");
        // Registers this screen as an observer so that selections from the dictionary screens
        // reach update.
        RefreshSender.getInstances().addObserver(this);
        initEvent();
        // Both start hidden; initBtn shows them again only for RegState "2" or "4", and the
        // change-mode path returns before initBtn runs.
        btn_zhuxiao.setVisibility(View.GONE);
        btn_tuichu.setVisibility(View.GONE);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            guid = bundle.getString("guid");
            fileId = bundle.getString("fileId");
            AUTH_TYPE = bundle.getString("AUTH_TYPE");
            name = bundle.getString("name");
            legal_person = bundle.getString("man");
            tel = bundle.getString("tel");
            // A non-empty AUTH_TYPE extra means the main button started this instance in change
            // mode: the form is filled from the extras, and status and button setup are skipped.
            if (!TextUtils.isEmpty(AUTH_TYPE)) {
                isLoadImg = true;
                upDataChangeDetail();
                return;
            }
        }
        // Read only on the normal path; isowner "1" later shows the members button when RegState
        // is "2".
        isowner = user.getString("isowner");
        company_Auth_Type = user.getString("Auth_Type");
        // Details are fetched only for RegState 2 to 5; for "1" or any other value the form starts
        // empty and editable and hasDetail stays false.
        if ("2".equals(RegState) || "3".equals(RegState) || "4".equals(RegState) || "5".equals(RegState)) {
            getDetail(modify_id);
        }
        initSta_er();
        initBtn();
        et_name.clearFocus();
        et_man.clearFocus();
        et_tel.clearFocus();
    }

    private void upDataChangeDetail() {
        et_name.setText(name);
        et_man.setText(legal_person);
        et_tel.setText(tel);
        setYyzz();
    }

    /**
     * Example: RegState "3" shows 审核中 in orange-red, and "2" shows 审核通过 in blue plus the QR-code
     * row; "1" leaves both rows as the layout has them.
     */
    private void initSta_er() {
        if ("3".equals(RegState) || "5".equals(RegState)) {
            ll_sta.setVisibility(View.VISIBLE);
            tv_sta.setText("审核中");
            tv_sta.setTextColor(0xFFFF8C69);
        }
        if ("2".equals(RegState) || "4".equals(RegState)) {
            ll_sta.setVisibility(View.VISIBLE);
            tv_sta.setText("审核通过");
            tv_sta.setTextColor(0xFF50A3EF);
        }
        if ("2".equals(RegState)) {
            ll_er.setVisibility(View.VISIBLE);
        }
    }

    /**
     * RegState "2" turns the main button into 修改 and shows deregister. "3", "4" and "5" hide the
     * main button and show cancel-registration, exit or cancel-join respectively, and "1" shows it
     * as 注册. Other values change only the members button.
     */
    private void initBtn() {
        if ("2".equals(RegState)) {
            btn_zhuxiao.setVisibility(View.VISIBLE);
            btnRegister.setText("修改");
            if ("1".equals(isowner)) {
                btn_yuangong.setVisibility(View.VISIBLE);
            }
        } else {
            if ("4".equals(RegState) || "5".equals(RegState)) {
                btnRegister.setVisibility(View.GONE);
            }
            if ("5".equals(RegState)) {
                btn_qxjr.setVisibility(View.VISIBLE);
                btnRegister.setVisibility(View.GONE);
            }
            if ("3".equals(RegState)) {
                btn_qxzc.setVisibility(View.VISIBLE);
                btnRegister.setVisibility(View.GONE);
            }
            btn_yuangong.setVisibility(View.GONE);
            if ("4".equals(RegState)) {
                btn_tuichu.setVisibility(View.VISIBLE);
                btnRegister.setVisibility(View.GONE);
            }
            if ("1".equals(RegState)) {
                btnRegister.setVisibility(View.VISIBLE);
                btnRegister.setText("注册");
            }
        }
    }

    /**
     * An empty body leaves the form editable and hasDetail false; a non-empty one is parsed into
     * detailObj and shown.
     */
    private void getDetail(String modify_id) {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.company_detail, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                if (!TextUtils.isEmpty(result)) {
                    hasDetail = true;
                    detailObj = JSON.parseObject(result);
                    upDataView();
                }
            }

            @Override
            public void complete(String error) {

            }
        });
    }

    /**
     * Locks name, person and phone so this view is read-only, because editing happens in a fresh
     * instance in change mode; guid takes the server record ID so the file lookup and deregister
     * use it.
     */
    private void upDataView() {
        AUTH_TYPE = detailObj.getString("AUTH_TYPE");
        et_name.setText(detailObj.getString("NAME"));
        et_man.setText(detailObj.getString("LEGAL_PERSON"));
        et_tel.setText(detailObj.getString("TEL"));
        et_man.setEnabled(false);
        et_tel.setEnabled(false);
        et_name.setEnabled(false);
        guid = detailObj.getString("ID");
        setYyzz();
    }

    public void hideInputManager(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (view != null && imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up the files attached to guid and shows the first one; its ID becomes fileId, so the
     * image click handler will delete it before picking. The image view is then disabled.
     */
    private void setYyzz() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("recordId", guid);
        HttpUtil.post(this, UrlConfig2.file_list, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                JSONArray array = JSON.parseArray(result);
                if (array.size() != 0) {
                    JSONObject object = array.getJSONObject(0);
                    String path = object.getString("path");
                    fileId = object.getString("ID");
                    ImageUtil.ShowIamge(yyzz, path);
                    yyzz.setEnabled(false);
                }
            }

            @Override
            public void complete(String error) {

            }
        });
    }

    private void initEvent() {
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On an approved company with loaded details, the button does not submit. It
                // closes this screen and opens a new instance with guid, fileId, AUTH_TYPE and the
                // detail values as extras, which init treats as change mode.
                if ("2".equals(RegState) && hasDetail) {
                    finish();
                    Bundle bundle = new Bundle();
                    bundle.putString("guid", guid);
                    bundle.putString("fileId", fileId);
                    bundle.putString("AUTH_TYPE", AUTH_TYPE);
                    if (detailObj != null) {
                        bundle.putString("name", detailObj.getString("NAME"));
                        bundle.putString("man", detailObj.getString("LEGAL_PERSON"));
                        bundle.putString("tel", detailObj.getString("TEL"));
                    }
                    startActivity(ApplyCompanyActivity.class, "单位注册", bundle);
                } else {
                    zhuce();
                }
            }
        });
        tv_ctype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CompanyTypeSelectActivity.class, "字典选择");
            }
        });
        tv_clevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(CompanyLevelSelectActivity.class, "字典选择");
            }
        });
        btn_yuangong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(YuanGongListActivity.class, "单位成员");
            }
        });
        btn_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                zhuxiao();
            }
        });
        btn_tuichu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tuichu();
            }
        });
        tv_er.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QR screen needs the company ID, which exists only after getDetail has filled
                // detailObj.
                if (detailObj != null) {
                    String id = detailObj.getString("ID");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", id);
                    startActivity(ErShowActivity.class, "单位二维码", bundle);
                } else {
                    showCustomToast("单位ID为空");
                }
            }
        });
        // Cancel-join shares the exit request with btn_tuichu.
        btn_qxjr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tuichu();
            }
        });
        btn_qxzc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                quxiaoZc();
            }
        });
    }

    /**
     * 取消注册
     */
    private void quxiaoZc() {
        // Sends the current user's ID, then shows a toast and closes the screen on success; the
        // complete callback does nothing, as in the exit and deregister requests.
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.qxZhuCe, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                showCustomToast("取消成功");
                finish();
            }

            @Override
            public void complete(String error) {

            }
        });
    }

    /**
     * 退出单位
     */
    private void tuichu() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("MODIFY_ID", modify_id);
        HttpUtil.post(this, UrlConfig2.ExitCompany, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                showCustomToast("退出成功");
                finish();
            }

            @Override
            public void complete(String error) {

            }
        });
    }

    /**
     * 注销
     */
    private void zhuxiao() {
        EGRequestParams para = new EGRequestParams();
        // Deregister sends the company record guid, not the user ID that cancel and exit send.
        para.addBodyParameter("ID", guid);
        HttpUtil.post(this, UrlConfig2.ZxCompany, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                showCustomToast("注销成功");
                finish();
            }

            @Override
            public void complete(String error) {

            }
        });
    }

    private void zhuce() {
        // Reads every field fresh on each tap; short name and library count are optional and may
        // be empty strings.
        name = et_name.getText().toString().trim();
        shortname = et_nick.getText().toString().trim();
        library_count = et_num.getText().toString().trim();
        legal_person = et_man.getText().toString().trim();
        tel = et_tel.getText().toString().trim();
        // Checks run in order and only the first failure is shown; for example, an empty name and
        // an empty phone together show only the name prompt.
        if (TextUtils.isEmpty(name)) {
            showCustomToast("请填写单位名称！");
        } else if (TextUtils.isEmpty(legal_person)) {
            showCustomToast("请填写责任人！");
        } else if (TextUtils.isEmpty(tel)) {
            showCustomToast("请填写联系方式！");
        } else if (!isLoadImg) {
            showCustomToast("请选择上传营业执照！");
        } else if (TextUtils.isEmpty(guid)) {
            showCustomToast("guid为空！");
        } else {
            EGRequestParams para = new EGRequestParams();
            para.addBodyParameter("name", name);
            para.addBodyParameter("Id", guid);
            para.addBodyParameter("shortname", shortname);//简称
            para.addBodyParameter("modify_id", modify_id);
            para.addBodyParameter("modify_name", modify_name);
            para.addBodyParameter("library_count", library_count);
            para.addBodyParameter("company_type", company_type);
            para.addBodyParameter("company_leave", company_leave);
            para.addBodyParameter("legal_person", legal_person);
            para.addBodyParameter("tel", tel);
            // Registration is the default; an AUTH_TYPE from the extras or from the details
            // switches the same form to the change request.
            String url = UrlConfig2.add_company;//单位注册
            if (!TextUtils.isEmpty(AUTH_TYPE)) {//单位修改
                url = UrlConfig2.company_change;
                // Change requests send auth_type "0" whatever the current AUTH_TYPE value is.
                para.addBodyParameter("auth_type", "0");
            }
            HttpUtil.post(this, url, para, new HttpUtil.Ok() {
                @Override
                public void success(String result) {
                    showCustomToast("提交成功");
                    finish();
                }

                @Override
                public void complete(String error) {

                }
            });
        }
    }

    @Event(R.id.yyzz)
    private void onYyzz(View view) {
        // If a licence file is known, the server copy is deleted first and the picker opens only
        // after the delete succeeds. A failed delete never opens the picker. Once deleted, the
        // file is forgotten, so a new upload is needed before submitting.
        if (!TextUtils.isEmpty(fileId)) {
            delFile();
        } else {
            addPic("");
        }
    }

    /**
     * Posts the fileId to file_del; only a success clears the file state and opens the picker with
     * an empty image URL.
     */
    private void delFile() {
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("Id", fileId);
        HttpUtil.post(this, UrlConfig2.file_del, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                fileId = null;
                isLoadImg = false;
                addPic("");
            }

            @Override
            public void complete(String error) {

            }
        });
    }

    private void addPic(String imgurl) {
        FileUtil.showSelectDialog(this, imgurl);
    }

    @Override
    public void takeSuccess(String photo) {
        super.takeSuccess(photo);
        LogUtil.d("Crop Uri in path: " + photo);
        File file = new File(photo);
        Bitmap bitmap = BitmapFactory.decodeFile(photo);
        yyzz.setImageBitmap(bitmap);
        if (file != null) {
            Log.e("--file.length()--", file.length() / 1000 + "");
        }
        upFile(file);
    }

    private void upFile(File file) {
        // A random guid is made only for a new registration that has none yet; an existing record
        // keeps its ID so the file attaches to that record.
        if (!hasDetail && TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
        }
        // Re-reads the user ID from preferences just before building the upload request.
        modify_id = PreferencesUtil.getInstatnce(this).getUser(this).getString("ID");
        EGRequestParams para = new EGRequestParams();
        para.addBodyParameter("file", file);
        para.addBodyParameter("UserId", modify_id);
        para.addBodyParameter("orgid", "");//单位

        para.addBodyParameter("TABNAME", "");
        para.addBodyParameter("COLNAME", "");
        para.addBodyParameter("RECORDID", guid);
        // The upload URL is the stored upload base plus Comm/Upload, not a UrlConfig2 constant.
        String url = PreferencesUtil.getInstatnce(MyApplication.getInstanse())
                .getUpUrl() + "Comm/Upload";
        HttpUtil.post(this, url, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {
                // On success the server file ID and its SOURCE path replace the local preview, and
                // this is what lets zhuce pass the isLoadImg check.
                isLoadImg = true;
                JSONObject object = JSON.parseObject(result);
                fileId = object.getString("ID");
                ImageUtil.ShowIamge(yyzz, object.getString("SOURCE"));
            }

            @Override
            public void complete(String error) {

            }
        });
    }

    @Override
    public void update(Observable observable, Object o) {
        // Expects o to be a JSON string with type, id and name; a message of either known type
        // sets the matching id and label, and other types are ignored. Example: a level pick sets
        // company_leave to its id and shows its name in tv_clevel.
        JSONObject obj = JSON.parseObject((String) o);
        String type = obj.getString("type");
        if (MsgType.CompanyLevelSelectActivity.equals(type)) {
            company_leave = obj.getString("id");
            tv_clevel.setText(obj.getString("name"));
        }
        if (MsgType.CompanyTypeSelectActivity.equals(type)) {
            company_type = obj.getString("id");
            tv_ctype.setText(obj.getString("name"));
        }
    }
}
