/*
 * Mutable row object. DbChatMessageBeanDao fills it from a cursor and reads its getters when
 * binding an insert or update.
 */
package cn.com.evlario.www.multilib.db;

/**
 * One stored chat message (table DB_CHAT_MESSAGE_BEAN) of the conversation of loginUserId with targetId
 * (friend or group id); chatType "0" person / "1" group, contentType "1".."5" as in the recent-chat list.
 */
public class DbChatMessageBean {
    /**
     * Null until the row is inserted, and a null here lets AUTOINCREMENT choose the id. After
     * insert, the DAO sets it from the new row id.
     */
    private Long dbId;
    private String loginUserId;
    private String targetId;
    private String fromId;
    private String chatType;
    private String contentType;
    /**
     * Text column whose format this class does not check; what it holds depends on contentType.
     */
    private String contentData;
    private String fp;
    /**
     * Primitive because the column is NOT NULL, so an unset time is stored as 0.
     */
    private long createTime;

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * Values are strings, so comparisons must use equals with "0" or "1" rather than numbers.
     */
    public String getChatType() {
        return chatType;
    }

    public void setChatType(String chatType) {
        this.chatType = chatType;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentData() {
        return contentData;
    }

    public void setContentData(String contentData) {
        this.contentData = contentData;
    }

    public String getFp() {
        return fp;
    }

    public void setFp(String fp) {
        this.fp = fp;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
