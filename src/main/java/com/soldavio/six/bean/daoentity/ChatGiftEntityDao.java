/*
 * Maps ChatGiftEntity to the CHAT_GIFT_ENTITY table for greenDAO. It creates and drops the table,
 * binds an entity's fields to statements, and builds or refills an entity from a cursor row.
 * Properties, the CREATE statement, both bindValues methods and both readEntity methods share one
 * column order: id, uid, msgId, toPhone, status, isSend, time. Bind indexes start at 1, while
 * cursor positions start at offset + 0. Changing a field means changing all of these together.
 * After an insert, updateKeyAfterInsert writes the row id back into the entity.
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
 * DAO for table "CHAT_GIFT_ENTITY", written by hand in the shape greenDAO 3.2.2's generator gives (no generator
 * runs in this build).
 */
public class ChatGiftEntityDao extends AbstractDao<ChatGiftEntity, Long> {

    public static final String TABLENAME = "CHAT_GIFT_ENTITY";

    /**
     * Properties of entity ChatGiftEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id is the primary key, mapped to the _id column. The first argument is the field's
         * position, which matches the cursor offsets in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property MsgId = new Property(2, String.class, "msgId", false, "MSG_ID");
        public final static Property ToPhone = new Property(3, String.class, "toPhone", false, "TO_PHONE");
        public final static Property Status = new Property(4, String.class, "status", false, "STATUS");
        /**
         * isSend and time use primitive classes, matching their NOT NULL columns.
         */
        public final static Property IsSend = new Property(5, boolean.class, "isSend", false, "IS_SEND");
        public final static Property Time = new Property(6, long.class, "time", false, "TIME");
    }

    public ChatGiftEntityDao(DaoConfig config) {
        super(config);
    }

    public ChatGiftEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // on an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_GIFT_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"MSG_ID\" TEXT," + // 2: msgId
                "\"TO_PHONE\" TEXT," + // 3: toPhone
                "\"STATUS\" TEXT," + // 4: status
                "\"IS_SEND\" INTEGER NOT NULL," + // 5: isSend
                "\"TIME\" INTEGER NOT NULL );"); // 6: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_GIFT_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatGiftEntity entity) {
        // Clears earlier bindings first. A reused statement would otherwise keep the previous
        // entity's value in any slot skipped below, such as a null uid.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, so the column receives NULL and SQLite assigns the next
        // AUTOINCREMENT key.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String toPhone = entity.getToPhone();
        if (toPhone != null) {
            stmt.bindString(4, toPhone);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        // Writes the boolean as 1 or 0. readEntity maps any nonzero value back to true.
        stmt.bindLong(6, entity.getIsSend() ? 1L : 0L);
        stmt.bindLong(7, entity.getTime());
    }

    /**
     * Same binding as the method above, for a plain SQLiteStatement, so both copies must be
     * changed together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatGiftEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String msgId = entity.getMsgId();
        if (msgId != null) {
            stmt.bindString(3, msgId);
        }

        String toPhone = entity.getToPhone();
        if (toPhone != null) {
            stmt.bindString(4, toPhone);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(5, status);
        }
        stmt.bindLong(6, entity.getIsSend() ? 1L : 0L);
        stmt.bindLong(7, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, so a missing key is not read as 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatGiftEntity readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its position, so it also works when this entity's
        // columns start partway along a joined row. String and id columns become null when they
        // hold NULL.
        ChatGiftEntity entity = new ChatGiftEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // msgId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // toPhone
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // status
            cursor.getShort(offset + 5) != 0, // isSend
            cursor.getLong(offset + 6) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatGiftEntity entity, int offset) {
        // Refills an existing entity in place, setting every field including null ones, so no
        // stale value survives from before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMsgId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setToPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsSend(cursor.getShort(offset + 5) != 0);
        entity.setTime(cursor.getLong(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatGiftEntity entity, long rowId) {
        // Stores the SQLite row id in the entity so later updates and deletes find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatGiftEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatGiftEntity entity) {
        // Unlike getKey, this throws NullPointerException on a null entity, since it calls getId
        // directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
