/*
 * Sends a chosen area and country, then stores the returned chat-room value on the shared user and
 * the returned area id both here and in MyData.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 设置当前的选择的区域
 * 
 * 
 */
public class Action1038 extends BaseAction
{

	short AreaId;
	byte CountryId;
	String EMessage;
	byte EStat;

	public Action1038(short AreaId, byte CountryId)
	{
		this.AreaId = AreaId;
		this.CountryId = CountryId;
	}

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1038" + "&AreaId=" + this.AreaId + "&CountryId="
				+ this.CountryId;
		return getPath();
	}

	public short getAreaId()
	{
		return AreaId;
	}

	public String getEMessage()
	{
		return EMessage;
	}

	public byte getEStat()
	{
		return EStat;
	}

	public void internParseResult(byte[] res)
	{
		this.EStat = this.getByte();
		this.EMessage = this.toString();
		String JoinAreaChatRoom = this.toString();
		MyData.getInstance().getMyUser().setJoinAreaChatRoom(
				JoinAreaChatRoom);
		// The area id from the reply replaces the constructor argument before it is copied into
		// MyData.
		AreaId = toShort();
		MyData.getInstance().setAreaId(AreaId);

	}

}
