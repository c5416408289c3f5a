/*
 * Decodes the action 7029 reply into MethodInfo records and stores them in HandleRmsData. Each
 * record is an id, four strings, two byte flags, a short that is dropped, two more shorts and a
 * skippable trailer.
 */
package cn.com.telrador;

import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7029 extends RMSInfoAction {
	public RmsAction7029(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7029";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		MethodInfo[] m = new MethodInfo[toShort()];
		for(int i=0;i<m.length;i++){
			m[i] = new MethodInfo();
			m[i].setMethodID(toShort());
			m[i].setMethodName(toString());
			m[i].setMethodNameHeadID(toString());
			m[i].setMethodHeadID(toString());
			m[i].setMethodDetail(toString());
			m[i].setEachOther(getByte());
			m[i].setISAll(getByte());
			// unused field, read and discarded
			toShort();
			// The dropped short must still be consumed; without that call the effect type would
			// read its value and every later field would be misaligned.
			m[i].setSpecEffectType(toShort());
			m[i].setFrameNum(toShort());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setMethodInfo(m);
	}

}
