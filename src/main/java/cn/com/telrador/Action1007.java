/*
 * Queries trade information through protocol 1007 and keeps the reply on this instance. buildUrl
 * sends only the session id and the action number. internParseResult reads the status, the
 * message, the maximum trade points and the next point price in that order, and the getters then
 * return those values.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1007 extends BaseAction {

	byte Stat;
	String Message;
	short MaxPotNum;
	int NextPotPrice;


	/**
	 * 1007:查看商贸信息
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	Sid			STRING		会话ID					<font color="#ff0000"> (u:必须)</font>
	 * 	ActionID	USHORT		协议号					<font color="#ff0000"> (u:必须)</font>
	 * 	Response:
	 * 	Stat		USIGNED CHAR		状态码				<font color="#ff0000"> (u:必须)</font>
	 * 	Message		STRING			状态描述			<font color="#ff0000"> (u:必须)</font>
	 * 	MaxPotNum	USHORT				最大商贸点		<font color="#ff0000"> (u:必须)</font>
	 * 	NextPotPrice INT				升级需要金币		<font color="#ff0000"> (u:必须)</font>
	 * 
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1007";
		return getPath();
	}

	/**
	 * @return the maxPotNum
	 */
	public short getMaxPotNum() {
		return MaxPotNum;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return Message;
	}

	/**
	 * @return the nextPotPrice
	 */
	public int getNextPotPrice() {
		return NextPotPrice;
	}

	/**
	 * @return the stat
	 */
	public byte getStat() {
		return Stat;
	}

	@Override
	public void internParseResult(byte[] buffer) {
		// Stat and Message are read here as the first two fields of the stream, unlike the login
		// parsers, which start at Sid.
		Stat=getByte();
		Message=toString();
		MaxPotNum=toShort();
		NextPotPrice=toInt();

	}

}
