/*
 * Describes one shop item: ids, type, name, icon, unit, price type and price, 0/1 flag shorts,
 * purchase limits and counts, and a sell-back price. Class constants name the price types, yes/no
 * values, item kind codes and the three market item types. Apart from plain accessors, only copy
 * does any work. It overwrites 18 of the 27 fields from another instance and leaves stock counts,
 * limits, name, shop id, item type and sort as they were.
 */
package cn.com.jalnenex;

//商城info
public class ShopInfo {
//金币类型
	public static final byte GOLD		= 1;
	/**
	 * YES has the same value, 1, as GOLD, so a bare 1 only has meaning once you know which field
	 * it came from.
	 */
	public static final byte YES		= 1;
	public static final byte	NO		= 0;
	//人民币类型
	public static final byte RMB		= 2;
	/**
	 * These item kind codes are ints grouped by hundreds: 101 to 106 and 110, then 201 and 202,
	 * then 301. No method in this class reads them.
	 */
	public static final int PLAYER_HEAD 	= 103;
	public static final int CHAT_PROP 		= 101;
	public static final int GIFT_PROP 		= 102;
	
	public static final int EQUIP 		= 201;
	public static final int SUIPIAN 		= 202;
	public static final int SEC_HEAD 		= 104;
	public static final int JUNLING 		= 105;
	public static final int TUFEI 		= 106;
	public static final int PILL 		= 301;
	
	public static final int GAIMING 		= 110;
	//以下几个为商城物品的类型 （道具、装备、装备碎片）
	public static final byte MarketItemType_Item = 1;
	public static final byte MarketItemType_Equip = 2;
	public static final byte MarketItemType_CropEquip = 3;
	//商城道具ID，用于购买<br/>
	private short ItemId;
	//商店ID<br/>
	private short ShopId;
	//1道具，2装备，3碎片<br/>
	private short ItemType;
	//道具名称<br/>
	private String ItemName;
	
	//道具图标Id<br/>
	private String HeadId;
	
	//购买道具单位<br/>
	private String UnitName;
	//购买限制<br/>
	private byte		BuyLimitTab;
	//购买价格类型<br/>
	private byte BuyPriceType;
	//原始购买价格<br/>
	private int BuyOriginalPrice;
	//是否打折<br/>
	private short IsDiscount;
	//道具介绍<br/>
	private String ItemDesc;
	//是否隐藏<br/>
	private short IsHidden;
	//使用改物品有冷却时间<br/>
	private int 		ColdMinute;
	//购买最大份数<br/>
	private int 		SingleMaxNum;
	//总共可购买数量<br/>
	private int 		MaxNum;
	//剩余的总可购买数量<br/>
	private int 		RemainNum;
	//是否推荐<br/>
	private short		IsCommand;
	//0：非热销
	//1：热销
	private short 		IsHot;
	//0：非新品
	//1：新品
	private short 		IsNew;
	//0：非活动商品
	//1：活动商品
	private short 		IsActive;
	//0：不绑定，1：绑定
	private short 		IsBind;
	//显示商城的等级限制
	private short 		DisShopLv;
	//商城分类
	private short 		ItemSort;
	//Tab 物品类型<br/>
	private short 		TabId;
	//回收价格<br/>
	private int 		SellToShopPrice;
	//是否能回收给商店<br/>
	private short 	IsCanSellToShop;
	//购买是否需要VIP.<br/>
	private short IsBuyMustVip;

	public byte getBuyLimitTab() {
		return BuyLimitTab;
	}
	/**
	 * This is the original price; the class holds no discounted price, only the IsDiscount flag.
	 */
	public int getBuyOriginalPrice() {
		return BuyOriginalPrice;
	}
	/**
	 * This should be compared against GOLD or RMB, but the byte is stored without checking that it
	 * is one of them.
	 */
	public byte getBuyPriceType() {
		return BuyPriceType;
	}
	public int getColdMinute() {
		return ColdMinute;
	}
	public short getDisShopLv() {
		return DisShopLv;
	}
	public String getHeadId() {
		return HeadId;
	}
	/**
	 * This getter, like the other flag getters, returns a short that the field comments describe
	 * as 0 or 1; nothing here rejects other values.
	 */
	public short getIsActive() {
		return IsActive;
	}
	public short getIsBind() {
		return IsBind;
	}
	public short getIsBuyMustVip() {
		return IsBuyMustVip;
	}
	public short getIsCanSellToShop() {
		return IsCanSellToShop;
	}
	public short getIsCommand() {
		return IsCommand;
	}
	
	public short getIsDiscount() {
		return IsDiscount;
	}
	public short getIsHidden() {
		return IsHidden;
	}
	public short getIsHot() {
		return IsHot;
	}
	public short getIsNew() {
		return IsNew;
	}
	public String getItemDesc() {
		return ItemDesc;
	}
	public short getItemId() {
		return ItemId;
	}
	public String getItemName() {
		return ItemName;
	}
	public short getItemSort() {
		return ItemSort;
	}
	public short getItemType() {
		return ItemType;
	}
	public int getMaxNum() {
		return MaxNum;
	}
	public int getRemainNum() {
		return RemainNum;
	}
	public int getSellToShopPrice() {
		return SellToShopPrice;
	}
	public short getShopId() {
		return ShopId;
	}
	/**
	 * SingleMaxNum caps a single purchase, while MaxNum and RemainNum track the overall quantity;
	 * the class keeps no relation among the three.
	 */
	public int getSingleMaxNum() {
		return SingleMaxNum;
	}
	
	public short getTabId() {
		return TabId;
	}
	public String getUnitName() {
		return UnitName;
	}
	public void setBuyLimitTab(byte buyLimitTab) {
		BuyLimitTab = buyLimitTab;
	}
	public void setBuyOriginalPrice(int buyOriginalPrice) {
		BuyOriginalPrice = buyOriginalPrice;
	}
	
	public void setBuyPriceType(byte buyPriceType) {
		BuyPriceType = buyPriceType;
	}
	/**
	 * ColdMinute is not carried over by copy, so a refreshed entry keeps its own cooldown.
	 */
	public void setColdMinute(int coldMinute) {
		ColdMinute = coldMinute;
	}
	public void setDisShopLv(short disShopLv) {
		DisShopLv = disShopLv;
	}
	public void setHeadId(String headId) {
		HeadId = headId;
	}
	public void setIsActive(short isActive) {
		IsActive = isActive;
	}
	public void setIsBind(short isBind) {
		IsBind = isBind;
	}
	public void setIsBuyMustVip(short isBuyMustVip) {
		IsBuyMustVip = isBuyMustVip;
	}
	public void setIsCanSellToShop(short isCanSellToShop) {
		IsCanSellToShop = isCanSellToShop;
	}
	public void setIsCommand(short isCommand) {
		IsCommand = isCommand;
	}
	
	public void setIsDiscount(short isDiscount) {
		IsDiscount = isDiscount;
	}
	public void setIsHidden(short isHidden) {
		IsHidden = isHidden;
	}
	public void setIsHot(short isHot) {
		IsHot = isHot;
	}
	public void setIsNew(short isNew) {
		IsNew = isNew;
	}
	public void setItemDesc(String itemDesc) {
		ItemDesc = itemDesc;
	}
	public void setItemId(short itemId) {
		ItemId = itemId;
	}
	public void setItemName(String itemName) {
		ItemName = itemName;
	}
	public void setItemSort(short itemSort) {
		ItemSort = itemSort;
	}
	public void setItemType(short itemType) {
		ItemType = itemType;
	}
	public void setMaxNum(int maxNum) {
		MaxNum = maxNum;
	}
	public void setRemainNum(int remainNum) {
		// RemainNum changes only through this setter, because copy leaves it alone; stock updates
		// must come through here.
		RemainNum = remainNum;
	}
	public void setSellToShopPrice(int sellToShopPrice) {
		SellToShopPrice = sellToShopPrice;
	}
	public void setShopId(short shopId) {
		ShopId = shopId;
	}
	public void setSingleMaxNum(int singleMaxNum) {
		SingleMaxNum = singleMaxNum;
	}
	
	public void setTabId(short tabId) {
		TabId = tabId;
	}
	public void setUnitName(String unitName) {
		UnitName = unitName;
	}
	/**
	 * Copies TabId, ItemId, the icon, unit, price type and price, display level, description, all
	 * nine flags and the sell-back price from info. Primitives are copied by value and Strings are
	 * shared by reference. ShopId, ItemType, ItemName, BuyLimitTab, ColdMinute, SingleMaxNum,
	 * MaxNum, RemainNum and ItemSort keep this object's own values. A null info throws
	 * NullPointerException on the first getter call.
	 */
	public void copy(ShopInfo info) {
		TabId=(info.getTabId());
		 HeadId=(info.getHeadId());
		 UnitName=(info.getUnitName());
		 BuyPriceType=(info.getBuyPriceType());
		 BuyOriginalPrice=(info.getBuyOriginalPrice());
		 DisShopLv=(info.getDisShopLv());
		 ItemDesc=(info.getItemDesc());
		 IsHidden=(info.getIsHidden());
		 // ItemId is taken from info while ShopId is not, so after copy this object pairs info's
		 // item id with its own shop id.
		 ItemId=(info.getItemId());
		 IsCommand=(info.getIsCommand());
		 IsHot=(info.getIsHot());
		 IsNew=(info.getIsNew());
		 IsDiscount=(info.getIsDiscount());
		 IsActive=(info.getIsActive());
		 IsCanSellToShop=(info.getIsCanSellToShop());
		 SellToShopPrice=(info.getSellToShopPrice());
		 IsBuyMustVip=(info.getIsBuyMustVip());
		 IsBind = info.getIsBind();
		
		
	}



}
