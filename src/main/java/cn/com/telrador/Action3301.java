/*
 * Requests the refreshed areas and parses the reply into the player's own area ID, the list of
 * area IDs and a closing fight message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 获取刷新出来的区域（刷新副本）
 * 入参：Sid*4、ActionID*1
 * 出参：MyAreaId*2、CurrentNum*4、[AreaId*2、Extra*2]、EndFightMsg*2
 */
public class Action3301 extends BaseAction {

	short MyAreaId;
	int CurrentNum;//当前已有区镇个数
	short[] AreaId;
	String EndFightMsg;
	
	public Action3301() {}
	
	@Override
	public String buildUrl() {
		path = "Sid="+ MyData.getInstance().getMyUser().getSessionId() + "&ActionID=3301";
		return getPath();
	}

	@Override
	public void internParseResult(byte[] content) {
		MyAreaId = toShort();
		CurrentNum = toInt();
		AreaId = new short[CurrentNum];
		for (int i = 0; i < CurrentNum; i++) {
			AreaId[i] = toShort();
			
			// Each entry ends with a length-prefixed extra block that is skipped. A length of 5
			// skips 5 bytes, and 0 or less skips none, so the next area ID or the closing message
			// lines up.
			short len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
		EndFightMsg = toString();
	}

	public short[] getAreaId() {
		return AreaId;
	}
	
	public int getCurrentNum() {
		return CurrentNum;
	}
	
	public String getEndFightMsg() {
		return EndFightMsg;
	}
	
	public short getMyAreaId() {
		return MyAreaId;
	}

}
