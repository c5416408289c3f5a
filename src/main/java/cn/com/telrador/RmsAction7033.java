/*
 * Decodes the action 7033 reply into LimitInfo records of a short id and a name string, each
 * closed by a skipped trailer, and stores them in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7033 extends RMSInfoAction {
	public RmsAction7033(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7033";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		LimitInfo[] l = new LimitInfo[toShort()];
		for(int i=0;i<l.length;i++){
			l[i] = new LimitInfo();
			l[i].setLimitID(toShort());
			l[i].setLimitName(toString());
			// A single byte follows each name; it is read only to advance the cursor, and without
			// this call the trailer length would be misread.
			getByte();
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setLimitInfo(l);
	}

}
