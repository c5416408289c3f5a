/*
 * Requests cooldown data for one cooldown type and list id (action 1017), together with an
 * operation type. The reply yields a status, a message, a cooldown record that includes its
 * clearing price, and the operation type sent back by the server.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 冷却时间获取
 * 
 * 
 */
public class Action1017 extends BaseAction {
	public static final byte TYPE1 = 1;
	public static final byte TYPE2 = 2;

	byte Optype;
	byte ColdTimeType;
	byte ColdListId;
	byte EStat;// 状态
	String EMessage;
	ColdInfo coldInfo;// 冷却信息

	public Action1017(byte Optype, byte ColdTimeType, byte ColdListId) {
		this.Optype = Optype;
		this.ColdTimeType = ColdTimeType;
		this.ColdListId = ColdListId;

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 1017 + "&Optype=" + Optype + "&ColdTimeType="
				+ ColdTimeType + "&ColdListId=" + ColdListId;
		return getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public String getEMessage() {
		return EMessage;
	}

	public byte getEStat() {
		return EStat;
	}

	public byte getOptype() {
		return Optype;
	}

	@Override
	public void internParseResult(byte[] data) {
		EStat = getByte();
		EMessage = toString();
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		// Unlike the cooldown records in the other actions, this one carries a clear price as an
		// extra int.
		coldInfo.setClearColdPrice(toInt());
		// Optype is overwritten with the value the server returns, replacing the one passed to the
		// constructor.
		Optype = getByte();
	}

}
