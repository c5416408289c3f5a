package cn.com.jalnenex;

/**
 * 服装
 *
 * */
public class ClothInfo {
 
	/** 服装列表头像ID */
	String headId;
	/** 服装成本 */
	int ClothCost;
	/** 服装暴击率 */
	String ClothCrit;
	/** 服装描述 */
	String ClothDesc;
	/** 服装ID */
	short ClothId;
	/** 服装等级 */
	short ClothLv;
	/** 服装名称 */
	String ClothName;
	/** 服装售出价格原价 */
	int ClothSalePrice;
	/** 服装成功率 */
	String ClothSuccess;
	/** 服装制作所需要的织机限制等级 */
	short TextileWorkerLv;

	/**
	 * @return the clothCost
	 */
	public int getClothCost() {
		return ClothCost;
	}

	/**
	 * @return the clothCrit
	 */
	public String getClothCrit() {
		// ClothCrit and ClothSuccess are Strings, not numbers, so any rate arithmetic must parse
		// them first. A null or non-numeric value is stored without complaint.
		return ClothCrit;
	}

	/**
	 * @return the clothDesc
	 */
	public String getClothDesc() {
		return ClothDesc;
	}

	/**
	 * @return the clothId
	 */
	public short getClothId() {
		return ClothId;
	}

	/**
	 * @return the clothLv
	 */
	public short getClothLv() {
		return ClothLv;
	}

	/**
	 * @return the clothName
	 */
	public String getClothName() {
		return ClothName;
	}

	/**
	 * @return the clothSalePrice
	 */
	public int getClothSalePrice() {
		// ClothSalePrice is the original sale price. ClothCost is a separate field, and nothing
		// here ties the two together.
		return ClothSalePrice;
	}

	/**
	 * @return the clothSuccess
	 */
	public String getClothSuccess() {
		return ClothSuccess;
	}

	/**
	 * @return the headId
	 */
	public String getHeadId() {
		return headId;
	}

	/**
	 * @return the textileWorkerLv
	 */
	public short getTextileWorkerLv() {
		// TextileWorkerLv is the loom level needed to make this cloth. It is kept apart from
		// ClothLv, the cloth's own level.
		return TextileWorkerLv;
	}

	/**
	 * @param clothCost
	 *            the clothCost to set
	 */
	public void setClothCost(int clothCost) {
		ClothCost = clothCost;
	}

	/**
	 * @param clothCrit
	 *            the clothCrit to set
	 */
	public void setClothCrit(String clothCrit) {
		ClothCrit = clothCrit;
	}

	/**
	 * @param clothDesc
	 *            the clothDesc to set
	 */
	public void setClothDesc(String clothDesc) {
		ClothDesc = clothDesc;
	}

	/**
	 * @param clothId
	 *            the clothId to set
	 */
	public void setClothId(short clothId) {
		ClothId = clothId;
	}

	/**
	 * @param clothLv
	 *            the clothLv to set
	 */
	public void setClothLv(short clothLv) {
		ClothLv = clothLv;
	}

	/**
	 * @param clothName
	 *            the clothName to set
	 */
	public void setClothName(String clothName) {
		ClothName = clothName;
	}

	/**
	 * @param clothSalePrice
	 *            the clothSalePrice to set
	 */
	public void setClothSalePrice(int clothSalePrice) {
		ClothSalePrice = clothSalePrice;
	}

	/**
	 * @param clothSuccess
	 *            the clothSuccess to set
	 */
	public void setClothSuccess(String clothSuccess) {
		ClothSuccess = clothSuccess;
	}

	/**
	 * @param headId
	 *            the headId to set
	 */
	public void setHeadId(String headId) {
		this.headId = headId;
	}

	/**
	 * @param textileWorkerLv
	 *            the textileWorkerLv to set
	 */
	public void setTextileWorkerLv(short textileWorkerLv) {
		TextileWorkerLv = textileWorkerLv;
	}

}
