/*
 * Holds one moments-album feed entry as fourteen string fields and can be passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor move the same fields in the
 * same fixed order, ending with hasAuth and then type. The parcel format depends on that order,
 * not on the declaration order, so adding or moving a field means changing both places together.
 * CREATOR rebuilds instances from a parcel, and the no-argument constructor leaves every field
 * null for the setters to fill.
 */
package com.im.zeepson.teacher.beansI;

import android.os.Parcel;
import android.os.Parcelable;

public class BeanMomentsAlbum implements Parcelable {
    /**
     * Reads in the exact order writeToParcel writes. A mismatch would shift every later value into
     * the wrong field, for example putting type's value into hasAuth.
     */
    protected BeanMomentsAlbum(Parcel in) {
        feedEventId = in.readString();
        eventType = in.readString();
        createTime = in.readString();
        fromId = in.readString();
        toId = in.readString();
        dataContent = in.readString();
        photos = in.readString();
        Id = in.readString();
        studentId = in.readString();
        words = in.readString();
        locationX = in.readString();
        locationY = in.readString();
        hasAuth = in.readString();
        // type is declared next to toId but is read last, matching its last place in
        // writeToParcel.
        type = in.readString();
    }

    /**
     * The framework looks up this static CREATOR field. newArray only allocates the array and
     * leaves its entries null.
     */
    public static final Creator<BeanMomentsAlbum> CREATOR = new Creator<BeanMomentsAlbum>() {
        @Override
        public BeanMomentsAlbum createFromParcel(Parcel in) {
            return new BeanMomentsAlbum(in);
        }

        @Override
        public BeanMomentsAlbum[] newArray(int size) {
            return new BeanMomentsAlbum[size];
        }
    };

    public String getCreateTime() {
        return createTime;
    }

    public String getDataContent() {
        return dataContent;
    }

    public String getEventType() {
        return eventType;
    }

    public String getFeedEventId() {
        return feedEventId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getHasAuth() {
        return hasAuth;
    }

    public String getId() {
        return Id;
    }

    public String getLocationX() {
        return locationX;
    }

    public String getLocationY() {
        return locationY;
    }

    public String getPhotos() {
        return photos;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getToId() {
        return toId;
    }

    public String getType() {
        return type;
    }

    public String getWords() {
        return words;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataContent(String dataContent) {
        this.dataContent = dataContent;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setFeedEventId(String feedEventId) {
        this.feedEventId = feedEventId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public void setHasAuth(String hasAuth) {
        this.hasAuth = hasAuth;
    }

    /**
     * The backing field is named Id with a capital I, so the assignment needs no this prefix.
     */
    public void setId(String id) {
        Id = id;
    }

    public void setLocationX(String locationX) {
        this.locationX = locationX;
    }

    public void setLocationY(String locationY) {
        this.locationY = locationY;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Leaves all fields null, for building an entry through the setters instead of from a parcel.
     */
    public BeanMomentsAlbum() {

    }
    private String feedEventId;
    private String eventType;
    private String createTime;
    private String fromId;
    private String toId;
    private String type;
    private String dataContent;
    private String photos;
    private String Id;
    private String studentId;
    private String words;
    private String locationX;
    private String locationY;
    /**
     * writeString and readString carry null as null, so unset fields survive a round trip
     * unchanged.
     */
    private String hasAuth;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedEventId);
        dest.writeString(eventType);
        dest.writeString(createTime);
        dest.writeString(fromId);
        dest.writeString(toId);
        dest.writeString(dataContent);
        dest.writeString(photos);
        dest.writeString(Id);
        dest.writeString(studentId);
        dest.writeString(words);
        dest.writeString(locationX);
        dest.writeString(locationY);
        dest.writeString(hasAuth);
        // Must stay last so that the constructor's final readString lands in type.
        dest.writeString(type);
    }
}
