/*
 * Decodes the ActionID 7006 payload into building types and a building list, then stores both in
 * HandleRmsData. Each building type carries a nested list of screen entries. Every nested entry
 * and every outer record ends with its own length-prefixed block that is skipped, so the reads
 * stay aligned with the next field.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.BuildListInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ScreenInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7006 extends RMSInfoAction {

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=7006";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		BuildInfo[] buildInfo = new BuildInfo[toShort()];

		for (int j = 0; j < buildInfo.length; j++) {
			buildInfo[j] = new BuildInfo();
			buildInfo[j].setBuildTypeId(toShort());
			buildInfo[j].setBuildTypeName(toString());
			buildInfo[j].setHeadID(toString());
			buildInfo[j].setBuildDesc(toString());

			// The screen count is read after the three text fields of the same type, and each
			// screen entry is one byte plus a skipped block.
			ScreenInfo[] info = new ScreenInfo[toShort()];
			for (int i = 0; i < info.length; i++) {
				info[i] = new ScreenInfo();
				info[i].setScreenID(getByte());
				final short temLen = toShort();
				if (temLen > 0) {
					skipBytes(temLen);
				}
			}
			// This block closes the building type itself and is separate from the per-screen
			// blocks read above.
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
			buildInfo[j].setScreenInfo(info);
		}

		BuildListInfo[] listInfo = new BuildListInfo[toShort()];
		for (int j = 0; j < listInfo.length; j++) {
			listInfo[j] = new BuildListInfo();
			listInfo[j].setBuildID(toShort());
			listInfo[j].setBuildName(toString());
			listInfo[j].setBuildTypeID(toShort());
			listInfo[j].setPotId(toShort());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setBuildInfo(buildInfo);
		HandleRmsData.getInstance().setBuildListInfo(listInfo);
	}
}
