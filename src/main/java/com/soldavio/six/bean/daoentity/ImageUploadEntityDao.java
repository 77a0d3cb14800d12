/*
 * Maps ImageUploadEntity to its seven-column table. createTable and dropTable hold the DDL, the
 * two bindValues overloads write an entity as parameters 1 to 7, and readKey and both readEntity
 * overloads read cursor positions offset to offset + 6 back. updateKeyAfterInsert, getKey and
 * hasKey link the row id to the entity's id. Properties ordinals, DDL column order, cursor
 * positions and bind indexes (ordinal + 1) must all stay in step.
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
 * DAO for table "IMAGE_UPLOAD_ENTITY", written by hand in the shape greenDAO 3.2.2's generator gives (no generator
 * runs in this build).
 */
public class ImageUploadEntityDao extends AbstractDao<ImageUploadEntity, Long> {

    /**
     * Has to match the quoted table name used in the DDL below.
     */
    public static final String TABLENAME = "IMAGE_UPLOAD_ENTITY";

    /**
     * Properties of entity ImageUploadEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 6 fix each column's cursor position and, plus one, its bind index; only Id
         * is marked as primary key, in column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property CmtId = new Property(2, String.class, "cmtId", false, "CMT_ID");
        public final static Property FilePath = new Property(3, String.class, "filePath", false, "FILE_PATH");
        public final static Property FileType = new Property(4, int.class, "fileType", false, "FILE_TYPE");
        public final static Property VideoImg = new Property(5, String.class, "videoImg", false, "VIDEO_IMG");
        public final static Property VideoId = new Property(6, String.class, "videoId", false, "VIDEO_ID");
    }

    public ImageUploadEntityDao(DaoConfig config) {
        super(config);
    }

    public ImageUploadEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false the statement is a plain CREATE TABLE "IMAGE_UPLOAD_ENTITY" (...), which
        // throws if the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every column but FILE_TYPE is nullable; AUTOINCREMENT keeps SQLite from handing out the
        // id of a deleted row again.
        db.execSQL("CREATE TABLE " + constraint + "\"IMAGE_UPLOAD_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"UID\" TEXT," + // 1: uid
                "\"CMT_ID\" TEXT," + // 2: cmtId
                "\"FILE_PATH\" TEXT," + // 3: filePath
                "\"FILE_TYPE\" INTEGER NOT NULL," + // 4: fileType
                "\"VIDEO_IMG\" TEXT," + // 5: videoImg
                "\"VIDEO_ID\" TEXT );"); // 6: videoId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMAGE_UPLOAD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ImageUploadEntity entity) {
        // The statement is reused from one entity to the next, and null fields leave their
        // parameter unbound, so clearing first keeps the last entity's values from leaking into
        // this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // With no id, parameter 1 stays NULL and SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String cmtId = entity.getCmtId();
        if (cmtId != null) {
            stmt.bindString(3, cmtId);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        // fileType is a primitive, so it is always bound and never NULL.
        stmt.bindLong(5, entity.getFileType());

        String videoImg = entity.getVideoImg();
        if (videoImg != null) {
            stmt.bindString(6, videoImg);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for a raw Android statement; a change to one has to
     * be made to the other.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ImageUploadEntity entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String cmtId = entity.getCmtId();
        if (cmtId != null) {
            stmt.bindString(3, cmtId);
        }

        String filePath = entity.getFilePath();
        if (filePath != null) {
            stmt.bindString(4, filePath);
        }
        stmt.bindLong(5, entity.getFileType());

        String videoImg = entity.getVideoImg();
        if (videoImg != null) {
            stmt.bindString(6, videoImg);
        }

        String videoId = entity.getVideoId();
        if (videoId != null) {
            stmt.bindString(7, videoId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, at offset; offset is 0 unless other
        // columns precede them in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ImageUploadEntity readEntity(Cursor cursor, int offset) {
        // isNull guards each nullable column so NULL stays null; FILE_TYPE is NOT NULL and read
        // with getInt.
        ImageUploadEntity entity = new ImageUploadEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cmtId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // filePath
            cursor.getInt(offset + 4), // fileType
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // videoImg
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // videoId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ImageUploadEntity entity, int offset) {
        // Refills an existing object in place, so every setter must read the same position as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCmtId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFilePath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFileType(cursor.getInt(offset + 4));
        entity.setVideoImg(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ImageUploadEntity entity, long rowId) {
        // The row id SQLite gave the insert becomes both the entity's id and the returned key; for
        // example rowId 12 sets id to 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ImageUploadEntity entity) {
        // Null-safe: a null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ImageUploadEntity entity) {
        // Calls getId on the argument directly, so a null entity throws NullPointerException.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
