/*
 * Holds three string fields, a, aa and aaa, each with a plain getter and setter; all start as null
 * and nothing here checks or combines them.
 */
package com.im.zeepson.teacher.bean;

public class IndexRequestBean {
    private String a;

    private String aa;

    private String aaa;

    public String getA() {
        return a;
    }

    public String getAa() {
        return aa;
    }

    public String getAaa() {
        return aaa;
    }

    public void setA(String a) {
        this.a = a;
    }

    public void setAa(String aa) {
        this.aa = aa;
    }

    public void setAaa(String aaa) {
        this.aaa = aaa;
    }
}
