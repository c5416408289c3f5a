/*
 * Fetches the home-screen state through protocol 1005 for a given user id and spreads the reply
 * over two shared stores. Per-player fields go to MyData's current user, while resources,
 * counters, event statuses and cooldowns go to MyData itself. buildUrl sends only the session id,
 * the action number and the user id. internParseResult reads a counted list of cooldown rows and
 * then a long fixed sequence of single values, so any change to the reply layout must be mirrored
 * in the order of reader calls.
 */
package cn.com.telrador;

import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action1005 extends BaseAction {
	/**
	 * Set once by the constructor and sent as the UserID parameter. The parser never compares it
	 * with anything in the reply.
	 */
	private final int userId;

	/**
	 * 
	 * @param userId
	 * 			用户ID
	 */
	public Action1005(int userId) {
		this.userId=userId;
	}

	/**
	 * 1005:获取游戏首页数据信息
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	Sid			STRING		会话ID			<font color="#ff0000"> (u:必须)</font>
	 * 	ActionID	USHORT		协议号			<font color="#ff0000"> (u:必须)</font>
	 * 	UserID		UNT			用户ID			<font color="#ff0000"> (u:必须)</font>
	 * 	Response:
	 * 	Stat		USIGNED CHAR	状态码		<font color="#ff0000"> (u:必须)</font>
	 * 	Message		STRING		状态描述	<font color="#ff0000"> (u:必须)</font>
	 * 	Colds		附加结构			冷却信息	<font color="#ff0000"> (s:0/1)</font>
	 * 	ColdTimeType BYTE 			冷却类型		<font color="#ff0000"> (u:必须)</font>
	 * 	ColdListId 	USIGNED CHAR 	冷却列表ID	<font color="#ff0000"> (u:必须)</font>
	 * 	ColdRemainSec INT		冷却时间剩余	<font color="#ff0000"> (u:必须)</font>
	 * 	IsLimit  	USIGNED CHAR 	是否上限		<font color="#ff0000"> (u:必须)</font>
	 * 	------------------------
	 * 	NickName	STRING 		昵称 			<font color="#ff0000"> (u:必须)</font>
	 * 	HeadId		STRING		头像ID			<font color="#ff0000"> (u:必须)</font>
	 * 	Sex    	 	USIGNED CHAR 	性别 0:女,1:男	 		<font color="#ff0000"> (u:必须)</font>
	 * 	ExpLevel  	USHORT 		等级			 		<font color="#ff0000"> (u:必须)</font>
	 * 	MiqCoin   	INT 		帝国金币			<font color="#ff0000"> (u:必须)</font>
	 * 	MilitaryNum	INT			军令			<font color="#ff0000"> (u:必须)</font>
	 * 	ObtainNum	INT			征友次数			<font color="#ff0000"> (u:必须)</font>
	 * 	GoldCoin	INT			军需（金币）		<font color="#ff0000"> (u:必须)</font>
	 * 	MaxGoldCoin INT			军需上限			<font color="#ff0000"> (u:必须)</font>
	 * 	SoldierNum	INT			兵力			<font color="#ff0000"> (u:必须)</font>
	 * 	MaxSoldierNum INT		兵力上限			<font color="#ff0000"> (u:必须)</font>
	 * 	FoodNum		INT			粮草			<font color="#ff0000"> (u:必须)</font>
	 * 	MaxFoodNum	INT			粮草上限			<font color="#ff0000"> (u:必须)</font>
	 * 	JunLingNum	USIGNED CHAR	军令			<font color="#ff0000"> (u:必须)</font>
	 * 	MaxJunLing	USIGNED CHAR	军令上限		<font color="#ff0000"> (u:必须)</font>
	 * 	FreeJunLingMark USIGNED CHAR 是否有免费军令	<font color="#ff0000"> (u:必须)</font>
	 * 	VipLv		USHORT		VIP等级			<font color="#ff0000"> (u:必须)</font>
	 * 	AreaId		USHORT		地区ID			<font color="#ff0000"> (u:必须)</font>
	 * 	CountryId	BYTE 	所属国家			<font color="#ff0000"> (u:必须)</font>
	 * 	Signed		STRING		玩家签名			<font color="#ff0000"> (u:必须)</font>
	 * 	Banner		STRING		玩家旗帜/旗帜Id		<font color="#ff0000"> (u:必须)</font>
	 * 	UnReadMessage INT		未读信息			<font color="#ff0000"> (u:必须)</font>
	 * 	DisplayDesID STRING		流言id|流言参数	<font color="#ff0000"> (u:必须)</font>
	 * 	MessageBox STRING			消息框提示	<font color="#ff0000"> (u:必须)</font>
	 * 	IsZhengShou USIGNED CHAR			是否攻城状态	<font color="#ff0000"> (u:必须)</font>
	 * 	Year USHORT			年	<font color="#ff0000"> (u:必须)</font>
	 * 	Season USIGNED CHAR			季节	<font color="#ff0000"> (u:必须)</font>
	 * 	FreeSoldierCount USIGNED CHAR			剩余免费征兵次数	<font color="#ff0000"> (u:必须)</font>
	 * 	ActiveTaskMark STRING			界面活动开启标志	<font color="#ff0000"> (u:必须)</font>
	 * 	BusinessStat USIGNED CHAR			界面商贾开启标志	<font color="#ff0000"> (u:必须)</font>
	 * 	MaxTradePotNum BYTE			商贾开启的商贸点个数	<font color="#ff0000"> (u:必须)</font>
	 * 	UseTradePotNum BYTE			正在使用的商贸点个数	<font color="#ff0000"> (u:必须)</font>
	 * 	MsgType USIGNED CHAR	消息，显示类型:1:招降将领操作成功			<font color="#ff0000"> (u:必须)</font>
	 * 
	 * 	MsgContent STRING		中间层相关广播事件的内容	<font color="#ff0000"> (u:必须)</font>
	 * 	ZzSoldierConfirm BYTE	中转招兵是否确认调整配置1：是	<font color="#ff0000"> (u:必须)</font>
	 * 	GmUserId INT	Gm用户ID  	<font color="#ff0000"> (u:必须)</font>
	 * 	GmNickName STRING	Gm用户名称			<font color="#ff0000"> (u:必须)</font>
	 * 	AreaFightStatus BYTE	地区国战申请状态:0：争霸赛未开启	<font color="#ff0000"> (u:必须)</font>
	 * 	AFApplyTime INT	地区国战申请状态:申请时间：时间戳	<font color="#ff0000"> (u:必须)</font>
	 * 	ActiveTaskHeadId STRING	流言传播右下角玩家ID的头像ID	<font color="#ff0000"> (u:必须)</font>
	 * 	NoviceGuideId USHORT	新手引导ID	<font color="#ff0000"> (u:必须)</font>
	 * 	CorpGuid STRING	国家Guid缓存，用于本地连接国家聊天用	<font color="#ff0000"> (u:必须)</font>
	 * 	FarmWarFightStatus BYTE	自动功能开启的标记	<font color="#ff0000"> (u:必须)</font>
	 * 	FarmWarApplyTime INT	申请状态	<font color="#ff0000"> (u:必须)</font>
	 * 	JoinCorpChatRoom String	进入国家聊天标记	<font color="#ff0000"> (u:必须)</font>
	 * 	JoinAreaChatRoom String	进入地区聊天标记	<font color="#ff0000"> (u:必须)</font>
	 * 	CanMoveNewWorld BYTE	是否可以升级新大陆	<font color="#ff0000"> (u:必须)</font>
	 * 	CurWorldType BYTE	2新大陆跨岸战本地标记	<font color="#ff0000"> (u:必须)</font>
	 * 	EmperorWar BYTE	争霸帝业状态	<font color="#ff0000"> (u:必须)</font>
	 * 	EmperorApplyTime INT	申请争霸帝业时间戳	<font color="#ff0000"> (u:必须)</font>
	 * 	EmperorPositionId USHORT	当前皇城帝王位置	<font color="#ff0000"> (u:必须)</font>
	 * 	ServarTime STRING	服务器时间	<font color="#ff0000"> (u:必须)</font>
	 * 	CorpOrderBattleWar BYTE	国家攻防军令开启状态	<font color="#ff0000"> (u:必须)</font>
	 * 	CorpOrderBattleApplyTime	申请国家攻防军令开启状态时间戳	<font color="#ff0000"> (u:必须)</font>
	 * 	BarbarianBreakoutStatus BYTE	蛮族攻城开启状态	<font color="#ff0000"> (u:必须)</font>
	 * 	BarbarianBreakoutApplyTime INT	申请蛮族攻城开启状态时间戳	<font color="#ff0000"> (u:必须)</font>
	 * 	DisplayBindMobileBtn BYTE	是否显示绑定手机	<font color="#ff0000"> (u:必须)</font>
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		// Nothing here is encoded: the session id and the decimal userId are appended as they are.
		// For example, userId 42 produces ...&ActionID=1005&UserID=42.
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1005&UserID=" + this.userId;
		return getPath();
	}

	/**
	 * The buffer parameter is never referenced in the body. All fields are read through the
	 * inherited reader methods instead.
	 */
	@SuppressWarnings("unused")
	@Override
	public void internParseResult(byte[] buffer) {

		MyData data = MyData.getInstance();
		User user = data.getMyUser();
		// 冷却信息
		short coldCount = toShort();
		ColdInfo[] coldInfos = new ColdInfo[coldCount];
		for (int index = 0; index < coldInfos.length; index++) {
			coldInfos[index] = new ColdInfo();
			// Each cooldown row is read as a byte type, a byte list id, an int count of seconds
			// remaining and a byte limit flag, in that order.
			coldInfos[index].setColdTimeType(getByte());
			coldInfos[index].setColdListId(getByte());
			coldInfos[index].setColdRemainSec(toInt());
			coldInfos[index].setIsLimit(getByte());
			// 跳过每行的附加数据
			short	rowEditLength=toShort();
			// A positive length is skipped, so the next row starts at its own first field. For
			// example, a length of 6 skips six bytes, while 0 or a negative value skips nothing.
			if (rowEditLength>0) skipBytes(rowEditLength);
		}
		// The array is passed to MyData even when the count was 0.
		data.setColdInfo(coldInfos);

		user.setNickName(toString());
		user.setHeadId(toString());
		user.setSex(getByte());
		// The level is stored on the user's Exp object, which must already exist because getExp()
		// is dereferenced directly.
		user.getExp().setExpLevel(toShort());
		user.setMiqCoin(toInt());
		// From here on, each value goes either to user or to data. The choice of target does not
		// change the wire order; it only decides where the value is stored.
		data.setMilitaryNum(toInt());
		data.setObtainNum(toInt());
		user.setGoldCoin(toInt());
		user.setMaxGoldCoin(toInt());
		data.setSoldierNum(toInt());
		data.setMaxSoldierNum(toInt());
		data.setFoodNum(toInt());
		data.setMaxFoodNum(toInt());
		data.setJunLingNum(getByte());
		data.setMaxJunLing(getByte());
		data.setFreeJunLingMark(getByte());
		user.setVipLv(toShort());
		data.setAreaId(toShort());
		user.setCountryId(getByte());
		user.setSigned(toString());
		user.setBanner(toString());
		data.setUnReadMessage(toInt());
		user.setDisplayDesID(toString());
		// MessageBox is held in a local variable because handling it needs MsgType and MsgContent.
		// Those two fields arrive only after eight other fields.
		final String MessageBox = toString();
		data.setIsZhengShou(getByte());
		data.setYear(toShort());
		data.setSeason(getByte());
		data.setFreeSoldierCount(getByte());
		data.setActiveTaskMark(toString());
		data.setBusinessStat(getByte());
		data.setMaxTradePotNum(getByte());
		data.setUseTradePotNum(getByte());
		final byte MsgType = getByte();
		final String MsgContent = toString();
		// A message box is queued only when its text is non-empty. MsgType and MsgContent are read
		// in every case, so the stream stays aligned.
		if (MessageBox != null && MessageBox.length() > 0) {
			data.addMessageBox(MessageBox, MsgType, MsgContent);
		}
		data.setZzSoldierConfirm(getByte());
		data.setGmUserId(toInt());
		data.setGmNickName(toString());
		data.setAreaFightStatus(getByte());
		data.setAFApplyTime(toInt());
		data.setActiveTaskHeadId(toString());
		// NoviceGuideId comes after ActiveTaskHeadId in this reply, so it cannot be moved next to
		// the other user fields.
		user.setNoviceGuideId(toShort());
		user.setCorpGuid(toString());
		data.setFarmWarFightStatus(getByte());
		data.setFarmWarApplyTime(toInt());
		user.setJoinCorpChatRoom(toString());
		user.setJoinAreaChatRoom(toString());
		data.setCanMoveNewWorld(getByte());
		data.setCurWorldType(getByte());
		data.setEmperorWar(getByte());
		data.setEmperorApplyTime(toInt());
		user.setEmperorPositionId(toShort());
		// The server time is passed along as the raw string from the reply.
		data.setServarTime(toString());									
		//国家攻防军令开启状态
		data.setCorpOrderBattleWar(getByte());		
		data.setCorpOrderBattleApplyTime(toInt());
	    //蛮族攻城状态
		data.setBarbarianBreakoutStatus(getByte());
		data.setBarbarianBreakoutApplyTime(toInt());
		// DisplayBindMobileBtn is the last field read. Any bytes after it in the reply are left
		// unread.
		data.setDisplayBindMobileBtn(getByte());
		
	}

}
