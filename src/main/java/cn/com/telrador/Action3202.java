/*
 * Fetches the player's formation data as action 3202: first the owned generals as HeroInfo, then
 * the formations as FightInfo, each carrying the generals placed in its slots. Each formation is
 * also put into a Hashtable that maps it to its slot array, and getUpFightInfo returns that table.
 */
package cn.com.telrador;

import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

import java.util.Hashtable;

/**
 * 返回玩家布阵信息
 * 
 * 
 * 
 */

public class Action3202 extends BaseAction {
	HeroInfo[] heroInfo;
	HeroInfo[] up_heroInfo;
	FightInfo[] fightInfo;
	short teamid;
	Hashtable hashtable;

	public Action3202() {
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3202";
		return getPath();
	}

	public FightInfo[] getFightInFo() {
		return fightInfo;
	}

	public HeroInfo[] getHeroInfo() {

		return heroInfo;
	}

	public Hashtable getUpFightInfo() {
		return hashtable;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		short stru;
		// saveData
		short generalNum = toShort();
		// The table is created anew on each parse, so entries from an earlier parse of this object
		// are dropped.
		hashtable = new Hashtable();
		heroInfo = new HeroInfo[generalNum];
		for (int i = 0; i < heroInfo.length; i++) {
			heroInfo[i] = new HeroInfo();
			heroInfo[i].setGeneralId(toShort());
			heroInfo[i].setBuduiLevel(toShort());
			heroInfo[i].setTong(toShort());
			heroInfo[i].setYong(toShort());
			heroInfo[i].setZhi(toShort());
			heroInfo[i].setAddOldTong(toShort());
			heroInfo[i].setAddOldYong(toShort());
			heroInfo[i].setAddOldZhi(toShort());
			heroInfo[i].setMaxSolderNum(toInt());
			heroInfo[i].setCurSolderNum(toInt());
			stru = toShort();
			if (stru > 0) {
				skipBytes(stru);
			}
		}
		// BuzhenData
		short fightCount = toShort();
		fightInfo = new FightInfo[fightCount];
		for (int i = 0; i < fightCount; i++) {
			fightInfo[i] = new FightInfo();
			fightInfo[i].setFightId(toShort());
			fightInfo[i].setFightLevel(toShort());

			fightInfo[i].setIsDefault(getByte());
			fightInfo[i].setFightPot(toShort());

			short stru1 = toShort();
			// A new slot array is built for each formation and stored both in that FightInfo and
			// in the table. After parsing, the up_heroInfo field holds only the last formation's
			// slots, and it is not assigned at all when the formation count is 0.
			up_heroInfo = new HeroInfo[stru1];
			for (int j = 0; j < stru1; j++) {
				up_heroInfo[j] = new HeroInfo();
				up_heroInfo[j].setPotIdx(getByte());
				up_heroInfo[j].setGeneralId(toShort());

				stru = toShort();
				if (stru > 0) {
					skipBytes(stru);
				}
			}
			fightInfo[i].setPotHeroInfo(up_heroInfo);
			// After its slot list each formation has its own length-prefixed trailer, separate
			// from the per-slot trailers read inside the loop.
			stru = toShort();
			if (stru > 0) {
				skipBytes(stru);
			}
			hashtable.put(fightInfo[i], up_heroInfo);
		}
	}
}
