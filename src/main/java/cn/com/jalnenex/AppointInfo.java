/*
 * Describes one purchasable trader entry with prices, a lock byte and a display flag, and builds a
 * field-by-field duplicate through copy, which AppointTypeInfo calls when it duplicates its array.
 * The other members are plain accessors with no checks.
 */
package cn.com.jalnenex;

public class AppointInfo {
    int BuyMiqCoinPrice;
    byte BuyMustVip;
    /**
     * Display is the only boolean field, and its reader is IsDisplay rather than a get method.
     */
    boolean Display;
    byte IsLock;
    String TraderDesc;
    String TraderHeadId;
    short TraderNpcId;
    String TraderNpcName;
    int TraderPrice;

    public boolean IsDisplay() {
        return this.Display;
    }

    /**
     * Builds a new instance and assigns fields directly instead of through setters; the class
     * holds only Strings and primitives, so the result shares no mutable state with this object.
     */
    public AppointInfo copy() {
        AppointInfo appointInfo = new AppointInfo();
        appointInfo.TraderNpcId = this.TraderNpcId;
        appointInfo.TraderNpcName = this.TraderNpcName;
        appointInfo.TraderHeadId = this.TraderHeadId;
        appointInfo.TraderDesc = this.TraderDesc;
        // TraderPrice and BuyMiqCoinPrice are separate ints; nothing here relates them or rejects
        // negative values.
        appointInfo.TraderPrice = this.TraderPrice;
        appointInfo.BuyMustVip = this.BuyMustVip;
        appointInfo.BuyMiqCoinPrice = this.BuyMiqCoinPrice;
        appointInfo.IsLock = this.IsLock;
        return appointInfo;
    }

    public int getBuyMiqCoinPrice() {
        return this.BuyMiqCoinPrice;
    }

    public byte getBuyMustVip() {
        return this.BuyMustVip;
    }

    public byte getIsLock() {
        return this.IsLock;
    }

    public String getTraderDesc() {
        return this.TraderDesc;
    }

    public String getTraderHeadId() {
        return this.TraderHeadId;
    }

    public short getTraderNpcId() {
        return this.TraderNpcId;
    }

    public String getTraderNpcName() {
        return this.TraderNpcName;
    }

    public int getTraderPrice() {
        return this.TraderPrice;
    }

    public void setBuyMiqCoinPrice(int buyMiqCoinPrice) {
        this.BuyMiqCoinPrice = buyMiqCoinPrice;
    }

    public void setBuyMustVip(byte buyMustVip) {
        this.BuyMustVip = buyMustVip;
    }

    public void setDisplay(boolean display) {
        this.Display = display;
    }

    public void setIsLock(byte isLock) {
        this.IsLock = isLock;
    }

    public void setTraderDesc(String traderDesc) {
        this.TraderDesc = traderDesc;
    }

    public void setTraderHeadId(String traderHeadId) {
        this.TraderHeadId = traderHeadId;
    }

    public void setTraderNpcId(short traderNpcId) {
        this.TraderNpcId = traderNpcId;
    }

    public void setTraderNpcName(String traderNpcName) {
        this.TraderNpcName = traderNpcName;
    }

    public void setTraderPrice(int traderPrice) {
        this.TraderPrice = traderPrice;
    }
}
