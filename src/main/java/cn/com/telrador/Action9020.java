/*
 * Requests action 9020 and decodes a ranking list whose length is given by a leading short.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.RankInfo;

import http.BaseAction;

public class Action9020 extends BaseAction {
	RankInfo[] rankInfos;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9020;
		return getPath();
	}

	public RankInfo[] getRankInfos() {
		return rankInfos;
	}

	/**
	 * Each entry reads position, user id, GameQuhaoId, nick name and head id, then skips count
	 * bytes when count is positive. A leading 5 gives an array of five RankInfo objects.
	 */
	private void parseRankInfos() {
		short rankInfos_Index = toShort();
		rankInfos = new RankInfo[rankInfos_Index];
		for (int i = 0; i < rankInfos.length; i++) {
			rankInfos[i] = new RankInfo();
			rankInfos[i].setPositionID(toShort());
			rankInfos[i].setUserId(toInt());
			rankInfos[i].setGameQuhaoId(toShort());
			rankInfos[i].setNickName(toString());
			rankInfos[i].setGeneralHeadId(toString());
			short count = toShort();
			if (count > 0) {
				this.skipBytes(count);
			}
		}

	}

	@Override
	public void internParseResult(byte[] bytes) {
		parseRankInfos();
	}
}
