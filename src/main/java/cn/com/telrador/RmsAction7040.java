/*
 * Decodes the action 7040 reply into LeiTaiInfo records and stores them in HandleRmsData. Each
 * record is a short id, a MingCheng string, the ZuiXiaoDengJi and ZuiDaDengJi shorts, the JinBi
 * and MiBi ints and a skipped trailer.
 */
package cn.com.telrador;

import cn.com.jalnenex.LeiTaiInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7040 extends RMSInfoAction {
	public RmsAction7040(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7040";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		LeiTaiInfo[] l = new LeiTaiInfo[toShort()];
		for(int i=0;i<l.length;i++){
			l[i] = new LeiTaiInfo();
			l[i].setLeiTaiId(toShort());
			l[i].setMingCheng(toString());
			l[i].setZuiXiaoDengJi(toShort());
			l[i].setZuiDaDengJi(toShort());
			// JinBi and MiBi are four-byte ints; reading them as shorts would misplace the trailer
			// length.
			l[i].setJinBi(toInt());
			l[i].setMiBi(toInt());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setLeiTaiInfo(l);
	}

}
