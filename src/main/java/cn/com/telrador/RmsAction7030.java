/*
 * Decodes the action 7030 reply into LevelInfo pairs of a short level and its name string, each
 * followed by a skipped trailer, and stores the array in HandleRmsData; a count of 0 stores an
 * empty array.
 */
package cn.com.telrador;

import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7030 extends RMSInfoAction {
	public RmsAction7030(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7030";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		LevelInfo[] l = new LevelInfo[toShort()];
		for(int i=0;i<l.length;i++){
			l[i] = new LevelInfo();
			l[i].setLv(toShort());
			l[i].setLvName(toString());
			// The trailer is a short length followed by that many bytes, which are skipped.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setLevelInfo(l);
	}

}
