/*
 * Maps DbFriendRequestModel to the DB_FRIEND_REQUEST_MODEL table using greenDAO's standard steps.
 * These are the table DDL, binding the eleven fields into a statement, reading them back from a
 * cursor, and keeping dbId as the key. One column order runs through Properties, createTable,
 * bindValues and readEntity, so a column change must be made in all four.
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
 * DAO for table "DB_FRIEND_REQUEST_MODEL".
 */
public class DbFriendRequestModelDao extends AbstractDao<DbFriendRequestModel, Long> {

    public static final String TABLENAME = "DB_FRIEND_REQUEST_MODEL";

    /**
     * Properties of entity DbFriendRequestModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property LoginUserId = new Property(1, String.class, "loginUserId", false, "LOGIN_USER_ID");
        /**
         * ID is a plain text column, separate from the _id key, and nothing here makes it unique.
         */
        public final static Property Id = new Property(2, String.class, "id", false, "ID");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Accepted = new Property(4, String.class, "accepted", false, "ACCEPTED");
        public final static Property ApproveMessage = new Property(5, String.class, "approveMessage", false, "APPROVE_MESSAGE");
        public final static Property GroupId = new Property(6, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupApplyPersonId = new Property(7, String.class, "groupApplyPersonId", false, "GROUP_APPLY_PERSON_ID");
        /**
         * Ordinal 8: bound at index 9 and read from offset plus 8, always as a long.
         */
        public final static Property RequestTime = new Property(8, long.class, "requestTime", false, "REQUEST_TIME");
        public final static Property DbFriendStr = new Property(9, String.class, "dbFriendStr", false, "DB_FRIEND_STR");
        public final static Property DbGroupStr = new Property(10, String.class, "dbGroupStr", false, "DB_GROUP_STR");
    }

    public DbFriendRequestModelDao(DaoConfig config) {
        super(config);
    }

    public DbFriendRequestModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No UNIQUE constraint or index is declared, so the same request can be stored as several
        // rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_FRIEND_REQUEST_MODEL\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOGIN_USER_ID\" TEXT,\"ID\" TEXT,\"TYPE\" TEXT," +
                "\"ACCEPTED\" TEXT,\"APPROVE_MESSAGE\" TEXT,\"GROUP_ID\" TEXT,\"GROUP_APPLY_PERSON_ID\" TEXT," +
                "\"REQUEST_TIME\" INTEGER NOT NULL,\"DB_FRIEND_STR\" TEXT,\"DB_GROUP_STR\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, DROP fails when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_FRIEND_REQUEST_MODEL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbFriendRequestModel e) {
        // Eleven values in ordinal order. requestTime is boxed to Long and bound as an integer,
        // strings are bound as text, and nulls are left unbound.
        DaoSupport.bind(stmt, e.getDbId(), e.getLoginUserId(), e.getId(), e.getType(), e.getAccepted(), e.getApproveMessage(),
                e.getGroupId(), e.getGroupApplyPersonId(), e.getRequestTime(), e.getDbFriendStr(),
                e.getDbGroupStr());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbFriendRequestModel entity) {
        // The SQLiteStatement overload only wraps and delegates, so the binding rules live in one
        // place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at the start of this entity's slice and returns null when it is
        // NULL.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbFriendRequestModel readEntity(Cursor cursor, int offset) {
        // Makes an empty bean and fills it through the three-argument overload, so both reads
        // share one mapping.
        DbFriendRequestModel entity = new DbFriendRequestModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbFriendRequestModel e, int offset) {
        // offset is where this entity's columns begin. For a plain query it is 0, so REQUEST_TIME
        // is at 8 and DB_GROUP_STR at 10.
        e.setDbId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setLoginUserId(cursor.getString(offset + 1));
        e.setId(cursor.getString(offset + 2));
        e.setType(cursor.getString(offset + 3));
        e.setAccepted(cursor.getString(offset + 4));
        e.setApproveMessage(cursor.getString(offset + 5));
        e.setGroupId(cursor.getString(offset + 6));
        e.setGroupApplyPersonId(cursor.getString(offset + 7));
        // getLong without an isNull test relies on the NOT NULL constraint.
        e.setRequestTime(cursor.getLong(offset + 8));
        e.setDbFriendStr(cursor.getString(offset + 9));
        e.setDbGroupStr(cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbFriendRequestModel entity, long rowId) {
        // Stores the new row id in the entity, so a later update writes to that row by key.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbFriendRequestModel entity) {
        return entity != null ? entity.getDbId() : null;
    }

    @Override
    public boolean hasKey(DbFriendRequestModel entity) {
        // A null dbId means the row was never inserted, so greenDAO treats the entity as new.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows update calls on loaded entities.
        return true;
    }
}
