/*
 * Sends action 8106 with an operation type and a storage id and decodes only a status byte and a
 * message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

//8106	脱衣服
public class Action8106 extends BaseAction {
	private byte OpType;// 32，衣服；33，武器
	private int StorageId;// 存储ID

	byte Estat;// 0成功1，参数错误
	String Message;

	/**
	 * Both request values are private and have no getters; they serve only to build the query in
	 * buildUrl.
	 */
	public Action8106(byte OpType, int StorageId) {
		this.OpType = OpType;
		this.StorageId = StorageId;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8106&OpType=" + OpType
				+ "&StorageId=" + StorageId;
		return getPath();
	}

	public byte getEstat() {
		return Estat;
	}

	public String getMessage() {
		return Message;
	}

	public void internParseResult(byte[] body) {
		Estat = getByte();
		Message = toString();
	}
}
