/*
 * Sends action 5009 with only the session id and decodes a flat reply: a text field, three shorts,
 * a ColdInfo block and two more shorts. There is no list, so the number of reads after the leading
 * string is always the same.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * Action5009 .获取纺织信息
 * 
 */
public class Action5009 extends BaseAction {


	String TextileInfo;
	short MaxTextileNum;
	short RemainTextileNum;
	short TextileWorkerLv;
	private ColdInfo coldInfo;
	short ForceTextileVipLv;
	short ForceTextilePrice;

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5009";
		return getPath();
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public short getForceTextilePrice() {
		return ForceTextilePrice;
	}

	public short getForceTextileVipLv() {
		return ForceTextileVipLv;
	}

	public short getMaxTextileNum() {
		return MaxTextileNum;
	}

	public short getRemainTextileNum() {
		return RemainTextileNum;
	}

	public String getTextileInfo() {
		return TextileInfo;
	}

	public short getTextileWorkerLv() {
		return TextileWorkerLv;
	}

	@Override
	public void internParseResult(byte[] b) {
		// Reads run in sequence, so the ColdInfo block must stay between TextileWorkerLv and
		// ForceTextileVipLv exactly as here. Moving any line shifts every later field.
		TextileInfo = this.toString();
		MaxTextileNum = this.toShort();
		RemainTextileNum = this.toShort();
		TextileWorkerLv = this.toShort();
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());
		ForceTextileVipLv = this.toShort();
		ForceTextilePrice = this.toShort();
	}
}
