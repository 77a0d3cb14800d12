/*
 * Maps UserEntity objects to and from the USER_ENTITY table for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads and keys entities. The column order id,
 * phone, uid, avatar, nickName, sex, isBoss, vipLevel is fixed in four places that must agree: the
 * Properties ordinals, the CREATE TABLE columns, the 1-based bind indexes and the 0-based cursor
 * offsets. The six leading columns may hold NULL and are bound or read only when present, while
 * the two int columns are declared NOT NULL and are always bound and read directly. The static
 * methods create and drop the table on a Database without a DAO instance.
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
 * DAO for table "USER_ENTITY", written by hand in the shape greenDAO 3.2.2's generator gives (no generator
 * runs in this build).
 */
public class UserEntityDao extends AbstractDao<UserEntity, Long> {

    public static final String TABLENAME = "USER_ENTITY";

    /**
     * Properties of entity UserEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 7 must match the column order in createTable and the offsets used in
         * readEntity; only Id is flagged as the primary key, on column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Phone = new Property(1, String.class, "phone", false, "PHONE");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property NickName = new Property(4, String.class, "nickName", false, "NICK_NAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property IsBoss = new Property(6, int.class, "isBoss", false, "IS_BOSS");
        public final static Property VipLevel = new Property(7, int.class, "vipLevel", false, "VIP_LEVEL");
    }

    public UserEntityDao(DaoConfig config) {
        super(config);
    }

    public UserEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // IS_BOSS and VIP_LEVEL are NOT NULL, which holds because bindValues always binds both
        // ints; with ifNotExists true an existing table is left as it is.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ENTITY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PHONE\" TEXT," + // 1: phone
                "\"UID\" TEXT," + // 2: uid
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"NICK_NAME\" TEXT," + // 4: nickName
                "\"SEX\" TEXT," + // 5: sex
                "\"IS_BOSS\" INTEGER NOT NULL," + // 6: isBoss
                "\"VIP_LEVEL\" INTEGER NOT NULL );"); // 7: vipLevel
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserEntity entity) {
        // String fields below are skipped when null, so clearing first keeps a value bound for an
        // earlier entity on a reused statement from being written into this row.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id is left unbound, which stores NULL in the INTEGER PRIMARY KEY column, so
        // SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
        // The ints are bound with no null check because they cannot be null; an entity whose flags
        // were never set stores 0 in both columns.
        stmt.bindLong(7, entity.getIsBoss());
        stmt.bindLong(8, entity.getVipLevel());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserEntity entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement;
        // the two must be changed together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(2, phone);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }

        String nickName = entity.getNickName();
        if (nickName != null) {
            stmt.bindString(5, nickName);
        }

        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
        stmt.bindLong(7, entity.getIsBoss());
        stmt.bindLong(8, entity.getVipLevel());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so with offset 2 the key
        // is read from column 2.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserEntity readEntity(Cursor cursor, int offset) {
        // Nullable columns are tested with isNull so NULL becomes a null field; columns offset+6
        // and offset+7 are read with getInt directly, since the table forbids NULL there, e.g.
        // with offset 0 isBoss comes from column 6.
        UserEntity entity = new UserEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // phone
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // uid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // nickName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.getInt(offset + 6), // isBoss
            cursor.getInt(offset + 7) // vipLevel
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserEntity entity, int offset) {
        // Refills an existing entity in place from the same offsets as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPhone(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNickName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIsBoss(cursor.getInt(offset + 6));
        entity.setVipLevel(cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserEntity entity, long rowId) {
        // Puts the SQLite row id into the entity so later updates and deletes by key find this
        // row, and returns it as the entity's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserEntity entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserEntity entity) {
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
