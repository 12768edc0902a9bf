/*
 * greenDAO mapping between DbRecentlyUser and the DB_RECENTLY_USER table. Each Property's ordinal
 * is its column index: createTable declares the columns in that order, bindValues passes the
 * values in that order, and readEntity reads column offset plus ordinal. Adding or moving a field
 * therefore means changing all of these places together. The key callbacks keep the entity's dbId
 * in step with SQLite's row id.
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
 * DAO for table "DB_RECENTLY_USER".
 */
public class DbRecentlyUserDao extends AbstractDao<DbRecentlyUser, Long> {

    public static final String TABLENAME = "DB_RECENTLY_USER";

    /**
     * Properties of entity DbRecentlyUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primary key maps to SQLite's _id column; the other properties use upper-case
         * snake-case column names.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property LoginUserId = new Property(1, String.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property UnreadCount = new Property(4, String.class, "unreadCount", false, "UNREAD_COUNT");
        public final static Property IsFriend = new Property(5, String.class, "isFriend", false, "IS_FRIEND");
        public final static Property RecentTime = new Property(6, long.class, "recentTime", false, "RECENT_TIME");
        public final static Property ContentType = new Property(7, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ContentData = new Property(8, String.class, "contentData", false, "CONTENT_DATA");
        public final static Property DbGetChatGroupsStr = new Property(9, String.class, "dbGetChatGroupsStr", false, "DB_GET_CHAT_GROUPS_STR");
        public final static Property DbGetStudentStr = new Property(10, String.class, "dbGetStudentStr", false, "DB_GET_STUDENT_STR");
        public final static Property TopFlag = new Property(11, boolean.class, "topFlag", false, "TOP_FLAG");
    }

    public DbRecentlyUserDao(DaoConfig config) {
        super(config);
    }

    public DbRecentlyUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // when the table is already there. With false, a second call fails because the table
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_RECENTLY_USER\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOGIN_USER_ID\" TEXT,\"ID\" TEXT,\"TYPE\" TEXT," +
                "\"UNREAD_COUNT\" TEXT,\"IS_FRIEND\" TEXT,\"RECENT_TIME\" INTEGER NOT NULL,\"CONTENT_TYPE\" TEXT," +
                "\"CONTENT_DATA\" TEXT,\"DB_GET_CHAT_GROUPS_STR\" TEXT,\"DB_GET_STUDENT_STR\" TEXT," +
                "\"TOP_FLAG\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_RECENTLY_USER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbRecentlyUser e) {
        // Values go in Property ordinal order, dbId first, to match the column order of the
        // statement. The two primitive fields, recentTime and topFlag, always have a value to
        // bind.
        DaoSupport.bind(stmt, e.getDbId(), e.getLoginUserId(), e.getId(), e.getType(), e.getUnreadCount(), e.getIsFriend(),
                e.getRecentTime(), e.getContentType(), e.getContentData(), e.getDbGetChatGroupsStr(),
                e.getDbGetStudentStr(), e.getTopFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbRecentlyUser entity) {
        // The raw SQLiteStatement is wrapped so both binding paths share the one implementation
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column yields null rather than 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbRecentlyUser readEntity(Cursor cursor, int offset) {
        DbRecentlyUser entity = new DbRecentlyUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbRecentlyUser e, int offset) {
        // Column offset+i holds Property i, the same order used by createTable and bindValues.
        e.setDbId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setLoginUserId(cursor.getString(offset + 1));
        e.setId(cursor.getString(offset + 2));
        e.setType(cursor.getString(offset + 3));
        e.setUnreadCount(cursor.getString(offset + 4));
        e.setIsFriend(cursor.getString(offset + 5));
        // RECENT_TIME is NOT NULL, so getLong needs no null check here.
        e.setRecentTime(cursor.getLong(offset + 6));
        e.setContentType(cursor.getString(offset + 7));
        e.setContentData(cursor.getString(offset + 8));
        e.setDbGetChatGroupsStr(cursor.getString(offset + 9));
        e.setDbGetStudentStr(cursor.getString(offset + 10));
        // SQLite has no boolean type: the flag is stored as an integer, and any non-zero value
        // reads as true.
        e.setTopFlag(cursor.getShort(offset + 11) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(DbRecentlyUser entity, long rowId) {
        // Writing the new row id into the entity makes later updates and insertOrReplace calls hit
        // this row instead of inserting another.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbRecentlyUser entity) {
        return entity != null ? entity.getDbId() : null;
    }

    @Override
    public boolean hasKey(DbRecentlyUser entity) {
        // A null dbId marks an entity that has not been stored yet.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
