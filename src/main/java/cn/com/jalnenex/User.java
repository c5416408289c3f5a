/*
 * Holds one player's account, currency and game state as mutable fields, read and written through
 * mostly one-line getters and setters. Most setters store the value as given. setNickName shortens
 * long names to fit the game font, and the two chat-room setters skip strings equal to the stored
 * one. copyUser builds a partial copy that carries only account, currency and level data. Arrays
 * such as heUser, PillId and pillTime are stored and returned by reference, so callers share them
 * with this object.
 */
package cn.com.jalnenex;

import game.GameManager;

import tools.Tools;

/**
 * 
 * @className User
 * @describe 用户
 */
public class User {
	private String nickName;
	private int userId;
	private String mobilePhone;
	private String headId;
	private byte sex;
	private String Signed;
	private String password;
	private String regTime;
	private String smsPort;

	/**
	 * Starts as a fresh Exp, so getExp() returns non-null unless setExp(null) is called; copyUser
	 * relies on this because it calls exp.copyExp().
	 */
	private Exp exp = new Exp();
	private int goldCoin; // 游戏金币
	private int miqCoin; // 钻石
	private String describe; // 描述信息
	/**
	 * Null until setSessionId is called; copyUser carries it over to the copy.
	 */
	private String sessionId = null; // sessionId
	/**
	 * Starts empty rather than null, so getChat() returns "" on a fresh object; copyUser does not
	 * copy it, so a copy also reads "".
	 */
	private String chat = "";
	/**
	 * Package-private like many fields below, so classes in cn.com.jalnenex can change them without
	 * going through the setters.
	 */
	boolean isChat;
	private byte CountryId; // 国家id

	private int AchivementValue;// 成就值
	private short VipLv;// vip等级
	private String AreaNo; //服务器名称
	String AreaName;
	short UserQuhao;
	byte TradeMark;//0:无交易物品，1有交易物品
	int ObtainNum;//可获取经验百分比
	byte SortTrend;//排行趋势
	byte IsLeader;//判断:军团长(0 不是 1：是)
	private User[] heUser;
	private String LordName;

	private short RelativeType; //转生次数
	int SortID;//玩家排名用于同步信息更新排行
	/**
	 * Defaults to -1, while each other numeric field starts at 0; copyUser leaves it at -1 in the
	 * copy.
	 */
	short EmperorPositionId = -1;
	String ChatServerHost;
	String ChatSysPid;
	String ChatSysPwd;
	String JoinCorpChatRoom;
	String JoinAreaChatRoom;
	String CorpsName;
	String FlagHeadId;
	String LeaderName;
	String OfficialName;
	private byte GuideID;
	int ArenaIntegral;
	private String Banner;
	int MilitaryNum;//军团士兵数量
	String CityHeadId;
	byte MianZhan;//免战 0没有1有
	byte IsAttack;
	int x;
	int y;
	byte MapIndex;
	//3 宝石
	short PillId[];
	//4  剩余时间
	String[] pillTime;
	//5 提示
	String pillHint;
	//6 军团id
	int CorpUserId;
	//7 CorpGuid
	String CorpGuid;
	//8 自动加入
	byte AutoJoinMark;
	//9 最高元宝
	private int MaxGoldCoin;
	short NoviceGuideId;
	//获车次数
	int AvoidTime;
	short ModeId;
	String VIPDes;
	private String PassportID; //通行证id
	byte DisplayArenaButton;//是否显示战场按钮
	private String DisplayDesID;     //帮助id
	byte EmptySoldier; //空兵
	short CorpLevel;//军团等级
	short HatredID;
	String HatredStr;
	short WorkerLv;
	String SkillsMessage;
	
	/**
	 * Returns a new User with only userId, sessionId, mobilePhone, nickName, password, sex,
	 * headId, regTime, smsPort, exp, goldCoin, miqCoin, AchivementValue and VipLv taken from this
	 * one. Every other field keeps its default: for example chat is "", EmperorPositionId is -1, x
	 * and y are 0 and the arrays are null.
	 */
	public User copyUser() {
		User user = new User();
		user.userId = this.userId;
		user.sessionId = this.sessionId;
		user.mobilePhone = this.mobilePhone;
		// Assigned directly rather than through setNickName, so the copy keeps the stored name
		// without any second shortening.
		user.nickName = this.nickName;
		user.password = this.password;
		user.sex = this.sex;
		user.headId = this.headId;
		user.regTime = this.regTime;
		user.smsPort = this.smsPort;
		// Uses copyExp() instead of sharing the reference, and throws NullPointerException if
		// setExp(null) was called earlier.
		user.exp = this.exp.copyExp();
		user.goldCoin = this.goldCoin;
		user.miqCoin = this.miqCoin;

		// Copied after the currencies. Fields such as CountryId, AreaNo and MaxGoldCoin are not
		// copied and read as 0 or null on the copy.
		user.AchivementValue = this.AchivementValue;
		user.VipLv = this.VipLv;
		return user;
	}

	public int getAchivementValue() {
		return AchivementValue;
	}

	public String getAreaName() {
		return AreaName;
	}

	public String getAreaNo() {
		return AreaNo;
	}

	public int getArenaIntegral() {
		return ArenaIntegral;
	}

	public byte getAutoJoinMark() {
		return AutoJoinMark;
	}

	public int getAvoidTime() {
		return AvoidTime;
	}

	public String getBanner() {
		return Banner;
	}

	public String getChat() {
		return chat;
	}

	public String getChatServerHost() {
		return ChatServerHost;
	}

	public String getChatSysPid() {
		return ChatSysPid;
	}

	public String getChatSysPwd() {
		return ChatSysPwd;
	}

	public String getCityHeadId() {
		return CityHeadId;
	}

	public String getCorpGuid() {
		return CorpGuid;
	}

	public short getCorpLevel() {
		return CorpLevel;
	}

	public int getCorpUserId() {
		return CorpUserId;
	}

	public String getCorpsName() {
		return CorpsName;
	}

	public byte getCountryId() {
		return CountryId;
	}

	public String getDescribe() {
		return describe;
	}

	public byte getDisplayArenaButton() {
		return DisplayArenaButton;
	}

	public String getDisplayDesID() {
		return DisplayDesID;
	}

	public short getEmperorPositionId() {
		return EmperorPositionId;
	}

	public byte getEmptySoldier() {
		return EmptySoldier;
	}

	public Exp getExp() {
		return exp;
	}

	public String getFlagHeadId() {
		return FlagHeadId;
	}

	/**
	 * Reads the same miqCoin field as getMiqCoin(); no separate field stands behind this name.
	 */
	public int getFlowerCoin() {
		return miqCoin;
	}

	public int getGoldCoin() {
		return goldCoin;
	}

	public byte getGuideID() {
		return GuideID;
	}

	public short getHatredID() {
		return HatredID;
	}

	public String getHatredStr() {
		return HatredStr;
	}

	/**
	 * Returns the stored array itself, not a copy, and returns null until setHeUser is called.
	 */
	public User[] getHeUser() {
		return heUser;
	}

	public String getHeadId() {
		return headId;
	}

	public byte getIsAttack() {
		return IsAttack;
	}

	public byte getIsLeader() {
		return IsLeader;
	}

	public String getJoinAreaChatRoom() {
		return JoinAreaChatRoom;
	}

	public String getJoinCorpChatRoom() {
		return JoinCorpChatRoom;
	}

	public String getLeaderName() {
		return LeaderName;
	}

	public String getLordName() {
		return LordName;
	}

	public byte getMapIndex() {
		return MapIndex;
	}

	public int getMaxGoldCoin() {
		return MaxGoldCoin;
	}

	public byte getMianZhan() {
		return MianZhan;
	}

	public int getMilitaryNum() {
		return MilitaryNum;
	}

	public int getMiqCoin() {
		return miqCoin;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public short getModeId() {
		return ModeId;
	}

	public String getNickName() {
		return nickName;
	}

	public short getNoviceGuideId() {
		return NoviceGuideId;
	}

	public int getObtainNum() {
		return ObtainNum;
	}

	public String getOfficialName() {
		return OfficialName;
	}

	public String getPassportID() {
		return PassportID;
	}

	public String getPassword() {
		return password;
	}

	public String getPillHint() {
		return pillHint;
	}

	/**
	 * Returns the stored array itself, so element changes by a caller alter this User's state.
	 */
	public short[] getPillId() {
		return PillId;
	}

	/**
	 * Same sharing as getPillId: the array held here is handed out directly.
	 */
	public String[] getPillTime() {
		return pillTime;
	}

	public String getRegTime() {
		return regTime;
	}

	public short getRelativeType() {
		return RelativeType;
	}

	public String getSessionId() {
		return sessionId;
	}

	public byte getSex() {
		return sex;
	}

	public String getSigned() {
		return Signed;
	}

	public String getSkillsMessage() {
		return SkillsMessage;
	}

	public String getSmsPort() {
		return smsPort;
	}

	public int getSortID() {
		return SortID;
	}

	public byte getSortTrend() {
		return SortTrend;
	}

	public byte getTradeMark() {
		return TradeMark;
	}

	public int getUserId() {
		return userId;
	}

	public short getUserQuhao() {
		return UserQuhao;
	}

	public String getVIPDes() {
		return VIPDes;
	}

	public short getVipLv() {
		return VipLv;
	}

	public short getWorkerLv() {
		return WorkerLv;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isChat() {
		return isChat;
	}

	public void setAchivementValue(int achivementValue) {
		AchivementValue = achivementValue;
	}

	public void setAreaName(String areaName) {
		AreaName = areaName;
	}

	public void setAreaNo(String areaNo) {
		AreaNo = areaNo;
	}

	public void setArenaIntegral(int arenaIntegral) {
		ArenaIntegral = arenaIntegral;
	}

	public void setAutoJoinMark(byte autoJoinMark) {
		AutoJoinMark = autoJoinMark;
	}

	public void setAvoidTime(int avoidTime) {
		AvoidTime = avoidTime;
	}

	public void setBanner(String banner) {
		Banner = banner;
	}

	/**
	 * Stores the chat text. The boolean overload below sets the isChat flag instead, so the
	 * argument type decides which field changes.
	 */
	public void setChat(String chat) {
		this.chat = chat;
	}

	public void setChat(boolean isChat) {
		this.isChat = isChat;
	}

	public void setChatServerHost(String chatServerHost) {
		ChatServerHost = chatServerHost;
	}

	public void setChatSysPid(String chatSysPid) {
		ChatSysPid = chatSysPid;
	}

	public void setChatSysPwd(String chatSysPwd) {
		ChatSysPwd = chatSysPwd;
	}

	public void setCityHeadId(String cityHeadId) {
		CityHeadId = cityHeadId;
	}

	public void setCorpGuid(String corpGuid) {
		CorpGuid = corpGuid;
	}

	public void setCorpLevel(short corpLevel) {
		CorpLevel = corpLevel;
	}

	public void setCorpUserId(int corpUserId) {
		CorpUserId = corpUserId;
	}

	public void setCorpsName(String corpsName) {
		CorpsName = corpsName;
	}

	public void setCountryId(byte countryId) {
		CountryId = countryId;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}

	public void setDisplayArenaButton(byte displayArenaButton) {
		DisplayArenaButton = displayArenaButton;
	}

	public void setDisplayDesID(String displayDesID) {
		DisplayDesID = displayDesID;
	}

	public void setEmperorPositionId(short emperorPositionId) {
		EmperorPositionId = emperorPositionId;
	}

	public void setEmptySoldier(byte emptySoldier) {
		EmptySoldier = emptySoldier;
	}

	/**
	 * Replaces the Exp object as a whole; passing null makes a later copyUser fail at
	 * exp.copyExp().
	 */
	public void setExp(Exp exp) {
		this.exp = exp;
	}

	public void setFlagHeadId(String flagHeadId) {
		FlagHeadId = flagHeadId;
	}

	/**
	 * Writes miqCoin, the same field that setMiqCoin writes, so the two setters overwrite each
	 * other.
	 */
	public void setFlowerCoin(int miqCoin) {
		this.miqCoin = miqCoin;
	}

	public void setGoldCoin(int goldCoin) {
		this.goldCoin = goldCoin;
	}

	public void setGuideID(byte guideID) {
		GuideID = guideID;
	}

	public void setHatredID(short hatredID) {
		HatredID = hatredID;
	}

	public void setHatredStr(String hatredStr) {
		HatredStr = hatredStr;
	}

	public void setHeUser(User[] heUser) {
		this.heUser = heUser;
	}

	public void setHeadId(String headId) {
		this.headId = headId;
	}

	public void setIsAttack(byte isAttack) {
		IsAttack = isAttack;
	}

	public void setIsLeader(byte isLeader) {
		IsLeader = isLeader;
	}

	/**
	 * Assigns only when the new value really differs from the stored one: either side is null, or
	 * the two strings are not equal by equals().
	 */
	public void setJoinAreaChatRoom(String joinAreaChatRoom) {
		if (joinAreaChatRoom != this.JoinAreaChatRoom) {
			// Reached only when the references differ. Example: with "a" stored, a different
			// String "a" fails this test and the existing instance is kept. With "a" stored, null
			// passes and null is stored.
			if (joinAreaChatRoom == null || this.JoinAreaChatRoom == null
					|| this.JoinAreaChatRoom.equals(joinAreaChatRoom) == false) {
				this.JoinAreaChatRoom = joinAreaChatRoom;
			}
		}
	}

	/**
	 * Applies the same guarded assignment as setJoinAreaChatRoom, here to the corps chat-room
	 * field.
	 */
	public void setJoinCorpChatRoom(String joinCorpChatRoom) {
		if (joinCorpChatRoom != this.JoinCorpChatRoom) {
			if (joinCorpChatRoom == null || this.JoinCorpChatRoom == null
					|| this.JoinCorpChatRoom.equals(joinCorpChatRoom) == false) {
				this.JoinCorpChatRoom = joinCorpChatRoom;
			}
		}
	}

	public void setLeaderName(String leaderName) {
		LeaderName = leaderName;
	}

	public void setLordName(String lordName) {
		LordName = lordName;
	}

	public void setMapIndex(byte mapIndex) {
		MapIndex = mapIndex;
	}

	public void setMaxGoldCoin(int maxGoldCoin) {
		MaxGoldCoin = maxGoldCoin;
	}

	public void setMianZhan(byte mianZhan) {
		MianZhan = mianZhan;
	}

	public void setMilitaryNum(int militaryNum) {
		MilitaryNum = militaryNum;
	}

	public void setMiqCoin(int miqCoin) {
		this.miqCoin = miqCoin;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setModeId(short modeId) {
		ModeId = modeId;
	}

	/**
	 * nickName must not be null, because length() is read before anything else. The GameManager
	 * instance must be able to supply the char width and game font whenever the name is longer
	 * than 8 chars.
	 */
	public void setNickName(String nickName) {
		// Counts chars, so a 9-char name takes the shortening path and an 8-char name is stored
		// unchanged.
		if (nickName.length() > 8) {
			// The width limit is 8 times the current char width. With a char width of 12,
			// checkShowString gets 96, and whatever it returns is stored as the nickname.
			this.nickName = Tools.checkShowString(nickName, 8 * GameManager.getInstance().getCharWidth(),
					GameManager.getInstance().getGameFont());
		} else {
			this.nickName = nickName;
		}

	}

	public void setNoviceGuideId(short noviceGuideId) {
		NoviceGuideId = noviceGuideId;
	}

	public void setObtainNum(int obtainNum) {
		ObtainNum = obtainNum;
	}

	public void setOfficialName(String officialName) {
		OfficialName = officialName;
	}

	public void setPassportID(String passportID) {
		PassportID = passportID;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPillHint(String pillHint) {
		this.pillHint = pillHint;
	}

	/**
	 * Stores the caller's array without copying, so later changes to it show through getPillId().
	 */
	public void setPillId(short[] pillId) {
		PillId = pillId;
	}

	public void setPillTime(String[] pillTime) {
		this.pillTime = pillTime;
	}

	public void setRegTime(String regTime) {
		this.regTime = regTime;
	}

	public void setRelativeType(short relativeType) {
		RelativeType = relativeType;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setSex(byte sex) {
		this.sex = sex;
	}

	public void setSigned(String signed) {
		Signed = signed;
	}

	public void setSkillsMessage(String skillsMessage) {
		SkillsMessage = skillsMessage;
	}

	public void setSmsPort(String smsPort) {
		this.smsPort = smsPort;
	}

	public void setSortID(int sortID) {
		SortID = sortID;
	}

	public void setSortTrend(byte sortTrend) {
		SortTrend = sortTrend;
	}

	public void setTradeMark(byte tradeMark) {
		TradeMark = tradeMark;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setUserQuhao(short userQuhao) {
		UserQuhao = userQuhao;
	}

	public void setVIPDes(String vIPDes) {
		VIPDes = vIPDes;
	}

	public void setVipLv(short vipLv) {
		VipLv = vipLv;
	}

	public void setWorkerLv(short workerLv) {
		WorkerLv = workerLv;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

}
