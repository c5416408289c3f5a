/*
 * Sends a general, an operation type and an item's storage id, and reads back only a status byte
 * and a message.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 操作装备，进行穿戴或取下衣服
 * 
 * 
 */
public class Action1046 extends BaseAction
{
	private short GernalId;
	private byte OpType;
	private int StorageId;
	String Message;
	byte Estat;

	public Action1046(short GernalId, byte OpType, int StorageId)
	{
		this.GernalId = GernalId;
		this.OpType = OpType;
		this.StorageId = StorageId;
	}

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1046" + "&GernalId=" + this.GernalId + "&OpType="
				+ this.OpType + "&StorageId=" + this.StorageId;
		return getPath();
	}

	public byte getEstat()
	{
		return Estat;
	}

	public String getMessage()
	{
		return Message;
	}

	public void internParseResult(byte[] res)
	{
		// The status comes first, then the message; nothing else is read and no shared state
		// changes.
		this.Estat = this.getByte();
		this.Message = this.toString();
	}
}
