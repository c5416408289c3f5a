/*
 * Fetches a cooldown block, a list of HeroInfo entries with training and Zs fields, then purchase
 * prices and several counters. Everything is read in one pass in internParseResult and kept in
 * fields for the getters, so a getter returns null or zero until a reply has been parsed.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1028 extends BaseAction {

	ColdInfo coldInfo;
	byte tradePotNum;
	HeroInfo[] heroInfo;
	byte canBuyNextPot;
	int buyPriceValue;
	int endPriceValue;
	int militaryNum;
	short remainSuddenNum;
	short jcLv;
	int TC_PerExp;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=1028";
		return getPath();
	}

	public int getBuyPriceValue() {
		return buyPriceValue;
	}

	public byte getCanBuyNextPot() {
		return canBuyNextPot;
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public int getEndPriceValue() {
		return endPriceValue;
	}

	public HeroInfo[] getHeroInfo() {
		return heroInfo;
	}

	public short getJCLv() {
		return jcLv;
	}

	public int getMilitaryNum() {
		return militaryNum;
	}

	public short getRemainSuddenNum() {
		return remainSuddenNum;
	}

	public int getTC_PerExp() {
		return TC_PerExp;
	}

	public byte getTradePotNum() {
		return tradePotNum;
	}

	@Override
	public void internParseResult(byte[] data) {
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(this.getByte());
		coldInfo.setColdListId(this.getByte());
		coldInfo.setColdRemainSec(this.toInt());
		coldInfo.setIsLimit(this.getByte());

		tradePotNum = this.getByte();
		// Signed byte count, so at most 127 entries; a value read as negative throws on
		// allocation.
		byte len = this.getByte();
		heroInfo = new HeroInfo[len];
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
			// Unlike the entries in Action1026, these carry training time, two experience values
			// and a training id and name instead of the got and price fields, so the two layouts
			// cannot share one parser.
			heroInfo[i].setTrainingTime(this.toInt());
			heroInfo[i].setCurExpValue(this.toInt());
			heroInfo[i].setExpValue(this.toInt());

			heroInfo[i].setTrainID(this.toShort());
			heroInfo[i].setTrainName(this.toString());

			// value read and discarded
			this.toShort();

			// Follows the discarded short; without that read this byte and every later field would
			// be misaligned.
			heroInfo[i].setAutoReincar(this.getByte());
			heroInfo[i].setZsReqireLv(this.toShort());
			heroInfo[i].setIsCanZs(this.getByte());
			heroInfo[i].setZsNewLevel(this.toShort());

			// Per-entry extension, skipped when positive.
			short extend = this.toShort();
			if (extend > 0) {
				skipBytes(extend);
			}
		}

		// Trailing fields after the list, in order: a byte, three ints, two shorts and a final
		// int.
		canBuyNextPot = this.getByte();
		buyPriceValue = this.toInt();
		endPriceValue = this.toInt();
		militaryNum = this.toInt();
		remainSuddenNum = this.toShort();
		jcLv = this.toShort();
		TC_PerExp = this.toInt();
	}
}
