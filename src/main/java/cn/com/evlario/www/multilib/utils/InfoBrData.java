/*
 * Parcelable value naming the friend or group whose info page is shown, so it can be passed in an
 * Intent or a Bundle.
 */
package cn.com.evlario.www.multilib.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chat partner whose info page the chat screen asks for: a friend or a group. The info id is
 * the id of whichever one is set.
 */
public class InfoBrData implements Parcelable {
    private String friendId;
    private String groupId;
    private String infoName;

    public InfoBrData(String friendId, String groupId, String infoName) {
        this.friendId = friendId;
        this.groupId = groupId;
        this.infoName = infoName;
    }

    public String getFriendId() {
        return friendId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getInfoId() {
        // A friend id takes precedence when both ids are set; the result is null when neither is.
        return friendId != null ? friendId : groupId;
    }

    public String getInfoName() {
        return infoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(friendId);
        dest.writeString(groupId);
        dest.writeString(infoName);
    }

    public static final Creator<InfoBrData> CREATOR = new Creator<InfoBrData>() {
        @Override
        public InfoBrData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the three reads follow the write order in
            // writeToParcel: friend id, group id, name. Changing either order would swap the
            // values.
            return new InfoBrData(in.readString(), in.readString(), in.readString());
        }

        @Override
        public InfoBrData[] newArray(int size) {
            return new InfoBrData[size];
        }
    };
}
