/*
 * Hands callers the shared DaoSession held by BaseManager and can empty the local data tables in
 * one call.
 */
package cn.com.evlario.www.multilib.db;

import android.content.Context;

import cn.com.evlario.www.multilib.db.base.BaseManager;

/**
 * Entry to the app database "hiss_sport_test.db": one cached DaoSession.
 */
public class HissDbManager extends BaseManager {

    public static DaoSession getDaoSession(Context context) {
        return getSession(context);
    }

    /**
     * Empties every table (run after each login, before the user's data is fetched again).
     */
    public static void deleteAllData(Context context) {
        // Each deleteAll runs on its own, not inside one transaction. A failure partway leaves the
        // earlier tables empty and the later ones untouched.
        DaoSession session = getDaoSession(context);
        session.getDbGetFriendsDao().deleteAll();
        session.getDbGetChatGroupsDao().deleteAll();
        session.getDbGetChatGroupMembersDao().deleteAll();
        session.getDbGetStudentDao().deleteAll();
        session.getDbRecentlyUserDao().deleteAll();
        session.getDbFriendRequestModelDao().deleteAll();
        session.getDbChatMessageBeanDao().deleteAll();
    }
}
