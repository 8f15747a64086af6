/*
 * Persists CollectionSqliteModel rows through ORMLite and answers queries for the logged-in user,
 * whose login name is read from PreferencesUtil on each call and matched against the userName
 * column. Rows are grouped by a no value, identified by isbn, and carry a count string, an upload
 * flag and an sDate used for newest-first ordering. Some operations, such as the isbn-based count
 * updates, getOffLineList and the two totals built on it, ignore the user and touch every matching
 * row. SQLException is printed and swallowed throughout.
 */
package com.dordator.android.xz.app.XZcaiji;

import android.content.Context;

import com.dordator.android.xz.base.utils.PreferencesUtil;
import com.dordator.android.xz.libs.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class CollectionDao {

    private Dao<CollectionSqliteModel, Integer> userDaoOpe;

    private Context context;

    private DatabaseHelper helper;

    public CollectionDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);

            userDaoOpe = helper.getDao(CollectionSqliteModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts the model unchanged, with no duplicate check on isbn or no.
     */
    public void add(CollectionSqliteModel notice) {
        try {

            userDaoOpe.create(notice);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deteAll() {
        try {
            userDaoOpe.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the current user's rows, or null if the query throws.
     */
    public List<CollectionSqliteModel> getAllList() {
        String usename= PreferencesUtil.getInstatnce(context).getLoginName();

        List<CollectionSqliteModel> noticeModels = null;
        try {
            noticeModels =userDaoOpe.queryBuilder().where().eq("userName",usename).query();
        } catch (SQLException e) {
            noticeModels=new ArrayList<>();
            e.printStackTrace();
        }

        return noticeModels;
    }

    /**
     * Returns the current user's rows for the given no, newest sDate first; a failing query leaves
     * the result null rather than empty.
     */
    public List<CollectionSqliteModel> getlistByNo(String no) {
        String usename= PreferencesUtil.getInstatnce(context).getLoginName();

        List<CollectionSqliteModel> noticeModels = null;
        try {
            noticeModels =userDaoOpe.queryBuilder().orderBy("sDate",false).where().eq("no",no).and().eq("userName",usename).query();
            if(noticeModels==null){
                noticeModels=new ArrayList<>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return noticeModels;
    }

    /**
     * The LIKE pattern puts literal double quotes around isbnLike, so "978" becomes %"978"% and
     * only matches stored isbn text that contains "978" in quotes. Results are limited to the
     * given no and user and ordered newest first.
     */
    public List<CollectionSqliteModel> searchByIsbnAndNo(String no,String isbnLike) {
        String usename= PreferencesUtil.getInstatnce(context).getLoginName();

        List<CollectionSqliteModel> noticeModels = null;
        try {
            noticeModels =userDaoOpe.queryBuilder().orderBy("sDate",false).where().like("isbn","%\""+ isbnLike + "\"%").and().eq("no",no).and().eq("userName",usename).query();
            if(noticeModels==null){
                noticeModels=new ArrayList<>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return noticeModels;
    }

    public void delByModel(CollectionSqliteModel model) {

        try {
            userDaoOpe.delete(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }



    public void upDateByModel(CollectionSqliteModel model) {
        try {
            userDaoOpe.update(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sets upLoadFlag on all of the current user's rows with the given no in one raw SQL update.
     */
    public void upFlag(String no,String flag) {
        String usename= PreferencesUtil.getInstatnce(context).getLoginName();


        try {
            //修改上传标志
            userDaoOpe.updateRaw("update collection_table set upLoadFlag=? where userName=? and no=?",flag,usename,no);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects distinct combinations of no, userName, cDate and upLoadFlag for the current user.
     * The returned models have only those fields filled, and one no can appear more than once if
     * its rows differ in cDate or flag.
     */
    public List<CollectionSqliteModel> getNolist() {
        String usename= PreferencesUtil.getInstatnce(context).getLoginName();

        List<CollectionSqliteModel> noticeModels = null;
        try {
            noticeModels =userDaoOpe.queryBuilder().selectColumns("no","userName","cDate","upLoadFlag").distinct().where().eq("userName",usename).query();
            if(noticeModels==null){
                noticeModels=new ArrayList<>();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return noticeModels;
    }


    /**
     * True when the current user already has a row with this no and isbn; false on no match or a
     * failing query.
     */
    public boolean hasIsbnByNo(String no,String isbn) {
        boolean flag=false;
        String usename= PreferencesUtil.getInstatnce(context).getLoginName();


        try {
            List<CollectionSqliteModel> list =userDaoOpe.queryBuilder().where().eq("no",no).and().eq("userName",usename).and().eq("isbn",isbn).query();
            if(list!=null&&list.size()>0){
                flag=true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Same check as hasIsbnByNo, but across every user and every no.
     */
    public boolean hasIsbnInOffLine(String isbn) {
        boolean flag=false;


        try {
            List<CollectionSqliteModel> list =userDaoOpe.queryBuilder().where().eq("isbn",isbn).query();
            if(list!=null&&list.size()>0){
                flag=true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return flag;
    }



    /**
     * Returns all rows of every user, newest sDate first, or an empty list when the query throws.
     */
    public List<CollectionSqliteModel> getOffLineList() {
        List<CollectionSqliteModel> noticeModels = null;
        try {
            noticeModels =userDaoOpe.queryBuilder().orderBy("sDate",false).query();
            if(noticeModels==null){
                noticeModels=new ArrayList<>();
            }

        } catch (SQLException e) {
            noticeModels=new ArrayList<>();
            e.printStackTrace();
        }

        return noticeModels;
    }



    /**
     * Overwrites count on every row with this isbn, across users and nos.
     */
    public void changeCountByIsbn(String count,String isbn) {

        try {
            userDaoOpe.updateRaw("update collection_table set count=? where isbn=?  ",count,isbn);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the count of the first row with this isbn (0 if there is none), adds the parsed count,
     * and writes the sum and tb to every row with that isbn; for example, a stored "3" plus "2"
     * stores "5". A non-numeric count throws NumberFormatException, which the SQLException handler
     * does not catch.
     */
    public void addCountByIsbn(String count,String isbn,String tb) {

        try {
            int saved_count=0;

            List<CollectionSqliteModel> list =userDaoOpe.queryBuilder().where().eq("isbn",isbn).query();
            if(list!=null&&list.size()>0){

                saved_count=Integer.parseInt(list.get(0).getCount());
            }
saved_count+=Integer.parseInt(count);
            userDaoOpe.updateRaw("update collection_table set count=? where isbn=?  ",saved_count+"",isbn);
            userDaoOpe.updateRaw("update collection_table set tb=? where isbn=?  ",tb,isbn);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the number of rows in getOffLineList as a string, e.g. "4" for four rows.
     */
    public String getTypeConnt(){
        String type="0";

            List<CollectionSqliteModel> list = getOffLineList();

            type=list.size()+"";
        return type;
    }

    /**
     * Sums each row's count over getOffLineList; rows with counts "2" and "5" give "7".
     */
    public String getSumConnt(){
        String conunt="0";

        List<CollectionSqliteModel> list = getOffLineList();

        int allcount=0;
        for(int i=0;i<list.size();i++){
            CollectionSqliteModel model=list.get(i);
            String temp=model.getCount();
            allcount=allcount+Integer.valueOf(temp);

        }
        conunt=allcount+"";
        return conunt;
    }

}
