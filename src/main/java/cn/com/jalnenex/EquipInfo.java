/*
 * Models one equipment item: its ids, type, quality, level data, chip counts, status, timers,
 * prices, owning general and a set of description strings, plus byte codes for attribute kinds and
 * for equipment status. copy() builds a new EquipInfo and assigns every instance field from this
 * one. Because all fields are primitives or immutable Strings, the result is a fully independent
 * duplicate. The remaining methods are plain getters and setters that store values unchecked, so a
 * field such as EquipStat accepts any byte, not only the listed status codes.
 */
package cn.com.jalnenex;

/**
 * 装备实体
 * @param 
 * EquipID 装备ID
 * EquipType 装备类型（主武器，防具。。。）
 * EquipQuality 装备品质
 * EquipName 装备名称
 * EquipDesc 装备描述
 * EquipInitialLv 装备初始等级
 * EquipChipNum 装备道具数量
 * CropEquipChipNum 装备残片个数
 * EquipMustLv 装备要求等级
 * EquipTypeName 装备类型名称
 * EquipLv  装备等级
 * SubAttrDesc 副属性描述
 * MainAttrDesc 主属性描述
 * EquipStat 装备状态（装备，未获得，没有绑定，绑定）
 * RemainTime 剩余时间
 * Num 道具数目
 * NextMainAttr 下一等级主属性
 * NextSubAttr 下一等级副属性
 *	NextAttrDesc  下一等级属性描述
 *  StorageId  物品ID
 *  Index 下标
 *  EquipGeneralID 装备所属武将ID
 *  NameColorId  名字颜色
 *  UpgardeCostGold 装备升级消耗铜币
 *  UpgardeCostPoint 装备升级消耗元宝
 *  MagicAttrValueDesc 法宝属性加成描述
 *  TempMagicAttrValueDesc 临时法宝描述
 *  GotMeltingPoint 获得熔点
 */
public class EquipInfo {
	
	/**
	 * Package-private attribute-kind byte codes. The values are not contiguous (1 through 7, then
	 * 30 and 50), so code that iterates over them cannot assume a dense range.
	 */
	static final byte COMMON_ATTACK = 1;
	static final byte COMMON_DEFENSE = 2;
	static final byte METHOD_ATTACK = 3;
	static final byte METHOD_DEFENSE = 4;
	static final byte TAKE_SOLDIERS = 5;
	static final byte ADD_JUNGONG = 30;
	static final byte ADD_ARMY = 50;
	static final byte PLAN_ATTACK = 6;
	static final byte ARMY_CRIT = 7;

	/**
	 * Package-private fields: other classes in cn.com.jalnenex may set them directly, bypassing
	 * the setters. Defaults are 0 for numbers and null for Strings.
	 */
	short EquipLv;
	short EquipID;
	byte Index;
	byte EquipType;
	byte EquipQuality;
	String EquipName;
	byte NameColorId;
	String EquipDesc;
	short EquipInitialLv;
	/**
	 * EquipChipNum is a byte (-128 to 127) while CropEquipChipNum is an int. A count above 127
	 * passed through a (byte) cast wraps; for example, 200 becomes -56.
	 */
	byte EquipChipNum; 
	int CropEquipChipNum;
	short EquipMustLv;
	/**
	 * Public status codes for EquipStat: NORMAL is 0, BOUND 1, NOBOUND 2, NOGET 3 and EQUIP 4. A
	 * freshly constructed EquipInfo therefore starts with EquipStat equal to NORMAL.
	 */
	public static final byte EQUIP = 0x4;
	public static final byte BOUND = 0x1;
	public static final byte NOGET = 0x3;
	public static final byte NOBOUND = 0x2;
	public static final byte NORMAL=0;	
	byte EquipStat;
	/**
	 * RemainTime is an int held as given. This class never counts it down, so it stays fixed until
	 * set again.
	 */
	int RemainTime;
	int Num;
	int StorageId;
	/**
	 * EquipGeneralID is a short id stored without any link to a general object.
	 */
	short EquipGeneralID;
	String MainAttrDesc;
	/**
	 * Upgrade costs are ints stored independently of EquipLv. Nothing here recomputes them when
	 * the level changes, so callers must update the level and costs together.
	 */
	int UpgardeCostPoint;
	int UpgardeCostGold;
	String MagicAttrValueDesc;
	String TempMagicAttrValueDesc;
	/**
	 * The Next* strings are replaced only by their own setters; setEquipLv does not touch them.
	 */
	String NextAttrDesc;
	String NextMainAttr;
	String NextSubAttr;
	String EquipTypeName;
	String SubAttrDesc;
	byte IsChanging;
	int SellPrice;
	short ShopId;
	int GotMeltingPoint;
	
	
	
	/**
	 * Copies all instance fields one by one. Since each is a primitive or an immutable String,
	 * changing the copy never affects this object. Any field added to the class must also be
	 * assigned here, otherwise copies carry its default value instead.
	 */
	public EquipInfo copy()
	{
		EquipInfo newEquipInfo = new EquipInfo();

		newEquipInfo.EquipID = EquipID;
		newEquipInfo.EquipType = EquipType;
		newEquipInfo.EquipQuality = EquipQuality;
		newEquipInfo.EquipName = EquipName;
		newEquipInfo.NameColorId = NameColorId;
		newEquipInfo.EquipDesc = EquipDesc;
		newEquipInfo.EquipInitialLv = EquipInitialLv;
		newEquipInfo.EquipChipNum = EquipChipNum;
		newEquipInfo.CropEquipChipNum = CropEquipChipNum;
		newEquipInfo.EquipMustLv = EquipMustLv;
		newEquipInfo.EquipTypeName=EquipTypeName;
		newEquipInfo.EquipLv = EquipLv;
		newEquipInfo.SubAttrDesc = SubAttrDesc;
		newEquipInfo.MainAttrDesc = MainAttrDesc;
		newEquipInfo.EquipStat = EquipStat;
		newEquipInfo.RemainTime = RemainTime;
		newEquipInfo.SellPrice= SellPrice;
		newEquipInfo.StorageId = StorageId;
		newEquipInfo.ShopId= ShopId;
		newEquipInfo.Num = Num;
		newEquipInfo.EquipGeneralID = EquipGeneralID;
		newEquipInfo.UpgardeCostPoint=UpgardeCostPoint;
		newEquipInfo.NextAttrDesc=NextAttrDesc;
		newEquipInfo.UpgardeCostGold=UpgardeCostGold;
		newEquipInfo.NextMainAttr=NextMainAttr;
		newEquipInfo.NextSubAttr=NextSubAttr;
		newEquipInfo.Index = Index;
		newEquipInfo.GotMeltingPoint = GotMeltingPoint;
		newEquipInfo.MagicAttrValueDesc=MagicAttrValueDesc;
		newEquipInfo.TempMagicAttrValueDesc=TempMagicAttrValueDesc;
		newEquipInfo.IsChanging=IsChanging;
		return newEquipInfo;
	}
	
	public int getCropEquipChipNum() {
		return CropEquipChipNum;
	}
	public byte getEquipChipNum() {
		return EquipChipNum;
	}
	public String getEquipDesc() {
		return EquipDesc;
	}
	public short getEquipGeneralID() {
		return EquipGeneralID;
	}
	public short getEquipID() {
		return EquipID;
	}
	public short getEquipInitialLv() {
		return EquipInitialLv;
	}
	public short getEquipLv() {
		return EquipLv;
	}
	public short getEquipMustLv() {
		return EquipMustLv;
	}
	public String getEquipName() {
		return EquipName;
	}
	public byte getEquipQuality() {
		return EquipQuality;
	}
	public byte getEquipStat() {
		return EquipStat;
	}
	public byte getEquipType() {
		return EquipType;
	}
	public String getEquipTypeName() {
		return EquipTypeName;
	}
	public int getGotMeltingPoint() {
		return GotMeltingPoint;
	}
	public byte getIndex() {
		return Index;
	}
	public byte getIsChanging() {
		return IsChanging;
	}
	public String getMagicAttrValueDesc() {
		return MagicAttrValueDesc;
	}
	public String getMainAttrDesc() {
		return MainAttrDesc;
	}
	public byte getNameColorId() {
		return NameColorId;
	}
	public String getNextAttrDesc() {
		return NextAttrDesc;
	}
	public String getNextMainAttr() {
		return NextMainAttr;
	}
	public String getNextSubAttr() {
		return NextSubAttr;
	}
	public int getNum() {
		return Num;
	}
	public int getRemainTime() {
		return RemainTime;
	}
	public int getSellPrice() {
		return SellPrice;
	}
	public short getShopId() {
		return ShopId;
	}
	public int getStorageId() {
		return StorageId;
	}
	public String getSubAttrDesc() {
		return SubAttrDesc;
	}
	public String getTempMagicAttrValueDesc() {
		return TempMagicAttrValueDesc;
	}
	public int getUpgardeCostGold() {
		return UpgardeCostGold;
	}
	public int getUpgardeCostPoint() {
		return UpgardeCostPoint;
	}
	public void setCropEquipChipNum(int cropEquipChipNum) {
		CropEquipChipNum = cropEquipChipNum;
	}
	public void setEquipChipNum(byte equipChipNum) {
		EquipChipNum = equipChipNum;
	}
	public void setEquipDesc(String equipDesc) {
		EquipDesc = equipDesc;
	}
	public void setEquipGeneralID(short equipGeneralID) {
		EquipGeneralID = equipGeneralID;
	}
	public void setEquipID(short equipID) {
		EquipID = equipID;
	}
	public void setEquipInitialLv(short equipInitialLv) {
		EquipInitialLv = equipInitialLv;
	}
	public void setEquipLv(short equipLv) {
		EquipLv = equipLv;
	}
	public void setEquipMustLv(short equipMustLv) {
		EquipMustLv = equipMustLv;
	}
	public void setEquipName(String equipName) {
		EquipName = equipName;
	}
	public void setEquipQuality(byte equipQuality) {
		EquipQuality = equipQuality;
	}
	public void setEquipStat(byte equipStat) {
		EquipStat = equipStat;
	}
	public void setEquipType(byte equipType) {
		EquipType = equipType;
	}
	public void setEquipTypeName(String equipTypeName) {
		EquipTypeName = equipTypeName;
	}
	public void setGotMeltingPoint(int gotMeltingPoint) {
		GotMeltingPoint = gotMeltingPoint;
	}
	public void setIndex(byte index) {
		Index = index;
	}
	public void setIsChanging(byte isChanging) {
		IsChanging = isChanging;
	}
	public void setMagicAttrValueDesc(String magicAttrValueDesc) {
		MagicAttrValueDesc = magicAttrValueDesc;
	}
	public void setMainAttrDesc(String mainAttrDesc) {
		MainAttrDesc = mainAttrDesc;
	}
	public void setNameColorId(byte nameColorId) {
		NameColorId = nameColorId;
	}
	public void setNextAttrDesc(String nextAttrDesc) {
		NextAttrDesc = nextAttrDesc;
	}
	public void setNextMainAttr(String nextMainAttr) {
		NextMainAttr = nextMainAttr;
	}
	public void setNextSubAttr(String nextSubAttr) {
		NextSubAttr = nextSubAttr;
	}
	public void setNum(int num) {
		Num = num;
	}
	public void setRemainTime(int remainTime) {
		RemainTime = remainTime;
	}
	public void setSellPrice(int sellPrice) {
		SellPrice = sellPrice;
	}
	public void setShopId(short shopId) {
		ShopId = shopId;
	}
	public void setStorageId(int storageId) {
		StorageId = storageId;
	}
	public void setSubAttrDesc(String subAttrDesc) {
		SubAttrDesc = subAttrDesc;
	}
	public void setTempMagicAttrValueDesc(String tempMagicAttrValueDesc) {
		TempMagicAttrValueDesc = tempMagicAttrValueDesc;
	}
	public void setUpgardeCostGold(int upgardeCostGold) {
		UpgardeCostGold = upgardeCostGold;
	}
	public void setUpgardeCostPoint(int upgardeCostPoint) {
		UpgardeCostPoint = upgardeCostPoint;
	}

	
}
