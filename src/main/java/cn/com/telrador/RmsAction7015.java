/*
 * Decodes the ActionID 7015 payload into a color table, where each entry is a one-byte id and an
 * int value, and stores it in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7015 extends RMSInfoAction {

	@Override
	public String buildUrl() {
		path="sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=7015";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		ColorInfo[] colorInfo=new ColorInfo[toShort()];
		for(int i=0;i<colorInfo.length;i++){
			colorInfo[i]=new ColorInfo();
			colorInfo[i].setColorId(getByte());
			colorInfo[i].setColorValue(toInt());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setColorInfo(colorInfo);
	}

}
