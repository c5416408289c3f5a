/*
 * Performs a storage operation through protocol 1008. The constructor fixes the operation type,
 * the storage id and the amount, and buildUrl sends them together with the session id.
 * internParseResult then reads the status, the message, the gold gained and the affected
 * equipment's id, amount, level, attribute texts, state and remaining time into this instance.
 * getNum returns the requested amount before parsing and the reply's amount after; StorageID is
 * overwritten the same way but has no getter.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1008 extends BaseAction {

	byte Optype;
	int StorageID;
	int Num;
	byte Stat;
	String Message;
	private int GotGoldNum;
 	/**
 	 * Filled from the reply, but this class has no getter for it.
 	 */
 	short ShopId;
	private short EquipLv;
	private String MainAttr;
	private String SubAttr;
	private byte EquipStat;
	private int RemainTime;

	/**
	 * The three values are appended to the query as unencoded decimal numbers. For example, optype
	 * 1 appears as OpType=1.
	 */
	public Action1008(byte optype, int storageID, int num) {
		this.Optype = optype;
		this.StorageID = storageID;
		this.Num = num;
	}

	/**
	 * 1008:仓库信息处理
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	Sid			STRING			会话ID					<font color="#ff0000"> (u:必须)</font>
	 * 	ActionID	USHORT			协议号					<font color="#ff0000"> (u:必须)</font>
	 * 	OpType		BYTE			操作类型(0:放弃 1:删除)	<font color="#ff0000"> (u:必须)</font>
	 * 	StorageID	INT				仓库ID					<font color="#ff0000"> (u:必须)</font>
	 * 	Num			INT				数量					<font color="#ff0000"> (u:必须)</font>
	 * 	Response:
	 * 	Stat		USIGNED CHAR		状态码				<font color="#ff0000"> (u:必须)</font>
	 * 	Message		STRING				状态描述			<font color="#ff0000"> (u:必须)</font>
	 * 	GotGoldNum	INT					获得金币			<font color="#ff0000"> (u:必须)</font>	
	 * 	StorageID	INT					仓库ID			<font color="#ff0000"> (u:必须)</font>	
	 * 	ShopId		  SHORT				装备id			<font color="#ff0000"> (u:必须)</font>
	 * 	Num			INT					数量			<font color="#ff0000"> (u:必须)</font>
	 * 	EquipLv	SHORT	装备等级	<font color="#ff0000"> (u:必须)</font>
	 * 	MainAttr	STRING	主属性描述	<font color="#ff0000"> (u:必须)</font>
	 * 	SubAttr	STRING	副属性描述	<font color="#ff0000"> (u:可选)</font>
	 * 	EquipStat	BYTE	装备状态
	 * 				0新装备
	 * 				1未鉴定
	 * 
	 * 				2绑定新装备
	 * 				3绑定装备(己鉴定)<font color="#ff0000"> (u:必须)</font>
	 * 	RemainTime	INT		新装备终检时间｛1/10秒｝（剩余时间如为0，当EquipStat=4要客户端拉4023协议） <font color="#ff0000"> (u:可选)</font>
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1008&OpType=" + this.Optype + "&StorageID="
				+ this.StorageID + "&Num=" + this.Num;

		return getPath();
	}

	/**
	 * @return the equipLv
	 */
	public short getEquipLv() {
		return EquipLv;
	}

	/**
	 * @return the equipStat
	 */
	public byte getEquipStat() {
		return EquipStat;
	}

	/**
	 * @return the gotGoldNum
	 */
	public int getGotGoldNum() {
		return GotGoldNum;
	}

	/**
	 * @return the mainAttr
	 */
	public String getMainAttr() {
		return MainAttr;
	}

	/**
	 * @return the message
	 */
	public String getMessage() {
		return Message;
	}

	/**
	 * @return the num
	 */
	public int getNum() {
		return Num;
	}

	/**
	 * @return the remainTime
	 */
	public int getRemainTime() {
		return RemainTime;
	}

	/**
	 * @return the stat
	 */
	public byte getStat() {
		return Stat;
	}

	/**
	 * @return the subAttr
	 */
	public String getSubAttr() {
		return SubAttr;
	}

	@Override
	public void internParseResult(byte[] buffer) {
		// Fields are read in reply order: Stat, Message and GotGoldNum, then StorageID, ShopId,
		// Num and the equipment details.
		Stat=getByte();
		Message=toString();
		GotGoldNum=toInt();
		// Replaces the requested storage id with the one carried in the reply.
		StorageID=toInt();
		ShopId=toShort();
		Num=toInt();
		EquipLv=toShort();
		MainAttr=toString();
		// SubAttr is read in every case, so the reply must always contain a string in this slot,
		// even an empty one.
		SubAttr=toString();
		EquipStat=getByte();
		RemainTime=toInt();

	}

}
