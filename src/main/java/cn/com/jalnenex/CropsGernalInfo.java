/*
 * Holds one corps general's entry: owner passport and user id, general id, nickname, team flag and
 * slot index, level, troop kind, current and maximum troop counts, and three stat bonuses. Each
 * getter returns its field and each setter overwrites it without validation, so the object
 * reflects whatever the caller last wrote.
 */
package cn.com.jalnenex;

/**
 * ************************************************************************
 * @param 
 * NickName 战将昵称
 * UserID 可忽略
 * IsOnTeam 军団武将是否其驻
 * GernalId 军団武将id
 * CurLevel 战将等级
 * MaxSolderNum 战将所带兵数
 * CurSolderNum  当前兵数
 * BuduiLevel  战将所选兵种
 * PassportId 玩家通行证
 * AddTong AddYong AddZhi 统，勇，智
 *
 */
public class CropsGernalInfo {
	
			/**
			 * Fields are package-private, so code in cn.com.jalnenex may read or write them
			 * without the accessors. Unset Strings read as null and numbers as 0.
			 */
			String PassportId;
			int UserID;
			short GernalId;
			String NickName;
			byte IsOnTeam;
			byte PotIdx;
			short CurLevel;
			/**
			 * Current and maximum troop counts are separate ints. Nothing here keeps CurSolderNum
			 * at or below MaxSolderNum, so callers that need that relation must maintain it
			 * themselves.
			 */
			int CurSolderNum;
			int MaxSolderNum;
			short BuduiLevel;
			short AddTong;
			short AddYong;
			short AddZhi;
			public short getAddTong() {
				return AddTong;
			}
			public short getAddYong() {
				return AddYong;
			}
			public short getAddZhi() {
				return AddZhi;
			}
			public short getBuduiLevel() {
				return BuduiLevel;
			}
			public short getCurLevel() {
				return CurLevel;
			}
			public int getCurSolderNum() {
				return CurSolderNum;
			}
			public short getGernalId() {
				return GernalId;
			}
			public byte getIsOnTeam() {
				return IsOnTeam;
			}
			public int getMaxSolderNum() {
				return MaxSolderNum;
			}
			public String getNickName() {
				return NickName;
			}
			public String getPassportId() {
				return PassportId;
			}
			public byte getPotIdx() {
				return PotIdx;
			}
			public int getUserID() {
				return UserID;
			}
			public void setAddTong(short addTong) {
				AddTong = addTong;
			}
			public void setAddYong(short addYong) {
				AddYong = addYong;
			}
			public void setAddZhi(short addZhi) {
				AddZhi = addZhi;
			}
			public void setBuduiLevel(short buduiLevel) {
				BuduiLevel = buduiLevel;
			}
			public void setCurLevel(short curLevel) {
				CurLevel = curLevel;
			}
			public void setCurSolderNum(int curSolderNum) {
				CurSolderNum = curSolderNum;
			}
			public void setGernalId(short gernalId) {
				GernalId = gernalId;
			}
			public void setIsOnTeam(byte isOnTeam) {
				IsOnTeam = isOnTeam;
			}
			public void setMaxSolderNum(int maxSolderNum) {
				MaxSolderNum = maxSolderNum;
			}
			public void setNickName(String nickName) {
				NickName = nickName;
			}
			public void setPassportId(String passportId) {
				PassportId = passportId;
			}
			public void setPotIdx(byte potIdx) {
				PotIdx = potIdx;
			}
			public void setUserID(int userID) {
				UserID = userID;
			}
			
}
