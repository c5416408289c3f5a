/*
 * Stores one area's description and position as plain fields, with a get/set pair per field that
 * passes values through unchanged. Nothing ties the fields together, so each setter can be called
 * on its own and in any order.
 */
package cn.com.jalnenex;

public class ActivityAreaInfo {
    String AreaBackground;
    String AreaHeadId;
    short AreaID;
    String AreaName;
    int BuildMaxLv;
    /**
     * BuildMinLv and BuildMaxLv are independent ints; no method checks that the minimum stays at
     * or below the maximum.
     */
    int BuildMinLv;
    short CountryID;
    short NameIndex;
    /**
     * OnNewWorld is a byte with no restriction on its value.
     */
    byte OnNewWorld;
    /**
     * XAxis and YAxis are ints here, unlike the short PosX and PosY in AreaInfo, so values beyond
     * the short range fit only in this class.
     */
    int XAxis;
    int YAxis;

    public String getAreaBackground() {
        return this.AreaBackground;
    }

    public String getAreaHeadId() {
        return this.AreaHeadId;
    }

    public short getAreaID() {
        return this.AreaID;
    }

    public String getAreaName() {
        return this.AreaName;
    }

    public int getBuildMaxLv() {
        return this.BuildMaxLv;
    }

    public int getBuildMinLv() {
        return this.BuildMinLv;
    }

    public short getCountryID() {
        return this.CountryID;
    }

    public short getNameIndex() {
        return this.NameIndex;
    }

    public byte getOnNewWorld() {
        return this.OnNewWorld;
    }

    public int getXAxis() {
        return this.XAxis;
    }

    public int getYAxis() {
        return this.YAxis;
    }

    public void setAreaBackground(String areaBackground) {
        this.AreaBackground = areaBackground;
    }

    public void setAreaHeadId(String areaHeadId) {
        this.AreaHeadId = areaHeadId;
    }

    public void setAreaID(short areaID) {
        this.AreaID = areaID;
    }

    public void setAreaName(String areaName) {
        this.AreaName = areaName;
    }

    public void setBuildMaxLv(int buildMaxLv) {
        this.BuildMaxLv = buildMaxLv;
    }

    public void setBuildMinLv(int buildMinLv) {
        this.BuildMinLv = buildMinLv;
    }

    public void setCountryID(short countryID) {
        this.CountryID = countryID;
    }

    public void setNameIndex(short nameIndex) {
        this.NameIndex = nameIndex;
    }

    public void setOnNewWorld(byte onNewWorld) {
        this.OnNewWorld = onNewWorld;
    }

    public void setXAxis(int xAxis) {
        this.XAxis = xAxis;
    }

    public void setYAxis(int yAxis) {
        this.YAxis = yAxis;
    }
}
