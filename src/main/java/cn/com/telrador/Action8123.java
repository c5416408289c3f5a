/*
 * Requests action 8123 and decodes a single ResvertionInfo: a flag byte, three strings and a
 * progress short, in that order.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ResvertionInfo;

import http.BaseAction;

//8123	获取战斗演习附加信息 
public class Action8123 extends BaseAction {

	ResvertionInfo resevertion;

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8123";
		return getPath();
	}

	public ResvertionInfo getResvertionInfo() {
		return resevertion;
	}

	/**
	 * A new ResvertionInfo is created on each parse; holders of the previous object keep its old
	 * values.
	 */
	public void internParseResult(byte[] body) {
		resevertion = new ResvertionInfo();
		resevertion.setIsGratisEn(getByte());// 0需钻石1可享受免费鼓舞所报费用
		resevertion.setPesentation(toString());
		resevertion.setFightInformation(toString());
		resevertion.setADAddMsg(toString());
		resevertion.setCurPro(toShort());// 招摇进度
	}

}
