/*
 * Holds one chat group row for one logged-in account and carries it between Android components as
 * a Parcel. The static helpers reach the database through the DaoSession from HissDbManager. They
 * look up a user's groups, and deleting a group also removes its stored members and its
 * recent-chat entry. The scalar fields travel in the Parcel as strings, while tags and
 * chatGroupConfig travel as Java-serialized objects. In the table they are stored as JSON text by
 * DbGetChatGroupsDao.
 */
package cn.com.evlario.www.multilib.db;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat group the logged-in user belongs to (table DB_GET_CHAT_GROUPS); tags and config are stored as JSON.
 */
public class DbGetChatGroups implements Parcelable {
    /**
     * Row key; null until the entity is inserted, when DbGetChatGroupsDao.updateKeyAfterInsert
     * copies the new rowid here.
     */
    private Long dbId;
    /**
     * Scopes the row to one account, so the same groupId can be stored once per logged-in user.
     */
    private String loginUserId;
    private String groupId;
    private String groupName;
    private String description;
    /**
     * Kept as raw text; nothing in this class reads or tests its value.
     */
    private String isDel;
    private String createTime;
    private String picUrl;
    private String adminId;
    private String notice;
    private ArrayList<BeanGroupTags> tags;
    private ChatGroupConfig chatGroupConfig;

    public DbGetChatGroups() {
    }

    /**
     * readSerializable returns a plain Serializable, so the casts to the generic list and the
     * config type cannot be checked at run time.
     */
    @SuppressWarnings("unchecked")
    protected DbGetChatGroups(Parcel in) {
        // Paired with writeValue in writeToParcel, so a null dbId stays null after the round trip
        // instead of failing or becoming 0.
        dbId = (Long) in.readValue(Long.class.getClassLoader());
        loginUserId = in.readString();
        groupId = in.readString();
        groupName = in.readString();
        description = in.readString();
        isDel = in.readString();
        createTime = in.readString();
        picUrl = in.readString();
        adminId = in.readString();
        notice = in.readString();
        // A Parcel has no field names, so these reads must follow the exact order of the writes in
        // writeToParcel; swapping two strings would silently swap their values.
        tags = (ArrayList<BeanGroupTags>) in.readSerializable();
        chatGroupConfig = (ChatGroupConfig) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue instead of writeLong because dbId is null for entities not yet inserted.
        dest.writeValue(dbId);
        dest.writeString(loginUserId);
        dest.writeString(groupId);
        dest.writeString(groupName);
        dest.writeString(description);
        dest.writeString(isDel);
        dest.writeString(createTime);
        dest.writeString(picUrl);
        dest.writeString(adminId);
        dest.writeString(notice);
        // ArrayList serializes each element, so every BeanGroupTags in the list must itself be
        // Serializable, or writing the parcel fails at run time.
        dest.writeSerializable(tags);
        dest.writeSerializable(chatGroupConfig);
    }

    @Override
    public int describeContents() {
        // 0 because none of the written fields is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the entity through the protected Parcel
     * constructor.
     */
    public static final Creator<DbGetChatGroups> CREATOR = new Creator<DbGetChatGroups>() {
        @Override
        public DbGetChatGroups createFromParcel(Parcel in) {
            return new DbGetChatGroups(in);
        }

        @Override
        public DbGetChatGroups[] newArray(int size) {
            return new DbGetChatGroups[size];
        }
    };

    /**
     * Returns every stored group of this account, and an empty list if it has none; rows stored
     * under other login ids are excluded.
     */
    public static List<DbGetChatGroups> getAllGroupsByUserId(Context context, String loginUserId) {
        return HissDbManager.getDaoSession(context).getDbGetChatGroupsDao().queryBuilder()
                .where(DbGetChatGroupsDao.Properties.LoginUserId.eq(loginUserId)).list();
    }

    /**
     * Removes the user's group with its members and its recent-chat entry.
     */
    public static void deleteGroupInfo(Context context, String loginUserId, String groupId) {
        // Each deleteInTx runs in its own transaction. If a later step fails, the group row stays
        // deleted while its members or recent entry remain.
        DaoSession session = HissDbManager.getDaoSession(context);
        session.getDbGetChatGroupsDao().deleteInTx(session.getDbGetChatGroupsDao().queryBuilder()
                .where(DbGetChatGroupsDao.Properties.LoginUserId.eq(loginUserId),
                        DbGetChatGroupsDao.Properties.GroupId.eq(groupId)).list());
        // Members are matched by groupId alone, so this clears that group's member rows regardless
        // of which account stored them.
        session.getDbGetChatGroupMembersDao().deleteInTx(session.getDbGetChatGroupMembersDao().queryBuilder()
                .where(DbGetChatGroupMembersDao.Properties.GroupId.eq(groupId)).list());
        DbRecentlyUser.deleteRecentLog(context, loginUserId, groupId);
    }

    /**
     * Removes one member from the stored members of a group.
     */
    public static void deleteOnMember(Context context, String groupId, String memberId) {
        // Finds the matching rows first and then deletes them; if no row matches, the list is
        // empty and nothing is removed.
        DbGetChatGroupMembersDao dao = HissDbManager.getDaoSession(context).getDbGetChatGroupMembersDao();
        dao.deleteInTx(dao.queryBuilder().where(DbGetChatGroupMembersDao.Properties.GroupId.eq(groupId),
                DbGetChatGroupMembersDao.Properties.FriendId.eq(memberId)).list());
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAdminId() {
        return adminId;
    }

    public void setAdminId(String adminId) {
        this.adminId = adminId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public ArrayList<BeanGroupTags> getTags() {
        return tags;
    }

    public void setTags(ArrayList<BeanGroupTags> tags) {
        this.tags = tags;
    }

    public ChatGroupConfig getChatGroupConfig() {
        return chatGroupConfig;
    }

    public void setChatGroupConfig(ChatGroupConfig chatGroupConfig) {
        this.chatGroupConfig = chatGroupConfig;
    }
}
