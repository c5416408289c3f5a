/*
 * Holds a team summary: team id and name, the number of placed generals, the corps battle id, the
 * team count and two permission bytes, each exposed through plain accessors.
 */
package cn.com.jalnenex;

/***********
 * 部队的汇总信息
 * @param 
 *CorpFightId 军团战ID
 *TeamNum 部队的数量
 *
 */
public class CropsTeamInfo {
	
		short TeamID;
		String TeamName;
		short PotGeneralNum;
		short CorpFightId;
		short TeamNum;
		byte CanManageTeam;
		/**
		 * CanManageGeneral has a setter but no getter, so from outside the package it can be
		 * written but never read back.
		 */
		byte CanManageGeneral;
		public byte getCanManageTeam() {
			return CanManageTeam;
		}
		public short getCorpFightId() {
			return CorpFightId;
		}
		public short getPotGeneralNum() {
			return PotGeneralNum;
		}
		public short getTeamID() {
			return TeamID;
		}
		public String getTeamName() {
			return TeamName;
		}
		public short getTeamNum() {
			return TeamNum;
		}
		public void setCanManageGeneral(byte canManageGeneral) {
			CanManageGeneral = canManageGeneral;
		}
		public void setCanManageTeam(byte canManageTeam) {
			CanManageTeam = canManageTeam;
		}
		public void setCorpFightId(short corpFightId) {
			CorpFightId = corpFightId;
		}
		public void setPotGeneralNum(short potGeneralNum) {
			PotGeneralNum = potGeneralNum;
		}
		public void setTeamID(short teamID) {
			TeamID = teamID;
		}
		public void setTeamName(String teamName) {
			TeamName = teamName;
		}
		public void setTeamNum(short teamNum) {
			TeamNum = teamNum;
		}
		
}
