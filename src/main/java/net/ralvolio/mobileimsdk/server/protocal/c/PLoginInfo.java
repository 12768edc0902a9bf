/*
 * Holds a login name, a password and an optional extra string as plain mutable fields. With no
 * no-argument constructor, name and password must be passed at creation, though any field can be
 * replaced later.
 */
package net.ralvolio.mobileimsdk.server.protocal.c;

/**
 * 用來封裝發送登錄資訊的數據包。<br>
 */
public class PLoginInfo {

	/**
	 * loginName	-	登錄時輸入的登錄名或手機號碼等，為用戶自已所知道的登錄名
	 * loginPsw	-	登錄密碼
	 * extra	-	登錄時的擴展字串，用做格外功能所需之用	
	 */
	private String loginName = null;
	private String loginPsw = null;
	private String extra = null;

	/**
	 * Forwards to the three-argument constructor with extra set to null, so every field is
	 * assigned in one place.
	 */
	public PLoginInfo(String loginName, String psw)
	{
		this(loginName, psw, null);
	}

	public PLoginInfo(String loginName, String loginPsw, String extra)
	{
		this.loginName = loginName;
		this.loginPsw = loginPsw;
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public String getLoginPsw()
	{
		return loginPsw;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public void setLoginPsw(String loginPsw)
	{
		this.loginPsw = loginPsw;
	}
}
