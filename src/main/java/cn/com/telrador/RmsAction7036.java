/*
 * Decodes the action 7036 reply, which carries two lists of LandInfo records in the same layout:
 * six shorts, two strings and a skippable trailer. The first list goes to HandleRmsData as land
 * info and the second as mine info, so the two sections must be read in this order.
 */
package cn.com.telrador;

import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7036 extends RMSInfoAction {
	public RmsAction7036(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7036";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		LandInfo[] L = new LandInfo[toShort()];
		for(int i=0;i<L.length;i++){
			L[i] = new LandInfo();
			L[i].setAutoID(toShort());
			L[i].setRowNO(toShort());
			L[i].setAreaId(toShort());
			L[i].setBasicIncome(toShort());
			L[i].setForcesLV(toShort());
			L[i].setBuduiID(toShort());
			L[i].setHeadId(toString());
			L[i].setRushHarvestDesc(toString());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setLandInfo(L);
		// The second count comes right after the last trailer of the first list; reusing L works
		// because the first array has already been handed off.
		L = new LandInfo[toShort()];
		for(int i=0;i<L.length;i++){
			L[i] = new LandInfo();
			// Field order matches the first loop exactly, so any change to one loop's layout has
			// to be mirrored in the other.
			L[i].setAutoID(toShort());
			L[i].setRowNO(toShort());
			L[i].setAreaId(toShort());
			L[i].setBasicIncome(toShort());
			L[i].setForcesLV(toShort());
			L[i].setBuduiID(toShort());
			L[i].setHeadId(toString());
			L[i].setRushHarvestDesc(toString());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setMineInfo(L);
	}

}
