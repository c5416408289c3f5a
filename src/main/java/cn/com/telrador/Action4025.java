/*
 * Upgrades a secret art to NewLevel for the given ArtId and parses the status, the message and the
 * price consumed.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 升级秘术
 * 入参：Sid*4、ActionID*1、NewLevel*2、ArtId*2
 * 出参：stat*1、message*2、ConsumePrice*4
 */
public class Action4025 extends BaseAction {

	byte stat;//消息状态
	String message;//消息内容
	int ConsumePrice;

	short NewLevel;//秘术等级
	short ArtId;
	
	public Action4025(short newLevel,short artId) {
		NewLevel = newLevel;
		ArtId = artId;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=4025" + "&NewLevel=" + NewLevel + "&ArtId=" + ArtId;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		stat = getByte();
		message = toString();
		// The price follows the message string, so it is read only after that string has been
		// consumed.
		ConsumePrice = toInt();
	}
	
	public String getMessage() {
		return message;
	}
	
	public byte getStat() {
		return stat;
	}
	
	public int getConsumePrice() {
		return ConsumePrice;
	}
}
