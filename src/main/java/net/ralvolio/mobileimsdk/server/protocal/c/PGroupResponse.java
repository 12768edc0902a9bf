/*
 * Mutable record pairing a group id with a boolean result, which can be filled in at construction
 * or later.
 */
package net.ralvolio.mobileimsdk.server.protocal.c;

/**
 * 用來封裝發送群消息後服務器反饋的資訊包。<br>
 *
 */
public class PGroupResponse {

	/** 哪个群的 */
	private String groupId;
	/** 處理結果 */
	private boolean result;

	/**
	 * Leaves groupId null and result false until the setters run.
	 */
	public PGroupResponse()
	{

	}

	public PGroupResponse(String groupId, boolean result) {
		this.groupId = groupId;
		this.result = result;
	}

	public String getGroupId()
	{
		return groupId;
	}

	public boolean getResult() {
		return result;
	}

	public void setGroupId(String groupId)
	{
		this.groupId = groupId;
	}

	public void setResult(boolean result) {
		this.result = result;
	}
}
