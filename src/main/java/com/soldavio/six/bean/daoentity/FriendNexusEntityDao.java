/*
 * Maps FriendNexusEntity to its table. The static methods hold the DDL, bindValues turns an entity
 * into statement parameters, readKey and readEntity turn a cursor row back into an entity, and the
 * key methods tie the row id to the entity's id. One column order runs through all of them:
 * Properties ordinal n is column n in createTable, cursor position offset + n and bind index n +
 * 1, so adding or moving a column means changing every one of these places together.
 */
package com.soldavio.six.bean.daoentity;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "FRIEND_NEXUS_ENTITY", written by hand in the shape greenDAO 3.2.2's generator gives (no generator
 * runs in this build).
 */
public class FriendNexusEntityDao extends AbstractDao<FriendNexusEntity, Long> {

    /**
     * Must name the same table as the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "FRIEND_NEXUS_ENTITY";

    /**
     * Properties of entity FriendNexusEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key and
         * column name; only Id is the key, stored in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginUid = new Property(1, String.class, "loginUid", false, "LOGIN_UID");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Msg = new Property(3, String.class, "msg", false, "MSG");
        public final static Property Nexus = new Property(4, int.class, "nexus", false, "NEXUS");
        public final static Property Request = new Property(5, int.class, "request", false, "REQUEST");
        public final static Property Remark = new Property(6, String.class, "remark", false, "REMARK");
    }

    public FriendNexusEntityDao(DaoConfig config) {
        super(config);
    }

    public FriendNexusEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space separates the clause from the table name: true gives CREATE TABLE IF
        // NOT EXISTS "FRIEND_NEXUS_ENTITY" (...).
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite never reuse the row id of a deleted row; NEXUS and REQUEST
        // are NOT NULL to match the int fields.
        db.execSQL("CREATE TABLE " + constraint + "\"FRIEND_NEXUS_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"LOGIN_UID\" TEXT," + // 1: loginUid
                "\"PHONE\" TEXT," + // 2: phone
                "\"MSG\" TEXT," + // 3: msg
                "\"NEXUS\" INTEGER NOT NULL," + // 4: nexus
                "\"REQUEST\" INTEGER NOT NULL," + // 5: request
                "\"REMARK\" TEXT );"); // 6: remark
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FRIEND_NEXUS_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FriendNexusEntity entity) {
        // Compiled statements are reused across entities, and null fields below are skipped rather
        // than bound, so without this clear a null field would keep the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so SQLite stores NULL into the INTEGER PRIMARY KEY
        // and picks a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginUid = entity.getLoginUid();
        if (loginUid != null) {
            stmt.bindString(2, loginUid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        stmt.bindLong(5, entity.getNexus());
        stmt.bindLong(6, entity.getRequest());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
    }

    /**
     * The same bindings as the DatabaseStatement overload, for a raw Android statement; the two
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FriendNexusEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String loginUid = entity.getLoginUid();
        if (loginUid != null) {
            stmt.bindString(2, loginUid);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }

        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(4, msg);
        }
        stmt.bindLong(5, entity.getNexus());
        stmt.bindLong(6, entity.getRequest());

        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(7, remark);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, which is 0 unless another
        // table's columns come first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FriendNexusEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that a NULL comes back as null rather than as
        // whatever the getter returns for it; the NOT NULL ints are read directly.
        FriendNexusEntity entity = new FriendNexusEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginUid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // msg
            cursor.getInt(offset + 4), // nexus
            cursor.getInt(offset + 5), // request
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // remark
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FriendNexusEntity entity, int offset) {
        // Overwrites every field of an existing object, so it must set all seven columns at the
        // same positions as the constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLoginUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMsg(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNexus(cursor.getInt(offset + 4));
        entity.setRequest(cursor.getInt(offset + 5));
        entity.setRemark(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(FriendNexusEntity entity, long rowId) {
        // Example: inserting an entity with a null id into a table whose highest row id ever used
        // is 4 gives rowId 5, which is stored here and returned as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FriendNexusEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FriendNexusEntity entity) {
        // Unlike getKey this reads the id directly, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
