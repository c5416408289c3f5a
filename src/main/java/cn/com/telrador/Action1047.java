/*
 * Fetches heroes and battle formations. The reply holds a count-prefixed hero list with base
 * stats, then a count-prefixed formation list. Each formation carries its own count-prefixed list
 * of slot and general pairs. Every record ends in a length-prefixed block that is skipped.
 */
package cn.com.telrador;

import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 获取战斗阵型
 * 
 * 
 */
public class Action1047 extends BaseAction
{
	HeroInfo[] heroInfo;
	/**
	 * Reassigned for each formation, so after parsing it holds the last formation's slots, or null
	 * when there are none.
	 */
	HeroInfo[] potHeroInfo;
	FightInfo[] fightInfo;

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1047";
		return getPath();
	}

	public FightInfo[] getFightInfo()
	{
		return fightInfo;
	}

	public HeroInfo[] getHeroInfo()
	{
		return heroInfo;
	}

	@Override
	public void internParseResult(byte[] res)
	{
		short HeroSize = this.toShort();
		heroInfo = new HeroInfo[HeroSize];
		for (int i = 0; i < HeroSize; i++)
		{
			heroInfo[i] = new HeroInfo();
			short GeneralId = this.toShort();
			heroInfo[i].setGeneralId(GeneralId);
			short CurLevel = this.toShort();
			heroInfo[i].setCurLevel(CurLevel);
			int MaxSolderNum = this.toInt();
			heroInfo[i].setMaxSolderNum(MaxSolderNum);
			int CurSolderNum = this.toInt();
			heroInfo[i].setCurSolderNum(CurSolderNum);
			short BuduiLevel = this.toShort();
			heroInfo[i].setBuduiLevel(BuduiLevel);
			short Tong = this.toShort();
			heroInfo[i].setTong(Tong);
			short Yong = this.toShort();
			heroInfo[i].setYong(Yong);
			short Zhi = this.toShort();
			heroInfo[i].setZhi(Zhi);
			short TagNameLen = this.toShort();
			if (TagNameLen > 0)
			{
				this.skipBytes(TagNameLen);
			}
		}

		short FightSize = this.toShort();
		fightInfo = new FightInfo[FightSize];

		for (int i = 0; i < FightSize; i++)
		{
			fightInfo[i] = new FightInfo();
			short FightId = this.toShort();
			fightInfo[i].setFightId(FightId);
			short FightLevel = this.toShort();
			fightInfo[i].setFightLevel(FightLevel);
			byte IsDefault = this.getByte();
			fightInfo[i].setIsDefault(IsDefault);
			short FightPot = this.toShort();
			fightInfo[i].setFightPot(FightPot);

			short PotHeroSize = this.toShort();
			// Each formation gets a new array, which setPotHeroInfo attaches before the next
			// formation replaces this field.
			potHeroInfo = new HeroInfo[PotHeroSize];
			for (int j = 0; j < PotHeroSize; j++)
			{
				potHeroInfo[j] = new HeroInfo();
				// Only the slot index and the general id are set on these HeroInfo objects.
				byte PotIdx = this.getByte();
				potHeroInfo[j].setPotIdx(PotIdx);
				short GeneralId = this.toShort();
				potHeroInfo[j].setGeneralId(GeneralId);
				short TagNameLen = this.toShort();
				if (TagNameLen > 0)
				{
					this.skipBytes(TagNameLen);
				}
			}
			fightInfo[i].setPotHeroInfo(potHeroInfo);
			// This block closes the formation entry, after its slot list; skipping it lets the
			// next formation's FightId be read from the right place.
			short TagNameLen = this.toShort();
			if (TagNameLen > 0)
			{
				this.skipBytes(TagNameLen);
			}
		}
	}

}
