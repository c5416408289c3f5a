/*
 * Decodes the ActionID 7053 payload into a rank table and a hand table and publishes both to the
 * HandleRmsData singleton. RMSInfoAction decides whether the bytes come fresh from the server or
 * from the record store; this class builds the request and reads the fields in their fixed order.
 */
package cn.com.telrador;

import cn.com.jalnenex.HandInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.RankInfo;
import cn.com.telrovik.HandleRmsData;

public class RMSAction7053 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path="sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=7053";
		return getPath();
	}
	
	@Override
	protected void internParseResult(final byte[] buf) {
		final RankInfo[] rankInfo = new RankInfo[toShort()];
		for (int j = 0; j < rankInfo.length; j++) {
			rankInfo[j] = new RankInfo();
			rankInfo[j].setPositionID(toShort());
			rankInfo[j].setRankName(toString());
			rankInfo[j].setGeneralHeadId(toString());
			rankInfo[j].setDailyBread(toString());
			rankInfo[j].setNameColorValue(toInt());
			// Each record ends with a length-prefixed block that is skipped, so the next record's
			// reads start after it; a length of zero or less skips nothing.
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		final HandInfo[] handInfo = new HandInfo[toShort()];
		for (int j = 0; j < handInfo.length; j++) {
			handInfo[j] = new HandInfo();
			handInfo[j].setHandId(toShort());
			handInfo[j].setUseResourceNum(toInt());
			handInfo[j].setGFRaisePercent(toShort());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		
		HandleRmsData.getInstance().setRankInfo(rankInfo);
		HandleRmsData.getInstance().setHandInfo(handInfo);
	}

}
