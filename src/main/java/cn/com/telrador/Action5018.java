/*
 * Sends action 5018 with a ClothId and a TeamGuid, and decodes a status, a message, a count and a
 * shop id with its text, and two int amounts.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * Action5018 .组队结束生产
 * 
 */
public class Action5018 extends BaseAction {

	byte Stat;
	String message;
	short ClothId;
	String TeamGuid;
	short ShopId;
	short Num;
	String shopMessage;
	int goldNum;
	int RmbCoin;

	public Action5018(short clothid, String tid) {
		this.ClothId = clothid;
		this.TeamGuid = tid;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5018&ClothId=" + this.ClothId + "&TeamGuid="
				+ this.TeamGuid;
		return getPath();
	}

	public int getGoldNum() {
		return goldNum;
	}

	public String getMessage() {
		return message;
	}

	public short getNum() {
		return Num;
	}

	public int getRmbCoin() {
		return RmbCoin;
	}

	public short getShopId() {
		return ShopId;
	}

	public String getShopMessage() {
		return shopMessage;
	}

	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] b) {
		Stat = this.getByte();
		message = this.toString();
		// In the reply, Num comes before ShopId, the reverse of the order in which the fields are
		// declared.
		Num = this.toShort();
		ShopId = this.toShort();
		shopMessage = this.toString();
		// This short is read and dropped so that goldNum and RmbCoin line up with their bytes.
		this.toShort();// 不用计算
		goldNum = this.toInt();
		RmbCoin = this.toInt();

	}
}
