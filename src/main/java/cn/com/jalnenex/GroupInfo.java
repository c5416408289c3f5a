/*
 * Holds one group record as plain fields, with one getter and one setter per field and no logic
 * beyond storing and returning values. The fields are package-private, so other code in
 * cn.com.jalnenex can read or write them without going through the accessors. Nothing is checked
 * or derived: a setter stores whatever it is passed. Until a field is set, numeric fields read 0
 * and String fields read null.
 */
package cn.com.jalnenex;

public class GroupInfo {
	/**
	 * Backs getBadgeLevel and setBadgeLevel. The field name is all lower case, so code that writes
	 * the field directly must use this spelling rather than the accessors' capitalisation.
	 */
	short badgelevel;
	String BangPaiId;
	/**
	 * The Can* fields below are bytes, so each holds -128 to 127. Nothing here limits them to a
	 * smaller set of values, and the class gives them no meaning of its own.
	 */
	byte CanBuyFoods;
	byte CanDisslove;
	byte CanForceRrefining;
	byte CanHandOutTuFeiLing;
	byte CanModifyNote;
	byte CanUpgradeBadges;
	byte CanUseCorpsRes;
	/**
	 * The String fields in this class start as null and can be set back to null, so a caller
	 * reading one must allow for null.
	 */
	String Commander;
	int CorpFood;
	int CorpGold;
	short CorpLevel;
	int CorpObtainNum;
	int CorpRmbCoin;
	int CorpSuddenNum;
	/**
	 * Only getGroupLevle and setGroupLevel read and write this field; no accessor carries the
	 * field's own name.
	 */
	short CorpsEmblem;
	String CorpsHeadId;
	String CreateTimeStr;
	/**
	 * Kept next to MaxCorpJunLingNum, but the class does not hold the current count at or below
	 * the maximum. Any such bound is up to the code that fills the object.
	 */
	byte CurCorpJunLingNum;
	/**
	 * Paired with NextLevelExpValue, but the two are never compared here.
	 */
	int CurLevelExpValue;
	int CurMilitary;
	int CurPrice;
	int CurSoldier;
	/**
	 * DayCurDonateGold and DayMaxDonateGold are independent ints. The class neither caps the first
	 * at the second nor resets either one.
	 */
	int DayCurDonateGold;
	int DayMaxDonateGold;
	byte DisplayPillagedMark;
	byte Dissloving;
	byte GuoJia;
	String LiuYan;
	byte MaxCorpJunLingNum;
	int MaxTrade;
	short MaxUserNum;
	String MingCheng;
	int NextLevelExpValue;
	String NiCheng;
	String PillagedCorpName;
	int Ranking;
	/**
	 * RefiningCorpMaxNum and RefiningCorpRemainNum are stored separately, so a remaining count
	 * above the maximum is accepted as given.
	 */
	int RefiningCorpMaxNum;
	int RefiningCorpRemainNum;
	short RefiningLv;
	/**
	 * RemainSecond and SafeTimeRemain are plain ints with no clock behind them. They change only
	 * when a setter or a direct write replaces them.
	 */
	int RemainSecond;
	short RenShu;
	int SafeTimeRemain;
	/**
	 * TradeNum and MaxTrade likewise have no bound between them in this class.
	 */
	int TradeNum;
	String UpgradeBadgesDesc;
	int UpgradeBadgesPrice;

	/**
	 * Returns badgelevel, whose name differs from this accessor's only in case.
	 */
	public short getBadgeLevel() {
		return this.badgelevel;
	}

	public String getBangPaiId() {
		return this.BangPaiId;
	}

	public byte getCanBuyFoods() {
		return this.CanBuyFoods;
	}

	public byte getCanDisslove() {
		return this.CanDisslove;
	}

	public byte getCanForceRrefining() {
		return this.CanForceRrefining;
	}

	public byte getCanHandOutTuFeiLing() {
		return this.CanHandOutTuFeiLing;
	}

	public byte getCanModifyNote() {
		return this.CanModifyNote;
	}

	public byte getCanUpgradeBadges() {
		return this.CanUpgradeBadges;
	}

	public byte getCanUseCorpsRes() {
		return this.CanUseCorpsRes;
	}

	public String getCommander() {
		return this.Commander;
	}

	public int getCorpFood() {
		return this.CorpFood;
	}

	public int getCorpGold() {
		return this.CorpGold;
	}

	public short getCorpLevel() {
		return this.CorpLevel;
	}

	public int getCorpObtainNum() {
		return this.CorpObtainNum;
	}

	public int getCorpRmbCoin() {
		return this.CorpRmbCoin;
	}

	public int getCorpSuddenNum() {
		return this.CorpSuddenNum;
	}

	public String getCorpsHeadId() {
		return this.CorpsHeadId;
	}

	public String getCreateTimeStr() {
		return this.CreateTimeStr;
	}

	public byte getCurCorpJunLingNum() {
		return this.CurCorpJunLingNum;
	}

	public int getCurLevelExpValue() {
		return this.CurLevelExpValue;
	}

	public int getCurMilitary() {
		return this.CurMilitary;
	}

	public int getCurPrice() {
		return this.CurPrice;
	}

	public int getCurSoldier() {
		return this.CurSoldier;
	}

	public int getDayCurDonateGold() {
		return this.DayCurDonateGold;
	}

	public int getDayMaxDonateGold() {
		return this.DayMaxDonateGold;
	}

	public byte getDisplayPillagedMark() {
		return this.DisplayPillagedMark;
	}

	public byte getDissloving() {
		return this.Dissloving;
	}

	/**
	 * Returns CorpsEmblem, the same field that setGroupLevel writes, so a value passed to
	 * setGroupLevel is read back here.
	 */
	public short getGroupLevle() {
		return this.CorpsEmblem;
	}

	public byte getGuoJia() {
		return this.GuoJia;
	}

	public String getLiuYan() {
		return this.LiuYan;
	}

	public byte getMaxCorpJunLingNum() {
		return this.MaxCorpJunLingNum;
	}

	public int getMaxTrade() {
		return this.MaxTrade;
	}

	public short getMaxUserNum() {
		return this.MaxUserNum;
	}

	public String getMingCheng() {
		return this.MingCheng;
	}

	public int getNextLevelExpValue() {
		return this.NextLevelExpValue;
	}

	public String getNiCheng() {
		return this.NiCheng;
	}

	public String getPillagedCorpName() {
		return this.PillagedCorpName;
	}

	public int getRanking() {
		return this.Ranking;
	}

	public int getRefiningCorpMaxNum() {
		return this.RefiningCorpMaxNum;
	}

	public int getRefiningCorpRemainNum() {
		return this.RefiningCorpRemainNum;
	}

	public short getRefiningLv() {
		return this.RefiningLv;
	}

	public int getRemainSecond() {
		return this.RemainSecond;
	}

	public short getRenShu() {
		return this.RenShu;
	}

	public int getSafeTimeRemain() {
		return this.SafeTimeRemain;
	}

	public int getTradeNum() {
		return this.TradeNum;
	}

	public String getUpgradeBadgesDesc() {
		return this.UpgradeBadgesDesc;
	}

	public int getUpgradeBadgesPrice() {
		return this.UpgradeBadgesPrice;
	}

	/**
	 * Stores the argument as given. A short carries -32768 to 32767, so a wider value must be
	 * narrowed by the caller before it reaches this setter.
	 */
	public void setBadgeLevel(short badgeLevel) {
		this.badgelevel = badgeLevel;
	}

	public void setBangPaiId(String bangPaiId) {
		this.BangPaiId = bangPaiId;
	}

	public void setCanBuyFoods(byte canBuyFoods) {
		this.CanBuyFoods = canBuyFoods;
	}

	public void setCanDisslove(byte canDisslove) {
		this.CanDisslove = canDisslove;
	}

	public void setCanForceRrefining(byte canForceRrefining) {
		this.CanForceRrefining = canForceRrefining;
	}

	public void setCanHandOutTuFeiLing(byte canHandOutTuFeiLing) {
		this.CanHandOutTuFeiLing = canHandOutTuFeiLing;
	}

	public void setCanModifyNote(byte canModifyNote) {
		this.CanModifyNote = canModifyNote;
	}

	public void setCanUpgradeBadges(byte canUpgradeBadges) {
		this.CanUpgradeBadges = canUpgradeBadges;
	}

	public void setCanUseCorpsRes(byte canUseCorpsRes) {
		this.CanUseCorpsRes = canUseCorpsRes;
	}

	public void setCommander(String commander) {
		this.Commander = commander;
	}

	/**
	 * Int setters such as this one accept any value, including negatives; no floor of zero is
	 * kept.
	 */
	public void setCorpFood(int corpFood) {
		this.CorpFood = corpFood;
	}

	public void setCorpGold(int corpGold) {
		this.CorpGold = corpGold;
	}

	public void setCorpLevel(short corpLevel) {
		this.CorpLevel = corpLevel;
	}

	public void setCorpObtainNum(int corpObtainNum) {
		this.CorpObtainNum = corpObtainNum;
	}

	public void setCorpRmbCoin(int corpRmbCoin) {
		this.CorpRmbCoin = corpRmbCoin;
	}

	public void setCorpSuddenNum(int corpSuddenNum) {
		this.CorpSuddenNum = corpSuddenNum;
	}

	public void setCorpsHeadId(String corpsHeadId) {
		this.CorpsHeadId = corpsHeadId;
	}

	public void setCreateTimeStr(String createTimeStr) {
		this.CreateTimeStr = createTimeStr;
	}

	/**
	 * Takes a byte, so the caller must narrow any count above 127 before passing it.
	 */
	public void setCurCorpJunLingNum(byte curCorpJunLingNum) {
		this.CurCorpJunLingNum = curCorpJunLingNum;
	}

	public void setCurLevelExpValue(int curLevelExpValue) {
		this.CurLevelExpValue = curLevelExpValue;
	}

	public void setCurMilitary(int curMilitary) {
		this.CurMilitary = curMilitary;
	}

	public void setCurPrice(int curPrice) {
		this.CurPrice = curPrice;
	}

	public void setCurSoldier(int curSoldier) {
		this.CurSoldier = curSoldier;
	}

	public void setDayCurDonateGold(int dayCurDonateGold) {
		this.DayCurDonateGold = dayCurDonateGold;
	}

	public void setDayMaxDonateGold(int dayMaxDonateGold) {
		this.DayMaxDonateGold = dayMaxDonateGold;
	}

	public void setDisplayPillagedMark(byte displayPillagedMark) {
		this.DisplayPillagedMark = displayPillagedMark;
	}

	public void setDissloving(byte dissloving) {
		this.Dissloving = dissloving;
	}

	/**
	 * Writes CorpsEmblem. This setter and getGroupLevle are the only accessors of that field, and
	 * they share it.
	 */
	public void setGroupLevel(short groupLevel) {
		this.CorpsEmblem = groupLevel;
	}

	public void setGuoJia(byte guoJia) {
		this.GuoJia = guoJia;
	}

	public void setLiuYan(String liuYan) {
		this.LiuYan = liuYan;
	}

	public void setMaxCorpJunLingNum(byte maxCorpJunLingNum) {
		this.MaxCorpJunLingNum = maxCorpJunLingNum;
	}

	public void setMaxTrade(int maxTrade) {
		this.MaxTrade = maxTrade;
	}

	public void setMaxUserNum(short maxUserNum) {
		this.MaxUserNum = maxUserNum;
	}

	public void setMingCheng(String mingCheng) {
		this.MingCheng = mingCheng;
	}

	public void setNextLevelExpValue(int nextLevelExpValue) {
		this.NextLevelExpValue = nextLevelExpValue;
	}

	public void setNiCheng(String niCheng) {
		this.NiCheng = niCheng;
	}

	public void setPillagedCorpName(String pillagedCorpName) {
		this.PillagedCorpName = pillagedCorpName;
	}

	public void setRanking(int ranking) {
		this.Ranking = ranking;
	}

	public void setRefiningCorpMaxNum(int refiningCorpMaxNum) {
		this.RefiningCorpMaxNum = refiningCorpMaxNum;
	}

	public void setRefiningCorpRemainNum(int refiningCorpRemainNum) {
		this.RefiningCorpRemainNum = refiningCorpRemainNum;
	}

	public void setRefiningLv(short refiningLv) {
		this.RefiningLv = refiningLv;
	}

	public void setRemainSecond(int remainSecond) {
		this.RemainSecond = remainSecond;
	}

	public void setRenShu(short renShu) {
		this.RenShu = renShu;
	}

	public void setSafeTimeRemain(int safeTimeRemain) {
		this.SafeTimeRemain = safeTimeRemain;
	}

	public void setTradeNum(int tradeNum) {
		this.TradeNum = tradeNum;
	}

	public void setUpgradeBadgesDesc(String upgradeBadgesDesc) {
		this.UpgradeBadgesDesc = upgradeBadgesDesc;
	}

	public void setUpgradeBadgesPrice(int upgradeBadgesPrice) {
		this.UpgradeBadgesPrice = upgradeBadgesPrice;
	}
}
