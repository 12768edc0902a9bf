/*
 * Maps DbChatMessageBean to SQLite through greenDAO. Properties gives each column's ordinal and
 * name, createTable and dropTable issue the DDL, and bindValues writes an entity's fields into a
 * statement in ordinal order. readEntity copies a cursor row back. updateKeyAfterInsert stores the
 * new row id in dbId, which getKey and hasKey then use to tell insert from update.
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
 * DAO for table "DB_CHAT_MESSAGE_BEAN".
 */
public class DbChatMessageBeanDao extends AbstractDao<DbChatMessageBean, Long> {

    public static final String TABLENAME = "DB_CHAT_MESSAGE_BEAN";

    /**
     * Properties of entity DbChatMessageBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column _id. The ordinals here must match the bind order and the
         * readEntity offsets.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property LoginUserId = new Property(1, String.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property TargetId = new Property(2, String.class, "targetId", false, "TARGET_ID");
        public final static Property FromId = new Property(3, String.class, "fromId", false, "FROM_ID");
        public final static Property ChatType = new Property(4, String.class, "chatType", false, "CHAT_TYPE");
        public final static Property ContentType = new Property(5, String.class, "contentType", false, "CONTENT_TYPE");
        public final static Property ContentData = new Property(6, String.class, "contentData", false, "CONTENT_DATA");
        public final static Property Fp = new Property(7, String.class, "fp", false, "FP");
        /**
         * The only primitive column, matching the NOT NULL on CREATE_TIME.
         */
        public final static Property CreateTime = new Property(8, long.class, "createTime", false, "CREATE_TIME");
    }

    public DbChatMessageBeanDao(DaoConfig config) {
        super(config);
    }

    public DbChatMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // For example, ifNotExists true gives CREATE TABLE IF NOT EXISTS "DB_CHAT_MESSAGE_BEAN"
        // (...), which does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DB_CHAT_MESSAGE_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOGIN_USER_ID\" TEXT,\"TARGET_ID\" TEXT," +
                "\"FROM_ID\" TEXT,\"CHAT_TYPE\" TEXT,\"CONTENT_TYPE\" TEXT,\"CONTENT_DATA\" TEXT,\"FP\" TEXT," +
                "\"CREATE_TIME\" INTEGER NOT NULL);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_CHAT_MESSAGE_BEAN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbChatMessageBean e) {
        // Order must follow Properties: LoginUserId, ordinal 1, binds at index 2. A null dbId
        // leaves index 1 unbound, so AUTOINCREMENT picks the id.
        DaoSupport.bind(stmt, e.getDbId(), e.getLoginUserId(), e.getTargetId(), e.getFromId(), e.getChatType(),
                e.getContentType(), e.getContentData(), e.getFp(), e.getCreateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbChatMessageBean entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in the first column of this entity's slice of the row. offset is where that
        // slice begins, so the entity can follow other columns in a joined cursor.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbChatMessageBean readEntity(Cursor cursor, int offset) {
        DbChatMessageBean entity = new DbChatMessageBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbChatMessageBean e, int offset) {
        // Each column is read at offset plus its ordinal. getString returns null for NULL text, so
        // only dbId needs an isNull check to stay null rather than become 0.
        e.setDbId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setLoginUserId(cursor.getString(offset + 1));
        e.setTargetId(cursor.getString(offset + 2));
        e.setFromId(cursor.getString(offset + 3));
        e.setChatType(cursor.getString(offset + 4));
        e.setContentType(cursor.getString(offset + 5));
        e.setContentData(cursor.getString(offset + 6));
        e.setFp(cursor.getString(offset + 7));
        // No null check is needed, since the column is NOT NULL.
        e.setCreateTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbChatMessageBean entity, long rowId) {
        // Writes the rowId back so the same object can later be updated or deleted by key.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbChatMessageBean entity) {
        // Null-safe, unlike hasKey, which expects a non-null entity.
        return entity != null ? entity.getDbId() : null;
    }

    @Override
    public boolean hasKey(DbChatMessageBean entity) {
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
