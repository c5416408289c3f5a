/*
 * Describes one referred player in a promotion page: nickname, activity value, registration time,
 * total recharge and passport id. Each value is kept exactly as its setter receives it.
 */
package cn.com.jalnenex;

//推广的某一玩家信息
public class PromotionUserInfo {
	//玩家昵称
	private String NickName;
	//活跃度
	private short HoldData;
	//玩家注册时间
	private String RegTime;
	//玩家充值总数
	private int FillMoney;
	//玩家通行证ID
	private String PassportID;
	
	/**
	 * The recharge total is an int, and no unit conversion is applied here.
	 */
	public int getFillMoney() {
		return FillMoney;
	}
	public short getHoldData() {
		return HoldData;
	}
	public String getNickName() {
		return NickName;
	}
	public String getPassportID() {
		return PassportID;
	}
	public String getRegTime() {
		return RegTime;
	}
	public void setFillMoney(int fillMoney) {
		FillMoney = fillMoney;
	}
	public void setHoldData(short holdData) {
		HoldData = holdData;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setPassportID(String passportID) {
		PassportID = passportID;
	}
	public void setRegTime(String regTime) {
		RegTime = regTime;
	}
	
}
