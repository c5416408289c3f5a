/*
 * Holds one SEC record: art id, level, total and remaining free JunLing counts, and an upgrade
 * mark byte, all stored exactly as set.
 */
package cn.com.jalnenex;

//军神
public class SecInfo {
	//军神编号<br/>
	short SEC_ArtID;
	//军神等级<br/>
	short SEC_Level;
	//免费赠送军令总数量<br/>
	short TotalFreeJunLing;
	//剩余免费赠送军令数量<br/>
	short RemainFreeJunLing;
	//升级标识<br/>
	byte SEC_UpgradeMark;
	/**
	 * The remaining count is stored separately from the total, so nothing here keeps it at or
	 * below TotalFreeJunLing.
	 */
	public short getRemainFreeJunLing() {
		return RemainFreeJunLing;
	}
	public short getSEC_ArtID() {
		return SEC_ArtID;
	}
	public short getSEC_Level() {
		return SEC_Level;
	}
	public byte getSEC_UpgradeMark() {
		return SEC_UpgradeMark;
	}
	public short getTotalFreeJunLing() {
		return TotalFreeJunLing;
	}
	public void setRemainFreeJunLing(short remainFreeJunLing) {
		RemainFreeJunLing = remainFreeJunLing;
	}
	public void setSEC_ArtID(short sEC_ArtID) {
		SEC_ArtID = sEC_ArtID;
	}
	public void setSEC_Level(short sEC_Level) {
		SEC_Level = sEC_Level;
	}
	public void setSEC_UpgradeMark(byte sEC_UpgradeMark) {
		SEC_UpgradeMark = sEC_UpgradeMark;
	}
	public void setTotalFreeJunLing(short totalFreeJunLing) {
		TotalFreeJunLing = totalFreeJunLing;
	}
	
}
