/*
 * Opens the app's ORMLite SQLite database with one table per model class in TABLES. getHelper
 * keeps one helper bound to the application context and builds a new one when a different
 * Application object asks. onCreate creates every table on first open. onUpgrade drops all of them
 * and calls onCreate again, so any version bump wipes the local rows.
 */
package com.dordator.android.xz.libs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dordator.android.xz.app.XZcaiji.CollectionSqliteModel;
import com.dordator.android.xz.app.models.MessageTipModel;
import com.dordator.android.xz.app.models.SearchHistroy;
import com.dordator.android.xz.app.models.SearchHistroy2;
import com.dordator.android.xz.app.xmpp.FriendsSqliteModel;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 本地数据库。The DAOs get their Dao through the inherited getDao(Class), which ORMLite's
 * DaoManager caches per class.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "xz.db";

    /**
     * Raising this makes SQLiteOpenHelper run onUpgrade on the next open, which drops and
     * recreates every table.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Every table a DAO asks for.
     */
    private static final Class<?>[] TABLES = {
            CollectionSqliteModel.class,
            MessageTipModel.class,
            SearchHistroy.class,
            SearchHistroy2.class,
            FriendsSqliteModel.class
    };

    private static DatabaseHelper instance;

    private Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * One helper per application. A new Application (as in each Robolectric test) gets a new one.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        Context app = context.getApplicationContext();
        // The contexts are compared by identity, so a helper made for an earlier Application
        // object is replaced rather than reused.
        if (instance == null || instance.context != app) {
            instance = new DatabaseHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // An SQLException on one table ends the loop, so the tables after it in TABLES are not
            // created, and the error is only printed.
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 升级时删表重建，本地数据不保留
     */
    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true flag ignores errors, for example for a table that was never created, so
                // the remaining drops continue.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // This runs even when a drop failed, rebuilding the schema from TABLES.
        onCreate(database, connectionSource);
    }

}
