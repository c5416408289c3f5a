/*
 * Describes one soldier kind: id, two head image ids, name, type, description text and an
 * ArmService short. Each value is set and read exactly as given.
 */
package cn.com.jalnenex;

//兵种信息
public class SoldierInfo {
	//兵种id
	short SoldierId;
	//头像标识码<br/>
	String HeadId;
	//头像<br/>
	String PtHeadID;
	//兵种名字<br/>
	String SoldierName;
	//兵种类型<br/>
	short SoldierType;
	//兵种描述<br/>
	String SoldierDetail;
	/**
	 * ArmService is a short that is stored and returned unchanged next to SoldierType; the class
	 * does not relate the two.
	 */
	short ArmService;
	public short getArmService() {
		return ArmService;
	}
	/**
	 * HeadId and PtHeadID are separate strings, and setting one does not change the other.
	 */
	public String getHeadId() {
		return HeadId;
	}
	public String getPtHeadID() {
		return PtHeadID;
	}
	public String getSoldierDetail() {
		return SoldierDetail;
	}
	public short getSoldierId() {
		return SoldierId;
	}
	public String getSoldierName() {
		return SoldierName;
	}
	public short getSoldierType() {
		return SoldierType;
	}
	public void setArmService(short armService) {
		ArmService = armService;
	}
	public void setHeadId(String headId) {
		HeadId = headId;
	}
	public void setPtHeadID(String ptHeadID) {
		PtHeadID = ptHeadID;
	}
	public void setSoldierDetail(String soldierDetail) {
		SoldierDetail = soldierDetail;
	}
	public void setSoldierId(short soldierId) {
		SoldierId = soldierId;
	}
	public void setSoldierName(String soldierName) {
		SoldierName = soldierName;
	}
	public void setSoldierType(short soldierType) {
		SoldierType = soldierType;
	}
	
}
