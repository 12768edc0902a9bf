/*
 * Opens the app's greenDAO SQLite database and migrates its tables when the stored schema version
 * differs from the current one. hissDbUpdate builds a helper for a fixed database file and asks
 * for a writable handle, which is what makes SQLiteOpenHelper run onCreate or onUpgrade. onUpgrade
 * passes the listed DAO classes to MigrationHelper, which rebuilds those tables and carries their
 * existing rows over.
 */
package cn.com.evlario.www.multilib.db.upgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.com.evlario.www.multilib.db.DaoMaster;
import cn.com.evlario.www.multilib.db.DbChatMessageBeanDao;
import cn.com.evlario.www.multilib.db.DbFriendRequestModelDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroupMembersDao;
import cn.com.evlario.www.multilib.db.DbGetChatGroupsDao;
import cn.com.evlario.www.multilib.db.DbGetFriendsDao;
import cn.com.evlario.www.multilib.db.DbGetStudentDao;
import cn.com.evlario.www.multilib.db.DbRecentlyUserDao;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class HissSQLiteOpenHelper extends DaoMaster.OpenHelper {

    public HissSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }


    public static void hissDbUpdate(Context context) {

        HissSQLiteOpenHelper hissSQLiteOpenHelper = new HissSQLiteOpenHelper(context, "hiss_sport_test.db", null);
        // Requesting the writable database opens or creates the file; a version mismatch runs
        // onUpgrade here.
        SQLiteDatabase db = hissSQLiteOpenHelper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);

    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs for any version jump, whatever oldVersion and newVersion are; only the tables
        // behind these DAO classes are migrated.
        MigrationHelper.migrate(db, DbGetStudentDao.class, DbGetChatGroupsDao.class, DbGetChatGroupMembersDao.class, DbGetFriendsDao.class
                , DbChatMessageBeanDao.class, DbFriendRequestModelDao.class, DbRecentlyUserDao.class);
    }


}
