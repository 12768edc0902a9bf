/*
 * Holds one friend row for one logged-in account and carries it between Android components as a
 * Parcel. checkFlag travels in the Parcel but has no column in DbGetFriendsDao, so it exists only
 * in memory. getMemberByFriend copies a friend's profile fields into a new DbGetChatGroupMembers
 * for a given group.
 */
package cn.com.evlario.www.multilib.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend of the logged-in user (table DB_GET_FRIENDS). checkFlag is a UI selection, not stored.
 */
public class DbGetFriends implements Parcelable {
    /**
     * Row key; null until inserted, when DbGetFriendsDao.updateKeyAfterInsert sets it.
     */
    private Long dbId;
    private String loginUserId;
    private String friendId;
    private String realName;
    private String firstLetter;
    private String friendRemark;
    private String universityName;
    private String sex;
    private String className;
    private String age;
    private String imgUrl;
    /**
     * Not stored in the table, so it is always false on an entity freshly read from the database,
     * though it survives a Parcel round trip.
     */
    private boolean checkFlag;

    public DbGetFriends() {
    }

    /**
     * Reads must follow the write order in writeToParcel exactly; a Parcel carries no field names.
     */
    protected DbGetFriends(Parcel in) {
        // Paired with writeValue, so a null dbId comes back as null.
        dbId = (Long) in.readValue(Long.class.getClassLoader());
        loginUserId = in.readString();
        friendId = in.readString();
        realName = in.readString();
        firstLetter = in.readString();
        friendRemark = in.readString();
        universityName = in.readString();
        sex = in.readString();
        className = in.readString();
        age = in.readString();
        imgUrl = in.readString();
        // The flag travels as one byte, 1 for true; any nonzero byte reads back as true.
        checkFlag = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(dbId);
        dest.writeString(loginUserId);
        dest.writeString(friendId);
        dest.writeString(realName);
        dest.writeString(firstLetter);
        dest.writeString(friendRemark);
        dest.writeString(universityName);
        dest.writeString(sex);
        dest.writeString(className);
        dest.writeString(age);
        dest.writeString(imgUrl);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeByte((byte) (checkFlag ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // 0 because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR; it rebuilds the entity through the protected Parcel
     * constructor.
     */
    public static final Creator<DbGetFriends> CREATOR = new Creator<DbGetFriends>() {
        @Override
        public DbGetFriends createFromParcel(Parcel in) {
            return new DbGetFriends(in);
        }

        @Override
        public DbGetFriends[] newArray(int size) {
            return new DbGetFriends[size];
        }
    };

    /**
     * A new group member of groupId carrying this friend's data.
     */
    public static DbGetChatGroupMembers getMemberByFriend(DbGetFriends friend, String groupId) {
        // Only groupId and the profile fields below are set; loginUserId and checkFlag are not
        // copied. A null friend throws NullPointerException at the first getter.
        DbGetChatGroupMembers member = new DbGetChatGroupMembers();
        member.setGroupId(groupId);
        member.setFriendId(friend.getFriendId());
        member.setRealName(friend.getRealName());
        member.setUniversityName(friend.getUniversityName());
        member.setFriendRemark(friend.getFriendRemark());
        member.setAge(friend.getAge());
        member.setSex(friend.getSex());
        member.setClassName(friend.getClassName());
        member.setImgUrl(friend.getImgUrl());
        member.setFirstLetter(friend.getFirstLetter());
        return member;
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

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public String getFriendRemark() {
        return friendRemark;
    }

    public void setFriendRemark(String friendRemark) {
        this.friendRemark = friendRemark;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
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

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(boolean checkFlag) {
        this.checkFlag = checkFlag;
    }
}
