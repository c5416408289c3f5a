/*
 * Views one arena, LeiTaiId, as action 3206. It stores the returned Miq coin balance on the shared
 * MyData user, then parses the owned generals into HeroInfo and a single formation, with its slot
 * generals, into FightInfo. The formation layout matches one element of Action3202's list except
 * that no IsDefault byte is read.
 */
package cn.com.telrador;

import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

import java.util.Hashtable;

/**
 * 查看擂台信息
 * 
 * 
 * 
 */

public class Action3206 extends BaseAction {
	HeroInfo[] heroInfo;
	HeroInfo[] up_heroInfo;
	FightInfo fightInfo;
	Hashtable hashtable;
	short LeiTaiId;

	public Action3206(short LeiTaiId) {
		this.LeiTaiId = LeiTaiId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3206" + "&LeiTaiId=" + LeiTaiId;
		return getPath();
	}

	public FightInfo getFightInFo() {
		return fightInfo;
	}

	public HeroInfo[] getHeroInfo() {

		return heroInfo;
	}

	public HeroInfo[] getUpFightInfo() {
		return up_heroInfo;
	}

	@Override
	public void internParseResult(byte[] httpResult) {
		// This value comes first in the reply and updates shared state before anything else is
		// parsed.
		MyData.getInstance().getMyUser().setMiqCoin(toInt());
		short stru;
		// saveData
		short generalNum = toShort();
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
		fightInfo = new FightInfo();

		fightInfo.setFightId(toShort());
		fightInfo.setFightLevel(toShort());

		// No IsDefault byte comes between FightLevel and FightPot in this reply.
		fightInfo.setFightPot(toShort());

		short stru1 = toShort();
		up_heroInfo = new HeroInfo[stru1];
		// Each slot holds a PotIdx byte and a GeneralId short followed by a skipped
		// length-prefixed trailer; a slot count of 0 leaves up_heroInfo as an empty array.
		for (int j = 0; j < stru1; j++) {
			up_heroInfo[j] = new HeroInfo();
			up_heroInfo[j].setPotIdx(getByte());
			up_heroInfo[j].setGeneralId(toShort());

			stru = toShort();
			if (stru > 0) {
				skipBytes(stru);
			}
		}
		fightInfo.setPotHeroInfo(up_heroInfo);
		// The formation's own trailer is skipped after its slots.
		stru = toShort();
		if (stru > 0) {
			skipBytes(stru);
		}
		hashtable.put(fightInfo, up_heroInfo);
	}
}
