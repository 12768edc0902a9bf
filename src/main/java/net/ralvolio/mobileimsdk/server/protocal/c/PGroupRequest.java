/*
 * Carries only a group id, read through its single getter.
 */
package net.ralvolio.mobileimsdk.server.protocal.c;

/**
 * 用來封裝入群申請的資訊包（由服務器發給群主）。<br>
 */
public class PGroupRequest {

	/** 申請加入的群 */
	private String groupId;

	public String getGroupId() {
		return groupId;
	}
}
