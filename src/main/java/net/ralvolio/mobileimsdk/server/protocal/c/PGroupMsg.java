/*
 * Mutable holder for one group message. Each field is set and read back through its own setter and
 * getter with no checks, and stays null until set.
 */
package net.ralvolio.mobileimsdk.server.protocal.c;

/**
 * 用來封裝發送群消息時用的資訊包。<br>
 *
 */
public class PGroupMsg {

	/** 該字段用於存放消息數據部分 */
	private Object content;
	private String createDate;
	private String groupId;
	/** 該對象用於決定消息類別 */
	private String type;



	public Object getContent() {
		return content;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getType() {
		return type;
	}

	/**
	 * Takes any object, null included, and stores the reference as given.
	 */
	public void setContent(Object extend)
	{
		this.content = extend;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setType(String type) {
		this.type = type;
	}

}
