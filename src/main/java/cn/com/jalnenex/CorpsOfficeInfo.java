/*
 * Holds one corps office rank as a mutable record: its name, ID, wage and name color ID.
 */
package cn.com.jalnenex;

/**
 * 军团职衔基本信息
 * 
 * 
 */
public class CorpsOfficeInfo {

	/** 军团职衔名称 */
	String officeName;
	/** 军团职衔ID */
	short officeId;
	/** 俸禄 */
	int wage;
	/** 军团职衔名称颜色ID */
	byte NameColorId;

	/**
	 * getMoney and setMoney read and write the wage field.
	 */
	public int getMoney() {
		return wage;
	}

	/**
	 * getName and setName read and write officeName.
	 */
	public String getName() {
		return officeName;
	}

	public byte getNameColorId() {
		return NameColorId;
	}

	public short getOfficeId() {
		return officeId;
	}

	public void setMoney(int wage) {
		this.wage = wage;
	}

	public void setName(String officeName) {
		this.officeName = officeName;
	}

	public void setNameColorId(byte nameColorId) {
		NameColorId = nameColorId;
	}

	public void setOfficeId(short officeId) {
		this.officeId = officeId;
	}

}
