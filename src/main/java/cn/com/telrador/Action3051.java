/*
 * Requests ranking data for the session. It decodes coin balances, attack counters, price type and
 * price, a receive flag, a cooldown block, the player's ranking and a list of other users. Each
 * list entry is read as an OtherUserInfo with region id, user id, nickname, head id, level,
 * country id and ranking, then a skipped tail. Parsed values are only stored in this action's
 * fields.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.OtherUserInfo;

import http.BaseAction;

public class Action3051 extends BaseAction {
	int GoldCoin;
	int RmbCoin;
	int MaxAttackNum;
	int RemainAttackNum;
	byte PriceType;
	int ForceAttackPrice;
	byte CanReceive;
	int Ranking;
	OtherUserInfo userinfo [] ;
	ColdInfo coldInfo;
	
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3051";
		return getPath();
	}

	public byte getCanReceive()
	{
		return this.CanReceive ;
	}
	
	public ColdInfo getColdInfo()
	{
		return this.coldInfo ;
	}
	
	public int getForceAttackPrice ()
	{
		return this.ForceAttackPrice ;
	}

	public int getGoldCoin ()
	{
		return this.GoldCoin ;
	}

	public int getMaxAttackNum ()
	{
		return this.MaxAttackNum ;
	}
	
	public OtherUserInfo[] getOtherUserInfo()
	{
		return this.userinfo ;
	}

	public byte getPriceType()
	{
		return this.PriceType ;
	}

	public int getRanking()
	{
		return this.Ranking ;
	}

	public int getRemainAttackNum ()
	{
		return this.RemainAttackNum ;
	}

	public int getRmbCoin ()
	{
		return this.RmbCoin ;
	}
	@Override
	public void internParseResult(byte[] returnData) {
		/*uint32_t GoldCoin ; 
		uint32_t RmbCoin ;
		uint32_t MaxAttackNum ;
		uint32_t RemainAttackNum ; 
		uint8_t PriceType ;
		uint32_t ForceAttackPrice ;
		uint8_t CanReceive ;
		uint8_t ColdTimeType ; 
		uint8_t ColdListId ; 
		int32_t ColdRemainSec ;
	    uint8_t IsLimit ;
		uint32_t Ranking ;
		uint16_t UsersLen ;
	    User Users[UsersLen] ; */
		GoldCoin = toInt();
		RmbCoin = toInt();
		MaxAttackNum = toInt();
		RemainAttackNum = toInt();
		PriceType = getByte();
		ForceAttackPrice = toInt();
		CanReceive = getByte();
		// The four cooldown fields sit between CanReceive and Ranking in the reply and are grouped
		// into a fresh ColdInfo.
		coldInfo = new ColdInfo() ;
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		Ranking = toInt();
		// The user count sizes the array; zero leaves it empty and skips the loop.
		userinfo = new OtherUserInfo[toShort()];
		for(int i = 0;i < userinfo.length;i++){
			userinfo[i] = new OtherUserInfo();
			userinfo[i].setQuHaoId(toShort());
			userinfo[i].setUserId(toInt());
			userinfo[i].setNickName(toString());
			userinfo[i].setHeadId(toString());
			userinfo[i].setExpLevel(toShort());
			userinfo[i].setCountryId(getByte());
			userinfo[i].setRanking(toInt());
			// Trailing bytes per user are skipped so the next user starts at its first field.
			short flagLen = toShort();
			if(flagLen > 0){
				skipBytes(flagLen);
			}
		}
		
	}
	
	

}
