/*
 * Fetches a maximum-count byte, the entry count, that many HeroInfo entries, and finally a
 * CanRecomGeneral byte. Each entry ends with a skippable extension, so the trailing byte lines up
 * only when every entry is consumed in full.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1026 extends BaseAction {
	byte MaxGeneralNum;
	short GeneralNum;
	HeroInfo[] heroInfo;
	byte CanRecomGeneral;

	public Action1026() {
	}

	@Override
	public String buildUrl() {
		path = "Sid="
				+ MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1026";
		return getPath();
	}

	public byte getCanRecomGeneral() {
		return CanRecomGeneral;
	}

	public short getGeneralNum() {
		return GeneralNum;
	}

	public HeroInfo[] getHeroInfo() {
		return heroInfo;
	}

	public byte getMaxGeneralNum() {
		return MaxGeneralNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		MaxGeneralNum = this.getByte();
		// GeneralNum is both kept for getGeneralNum and used as the array size, so the two agree
		// after parsing; a negative value throws on allocation.
		GeneralNum = this.toShort();

		heroInfo = new HeroInfo[GeneralNum];
		for (int i = 0; i < heroInfo.length; i++) {
			heroInfo[i] = new HeroInfo();
			heroInfo[i].setGeneralId(this.toShort());
			heroInfo[i].setCurLevel(this.toShort());
			heroInfo[i].setMaxSolderNum(this.toInt());
			heroInfo[i].setCurSolderNum(this.toInt());
			heroInfo[i].setBuduiLevel(this.toShort());
			heroInfo[i].setTong(this.toShort());
			heroInfo[i].setYong(this.toShort());
			heroInfo[i].setZhi(this.toShort());
			heroInfo[i].setIsGot(this.getByte());
			heroInfo[i].setGotPrice(this.toInt());
			// value read and discarded
			this.toShort();
			// Read right after the discarded short; dropping that read would make this byte take
			// the short's first byte and shift the rest.
			heroInfo[i].setIsCorpGeneral(this.getByte());

			// Extension length; positive values are skipped, zero or negative skip nothing.
			short extend = this.toShort();
			if (extend > 0) {
				skipBytes(extend);
			}
		}

		// Read only after the loop, so it depends on each entry and its extension having been
		// consumed.
		CanRecomGeneral = this.getByte();
	}

}
