/*
 * Holds one leaderboard row: rank position, head image id, nickname and its colour value, plus a
 * DailyBread text, PositionID, rank name, area number and user id. Each field is stored and
 * returned by a plain accessor pair, with no ordering or range checks.
 */
package cn.com.jalnenex;

//排行信息
public class RankInfo {
	//排第几名
	int RankID;
	//头像ID
	String GeneralHeadId;
	//昵称
	String NickName;
	//昵称颜色值
	int NameColorValue;
	String DailyBread;
	short PositionID;
	String RankName;
	short GameQuhaoId;
	int UserId;
	
	public String getDailyBread() {
		return DailyBread;
	}
	public short getGameQuhaoId() {
		return GameQuhaoId;
	}
	public String getGeneralHeadId() {
		return GeneralHeadId;
	}
	/**
	 * The colour is kept as a single raw int; this class does not split it into channels.
	 */
	public int getNameColorValue() {
		return NameColorValue;
	}
	public String getNickName() {
		return NickName;
	}
	public short getPositionID() {
		return PositionID;
	}
	public int getRankID() {
		return RankID;
	}
	public String getRankName() {
		return RankName;
	}
	public int getUserId() {
		return UserId;
	}
	public void setDailyBread(String dailyBread) {
		DailyBread = dailyBread;
	}
	public void setGameQuhaoId(short gameQuhaoId) {
		GameQuhaoId = gameQuhaoId;
	}
	public void setGeneralHeadId(String generalHeadId) {
		GeneralHeadId = generalHeadId;
	}
	public void setNameColorValue(int nameColorValue) {
		NameColorValue = nameColorValue;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setPositionID(short positionID) {
		PositionID = positionID;
	}
	public void setRankID(int rankID) {
		RankID = rankID;
	}
	public void setRankName(String rankName) {
		RankName = rankName;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	
	
}
