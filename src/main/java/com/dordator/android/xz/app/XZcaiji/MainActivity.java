/*
 * Hosts the home screen's four fragment tabs and keeps the message-count badge on the second tab
 * current. Tabs are built in initTabHost from the parallel arrays of labels, icons and fragment
 * classes, and each indicator is stored in views so getMsgCount can later find the badge. Each
 * onResume requests camera and storage permissions if they are missing, re-posts the stored
 * credentials to log in, refreshes the badge and, when storage access is granted on API 23 or
 * later, starts a version check. The activity also observes RefreshSender, and a message of type
 * MsgType.Fragment2 triggers another badge refresh.
 */
package com.dordator.android.xz.app.XZcaiji;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.core.injector.annotation.ViewInject;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.material.app.BottomSheetDialog;
import com.dordator.android.weight.listViews.RecyclerView;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.Interface.GetTitle;
import com.dordator.android.xz.app.XZcaiji.fragments.Fragment1_v2;
import com.dordator.android.xz.app.XZcaiji.fragments.Fragment2;
import com.dordator.android.xz.app.XZcaiji.fragments.Fragment3;
import com.dordator.android.xz.app.XZcaiji.fragments.Fragment4;
import com.dordator.android.xz.app.XZcaiji.utils.MsgType;
import com.dordator.android.xz.app.XZcaiji.utils.UpdateManager;
import com.dordator.android.xz.app.widget.TeHangDialog;
import com.dordator.android.xz.app.xmpp.RefreshSender;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * 主页
 */

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseAppActivity implements Observer {


    /**
     * Set to the newest instance in onCreate, giving static access to it.
     */
    public static MainActivity activity;

    public static final int INSTALL_PACKAGES_REQUESTCODE = 1;

    public GetTitle getTitle;
    private boolean CameraNo = false;


    public void get(GetTitle getTitle) {
        this.getTitle = getTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        toolbar.setNavigationIcon(null);
        // Registers for RefreshSender notifications, which arrive in update.
        RefreshSender.getInstances().addObserver(this);
        hideToolBar();
        activity = this;


    }

    @Override
    protected void onResume() {
        super.onResume();
        //检查权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Asks for camera, write and read storage together when either camera or write storage
            // is missing. Request code 100 is matched in onRequestPermissionsResult, which relies
            // on CAMERA being first in this array.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
        }

        // These run on every resume, so the stored credentials are re-sent and the badge and
        // version check refresh each time the screen returns.
        login();
        getMsgCount();
        getNewVersionApk();
    }























    private String pushId;



    /**
     * Posts the saved user's ID as TOUSER and parses the response body as a plain integer. A count
     * above 0 is shown on the tv_tag badge of views[1], the second tab; otherwise the badge is
     * hidden. Nothing is sent when no user is saved.
     */
    private void getMsgCount() {
        final JSONObject user = PreferencesUtil.getInstatnce(MainActivity.this).getUser(MainActivity.this);
        if(user!=null){
            String userId=user.getString("ID");
            EGRequestParams para=new EGRequestParams();
            para.addBodyParameter("TOUSER",userId);
            HttpUtil.postNoProcess(MainActivity.this, UrlConfig2.GetMsgCount, para, new HttpUtil.Ok() {
                @Override
                public void success(String result) {
                    int count=Integer.parseInt(result);
                    if(count>0){
                        // views[1] is only filled once initTabHost has run, hence the null check.
                        if(views[1]!=null){
                            TextView tv_tag= (TextView) views[1].findViewById(R.id.tv_tag);
                            tv_tag.setVisibility(View.VISIBLE);
                            tv_tag.setText(count+"");
                        }
                    }else{
                        if(views[1]!=null){
                            TextView tv_tag= (TextView) views[1].findViewById(R.id.tv_tag);
                            tv_tag.setVisibility(View.GONE);

                        }
                    }
                }
                @Override
                public void complete(String result) {

                }
            });
        }
    }



    /**
     * Reads versionCode for this app's own package; lookup failures propagate to the caller.
     */
    private int getVersionCode(Context context)//获取版本号
            throws Exception{
        PackageManager packageManager=context.getPackageManager();
        PackageInfo packInfo=packageManager.
                getPackageInfo(context.getPackageName(),0);
        return packInfo.versionCode;
    }


    /**
     * Posts the stored userName and password with the app's version code, which is sent as an
     * empty string if reading it fails. On success the token field is saved separately, and the
     * whole response is saved as the user record that getMsgCount later reads.
     */
    private void login() {
        String version="";
        try {
             version=getVersionCode(this)+"";
        }catch (Exception e){
            e.printStackTrace();
        }


        String tel= PreferencesUtil.getInstatnce(this).getUserName();
        String pwd= PreferencesUtil.getInstatnce(this).getPwd();

        final EGRequestParams para=new EGRequestParams();
        para.addBodyParameter("userName",tel);
        para.addBodyParameter("userPwd",pwd);
        para.addBodyParameter("version",version);

        HttpUtil.postNoProcess(this, UrlConfig2.userlogin, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {

                JSONObject model= JSON.parseObject(result);
                PreferencesUtil.getInstatnce(MainActivity.this).saveToken(model.getString("token"));
                PreferencesUtil.getInstatnce(MainActivity.this).saveUser(MainActivity.this,result);
            }

            @Override
            public void complete(String result) {

            }
        });

    }


    /**
     * Starts UpdateManager.CheckVersion only on API 23 and above, and only when write storage is
     * already granted; on lower APIs no check runs. All listener callbacks are empty, so nothing
     * here reacts to the outcome.
     */
    private void getNewVersionApk() {
        if (Build.VERSION.SDK_INT >= 23) {
            // 检查该权限是否已经获取
            int i = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // 权限是否已经 授权 GRANTED---授权 DINIED---拒绝
            if (i == PackageManager.PERMISSION_GRANTED) {
                //检查版本号
                UpdateManager updateManager=new UpdateManager(MainActivity.this);
                updateManager.CheckVersion(this, new UpdateManager.onGoLoginLisenter() {
                    @Override
                    public void noNew() {

                    }

                    @Override
                    public void noIgnore() {
                    }

                    @Override
                    public void noCancel() {
                    }
                    @Override
                    public void oninstall() {
                    }
                });
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Creates the inflater before initTabHost, which needs it to build each tab indicator.
     */
    @Override
    protected void init() {
        list = new JSONArray();
        layoutInflater = LayoutInflater.from(this);
        initTabHost();
    }

    /**
     * For request 100, finishes the activity when the first permission in the result is CAMERA and
     * it was denied; refusing storage alone leaves the activity open.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull final String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Tab labels, also used as tab tags; index i must line up with mImageViewArray, fragmentArray
     * and views.
     */
    private String[] mTextviewArray = {"工作", "消息", "好书推荐", "我的"};
    private int[] mImageViewArray = {R.drawable.home_tab1, R.drawable.home_tab2, R.drawable.home_tab3, R.drawable.home_tab4};
    //声明界面对象
    @ViewInject(android.R.id.tabhost)
    private FragmentTabHost mTabHost;
    private LayoutInflater layoutInflater;
    //界面们
    private Class fragmentArray[] = {
            Fragment1_v2.class
            ,Fragment2.class
            ,Fragment3.class
            ,Fragment4.class
    };

    private boolean showSearchicon = false;

    private String userValue = "";




    /**
     * Builds one tab per fragmentArray entry, so the label, icon and views arrays need at least
     * that many entries; for i = 1 it tags the tab "消息", shows home_tab2 and hosts Fragment2.
     * Afterwards the first tab is selected and the dividers are removed.
     */
    private void initTabHost() {

        PreferencesUtil.getInstatnce(MainActivity.this).getUser(MainActivity.this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec tabSpec = null;
            // 创建Tab按钮
            views[i] = getTabItemView(i);
            tabSpec = mTabHost.newTabSpec(mTextviewArray[i]).setIndicator(views[i]);
            // 将Tab按钮添加进Tab选项卡
            mTabHost.addTab(tabSpec, fragmentArray[i], null);
            // 设置Tab按钮的背景
            mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.color.white);

        }
        // 默认选中主页
        mTabHost.setCurrentTabByTag(mTextviewArray[0]);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
            }
        });
    }


    /**
     * Observer callback from RefreshSender; data must be a JSON string with a type field, and only
     * MsgType.Fragment2 triggers a badge refresh.
     */
    @Override
    public void update(Observable o, Object data) {
        String jsonData = (String) data;
        JSONObject object = JSON.parseObject(jsonData);
        String type = object.getString("type");
        if (MsgType.Fragment2.equals(type)) {//更新消息数量
            getMsgCount();
        }
    }
    /**
     * Tab indicator views by tab index, filled in initTabHost; getMsgCount reads index 1 for the
     * badge.
     */
    View[] views = new View[4];
    /**
     * Inflates tab_home_item and sets its icon and label from the arrays at index.
     */
    private View getTabItemView(int index) {
        View view = layoutInflater.inflate(R.layout.tab_home_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        imageView.setImageResource(mImageViewArray[index]);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        textView.setText(mTextviewArray[index]);
        return view;
    }


    private JSONArray jsonArray;
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private JSONArray array;
    private String selectId;
    private List<String> valuess;

    private JSONArray list;

    private String users;
    private boolean isFriendsIco;

    private List<Map<String, Object>> mlist;
    private PopupWindow popupWindow;
    private TeHangDialog teHangDialog;
    private RecyclerView tehangrecyclerView;
    private String isscreen;
    BottomSheetDialog mBottomSheetDialog;

    private String title;



    private String userSelcetName;


    private MenuItem viewItem;

    private String password;


}
