/*
 * Sends a general id and decodes a status, message, cooldown block, a short and an int counter,
 * then a single HeroInfo. All values are kept in fields and exposed through getters after
 * internParseResult runs.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1030 extends BaseAction {
	byte EStat;
	String EMessage;
	ColdInfo coldInfo;
	short SuddenNum;
	int MilitaryNum;
	HeroInfo heroInfo;
	byte tradePotNum;
	short GeneralId;

	public Action1030(short GeneralId) {
		this.GeneralId = GeneralId;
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

	public HeroInfo getHeroInfo() {
		return heroInfo;
	}

	public int getMilitaryNum() {
		return MilitaryNum;
	}

	/**
	 * Returns SuddenNum, the short read right after the cooldown block.
	 */
	public short getRemainSuddenNum() {
		return SuddenNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		EStat = this.getByte();
		EMessage = this.toString();

		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());

		// Both counters sit between the cooldown block and the hero data, so they must be read
		// before the hero fields.
		SuddenNum = this.toShort();
		MilitaryNum = this.toInt();

		heroInfo = new HeroInfo();
		heroInfo.setGeneralId(this.toShort());
		heroInfo.setCurLevel(this.toShort());
		heroInfo.setMaxSolderNum(this.toInt());
		heroInfo.setCurSolderNum(this.toInt());
		heroInfo.setBuduiLevel(this.toShort());
		heroInfo.setTong(this.toShort());
		heroInfo.setYong(this.toShort());
		heroInfo.setZhi(this.toShort());
		// Here a single byte follows Zhi, where Action1028 and Action1029 read an int training
		// time, so this hero layout is shorter and differs from theirs.
		heroInfo.setIsTrade(this.getByte());

		// No training id, name or discarded short precedes AutoReincar in this reply.
		heroInfo.setCurExpValue(this.toInt());
		heroInfo.setExpValue(this.toInt());
		heroInfo.setAutoReincar(this.getByte());
		heroInfo.setZsReqireLv(this.toShort());
		heroInfo.setIsCanZs(this.getByte());
		heroInfo.setZsNewLevel(this.toShort());
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=1030"
				+ "&GeneralId=" + GeneralId;
		return getPath();
	}

}
