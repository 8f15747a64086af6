/*
 * Wraps an ORMLite Dao for MessageTipModel rows, obtained once in the constructor from
 * DatabaseHelper, and offers insert, lookup, clear and delete operations keyed either by msg_type
 * or by integer id. Every method catches SQLException and only prints it, so failures show up as
 * null lists, false results or skipped writes instead of exceptions.
 */
package com.dordator.android.xz.app.Daos;

import android.content.Context;

import com.dordator.android.xz.app.models.MessageTipModel;
import com.dordator.android.xz.libs.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class MessageTipDao {

    /**
     * Set in the constructor and left null if getDao throws.
     */
    private Dao<MessageTipModel, Integer> dao;

    private Context context;

    private DatabaseHelper helper;

    /**
     * A SQLException from the helper is printed, not rethrown, so construction still completes.
     */
    public MessageTipDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);

            dao = helper.getDao(MessageTipModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Inserts the model as a new row even when a row with its msg_type already exists, so repeated
     * calls with one type add more rows.
     */
    public void add(MessageTipModel model) {
        try {
            Where<MessageTipModel, Integer> queryBuilder = dao.queryBuilder().where();
            queryBuilder.eq("msg_type", model.getMsgType());
            MessageTipModel model1 = queryBuilder.queryForFirst();
            dao.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns every row, or null when the query throws.
     */
    public List<MessageTipModel> getAllList() {
        List<MessageTipModel> list = null;
        try {
            list = dao.queryBuilder().query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Returns the rows whose msg_type equals type, or null when the query throws.
     */
    public List<MessageTipModel> getAllList(String type) {
        List<MessageTipModel> list = null;
        try {
            Where<MessageTipModel, Integer> queryBuilder = dao.queryBuilder().where();
            list = queryBuilder.eq("msg_type", type).query();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Loads all rows of the given msg_type and deletes them as one collection; nothing is removed
     * if the query fails.
     */
    public void delAllListByType(String type) {
        try {
            Where<MessageTipModel, Integer> queryBuilder = dao.queryBuilder().where();
            List<MessageTipModel> list = queryBuilder.eq("msg_type", type).query();
            dao.delete(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }




    /**
     * Sets hasNew to false on the first row matching Msgtype and saves it; does nothing when no
     * row matches.
     */
    public void setHasNew(String Msgtype) {
        try {
            Where<MessageTipModel, Integer> queryBuilder = dao.queryBuilder().where();
            queryBuilder.eq("msg_type", Msgtype);
            MessageTipModel oldModel = queryBuilder.queryForFirst();
            if (oldModel != null) {
                oldModel.setHasNew(false);
                dao.update(oldModel);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads the row by primary key, sets its count to 0 and writes it back.
     */
    public void setCountZero(int id) {
        try {
            MessageTipModel model = dao.queryForId(id);
            model.setCount(0);
            dao.update(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when deleteById reports at least one removed row, and false when none matched
     * or the delete threw.
     */
    public boolean delete(int id) {
        try {
            return dao.deleteById(id) > 0 ? true : false;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Deletes every row with no condition and returns true when at least one row was removed.
     */
    public boolean deleteAll() {
        try {
            return dao.deleteBuilder().delete() > 0 ? true : false;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

}
