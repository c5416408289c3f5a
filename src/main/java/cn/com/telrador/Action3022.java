/*
 * Sends user id, LeiTaiId and LeiXing as an attack request and parses the reply through the
 * AttackAction hooks. actParseResult fills the inherited attackStat along with the returned
 * LeiXing and HuoDeJinQian, and addParseResult updates the current user's coin balances.
 */
package cn.com.telrador;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.MyData;

public class Action3022 extends AttackAction{
	int UserId;
	short LeiTaiId;
	short LeiXing;
	
	int HuoDeJinQian;
	
	public Action3022(int UserId, short LeiTaiId, short LeiXing){
		this.UserId = UserId;
		this.LeiTaiId = LeiTaiId;
		this.LeiXing = LeiXing;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
		"&ActionID=3022&UserId="+UserId+"&LeiTaiId="+LeiTaiId+"&LeiXing="+LeiXing;
		return getPath();
	}
	
	public AttackStat getAttackStat()
	{
		return this.attackStat ;
	}
	
	public short getLeiXing ()
	{
		return this.LeiXing ;
	}

	@Override
	void actParseResult() {
		// The reply's LeiXing overwrites the value passed to the constructor, so getLeiXing
		// returns the server's value after parsing.
		LeiXing = toShort();
		HuoDeJinQian = toInt();
		attackStat.setAttackStat(getByte());
		attackStat.setAttackMsg(toString());
		attackStat.setBattleResults(getByte());
	}

	@Override
	void addParseResult() {
		// Gold coin is read before Miq coin, and both go straight into the shared user object from
		// MyData.
		MyData.getInstance().getMyUser().setGoldCoin(toInt());
		MyData.getInstance().getMyUser().setMiqCoin(toInt());
	}

}
