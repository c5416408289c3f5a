/*
 * Holds the values of one general record, keyed by GeneralId, as package-private fields. Each
 * field has one getter and one setter that store and return values as given. Nothing is derived:
 * the base, New, AddOld, AddNew and Full values of Tong, Yong and Zhi sit in separate fields with
 * no formula tying them together. Code that changes one must therefore update the others itself.
 * The only reference-typed members are the Strings and the equipInfo array, and all of them
 * default to null.
 */
package cn.com.jalnenex;

public class HeroInfo {
	short AddNewTong;
	short AddNewYong;
	short AddNewZhi;
	short AddOldTong;
	short AddOldYong;
	short AddOldZhi;
	/**
	 * AutoReincar and the other byte flags in this class hold whatever byte is set; no accessor
	 * turns them into a boolean.
	 */
	byte AutoReincar;
	short BuduiLevel;
	byte Changing;
	/**
	 * CurExpValue and ExpValue are separate ints. Nothing here changes CurLevel when CurExpValue
	 * reaches ExpValue.
	 */
	int CurExpValue;
	short CurLevel;
	/**
	 * CurSolderNum is not bounded by MaxSolderNum here, so a setter may store a current count
	 * above the maximum.
	 */
	int CurSolderNum;
	short DYGeneralID;
	short EffectId;
	int ExpValue;
	short FullTong;
	short FullYong;
	short FullZhi;
	short GeneralId;
	String GeneralName;
	byte GeneralType;
	int GotPrice;
	/**
	 * Unlike the rest, this field name starts in lower case. getHeadId and setHeadId map to it,
	 * and code in the package that writes the field directly must use this spelling.
	 */
	String headId;
	byte IsCanZs;
	byte IsCorpGeneral;
	byte IsGot;
	byte IsPlayed;
	byte IsTrade;
	/**
	 * Array reference shared with callers. getEquipInfo returns it and setEquipInfo stores the
	 * passed array without copying, so changes to its elements from either side are seen by both.
	 * It is null until set, and its length is whatever the caller supplied.
	 */
	EquipInfo equipInfo[];
	int MaxSolderNum;
	short MethodId;
	short NewTong;
	short NewYong;
	short NewZhi;
	/**
	 * PotIdx is a byte, so index values are limited to -128 to 127.
	 */
	byte PotIdx;
	short SoldierId;
	short Tong;
	short TrainID;
	String TrainName;
	/**
	 * TrainingTime is an int that is set and read as given; this class handles no unit or
	 * countdown for it.
	 */
	int TrainingTime;
	short Yong;
	short Zhi;
	/**
	 * ZsNewLevel and ZsReqireLv sit beside IsCanZs, but neither is checked against CurLevel here.
	 * Any such test is made by the caller.
	 */
	short ZsNewLevel;
	short ZsReqireLv;

	public short getAddNewTong() {
		return AddNewTong;
	}

	public short getAddNewYong() {
		return AddNewYong;
	}

	public short getAddNewZhi() {
		return AddNewZhi;
	}

	public short getAddOldTong() {
		return AddOldTong;
	}

	public short getAddOldYong() {
		return AddOldYong;
	}

	public short getAddOldZhi() {
		return AddOldZhi;
	}

	public byte getAutoReincar() {
		return AutoReincar;
	}

	public short getBuduiLevel() {
		return BuduiLevel;
	}

	public byte getChanging() {
		return Changing;
	}

	public int getCurExpValue() {
		return CurExpValue;
	}

	public short getCurLevel() {
		return CurLevel;
	}

	public int getCurSolderNum() {
		return CurSolderNum;
	}

	public short getDYGeneralID() {
		return DYGeneralID;
	}

	public short getEffectId() {
		return EffectId;
	}

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object's
	 * equipment entries.
	 */
	public EquipInfo[] getEquipInfo() {
		return equipInfo;
	}

	public int getExpValue() {
		return ExpValue;
	}

	public short getFullTong() {
		return FullTong;
	}

	public short getFullYong() {
		return FullYong;
	}

	public short getFullZhi() {
		return FullZhi;
	}

	public short getGeneralId() {
		return GeneralId;
	}

	public String getGeneralName() {
		return GeneralName;
	}

	public byte getGeneralType() {
		return GeneralType;
	}

	public int getGotPrice() {
		return GotPrice;
	}

	public String getHeadId() {
		return headId;
	}

	public byte getIsCanZs() {
		return IsCanZs;
	}

	public byte getIsCorpGeneral() {
		return IsCorpGeneral;
	}

	public byte getIsGot() {
		return IsGot;
	}

	public byte getIsPlayed() {
		return IsPlayed;
	}

	public byte getIsTrade() {
		return IsTrade;
	}

	public int getMaxSolderNum() {
		return MaxSolderNum;
	}

	public short getMethodId() {
		return MethodId;
	}

	public short getNewTong() {
		return NewTong;
	}

	public short getNewYong() {
		return NewYong;
	}

	public short getNewZhi() {
		return NewZhi;
	}

	public byte getPotIdx() {
		return PotIdx;
	}

	public short getSoldierId() {
		return SoldierId;
	}

	public short getTong() {
		return Tong;
	}

	public short getTrainID() {
		return TrainID;
	}

	public String getTrainName() {
		return TrainName;
	}

	public int getTrainingTime() {
		return TrainingTime;
	}

	public short getYong() {
		return Yong;
	}

	public short getZhi() {
		return Zhi;
	}

	public short getZsNewLevel() {
		return ZsNewLevel;
	}

	public short getZsReqireLv() {
		return ZsReqireLv;
	}

	/**
	 * Stores the argument as given. Like every setter in this class, it does no range check and
	 * sends no notification.
	 */
	public void setAddNewTong(short addNewTong) {
		AddNewTong = addNewTong;
	}

	public void setAddNewYong(short addNewYong) {
		AddNewYong = addNewYong;
	}

	public void setAddNewZhi(short addNewZhi) {
		AddNewZhi = addNewZhi;
	}

	public void setAddOldTong(short addOldTong) {
		AddOldTong = addOldTong;
	}

	public void setAddOldYong(short addOldYong) {
		AddOldYong = addOldYong;
	}

	public void setAddOldZhi(short addOldZhi) {
		AddOldZhi = addOldZhi;
	}

	public void setAutoReincar(byte autoReincar) {
		AutoReincar = autoReincar;
	}

	public void setBuduiLevel(short buduiLevel) {
		BuduiLevel = buduiLevel;
	}

	public void setChanging(byte changing) {
		Changing = changing;
	}

	public void setCurExpValue(int curExpValue) {
		CurExpValue = curExpValue;
	}

	public void setCurLevel(short curLevel) {
		CurLevel = curLevel;
	}

	public void setCurSolderNum(int curSolderNum) {
		CurSolderNum = curSolderNum;
	}

	public void setDYGeneralID(short dYGeneralID) {
		DYGeneralID = dYGeneralID;
	}

	public void setEffectId(short effectId) {
		EffectId = effectId;
	}

	/**
	 * Keeps a reference to the caller's array. Passing null clears it, and getEquipInfo then
	 * returns null.
	 */
	public void setEquipInfo(EquipInfo[] equipInfo) {
		this.equipInfo = equipInfo;
	}

	public void setExpValue(int expValue) {
		ExpValue = expValue;
	}

	public void setFullTong(short fullTong) {
		FullTong = fullTong;
	}

	public void setFullYong(short fullYong) {
		FullYong = fullYong;
	}

	public void setFullZhi(short fullZhi) {
		FullZhi = fullZhi;
	}

	public void setGeneralId(short generalId) {
		GeneralId = generalId;
	}

	public void setGeneralName(String generalName) {
		GeneralName = generalName;
	}

	public void setGeneralType(byte generalType) {
		GeneralType = generalType;
	}

	public void setGotPrice(int gotPrice) {
		GotPrice = gotPrice;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public void setIsCanZs(byte isCanZs) {
		IsCanZs = isCanZs;
	}

	public void setIsCorpGeneral(byte isCorpGeneral) {
		IsCorpGeneral = isCorpGeneral;
	}

	public void setIsGot(byte isGot) {
		IsGot = isGot;
	}

	public void setIsPlayed(byte isPlayed) {
		IsPlayed = isPlayed;
	}

	public void setIsTrade(byte isTrade) {
		IsTrade = isTrade;
	}

	public void setMaxSolderNum(int maxSolderNum) {
		MaxSolderNum = maxSolderNum;
	}

	public void setMethodId(short methodId) {
		MethodId = methodId;
	}

	public void setNewTong(short newTong) {
		NewTong = newTong;
	}

	public void setNewYong(short newYong) {
		NewYong = newYong;
	}

	public void setNewZhi(short newZhi) {
		NewZhi = newZhi;
	}

	public void setPotIdx(byte potIdx) {
		PotIdx = potIdx;
	}

	public void setSoldierId(short soldierId) {
		SoldierId = soldierId;
	}

	public void setTong(short tong) {
		Tong = tong;
	}

	public void setTrainID(short trainID) {
		TrainID = trainID;
	}

	public void setTrainName(String trainName) {
		TrainName = trainName;
	}

	public void setTrainingTime(int trainingTime) {
		TrainingTime = trainingTime;
	}

	public void setYong(short yong) {
		Yong = yong;
	}

	public void setZhi(short zhi) {
		Zhi = zhi;
	}

	public void setZsNewLevel(short zsNewLevel) {
		ZsNewLevel = zsNewLevel;
	}

	public void setZsReqireLv(short zsReqireLv) {
		ZsReqireLv = zsReqireLv;
	}

}
