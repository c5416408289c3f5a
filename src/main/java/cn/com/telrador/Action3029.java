/*
 * Sends a request with only the session id and parses the reply through the JunTuanAttAckAction
 * hooks. It fills attackStat with status, message, battle result, military gain and a list of
 * gotten items.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3029 extends JunTuanAttAckAction{

	@Override
	void actParseResult() {
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		attackStat.setGotMilitary(toInt());
		// Item ids and amounts go into two parallel arrays of the same length, so num[i] is the
		// amount for result[i].
		short result[] = new short[toShort()] ;
		int num [] = new int[result.length] ;
		for (int i = 0 ; i < result.length ; i ++)
		{
			result[i] = toShort() ;
			num[i] = toInt() ;
			// Each item ends with a length-prefixed tail that is skipped to keep entries aligned.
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
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3029";
		return getPath();
	}

	public AttackStat getAttackStat()
	{
		return this.attackStat ;
	}
}
