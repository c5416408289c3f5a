/*
 * Sends action 5022 with a BusinessId and decodes a status, a message, a MiwGold amount, a
 * BusinessInfo array laid out as in action 5021, and then goldNum and RmbCoin.
 */
package cn.com.telrador;

import cn.com.jalnenex.BusinessInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action5022 extends BaseAction {

	short BusinessId;
	byte stat;
	String Message;
	BusinessInfo[] businessInfos;
	int goldNum;
	int RmbCoin;
	int MiwGold;
	

	public Action5022(short businessId) {
		this.BusinessId = businessId;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5022&BusinessId=" + this.BusinessId;
		return getPath();
	}

	public BusinessInfo[] getBusinessInfos() {
		return businessInfos;
	}

	public int getGoldNum() {
		return goldNum;
	}
	

	public String getMessage() {
		return Message;
	}
	
	public int getMiwGold() {
		return MiwGold;
	}
	

	public int getRmbCoin() {
		return RmbCoin;
	}
	public byte getStat() {
		return stat;
	}
	@Override
	public void internParseResult(byte[] b) {
		// The reads follow the reply layout, which differs from the order in which the fields and
		// getters are declared.
		stat = this.getByte();
		Message = this.toString();
		MiwGold = this.toInt();
		// The list sits between MiwGold and the two trailing ints, so every record and its skipped
		// block must be consumed before goldNum is read.
		businessInfos = new BusinessInfo[this.toShort()];
		for (int i = 0; i < businessInfos.length; i++) {
			businessInfos[i] = new BusinessInfo();
			businessInfos[i].setBusinessId(this.toShort());
			businessInfos[i].setIsInherent(this.getByte());
			short len = this.toShort();
			if(len > 0){
				this.skipBytes(len);
			}
			
		}
		goldNum = this.toInt();
		RmbCoin = this.toInt();
	}

}
