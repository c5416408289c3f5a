/*
 * Sends an attack against the given defender and parses the reply through the AttackAction hooks.
 * The reply's ranking is stored, a length-prefixed block is skipped, and the attack status,
 * message, result and military gain go into the inherited attackStat.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3052 extends AttackAction{
	int Ranking;
	short DefQuHaoId;
	int DefUserId;
	int DefRanking ;
	byte ForceAttack;
	
	public Action3052(int Ranking, short DefQuHaoId, int DefUserId, int DefRanking, byte ForceAttack){
		this.Ranking = Ranking;
		this.DefQuHaoId = DefQuHaoId;
		this.DefUserId = DefUserId;
		this.DefRanking = DefRanking;
		this.ForceAttack = ForceAttack;
	}

	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3052&Ranking="+Ranking+"&DefQuHaoId="+DefQuHaoId+
			"&DefUserId="+DefUserId+"&DefRanking="+DefRanking+
			"&ForceAttack="+ForceAttack;
		return getPath();
	}
	
	public AttackStat getAttackStat()
	{
		return this.attackStat ;
	}
	
	public int getRanking ()
	{
		return this.Ranking;
	}
	
	@Override
	void actParseResult() {
		// The reply's ranking replaces the one given to the constructor, so getRanking reports the
		// server's value once parsed.
		Ranking = toInt();
		// A length-prefixed block follows the ranking and must be skipped before the attack fields
		// can be read.
		short flagLen = toShort(); 
		if (flagLen > 0)
		{
			skipBytes(flagLen) ;
		}
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
		attackStat.setGotMilitary(toInt());
	}

	@Override
	void addParseResult() {
		
	}

}
