/*
 * Requests equipment data: for each hero, its id, level and equipped items, then a separate list
 * of unequipped items. Each hero gets its own EquipInfo array. The equipInfo field is reassigned
 * for every hero, so after parsing getEquipInfo returns only the last hero's items, or null when
 * there are no heroes.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 获取装备信息，这边需要处理得到已装备的和未装备的，以及一些属性信息
 * 
 * 
 */
public class Action1045 extends BaseAction
{

	HeroInfo[] heroInfo;
	EquipInfo[] equipInfo;
	EquipInfo[] unEquipInfo;

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1045";
		return getPath();
	}

	public EquipInfo[] getEquipInfo()
	{
		return equipInfo;
	}

	public HeroInfo[] getHeroInfo()
	{
		return heroInfo;
	}

	public EquipInfo[] getUnEquipInfo()
	{
		return unEquipInfo;
	}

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
			// The per-hero item count is a single byte, while the hero and unequipped counts are
			// shorts.
			byte EquipSize = this.getByte();
			equipInfo = new EquipInfo[EquipSize];
			for (int j = 0; j < EquipSize; j++)
			{
				equipInfo[j] = new EquipInfo();
				int StorageId = this.toInt();
				equipInfo[j].setStorageId(StorageId);
				short ShopId = this.toShort();
				equipInfo[j].setShopId(ShopId);
				short EquipLv = this.toShort();
				equipInfo[j].setEquipLv(EquipLv);
				String MainAttrDesc = this.toString();
				equipInfo[j].setMainAttrDesc(MainAttrDesc);
				String SubAttrDesc = this.toString();
				equipInfo[j].setSubAttrDesc(SubAttrDesc);
				// Picture data is length-prefixed and skipped without being stored.
				short PicLen = this.toShort();
				if (PicLen > 0)
				{
					this.skipBytes(PicLen);
				}
			}
			heroInfo[i].setEquipInfo(equipInfo);
			// HasEquip is used as a byte length: that many bytes are skipped before the next hero.
			short HasEquip = this.toShort();
			if (HasEquip > 0)
			{
				this.skipBytes(HasEquip);
			}
		}

		// Unequipped items use the same field layout as equipped ones, but their count is a short
		// read after the last hero.
		short UnEquipSize = this.toShort();
		unEquipInfo = new EquipInfo[UnEquipSize];
		for (int i = 0; i < UnEquipSize; i++)
		{
			unEquipInfo[i] = new EquipInfo();
			int StorageId = this.toInt();
			unEquipInfo[i].setStorageId(StorageId);
			short ShopId = this.toShort();
			unEquipInfo[i].setShopId(ShopId);
			short EquipLv = this.toShort();
			unEquipInfo[i].setEquipLv(EquipLv);
			String MainAttrDesc = this.toString();
			unEquipInfo[i].setMainAttrDesc(MainAttrDesc);
			String SubAttrDesc = this.toString();
			unEquipInfo[i].setSubAttrDesc(SubAttrDesc);
			short PicLen = this.toShort();
			if (PicLen > 0)
			{
				this.skipBytes(PicLen);
			}
		}
	}

}
