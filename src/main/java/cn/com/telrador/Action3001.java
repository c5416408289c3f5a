/*
 * Loads the state of one force: a list of BuduiInfo records followed by limits and prices tied to
 * the force. It also writes two values into shared MyData state. Fields are read in a fixed order,
 * so the trailer is reached only after every unit record and its skipped bytes have been consumed.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3001 extends BaseAction {

	short ForceId;
	short Complete;
	BuduiInfo[] buduiInfo;

	String EliteTime;
	byte GetRewardStat;
	byte OpenNextForce;
	short ForceFightVipLv;
	short ForceFightPrice;
	short CorpForceVipLv;
	short CorpForcePrice;
	byte UnDisableLimitId;
	/**
	 * ForceId is sent in the request and later replaced by the value the server echoes back.
	 */
	public Action3001(short ForceID) {
		this.ForceId = ForceID;
	}
	
	public BuduiInfo[] getBuduiInfo() {
		return buduiInfo;
	}

	public short getComplete() {
		return Complete;
	}

	public short getCorpForcePrice() {
		return CorpForcePrice;
	}
	
	public short getCorpForceVipLv() {
		return CorpForceVipLv;
	}
	
	public String getEliteTime() {
		return EliteTime;
	}
	
	public short getForceFightPrice() {
		return ForceFightPrice;
	}

	public short getForceFightVipLv() {
		return ForceFightVipLv;
	}

	public short getForceId() {
		return ForceId;
	}

	public byte getGetRewardStat() {
		return GetRewardStat;
	}

	public byte getOpenNextForce() {
		return OpenNextForce;
	}
	
	public byte getUnDisableLimitId() {
		return UnDisableLimitId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=3001&ForceId=" + ForceId;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		ForceId = toShort();
		Complete = toShort();
		// The unit count is read straight into the array length, so 0 gives an empty array.
		buduiInfo = new BuduiInfo[toShort()];
		for (int i = 0; i < buduiInfo.length; i++) {
			buduiInfo[i] = new BuduiInfo();
			buduiInfo[i].setBuduiID(toShort());
			buduiInfo[i].setBuduiStat(getByte());
			buduiInfo[i].setIsBeat(getByte());//1 已征服,0 未征服
			buduiInfo[i].setRemainNum(toShort());// 本日剩余征服次数
			buduiInfo[i].setBuduiMilitary(toInt());
			// Extra bytes per unit are skipped so that the next unit, or EliteTime after the last
			// one, is read from the right place.
			short length = toShort();
			if(length>0)
			{
				skipBytes(length);//跳过剩下的字节
			}
		}
		// These seven fields follow the unit list and are read in this order.
		EliteTime = toString();
		GetRewardStat = getByte();
		OpenNextForce = getByte();
		ForceFightVipLv = toShort();
		ForceFightPrice = toShort();
		CorpForceVipLv = toShort();
		CorpForcePrice = toShort();
		// The last two values update the shared user and MyData singleton, so parsing this
		// response changes global state used elsewhere.
		MyData.getInstance().getMyUser().setNoviceGuideId(toShort());
		MyData.getInstance().setUnDisableLimitId(getByte());
	}

}
