/*
 * Fetches data for the given user id and decodes a cooldown block, a list of LeiTaiUser entries,
 * an embattle flag, a price and a list of pill ids. The reply is read strictly in sequence. Each
 * list's count is read before its entries. Every entry ends with a length-prefixed tail that is
 * skipped to keep the next entry aligned.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.LeiTaiUser;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3021 extends BaseAction{
	ColdInfo coldInfo;
	LeiTaiUser leiTaiUser[];
	byte CanEmbattle;
	short PillId[];
	int UserId;
	int ViewFightNeedRmb;
	
	public Action3021(int UserId){
		this.UserId = UserId;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=3021&UserId="+UserId;
		return getPath();
	}
	
	public byte getCanEmbattle()
	{
		return this.CanEmbattle ;
	}

	public ColdInfo getColdInfo()
	{
		return this.coldInfo ;
	}

	public LeiTaiUser[] getLeiTaiUser()
	{
		return this.leiTaiUser ;
	}

	public short[] getPillId ()
	{
		return this.PillId  ;
	}

	public int getViewFightNeedRmb ()
	{
		return this.ViewFightNeedRmb ;
	}
	
	@Override
	public void internParseResult(byte[] returnData) {
		/*uint8_t ColdTimeType ; 
		uint8_t ColdListId ; 
		int32_t ColdRemainSec ;
		uint8_t IsLimit ;
		uint16_t LeiTaiUserLen ; 
		LeiTaiUser LeiTaiUser[LeiTaiUserLen] ; 
		uint32_t CanAttackedTime ; 
		uint8_t CanEmbattle ;
		uint32_t NeedRmb ;
		uint16_t PillIdLen ; 
		uint16_t PillId[PillIdLen] ;*/
		
		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		// The count prefix sizes the array; a zero count yields an empty, non-null array.
		leiTaiUser = new LeiTaiUser[toShort()];
		for (int i = 0; i < leiTaiUser.length; i++) {
			leiTaiUser[i] = new LeiTaiUser();
			leiTaiUser[i].setLeiTaiId(toShort());
			leiTaiUser[i].setLeiZuId(toInt());
			leiTaiUser[i].setNickName(toString());
			leiTaiUser[i].setHeadId(toString());
			leiTaiUser[i].setExpLevel(toShort());
			leiTaiUser[i].setCountryName(toString());
			leiTaiUser[i].setJiangJinLeiJi(toInt());
			leiTaiUser[i].setLeiXing(toShort());
			leiTaiUser[i].setShouLeiCiShu(toShort());
			short flagLen = toShort();
			if(flagLen > 0){
				skipBytes(flagLen);
			}
		}
		// The uint32 CanAttackedTime field is read and discarded only to advance past it.
		toInt();
		CanEmbattle = getByte();
		// This is the NeedRmb field from the layout, stored as ViewFightNeedRmb.
		ViewFightNeedRmb = toInt();
		short pillIdLen = toShort();
		PillId = new short[pillIdLen];
		for(int i = 0; i < pillIdLen; i++) {
			PillId[i]=toShort();
			// Each pill id is followed by its own length-prefixed extra bytes, which are skipped
			// so the next id is read correctly.
			short flagLen = toShort();
			if(flagLen>0){
				skipBytes(flagLen);
			}
		}
	}

}
