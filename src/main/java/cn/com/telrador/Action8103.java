/*
 * Sends action 8103 with an operation type, storage id and count, then decodes the status,
 * message, gained points and coins, and one item description. Parsing overwrites StorageID and Num
 * with values from the reply. After a parse, getNum returns the server's count, not the one passed
 * in, and a second buildUrl would send the parsed values.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

//8  103	培养/用潜能丹培养  
public class Action8103 extends BaseAction {

	byte Optype;// 操作类型 按潜能最大潜能值，填0；按钻石潜能，填1
	// 当Optype为钻石潜能 且当金币不够时，服务器返回钻石数量，
	// 客户端调用8113（获取最大潜能），提示钻石培养 当Optype为最大潜能时，填入StorageID，Num字段无效
	// 当Optype为潜能丹时，StorageID为潜能丹id，Num为潜能丹数量，
	int StorageID;// 潜能丹存储id
	int Num;// 潜能丹数量

	byte Stat;// -1 执行错误，与message配合使用 0 成功 1 成功且提示为最大潜能
	String Message;
	int GotPintNum;// 获得的潜能
	int GotGoldNum;// 获得的钱币

	private int RemainTime;// 关于解锁装备栏： 装备可穿戴的剩余时间
	private String MainAttr;// 关于解锁装备栏：装备主属性描述
	private short EquipLv;// 关于解锁装备栏：装备的穿戴等级
	private byte EquipStat;// 关于解锁装备栏：装备状态

	short ShopId;// 关于解锁装备栏： 装备潜能金币之外的潜能丹ID/随身商店编号

	/**
	 * buildUrl appends the three values as decimal numbers; for example OpType 1, StorageID 0 and
	 * Num 5 give "&OpType=1&StorageID=0&Num=5".
	 */
	public Action8103(byte OpType, int StorageID, int Num) {
		this.Optype = OpType;
		this.StorageID = StorageID;
		this.Num = Num;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8103&OpType=" + Optype + "&StorageID="
				+ StorageID + "&Num=" + Num;
		return getPath();
	}

	public short getEquipLv() {
		return EquipLv;
	}

	public byte getEquipStat() {
		return EquipStat;
	}

	public int getGotGoldNum() {
		return GotGoldNum;
	}

	public int getGotPintNum() {
		return GotPintNum;
	}

	public String getMainAttr() {
		return MainAttr;
	}

	public String getMessage() {
		return Message;
	}

	public int getNum() {
		return Num;
	}

	public int getRemainTime() {
		return RemainTime;
	}

	public byte getStat() {
		return Stat;
	}

	/**
	 * The order is fixed: status, message, gained points, gained coins, then the item's storage
	 * id, shop id, count, level, main attribute, state and remaining time.
	 */
	public void internParseResult(byte[] body) {
		Stat = getByte();
		Message = toString();
		GotPintNum = toInt();
		GotGoldNum = toInt();
		StorageID = toInt();
		// ShopId has no getter, so this value is kept only on the instance.
		ShopId = toShort();
		Num = toInt();
		EquipLv = toShort();
		MainAttr = toString();
		EquipStat = getByte();
		RemainTime = toInt();
	}
}
