package cn.com.jalnenex;

/**
 * 武将技能信息
 * 
 */
public class WorkersSkillInfo {
	/**
	 * Fields are package-private and stay null or 0 until set. Other classes in cn.com.jalnenex may
	 * fill them directly, bypassing the setters.
	 */
	String TextileWorkerSkillsDesc;//武将技能描述
	short TextileWorkerSkillsId;//工厂技能id
	short TextileWorkerSkillsLv;//工厂技能级别
	String TextileWorkerSkillsName;//工厂技能名
	
	public String getTextileWorkerSkillsDesc() {
		return TextileWorkerSkillsDesc;
	}

	public short getTextileWorkerSkillsId() {
		return TextileWorkerSkillsId;
	}

	public short getTextileWorkerSkillsLv() {
		return TextileWorkerSkillsLv;
	}

	public String getTextileWorkerSkillsName() {
		return TextileWorkerSkillsName;
	}

	public void setTextileWorkerSkillsDesc(String textileWorkerSkillsDesc) {
		TextileWorkerSkillsDesc = textileWorkerSkillsDesc;
	}

	public void setTextileWorkerSkillsId(short textileWorkerSkillsId) {
		TextileWorkerSkillsId = textileWorkerSkillsId;
	}

	public void setTextileWorkerSkillsLv(short textileWorkerSkillsLv) {
		TextileWorkerSkillsLv = textileWorkerSkillsLv;
	}

	public void setTextileWorkerSkillsName(String textileWorkerSkillsName) {
		TextileWorkerSkillsName = textileWorkerSkillsName;
	}

}
