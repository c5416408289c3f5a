/*
 * Snapshot of a battle area's state: a state byte, a progress value, a byte flag and three text
 * fields whose content the class comment ties to the state. Each field is set independently, so
 * nothing here keeps the texts consistent with CurFightStat.
 */
package cn.com.jalnenex;

/**
 * 处不同状态，Information内容也就不同；
 * 
 * 空闲状态：没有合适现况，只说个当前胜负状况
 * 征战状态：如果没报名，说下啥时开打；如果打了，说现况
 * 奖励状态：描述奖励和玩家的收获
 */
public class BattleAreaInfo {
	byte CurFightStat;// 征战状态
	short CurPro;// 当前进度
	byte IsGratisEn;
	String ADAddMsg;//广告位广播信息
	String FightInformation;
	/**
	 * Its accessors keep this spelling, getPesentation and setPesentation.
	 */
	String Pesentation;// 奖励描述

	public String getADAddMsg() {
		return ADAddMsg;
	}

	public byte getCurFightStat() {
		return CurFightStat;
	}

	public short getCurPro() {
		return CurPro;
	}

	public String getFightInformation() {
		return FightInformation;
	}

	public byte getIsGratisEn() {
		return IsGratisEn;
	}

	public String getPesentation() {
		return Pesentation;
	}

	public void setADAddMsg(String aDAddMsg) {
		ADAddMsg = aDAddMsg;
	}

	public void setCurFightStat(byte curFightStat) {
		CurFightStat = curFightStat;
	}

	public void setCurPro(short curPro) {
		CurPro = curPro;
	}

	public void setFightInformation(String fightInformation) {
		FightInformation = fightInformation;
	}

	public void setIsGratisEn(byte isGratisEn) {
		IsGratisEn = isGratisEn;
	}

	public void setPesentation(String pesentation) {
		Pesentation = pesentation;
	}
}
