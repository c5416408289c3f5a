/*
 * Holds one formation: id, level, name, description, position, head id, default flag, and two
 * arrays of generals, those available from the corps and those already placed.
 */
package cn.com.jalnenex;

/*****
 * 布阵信息
 * 
 *
 */
public class FightInfo {
	
		short FightId;  //布阵ID
		short FightLevel;  //布阵等级
		String FightDesc;   //布阵描述
		/**
		 * Both arrays are kept by reference: the setters store the passed array and the getters
		 * return it. Element changes made by any caller are visible through this object, and
		 * either array may be null until set.
		 */
		CropsGernalInfo[] gernalInfo; //可出战军团武将信息
		HeroInfo[] potHeroInfo;    //已出战武将信息
		String FightName;   //布阵名称
		short FightPot;     //布阵位置
		String HeadId;
		byte IsDefault;
		/**
		 * This getter is named after the element type rather than the field; it returns
		 * gernalInfo.
		 */
		public CropsGernalInfo[] getCropsGernalInfo() {
			return gernalInfo;
		}
		public String getFightDesc() {
			return FightDesc;
		}
		public short getFightId() {
			return FightId;
		}
		public short getFightLevel() {
			return FightLevel;
		}
		public String getFightName() {
			return FightName;
		}
		public short getFightPot() {
			return FightPot;
		}
		public String getHeadId() {
			return HeadId;
		}
		public byte getIsDefault() {
			return IsDefault;
		}
		public HeroInfo[] getPotHeroInfo() {
			return potHeroInfo;
		}
		public void setCropsGernalInfo(CropsGernalInfo[] gernalInfo) {
			this.gernalInfo = gernalInfo;
		}
		public void setFightDesc(String fightDesc) {
			FightDesc = fightDesc;
		}
		public void setFightId(short fightId) {
			FightId = fightId;
		}
		public void setFightLevel(short fightLevel) {
			FightLevel = fightLevel;
		}
		public void setFightName(String fightName) {
			FightName = fightName;
		}
		public void setFightPot(short fightPot) {
			FightPot = fightPot;
		}
		public void setHeadId(String headId) {
			HeadId = headId;
		}
		public void setIsDefault(byte isDefault) {
			IsDefault = isDefault;
		}
		public void setPotHeroInfo(HeroInfo[] potHeroInfo) {
			this.potHeroInfo = potHeroInfo;
		}
		
		
	
}
