/*
 * Mutable pair filled through setters; both fields start null, and neither setter checks its
 * argument.
 */
package com.im.zeepson.teacher.model;

import cn.com.evlario.www.multilib.db.DbGetChatGroups;

/**
 * One row of the group list: the section title (index) and the group.
 */
public class ChatGroups {
    private String index;
    private DbGetChatGroups dbGetChatGroups;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public DbGetChatGroups getDbGetChatGroups() {
        return dbGetChatGroups;
    }

    public void setDbGetChatGroups(DbGetChatGroups dbGetChatGroups) {
        this.dbGetChatGroups = dbGetChatGroups;
    }
}
