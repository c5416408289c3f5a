/*
 * Sends action 5021 with only the session id and decodes a count-prefixed array of BusinessInfo,
 * each holding a business id and an IsInherent byte.
 */
package cn.com.telrador;

import cn.com.jalnenex.BusinessInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * Action5021 .获取商业技能列表
 * 
 */
public class Action5021 extends BaseAction {

	BusinessInfo[] businessInfos;

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5021";
		return getPath();
	}

	public BusinessInfo[] getBusinessInfos() {
		return businessInfos;
	}

	@Override
	public void internParseResult(byte[] b) {
		businessInfos = new BusinessInfo[this.toShort()];
		for (int i = 0; i < businessInfos.length; i++) {
			businessInfos[i] = new BusinessInfo();
			businessInfos[i].setBusinessId(this.toShort());
			businessInfos[i].setIsInherent(this.getByte());
			// Each record's trailing block is skipped; for example, a length of 5 jumps over 5
			// bytes.
			short len = this.toShort();
			if (len > 0) {
				this.skipBytes(len);
			}
		}

	}

}
