/*
 * Fetches one building's details through protocol 1011 for the id given to the constructor.
 * internParseResult reads the status and message, a single building record, a counted list of
 * cooldown rows that is also passed to MyData, and finally a resource-version check byte and a
 * tip. The getters return these parsed values once parsing has finished.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1011 extends BaseAction {

	/**
	 * Sent as the BuildId parameter. The building id in the reply is stored separately, in
	 * buildInfo.
	 */
	short BuildId;
	byte Stat;
	String Message;
	BuildInfo buildInfo;
	ColdInfo[] coldInfo;
	
	//资源版本判断，0:一致，1:不一致
	byte ResVerCheck;   
	
	//资源版本提示
	String ResVerTip;

	public Action1011(short buildId) {
		this.BuildId = buildId;
	}

	/**
	 * 建筑物的小策略
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	Sid			STRING		会话ID					<font color="#ff0000"> (u:必须)</font>
	 * 	ActionID	USHORT		协议号					<font color="#ff0000"> (u:必须)</font>
	 * 	BuildId		USHORT				建筑物ID 		<font color="#ff0000"> (u:必须)</font>
	 * 	
	 * 	Response:
	 * 	Stat		USIGNED CHAR		状态码				<font color="#ff0000"> (u:必须)</font>
	 * 	Message		STRING				状态描述			<font color="#ff0000"> (u:必须)</font>
	 * 	BuildID	附加结构				建筑ID				<font color="#ff0000"> (s:0/1)</font>
	 * 	BuildLv		USHORT				建筑等级		<font color="#ff0000"> (u:必须)</font>
	 * 	NextLvGold	INT			升级花费金币			<font color="#ff0000"> (u:必须)</font>
	 * 	NextLvColdTime INT		升级花费冷却时间 1/10秒为单位	<font color="#ff0000"> (u:必须)</font>
	 * 	Colds			附加结构	 		冷却信息		 <font color="#ff0000"> (s:0/1)</font>
	 * 	ColdTimeType 		BYTE 		冷却类型(枚举常量的说明) 		<font color="#ff0000"> (u:必须)</font>
	 * 	ColdListId 			USIGNED CHAR 	冷却对象信息		 	<font color="#ff0000"> (u:必须)</font>
	 * 	ColdRemainSec 		INT 			冷却时间剩余 秒数		<font color="#ff0000"> (u:必须)</font>
	 * 	IsLimit  			USIGNED CHAR 	是否是上限	 		<font color="#ff0000"> (u:必须)</font>
	 * 	ResVerCheck     	BYTE	资源版本判断，0:一致，1:不一致 		<font color="#ff0000"> (u:必须)</font>
	 * 	ResVerTip   		STRING  资源版本提示 		<font color="#ff0000"> (u:必须)</font>
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1011&BuildId=" + this.BuildId;

		return getPath();
	}

	/**
	 * @return the buildInfo
	 */
	public BuildInfo getBuildInfo() {
		return buildInfo;
	}

	/**
	 * @return the coldInfo
	 */
	public ColdInfo[] getColdInfo() {
		return coldInfo;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return Message;
	}

	public byte getResVerCheck() {
		return ResVerCheck;
	}

	public String getResVerTip() {
		return ResVerTip;
	}

	/**
	 * @return the stat
	 */
	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] buffer) {

		Stat = getByte();
		Message = toString();
		// The building record is one fixed block of four fields, not a counted list, so it is
		// always allocated and filled.
		buildInfo = new BuildInfo();
		buildInfo.setBuildID(toShort());
		buildInfo.setBuildLv(toShort());
		buildInfo.setNextLvGold(toInt());
		buildInfo.setNextLvColdTime(toInt());
		// Cooldown rows use the same layout as in the home-screen reply. The array is kept on this
		// instance and also passed to MyData.
		short coldCount = toShort();
		coldInfo = new ColdInfo[coldCount];
		for (int i = 0; i < coldInfo.length; i++) {
			coldInfo[i] = new ColdInfo();
			coldInfo[i].setColdTimeType(getByte());
			coldInfo[i].setColdListId(getByte());
			coldInfo[i].setColdRemainSec(toInt());
			coldInfo[i].setIsLimit(getByte());
			// 跳过每行的附加数据
			short	rowEditLength=toShort();
			if (rowEditLength>0) skipBytes(rowEditLength);
		}
		MyData.getInstance().setColdInfo(coldInfo);
 
		// These two fields are read after the cooldown list. They land correctly only if the
		// list's count and every row's extra length were exact.
		ResVerCheck       =getByte();
		ResVerTip   =toString();
	}

}
