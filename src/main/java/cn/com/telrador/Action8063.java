/*
 * Requests a list of indexed messages for action 8063, sending the Index given at construction. It
 * unpacks the reply into the parallel arrays indexs and Message, where entry i of each comes from
 * the same record.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8063 extends BaseAction {
	int Index;

	String[] Message;

	int[] indexs;

	public Action8063(int i) {
		Index = i;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8063&Index=" + Index;
		return this.getPath();
	}

	public int[] getIndexs() {
		return indexs;
	}

	public String[] getMessage() {
		return Message;
	}

	@Override
	public void internParseResult(byte[] buff) {
		int nLength = toShort();
		Message = new String[nLength];
		indexs = new int[nLength];
		for (int i = 0; i < Message.length; i++) {

			// Each record is an int index, a string, and then a short length of trailing bytes
			// that are skipped.
			indexs[i] = toInt();
			Message[i] = toString();
			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}

	}

}
