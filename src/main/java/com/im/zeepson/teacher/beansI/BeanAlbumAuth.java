/*
 * Holds an album permission group (its name, id and member list) and can travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the fields in
 * the same order (name, id, then members) because a parcel is read back by position. CREATOR is
 * what the framework uses to rebuild instances.
 */
package com.im.zeepson.teacher.beansI;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.evlario.www.multilib.db.DbGetFriends;

import java.util.ArrayList;

public class BeanAlbumAuth implements Parcelable {
    private String snsAuthGroupName;
    private String snsAuthGroupId;
    private ArrayList<DbGetFriends> members;

    public BeanAlbumAuth() {
    }
    /**
     * Members are rebuilt through DbGetFriends.CREATOR, so the member type must itself be
     * Parcelable. A null list written by writeTypedList comes back as null.
     */
    protected BeanAlbumAuth(Parcel in) {
        snsAuthGroupName = in.readString();
        snsAuthGroupId = in.readString();
        members = in.createTypedArrayList(DbGetFriends.CREATOR);
    }

    public static final Creator<BeanAlbumAuth> CREATOR = new Creator<BeanAlbumAuth>() {
        @Override
        public BeanAlbumAuth createFromParcel(Parcel in) {
            return new BeanAlbumAuth(in);
        }

        @Override
        public BeanAlbumAuth[] newArray(int size) {
            return new BeanAlbumAuth[size];
        }
    };

    public ArrayList<DbGetFriends> getMembers() {
        return members;
    }

    public String getSnsAuthGroupId() {
        return snsAuthGroupId;
    }

    public String getSnsAuthGroupName() {
        return snsAuthGroupName;
    }

    public void setMembers(ArrayList<DbGetFriends> members) {
        this.members = members;
    }

    public void setSnsAuthGroupId(String snsAuthGroupId) {
        this.snsAuthGroupId = snsAuthGroupId;
    }

    public void setSnsAuthGroupName(String snsAuthGroupName) {
        this.snsAuthGroupName = snsAuthGroupName;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(snsAuthGroupName);
        dest.writeString(snsAuthGroupId);
        dest.writeTypedList(members);
    }
}
