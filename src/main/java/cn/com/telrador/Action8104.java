/*
 * Sends action 8104 with only the session id and decodes the status, message, current maximum
 * layer count, price type and next price, in that fixed order.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

//8104	项链升级  
public class Action8104 extends BaseAction {

	byte Stat;// -1 执行错误，与message配合使用 0 成功
	String Message;
	short MaxPotNum;// 当前最大潜能层数
	byte PriceType;// -1 已达最大层数 1 承天币 2 钻石币
	int NextPotPrice;// 下一次提升价格

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8104";
		return getPath();
	}

	public short getMaxPotNum() {
		return MaxPotNum;
	}

	public String getMessage() {
		return Message;
	}

	public int getNextPotPrice() {
		return NextPotPrice;
	}

	public byte getPriceType() {
		return PriceType;
	}

	public byte getStat() {
		return Stat;
	}

	public void internParseResult(byte[] body) {
		Stat = getByte();
		Message = toString();
		MaxPotNum = toShort();
		// NextPotPrice is read after PriceType whatever its value, including -1, so the reply
		// layout never gets shorter.
		PriceType = getByte();
		NextPotPrice = toInt();
	}
}
