/*
 * Describes a serializable university record. The string setters trim their input, so stored
 * values carry no leading or trailing whitespace, while null passes through unchanged.
 */
package com.im.zeepson.teacher.bean;

import java.io.Serializable;

public class University implements Serializable {
    private String id;
    private String name;
    private String remark;
    private String isDel;
    /**
     * This is a primitive boolean, so it reads false until setNeedCardId is called, and its getter
     * uses the get prefix rather than is.
     */
    private boolean needCardId;

    public String getId() {
        return id;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getName() {
        return name;
    }

    public boolean getNeedCardId() {
        return needCardId;
    }

    public String getRemark() {
        return remark;
    }

    public void setId(String id) {
        // For example, setId("  12 ") stores "12". The null check avoids calling trim on null.
        this.id = id == null ? null : id.trim();
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel == null ? null : isDel.trim();
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public void setNeedCardId(boolean needCardId) {
        this.needCardId = needCardId;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getSimpleName means a subclass prints its own name in front of the bracketed field list.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        sb.append("id=").append(getId());
        sb.append(", name=").append(getName());
        sb.append(", remark=").append(getRemark());
        sb.append(", isDel=").append(getIsDel());
        sb.append(", needCardId=").append(getNeedCardId());
        sb.append("]");
        return sb.toString();
    }
}
