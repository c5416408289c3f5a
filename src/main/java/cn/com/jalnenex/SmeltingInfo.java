/*
 * Describes one smelting option: a byte price type, the required value, the VIP level for the
 * type, the type id and its name. Each value is held through a plain accessor pair.
 */
package cn.com.jalnenex;

//炼化数据
public class SmeltingInfo {
	//价格类型<br/>
	byte PriceType;
	//炼化所需值<br/>
	short MustPriceValue;
	//炼化类型vip等级<br/>
	short MeltTypeVip;
	//炼化类型id<br/>
	short MeltTypeID;
	//炼化类型名称<br/>
	String MeltTypeName;
	public short getMeltTypeID() {
		return MeltTypeID;
	}
	public String getMeltTypeName() {
		return MeltTypeName;
	}
	public short getMeltTypeVip() {
		return MeltTypeVip;
	}
	/**
	 * MustPriceValue is a short, so a required value above 32767 cannot be stored.
	 */
	public short getMustPriceValue() {
		return MustPriceValue;
	}
	public byte getPriceType() {
		return PriceType;
	}
	public void setMeltTypeID(short meltTypeID) {
		MeltTypeID = meltTypeID;
	}
	public void setMeltTypeName(String meltTypeName) {
		MeltTypeName = meltTypeName;
	}
	public void setMeltTypeVip(short meltTypeVip) {
		MeltTypeVip = meltTypeVip;
	}
	public void setMustPriceValue(short mustPriceValue) {
		MustPriceValue = mustPriceValue;
	}
	public void setPriceType(byte priceType) {
		PriceType = priceType;
	}
	
}
