/*
 * Groups six shop-related ids and message strings into one mutable holder. Each field has a
 * get/set pair that stores or returns the value unchanged, with no validation or derived fields.
 */
package cn.com.jalnenex;

public class AppointShopInfo {
    String ConfirmTips;
    /**
     * EquipShopId is a short while EquipStorageId is an int, so the two ids have different ranges,
     * and an int bound for setEquipShopId needs a cast.
     */
    short EquipShopId;
    int EquipStorageId;
    short GotNewNpcId;
    String MessageInfo;
    String SellEquipTips;

    public String getConfirmTips() {
        return this.ConfirmTips;
    }

    public short getEquipShopId() {
        return this.EquipShopId;
    }

    public int getEquipStorageId() {
        return this.EquipStorageId;
    }

    public short getGotNewNpcId() {
        return this.GotNewNpcId;
    }

    public String getMessageInfo() {
        return this.MessageInfo;
    }

    public String getSellEquipTips() {
        return this.SellEquipTips;
    }

    public void setConfirmTips(String confirmTips) {
        this.ConfirmTips = confirmTips;
    }

    public void setEquipShopId(short equipShopId) {
        this.EquipShopId = equipShopId;
    }

    public void setEquipStorageId(int equipStorageId) {
        this.EquipStorageId = equipStorageId;
    }

    public void setGotNewNpcId(short gotNewNpcId) {
        this.GotNewNpcId = gotNewNpcId;
    }

    public void setMessageInfo(String messageInfo) {
        this.MessageInfo = messageInfo;
    }

    public void setSellEquipTips(String sellEquipTips) {
        this.SellEquipTips = sellEquipTips;
    }
}
