/*
 * Keeps one greenDAO session per database file name for the whole process, opening the file
 * through UserDataDbHelper on the first request and reusing it after that. The sessions belong to
 * the application context seen last, and a different context closes and forgets them all.
 * currentUser reads the logged-in user's row through the session named "USER_DATA_BEAN".
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.content.Context;

import com.torteren.secondmoveliveproject.SqlitUtils.UserDataDbHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One session for each database file, opened on first use. */
public final class DbManager {
    private static final Map<String, DaoSession> sessions = new HashMap<>();
    private static Context app;

    private DbManager() {
    }

    /**
     * Synchronized on the class, so two threads asking for the same name get one session and one
     * open database.
     */
    public static synchronized DaoSession getDaoSession(Context context, String dbName) {
        if (app != context.getApplicationContext()) {
            // a new application process: the sessions of the last one are gone
            app = context.getApplicationContext();
            for (DaoSession old : sessions.values()) old.getDatabase().close();
            sessions.clear();
        }
        // The map is keyed by file name only, so two names always give two separate databases.
        DaoSession session = sessions.get(dbName);
        if (session == null) {
            session = new DaoMaster(new UserDataDbHelper(app, dbName).getWritableDatabase()).newSession();
            sessions.put(dbName, session);
        }
        return session;
    }

    /** The current user's row (states 1), or an empty one when no one is logged in. */
    public static UserDataBean currentUser(Context context) {
        // Passing "USER_DATA_BEAN" makes this the name of the database file as well as the table,
        // and opens that file's session if it is not open yet.
        List<UserDataBean> users = getDaoSession(context, "USER_DATA_BEAN").userDataBeanDao.queryBuilder()
                .where(UserDataBeanDao.Properties.States.eq(1)).list();
        // If several rows have states 1, the first one the query returns wins. The empty bean has
        // id null, userId 0 and states 0.
        return users.isEmpty() ? new UserDataBean() : users.get(0);
    }
}
