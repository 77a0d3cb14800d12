/*
 * Maps SearchLocEntity to a three-column table. createTable and dropTable hold its DDL, bindValues
 * writes id, uid and JSON as parameters 1 to 3, and readKey and readEntity read them back from
 * cursor positions offset to offset + 2. updateKeyAfterInsert, getKey and hasKey link the row id
 * to the entity's id, so an entity inserted with a null id ends up carrying the row id SQLite
 * assigned.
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
 * DAO for table "SEARCH_LOC_ENTITY", written by hand in the shape greenDAO 3.2.2's generator gives (no generator
 * runs in this build).
 */
public class SearchLocEntityDao extends AbstractDao<SearchLocEntity, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "SEARCH_LOC_ENTITY";

    /**
     * Properties of entity SearchLocEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property SearchLocJson = new Property(2, String.class, "searchLocJson", false, "SEARCH_LOC_JSON");
    }

    public SearchLocEntityDao(DaoConfig config) {
        super(config);
    }

    public SearchLocEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column but _id is nullable TEXT, so an entity with neither uid nor JSON still
        // inserts.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_LOC_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"SEARCH_LOC_JSON\" TEXT );"); // 2: searchLocJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_LOC_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchLocEntity entity) {
        // Clearing first matters because null fields are skipped below, and a reused statement
        // would otherwise keep the previous entity's uid or JSON.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns a new row id.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String searchLocJson = entity.getSearchLocJson();
        if (searchLocJson != null) {
            stmt.bindString(3, searchLocJson);
        }
    }

    /**
     * The same three bindings for a raw Android statement; keep both overloads alike.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchLocEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String searchLocJson = entity.getSearchLocJson();
        if (searchLocJson != null) {
            stmt.bindString(3, searchLocJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id sits at offset, the first of this entity's columns in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchLocEntity readEntity(Cursor cursor, int offset) {
        // Each column passes through isNull so that a stored NULL becomes a null field; all three
        // columns are nullable.
        SearchLocEntity entity = new SearchLocEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // searchLocJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchLocEntity entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSearchLocJson(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchLocEntity entity, long rowId) {
        // Example: after an insert that SQLite gives row id 3, the entity's id becomes 3 and 3 is
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchLocEntity entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchLocEntity entity) {
        // Dereferences the entity, so a null argument throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
