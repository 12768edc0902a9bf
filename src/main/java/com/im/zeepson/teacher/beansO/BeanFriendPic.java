/*
 * Holds one picture record as three strings (a key, a cover marker and a picture path), kept
 * through plain getters and setters that apply no checks, defaults or conversion.
 */
package com.im.zeepson.teacher.beansO;

public class BeanFriendPic {

    String funFriendPicId; //图片主键ID
    String isCover;
    String picUrl;   // 图片路径

    public String getFunFriendPicId() {
        return funFriendPicId;
    }

    public String getIsCover() {
        return isCover;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setFunFriendPicId(String funFriendPicId) {
        this.funFriendPicId = funFriendPicId;
    }

    public void setIsCover(String isCover) {
        this.isCover = isCover;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
