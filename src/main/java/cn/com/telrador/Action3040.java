/*
 * Requests a battle view for the given month, team GUID and user id, and parses the reply into the
 * inherited attackStat. The reply carries status, message, result, military gain and a list of
 * item ids with amounts.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3040 extends JunTuanAttAckAction{

	int UserId;
	String TeamGuid;
	int month;
	
	/**
	 * The constructor takes month, team GUID and user id in that order, while the query string
	 * lists them as UserId, TeamGuid, Month.
	 */
	public Action3040(int ViewMonth ,String ViewTeamGuid, int ViewUserId)
	{
		this.UserId = ViewUserId;
		this.TeamGuid = ViewTeamGuid ;
		this.month = ViewMonth;
	}
	@Override
	void actParseResult() {
		/*uint8_t AttackStat ; 
		uint16_t RemindLen ; 
		char  Remind[RemindLen] ; 
		uint8_t BattleResult ; 
		uint32_t GotMilitary ; 
		uint16_t GotLen ; 
		{ uint16_t GotEquipShopID ; uint32_t GotNum ; } Got[GotLen] ;
		 */
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		attackStat.setGotMilitary(toInt());
		short result[] = new short[toShort()] ;
		int num [] = new int[result.length] ;
		// Each Got entry is a uint16 item id and a uint32 amount followed by a skipped
		// length-prefixed tail; e.g. a GotLen of 2 fills result and num with two values each.
		for (int i = 0 ; i < result.length ; i ++)
		{
			result[i] = toShort() ;
			num[i] = toInt() ;
			short Reamind2Len = toShort() ; 
			if (Reamind2Len > 0)
			{
				skipBytes( Reamind2Len) ;
			}
		}
		attackStat.setGotEquipShopID(result) ;
		attackStat.setGotNum(num) ;
	}

	@Override
	void addParseResult() {
		
	}

	@Override
	public String buildUrl() {
		path= "Sid="+MyData.getInstance().getMyUser().getSessionId()+
		"&ActionID=3040&UserId="+UserId+"&TeamGuid="+TeamGuid+"&Month="+month ;
		return getPath();
	}
	
	public AttackStat getAttackStat()
	{
		return this.attackStat ;
	}

}
