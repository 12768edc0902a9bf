/*
 * Holds one picture record as three strings (a key, a cover marker and a picture path), read and
 * written only through plain getters and setters that do no checking or conversion.
 */
package com.im.zeepson.teacher.beansO;

public class BeanActivityPic {
    String funActivityPicId; //图片主键ID
    String isCover;
    String picUrl; //图片路径

    public String getFunActivityPicId() {
        return funActivityPicId;
    }

    public String getIsCover() {
        return isCover;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setFunActivityPicId(String funActivityPicId) {
        this.funActivityPicId = funActivityPicId;
    }

    public void setIsCover(String isCover) {
        this.isCover = isCover;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
