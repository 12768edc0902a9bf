/*
 * Bean for one grid tile. imageId stays 0, which is not a valid resource id, until it is set.
 */
package com.im.zeepson.teacher.bean;

/**
 * One tile of the sports-test grid: the drawable resource id of its image.
 */
public class TestIndexBean {
    private int imageId;

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }
}
