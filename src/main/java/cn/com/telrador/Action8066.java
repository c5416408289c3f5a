/*
 * Requests indexed messages for action 8066 with the constructor's Index. It fills the parallel
 * indexs and Message arrays from the reply.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8066 extends BaseAction {

	int Index;
	String[] Message;
	int[] indexs;

	public Action8066(int i) {
		Index = i;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8066&Index=" + Index;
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
		// Each record is an int index, a string, and a short-length block that is skipped to reach
		// the next record.
		for (int i = 0; i < Message.length; i++) {
			indexs[i] = toInt();
			Message[i] = toString();
			int nLen = toShort();
			if (nLen > 0) {
				this.skipBytes(nLen);
			}
		}
	}
}
