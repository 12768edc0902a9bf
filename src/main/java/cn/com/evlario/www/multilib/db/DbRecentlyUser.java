/*
 * Entity for one recent-chat row, plus two static helpers that work through the greenDAO session
 * from HissDbManager. topLog clears every pinned row of the login user, then saves the given entry
 * as pinned, so it ends up as that user's only pinned entry. deleteRecentLog drops one friend's or
 * group's rows for that user. Every query filters on loginUserId, so rows of different login users
 * never mix. The DAO maps each field to a column in the order of its Property ordinals.
 */
package cn.com.evlario.www.multilib.db;

import android.content.Context;

import java.util.List;

/**
 * One entry of the recent-chat list (table DB_RECENTLY_USER). type "0" is a person, otherwise a group;
 * id is the friend or group id.
 */
public class DbRecentlyUser implements Cloneable {
    /**
     * Database row id. It is null until the row is inserted, when the DAO writes the SQLite row id
     * back here.
     */
    private Long dbId;
    private String loginUserId;
    private String id;
    private String type;
    private String unreadCount;
    private String isFriend;
    /**
     * Primitive field written to a NOT NULL column, so an unset time is stored as 0.
     */
    private long recentTime;
    private String contentType;
    private String contentData;
    private String dbGetChatGroupsStr;
    private String dbGetStudentStr;
    private boolean topFlag;

    /**
     * A shallow copy is enough because every field is a String, Long or primitive, none of which
     * can change in place, so the copy shares no mutable state. The AssertionError cannot be
     * reached, since the class implements Cloneable.
     */
    @Override
    public DbRecentlyUser clone() {
        try {
            return (DbRecentlyUser) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Pins this entry (the user's other entries are unpinned) and stores it.
     */
    public static void topLog(Context context, String loginUserId, DbRecentlyUser user) {
        DbRecentlyUserDao dao = HissDbManager.getDaoSession(context).getDbRecentlyUserDao();
        // Loads every row of this login user that is pinned now; the given entry's own row may be
        // among them.
        List<DbRecentlyUser> pinned = dao.queryBuilder().where(DbRecentlyUserDao.Properties.LoginUserId.eq(loginUserId),
                DbRecentlyUserDao.Properties.TopFlag.eq(true)).list();
        for (DbRecentlyUser one : pinned) {
            one.setTopFlag(false);
        }
        // The unpinned rows are written before the given entry. If that entry's row was in the
        // list, the later insertOrReplace sets it back to pinned; in the reverse order it would
        // end up unpinned.
        dao.updateInTx(pinned);
        user.setLoginUserId(loginUserId);
        user.setTopFlag(true);
        // With a null dbId this inserts a new row and the DAO stores the new row id in user. With
        // a dbId it replaces that row in full.
        dao.insertOrReplace(user);
    }

    /**
     * Removes the user's recent-chat entries of one friend or group.
     */
    public static void deleteRecentLog(Context context, String loginUserId, String id) {
        DbRecentlyUserDao dao = HissDbManager.getDaoSession(context).getDbRecentlyUserDao();
        // The filter has no type condition, so a person entry and a group entry that share this id
        // are both deleted.
        dao.deleteInTx(dao.queryBuilder().where(DbRecentlyUserDao.Properties.LoginUserId.eq(loginUserId),
                DbRecentlyUserDao.Properties.Id.eq(id)).list());
    }

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(String isFriend) {
        this.isFriend = isFriend;
    }

    public long getRecentTime() {
        return recentTime;
    }

    public void setRecentTime(long recentTime) {
        this.recentTime = recentTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public String getDbGetChatGroupsStr() {
        return dbGetChatGroupsStr;
    }

    public void setDbGetChatGroupsStr(String dbGetChatGroupsStr) {
        this.dbGetChatGroupsStr = dbGetChatGroupsStr;
    }

    public String getDbGetStudentStr() {
        return dbGetStudentStr;
    }

    public void setDbGetStudentStr(String dbGetStudentStr) {
        this.dbGetStudentStr = dbGetStudentStr;
    }

    public boolean getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(boolean topFlag) {
        this.topFlag = topFlag;
    }
}
