package cn.com.jalnenex;

/**
 * Holds one general's state. Fields are package-private, so other classes in cn.com.jalnenex can
 * write them without going through the setters.
 */
public class GenarInfo{
	 /**
	  * A short holds at most 32767.
	  */
	 short GenarlID;//武将唯一ID
	 byte OnPotIdx;//锅ID,0表示在将库
	 short GenarlLv;//武将等级
	 int MaxSoldierNum;//战法场修正后最大可带兵数（训练战法时）
	 int CurSoldierNum;//当前带兵数（正常为：0--- 功法场可带兵数）
	 byte[] CurStat;//当前状态信息
	 byte CurStatUn;//当前状态
	 int ReduceSoldier;//今日折损兵数
	 short CurMorale;//当前士气
	 byte IsKill;//是否杀掉
	 GenarInfo genarInfo ;
	 
	 /**
	  * Returns a new object with every value field copied. CurStat is shared, not cloned, so
	  * writing into the copy's array also changes this one's. Each call replaces this object's
	  * genarInfo with the new copy, and the copy's own genarInfo stays null.
	  */
	 public GenarInfo  copy() {
		genarInfo = new GenarInfo();
		 genarInfo.GenarlID = GenarlID;
		 genarInfo.OnPotIdx = OnPotIdx;
		 genarInfo.GenarlLv = GenarlLv;
		 genarInfo.MaxSoldierNum = MaxSoldierNum;
		 genarInfo.CurSoldierNum = CurSoldierNum;
		 genarInfo.CurStat = CurStat;
		 genarInfo.CurStatUn = CurStatUn;
		 genarInfo.ReduceSoldier = ReduceSoldier;
		 genarInfo.CurMorale = CurMorale;
		 genarInfo.IsKill = IsKill;
		 return genarInfo;
	}
	/**
	 * @return the curMorale
	 */
	public short getCurMorale() {
		return CurMorale;
	}
	/**
	 * @return the curSoldierNum
	 */
	public int getCurSoldierNum() {
		return CurSoldierNum;
	}
	/**
	 * @return the curStat
	 */
	public byte[] getCurStat() {
		return CurStat;
	}
	/**
	 * @return the curStatUn
	 */
	public byte getCurStatUn() {
		return CurStatUn;
	}
	/**
	 * @return the genarlID
	 */
	public short getGenarlID() {
		return GenarlID;
	}
	/**
	 * @return the genarlLv
	 */
	public short getGenarlLv() {
		return GenarlLv;
	}
	/**
	 * @return the isKill
	 */
	public byte getIsKill() {
		return IsKill;
	}
	/**
	 * @return the maxSoldierNum
	 */
	public int getMaxSoldierNum() {
		return MaxSoldierNum;
	}
	/**
	 * @return the onPotIdx
	 */
	public byte getOnPotIdx() {
		return OnPotIdx;
	}
	/**
	 * @return the reduceSoldier
	 */
	public int getReduceSoldier() {
		return ReduceSoldier;
	}
	/**
	 * @param curMorale the curMorale to set
	 */
	public void setCurMorale(short curMorale) {
		CurMorale = curMorale;
	}
	/**
	 * @param curSoldierNum the curSoldierNum to set
	 */
	public void setCurSoldierNum(int curSoldierNum) {
		CurSoldierNum = curSoldierNum;
	}
	/**
	 * @param curStat the curStat to set
	 */
	public void setCurStat(byte[] curStat) {
		CurStat = curStat;
	}
	/**
	 * @param curStatUn the curStatUn to set
	 */
	public void setCurStatUn(byte curStatUn) {
		CurStatUn = curStatUn;
	}
	/**
	 * @param genarlID the genarlID to set
	 */
	public void setGenarlID(short genarlID) {
		GenarlID = genarlID;
	}
	/**
	 * @param genarlLv the genarlLv to set
	 */
	public void setGenarlLv(short genarlLv) {
		GenarlLv = genarlLv;
	}
	/**
	 * @param isKill the isKill to set
	 */
	public void setIsKill(byte isKill) {
		IsKill = isKill;
	}
	/**
	 * @param maxSoldierNum the maxSoldierNum to set
	 */
	public void setMaxSoldierNum(int maxSoldierNum) {
		MaxSoldierNum = maxSoldierNum;
	}
	/**
	 * @param onPotIdx the onPotIdx to set
	 */
	public void setOnPotIdx(byte onPotIdx) {
		OnPotIdx = onPotIdx;
	}
	/**
	 * @param reduceSoldier the reduceSoldier to set
	 */
	public void setReduceSoldier(int reduceSoldier) {
		ReduceSoldier = reduceSoldier;
	}
	 
}
