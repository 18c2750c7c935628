/*
 * Opens a greenDAO database at `DaoMaster`'s schema version. A new file gets all tables. Any
 * version change drops every table and creates it again, so stored rows are lost.
 */
package com.torteren.secondmoveliveproject.SqlitUtils;

import android.content.Context;

import com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/** Opens a database file of the app and keeps its tables at the current schema. */
public class UserDataDbHelper extends DatabaseOpenHelper {

    public UserDataDbHelper(Context context, String name) {
        super(context, name, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        // The false argument means no IF NOT EXISTS, since the file is new here.
        DaoMaster.createAllTables(db, false);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The true argument adds IF EXISTS, so a missing table does not fail the drop.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}
