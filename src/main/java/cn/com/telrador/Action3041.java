/*
 * Sends a Guid and parses the reply through the JunTuanArenaAttAckAction hooks into attackStat.
 * getArenaAttackStat exposes the inherited attack array.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3041 extends JunTuanArenaAttAckAction{
	String Guid;
	
	public  Action3041(String Guid)
	{
		this.Guid = Guid;
	}
	@Override
	void actParseResult() {
		/*uint8_t AttackStat ; 
		uint16_t RemindLen ; 
		char  Remind[RemindLen] ; 
		uint8_t BattleResult ; 
		uint32_t IsViewBattleReport ; 
		uint16_t GotLen ;
		{ uint16_t GotEquipShopID ; uint32_t GotNum ; } Got[GotLen] ;*/
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		// The uint32 IsViewBattleReport field is read only to advance past it; its value is not
		// kept.
		toInt();
		// Item ids and amounts land in parallel arrays of equal length, so num[i] belongs to
		// result[i].
		short result[] = new short[toShort()] ;
		int num [] = new int[result.length] ;
		for (int i = 0 ; i < result.length ; i ++)
		{
			result[i] = toShort() ;
			num[i] = toInt() ;
			// Per-item trailing bytes are skipped so the next item is read from its start.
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
				"&ActionID=3041&Guid="+Guid;
		return getPath();
	}

	public AttackStat getAttackStat()
	{
		return this.attackStat ;
	}
	
	public AttackStat[] getArenaAttackStat()
	{
		return this.attack ;
	}
}
