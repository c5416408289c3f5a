/*
 * Requests a team's details by force id, unit id and team GUID, then decodes the reply into a
 * TeamInfo holding the team status, GUID, maximum member count, member list and force mark.
 * buildUrl builds the query string from the current session id and the constructor arguments.
 * internParseResult reads the fields strictly in reply order, so each read starts where the
 * previous one ended.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action3019 extends BaseAction{
	TeamInfo teamInfo;
	byte teamStat;
	
	short ForceId;
	short BuduiID;
	String TeamGuid;
	
	public Action3019(short ForceId,short BuduiID,String TeamGuid){
		this.ForceId=ForceId;
		this.BuduiID=BuduiID;
		this.TeamGuid=TeamGuid;
	}
	
	@Override
	public String buildUrl() {
		path="Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3019&ForceId="+ForceId+"&BuduiID="+BuduiID+"&TeamGuid="+TeamGuid;
		return getPath();
	}

	public TeamInfo getTeamInfo()
	{
		return this.teamInfo ;
	}

	public byte getTeamStat()
	{
		return this.teamStat ;
	}

	@Override
	public void internParseResult(byte[] returnData) {
		/*uint8_t TeamStat ;
		uint16_t TeamGuidLen ; 
		char TeamGuid[TeamGuidLen] ; 
		uint8_t MaxNum ; 
		uint16_t UsersLen ; 
		User User[UsersLen] ; 
		uint8_t IsForceMark ; */
		teamStat = getByte();
		teamInfo = new TeamInfo() ;
		teamInfo.setTeamGuid(toString());
		teamInfo.setMaxNum(getByte());
		// The member count is read first and sizes the array; a count of zero gives an empty array
		// and skips the loop.
		User user[] = new User[toShort()] ;
		for (int i = 0 ; i < user.length ; i ++)
		{
			user[i] = new User() ; 
			user[i].setUserId(toInt());
			user[i].setNickName(toString());
			
			user[i].getExp().setExpLevel(toShort());
			user[i].setIsLeader(getByte());
			// each of the following fields is preceded by a length value that is read and discarded
			toShort() ;
			 user[i].setHeadId(toString()) ;
			toShort();
			user[i].setEmptySoldier(getByte());
			toShort() ; 
			 user[i].setUserQuhao(toShort());
			toShort() ; 
			user[i].setAutoJoinMark(getByte()) ;
			// Trailing reserved bytes per member are skipped so the next member starts at the
			// right offset; e.g. a length of 3 skips 3 bytes, while 0 or a negative value skips
			// nothing.
			short reserveLen = toShort() ;
			if (reserveLen > 0)
				skipBytes(reserveLen);
		}
		teamInfo.setUser(user) ;
		teamInfo.setForceMark(getByte()) ;
       
		
	}

}
