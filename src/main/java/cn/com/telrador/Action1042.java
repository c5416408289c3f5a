/*
 * Requests land entries for an area with a grain flag. It parses a count-prefixed list of LandInfo
 * records followed by a KjIncome short.
 */
package cn.com.telrador;

import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 获取区域土地信息、商会、钱庄信息
 * 
 * 
 */
public class Action1042 extends BaseAction
{
	public static byte LAND = 0;
	public static byte MIN = 1;

	short AreaId;
	byte ISGrain;

	LandInfo[] userLandInfo;// 商会
	short KjIncome;// 商标收益

	public Action1042(short AreaId, byte ISGrain)
	{
		this.AreaId = AreaId;
		this.ISGrain = ISGrain;
	}

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1042" + "&AreaId=" + this.AreaId + "&ISGrain="
				+ this.ISGrain;
		return getPath();
	}

	public short getKjIncome()
	{
		return KjIncome;
	}

	public LandInfo[] getLandInfo()
	{
		return userLandInfo;
	}

	public void internParseResult(byte[] res)
	{
		// The leading short is the entry count. Zero gives an empty array, and a negative value
		// makes array creation throw NegativeArraySizeException.
		userLandInfo = new LandInfo[this.toShort()];
		for (int i = 0; i < userLandInfo.length; i++)
		{
			userLandInfo[i] = new LandInfo();
			userLandInfo[i].setAutoID(this.toShort());
			userLandInfo[i].setUserId(this.toInt());
			userLandInfo[i].setNickName(this.toString());
			userLandInfo[i].setBanner(this.toString());
			userLandInfo[i].setOccupedRemainTime(this.toInt());
			userLandInfo[i].setRushHarvestMark(this.getByte());
			userLandInfo[i].setRushHarvestDesc(this.toString());
			// Each entry ends with a length-prefixed block, which is skipped so that the next
			// entry starts aligned.
			short TagNameLen = this.toShort();
			if (TagNameLen > 0)
			{
				this.skipBytes(TagNameLen);
			}
		}
		// KjIncome comes after every entry, so reading it correctly depends on all entries parsing
		// in step.
		KjIncome = this.toShort();

	}

}
