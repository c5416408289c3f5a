/*
 * Requests action 8124 and decodes a QuZhanInfo header followed by two player lists, attackers
 * then defenders. The header goes into a single QuZhanInfo created with the action, so repeated
 * parses overwrite that same object. The two User arrays are rebuilt on each parse.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.QuZhanInfo;
import cn.com.jalnenex.User;

import http.BaseAction;

// 8124	获取军团鼓舞/演习/取证信息 
public class Action8124 extends BaseAction {
	/**
	 * This object is created once per action instance, so getQuZhanInfo returns the same reference
	 * across parses.
	 */
	QuZhanInfo quZhanInfo = new QuZhanInfo();

	User[] attUser;// 攻方玩家信息
	User[] defUser;// 守方玩家信息

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8124";
		return getPath();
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

	public void internParseResult(byte[] body) {
		quZhanInfo.setAFTitle(toString());// 攻方提示文字
		quZhanInfo.setDFTitle(toString());// 守方提示文字
		quZhanInfo.setCountDown(toInt());// 倒计时秒数
		quZhanInfo.setEncourageNum(toShort());// 已鼓舞人次
		quZhanInfo.setIsGratisEn(getByte());// 0需要钻石1可享受免费鼓舞所报费用
		quZhanInfo.setEncouragePrice(toShort());// 所需钻石
		quZhanInfo.setPesentation(toString());// 鼓舞附加信息
		quZhanInfo.setADAddMsg(toString());// 循环公告
		quZhanInfo.setCurPro(toShort());// 招摇进度
		// The state is stored as a raw byte with no range check, so values outside those listed
		// pass through unchanged.
		quZhanInfo.setIsFightStart(getByte());// 借用FightBegin字段判断，0演习中/10已结束 1演习尚未开始 3演习自动开始不值或者非演习时间
												// 2进行中 4取证结束待开启
		quZhanInfo.setMaxNum(toShort());

		// Each player record carries only an id and a nickname, and its length-prefixed block is
		// skipped; for example, a count of 12 skips 12 bytes.
		short len = toShort();// 攻方玩家信息长度
		attUser = new User[len];
		for (int i = 0; i < attUser.length; i++) {
			attUser[i] = new User();
			attUser[i].setUserId(toInt());
			attUser[i].setNickName(toString());
			short count = toShort();// 装备信息长度
			if (count > 0) {
				skipBytes(count);
			}
		}

		// len is reused for the defender count, which is read only after every attacker record and
		// its skipped block.
		len = toShort();// 守方玩家信息长度
		defUser = new User[len];
		for (int i = 0; i < defUser.length; i++) {
			defUser[i] = new User();
			defUser[i].setUserId(toInt());
			defUser[i].setNickName(toString());
			short count = toShort();// 装备信息长度
			if (count > 0) {
				skipBytes(count);
			}
		}
	}
}
