/*
 * Decodes the action 7032 reply into LengthInfo records, each a short limit id and a short limit
 * length followed by a skipped trailer, and stores them in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.LengthInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7032 extends RMSInfoAction {
	public RmsAction7032(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7032";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		LengthInfo[] l = new LengthInfo[toShort()];
		for(int i=0;i<l.length;i++){
			l[i] = new LengthInfo();
			l[i].setLimitId(toShort());
			l[i].setLimitLength(toShort());
			// Skipping the trailer keeps each record's first short aligned.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setLengthInfo(l);
	}

}
