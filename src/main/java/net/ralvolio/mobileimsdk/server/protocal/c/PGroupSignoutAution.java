/*
 * Group-leave notice: its member id can be set and read, but its content can only be set.
 */
package net.ralvolio.mobileimsdk.server.protocal.c;

/**
 * 用來封裝群成員退出通知的資訊包。<br>
 */
public class PGroupSignoutAution {

	/** 退出的成員 */
	private String memberId;
	/** 通知內容 */
	private String content;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
