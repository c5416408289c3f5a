/*
 * Requests action 8126 with only the session id and reads six response values into fields that the
 * getters expose.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8126 extends BaseAction {
	String Message;
	byte IsGratisEn;
	String Pesentation;
	int UsedMiCoin;
	String ADAddMsg;
	short CurPro;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 8126;
		return getPath();
	}

	public String getADAddMsg() {
		return ADAddMsg;
	}

	public short getCurPro() {
		return CurPro;
	}

	public byte getIsGratisEn() {
		return IsGratisEn;
	}

	public String getMessage() {
		return Message;
	}

	public String getPesentation() {
		return Pesentation;
	}

	public int getUsedMiCoin() {
		return UsedMiCoin;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		this.Message = toString();
		this.IsGratisEn = getByte();
		this.Pesentation = toString();
		this.UsedMiCoin = toInt();
		this.ADAddMsg = toString();
		this.CurPro = toShort();
	}

}
