package cn.com.jalnenex;

/**
 * 建筑商业内容信息类
 * */
public class BusinessInfo {

	/** 商业文字描述 */
	String BusinesDesc;
	/** 商业头像ID */
	String BusinesHeadId;
	/** 商业小头像ID */
	String BusinesIcon;
	/** 商业名称 */
	String BusinesName;
	/** 商业ID */
	short BusinessId;

	/** 是否是固有属性值,1为固有属性,0为升级属性 */
	byte IsInherent;
	/** 属性值 */
	int PriceValue;

	/**
	 * copy一份属性，保证转移属性的时候不会造成不必要的原始属性缺失
	 * 
	 * @return
	 */
	public BusinessInfo copy() {
		// The copy carries the ID, name, description, both image IDs, PriceValue and IsInherent, so
		// an inherent attribute stays inherent and an upgrade attribute stays an upgrade attribute.
		BusinessInfo b = new BusinessInfo();
		b.setBusinessId(this.BusinessId);
		b.setBusinesName(this.BusinesName);
		b.setBusinesDesc(this.BusinesDesc);
		b.setBusinesHeadId(this.BusinesHeadId);
		b.setBusinesIcon(this.BusinesIcon);
		b.setPriceValue(this.PriceValue);
		b.setIsInherent(this.IsInherent);
		// Every field is a number or a String, so the copy and the source share no state. A later
		// set on one does not change the other.
		return b;
	}

	/**
	 * @return the busineDesc
	 */
	public String getBusinesDesc() {
		return BusinesDesc;
	}

	/**
	 * @return the businesHeadId
	 */
	public String getBusinesHeadId() {
		return BusinesHeadId;
	}

	/**
	 * @return the businesIcon
	 */
	public String getBusinesIcon() {
		return BusinesIcon;
	}

	/**
	 * @return the businesName
	 */
	public String getBusinesName() {
		return BusinesName;
	}

	/**
	 * @return the businessId
	 */
	public short getBusinessId() {
		return BusinessId;
	}

	/**
	 * @return the isInherent
	 */
	public byte getIsInherent() {
		return IsInherent;
	}

	/**
	 * @return the priceValue
	 */
	public int getPriceValue() {
		return PriceValue;
	}

	/**
	 * @param busineDesc
	 *            the busineDesc to set
	 */
	public void setBusinesDesc(String busineDesc) {
		BusinesDesc = busineDesc;
	}

	/**
	 * @param businesHeadId
	 *            the businesHeadId to set
	 */
	public void setBusinesHeadId(String businesHeadId) {
		BusinesHeadId = businesHeadId;
	}

	/**
	 * @param businesIcon
	 *            the businesIcon to set
	 */
	public void setBusinesIcon(String businesIcon) {
		BusinesIcon = businesIcon;
	}

	/**
	 * @param businesName
	 *            the businesName to set
	 */
	public void setBusinesName(String businesName) {
		BusinesName = businesName;
	}

	/**
	 * @param businessId
	 *            the businessId to set
	 */
	public void setBusinessId(short businessId) {
		BusinessId = businessId;
	}

	/**
	 * @param isInherent
	 *            the isInherent to set
	 */
	public void setIsInherent(byte isInherent) {
		IsInherent = isInherent;
	}

	/**
	 * @param priceValue
	 *            the priceValue to set
	 */
	public void setPriceValue(int priceValue) {
		PriceValue = priceValue;
	}
}
