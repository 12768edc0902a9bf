/*
 * Maps DbGetFriends to the DB_GET_FRIENDS table through greenDAO. Properties names each column
 * with an ordinal for QueryBuilder conditions. bindValues writes the eleven stored fields in
 * column order, and readEntity reads them back from a cursor by offset. Inserting an entity writes
 * the new rowid into its dbId, which getKey and hasKey then use. The entity's checkFlag has no
 * column, so it is neither written nor read here.
 */
package cn.com.evlario.www.multilib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DB_GET_FRIENDS".
 */
public class DbGetFriendsDao extends AbstractDao<DbGetFriends, Long> {

    public static final String TABLENAME = "DB_GET_FRIENDS";

    /**
     * Properties of entity DbGetFriends.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must equal the column positions used in createTable, bindValues and readEntity;
         * _id at 0 is the primary key.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property LoginUserId = new Property(1, String.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property FriendId = new Property(2, String.class, "friendId", false, "FRIEND_ID");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property FirstLetter = new Property(4, String.class, "firstLetter", false, "FIRST_LETTER");
        public final static Property FriendRemark = new Property(5, String.class, "friendRemark", false, "FRIEND_REMARK");
        public final static Property UniversityName = new Property(6, String.class, "universityName", false, "UNIVERSITY_NAME");
        public final static Property Sex = new Property(7, String.class, "sex", false, "SEX");
        public final static Property ClassName = new Property(8, String.class, "className", false, "CLASS_NAME");
        public final static Property Age = new Property(9, String.class, "age", false, "AGE");
        /**
         * The last column; no property exists for checkFlag.
         */
        public final static Property ImgUrl = new Property(10, String.class, "imgUrl", false, "IMG_URL");
    }

    public DbGetFriendsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor taking the owning DaoSession, used when the session builds its DAOs.
     */
    public DbGetFriendsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All data columns are plain TEXT with no UNIQUE constraint, so the same FRIEND_ID can be
        // stored twice under one LOGIN_USER_ID. AUTOINCREMENT stops rowids of deleted rows from
        // being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_GET_FRIENDS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOGIN_USER_ID\" TEXT,\"FRIEND_ID\" TEXT,\"REAL_NAME\" TEXT," +
                "\"FIRST_LETTER\" TEXT,\"FRIEND_REMARK\" TEXT,\"UNIVERSITY_NAME\" TEXT,\"SEX\" TEXT,\"CLASS_NAME\" TEXT," +
                "\"AGE\" TEXT,\"IMG_URL\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_GET_FRIENDS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbGetFriends e) {
        // Eleven values in column order, 0 to 10; a new column needs its value added at the
        // matching position.
        DaoSupport.bind(stmt, e.getDbId(), e.getLoginUserId(), e.getFriendId(), e.getRealName(), e.getFirstLetter(),
                e.getFriendRemark(), e.getUniversityName(), e.getSex(), e.getClassName(), e.getAge(), e.getImgUrl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbGetFriends entity) {
        // Wraps the raw Android statement so both overloads bind through the same path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbGetFriends readEntity(Cursor cursor, int offset) {
        DbGetFriends entity = new DbGetFriends();
        // Creates an empty entity and fills it through the overload below.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbGetFriends e, int offset) {
        // offset is where _id sits in the cursor; with offset 0, friendId is read from index 2 and
        // imgUrl from 10.
        e.setDbId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setLoginUserId(cursor.getString(offset + 1));
        e.setFriendId(cursor.getString(offset + 2));
        e.setRealName(cursor.getString(offset + 3));
        e.setFirstLetter(cursor.getString(offset + 4));
        e.setFriendRemark(cursor.getString(offset + 5));
        e.setUniversityName(cursor.getString(offset + 6));
        e.setSex(cursor.getString(offset + 7));
        e.setClassName(cursor.getString(offset + 8));
        e.setAge(cursor.getString(offset + 9));
        e.setImgUrl(cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbGetFriends entity, long rowId) {
        // Stores the rowid SQLite assigned, so later update or delete calls on this object find
        // its row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbGetFriends entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getDbId() : null;
    }

    @Override
    public boolean hasKey(DbGetFriends entity) {
        // false before insertion, while dbId is still null.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows by their key.
        return true;
    }
}
