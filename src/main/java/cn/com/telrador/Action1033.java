/*
 * Sends a question id and an answer id, and decodes a status, message, three coin or amount ints,
 * a remaining byte, a list of text lines and a final price. Fields are filled in reply order by
 * internParseResult and read through getters.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1033 extends BaseAction {

	short Qid;
	byte AnswerId;
	String Message;
	int GoldCoin;
	int MiqCoin;
	int ObtainNum;
	byte ZSRemainNum;
	String[] Cont;
	int FullMinZhongPrice;
	byte ActionStat;

	/**
	 * Both arguments go into the query string as Qid and AnswerId.
	 */
	public Action1033(short Qid, byte AnswerId) {
		this.Qid = Qid;
		this.AnswerId = AnswerId;
	}

	public String[] getCont() {
		return Cont;
	}

	public int getFullMinZhongPrice() {
		return FullMinZhongPrice;
	}

	public int getGoldCoin() {
		return GoldCoin;
	}

	public String getMessage() {
		return Message;
	}

	public int getMiqCoin() {
		return MiqCoin;
	}

	public int getObtainNum() {
		return ObtainNum;
	}

	public byte getZSRemainNum() {
		return ZSRemainNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		ActionStat = this.getByte();
		Message = this.toString();
		GoldCoin = this.toInt();
		MiqCoin = this.toInt();
		ObtainNum = this.toInt();
		ZSRemainNum = this.getByte();
		// Line count; each line carries an extension length that is skipped when positive so the
		// next line starts correctly.
		short len = this.toShort();
		Cont = new String[len];
		for (int i = 0; i < Cont.length; i++) {
			Cont[i] = this.toString();

			short extend = this.toShort();
			if (extend > 0) {
				skipBytes(extend);
			}
		}

		// Read after the whole list, so it is correct only when every line and extension was
		// consumed.
		FullMinZhongPrice = this.toInt();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=1033"
				+ "&Qid=" + Qid + "&AnswerId=" + AnswerId;
		return getPath();
	}

}
