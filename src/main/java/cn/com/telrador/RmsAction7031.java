/*
 * Decodes the action 7031 reply into StateInfo records, kept both in the stateInfo field and in
 * HandleRmsData. The reply opens with a short that is discarded, then a short count, then for each
 * record an id, three strings and a skippable trailer.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.StateInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7031 extends RMSInfoAction {
	/**
	 * Holds the array from the latest parse; the same reference is passed to HandleRmsData.
	 */
	StateInfo[] stateInfo;
	public RmsAction7031(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7031";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		// leading value is read and discarded
		toShort();
		// The count must be read only after the leading short, or the discarded value would be
		// taken as the record count.
		stateInfo = new StateInfo[toShort()];
		for(int i=0;i<stateInfo.length;i++){
			stateInfo[i] = new StateInfo();
			stateInfo[i].setStatusID(toShort());
			stateInfo[i].setStatusName(toString());
			stateInfo[i].setStatusHendID(toString());
			stateInfo[i].setStatusDetail(toString());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setStateInfo(stateInfo);
	}

}
