/*
 * Shows the members of the logged-in user's company as an alphabetical contact list, with a letter
 * side bar and a floating section header. Each onResume first resets list and clist via testData.
 * getFriendsData then posts the stored unitId as COMPANY_ID. On success it turns the returned
 * array into ContractModel rows, sorts them with PinyinComparator and builds a fresh
 * MenSortAdapter. Touching a side-bar letter scrolls to that letter's first row once an adapter
 * exists. inSqlite replaces the local friends table with the current rows.
 */
package com.dordator.android.xz.app.XZcaiji.activity.company;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordator.android.core.injector.annotation.ContentView;
import com.dordator.android.http.EGRequestParams;
import com.dordator.android.xz.BaseAppActivity;
import com.dordator.android.xz.R;
import com.dordator.android.xz.app.Daos.FriendsDao;
import com.dordator.android.xz.app.XZcaiji.Adapter.MenSortAdapter;
import com.dordator.android.xz.app.models.ContractModel;
import com.dordator.android.xz.app.utils.ScreenUtils;
import com.dordator.android.xz.app.widget.views.SideBar;
import com.dordator.android.xz.app.xmpp.CharacterParser;
import com.dordator.android.xz.app.xmpp.FriendsSqliteModel;
import com.dordator.android.xz.base.utils.HttpUtil;
import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.base.utils.UrlConfig2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

//联系人列表  通讯录
@ContentView(R.layout.activity_friends_list)
public class YuanGongListActivity extends BaseAppActivity {
    /**
     * 汉字转拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Raw member objects from the server; clist holds the same members as sorted display models,
     * and both are recreated on every resume.
     */
    private JSONArray list;//原始获取数组集合
    LinearLayout xuanfuLayout;//悬浮框

    TextView xuanfaText;
    List<ContractModel> clist;
    private MenSortAdapter adapter;
    ListView listview;//联系人列表

    private int mScreenWidth;//屏幕宽度

    private PinyinComparator pinyinComparator;
    LinearLayout main;
    private PopupWindow popwd;
    private TextView dialog;
    private SideBar sideBar;

    @Override
    protected void init() {

        // Only the first entry of the display size array, the width, is kept.
        mScreenWidth = ScreenUtils.getScreenDispaly(this)[0];
        initView();
        initEvent();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // testData must run first: it recreates list and clist, so the answer fills empty
        // collections instead of adding to the previous load.
        testData();
        getFriendsData();
    }

    private void initEvent() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Until the members have arrived there is no list to move.
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A value of -1 means no row starts with that letter, so the list stays where it
                // is.
                if (position != -1) {
                    listview.setSelection(position);
                }

            }
        });


    }


    protected void initView() {

        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();
        listview=(ListView) findViewById(R.id.listview);
        xuanfuLayout = (LinearLayout) findViewById(R.id.top_layout);
        xuanfaText = (TextView) findViewById(R.id.top_char);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);
        main = (LinearLayout) findViewById(R.id.main);
        // The side bar shows the touched letter in this dialog view.
        sideBar.setTextView(dialog);

    }

    /**
     * Converts each server object into a ContractModel and appends it to the shared clist, which
     * is also what it returns.
     */
    private List<ContractModel> filledData(JSONArray list) {

        if (list.size() == 0) {

        } else {
            for (int i=0;i<list.size();i++)
            {
                JSONObject obj= (JSONObject) list.get(i);
                String name= obj.getString("friendNickName");
                // The display name is the first non-empty value of USER_NAME, friendNickName and
                // friendMobile; for example, an empty USER_NAME with a nickname set uses the
                // nickname.
                if(!TextUtils.isEmpty(obj.getString("USER_NAME")))
                {
                    name=obj.getString("USER_NAME");

                }else
                {
                    if(!TextUtils.isEmpty(obj.getString("friendNickName")))
                    {
                        name=obj.getString("friendNickName");
                    }else
                    {
                        name=obj.getString("friendMobile");

                    }

                }

                String tag=obj.getString("tag");
                // The name's spelling from CharacterParser, given the object's tag, yields the
                // index letter: its first character upper-cased, so a spelling starting with z
                // files under Z.
                String pinyin = characterParser.getSelling(name,tag);
                String sortString = pinyin.substring(0, 1).toUpperCase();
                ContractModel contractModel=new ContractModel();
                contractModel.setName(name);

                contractModel.setZimu(sortString);
                contractModel.setPhoto(obj.getString("friendPhoto"));
                contractModel.setfUserID(obj.getString("USER_ID"));
                contractModel.setISOWNER(obj.getString("ISOWNER"));
                // The name used as the chat target is F_UserName, or friendMobile when that is
                // empty.
                String realName = obj.getString("F_UserName");
                if(TextUtils.isEmpty(realName)){
                    realName = obj.getString("friendMobile");
                }
                contractModel.setSingleToName(realName);
                clist.add(contractModel);
            }

        }

        return clist;
    }


    private void updataview() {

        // A new adapter is built over the sorted clist on every load, which also lets the side-bar
        // handler start scrolling.
        adapter = new MenSortAdapter(this, clist);
        listview.setAdapter(adapter);
        // The first row's section is shown in the floating header at zero top margin; the section
        // value is used as a character code, so 65 would show A.
        int section = adapter.getSectionForPosition(0);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) xuanfuLayout
                .getLayoutParams();

        mlp.topMargin = 0;
        xuanfuLayout.setLayoutParams(mlp);
        char last = (char) section;
        xuanfaText.setText(last + "");



    }

    /**
     * 保存在本地数据库
     */
    private void inSqlite() {
        //保存到本地数据库
        FriendsDao friendsDao=new FriendsDao(this);
        // The table is emptied before inserting, so it ends up holding just the current members,
        // each with name, photo, user id and index letter.
        friendsDao.deleteAll();
        for(ContractModel contractModel:clist){
            FriendsSqliteModel sqliteModel=new FriendsSqliteModel();
            sqliteModel.setF_RealName(contractModel.getName());
            sqliteModel.setUserPhoto(contractModel.getPhoto());
            sqliteModel.setF_USERID(contractModel.getfUserID());
            sqliteModel.setZimu(contractModel.getZimu());
            FriendsDao friendsDao2=new FriendsDao(this);
            friendsDao2.add(sqliteModel);
        }


    }

    /*联系人数据*/
    private void getFriendsData(){

        JSONObject obj = PreferencesUtil.getInstatnce(this).getUser(this);
        String myUserId=obj.getString("ID");
        String myCompnayId=obj.getString("unitId");

        EGRequestParams para = new EGRequestParams();

        para.addBodyParameter("COMPANY_ID", myCompnayId);

        HttpUtil.post(this, UrlConfig2.CompanyUserList, para, new HttpUtil.Ok() {
            @Override
            public void success(String result) {


                // The response body is expected to be a bare JSON array of member objects.
                JSONArray jsonArray = JSON.parseArray(result);

                list.addAll(jsonArray);

                clist = filledData(list);

                // Sorting happens before the adapter is built, so section positions follow
                // alphabetical order.
                Collections.sort(clist, pinyinComparator);
                updataview();
            }

            @Override
            public void complete(String result) {

            }
        });

    }


    private void testData() {
        list = new JSONArray();
        clist = new ArrayList<>();

    }

    /**
     * Orders rows by index letter, with # after every other letter. For example, A against # gives
     * -1, # against B gives 1, and @ against # gives -1. Two ordinary letters compare as strings,
     * so A against C gives -2.
     */
    public class PinyinComparator implements Comparator<ContractModel> {

        @Override
        public int compare(ContractModel lhs, ContractModel rhs) {
            int flag = 1;
            String str1 = lhs.getZimu();
            String str2 = rhs.getZimu();
            if (str1.equals("#") && str2.equals("@")) {
                flag = 1;
            } else if (str1.equals("@") && str2.equals("#")) {
                flag = -1;
            } else if (str1.equals("@") && str2.equals("#")
                    || str1.equals("@") && str1.equals("#")) {
                flag = 0;
            } else if (str2.equals("@") && str2.equals("#")) {
                flag = -1;
            } else if (!str1.equals("#") && str2.equals("#")) {
                flag = -1;
            } else if (str1.equals("#") && !str2.equals("#")) {
                flag = 1;
            } else if (str1.equals("#") && str2.equals("#")) {
                flag = 0;
            } else {
                flag = str1.compareTo(str2);
            }

            return flag;
        }
    }


}
