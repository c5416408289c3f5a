/*
 * Requests action 9014 with only the session id and reads six values whose types and order match
 * those of action 8126. The first string is kept as EncourageMsg.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9014 extends BaseAction {
	String EncourageMsg;
	byte IsGratisEn;
	String Pesentation;
	int UsedMiCoin;
	String ADAddMsg;
	short CurPro;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9014;
		return getPath();
	}

	public String getADAddMsg() {
		return ADAddMsg;
	}

	public short getCurPro() {
		return CurPro;
	}

	public String getEncourageMsg() {
		return EncourageMsg;
	}

	public byte getIsGratisEn() {
		return IsGratisEn;
	}

	public String getPesentation() {
		return Pesentation;
	}

	public int getUsedMiCoin() {
		return UsedMiCoin;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		this.EncourageMsg = toString();
		this.IsGratisEn = getByte();
		this.Pesentation = toString();
		this.UsedMiCoin = toInt();
		this.ADAddMsg = toString();
		this.CurPro = toShort();
	}

}
