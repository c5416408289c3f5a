/*
 * Pairs an area id and name, both strings, with a short array. The getter returns the array
 * reference and the setter keeps the caller's reference without copying, so edits through either
 * side are shared.
 */
package cn.com.jalnenex;

public class AreaTopUp {
    String AreaID;
    String AreaName;
    short[] DenominationValue;

    public String getAreaID() {
        return this.AreaID;
    }

    public String getAreaName() {
        return this.AreaName;
    }

    public short[] getDenominationValue() {
        return this.DenominationValue;
    }

    public void setAreaID(String areaID) {
        this.AreaID = areaID;
    }

    public void setAreaName(String areaName) {
        this.AreaName = areaName;
    }

    public void setDenominationValue(short[] denominationValue) {
        this.DenominationValue = denominationValue;
    }
}
