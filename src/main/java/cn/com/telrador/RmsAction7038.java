/*
 * Decodes the action 7038 reply into HatredInfo records of a short id, a description string and a
 * one-byte link colour id, each closed by a skipped trailer, and stores them in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.HatredInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7038 extends RMSInfoAction {
	public RmsAction7038(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7038";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		HatredInfo[] h = new HatredInfo[toShort()];
		for(int i=0;i<h.length;i++){
			h[i] = new HatredInfo();
			h[i].setHatredID(toShort());
			h[i].setHatredDesc(toString());
			h[i].setLinkColorId(getByte());
			// Skipping the trailer keeps the next record's id aligned.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setHatredInfo(h);
	}

}
