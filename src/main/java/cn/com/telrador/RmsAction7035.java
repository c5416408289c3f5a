/*
 * Decodes the action 7035 reply into RatioInfo records of three shorts (minimum level, maximum
 * level and ratio), each followed by a skipped trailer, and stores them in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.RatioInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7035 extends RMSInfoAction {
	public RmsAction7035(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7035";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		RatioInfo[] r = new RatioInfo[toShort()];
		for(int i=0;i<r.length;i++){
			r[i] = new RatioInfo();
			r[i].setMinLv(toShort());
			r[i].setMaxLv(toShort());
			r[i].setRatio(toShort());
			// For example, a trailer length of 4 skips 4 bytes, and a length of 0 skips nothing.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setRatioInfo(r);
	}

}
