/*
 * Carries one request row between the DAO and the screens. It is a plain bean for
 * DbFriendRequestModelDao and a Parcelable, so it can travel in an Intent or Bundle. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, and any new field must
 * follow that rule.
 */
package cn.com.evlario.www.multilib.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A friend or group request (table DB_FRIEND_REQUEST_MODEL). type "1".."4" = friend request in / out,
 * group application in / out; accepted "10" pending, "11" accepted, "12" refused.
 */
public class DbFriendRequestModel implements Parcelable {
    /**
     * Boxed so it can be null before insert; the Parcel path uses writeValue and readValue to keep
     * that null.
     */
    private Long dbId;
    private String loginUserId;
    private String id;
    private String type;
    private String accepted;
    private String approveMessage;
    private String groupId;
    private String groupApplyPersonId;
    /**
     * Primitive, matching the NOT NULL REQUEST_TIME column, and it travels as a raw long in the
     * Parcel.
     */
    private long requestTime;
    /**
     * Two text columns carried as-is; this class does not parse them.
     */
    private String dbFriendStr;
    private String dbGroupStr;

    public DbFriendRequestModel() {
    }

    protected DbFriendRequestModel(Parcel in) {
        // readValue with Long's class loader restores a boxed Long or null, pairing with
        // writeValue in writeToParcel.
        dbId = (Long) in.readValue(Long.class.getClassLoader());
        loginUserId = in.readString();
        id = in.readString();
        type = in.readString();
        accepted = in.readString();
        approveMessage = in.readString();
        groupId = in.readString();
        groupApplyPersonId = in.readString();
        // Read ninth, after dbId and seven strings, matching writeLong in writeToParcel; moving
        // either side shifts every later field.
        requestTime = in.readLong();
        dbFriendStr = in.readString();
        dbGroupStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads, so a new field goes at the same
        // position on both sides.
        dest.writeValue(dbId);
        dest.writeString(loginUserId);
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(accepted);
        dest.writeString(approveMessage);
        dest.writeString(groupId);
        dest.writeString(groupApplyPersonId);
        dest.writeLong(requestTime);
        dest.writeString(dbFriendStr);
        dest.writeString(dbGroupStr);
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    /**
     * Parcelable requires this public static CREATOR to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Creator<DbFriendRequestModel> CREATOR = new Creator<DbFriendRequestModel>() {
        @Override
        public DbFriendRequestModel createFromParcel(Parcel in) {
            return new DbFriendRequestModel(in);
        }

        @Override
        public DbFriendRequestModel[] newArray(int size) {
            return new DbFriendRequestModel[size];
        }
    };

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

    /**
     * type and accepted hold the string codes listed in the class comment; compare them with
     * equals.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getAccepted() {
        return accepted;
    }

    public void setAccepted(String accepted) {
        this.accepted = accepted;
    }

    public String getApproveMessage() {
        return approveMessage;
    }

    public void setApproveMessage(String approveMessage) {
        this.approveMessage = approveMessage;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupApplyPersonId() {
        return groupApplyPersonId;
    }

    public void setGroupApplyPersonId(String groupApplyPersonId) {
        this.groupApplyPersonId = groupApplyPersonId;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public String getDbFriendStr() {
        return dbFriendStr;
    }

    public void setDbFriendStr(String dbFriendStr) {
        this.dbFriendStr = dbFriendStr;
    }

    public String getDbGroupStr() {
        return dbGroupStr;
    }

    public void setDbGroupStr(String dbGroupStr) {
        this.dbGroupStr = dbGroupStr;
    }
}
