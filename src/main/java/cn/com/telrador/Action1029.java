/*
 * Sends a general id, an action type and a training id, and decodes a status, message, one
 * HeroInfo and two coin totals. Unlike most actions here, the parse writes the coin totals
 * straight into the shared user held by MyData, so any code reading that user sees the new values
 * once the reply is parsed.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1029 extends BaseAction {
	byte EStat;
	String EMessage;
	HeroInfo heroInfo;
	short GeneralId;
	byte ActionType;
	short TrainingID;

	public Action1029(short GeneralId, byte ActionType, short TrainingID) {
		this.GeneralId = GeneralId;
		this.ActionType = ActionType;
		this.TrainingID = TrainingID;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1029&GeneralId="
				+ GeneralId + "&ActionType=" + ActionType
				+ "&TrainingID=" + TrainingID;
		return getPath();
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

	/**
	 * Returns the value passed to the constructor, not one from the reply.
	 */
	public short getTrainingID() {
		return TrainingID;
	}

	@Override
	public void internParseResult(byte[] data) {
		EStat = this.getByte();
		EMessage = this.toString();

		heroInfo = new HeroInfo();
		heroInfo.setGeneralId(this.toShort());
		heroInfo.setCurLevel(this.toShort());
		heroInfo.setMaxSolderNum(this.toInt());
		heroInfo.setCurSolderNum(this.toInt());
		heroInfo.setBuduiLevel(this.toShort());
		heroInfo.setTong(this.toShort());
		heroInfo.setYong(this.toShort());
		heroInfo.setZhi(this.toShort());
		heroInfo.setTrainingTime(this.toInt());
		heroInfo.setCurExpValue(this.toInt());
		heroInfo.setExpValue(this.toInt());

		// No training id, name or discarded short sits between the experience values and this
		// byte, unlike the list entries in Action1028.
		heroInfo.setAutoReincar(this.getByte());
		heroInfo.setZsReqireLv(this.toShort());
		heroInfo.setIsCanZs(this.getByte());
		heroInfo.setZsNewLevel(this.toShort());

		// Gold is read before Miq, the order the reply sends them; swapping the lines would swap
		// the two balances.
		MyData.getInstance().getMyUser().setGoldCoin(this.toInt());
		MyData.getInstance().getMyUser().setMiqCoin(this.toInt());
	}

}
