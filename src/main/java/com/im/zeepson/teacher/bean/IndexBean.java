/*
 * Holds one column entry as an int index, a string value and a string level, with getters, setters
 * and a toString for logging.
 */
package com.im.zeepson.teacher.bean;

/**
 * 栏目
 */

public class IndexBean {
    /**
     * index : 1
     * value : 栏目一
     * level : 1
     */

    private int index;
    private String value;
    private String level;

    public int getIndex() {
        return index;
    }

    public String getLevel() {
        return level;
    }

    public String getValue() {
        return value;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Quotes value and level but not index, so an unset index prints as 0 and unset strings
        // print as 'null'.
        return "IndexBean{" +
                "index=" + index +
                ", value='" + value + '\'' +
                ", level='" + level + '\'' +
                '}';
    }
}
