/*
 * Adds FriendsSqliteModel rows to friend_table and deletes them all, using a DAO that the
 * constructor takes from the shared DatabaseHelper. SQL errors are printed and swallowed, so
 * callers get no signal of failure.
 */
package com.dordator.android.xz.app.Daos;

import android.content.Context;

import com.dordator.android.xz.app.xmpp.FriendsSqliteModel;
import com.dordator.android.xz.libs.db.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * 好友（通讯录）本地存储，friend_table
 */
public class FriendsDao {

    private Dao<FriendsSqliteModel, Integer> dao;

    private Context context;

    private DatabaseHelper helper;

    public FriendsDao(Context context) {
        this.context = context;
        try {
            helper = DatabaseHelper.getHelper(context);

            dao = helper.getDao(FriendsSqliteModel.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void add(FriendsSqliteModel model) {
        try {
            dao.create(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    public void deleteAll() {
        try {
            // A delete builder with no where clause removes every row in the table.
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

}
