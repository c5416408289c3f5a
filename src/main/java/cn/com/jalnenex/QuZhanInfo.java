/*
 * Holds the state shown for an area battle: display texts for attack, defence and advert, the
 * encouragement count, limit and price, the current side, a free-encouragement flag, a countdown
 * and a started flag. All members are plain accessors and store values exactly as set. No relation
 * is enforced between the encouragement count and its maximum.
 */
package cn.com.jalnenex;

//区战信息
public class QuZhanInfo {
	/**
	 * Pesentation is a String that is stored and returned unchanged.
	 */
	String Pesentation;
	//进攻方标题<br/>
	String AFTitle;
	//防守方标题<br/>
	String DFTitle;
	//进攻说明<br/>
	String AttackAdd;
	//防守说明<br/>
	String DfenseAdd;
	//广告说明<br/>
	String ADAddMsg;
	//鼓舞次数<br/>
	short EncourageNum;
	//最大数量<br/>
	short MaxNum;
	//鼓舞价格<br/>
	int EncouragePrice;
	//当前进攻或防守<br/>
	short CurPro;
	//是否免费鼓舞<br/>
	byte IsGratisEn;
	//下次防守/进攻剩余时间<br/>
	int CountDown;	
	//战斗是否开始 1、开始 0、还没开始
	byte IsFightStart;
	public String getADAddMsg() {
		return ADAddMsg;
	}
	public String getAFTitle() {
		return AFTitle;
	}
	public String getAttackAdd() {
		return AttackAdd;
	}
	/**
	 * The countdown is an int whose unit this class does not fix.
	 */
	public int getCountDown() {
		return CountDown;
	}
	public short getCurPro() {
		return CurPro;
	}
	public String getDFTitle() {
		return DFTitle;
	}
	public String getDfenseAdd() {
		return DfenseAdd;
	}
	public short getEncourageNum() {
		return EncourageNum;
	}
	public int getEncouragePrice() {
		return EncouragePrice;
	}
	
	
	/**
	 * The free-encouragement flag is a byte stored as given; its allowed values are not checked
	 * here.
	 */
	public byte getIsGratisEn() {
		return IsGratisEn;
	}
	public short getMaxNum() {
		return MaxNum;
	}
	public String getPesentation() {
		return Pesentation;
	}
	public void setADAddMsg(String aDAddMsg) {
		ADAddMsg = aDAddMsg;
	}
	public void setAFTitle(String aFTitle) {
		AFTitle = aFTitle;
	}
	public void setAttackAdd(String attackAdd) {
		AttackAdd = attackAdd;
	}
	public void setCountDown(int countDown) {
		CountDown = countDown;
	}
	public void setCurPro(short curPro) {
		CurPro = curPro;
	}
	public void setDFTitle(String dFTitle) {
		DFTitle = dFTitle;
	}
	public void setDfenseAdd(String dfenseAdd) {
		DfenseAdd = dfenseAdd;
	}
	public void setEncourageNum(short encourageNum) {
		EncourageNum = encourageNum;
	}
	public void setEncouragePrice(int encouragePrice) {
		EncouragePrice = encouragePrice;
	}
	
	public void setIsGratisEn(byte isGratisEn) {
		IsGratisEn = isGratisEn;
	}
	public void setMaxNum(short maxNum) {
		MaxNum = maxNum;
	}
	public void setPesentation(String pesentation) {
		Pesentation = pesentation;
	}
	/**
	 * Only 1 and 0 carry a meaning for this flag, but any other byte value is stored without being
	 * rejected.
	 */
	public byte getIsFightStart() {
		return IsFightStart;
	}
	public void setIsFightStart(byte isFightStart) {
		IsFightStart = isFightStart;
	}
	
}
