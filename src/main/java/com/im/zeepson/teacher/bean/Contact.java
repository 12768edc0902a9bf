/*
 * Pairs an index string with a University object; the no-argument constructor leaves both null
 * until the setters fill them.
 */
package com.im.zeepson.teacher.bean;

public class Contact {

    private String index;
    /**
     * Stored by reference, so the getter returns the same University object that was passed in.
     */
    private University unversity;

    public Contact() {
    }

    public Contact(String index, University unversity) {
        this.index = index;
        this.unversity = unversity;
    }

    public String getIndex() {
        return index;
    }

    public University getUnversity() {
        return unversity;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setUnversity(University unversity) {
        this.unversity = unversity;
    }
}
