/*
 * Holds one grain-store record as a plain mutable bean: its identity and name index, map
 * coordinates, stored grain and hourly income, display strings, byte flags, the occupying corps
 * name and a ColdInfo reference. Each accessor reads or writes a single field with no checks or
 * side effects. Values therefore stay exactly as the caller supplied them, and setter calls can
 * come in any order with the same result. Callers fill the record through the setters, or directly
 * from within the package, and later read it back through the getters.
 */
package cn.com.jalnenex;

/*********
 * 军团粮仓信息
 * @param 
 * FarmHeadId 粮仓头像Id
 * ADAddMsg CT
 * CurPro  现有的粮食
 * DefendForceDesc  当前仓库驻守部队幅员
 * FarmName  粮仓名字
 * FarmId   粮仓索引下标
 * PosX  农场在地图上位置X
 * PosY  农场在地图上位置Y
 * IsCanReport  定义剩余侦查次数是否可以被等于0
 * IsCanHarvest  定义剩余掠夺次数是否可以被等于0
 * IsGratisEn  预留字段
 * ColdInfo  冷却实体对象
 * RowNO  默认显示
 * NameIndex  显示创建农场代表是第几个字  例如"军团粮仓一"
 * BasicIncome  每小时农田产出粮草数
 * Pesentation  展示图
 * FightInformation  出征信息
 * HarvestInfo  玩家掠夺粮草信息
 */
public class CropsFramInfo {
		
	/**
	 * Every field is package-private, so any class in cn.com.jalnenex can read or write it directly
	 * without the setters. Unset String fields read as null and numeric fields as 0.
	 */
	String FarmHeadId;
	String DefendForceDesc;
	String Banner;
	String Pesentation;
	String HarvestInfo;
	String FightInformation;
	int BasicIncome;
	short FarmId;
	short RowNO;
	short NameIndex;
	/**
	 * CurPro and the other short fields hold -32768 to 32767. A larger int narrowed with a cast
	 * before calling setCurPro wraps rather than failing; for example, (short) 40000 is stored as
	 * -25536.
	 */
	short CurPro;
	short FarmLevel;//联盟粮仓等级
	String FieldHeadId;
	String ADAddMsg;
	/**
	 * These byte flags, like CanReport and IsCorpOccupy below, are raw codes; nothing here limits
	 * them to 0 or 1.
	 */
	byte IsCanReport;
	byte IsCanHarvest;
	byte IsGratisEn;
	/**
	 * Only a reference is kept. setColdInfo stores the passed object and getColdInfo returns that
	 * same object, so a change made through either is seen by every holder.
	 */
	ColdInfo coldInfo;
	String FarmName;
	short PosX;
	short PosY;
	/**
	 * IsCorpOccupy and OccupyCorpName are set independently; nothing here clears the name when the
	 * flag changes.
	 */
	byte IsCorpOccupy;
	String OccupyCorpName;
	/**
	 * CanReport is a separate field from IsCanReport, each with its own accessor pair, so writing
	 * one leaves the other unchanged.
	 */
	byte CanReport;
	public String getADAddMsg() {
		return ADAddMsg;
	}
	public String getBanner() {
		return Banner;
	}
	public int getBasicIncome() {
		return BasicIncome;
	}
	public byte getCanReport() {
		return CanReport;
	}
	public ColdInfo getColdInfo() {
		return coldInfo;
	}
	public short getCurPro() {
		return CurPro;
	}
	public String getDefendForceDesc() {
		return DefendForceDesc;
	}
	public String getFarmHeadId() {
		return FarmHeadId;
	}
	public short getFarmId() {
		return FarmId;
	}
	public short getFarmLevel() {
		return FarmLevel;
	}
	public String getFarmName() {
		return FarmName;
	}
	public String getFieldHeadId() {
		return FieldHeadId;
	}
	public String getFightInformation() {
		return FightInformation;
	}
	public String getHarvestInfo() {
		return HarvestInfo;
	}
	public byte getIsCanHarvest() {
		return IsCanHarvest;
	}
	public byte getIsCanReport() {
		return IsCanReport;
	}
	public byte getIsCorpOccupy() {
		return IsCorpOccupy;
	}
	public byte getIsGratisEn() {
		return IsGratisEn;
	}
	public short getNameIndex() {
		return NameIndex;
	}
	public String getOccupyCorpName() {
		return OccupyCorpName;
	}
	public String getPesentation() {
		return Pesentation;
	}
	public short getPosX() {
		return PosX;
	}
	public short getPosY() {
		return PosY;
	}
	public short getRowNO() {
		return RowNO;
	}
	public void setADAddMsg(String aDAddMsg) {
		ADAddMsg = aDAddMsg;
	}
	public void setBanner(String banner) {
		Banner = banner;
	}
	public void setBasicIncome(int basicIncome) {
		BasicIncome = basicIncome;
	}
	public void setCanReport(byte canReport) {
		CanReport = canReport;
	}
	public void setColdInfo(ColdInfo coldInfo) {
		this.coldInfo = coldInfo;
	}
	public void setCurPro(short curPro) {
		CurPro = curPro;
	}
	public void setDefendForceDesc(String defendForceDesc) {
		DefendForceDesc = defendForceDesc;
	}
	public void setFarmHeadId(String farmHeadId) {
		FarmHeadId = farmHeadId;
	}
	public void setFarmId(short farmId) {
		FarmId = farmId;
	}
	public void setFarmLevel(short farmLevel) {
		FarmLevel = farmLevel;
	}
	public void setFarmName(String farmName) {
		FarmName = farmName;
	}
	public void setFieldHeadId(String fieldHeadId) {
		FieldHeadId = fieldHeadId;
	}
	public void setFightInformation(String fightInformation) {
		FightInformation = fightInformation;
	}
	public void setHarvestInfo(String harvestInfo) {
		HarvestInfo = harvestInfo;
	}
	public void setIsCanHarvest(byte isCanHarvest) {
		IsCanHarvest = isCanHarvest;
	}
	public void setIsCanReport(byte isCanReport) {
		IsCanReport = isCanReport;
	}
	public void setIsCorpOccupy(byte isCorpOccupy) {
		IsCorpOccupy = isCorpOccupy;
	}
	public void setIsGratisEn(byte isGratisEn) {
		IsGratisEn = isGratisEn;
	}
	public void setNameIndex(short nameIndex) {
		NameIndex = nameIndex;
	}
	public void setOccupyCorpName(String occupyCorpName) {
		OccupyCorpName = occupyCorpName;
	}
	public void setPesentation(String pesentation) {
		Pesentation = pesentation;
	}
	public void setPosX(short posX) {
		PosX = posX;
	}
	public void setPosY(short posY) {
		PosY = posY;
	}
	public void setRowNO(short rowNO) {
		RowNO = rowNO;
	}
	
}
