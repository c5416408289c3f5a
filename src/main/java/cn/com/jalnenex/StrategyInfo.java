/*
 * Holds a GuID string, a short level and a nickname. Only setNickName does any work: it fits long
 * nicknames to the display through Tools and GameManager.
 */
package cn.com.jalnenex;

import game.GameManager;

import tools.Tools;

public class StrategyInfo {
	//ID
	String GuID;
	//等级
	short UserIDLV;
	//昵称
	String NickName;
	public String getGuID() {
		return GuID;
	}
	public String getNickName() {
		return NickName;
	}
	public short getUserIDLV() {
		return UserIDLV;
	}
	public void setGuID(String guID) {
		GuID = guID;
	}
	
	//昵称超过6个字时按6个字符宽度截断显示
	public void setNickName(String nickName) {
		// The length counts chars, so a name of exactly six characters is kept whole; a null
		// nickName throws NullPointerException when length() is called.
		if(nickName.length()>6)
			NickName=Tools.checkShowString(nickName, GameManager.getInstance().getCharWidth()*6, GameManager.getInstance().getGameFont());
		else
			NickName=(nickName);
	}
	public void setUserIDLV(short userIDLV) {
		UserIDLV = userIDLV;
	}
	
}
