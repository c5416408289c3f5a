/*
 * Decodes the action 7028 reply into SoldierInfo records and publishes the array to HandleRmsData.
 * Each record holds an id, a name and a detail, then the type and arm-service shorts and two
 * head-id strings, and is closed by a length-prefixed trailer that is skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SoldierInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7028 extends RMSInfoAction {
	public RmsAction7028(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7028";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		SoldierInfo[] s = new SoldierInfo[toShort()];
		for(int i=0;i<s.length;i++){
			s[i] = new SoldierInfo();
			s[i].setSoldierId(toShort());
			s[i].setSoldierName(toString());
			s[i].setSoldierDetail(toString());
			s[i].setSoldierType(toShort());
			s[i].setArmService(toShort());
			s[i].setHeadId(toString());
			s[i].setPtHeadID(toString());
			// Skipping the trailer keeps the cursor on the next soldier's id even when the reply
			// carries extra bytes per record.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setSoldierInfo(s);
	}

}
