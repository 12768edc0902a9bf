/*
 * Serializable holder of one group's switch values, all kept as strings.
 */
package cn.com.evlario.www.multilib.db;

import java.io.Serializable;

/**
 * Switches of a chat group ("0" = off). Kept inside DbGetChatGroups (stored as JSON).
 */
public class ChatGroupConfig implements Serializable {
    /**
     * id, groupId and cnickname have setters but no getters in this class.
     */
    private String id;
    private String groupId;
    /**
     * Compared as text: per the class comment a value of "0" is off, so callers test with equals
     * rather than parsing.
     */
    private String cmemberAdd;
    private String capply;
    private String cnickname;
    private String cexam;

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCmemberAdd() {
        return cmemberAdd;
    }

    public void setCmemberAdd(String cmemberAdd) {
        this.cmemberAdd = cmemberAdd;
    }

    public String getCapply() {
        return capply;
    }

    public void setCapply(String capply) {
        this.capply = capply;
    }

    public void setCnickname(String cnickname) {
        this.cnickname = cnickname;
    }

    public String getCexam() {
        return cexam;
    }

    public void setCexam(String cexam) {
        this.cexam = cexam;
    }
}
