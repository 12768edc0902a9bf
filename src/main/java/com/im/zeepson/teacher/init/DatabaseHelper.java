/*
 * Sets up the app's greenDAO SQLite database and moves its tables across schema upgrades.
 * initDatabase opens the file "hiss_sport_test.db" through HissSQLiteOpenHelper and asks for a
 * writable handle, which creates or upgrades the file on first use. onUpgrade passes seven DAO
 * classes to MigrationHelper, which rebuilds those tables for the new schema and keeps their
 * existing rows.
 */
package com.im.zeepson.teacher.init;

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
import cn.com.evlario.www.multilib.db.upgrade.HissSQLiteOpenHelper;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

public class DatabaseHelper extends DaoMaster.OpenHelper {

    protected DatabaseHelper() {
        super(null,null);
    }

    /**
     * 初始化数据库
     *
     * @param context
     */
    public static void initDatabase(Context context) {
        // getWritableDatabase is what actually opens the file, so the database is created or
        // upgraded at this call rather than when the helper is built.
        HissSQLiteOpenHelper devOpenHelper = new HissSQLiteOpenHelper(context, "hiss_sport_test.db", null);
        DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the DAO classes in this list are migrated; a table whose DAO is not listed is not
        // carried over by this call.
        MigrationHelper.migrate(db,
                //添加表格写在这里，直接传class
                DbGetStudentDao.class,DbGetChatGroupsDao.class,DbGetChatGroupMembersDao.class
                   ,DbGetFriendsDao.class,DbChatMessageBeanDao.class,DbFriendRequestModelDao.class
                ,DbRecentlyUserDao.class);
        //可以添加多个


    }
}
