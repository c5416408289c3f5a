/*
 * Fetches one page of area records, then farm entries, then world flags. buildUrl sends the page
 * size and index from the Page it was given. internParseResult writes the reply's paging header
 * back into that same Page and sizes every per-area array from its current record count. It then
 * fills the farm arrays and finally pushes world-level values into MyData. Anyone holding the Page
 * sees its fields change after parsing.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 获取区域信息
 * 
 * 
 */
public class Action1040 extends BaseAction
{

	Page page = new Page();
	short AreaId[];
	int RemainSecond[];
	byte CountryId[];
	byte ISInvest[];
	byte IsMigration[];
	int CurInvestment[];
	String ClothPrice[];
	String degree[];
	byte AllianceOne;
	byte AllianceTwo;
	short DisplayCorpFarmNum;
	short FarmId[];
	String OccupyCorpName[];
	byte IsCanHarvest[];
	String HarvestInfo[];
	byte IsCanReport[];
	ColdInfo coldInfo[];
	byte ISAreaFight[];// 1表示有军团可以占领 0表示没有

	public Action1040(Page page)
	{
		this.page = page;
	}

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1040" + "&PageSize=" + this.page.getPageSize()
				+ "&PageIndex=" + this.page.getPageIndex();
		return getPath();
	}

	public byte getAllianceOne()
	{
		return AllianceOne;
	}

	public byte getAllianceTwo()
	{
		return AllianceTwo;
	}

	public short[] getAreaId()
	{
		return AreaId;
	}

	public String[] getClothPrice()
	{
		return ClothPrice;
	}

	public ColdInfo[] getColdInfo()
	{
		return coldInfo;
	}

	public byte[] getCountryId()
	{
		return CountryId;
	}

	public int[] getCurInvestment()
	{
		return CurInvestment;
	}

	public String[] getDegree()
	{
		return degree;
	}

	public short[] getFarmId()
	{
		return FarmId;
	}

	public String[] getHarvestInfo()
	{
		return HarvestInfo;
	}

	public byte[] getISAreaFight()
	{
		return ISAreaFight;
	}

	public byte[] getISInvest()
	{
		return ISInvest;
	}

	public byte[] getIsCanHarvest()
	{
		return IsCanHarvest;
	}

	public byte[] getIsCanReport()
	{
		return IsCanReport;
	}

	public byte[] getIsMigration()
	{
		return IsMigration;
	}

	public String[] getOccupyCorpName()
	{
		return OccupyCorpName;
	}

	public Page getPage()
	{
		return page;
	}

	public int[] getRemainSecond()
	{
		return RemainSecond;
	}

	@Override
	public void internParseResult(byte[] res)
	{
		// The five-short header is, in order, record total, page size, page count, page index and
		// current record count. Only the last one sizes the arrays below.
		page.setRecNum(this.toShort());
		page.setPageSize(this.toShort());
		page.setPageNum(this.toShort());
		page.setPageIndex(this.toShort());
		page.setCurRecNum(this.toShort());
		AreaId = new short[page.getCurRecNum()];
		RemainSecond = new int[page.getCurRecNum()];
		CountryId = new byte[page.getCurRecNum()];
		ISInvest = new byte[page.getCurRecNum()];
		IsMigration = new byte[page.getCurRecNum()];
		CurInvestment = new int[page.getCurRecNum()];
		ClothPrice = new String[page.getCurRecNum()];
		degree = new String[page.getCurRecNum()];
		ISAreaFight = new byte[page.getCurRecNum()];
		// All nine per-area arrays share one length, so AreaId.length bounds them all; a current
		// record count of 3 gives three entries each.
		for (int i = 0; i < AreaId.length; i++)
		{
			AreaId[i] = this.toShort();
			RemainSecond[i] = this.toInt();
			// ISInvest comes before CountryId in the reply, unlike the field order above.
			ISInvest[i] = this.getByte();
			CountryId[i] = this.getByte();
			IsMigration[i] = this.getByte();
			CurInvestment[i] = this.toInt();
			// AreaPrice, and AreaFarmIncome below, are read only so that the following fields stay
			// aligned.
			short AreaPrice = this.toShort();
			ClothPrice[i] = this.toString();
			degree[i] = this.toString();
			short AreaFarmIncome = this.toShort();
			ISAreaFight[i] = this.getByte();
			// Length-prefixed trailing block: a positive length is skipped whole, while zero or a
			// negative length skips nothing.
			short TagNameLen = this.toShort();
			if (TagNameLen > 0)
			{
				this.skipBytes(TagNameLen);
			}
		}

		AllianceOne = this.getByte();
		AllianceTwo = this.getByte();
		DisplayCorpFarmNum = this.toShort();
		// DisplayCorpFarmNum sizes six parallel arrays; a negative count makes array creation
		// throw NegativeArraySizeException.
		FarmId = new short[DisplayCorpFarmNum];
		OccupyCorpName = new String[DisplayCorpFarmNum];
		IsCanHarvest = new byte[DisplayCorpFarmNum];
		HarvestInfo = new String[DisplayCorpFarmNum];
		IsCanReport = new byte[DisplayCorpFarmNum];
		coldInfo = new ColdInfo[DisplayCorpFarmNum];
		for (int i = 0; i < DisplayCorpFarmNum; i++)
		{
			FarmId[i] = this.toShort();
			OccupyCorpName[i] = this.toString();
			IsCanHarvest[i] = this.getByte();
			HarvestInfo[i] = this.toString();
			// Each farm gets a new ColdInfo filled from four fields: a type byte, a list byte, a
			// remaining-seconds int and a limit byte.
			coldInfo[i] = new ColdInfo();
			coldInfo[i].setColdTimeType(this.getByte());
			coldInfo[i].setColdListId(this.getByte());
			coldInfo[i].setColdRemainSec(this.toInt());
			coldInfo[i].setIsLimit(this.getByte());
			IsCanReport[i] = this.getByte();

			short ActionLen = this.toShort();
			if (ActionLen > 0)
			{
				this.skipBytes(ActionLen);
			}
		}

		// These six world-level values follow the last farm entry and go only into MyData, not
		// onto this action.
		MyData.getInstance().setCanMoveNewWorld(this.getByte());
		MyData.getInstance().setCurWorldType(this.getByte());
		MyData.getInstance().setEmperorWar(this.getByte());
		MyData.getInstance().setEmperorApplyTime(this.toInt());
		MyData.getInstance().setDisplaySelectCountryBtn(this.getByte());
		MyData.getInstance().setRndCountryRewardInfo(this.toString());
	}
}
