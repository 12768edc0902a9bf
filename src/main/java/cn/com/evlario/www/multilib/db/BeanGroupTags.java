/*
 * Serializable value object for one tag: its id, its display name, and whether it is selected.
 */
package cn.com.evlario.www.multilib.db;

import java.io.Serializable;

/**
 * A group tag. Kept inside DbGetChatGroups (stored as JSON); checked is the selection in the tag lists.
 */
public class BeanGroupTags implements Serializable {
    private String id;
    private String tagName;
    /**
     * Primitive, so it starts as false and is never null when a tag is built or read back.
     */
    private boolean checked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public boolean getChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
