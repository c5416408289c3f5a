/*
 * Holds one page of promotion data: the player's promotion ids, paging counters, the array of
 * referred players on the current page, a fruit count and an optional tip text. Every member is a
 * plain accessor. The paging values are stored as given, and nothing here checks that they agree
 * with one another or with the array's length.
 */
package cn.com.jalnenex;

//推广
public class PromotionInfo {
	//推广Id
	private  String PromotionStr;
	//我的推广id
	private String PromotionMy;
	//当前第几页
	private short CurrentNum;
	//总共多少页
	private short PageNum;
	//总共多少行
	private short AllCount;
	//当前页总玩家信息
	private PromotionUserInfo[] pui;
	//魔力果实数量
	private int MiqCount;
	//分页行数
	private short PageSize;
	//当前显示那一页
	private short PageIndex;
	//待领取推广佣金信息提示<br/>
	//该值为空：不提示任何内容<br/>
	//该值不为空：提示具体内容<br/>
	private String TipsCont;
	
	public  String getPromotionStr() {
		return PromotionStr;
	}
	public String getPromotionMy() {
		return PromotionMy;
	}
	public short getCurrentNum() {
		return CurrentNum;
	}
	public short getPageNum() {
		return PageNum;
	}
	public short getAllCount() {
		return AllCount;
	}
	/**
	 * Returns the stored array reference itself, so changes the caller makes to its elements are
	 * seen through this object.
	 */
	public PromotionUserInfo[] getPui() {
		return pui;
	}
	public void setPromotionStr(String promotionStr) {
		PromotionStr = promotionStr;
	}
	public void setPromotionMy(String promotionMy) {
		PromotionMy = promotionMy;
	}
	public void setCurrentNum(short currentNum) {
		CurrentNum = currentNum;
	}
	public void setPageNum(short pageNum) {
		PageNum = pageNum;
	}
	public void setAllCount(short allCount) {
		AllCount = allCount;
	}
	public void setPui(PromotionUserInfo[] pui) {
		this.pui = pui;
	}
	public int getMiqCount() {
		return MiqCount;
	}
	public void setMiqCount(int miqCount) {
		MiqCount = miqCount;
	}
	public short getPageSize() {
		return PageSize;
	}
	public short getPageIndex() {
		return PageIndex;
	}
	public void setPageSize(short pageSize) {
		PageSize = pageSize;
	}
	public void setPageIndex(short pageIndex) {
		PageIndex = pageIndex;
	}
	public String getTipsCont() {
		return TipsCont;
	}
	public void setTipsCont(String tipsCont) {
		TipsCont = tipsCont;
	}
	
}
