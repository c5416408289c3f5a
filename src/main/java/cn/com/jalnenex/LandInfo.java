/*
 * Holds one land entry's values as plain fields reached through getters and setters, with no
 * checks on any value. copyLandInfo builds a partial copy from nine of the fields and leaves the
 * rest at Java defaults. It also keeps that copy in the landInfo field of the source object. No
 * other method here reads landInfo, so the calls can come in any order.
 */
package cn.com.jalnenex;

public class LandInfo {

	/**
	 * Copies AutoID, RowNO, AreaId, BasicIncome, ForcesLV, BuduiID, ISGrain, headId and
	 * RushHarvestDesc. On the copy, Banner, KjIncome, LandID, NickName, OccupedRemainTime,
	 * PotIndex, RushHarvestMark, UserId, x and y stay 0 or null.
	 */
	public LandInfo copyLandInfo(){
		 // The new object is assigned to this instance's landInfo field, so each call replaces the
		 // copy held before.
		 landInfo=new LandInfo();
		 landInfo.setAutoID(AutoID);
		 landInfo.setRowNO(RowNO);
		 landInfo.setAreaId(AreaId);
		 landInfo.setBasicIncome(BasicIncome);
		 landInfo.setForcesLV(ForcesLV);
		 landInfo.setBuduiID(BuduiID);
		 landInfo.setISGrain(ISGrain);
		 landInfo.setHeadId(headId);
		 landInfo.setRushHarvestDesc(RushHarvestDesc);
		return landInfo;	 
	}
	 short AreaId;
	 short AutoID;
	 String Banner;
	 short BasicIncome;
	 short BuduiID;
	 short ForcesLV;	 
	public short getAreaId() {
		return AreaId;
	}
	public short getAutoID() {
		return AutoID;
	}
	public String getBanner() {
		return Banner;
	}
	public short getBasicIncome() {
		return BasicIncome;
	}
	public short getBuduiID() {
		return BuduiID;
	}
	public short getForcesLV() {
		return ForcesLV;
	}
	public String getHeadId() {
		return headId;
	}
	public byte getISGrain() {
		return ISGrain;
	}
	public short getKjIncome() {
		return KjIncome;
	}
	public byte getLandID() {
		return LandID;
	}
	public String getNickName() {
		return NickName;
	}
	public int getOccupedRemainTime() {
		return OccupedRemainTime;
	}
	public byte getPotIndex() {
		return PotIndex;
	}
	public short getRowNO() {
		return RowNO;
	}
	public String getRushHarvestDesc() {
		return RushHarvestDesc;
	}
	public byte getRushHarvestMark() {
		return RushHarvestMark;
	}
	public int getUserId() {
		return UserId;
	}
	public int getX() {
		return x;
	}
	public int getY() {
		return y;
	}
	public void setAreaId(short areaId) {
		AreaId = areaId;
	}
	public void setAutoID(short autoID) {
		AutoID = autoID;
	}
	public void setBanner(String banner) {
		Banner = banner;
	}
	public void setBasicIncome(short basicIncome) {
		BasicIncome = basicIncome;
	}
	public void setBuduiID(short buduiID) {
		BuduiID = buduiID;
	}
	public void setForcesLV(short forcesLV) {
		ForcesLV = forcesLV;
	}
	public void setHeadId(String headId) {
		this.headId = headId;
	}
	public void setISGrain(byte isgrain) {
		ISGrain = isgrain;
	}
	public void setKjIncome(short s) {
		KjIncome = s;
	}
	/**
	 * A byte holds -128 to 127, so a caller who casts 200 to byte stores -56.
	 */
	public void setLandID(byte landid) {
		LandID = landid;
	}
	public void setNickName(String nickName) {
		NickName = nickName;
	}
	public void setOccupedRemainTime(int occupedRemainTime) {
		OccupedRemainTime = occupedRemainTime;
	}
	public void setPotIndex(byte potIndex) {
		PotIndex = potIndex;
	}
	public void setRowNO(short rowNO) {
		RowNO = rowNO;
	}
	public void setRushHarvestDesc(String rushHarvestDesc) {
		RushHarvestDesc = rushHarvestDesc;
	}
	public void setRushHarvestMark(byte rushHarvestMark) {
		RushHarvestMark = rushHarvestMark;
	}
	public void setUserId(int userId) {
		UserId = userId;
	}
	public void setX(int x) {
		this.x = x;
	}
	public void setY(int y) {
		this.y = y;
	}
	/**
	 * Only copyLandInfo sets this field, and the copy's own landInfo stays null.
	 */
	LandInfo landInfo;
	byte ISGrain;
	 String NickName;
	 int OccupedRemainTime;
	 byte PotIndex;
	 short RowNO;
	 String RushHarvestDesc;
	 byte RushHarvestMark;
	 int UserId;
	 int x;
	 int y;
	 short KjIncome;
	 String headId;
	 byte LandID;
}
