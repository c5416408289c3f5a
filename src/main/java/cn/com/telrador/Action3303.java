/*
 * Sends the encourage request for one area and parses the reply into a message, the free-encourage
 * flag, status text, coins used, an added message and current progress.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 鼓舞
 *入参：Sid*4、ActionID*1、AreaId*2
 *出参：Message*2、IsGratisEn*1、Presentation*2、UsedMiCoin*4、ADAddMsg*2、CurPro*2
 */
public class Action3303 extends BaseAction {

	String Message;
	byte IsGratisEn;
	String Pesentation;
	int UsedMiCoin;
	String ADAddMsg;
	short CurPro;
	
	short AreaId;
	
	public Action3303(short id) {
		AreaId = id;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3303" + "&AreaId=" + AreaId;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		// Fields are read in exactly the order the header lists, so moving any line shifts every
		// later value.
		Message = toString();
		IsGratisEn = getByte();
		Pesentation = toString();
		UsedMiCoin = toInt();
		ADAddMsg = toString();
		CurPro = toShort();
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
}
