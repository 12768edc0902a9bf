/*
 * Answer to a friend request: the constructor fixes the accept flag and the reason, and only
 * getters follow.
 */
package net.ralvolio.mobileimsdk.server.protocal.c;

/**
 * 用來封裝好友請求響應的資訊包。<br>
 */
public class PFriendAskResponse {

	/** 是否同意 */
	private boolean result;
	/** 原因 */
	private String reason;

	public PFriendAskResponse(boolean result, String reason) {
		this.result = result;
		this.reason = reason;
	}

	public boolean getResult() {
		return result;
	}

	public String getReason() {
		return reason;
	}
}
