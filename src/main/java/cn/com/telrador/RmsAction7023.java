/*
 * Decodes the action 7023 reply into FightInfo records and stores them in HandleRmsData. The reply
 * is a short count, then for each entry a short id, three strings (name, description and head id)
 * and a skippable trailer.
 */
package cn.com.telrador;

import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7023 extends RMSInfoAction {
	public RmsAction7023(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7023";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		int tempNum = toShort();
		FightInfo[] f = new FightInfo[tempNum];
		for(int i=0;i<tempNum;i++){
			f[i] = new FightInfo();
			f[i].setFightId(toShort());
			f[i].setFightName(toString());
			f[i].setFightDesc(toString());
			f[i].setHeadId(toString());
			// The trailer's bytes are skipped so that the next entry starts on its id; a count of
			// 0 yields an empty array.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setFightInfo(f);
	}

}
