/*
 * Opens the hidden-images SQLite database at schema version 1 and hands out greenDAO sessions. The
 * OpenHelper creates the HIDE_IMAGE table on first open, the master registers HideImageDao against
 * the open database, and each session gives a DAO bound to that database.
 */
package com.Utils.HideImageDao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/**
 * Entry to the hidden-images database: registers HideImageDao and opens sessions on it.
 */
public class DaoMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(HideImageDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The Session identity scope makes a session return the same object for the same key while
        // the session lives.
        return newSession(IdentityScopeType.Session);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database file, creating its table the first time. */
    public static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name) {
            super(context, name, null, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            HideImageDao.createTable(db);
        }

        /**
         * Upgrades do nothing, so raising SCHEMA_VERSION alone leaves the existing table as it is.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
