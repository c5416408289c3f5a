package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

/*
 * 区镇信息
 * 入参：Sid*4、ActionID*1、AreaId*2
 * 出参：AFTitle、DFTitle、CountDown*4、EncourageNum*2、IsGratisEn*1、EncouragePrice*4、Presentation*2、ADAddMsg*2、CurPro*2、IsFightStart*1、Num*2、[?*2、AttName*2、Extra*2]、Num*2、[?*2、DefName*2、Extra*2]、Ranking*4
 */
public class Action3302 extends BaseAction {

	/**
	 * AreaId 区域的镇ID
	 * AFTitle 进攻方的称号
	 * DFTitle 防守方的称号
	 * CountDown 倒计时(秒)
	 * EncourageNum 当前鼓舞人数
	 * IsGratisEn 当前是否免费鼓舞
	 * 　0-否
		　1-是(在鼓舞后返回)
	 * EncouragePrice 升级鼓舞价格(游戏币)
	 * 　在鼓舞后返回对应等级的鼓舞消耗
	 * Presentation 攻防双方的状态提示
	 * ADAddMsg 攻方防方附加信息
	 * 　在鼓舞后返回
	 * AttName  进攻方名字
	 * DefName  防守方名字
	 * Ranking  排名    
	 */
	
	QuZhanInfo quZhanInfo = new QuZhanInfo();
	short AreaId;
	User[] attUser;
	User[] defUser;
	int Ranking;
	
	public Action3302(short areaId) {
		AreaId = areaId;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=3302" + "&AreaId=" + AreaId;
		return getPath();
	}

	/**
	 * Fields are read strictly in reply order: the attacker list comes before the defender list,
	 * and Ranking comes last.
	 */
	@Override
	public void internParseResult(byte[] content) {
		quZhanInfo.setAFTitle(toString());
		quZhanInfo.setDFTitle(toString());
		quZhanInfo.setCountDown(toInt() );
		quZhanInfo.setEncourageNum( toShort());
		quZhanInfo.setIsGratisEn( getByte());
		quZhanInfo.setEncouragePrice( toInt());

		quZhanInfo.setPesentation( toString());
		quZhanInfo.setADAddMsg( toString());
		quZhanInfo.setCurPro( toShort());
		quZhanInfo.setIsFightStart( getByte());
		
		// This is the count of attacking users; a count of zero leaves an empty array and skips
		// the loop.
		attUser = new User[toShort()];
		for (int i = 0; i < attUser.length; i++) {
			attUser[i] = new User();
			// leading string is read and discarded
			toString();
			// Only the nickname is kept. The Extra block is skipped by its length, and a zero or
			// negative length skips nothing.
			attUser[i].setNickName(toString());
			short len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
		
		// The defender list has the same entry layout as the attacker list.
		defUser = new User[toShort()];
		for (int i = 0; i < defUser.length; i++) {
			defUser[i] = new User();
			// leading string is read and discarded
			toString();
			defUser[i].setNickName(toString());
			short len = toShort();
			if (len > 0) 
				skipBytes(len);
		}
		
		Ranking = toInt();
	}
	
	public User[] getAttUser() {
		return attUser;
	}
	
	public User[] getDefUser() {
		return defUser;
	}
	
	public QuZhanInfo getQuZhanInfo() {
		return quZhanInfo;
	}
	
	public int getRanking() {
		return Ranking;
	}
}
