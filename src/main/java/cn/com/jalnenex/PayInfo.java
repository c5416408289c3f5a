/*
 * Plain holder for a card name, a card id and an array of AreaTopUp entries; the array is stored
 * and returned by reference and is null until set.
 */
package cn.com.jalnenex;

public class PayInfo {
	String CardName;
	String CardId;
	AreaTopUp[] areaTopUp;
	public AreaTopUp[] getAreaTopUp() {
		return areaTopUp;
	}
	public String getCardId() {
		return CardId;
	}
	public String getCardName() {
		return CardName;
	}
	public void setAreaTopUp(AreaTopUp[] areaTopUp) {
		this.areaTopUp = areaTopUp;
	}
	public void setCardId(String cardId) {
		CardId = cardId;
	}
	public void setCardName(String cardName) {
		CardName = cardName;
	}

}
