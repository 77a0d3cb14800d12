/*
 * Maps StickTopEntity objects to and from the STICK_TOP_ENTITY table for greenDAO's AbstractDao,
 * which calls these overrides when it inserts, updates, loads and keys entities. The column order
 * id, uid, topListStr is fixed in four places that must agree: the Properties ordinals, the CREATE
 * TABLE columns, the 1-based bind indexes and the 0-based cursor offsets. The table is created and
 * dropped through the static methods, which work on a Database directly and need no DAO instance.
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
 * DAO for table "STICK_TOP_ENTITY", written by hand in the shape greenDAO 3.2.2's generator gives (no generator
 * runs in this build).
 */
public class StickTopEntityDao extends AbstractDao<StickTopEntity, Long> {

    public static final String TABLENAME = "STICK_TOP_ENTITY";

    /**
     * Properties of entity StickTopEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 2 must match the column order in createTable and the cursor offsets in
         * readEntity; the true flag marks Id as the primary key column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property TopListStr = new Property(2, String.class, "topListStr", false, "TOP_LIST_STR");
    }

    public StickTopEntityDao(DaoConfig config) {
        super(config);
    }

    public StickTopEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"STICK_TOP_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"TOP_LIST_STR\" TEXT );"); // 2: topListStr
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"STICK_TOP_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StickTopEntity entity) {
        // Null fields below are skipped rather than bound, so clearing first keeps a value bound
        // for an earlier entity on a reused statement from being written into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, which stores NULL in the INTEGER PRIMARY KEY column, so
        // SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String topListStr = entity.getTopListStr();
        if (topListStr != null) {
            stmt.bindString(3, topListStr);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StickTopEntity entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String topListStr = entity.getTopListStr();
        if (topListStr != null) {
            stmt.bindString(3, topListStr);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 3 the key
        // is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StickTopEntity readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first, so a NULL in the table comes back as a null
        // field rather than whatever getLong or getString returns for NULL.
        StickTopEntity entity = new StickTopEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // topListStr
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, StickTopEntity entity, int offset) {
        // Refills an existing entity in place, reading the same columns at the same offsets as the
        // constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTopListStr(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(StickTopEntity entity, long rowId) {
        // Puts the SQLite row id into the entity so later updates and deletes by key find this
        // row, and returns it as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StickTopEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(StickTopEntity entity) {
        // Unlike getKey, a null entity throws here; a null id means the entity has not been
        // inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows entities to be updated and refreshed by key.
        return true;
    }

}
