/*
 * Fetches a general's training information. The auto-reincarnation flag and the general id go into
 * the query, and the reply gives a status, a message, two counters and a full HeroInfo record.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 武将训练信息
 * 
 */
public class Action1068 extends BaseAction {
	byte AutoReincar;
	short SuddenNum;
	byte Estat;
	String Mesage;
	int MilitaryNum;
	HeroInfo heroInfo;
	short GeneralID;

	/**
	 * 
	 * @param AutoReincar
	 *            是否自动转生
	 * @param GeneralID
	 *            武将编号
	 */
	public Action1068(byte AutoReincar, short GeneralID) {
		this.AutoReincar = AutoReincar;
		this.GeneralID = GeneralID;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1068
				+ "&AutoReincar=" + AutoReincar + "&GeneralID=" + GeneralID;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] body) {
		// The reply order is status byte, message, SuddenNum short, MilitaryNum int, then the hero
		// fields; each read moves past the one before it, so this sequence must match the server's
		// layout.
		Estat = getByte();
		Mesage = toString();
		SuddenNum = toShort();
		MilitaryNum = toInt();

		heroInfo = new HeroInfo();
		heroInfo.setGeneralId(toShort());
		heroInfo.setCurLevel(toShort());
		heroInfo.setMaxSolderNum(toInt());
		heroInfo.setCurSolderNum(toInt());
		heroInfo.setBuduiLevel(toShort());
		heroInfo.setTong(toShort());
		heroInfo.setYong(toShort());
		heroInfo.setZhi(toShort());
		heroInfo.setIsTrade(getByte());
		heroInfo.setCurExpValue(toInt());
		heroInfo.setExpValue(toInt());
		// The hero's own AutoReincar comes from the reply and can differ from the request flag
		// that getAutoReincar returns.
		heroInfo.setAutoReincar(getByte());
		heroInfo.setZsReqireLv(toShort());
		heroInfo.setIsCanZs(getByte());
		heroInfo.setZsNewLevel(toShort());
	}

	public byte getAutoReincar() {
		return AutoReincar;
	}

	public byte getEstat() {
		return Estat;
	}

	public HeroInfo getHeroInfo() {
		return heroInfo;
	}

	public String getMesage() {
		return Mesage;
	}

	public int getMilitaryNum() {
		return MilitaryNum;
	}

	public short getSuddenNum() {
		return SuddenNum;
	}
}
