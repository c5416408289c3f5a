/*
 * Shows the salary panel. A request with only the session and action number returns prestige,
 * current and next official ids, donation data, a bread flag and one cooldown record.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 显示俸禄接口协议
 * 
 */
public class Action1058 extends BaseAction {

	int CurPrestige;
	short CurOfficialID;
	short NextOfficialID;
	String DonateMilitary;
	byte IsDonate;
	byte GetBread;
	ColdInfo coldInfo;

	/**
	 * 构造函数
	 * 
	 */
	public Action1058() {

	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		CurPrestige = toInt();
		CurOfficialID = toShort();
		NextOfficialID = toShort();
		DonateMilitary = toString();
		IsDonate = getByte();
		GetBread = getByte();

		// The cooldown record follows the bread flag and is read as a type byte, a list id byte,
		// remaining seconds as an int and a limit byte; each parse makes a new ColdInfo.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());

	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1058;
		return getPath();
	}

	public byte GetBread() {
		return GetBread;
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public short getCurOfficialID() {
		return CurOfficialID;
	}

	public int getCurPrestige() {
		return CurPrestige;
	}

	public String getDonateMilitary() {
		return DonateMilitary;
	}

	public byte getIsDonate() {
		return IsDonate;
	}

	public short getNextOfficialID() {
		return NextOfficialID;
	}
}
