/*
 * Holds one member record whose accessors often carry different names from the fields they use, so
 * go by each method body. For example, getLevel reads DengJi and getGrade reads CorpOfficialId.
 * All fields are package-private, and every setter stores its argument unchecked.
 */
package cn.com.jalnenex;

public class MemberInfo {
	/**
	 * The Can* and IsLeader values are bytes rather than booleans, and no method here interprets
	 * them.
	 */
	byte CanGetDailyBread;
	byte CanKick;
	byte CanLaunchOB;
	byte CanTranferLeader;
	String CanUpgradeTips;
	byte CanZhengZhan;
	byte IsLeader;
	short DengJi;
	int GetDailyBreadNum;
	/**
	 * CorpOfficial is a String and CorpOfficialId is a short. Only CorpOfficialId is reached
	 * through getGrade and setGrade.
	 */
	String CorpOfficial;
	short CorpOfficialId;
	int GongXian;
	/**
	 * getAppleyTime reads this field and setApplyTime writes it; the two accessor names are
	 * spelled differently.
	 */
	String time;
	short ZhiWei;
	byte NameColorId;

	public byte getCanGetDailyBread() {
		return CanGetDailyBread;
	}

	public byte getNameColorId() {
		return NameColorId;
	}

	public void setNameColorId(byte nameColorId) {
		NameColorId = nameColorId;
	}

	/**
	 * JunTuan, LiuYan, NiCheng, TouXiang, WeiZhi, PaiMing and ShuLiang are reached, in that order,
	 * through the getCorps, getMessage, getNickName, getImagetext, getPosition, getRandking and
	 * getMessageNum pairs and their matching setters.
	 */
	String JunTuan;
	String LiuYan;
	String MemberChatId;
	String NiCheng;
	String OfficialName;
	int playerid;
	String TouXiang;
	/**
	 * PaiMing is a short, so setRandking takes values only up to 32767 without a cast.
	 */
	short PaiMing;
	String WeiZhi;
	byte upgrade;//是否可以升级
	short ShuLiang;
	
	
	
	/**
	 * Reads the upgrade field, whose accessor pair is getupGrade and setupGrade.
	 */
	public byte getupGrade() {
		return upgrade;
	}

	public void setupGrade(byte upgrade) {
		this.upgrade = upgrade;
	}

	public byte getCanKick() {
		return CanKick;
	}

	public byte getCanLaunchOB() {
		return CanLaunchOB;
	}

	public byte getCanTranferLeader() {
		return CanTranferLeader;
	}

	public String getCanUpgradeTips() {
		return CanUpgradeTips;
	}

	public byte getIsLeader() {
		return IsLeader;
	}

	/**
	 * Returns DengJi, the field that setLevel writes.
	 */
	public short getLevel() {
		return DengJi;
	}

	public int getGetDailyBreadNum() {
		return GetDailyBreadNum;
	}

	public int getPlayerid() {
		return playerid;
	}

	public void setCanGetDailyBread(byte canGetDailyBread) {
		CanGetDailyBread = canGetDailyBread;
	}

	public void setCanKick(byte canKick) {
		CanKick = canKick;
	}

	public void setCanLaunchOB(byte canLaunchOB) {
		CanLaunchOB = canLaunchOB;
	}

	public void setCanTranferLeader(byte canTranferLeader) {
		CanTranferLeader = canTranferLeader;
	}

	public void setCanUpgradeTips(String canUpgradeTips) {
		CanUpgradeTips = canUpgradeTips;
	}

	public void setIsLeader(byte isLeader) {
		IsLeader = isLeader;
	}

	public void setLevel(short level) {
		DengJi = level;
	}

	public void setGetDailyBreadNum(int getDailyBreadNum) {
		GetDailyBreadNum = getDailyBreadNum;
	}

	public void setPlayerid(int playerid) {
		this.playerid = playerid;
	}

	public String getMemberChatId() {
		return MemberChatId;
	}

	public void setMemberChatId(String memberChatId) {
		MemberChatId = memberChatId;
	}

	public String getOfficialName() {
		return OfficialName;
	}

	public void setOfficialName(String officialName) {
		OfficialName = officialName;
	}

	public String getCorpOfficial() {
		return CorpOfficial;
	}

	/**
	 * Returns CorpOfficialId; no field named Grade exists.
	 */
	public short getGrade() {
		return CorpOfficialId;
	}

	public int getGongXian() {
		return GongXian;
	}

	public String getAppleyTime() {
		return time;
	}

	/**
	 * Returns LiuYan, the field that setMessage writes. getMessageNum reads the separate ShuLiang
	 * field.
	 */
	public String getMessage() {
		return LiuYan;
	}

	public String getCorps() {
		return JunTuan;
	}

	public short getZhiWei() {
		return ZhiWei;
	}

	public byte getCanZhengZhan() {
		return CanZhengZhan;
	}

	public void setCorpOfficial(String corpOfficial) {
		CorpOfficial = corpOfficial;
	}

	public void setGrade(short grade) {
		CorpOfficialId = grade;
	}

	public void setGongXian(int gongXian) {
		GongXian = gongXian;
	}

	public void setApplyTime(String time) {
		this.time = time;
	}

	public void setMessage(String message) {
		LiuYan = message;
	}

	public void setCorps(String corps) {
		JunTuan = corps;
	}

	public void setZhiWei(short zhiWei) {
		ZhiWei = zhiWei;
	}

	public void setCanZhengZhan(byte canZhengZhan) {
		CanZhengZhan = canZhengZhan;
	}

	public String getNickName() {
		return NiCheng;
	}

	public void setNickName(String nickName) {
		NiCheng = nickName;
	}

	public String getImagetext() {
		return TouXiang;
	}

	public void setImagetext(String imagetext) {
		TouXiang = imagetext;
	}

	public String getPosition() {
		return WeiZhi;
	}


	public void setPosition(String position) {
		WeiZhi = position;
	}

	public short getRandking() {
		return PaiMing;
	}

	public void setRandking(short randking) {
		PaiMing = randking;
	}

	public short getMessageNum() {
		return ShuLiang;
	}

	public void setMessageNum(short messageNum) {
		ShuLiang = messageNum;
	}
}
