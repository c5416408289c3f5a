/*
 * Requests one page of promotion data (action 1070) and decodes the reply into a PromotionInfo
 * that also owns the array of per-user records. internParseResult must read fields in exactly the
 * server's order, because each toString, toShort and toInt call consumes the next value. The
 * header says how many user records follow.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PromotionInfo;
import cn.com.jalnenex.PromotionUserInfo;

import http.BaseAction;

public class Action1070 extends BaseAction {
	private PromotionInfo promotionInfo;
	private PromotionUserInfo[] pui;
	public Action1070(short pageSize,short pageIndex){
		super();
		this.PageSize=pageSize;
		this.PageIndex=pageIndex;
	}
	private short PageSize;//每页记录数
	private short PageIndex;//页索引
	@Override
	public String buildUrl() {
		path = "Sid=" +  MyData.getInstance().getMyUser().getSessionId() +
		 "&ActionID=" + 1070 + "&PageSize=" + PageSize+ "&PageIndex=" + PageIndex;
		 return getPath();
	}

	public PromotionInfo getPromotionInfo() {
		return promotionInfo;
	}

	@Override
	public void internParseResult(byte[] datas) {
		promotionInfo=new PromotionInfo();
		promotionInfo.setPromotionStr(this.toString());
		promotionInfo.setPromotionMy(this.toString());
		promotionInfo.setMiqCount(this.toInt());
		promotionInfo.setAllCount(this.toShort());
		promotionInfo.setPageSize(this.toShort());
		promotionInfo.setPageNum(this.toShort());
		promotionInfo.setPageIndex(this.toShort());
		// CurrentNum sizes the array and bounds the loop, and a value of 0 gives an empty array.
		// Each record consumes a string, an int, two strings and a short, in that order.
		short CurrentNum=this.toShort();
		promotionInfo.setCurrentNum(CurrentNum);
		pui=new PromotionUserInfo[CurrentNum];
		for(int i=0;i<CurrentNum;i++){
			pui[i]=new PromotionUserInfo();
			pui[i].setPassportID(this.toString());
			pui[i].setFillMoney(this.toInt());
			pui[i].setNickName(this.toString());
			pui[i].setRegTime(this.toString());
			pui[i].setHoldData(this.toShort());
			
		}
		promotionInfo.setPui(pui);
		// The tips string comes after every user record, so it lines up only once all records have
		// been read.
		promotionInfo.setTipsCont(this.toString());
		
	}

}
