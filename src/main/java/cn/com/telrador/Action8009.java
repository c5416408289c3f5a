/*
 * Requests action 8009 for one BangPaiId and decodes the reply into an array of event texts, then
 * the edict fields and the notice flag. buildUrl takes the session id from MyData, and the getters
 * return parsed values only after internParseResult has run.
 */
package cn.com.telrador;

import cn.com.jalnenex.CropsEvent;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8009 extends BaseAction {

	CropsEvent[] event;
	byte HasEdict;// 是否有圣旨 0 没有；1 有圣旨
	String EdictNickName;// 圣旨 发布人
	String EdictTime;// 圣旨 发布时间
	String EdictCont;// 圣旨 内容
	byte CanSendNotice;// 是否可以发布忠告
	String BangPaiId;

	public Action8009(String bangPaiId) {
		super();
		BangPaiId = bangPaiId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8009&BangPaiId="
				+ BangPaiId;
		return getPath();
	}

	public byte getCanSendNotice() {
		return CanSendNotice;
	}

	public String getEdictCont() {
		return EdictCont;
	}

	public String getEdictNickName() {
		return EdictNickName;
	}

	public String getEdictTime() {
		return EdictTime;
	}

	public CropsEvent[] getEvent() {
		return event;
	}

	public byte getHasEdict() {
		return HasEdict;
	}

	@Override
	public void internParseResult(byte[] data) {
		// 发布日志
		short curRecNum = toShort();
		// The count is a short read first: zero gives an empty array, and a negative value makes
		// this allocation throw NegativeArraySizeException.
		event = new CropsEvent[curRecNum];
		for (int i = 0; i < curRecNum; i++) {
			event[i] = new CropsEvent();
			event[i].setEventCont(toString());
			// Each record ends with a short length and that many bytes, which are skipped so the
			// next record starts in the right place. A zero or negative length skips nothing.
			short short1 = toShort();
			if (short1 > 0) {
				skipBytes(short1);
			}
		}
		HasEdict = getByte();
		EdictNickName = toString();
		EdictTime = toString();
		EdictCont = toString();
		CanSendNotice = getByte();
		// The trailing skip block comes after CanSendNotice.
		short unRead = toShort();
		if (unRead > 0) {
			skipBytes(unRead);
		}
	}

}
