/*
 * Holds one KeJi entry's id, name, level, cost, cooldown, required level and text as private
 * fields. Unlike GroupInfo, these values can only be read or changed through the getters and
 * setters, which do no checking.
 */
package cn.com.jalnenex;

public class KeJiInfo {
	/**
	 * ColdTime is a short, so it holds at most 32767. CostMilitray and the other int fields accept
	 * any value, including negatives.
	 */
	private short ColdTime;
	private int CostMilitray;
	private short CurLevel;
	private String KjHeadId;
	private short KjId;
	private String KjName;
	/**
	 * NeedPjcLevel is kept next to CurLevel but never compared with it here.
	 */
	private short NeedPjcLevel;
	private String UpdateDesc;

	public short getColdTime() {
		return this.ColdTime;
	}

	public int getCostMilitray() {
		return this.CostMilitray;
	}

	public short getCurLevel() {
		return this.CurLevel;
	}

	public String getKjHeadId() {
		return this.KjHeadId;
	}

	public short getKjId() {
		return this.KjId;
	}

	public String getKjName() {
		return this.KjName;
	}

	public short getNeedPjcLevel() {
		return this.NeedPjcLevel;
	}

	public String getUpdateDesc() {
		return this.UpdateDesc;
	}

	public void setColdTime(short coldTime) {
		this.ColdTime = coldTime;
	}

	public void setCostMilitray(int costMilitray) {
		this.CostMilitray = costMilitray;
	}

	public void setCurLevel(short curLevel) {
		this.CurLevel = curLevel;
	}

	public void setKjHeadId(String kjHeadId) {
		this.KjHeadId = kjHeadId;
	}

	public void setKjId(short kjId) {
		this.KjId = kjId;
	}

	public void setKjName(String kjName) {
		this.KjName = kjName;
	}

	public void setNeedPjcLevel(short needPjcLevel) {
		this.NeedPjcLevel = needPjcLevel;
	}

	public void setUpdateDesc(String updateDesc) {
		this.UpdateDesc = updateDesc;
	}
}
