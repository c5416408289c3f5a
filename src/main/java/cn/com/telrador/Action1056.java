/*
 * Lists the investments of one area: AreaId goes out in the query, and the reply is decoded into
 * an InvestInfo array.
 */
package cn.com.telrador;

import cn.com.jalnenex.InvestInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 领地接口协议
 * 
 */
public class Action1056 extends BaseAction {
	short AreaId;
	InvestInfo[] investInfo;

	/**
	 * 
	 * @param AreaId			    领地编号
	 */
	public Action1056(short AreaId) {
		this.AreaId = AreaId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1056
				+ "&AreaId=" + AreaId;
		return getPath();
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		// The entry count is one byte. Each entry holds an id, a name and a length-prefixed block
		// that is skipped, e.g. length 12 skips 12 bytes, while 0 or less skips nothing.
		investInfo = new InvestInfo[getByte()];
		for (int i = 0; i < investInfo.length; i++) {
			investInfo[i] = new InvestInfo();
			investInfo[i].setInvestID(toShort());
			investInfo[i].setInvestName(toString());
			short lenght = toShort();
			if (lenght > 0)
				skipBytes(lenght);
		}
	}

	public InvestInfo[] getinvestInfo() {
		return investInfo;
	}
}
