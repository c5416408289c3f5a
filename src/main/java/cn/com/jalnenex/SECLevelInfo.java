/*
 * Describes one level step: its level value, the required hero level, the usable module count, the
 * granted free JunLing count and the upgrade price. Each value is held by a plain accessor pair.
 */
package cn.com.jalnenex;

//军神等级
public class SECLevelInfo {
	//军神等级值<br/>
	short SEC_LevelValue;
	//需求主角等级<br/>
	short RequireHostLevel;
	//可用模块数量<br/>
	short CanUseModuleNum;
	//赠送军令数量<br/>
	short FreeJunLingNum;
	//升级价格<br/>
	int UpgradePrice;
	public short getCanUseModuleNum() {
		return CanUseModuleNum;
	}
	public short getFreeJunLingNum() {
		return FreeJunLingNum;
	}
	public short getRequireHostLevel() {
		return RequireHostLevel;
	}
	
	public short getSEC_LevelValue() {
		return SEC_LevelValue;
	}
	/**
	 * The upgrade price is the only int field; the counts and levels are shorts, so they cap at
	 * 32767.
	 */
	public int getUpgradePrice() {
		return UpgradePrice;
	}
	public void setCanUseModuleNum(short canUseModuleNum) {
		CanUseModuleNum = canUseModuleNum;
	}
	public void setFreeJunLingNum(short freeJunLingNum) {
		FreeJunLingNum = freeJunLingNum;
	}
	public void setRequireHostLevel(short requireHostLevel) {
		RequireHostLevel = requireHostLevel;
	}
	
	public void setSEC_LevelValue(short sEC_LevelValue) {
		SEC_LevelValue = sEC_LevelValue;
	}
	public void setUpgradePrice(int upgradePrice) {
		UpgradePrice = upgradePrice;
	}
	
}
