package cn.com.jalnenex;

/**
 * 冷却信息类
 * */
public class ColdInfo {
	/** 征收 */
	public static final byte LEVY = 1;
	/** 军队训练 */
	public static final byte TRAIN = 2;
	/** 出征 */
	public static final byte WAR = 3;
	/** 科技 */
	public static final byte KEJI = 4;
	/** 建筑 */
	public static final byte BUILD = 5;
	/** 装备打造 */
	public static final byte EQUIP = 6;
	/** 检阅 */
	public static final byte CONSCRIPTION = 7;
	/** 商业 */
	public static final byte SHOP = 8;
	/** 吊唁 */
	public static final byte WEIPAI = 10;
	/** 军衔提升 */
	public static final byte JINGYING = 109;
	/** 商业贸易 */
	public static final byte TRADE = 108;
	/** 军团商店刷新 */
	public static final byte CROPSHOP = 50;
	/** 擂台商店刷新 */
	public static final byte LEITAISHOP = 60;

	/** 需要的金钱，0_0所有金钱消耗+ */
	int ClearColdPrice;
	/** 冷却描述 */
	String ColdDesc;
	/** 冷却信息的ID，1_1征收，1_2军队训练，1_3出征，1_4科技，1_5建筑，1_6装备打造，1_7检阅，1_8商业 */
	byte ColdListId;
	/** 剩余冷却时间，单位_秒 */
	int ColdRemainSec;
	/** 1_1征收，1_2军队训练，1_3出征，1_4科技，1_5建筑，1_6装备打造，1_7检阅，1_8商业 */
	byte ColdTimeType;
	/** 1_不可破除的冷却 0_可以破除的冷却 */
	byte IsLimit;

	/**
	 * @return the clearColdPrice
	 */
	public int getClearColdPrice() {
		return ClearColdPrice;
	}

	/**
	 * @return the coldDesc
	 */
	public String getColdDesc() {
		return ColdDesc;
	}

	/**
	 * ColdListId and ColdTimeType use the same code list, which matches the constants LEVY to
	 * SHOP, 1 to 8. The other constants, 10, 50, 60, 108 and 109, lie outside that list.
	 */
	public byte getColdListId() {
		return ColdListId;
	}

	/**
	 * @return the coldRemainSec
	 */
	public int getColdRemainSec() {
		// ColdRemainSec counts seconds, so 90 means one and a half minutes.
		return ColdRemainSec;
	}

	public byte getColdTimeType() {
		return ColdTimeType;
	}

	/**
	 * A value of 1 marks a cooldown that cannot be cleared early, and 0 one that can.
	 */
	public byte getIsLimit() {
		return IsLimit;
	}

	/**
	 * @param clearColdPrice
	 *            the clearColdPrice to set
	 */
	public void setClearColdPrice(int clearColdPrice) {
		ClearColdPrice = clearColdPrice;
	}

	/**
	 * @param coldDesc
	 *            the coldDesc to set
	 */
	public void setColdDesc(String coldDesc) {
		ColdDesc = coldDesc;
	}

	public void setColdListId(byte coldListId) {
		ColdListId = coldListId;
	}

	/**
	 * @param coldRemainSec
	 *            the coldRemainSec to set
	 */
	public void setColdRemainSec(int coldRemainSec) {
		ColdRemainSec = coldRemainSec;
	}

	public void setColdTimeType(byte coldTimeType) {
		ColdTimeType = coldTimeType;
	}

	public void setIsLimit(byte isLimit) {
		IsLimit = isLimit;
	}

}
