/*
 * Holds one recharge product's id, name, description and price as plain fields with getters and
 * setters; nothing here checks or derives any value.
 */
package cn.com.jalnenex;

//充值商品
public class PayProduct {
	//充值产品ID
	short ProductId;
	//充值产品名称
	String ProductName;
	//充值产品描述
	String ProductDesc;
	//充值产品价格
	float ProductPrice;
	
	public String getProductDesc() {
		return ProductDesc;
	}
	public short getProductId() {
		return ProductId;
	}
	public String getProductName() {
		return ProductName;
	}
	public float getProductPrice() {
		return ProductPrice;
	}
	public void setProductDesc(String productDesc) {
		ProductDesc = productDesc;
	}
	public void setProductId(short productId) {
		ProductId = productId;
	}
	public void setProductName(String productName) {
		ProductName = productName;
	}
	/**
	 * The price is a float, so fractional amounts are kept with binary floating-point precision
	 * and no rounding happens here.
	 */
	public void setProductPrice(float productPrice) {
		ProductPrice = productPrice;
	}
	
}
