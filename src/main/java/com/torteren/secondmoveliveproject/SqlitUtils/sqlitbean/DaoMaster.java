/*
 * Ties the local schema to `UserDataBeanDao`, the one table registered. `UserDataDbHelper` uses
 * the static create and drop helpers, and sessions made here share this master's database and DAO
 * configs. `getSession` hands out sessions through `DbManager`.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the app's local database: its schema and its sessions. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The helper compares this number with the file's version; raising it triggers its
     * drop-and-recreate upgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDataBeanDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        UserDataBeanDao.dropTable(db, ifExists);
    }

    /** The session of the database file dbName, opened once. */
    public static DaoSession getSession(android.content.Context context, String dbName) {
        return DbManager.getDaoSession(context, dbName);
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw SQLite database in greenDAO's `Database` type.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts the DAO's config into `daoConfigMap`, which every new session copies.
        registerDaoClass(UserDataBeanDao.class);
    }

    public DaoSession newSession() {
        // With Session scope, entities loaded through one session are cached for that session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
