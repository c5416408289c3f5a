/*
 * Sends an action type and decodes the reply: a status and message, a cooldown block, several
 * counters and coin totals, a list of text lines, then a question id and two price fields. Values
 * are kept in fields and read through getters once internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1021 extends BaseAction {

	ColdInfo coldInfo;
	short QuestionId;
	String Message;
	short MaxZsNum;
	short RemainZsNum;
	short ForceZsPrice;
	int GoldCoin;
	int MiqCoin;
	String[] Cont;
	byte ActionStat;
	byte ActionType;
	byte FullMinZhongVip;
	int FullMinZhongPrice;

	/**
	 * The only request value; buildUrl writes it into the query string unchanged.
	 */
	public Action1021(byte actionType) {
		this.ActionType = actionType;
	}

	public byte getActionStat() {
		return ActionStat;
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public String[] getCont() {
		return Cont;
	}

	public short getForceZsPrice() {
		return ForceZsPrice;
	}

	public int getFullMinZhongPrice() {
		return FullMinZhongPrice;
	}

	public byte getFullMinZhongVip() {
		return FullMinZhongVip;
	}

	public int getGoldCoin() {
		return GoldCoin;
	}

	public short getMaxZsNum() {
		return MaxZsNum;
	}

	public String getMessage() {
		return Message;
	}

	public int getMiqCoin() {
		return MiqCoin;
	}

	public short getQuestionId() {
		return QuestionId;
	}

	public short getRemainZsNum() {
		return RemainZsNum;
	}

	@Override
	public void internParseResult(byte[] data) {

		ActionStat = this.getByte();
		Message = this.toString();

		// Cooldown block layout is two bytes, an int of remaining seconds, then a limit byte,
		// matching the blocks read in Action1028, Action1030 and Action1032.
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());

		MaxZsNum = this.toShort();
		RemainZsNum = this.toShort();
		ForceZsPrice = this.toShort();
		GoldCoin = this.toInt();
		MiqCoin = this.toInt();

		// Line count; each line is followed by an extension length that is skipped when positive,
		// so the next line is read from the right position.
		short len = this.toShort();
		Cont = new String[len];
		for (int i = 0; i < Cont.length; i++) {
			Cont[i] = this.toString();

			short extend = this.toShort();
			if (extend > 0) {
				this.skipBytes(extend);
			}
		}

		// These last three fields are read correctly only if every line and its extension was
		// consumed first.
		QuestionId = this.toShort();
		FullMinZhongVip = this.getByte();
		FullMinZhongPrice = this.toInt();
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1021&ActionType="
				+ ActionType;
		return getPath();
	}

}
