/*
 * Maps DbGetChatGroups to the DB_GET_CHAT_GROUPS table through greenDAO. Properties gives each
 * column an ordinal and a name for QueryBuilder conditions such as those in DbGetChatGroups.
 * bindValues writes an entity's fields in column order, and readEntity reads them back from a
 * cursor by offset. Both use JsonConverter to turn the tag list and the group config into JSON
 * text and back. Inserting an entity writes the new rowid into its dbId, which getKey and hasKey
 * then use for updates and deletes.
 */
package cn.com.evlario.www.multilib.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;

/**
 * DAO for table "DB_GET_CHAT_GROUPS".
 */
public class DbGetChatGroupsDao extends AbstractDao<DbGetChatGroups, Long> {

    public static final String TABLENAME = "DB_GET_CHAT_GROUPS";

    /**
     * Properties of entity DbGetChatGroups.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must equal the column positions used in createTable, bindValues and readEntity;
         * _id at 0 is the primary key.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property LoginUserId = new Property(1, String.class, "loginUserId", false, "LOGIN_USER_ID");
        public final static Property GroupId = new Property(2, String.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(3, String.class, "groupName", false, "GROUP_NAME");
        public final static Property Description = new Property(4, String.class, "description", false, "DESCRIPTION");
        public final static Property IsDel = new Property(5, String.class, "isDel", false, "IS_DEL");
        public final static Property CreateTime = new Property(6, String.class, "createTime", false, "CREATE_TIME");
        public final static Property PicUrl = new Property(7, String.class, "picUrl", false, "PIC_URL");
        public final static Property AdminId = new Property(8, String.class, "adminId", false, "ADMIN_ID");
        public final static Property Notice = new Property(9, String.class, "notice", false, "NOTICE");
        /**
         * Declared as String because the column holds JSON text, so a query condition on Tags or
         * ChatGroupConfig compares against that text, not against the list or object.
         */
        public final static Property Tags = new Property(10, String.class, "tags", false, "TAGS");
        public final static Property ChatGroupConfig = new Property(11, String.class, "chatGroupConfig", false, "CHAT_GROUP_CONFIG");
    }

    /**
     * The anonymous TypeToken subclass captures the full generic type ArrayList<BeanGroupTags>, so
     * the converter gets the element type instead of the erased raw ArrayList.
     */
    private final JsonConverter<ArrayList<BeanGroupTags>> tagsConverter =
            new JsonConverter<>(new TypeToken<ArrayList<BeanGroupTags>>() { }.getType());
    /**
     * Both converters are created once per DAO instance and reused for every row bound or read.
     */
    private final JsonConverter<ChatGroupConfig> chatGroupConfigConverter = new JsonConverter<>(ChatGroupConfig.class);

    public DbGetChatGroupsDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor taking the owning DaoSession, which greenDAO uses when the session builds its
     * DAOs.
     */
    public DbGetChatGroupsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists, instead of
        // raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing rowids of deleted rows. The other columns are
        // plain TEXT without UNIQUE or NOT NULL, so duplicate (LOGIN_USER_ID, GROUP_ID) rows are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_GET_CHAT_GROUPS\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"LOGIN_USER_ID\" TEXT,\"GROUP_ID\" TEXT," +
                "\"GROUP_NAME\" TEXT,\"DESCRIPTION\" TEXT,\"IS_DEL\" TEXT,\"CREATE_TIME\" TEXT,\"PIC_URL\" TEXT," +
                "\"ADMIN_ID\" TEXT,\"NOTICE\" TEXT,\"TAGS\" TEXT,\"CHAT_GROUP_CONFIG\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a table that is already gone is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_GET_CHAT_GROUPS\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbGetChatGroups e) {
        // Values are passed in column order, 0 to 11, with tags and config turned into JSON text
        // first; adding a column means adding its value at the matching position here.
        DaoSupport.bind(stmt, e.getDbId(), e.getLoginUserId(), e.getGroupId(), e.getGroupName(), e.getDescription(),
                e.getIsDel(), e.getCreateTime(), e.getPicUrl(), e.getAdminId(), e.getNotice(),
                tagsConverter.convertToDatabaseValue(e.getTags()),
                chatGroupConfigConverter.convertToDatabaseValue(e.getChatGroupConfig()));
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbGetChatGroups entity) {
        // Wraps the raw Android statement so both overloads bind through the same
        // DatabaseStatement path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column can be NULL in a cursor, which yields a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbGetChatGroups readEntity(Cursor cursor, int offset) {
        DbGetChatGroups entity = new DbGetChatGroups();
        // Creates an empty entity and delegates to the fill overload, so column reading lives in
        // one place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbGetChatGroups e, int offset) {
        // offset is where _id sits in the cursor, and each later column follows at a fixed
        // distance; with offset 0, tags are read from index 10 and the config from 11.
        e.setDbId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setLoginUserId(cursor.getString(offset + 1));
        e.setGroupId(cursor.getString(offset + 2));
        e.setGroupName(cursor.getString(offset + 3));
        e.setDescription(cursor.getString(offset + 4));
        e.setIsDel(cursor.getString(offset + 5));
        e.setCreateTime(cursor.getString(offset + 6));
        e.setPicUrl(cursor.getString(offset + 7));
        e.setAdminId(cursor.getString(offset + 8));
        e.setNotice(cursor.getString(offset + 9));
        // JSON text from the column is turned back into the tag list and the config object.
        e.setTags(tagsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
        e.setChatGroupConfig(chatGroupConfigConverter.convertToEntityProperty(cursor.getString(offset + 11)));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbGetChatGroups entity, long rowId) {
        // Stores the rowid SQLite assigned, so that later update or delete calls on this same
        // object find its row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbGetChatGroups entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getDbId() : null;
    }

    @Override
    public boolean hasKey(DbGetChatGroups entity) {
        // false for an entity that has not been inserted yet, because its dbId is still null.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows of this entity by their key.
        return true;
    }
}
