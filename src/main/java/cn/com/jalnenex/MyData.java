/*
 * Keeps the client's session-wide state in one shared object that getInstance creates on first use
 * and then returns on every later call. Nearly every member is a field with a plain getter and
 * setter, so a value changes only when a caller sets it. Two small protocols sit on top. One is a
 * single pending message box that addMessageBox overwrites and removeMessageBox clears. The other
 * is a first-in-first-out queue of system strings, filled by addSystemString and drained by
 * getSystemString. Constructing the object also writes Version into BaseParse.ClientAppVersion,
 * and setQuhaoid copies its value into MyUser.
 */
package cn.com.jalnenex;

import base.BaseScreen;
import base.Page;

import data.BaseParse;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public class MyData {

	/**
	 * Shared instance, null until the first getInstance call. A MyData built directly with new is
	 * never stored here.
	 */
	static MyData myData;
	/**
	 * Created along with each MyData, so getMyUser returns a User from the start. setQuhaoid
	 * writes through to whichever object this field holds at the time of the call.
	 */
	User MyUser = new User();
	/**
	 * Queue of system strings. addSystemString appends at the end and getSystemString takes from
	 * the front, so strings come out in the order they went in. No size limit is applied.
	 */
	Vector systemString = new Vector();
	/**
	 * Kept in step with MyUser only through setQuhaoid. Assigning the field directly skips the
	 * copy into MyUser.
	 */
	short quhaoid;
	String FuwuqiMingCheng;
	byte CurWorldType;
	/**
	 * The byte arrays here and in CropScreenID are stored and returned as the same array objects,
	 * so changing an array after setting it changes what later getters see.
	 */
	private byte[] ScreenID;
	private short ForceId;
	private byte[] CropScreenID;
	/**
	 * Read by getCropForceID and written by setCropForceID. It is independent of ForceId.
	 */
	private short CripForceId;
	private short AreaId;
	/**
	 * MyAreaID and AreaId are separate fields with separate accessors, and setting one leaves the
	 * other unchanged.
	 */
	private short MyAreaID;
	private String ContTips;
	byte DisplaySelectCountryBtn;
	byte DisplayBindMobileBtn;
	/**
	 * MessageBox, MessageBoxType and MessageBoxExpand form one slot that addMessageBox writes as a
	 * whole and removeMessageBox clears as a whole.
	 */
	private String MessageBox;
	private byte MessageBoxType;
	private String MessageBoxExpand;
	private String ActiveTaskHeadId;
	String ActiveTaskMark;
	byte farmWarFightStatus;
	byte CanMoveNewWorld;
	boolean isOpenActivity;
	boolean isOpenMenu;
	private byte JunLingNum;
	private byte IsZhengShou;
	String BeatLordMessage;
	int AFApplyTime;
	short BeatLordGeneralId;
	private byte BusinessStat;
	int EmperorApplyTime;
	int CorpOrderBattleApplyTime;
	int BarbarianBreakoutApplyTime;
	private byte FreeSoldierCount;
	private byte FreeJunLingMark;
	private byte UseTradePotNum;
	protected short shopLv;
	String EliteTime;
	/**
	 * Starts as an empty string rather than null, so getServarTime returns a non-null value until
	 * setServarTime is given null.
	 */
	String servarTime = "";
	byte ZzSoldierConfirm;
	byte EmperorWar;
	byte CorpOrderBattleWar;
	byte BarbarianBreakoutStatus;
	
	/**
	 * Replaces any message box that has not been removed, because there is room for only one. For
	 * example, addMessageBox("A", 1, m) followed by addMessageBox("B", 2, null) leaves
	 * getMessageBox returning "B", getMessageBoxType returning 2 and getMessageBoxExpand returning
	 * null.
	 */
	public void addMessageBox(String text, byte messageType, String Mark) {
		MessageBox = text;
		MessageBoxType = messageType;
		MessageBoxExpand = Mark;
	}

	/**
	 * Duplicate texts are kept as separate entries. A null text is also queued; getSystemString
	 * later returns it as null, the same value it gives for an empty queue, and only isSystem can
	 * tell the two cases apart.
	 */
	public void addSystemString(String text) {
		systemString.addElement(text);
	}

	public int getAFApplyTime() {
		return AFApplyTime;
	}

	public String getActiveTaskHeadId() {
		return ActiveTaskHeadId;
	}

	public String getActiveTaskMark() {
		return ActiveTaskMark;
	}

	/**
	 * The activity offsets are kept in the actityExcursionX and actityExcursionY fields.
	 */
	public int getActivityExcursionX() {
		return actityExcursionX;
	}

	public int getActivityExcursionY() {
		return actityExcursionY;
	}

	public int getAreaExcursionX() {
		return areaExcursionX;
	}

	public int getAreaExcursionY() {
		return areaExcursionY;
	}

	public byte getAreaFightStatus() {
		return AreaFightStatus;
	}

	public short getAreaId() {
		return AreaId;
	}

	public int getAreaIndex() {
		return areaIndex;
	}

	public int getBarbarianBreakoutApplyTime() {
		return BarbarianBreakoutApplyTime;
	}

	public byte getBarbarianBreakoutStatus() {
		return BarbarianBreakoutStatus;
	}

	public short getBeatLordGeneralId() {
		return BeatLordGeneralId;
	}

	public String getBeatLordMessage() {
		return BeatLordMessage;
	}

	public byte getBusinessStat() {
		return BusinessStat;
	}

	public byte getCanMoveNewWorld() {
		return CanMoveNewWorld;
	}

	public int getCityExcursionX() {
		return cityExcursionX;
	}

	public int getCityExcursionY() {
		return cityExcursionY;
	}

	/**
	 * Returns the array that the last setColdInfo call stored, not a copy, and null before any
	 * call.
	 */
	public ColdInfo[] getColdInfo() {
		return coldInfo;
	}

	public String getContTips() {
		return ContTips;
	}

	public int getCorpOrderBattleApplyTime() {
		return CorpOrderBattleApplyTime;
	}

	public byte getCorpOrderBattleWar() {
		return CorpOrderBattleWar;
	}

	/**
	 * Pairs with setCropForceID through the CripForceId field, so this value is independent of
	 * getForceId.
	 */
	public short getCropForceID() {
		return CripForceId;
	}

	public byte[] getCropScreenID() {
		return CropScreenID;
	}

	public int getCurIndex() {
		return curIndex;
	}

	public byte getCurWorldType() {
		return CurWorldType;
	}

	public byte getDisplayBindMobileBtn() {
		return DisplayBindMobileBtn;
	}

	public byte getDisplaySelectCountryBtn() {
		return DisplaySelectCountryBtn;
	}

	public int getDragY() {
		return dragY;
	}

	public String getEliteTime() {
		return EliteTime;
	}

	public int getEmperorApplyTime() {
		return EmperorApplyTime;
	}

	public byte getEmperorWar() {
		return EmperorWar;
	}

	public int getFarmWarApplyTime() {
		return farmWarApplyTime;
	}

	public byte getFarmWarFightStatus() {
		return farmWarFightStatus;
	}

	public int getFirstIndex() {
		return firstIndex;
	}

	public int getFoodNum() {
		return FoodNum;
	}

	public int getForceExcursionX() {
		return forceExcursionX;
	}

	public int getForceExcursionY() {
		return forceExcursionY;
	}

	public String getForceHeadId() {
		return ForceHeadId;
	}

	public short getForceId() {
		return ForceId;
	}

	public byte getFreeJunLingMark() {
		return FreeJunLingMark;
	}

	public byte getFreeSoldierCount() {
		return FreeSoldierCount;
	}

	public String getFuwuqiMingCheng() {
		return FuwuqiMingCheng;
	}

	public String getGmNickName() {
		return GmNickName;
	}

	public int getGmUserId() {
		return GmUserId;
	}

	public int getHeight() {
		return height;
	}

	public boolean getIsOpenSound() {
		return isOpenSound;
	}

	public byte getIsUpgrade() {
		return IsUpgrade;
	}

	public byte getIsZhengShou() {
		return IsZhengShou;
	}

	public byte getJunLingNum() {
		return JunLingNum;
	}

	public int getLandExcursionX() {
		return landExcursionX;
	}

	public int getLandExcursionY() {
		return landExcursionY;
	}

	public int getLandIndex() {
		return landIndex;
	}

	public byte getLandType() {
		return landType;
	}

	public int getListY() {
		return listY;
	}

	public int getMapExcursionX() {
		return mapExcursionX;
	}

	public int getMapExcursionY() {
		return mapExcursionY;
	}

	public int getMaxFoodNum() {
		return MaxFoodNum;
	}

	public byte getMaxJunLing() {
		return MaxJunLing;
	}

	public int getMaxSoldierNum() {
		return MaxSoldierNum;
	}

	public byte getMaxTradePotNum() {
		return MaxTradePotNum;
	}

	public String getMessageBox() {
		return MessageBox;
	}

	public String getMessageBoxExpand() {
		return MessageBoxExpand;
	}

	public byte getMessageBoxType() {
		return MessageBoxType;
	}

	public int getMilitaryNum() {
		return MilitaryNum;
	}

	public int getMinIndex() {
		return minIndex;
	}

	public int getMineExcursionX() {
		return mineExcursionX;
	}

	public int getMineExcursionY() {
		return mineExcursionY;
	}

	public short getMyAreaID() {
		return MyAreaID;
	}

	public User getMyUser() {
		return MyUser;
	}

	public int getObtainNum() {
		return ObtainNum;
	}

	public Page getPage() {
		return page;
	}

	public PayProduct getPayProduct() {
		return payProduct;
	}

	public String getPayurl() {
		return payurl;
	}

	public short getQuhaoid() {
		return quhaoid;
	}

	public String getRndCountryRewardInfo() {
		return RndCountryRewardInfo;
	}

	public short getSaveAreaId() {
		return saveAreaId;
	}

	public int getSaveLimitComponentIndex() {
		return saveLimitComponentIndex;
	}

	public BaseScreen getSaveScreen() {
		return SaveScreen;
	}

	public byte[] getScreenID() {
		return ScreenID;
	}

	public byte getSeason() {
		return Season;
	}

	public String getServarTime() {
		return servarTime;
	}

	public short getShopLv() {
		return shopLv;
	}

	public int getSoldierNum() {
		return SoldierNum;
	}

	/**
	 * Removes and returns the oldest queued string, or null when nothing is queued. For example,
	 * after addSystemString("a") and addSystemString("b"), successive calls return "a", then "b",
	 * then null. The element is read at index 0 and then removed, which shifts the rest down so
	 * each entry is returned exactly once.
	 */
	public String getSystemString() {
		String s = null;
		if (systemString != null && systemString.size() > 0) {
			s = (String) systemString.elementAt(0);
			systemString.removeElementAt(0);
		}
		return s;
	}

	public byte getUnDisableLimitId() {
		return UnDisableLimitId;
	}

	public int getUnReadMessage() {
		return UnReadMessage;
	}

	public byte getUseTradePotNum() {
		return UseTradePotNum;
	}

	public short getVersion() {
		return Version;
	}

	public int getWidth() {
		return width;
	}

	public Image getXlSendImg() {
		return xlSendImg;
	}

	public short getYear() {
		return Year;
	}

	/**
	 * The Zhengzhang offsets live in cropzhengzExcursionX and cropzhengzExcursionY, which are
	 * separate from the cropExcursionX and cropExcursionY fields read by getcropExcursionX and
	 * getcropExcursionY.
	 */
	public int getZhengzhangExcursionX() {
		return cropzhengzExcursionX;
	}

	public int getZhengzhangExcursionY() {
		return cropzhengzExcursionY;
	}

	public byte getZzSoldierConfirm() {
		return ZzSoldierConfirm;
	}

	public int getcropExcursionX() {
		return cropExcursionX;
	}
	
	public int getcropExcursionY() {
		return cropExcursionY;
	}

	public boolean isClear() {
		return isClear;
	}

	public boolean isOpenActivity() {
		return isOpenActivity;
	}

	public boolean isOpenMenu() {
		return isOpenMenu;
	}

	/**
	 * True while at least one string is queued. It removes nothing, so it can be checked before
	 * each getSystemString call.
	 */
	public boolean isSystem() {
		return systemString != null && systemString.size() > 0;
	}

	/**
	 * Afterwards getMessageBox and getMessageBoxExpand return null and getMessageBoxType returns
	 * 0, the same values as before any addMessageBox call.
	 */
	public void removeMessageBox() {
		MessageBox = null;
		MessageBoxType = 0;
		MessageBoxExpand = null;
	}

	public void setAFApplyTime(int afApplyTime) {
		AFApplyTime = afApplyTime;
	}

	public void setActiveTaskHeadId(String activeTaskHeadId) {
		ActiveTaskHeadId = activeTaskHeadId;
	}

	public void setActiveTaskMark(String activeTaskMark) {
		ActiveTaskMark = activeTaskMark;
	}

	public void setActivityExcursionX(int ActityExcursionX) {
		actityExcursionX = ActityExcursionX;
	}

	public void setActivityExcursionY(int ActityExcursionY) {
		actityExcursionY = ActityExcursionY;
	}

	public void setAreaExcursionX(int AreaExcursionX) {
		areaExcursionX = AreaExcursionX;
	}

	public void setAreaExcursionY(int AreaExcursionY) {
		areaExcursionY = AreaExcursionY;
	}

	public void setAreaFightStatus(byte areaFightStatus) {
		AreaFightStatus = areaFightStatus;
	}

	public void setAreaId(short areaId) {
		AreaId = areaId;
	}

	public void setAreaIndex(int innerAreaIndex) {
		areaIndex = innerAreaIndex;
	}

	public void setBarbarianBreakoutApplyTime(int breakoutApplyTime) {
		BarbarianBreakoutApplyTime = breakoutApplyTime;
	}

	public void setBarbarianBreakoutStatus(byte breakoutStatus) {
		BarbarianBreakoutStatus = breakoutStatus;
	}

	public void setBeatLordGeneralId(short beatLordGeneralId) {
		BeatLordGeneralId = beatLordGeneralId;
	}

	public void setBeatLordMessage(String beatLordMessage) {
		BeatLordMessage = beatLordMessage;
	}

	public void setBusinessStat(byte businessStat) {
		BusinessStat = businessStat;
	}

	public void setCanMoveNewWorld(byte canMoveNewWorld) {
		CanMoveNewWorld = canMoveNewWorld;
	}

	public void setCityExcursionX(int CityExcursionX) {
		cityExcursionX = CityExcursionX;
	}

	public void setCityExcursionY(int CityExcursionY) {
		cityExcursionY = CityExcursionY;
	}

	public void setClear(boolean isClear) {
		this.isClear = isClear;
	}

	/**
	 * Stores the caller's array itself, so later changes the caller makes to its elements show
	 * through getColdInfo.
	 */
	public void setColdInfo(ColdInfo[] coldInfo) {
		this.coldInfo = coldInfo;
	}

	public void setContTips(String contTips) {
		ContTips = contTips;
	}

	public void setCorpOrderBattleApplyTime(int corpOrderBattleApplyTime) {
		CorpOrderBattleApplyTime = corpOrderBattleApplyTime;
	}

	public void setCorpOrderBattleWar(byte corpOrderBattleWar) {
		CorpOrderBattleWar = corpOrderBattleWar;
	}

	public void setCropForceID(short forceID) {
		CripForceId = forceID;
	}

	public void setCropScreenID(byte[] bs) {
		CropScreenID = bs;
	}

	public void setCurIndex(int curIndex) {
		this.curIndex = curIndex;
	}

	public void setCurWorldType(byte curWorldType) {
		CurWorldType = curWorldType;
	}

	public void setDisplayBindMobileBtn(byte btn) {
		DisplayBindMobileBtn = btn;
	}

	public void setDisplaySelectCountryBtn(byte btn) {
		DisplaySelectCountryBtn = btn;
	}

	public void setDragY(int dragY) {
		this.dragY = dragY;
	}

	public void setEliteTime(String eliteTime) {
		EliteTime = eliteTime;
	}

	public void setEmperorApplyTime(int emperorApplyTime) {
		EmperorApplyTime = emperorApplyTime;
	}

	public void setEmperorWar(byte emperorWar) {
		EmperorWar = emperorWar;
	}

	public void setFarmWarApplyTime(int farmWarApplyTime) {
		this.farmWarApplyTime = farmWarApplyTime;
	}

	public void setFarmWarFightStatus(byte farmWarFightStatus) {
		this.farmWarFightStatus = farmWarFightStatus;
	}

	public void setFirstIndex(int firstIndex) {
		this.firstIndex = firstIndex;
	}

	public void setFoodNum(int foodNum) {
		FoodNum = foodNum;
	}

	public void setForceExcursionX(int ForceExcursionX) {
		forceExcursionX = ForceExcursionX;
	}

	public void setForceExcursionY(int ForceExcursionY) {
		forceExcursionY = ForceExcursionY;
	}

	public void setForceHeadId(String forceHeadId) {
		ForceHeadId = forceHeadId;
	}

	public void setForceId(short curID) {
		ForceId = curID;
	}

	public void setFreeJunLingMark(byte freeJunLingMark) {
		FreeJunLingMark = freeJunLingMark;
	}

	public void setFreeSoldierCount(byte freeSoldierCount) {
		FreeSoldierCount = freeSoldierCount;
	}

	public void setFuwuqiMingCheng(String fuwuqiMingCheng) {
		FuwuqiMingCheng = fuwuqiMingCheng;
	}

	public void setGmNickName(String gmNickName) {
		GmNickName = gmNickName;
	}

	public void setGmUserId(int gmUserId) {
		GmUserId = gmUserId;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setIsOpenSound(boolean isOpenSound) {
		this.isOpenSound = isOpenSound;
	}

	public void setIsUpgrade(byte isUpgrade) {
		IsUpgrade = isUpgrade;
	}

	public void setIsZhengShou(byte isZhengShou) {
		IsZhengShou = isZhengShou;
	}

	public void setJunLingNum(byte junLingNum) {
		JunLingNum = junLingNum;
	}

	public void setLandExcursionX(int LandExcursionX) {
		landExcursionX = LandExcursionX;
	}

	public void setLandExcursionY(int LandExcursionY) {
		landExcursionY = LandExcursionY;
	}

	public void setLandIndex(int innerLandIndex) {
		landIndex = innerLandIndex;
	}

	public void setLandType(byte landType) {
		this.landType = landType;
	}

	public void setListY(int listY) {
		this.listY = listY;
	}

	public void setMapExcursionX(int mapExcursionX) {
		this.mapExcursionX = mapExcursionX;
	}

	public void setMapExcursionY(int mapExcursionY) {
		this.mapExcursionY = mapExcursionY;
	}

	public void setMaxFoodNum(int maxFoodNum) {
		MaxFoodNum = maxFoodNum;
	}

	public void setMaxJunLing(byte maxJunLing) {
		MaxJunLing = maxJunLing;
	}

	public void setMaxSoldierNum(int maxSoldierNum) {
		MaxSoldierNum = maxSoldierNum;
	}

	public void setMaxTradePotNum(byte maxTradePotNum) {
		MaxTradePotNum = maxTradePotNum;
	}

	public void setMilitaryNum(int militaryNum) {
		MilitaryNum = militaryNum;
	}

	public void setMinIndex(int innerMinIndex) {
		minIndex = innerMinIndex;
	}

	public void setMineExcursionX(int mineExcursionX) {
		this.mineExcursionX = mineExcursionX;
	}

	public void setMineExcursionY(int mineExcursionY) {
		this.mineExcursionY = mineExcursionY;
	}

	/**
	 * Writes MyAreaID, which getMyAreaID reads. AreaId, set by setAreaId, is untouched.
	 */
	public void setMyAreaId(short myAreaId) {
		MyAreaID = myAreaId;
	}

	/**
	 * Replaces the User object that setQuhaoid writes into. The quhaoid already held here is not
	 * copied into the new object.
	 */
	public void setMyUser(User myUser) {
		MyUser = myUser;
	}

	public void setObtainNum(int obtainNum) {
		ObtainNum = obtainNum;
	}

	public void setOpenActivity(boolean activity) {
		this.isOpenActivity = activity;
	}

	public void setOpenMenu(boolean isOpenMenu) {
		this.isOpenMenu = isOpenMenu;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	public void setPayProduct(PayProduct payProduct) {
		this.payProduct = payProduct;
	}

	public void setPayurl(String payurl) {
		this.payurl = payurl;
	}

	/**
	 * Stores the value here and also passes it to MyUser.setUserQuhao, so both hold the same
	 * number. If setMyUser later swaps in another User, that object receives the value only on the
	 * next setQuhaoid call.
	 */
	public void setQuhaoid(short quhaoid) {
		this.quhaoid = quhaoid;
		MyUser.setUserQuhao(quhaoid);
	}

	public void setRndCountryRewardInfo(String rndCountryRewardInfo) {
		RndCountryRewardInfo = rndCountryRewardInfo;
	}

	public void setSaveAreaId(short SaveAreaId) {
		this.saveAreaId = SaveAreaId;
	}

	public void setSaveLimitComponentIndex(int index) {
		this.saveLimitComponentIndex = index;
	}

	/**
	 * Holds the given screen object; getSaveScreen returns the same reference, or null if nothing
	 * has been set.
	 */
	public void setSaveScreen(BaseScreen baseScreen) {
		SaveScreen = baseScreen;
	}

	public void setScreenID(byte[] screenID) {
		ScreenID = screenID;
	}

	public void setSeason(byte season) {
		Season = season;
	}

	public void setServarTime(String servarTime) {
		this.servarTime = servarTime;
	}

	public void setShopLv(short shopLv) {
		this.shopLv = shopLv;
	}

	public void setSoldierNum(int soldierNum) {
		SoldierNum = soldierNum;
	}

	public void setUnDisableLimitId(byte unDisableLimitId) {
		UnDisableLimitId = unDisableLimitId;
	}

	public void setUnReadMessage(int unReadMessage) {
		UnReadMessage = unReadMessage;
	}

	public void setUseTradePotNum(byte useTradePotNum) {
		UseTradePotNum = useTradePotNum;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setXlSendImg(Image img) {
		xlSendImg = img;
	}

	public void setYear(short year) {
		Year = year;
	}

	public void setZhengzhangExcursionX(int zhengzhangExcursionX) {
		cropzhengzExcursionX = zhengzhangExcursionX;
	}

	public void setZhengzhangExcursionY(int zhengzhangExcursionY) {
		cropzhengzExcursionY = zhengzhangExcursionY;
	}

	public void setZzSoldierConfirm(byte zzSoldierConfirm) {
		ZzSoldierConfirm = zzSoldierConfirm;
	}

	public void setcropExcursionX(int CropExcursionX) {
		cropExcursionX = CropExcursionX;
	}
	
	public void setcropExcursionY(int CropExcursionY) {
		cropExcursionY = CropExcursionY;
	}

	/**
	 * These list positions are changed here only by their setters and start at 0.
	 */
	protected int curIndex;
	protected int minIndex;
	protected int firstIndex;
	protected int areaIndex;
	protected int landIndex;
	protected byte landType;
	/**
	 * Screen offsets, one X/Y pair per view, each starting at 0 until its setter stores a value.
	 */
	protected int actityExcursionX;
	protected int actityExcursionY;
	protected int cityExcursionX;
	protected int cityExcursionY;
	protected int mineExcursionX;
	protected int mineExcursionY;
	protected int forceExcursionX;
	protected int forceExcursionY;
	protected int areaExcursionX;
	protected int areaExcursionY;
	protected int landExcursionX;
	protected int landExcursionY;
	protected int mapExcursionX;
	protected int mapExcursionY;

	/**
	 * Read by getcropExcursionX/Y and written by setcropExcursionX/Y.
	 */
	protected int cropExcursionX;
	protected int cropExcursionY;
	
	/**
	 * Read and written only through the Zhengzhang-named accessors.
	 */
	protected int cropzhengzExcursionX;
	protected int cropzhengzExcursionY;

	protected int dragY;
	protected int listY;
	/**
	 * Null until setColdInfo is called.
	 */
	private ColdInfo coldInfo[];
	PayProduct payProduct;
	Image xlSendImg;

	/**
	 * Public and not final, so it can be changed at runtime. However, the constructor has already
	 * copied its value into BaseParse.ClientAppVersion, and a later change reaches that string
	 * only if another MyData is constructed.
	 */
	public short Version = 14;

	private byte MaxTradePotNum;

	BaseScreen SaveScreen;
	protected short saveAreaId;
	protected int saveLimitComponentIndex;
	/**
	 * Sound starts on: getIsOpenSound returns true until setIsOpenSound(false) is called.
	 */
	boolean isOpenSound = true;

	private int FoodNum;
	private int MaxFoodNum;
	private int SoldierNum;
	private int MaxSoldierNum;
	private int MilitaryNum;
	private int ObtainNum;
	private byte MaxJunLing;
	byte AreaFightStatus;
	String RndCountryRewardInfo;
	byte UnDisableLimitId;
	private int UnReadMessage;
	Page page;
	protected String ForceHeadId;

	private short Year;
	/**
	 * Season starts at 1, while Year and the other numeric fields start at 0.
	 */
	private byte Season = 1;

	boolean isClear;
	private byte IsUpgrade;

	String GmNickName;
	int GmUserId;
	int farmWarApplyTime;
	private int height;
	private int width;

	private String payurl;
	
	/**
	 * Field initialisers run before this body, so Version already holds 14 here and the static
	 * string becomes "&ClientAppVersion=14". Every construction overwrites that static value,
	 * including instances created outside getInstance.
	 */
	public MyData() {
		BaseParse.ClientAppVersion = ("&ClientAppVersion=" + ((int) Version));
	}

	/**
	 * The first call creates the instance, and that is also when BaseParse.ClientAppVersion is
	 * first set. Later calls return the same object, carrying whatever state the setters have
	 * stored since.
	 */
	public static MyData getInstance() {
		if (myData == null) {
			myData = new MyData();
		}
		return myData;
	}

}
