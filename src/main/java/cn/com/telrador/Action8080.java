/*
 * Loads building data for action 8080: a list of BuildInfo ids, then a list of crop screen ids,
 * then three wave counters. The crop ids are stored into the shared MyData rather than on this
 * object. Each list entry is followed by a skipped short-length block.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8080 extends BaseAction {

	BuildInfo[] buildInfo;
	byte RemainWaveNum;
	byte MaxWaveNum;
	byte CanZhengZhan;
	
	public BuildInfo[] getBuildInfo() {

		return buildInfo;
	}

	public byte getCanZhengZhan() {
		return CanZhengZhan;
	}

	public byte getMaxWaveNum() {
		return MaxWaveNum;
	}

	public byte getRemainWaveNum() {
		return RemainWaveNum;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8080";
		return this.getPath();
	}

	@Override
	public void internParseResult(byte[] buff) {
		MyData mydata = MyData.getInstance();
		buildInfo = new BuildInfo[toShort()];
		for (int i = 0; i < buildInfo.length; i++) {
			buildInfo[i] = new BuildInfo();
			buildInfo[i].setBuildID(toShort());
			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}

		byte[] cropId = new byte[toShort()];
		for (int i = 0; i < cropId.length; i++) {
			cropId[i] = getByte();
			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}
		// This replaces whatever MyData held, even when the count is 0 and the array is empty.
		mydata.setCropScreenID(cropId);
		RemainWaveNum = getByte();
		MaxWaveNum = getByte();
		CanZhengZhan = getByte();
	}
}
