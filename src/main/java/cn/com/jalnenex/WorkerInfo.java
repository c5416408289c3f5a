/*
 * Holds one worker entry: id, level, name, a reset flag and an array of WorkersSkillInfo. All of
 * it is exposed through plain getters and setters that do no checks or conversion.
 */
package cn.com.jalnenex;

/**
 * 武将信息
 * 
 */
public class WorkerInfo {
	/**
	 * Fields are package-private, so code in cn.com.jalnenex may set them without the setters.
	 */
	byte IsCanReset;//是否能重生
	short TextileWorkersId;//武将id
	short TextileWorkersLv;//武将等级
	String TextileWorkersName;//武将名
	/**
	 * Null until set. setWorkersSkillInfo stores the caller's array and getWorkersSkillInfo
	 * returns that same array, so element changes made anywhere are seen by all holders.
	 */
	WorkersSkillInfo[] workersSkillInfo;

	public byte getIsCanReset() {
		return IsCanReset;
	}

	public short getTextileWorkersId() {
		return TextileWorkersId;
	}

	public short getTextileWorkersLv() {
		return TextileWorkersLv;
	}

	public String getTextileWorkersName() {
		return TextileWorkersName;
	}

	public WorkersSkillInfo[] getWorkersSkillInfo() {
		return workersSkillInfo;
	}

	public void setIsCanReset(byte isCanReset) {
		IsCanReset = isCanReset;
	}

	public void setTextileWorkersId(short textileWorkersId) {
		TextileWorkersId = textileWorkersId;
	}

	public void setTextileWorkersLv(short textileWorkersLv) {
		TextileWorkersLv = textileWorkersLv;
	}

	public void setTextileWorkersName(String textileWorkersName) {
		TextileWorkersName = textileWorkersName;
	}

	public void setWorkersSkillInfo(WorkersSkillInfo[] workersSkillInfo) {
		this.workersSkillInfo = workersSkillInfo;
	}

}
