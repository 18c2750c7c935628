/*
 * greenDAO DAO for UserDataBean that works from the Properties class alone: createTable builds the
 * schema from it, and bindValues and readEntity move values between statements or cursors and the
 * bean's public fields, found by reflection on each Property's name. A property's ordinal is at
 * once its column position in the table, its cursor index after the offset, and its bind index
 * minus one, so the ordinals must run from 0 to n-1 in column order. The row id is also the entity
 * key.
 */
package com.torteren.secondmoveliveproject.SqlitUtils.sqlitbean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.lang.reflect.Field;

/** DAO for table "USER_DATA_BEAN"; each property is the UserDataBean field of the same name. */
public class UserDataBeanDao extends AbstractDao<UserDataBean, Long> {

    /**
     * The same text is used by DbManager.currentUser as the database file name.
     */
    public static final String TABLENAME = "USER_DATA_BEAN";

    /**
     * Ordinals must be unique and have no gaps, because propertiesOf stores each Property at its
     * ordinal: an ordinal at or past the field count throws, and a duplicate leaves a null slot.
     */
    public static class Properties {
        /**
         * Only the key maps to "_id" and is a nullable Long; the int properties become NOT NULL
         * columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, int.class, "userId", false, "USER_ID");
        public final static Property Token = new Property(2, String.class, "token", false, "TOKEN");
        public final static Property States = new Property(3, int.class, "states", false, "STATES");
        public final static Property Nick = new Property(4, String.class, "nick", false, "NICK");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
        public final static Property Sex = new Property(6, String.class, "sex", false, "SEX");
        public final static Property Tengxuncode = new Property(7, String.class, "tengxuncode", false, "TENGXUNCODE");
        public final static Property IsVip = new Property(8, String.class, "isVip", false, "IS_VIP");
    }

    public UserDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // For example, with ifNotExists true the SQL begins CREATE TABLE IF NOT EXISTS
        // "USER_DATA_BEAN" (.
        StringBuilder sql = new StringBuilder("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + "\"" + TABLENAME + "\" (");
        for (Property p : propertiesOf()) {
            // A comma goes before every column except ordinal 0. The type comes from the Property:
            // the key becomes INTEGER PRIMARY KEY, a String becomes nullable TEXT and anything
            // else INTEGER NOT NULL, giving "_id" INTEGER PRIMARY KEY,"USER_ID" INTEGER NOT
            // NULL,"TOKEN" TEXT and so on.
            sql.append(p.ordinal == 0 ? "" : ",").append('"').append(p.columnName).append("\" ")
                    .append(p.primaryKey ? "INTEGER PRIMARY KEY" : p.type == String.class ? "TEXT" : "INTEGER NOT NULL");
        }
        db.execSQL(sql.append(");").toString());
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"");
    }

    /**
     * Returns the properties in ordinal order, read by reflection from the public static fields of
     * Properties. getFields returns fields in no particular order, so each one is placed at its
     * ordinal rather than in loop order.
     */
    private static Property[] propertiesOf() {
        Field[] fields = Properties.class.getFields();
        Property[] properties = new Property[fields.length];
        try {
            for (Field f : fields) {
                // get(null) reads a static field; every public field of Properties must be a
                // Property, or this cast throws.
                Property p = (Property) f.get(null);
                properties[p.ordinal] = p;
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return properties;
    }

    /**
     * Finds the bean's public field named by the Property, e.g. "userId" for UserId. The name must
     * match the field exactly, and the lookup is repeated for every value bound or read.
     */
    private static Field field(Property p) {
        try {
            return UserDataBean.class.getField(p.name);
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Reads the field boxed: an int comes back as an Integer, while a Long or String comes back as
     * itself and may be null.
     */
    private static Object value(UserDataBean entity, Property p) {
        try {
            return field(p).get(entity);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Binds every column in ordinal order at index ordinal+1, because SQLite bind indexes start at
     * 1. Strings are bound as text and numbers as longs, and a null is left unbound, which after
     * clearBindings is SQL NULL. For example, a bean with id null and userId 7 binds nothing at 1
     * and 7 at 2.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, UserDataBean entity) {
        // Statements are reused across entities, so the earlier bindings are cleared first;
        // otherwise a null field would keep the previous entity's value.
        stmt.clearBindings();
        for (Property p : getProperties()) {
            Object v = value(entity, p);
            if (v instanceof String) stmt.bindString(p.ordinal + 1, (String) v);
            else if (v != null) stmt.bindLong(p.ordinal + 1, ((Number) v).longValue());
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; it is kept identical to the overload above so
     * both paths write the same columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, UserDataBean entity) {
        stmt.clearBindings();
        for (Property p : getProperties()) {
            Object v = value(entity, p);
            if (v instanceof String) stmt.bindString(p.ordinal + 1, (String) v);
            else if (v != null) stmt.bindLong(p.ordinal + 1, ((Number) v).longValue());
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and a NULL there means the entity has no id.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserDataBean readEntity(Cursor cursor, int offset) {
        // A fresh bean filled by the overload below, so fields that are not in the table keep
        // their defaults.
        UserDataBean entity = new UserDataBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserDataBean entity, int offset) {
        try {
            for (Property p : getProperties()) {
                // offset is where this entity's columns start in the cursor, so with offset 0 the
                // states property (ordinal 3) reads column 3. The cursor's columns must follow
                // ordinal order.
                int column = offset + p.ordinal;
                Field f = field(p);
                // The Property's declared type picks the reader: String and Long keep a SQL NULL
                // as null, and every other property must be an int field, since it is read with
                // getInt and set with setInt.
                if (p.type == String.class) f.set(entity, cursor.isNull(column) ? null : cursor.getString(column));
                else if (p.type == Long.class) f.set(entity, cursor.isNull(column) ? null : cursor.getLong(column));
                else f.setInt(entity, cursor.getInt(column));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    protected final Long updateKeyAfterInsert(UserDataBean entity, long rowId) {
        // The new row id is written back to the bean, so a later update or delete of the same
        // object finds its row.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserDataBean entity) {
        // Null for a null entity or for one that has never been inserted.
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(UserDataBean entity) {
        // Any bean whose id is set counts as keyed, including one built by hand.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update these entities in place by their key.
        return true;
    }
}
