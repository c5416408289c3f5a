/*
 * Decodes the action 7034 reply into FosterInfo records and stores the array in HandleRmsData.
 * Each record is a byte mode id, a byte model type, a name string, a short price, a byte VIP
 * requirement and a skipped trailer.
 */
package cn.com.telrador;

import cn.com.jalnenex.FosterInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7034 extends RMSInfoAction {
	public RmsAction7034(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7034";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		FosterInfo[] f = new FosterInfo[toShort()];
		for(int i=0;i<f.length;i++){
			f[i] = new FosterInfo();
			// The mode id is a single byte here, unlike the short ids read in many of the
			// neighbouring actions.
			f[i].setModeID(getByte());
			f[i].setModelType(getByte());
			f[i].setModeName(toString());
			f[i].setModePrice(toShort());
			f[i].setReqiureVIP(getByte());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setFosterInfo(f);
	}

}
