/*
 * Holds one troop (部队) entry as a mutable record. It stores the troop's identity, level, type
 * code, map position, deployment limits, prerequisite data, reward and plunder counters and corps
 * shop entries. Callers reach each field through a plain getter and setter, and none of them
 * validates the value. copyBuduiInfotoBuduiInfo is the only method with logic of its own: it fills
 * this object from another instance.
 */
package cn.com.jalnenex;

public class BuduiInfo {

	/**
	 * Does nothing when buinfo is null. It copies only the descriptive and configuration fields.
	 * BuduiID, BuduiMilitary, BuduiStat, CorpForcePrice, CorpForceVipLv, GetRewardStat,
	 * GotBowlderNum, GotGoldNum, IsBeat and RemainNum keep this object's own values. For example,
	 * copying a beaten source onto a fresh target leaves the target's IsBeat at 0.
	 */
	public void copyBuduiInfotoBuduiInfo(BuduiInfo buinfo){
		if(buinfo!=null){
			this.BuduiName = buinfo.BuduiName;
			this.BuduiType = buinfo.BuduiType;
			this.BuduiLv = buinfo.BuduiLv;
			this.BuduiCont = buinfo.BuduiCont;
			this.HeadId = buinfo.HeadId;
			this.PreBuduiID = buinfo.PreBuduiID;
			this.PosX = buinfo.PosX;
			this.PosY = buinfo.PosY;
			this.GotEquip = buinfo.GotEquip;
			this.MinUserNum = buinfo.MinUserNum;
			this.MaxUserNum = buinfo.MaxUserNum;
			this.MaxWinStreak = buinfo.MaxWinStreak;
			this.FightBuduiNum = buinfo.FightBuduiNum;
			this.PreBeatDesc = buinfo.PreBeatDesc;
			// LimitID is copied element by element into a new array, so a later write to one
			// object's array does not show in the other. When the source array is null, this
			// object keeps whatever array it already had instead of being cleared.
			if(buinfo.LimitID!=null){
				this.LimitID = new short[buinfo.LimitID.length];
				for (int i = 0; i < buinfo.LimitID.length; i++) {
					this.LimitID[i] = buinfo.LimitID[i];
				}
			}
			this.TotalDropCount = buinfo.TotalDropCount;
			// Unlike LimitID, shopInfo is assigned by reference, so both objects share one
			// ShopInfo array and its elements. A null source leaves this object's shop list
			// unchanged.
			if(buinfo.shopInfo!=null){
				this.shopInfo = buinfo.shopInfo;
			}
		}
	}
	// 如果是普通部队，那么就表示是普通的部队
	public static final byte COMMON = 1;
	// 如果是精英部队
	public static final byte ELITE = 2;
	// 如果是主要部队
	public static final byte MAIN = 3;
	// 如果是出征部队
	public static final byte TEAM = 4;
	// 如果是BOSS部队
	public static final byte BOSS = 5;
	// 如果是掠夺部队
	public static final byte CROPBOOS = 6;
	String BuduiCont; // 部队说明
	short BuduiID; // 部队ID
	short BuduiLv; // 部队等级，1级～20级
	int BuduiMilitary; //部队兵力
	String BuduiName; // 部队名称
	byte BuduiStat; //部队状态，0 未完成、1 正在攻打、2 攻打成功、3 攻打失败
	byte BuduiType; //部队类型，1、普通部队（白色）2、精锐部队（绿色）3、主要部队（蓝色）4、军团Boss（金色）5、王者Boss（紫色）6、掠夺Boss（紫色）	
	short CorpForcePrice; // 鼓舞金额
	short CorpForceVipLv; // 鼓舞VIP等级限制
	byte FightBuduiNum;  // 要求打败部队数量
	byte GetRewardStat; // 奖励领取状态，0 领取、1 未领取、2 不存在
	int GotBowlderNum;   //当前获得的滚石数
	String GotEquip; // 当前获得的装备，装备ID用逗号分隔，如 Equip1,Equip2,Equip3
	int GotGoldNum;  //当前获得的金矿数
	String HeadId;  //头像ID
	byte IsBeat; // 是否已完成(打败),0、未打败，1、攻打成功
	short[] LimitID; // 已完成的限定ID列表
	byte MaxUserNum;   //最大上阵人数
	byte MaxWinStreak; //最大可连胜次数
	byte MinUserNum;   //最小上阵人数
	short PosX; // 部队坐标位置X轴
	short PosY; // 部队坐标位置Y轴
	String PreBeatDesc; // 前置条件说明
	short PreBuduiID; // 前置条件部队ID
	short RemainNum; //掠夺剩余次数，大于0表示还可以掠夺 当前还剩次数
	short TotalDropCount; // 总共可以掠夺次数
	ShopInfo[] shopInfo;  //军团商店数据
	public String getBuduiCont() {
		return BuduiCont;
	}
	public short getBuduiID() {
		return BuduiID;
	}
	public short getBuduiLv() {
		return BuduiLv;
	}
	public int getBuduiMilitary() {
		return BuduiMilitary;
	}
	public String getBuduiName() {
		return BuduiName;
	}
	public byte getBuduiStat() {
		return BuduiStat;
	}
	public byte getBuduiType() {
		return BuduiType;
	}
	public short getCorpForcePrice() {
		return CorpForcePrice;
	}
	public short getCorpForceVipLv() {
		return CorpForceVipLv;
	}
	public byte getFightBuduiNum() {
		return FightBuduiNum;
	}
	public byte getGetRewardStat() {
		return GetRewardStat;
	}
	public int getGotBowlderNum() {
		return GotBowlderNum;
	}
	public String getGotEquip() {
		return GotEquip;
	}
	public int getGotGoldNum() {
		return GotGoldNum;
	}
	public String getHeadId() {
		return HeadId;
	}
	public byte getIsBeat() {
		return IsBeat;
	}
	/**
	 * Returns the stored array itself, so changes made by the caller alter this object. Only
	 * copyBuduiInfotoBuduiInfo gives an object its own separate array.
	 */
	public short[] getLimitID() {
		return LimitID;
	}
	public byte getMaxUserNum() {
		return MaxUserNum;
	}
	public byte getMaxWinStreak() {
		return MaxWinStreak;
	}
	public byte getMinUserNum() {
		return MinUserNum;
	}
	public short getPosX() {
		return PosX;
	}
	public short getPosY() {
		return PosY;
	}
	public String getPreBeatDesc() {
		return PreBeatDesc;
	}
	public short getPreBuduiID() {
		return PreBuduiID;
	}
	public short getRemainNum() {
		return RemainNum;
	}
	/**
	 * Returns the stored array, which may be shared with another BuduiInfo after a copy.
	 */
	public ShopInfo[] getShopInfo() {
		return shopInfo;
	}
	public short getTotalDropCount() {
		return TotalDropCount;
	}
	public void setBuduiCont(String buduiCont) {
		BuduiCont = buduiCont;
	}
	public void setBuduiID(short buduiID) {
		BuduiID = buduiID;
	}
	public void setBuduiLv(short buduiLv) {
		BuduiLv = buduiLv;
	}
	public void setBuduiMilitary(int buduiMilitary) {
		BuduiMilitary = buduiMilitary;
	}
	public void setBuduiName(String buduiName) {
		BuduiName = buduiName;
	}
	public void setBuduiStat(byte buduiStat) {
		BuduiStat = buduiStat;
	}
	public void setBuduiType(byte buduiType) {
		BuduiType = buduiType;
	}
	public void setCorpForcePrice(short corpForcePrice) {
		CorpForcePrice = corpForcePrice;
	}
	public void setCorpForceVipLv(short corpForceVipLv) {
		CorpForceVipLv = corpForceVipLv;
	}
	public void setFightBuduiNum(byte fightBuduiNum) {
		FightBuduiNum = fightBuduiNum;
	}
	public void setGetRewardStat(byte getRewardStat) {
		GetRewardStat = getRewardStat;
	}
	public void setGotBowlderNum(int gotBowlderNum) {
		GotBowlderNum = gotBowlderNum;
	}
	public void setGotEquip(String gotEquip) {
		GotEquip = gotEquip;
	}
	public void setGotGoldNum(int gotGoldNum) {
		GotGoldNum = gotGoldNum;
	}
	public void setHeadId(String headId) {
		HeadId = headId;
	}
	public void setIsBeat(byte isBeat) {
		IsBeat = isBeat;
	}
	/**
	 * Keeps the caller's array reference, so later edits by the caller show up here.
	 */
	public void setLimitID(short[] limitID) {
		LimitID = limitID;
	}
	public void setMaxUserNum(byte maxUserNum) {
		MaxUserNum = maxUserNum;
	}
	public void setMaxWinStreak(byte maxWinStreak) {
		MaxWinStreak = maxWinStreak;
	}
	public void setMinUserNum(byte minUserNum) {
		MinUserNum = minUserNum;
	}
	public void setPosX(short posX) {
		PosX = posX;
	}
	public void setPosY(short posY) {
		PosY = posY;
	}
	public void setPreBeatDesc(String preBeatDesc) {
		PreBeatDesc = preBeatDesc;
	}
	public void setPreBuduiID(short preBuduiID) {
		PreBuduiID = preBuduiID;
	}
	public void setRemainNum(short remainNum) {
		RemainNum = remainNum;
	}
	/**
	 * Keeps the caller's array reference without copying it.
	 */
	public void setShopInfo(ShopInfo[] shopInfo) {
		this.shopInfo = shopInfo;
	}
	public void setTotalDropCount(short totalDropCount) {
		TotalDropCount = totalDropCount;
	}

	
	
}
