/*
 * Builds friend-request and friend-response Protocals. Both turn QoS on and give each call a fresh
 * random UUID fingerprint, so repeated calls get distinct ones.
 */
package net.ralvolio.mobileimsdk.server.protocal;

import java.util.UUID;

/**
 * 協議報文的工廠方法。
 */
public class ProtocalFactory {

	/** 好友請求（類型 9），dataContent 為驗證消息 */
	public static Protocal createFriendAsk(String from, String dataContent, String to)
	{
		return new Protocal(9, dataContent, from, to, true, UUID.randomUUID().toString());
	}

	/** 好友請求響應（類型 10），dataContent 為 PFriendAskResponse 的 JSON */
	public static Protocal createFriendResponse(String from, String dataContent, String to)
	{
		return new Protocal(10, dataContent, from, to, true, UUID.randomUUID().toString());
	}
}
