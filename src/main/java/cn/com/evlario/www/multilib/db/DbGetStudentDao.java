/*
 * Maps DbGetStudent to the DB_GET_STUDENT table through greenDAO. Properties names each of the
 * fifteen columns with an ordinal for QueryBuilder conditions. bindValues writes the fields in
 * column order, and readEntity reads them back from a cursor by offset. Both use JsonConverter to
 * turn stuImage and stuInterest into JSON text and back. Inserting an entity writes the new rowid
 * into its dbId, which getKey and hasKey then use.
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
 * DAO for table "DB_GET_STUDENT".
 */
public class DbGetStudentDao extends AbstractDao<DbGetStudent, Long> {

    public static final String TABLENAME = "DB_GET_STUDENT";

    /**
     * Properties of entity DbGetStudent.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must equal the column positions used in createTable, bindValues and readEntity;
         * _id at 0 is the primary key.
         */
        public final static Property DbId = new Property(0, Long.class, "dbId", true, "_id");
        public final static Property MemberId = new Property(1, String.class, "memberId", false, "MEMBER_ID");
        public final static Property ImgUrl = new Property(2, String.class, "imgUrl", false, "IMG_URL");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
        public final static Property Sex = new Property(4, String.class, "sex", false, "SEX");
        public final static Property Age = new Property(5, String.class, "age", false, "AGE");
        public final static Property Star = new Property(6, String.class, "star", false, "STAR");
        public final static Property BirthDay = new Property(7, String.class, "birthDay", false, "BIRTH_DAY");
        public final static Property Introduction = new Property(8, String.class, "introduction", false, "INTRODUCTION");
        public final static Property ClassName = new Property(9, String.class, "className", false, "CLASS_NAME");
        public final static Property UniversityName = new Property(10, String.class, "universityName", false, "UNIVERSITY_NAME");
        public final static Property Hometown = new Property(11, String.class, "hometown", false, "HOMETOWN");
        /**
         * Declared as String because STU_IMAGE and STU_INTEREST hold JSON text, so query
         * conditions on them compare text, not objects.
         */
        public final static Property StuImage = new Property(12, String.class, "stuImage", false, "STU_IMAGE");
        public final static Property StuInterest = new Property(13, String.class, "stuInterest", false, "STU_INTEREST");
        /**
         * ABOUT_SELF is the last column, at 14, after the two JSON columns.
         */
        public final static Property AboutSelf = new Property(14, String.class, "aboutSelf", false, "ABOUT_SELF");
    }

    /**
     * Converters are created once per DAO and reused; each is built from the class object, since
     * neither type is generic.
     */
    private final JsonConverter<StuImage> stuImageConverter = new JsonConverter<>(StuImage.class);
    private final JsonConverter<StuInterest> stuInterestConverter = new JsonConverter<>(StuInterest.class);

    public DbGetStudentDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor taking the owning DaoSession, used when the session builds its DAOs.
     */
    public DbGetStudentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists the statement does nothing when the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // All data columns are plain TEXT without a UNIQUE constraint, so one MEMBER_ID can appear
        // in several rows. AUTOINCREMENT keeps rowids of deleted rows from being reused.
        db.execSQL("CREATE TABLE " + constraint + "\"DB_GET_STUDENT\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"MEMBER_ID\" TEXT,\"IMG_URL\" TEXT,\"REAL_NAME\" TEXT," +
                "\"SEX\" TEXT,\"AGE\" TEXT,\"STAR\" TEXT,\"BIRTH_DAY\" TEXT,\"INTRODUCTION\" TEXT," +
                "\"CLASS_NAME\" TEXT,\"UNIVERSITY_NAME\" TEXT,\"HOMETOWN\" TEXT,\"STU_IMAGE\" TEXT," +
                "\"STU_INTEREST\" TEXT,\"ABOUT_SELF\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists, dropping a missing table is not an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DB_GET_STUDENT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DbGetStudent e) {
        // Fifteen values in column order. stuImage and stuInterest become JSON at positions 12 and
        // 13, and aboutSelf follows at 14, so moving one argument would shift values into the
        // wrong columns.
        DaoSupport.bind(stmt, e.getDbId(), e.getMemberId(), e.getImgUrl(), e.getRealName(), e.getSex(), e.getAge(),
                e.getStar(), e.getBirthDay(), e.getIntroduction(), e.getClassName(), e.getUniversityName(),
                e.getHometown(), stuImageConverter.convertToDatabaseValue(e.getStuImage()),
                stuInterestConverter.convertToDatabaseValue(e.getStuInterest()), e.getAboutSelf());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DbGetStudent entity) {
        // Wraps the raw Android statement so both overloads bind through the same path.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key column gives a null key instead of 0.
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public DbGetStudent readEntity(Cursor cursor, int offset) {
        DbGetStudent entity = new DbGetStudent();
        // Creates an empty entity through the implicit constructor and fills it through the
        // overload below.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DbGetStudent e, int offset) {
        // offset is where _id sits in the cursor; with offset 0, memberId is read from index 1 and
        // aboutSelf from 14.
        e.setDbId(cursor.isNull(offset) ? null : cursor.getLong(offset));
        e.setMemberId(cursor.getString(offset + 1));
        e.setImgUrl(cursor.getString(offset + 2));
        e.setRealName(cursor.getString(offset + 3));
        e.setSex(cursor.getString(offset + 4));
        e.setAge(cursor.getString(offset + 5));
        e.setStar(cursor.getString(offset + 6));
        e.setBirthDay(cursor.getString(offset + 7));
        e.setIntroduction(cursor.getString(offset + 8));
        e.setClassName(cursor.getString(offset + 9));
        e.setUniversityName(cursor.getString(offset + 10));
        e.setHometown(cursor.getString(offset + 11));
        // The JSON text of the two columns is turned back into StuImage and StuInterest objects.
        e.setStuImage(stuImageConverter.convertToEntityProperty(cursor.getString(offset + 12)));
        e.setStuInterest(stuInterestConverter.convertToEntityProperty(cursor.getString(offset + 13)));
        e.setAboutSelf(cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(DbGetStudent entity, long rowId) {
        // Stores the rowid SQLite assigned, so later update or delete calls on this object find
        // its row.
        entity.setDbId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DbGetStudent entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getDbId() : null;
    }

    @Override
    public boolean hasKey(DbGetStudent entity) {
        // false before insertion, while dbId is still null.
        return entity.getDbId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update existing rows by their key.
        return true;
    }
}
