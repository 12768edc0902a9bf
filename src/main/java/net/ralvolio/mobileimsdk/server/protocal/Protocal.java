/*
 * Plain holder of one IM message. The constructor sets every field and the getters read them back;
 * there are no setters.
 */
package net.ralvolio.mobileimsdk.server.protocal;

/**
 * 協議報文對象：客戶端與服務器之間傳遞的每一條消息。<br>
 * 字段名即線上 JSON 的字段名（Gson 序列化）。
 */
public class Protocal {

	/** 協議類型（如 9 好友請求、10 好友請求響應） */
	private int type = 0;
	/** 協議數據內容 */
	private String dataContent = null;
	/** 發送者的 id */
	private String from = null;
	/** 接收者的 id（或群 id） */
	private String to = null;
	/** 是否需要 QoS 質量保證 */
	private boolean QoS = false;
	/** 消息指紋碼 */
	private String fp = null;

	/**
	 * Argument order is type, content, sender, receiver, QoS, fingerprint; the callers shown pass
	 * a random UUID string as the fingerprint.
	 */
	public Protocal(int type, String dataContent, String from, String to, boolean QoS, String fingerPrint)
	{
		this.type = type;
		this.dataContent = dataContent;
		this.from = from;
		this.to = to;
		this.QoS = QoS;
		this.fp = fingerPrint;
	}

	public int getType()
	{
		return type;
	}

	public String getDataContent()
	{
		return dataContent;
	}

	public String getFrom()
	{
		return from;
	}

	public String getTo()
	{
		return to;
	}

	public boolean isQoS()
	{
		return QoS;
	}
}
