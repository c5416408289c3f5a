/*
 * Lists the player's equipment through protocol 1010. The reply begins with the maximum point
 * count and the next price, followed by a counted list of equipment rows. internParseResult stores
 * the two single values and builds one EquipInfo per row, and each result is returned by a getter
 * on this instance.
 */
package cn.com.telrador;

import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1010 extends BaseAction {
	short MaxPotNum;
	int NextPotPrice;

	EquipInfo[] equipInfo;

	/**
	 * 1010查看装备信息
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	Sid			STRING		会话ID					<font color="#ff0000"> (u:必须)</font>
	 * 	ActionID	USHORT		协议号					<font color="#ff0000"> (u:必须)</font>
	 * 	Response:
	 * 	MaxPotNum	USHORT				最大卓点		<font color="#ff0000"> (u:必须)</font>
	 * 	NextPotPrice INT				升级需要金币		<font color="#ff0000"> (u:必须)</font>
	 * 	StorageID	INT				仓库ID					<font color="#ff0000"> (u:必须)</font>
	 * 	ShopId			SHORT				装备id			<font color="#ff0000"> (u:必须)</font>
	 * 	Num				INT					数量			<font color="#ff0000"> (u:必须)</font>
	 * 	EquipLv	SHORT	装备等级	<font color="#ff0000"> (u:必须)</font>
	 * 	MainAttr	STRING	主属性描述	<font color="#ff0000"> (u:必须)</font>
	 * 	SubAttr	STRING	副属性描述	<font color="#ff0000"> (u:可选)</font>
	 * 	EquipStat	BYTE	装备状态
	 * 				0新装备
	 * 				1未鉴定
	 * 				2绑定新装备
	 * 				3绑定装备(己鉴定)<font color="#ff0000"> (u:必须)</font>
	 * 	RemainTime	INT			新装备终检时间｛1/10秒｝（剩余时间如为0，当EquipStat=4要客户端拉4023协议） <font color="#ff0000"> (u:可选)</font>
	 * 	SellPrice	INT			出售价格	<font color="#ff0000"> (u:可选)</font>
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1010";
		return getPath();
	}

	/**
	 * @return the equipInfo
	 */
	public EquipInfo[] getEquipInfo() {
		return equipInfo;
	}

	/**
	 * @return the maxPotNum
	 */
	public short getMaxPotNum() {
		return MaxPotNum;
	}

	/**
	 * @return the nextPotPrice
	 */
	public int getNextPotPrice() {
		return NextPotPrice;
	}

	@Override
	public void internParseResult(byte[] buffer) {
		// No Stat or Message field is read here; the stream starts directly at MaxPotNum.
		MaxPotNum = toShort();
		NextPotPrice = toInt();
		
		// The count is a signed short. A count of 0 gives an empty array, and a negative count
		// makes the allocation throw.
		short n=toShort();
		equipInfo=new EquipInfo[n];
		for (int i=0;i<equipInfo.length;i++){
			equipInfo[i]=new EquipInfo();
			// Each row is read as an int storage id, a short shop id, an int amount, a short
			// level, two strings, a byte state, an int remaining time and an int sell price,
			// followed by the extra-length short.
			equipInfo[i].setStorageId(toInt());
			equipInfo[i].setShopId(toShort());
			equipInfo[i].setNum(toInt());
			equipInfo[i].setEquipLv(toShort());
			equipInfo[i].setMainAttrDesc(toString());
			equipInfo[i].setSubAttrDesc(toString());
			equipInfo[i].setEquipStat(getByte());
			equipInfo[i].setRemainTime(toInt());
			equipInfo[i].setSellPrice(toInt());
			// 跳过每行的附加数据
			short	rowEditLength=toShort();
			// Skipping the extra bytes keeps the following rows aligned when the server appends
			// data this parser does not read. For example, a length of 4 skips four bytes.
			if (rowEditLength>0) skipBytes(rowEditLength);
			
		}
		

	}

}
