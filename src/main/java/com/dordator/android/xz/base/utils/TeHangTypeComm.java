/*
 * Builds menu entries for a named trade category: getModelListFromType matches the category string
 * and delegates to one of fourteen builders. Each builder returns a fresh list of TeHangCommModel
 * items holding a title, an icon resource and an activity class name as a string. Builders one to
 * five yield two entries each, collection first and query second, all sharing the same icon; the
 * other nine return empty lists. Nothing is cached, so every call allocates new models and callers
 * may change the returned list freely.
 */
package com.dordator.android.xz.base.utils;

import com.dordator.android.xz.R;
import com.dordator.android.xz.app.models.TeHangCommModel;

import java.util.ArrayList;

public class TeHangTypeComm {

    /**
     * Not read by any method here; the parameter of getModelListFromType shadows it.
     */
    static String type;
    /**
     * Written only through setCommlist; the static builders use their own local lists and never
     * read this field.
     */
    private ArrayList<TeHangCommModel> commlist;

    /**
     * Matches the category name exactly; a null type throws NullPointerException from the string
     * switch, and an unknown name falls to the default branch.
     */
    public static ArrayList<TeHangCommModel> getModelListFromType(String type){
        // Starts as an empty list so that the default branch still returns a non-null, empty
        // result rather than null.
        ArrayList<TeHangCommModel> commlist=new ArrayList<>();
        switch (type){

            case "二手手机":
                commlist=getCommlist1();
                break;
            case "加油站":
                commlist=getCommlist2();
                break;
            case "印章刻字":
                commlist=getCommlist3();
                break;
            case "日租客":
                commlist=getCommlist4();
                break;
            // For example "金银首饰" reaches getCommlist5 and gets its collection entry at index 0 and
            // its query entry at index 1.
            case "金银首饰":
                commlist=getCommlist5();
                break;
            case "废旧物品":
                commlist=getCommlist6();
                break;
            case "企业用工":
                commlist=getCommlist7();
                break;
            case "中介公司":
                commlist=getCommlist8();
                break;
            case "二手车管理":
                commlist=getCommlist9();
                break;
            case "电动车":
                commlist=getCommlist10();
                break;
            case "娱乐场所":
                commlist=getCommlist11();
                break;
            case "企业开锁":
                commlist=getCommlist12();
                break;
            case "刻章申请":
                commlist=getCommlist13();
                break;
            case "开锁申请":
                commlist=getCommlist14();
                break;
            // Unmatched names keep the initial empty list, the same result as the categories whose
            // builders add nothing.
            default:
                break;
        }


        return commlist;
    }

    /**
     * 二手手机
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist1() {
        // Index 0 always holds the collection entry and index 1 the query entry, because they are
        // added in that order.
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        TeHangCommModel model1=new TeHangCommModel();
        model1.setTitle("二手手机采集");
        model1.setIco(R.drawable.setting_ico1);
        // The target activity is named by a fully qualified class-name string rather than a Class
        // reference, so a renamed or moved class is not caught at compile time.
        model1.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.usedphones.UsedPhonesCollectionActivity");
        commlist.add(model1);

        TeHangCommModel model2=new TeHangCommModel();
        model2.setTitle("二手手机查询");
        model2.setIco(R.drawable.setting_ico1);
        model2.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.usedphones.UsedPhonesQueryActivity");
        commlist.add(model2);
        return commlist;
    }

    /**
     * 加油站
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist2() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        TeHangCommModel model1=new TeHangCommModel();
        model1.setTitle("加油站信息采集");
        model1.setIco(R.drawable.setting_ico1);
        model1.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.gasstation.UsedPhonesCollectionActivity");
        commlist.add(model1);

        TeHangCommModel model2=new TeHangCommModel();
        model2.setTitle("加油站信息查询");
        model2.setIco(R.drawable.setting_ico1);
        model2.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.gasstation.UsedPhonesQueryActivity");
        commlist.add(model2);
        return commlist;
    }

    /**
     * 印章刻字
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist3() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        TeHangCommModel model1=new TeHangCommModel();
        model1.setTitle("印章刻字采集");
        model1.setIco(R.drawable.setting_ico1);
        model1.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.kezhang.KeZhangCollectionActivity");
        commlist.add(model1);

        TeHangCommModel model2=new TeHangCommModel();
        model2.setTitle("印章刻字查询");
        model2.setIco(R.drawable.setting_ico1);
        model2.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.kezhang.KeZhangQueryActivity");
        commlist.add(model2);
        return commlist;
    }
    /**
     * 日租客
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist4() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        TeHangCommModel model1=new TeHangCommModel();
        model1.setTitle("日租客采集");
        model1.setIco(R.drawable.setting_ico1);
        model1.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.usedphones.UsedPhonesCollectionActivity");
        commlist.add(model1);

        TeHangCommModel model2=new TeHangCommModel();
        model2.setTitle("日租客查询");
        model2.setIco(R.drawable.setting_ico1);
        model2.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.usedphones.UsedPhonesQueryActivity");
        commlist.add(model2);
        return commlist;
    }

    /**
     * 金银首饰
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist5() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        TeHangCommModel model1=new TeHangCommModel();
        model1.setTitle("金银首饰采集");
        model1.setIco(R.drawable.setting_ico1);
        model1.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.jewelry.JewelryCollectionActivity");
        commlist.add(model1);

        TeHangCommModel model2=new TeHangCommModel();
        model2.setTitle("金银首饰查询");
        model2.setIco(R.drawable.setting_ico1);
        model2.setActivitypath("com.dordator.android.spsp.app.activitys.tehang.jewelry.JewelryQueryActivity");
        commlist.add(model2);
        return commlist;

    }

    /**
     * 废旧物品
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist6() {
        // Returns an empty list, so "废旧物品" yields no entries; builders seven to fourteen behave
        // the same way.
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();

        return commlist;
    }
    /**
     * 企业用工
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist7() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();

        return commlist;
    }
    /**
     * 中介公司
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist8() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();

        return commlist;
    }
    /**
     * 二手车管理
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist9() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();

        return commlist;
    }
    /**
     * 电动车
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist10() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();

        return commlist;
    }

    /**
     * 娱乐场所
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist11() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        return commlist;
    }
    /**
     * 企业开锁
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist12() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        return commlist;
    }
    /**
     * 刻章申请
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist13() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        return commlist;
    }

    /**
     * 开锁申请
     * @return
     */
    public static ArrayList<TeHangCommModel> getCommlist14() {
        ArrayList<TeHangCommModel> commlist = new ArrayList<>();
        return commlist;
    }



    /**
     * Replaces the instance list reference without copying it; it has no effect on what the static
     * builders return.
     */
    public void setCommlist(ArrayList<TeHangCommModel> commlist) {
        this.commlist = commlist;
    }
}
