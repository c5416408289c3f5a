/*
 * Sends action 8110 with two flag bytes and decodes the outcome of one equipment-refining step.
 * The reply starts with a status and message, then the same cooldown block as 8109. Item and
 * auto-sell data follow and are gathered into an AppointShopInfo. It ends with the coin and
 * GroupInfo tail that 8109 also returns. The getters return the objects built by the latest
 * internParseResult call.
 */
package cn.com.telrador;

import cn.com.jalnenex.AppointShopInfo;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

//8110	装备强化
public class Action8110 extends BaseAction {
	byte ForceRefining;// 是否强制强化（不消耗队友资源）
	byte UseCorpsRes;// 是否使用队友资源（不强制强化）

	byte Estat;// 0成功强化1资源不足2强化等级到达最大3装备不在强化状态
	String Message;

	byte IsAutoSell;// 是否勾选自动出售 右键放入一般装备
	String AutoSellMessage;// 自动出售的装备tips
	int EquipStorageId;// 自动出售或卸下的storageid
	short GotShopId;

	AppointShopInfo appointShopInfo;

	private ColdInfo coldInfo;// 装备强化冷时间信息definition
	int CorpGoldCoin;// 军团承天币
	int GoldCoin;// 承天币
	GroupInfo groupinfo;

	int RefiningRemainNum;// RefiningRemainNum = Group_DefineRefin.RefiningMaxNum - CurLoseMoney +
							// RefincorpNum都大于0

	public Action8110(byte ForceRefining, byte UseCorpsRes) {
		// Both flags are sent as numbers; for example ForceRefining 1 and UseCorpsRes 0 give
		// "&ForceRefining=1&UseCorpsRes=0".
		this.ForceRefining = ForceRefining;
		this.UseCorpsRes = UseCorpsRes;
	}

	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=8110&ForceRefining="
				+ ForceRefining + "&UseCorpsRes=" + UseCorpsRes;
		return getPath();
	}

	public AppointShopInfo getAppointShopInfo() {
		return appointShopInfo;
	}

	public String getAutoSellMessage() {
		return AutoSellMessage;
	}

	public ColdInfo getColdInfo() {
		return coldInfo;
	}

	public int getCorpGoldCoin() {
		return CorpGoldCoin;
	}

	public int getEquipStorageId() {
		return EquipStorageId;
	}

	public byte getEstat() {
		return Estat;
	}

	public int getGoldCoin() {
		return GoldCoin;
	}

	public short getGotShopId() {
		return GotShopId;
	}

	public GroupInfo getGroupInfo() {
		return groupinfo;
	}

	public byte getIsAutoSell() {
		return IsAutoSell;
	}

	public String getMessage() {
		return Message;
	}

	public int getRefiningRemainNum() {
		return RefiningRemainNum;
	}

	public void internParseResult(byte[] body) {
		// The confirm tips and new NPC id are preset to empty and zero because this reply never
		// supplies them, so those AppointShopInfo fields always hold these defaults.
		appointShopInfo = new AppointShopInfo();
		appointShopInfo.setConfirmTips("");
		appointShopInfo.setGotNewNpcId((short) 0);

		Estat = getByte();
		Message = toString();

		coldInfo = new ColdInfo();
		coldInfo.setColdTimeType(getByte());
		coldInfo.setColdListId(getByte());
		coldInfo.setColdRemainSec(toInt());
		coldInfo.setIsLimit(getByte());
		appointShopInfo.setEquipShopId(toShort());
		appointShopInfo.setEquipStorageId(toInt());
		IsAutoSell = getByte();
		// The message read at the top is copied into appointShopInfo, so the same text is
		// reachable through both getMessage and the shop info.
		appointShopInfo.setMessageInfo(Message);
		appointShopInfo.setSellEquipTips(toString());
		// From here the layout matches the tail of 8109 exactly: two coin ints, the refining
		// level, RefiningRemainNum, the corps maximum and remaining counts, then two permission
		// bytes.
		CorpGoldCoin = toInt();
		GoldCoin = toInt();
		groupinfo = new GroupInfo();
		groupinfo.setRefiningLv(toShort());
		RefiningRemainNum = toInt();
		groupinfo.setRefiningCorpMaxNum(toInt());
		groupinfo.setRefiningCorpRemainNum(toInt());
		groupinfo.setCanForceRrefining(getByte());
		groupinfo.setCanUseCorpsRes(getByte());
	}
}
