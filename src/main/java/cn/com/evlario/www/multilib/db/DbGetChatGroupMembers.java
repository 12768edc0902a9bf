/*
 * Plain bean for one member row. DbGetChatGroupMembersDao reads and writes every field here, and
 * dbId is its key.
 */
package cn.com.evlario.www.multilib.db;

/**
 * A member of a chat group (table DB_GET_CHAT_GROUP_MEMBERS).
 */
public class DbGetChatGroupMembers {
    /**
     * Null until inserted; the DAO then copies the new row id here.
     */
    private Long dbId;
    /**
     * groupId and friendId together name a member, but the table has no constraint on the pair, so
     * duplicates can exist.
     */
    private String groupId;
    private String friendId;
    private String realName;
    private String universityName;
    private String friendRemark;
    /**
     * Age is kept as text, so sorting or comparing it needs parsing by the caller.
     */
    private String age;
    private String sex;
    private String className;
    private String imgUrl;
    /**
     * Stored as given; nothing in this class derives it from a name.
     */
    private String firstLetter;

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    /**
     * Like the other setters, it accepts null, which the DAO stores as a NULL column.
     */
    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
