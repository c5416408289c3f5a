/*
 * Holds the full state of one area: thirty-one package-visible fields mixing strings, numbers,
 * byte flags and a CountryInfo reference, behind plain get/set pairs with no checks. copy builds a
 * new instance by passing each current field to the matching setter, so the duplicate can be
 * changed without touching the original, except through the shared CountryInfo object. Because the
 * setters only assign, copy and direct field writes within the package have the same effect.
 */
package cn.com.jalnenex;

public class AreaInfo {
    /**
     * Field names keep their mixed capitalisation, such as ADAddMsg, ISInvest and degree, and
     * accessor names follow that spelling, so getISAreaFight reads ISAreaFight and getDegree reads
     * degree.
     */
    String ADAddMsg;
    String AreaHead;
    short AreaId;
    String AreaName;
    short BeatForceId;
    /**
     * BuildMaxLv and BuildMinLv are shorts here, while ActivityAreaInfo holds same-named values as
     * ints; moving a value from there to here needs a cast and wraps above 32767, so 40000 becomes
     * -25536.
     */
    short BuildMaxLv;
    short BuildMinLv;
    /**
     * The only field whose type is another class of this package; copy passes the same reference
     * on rather than duplicating it, so both instances point at one CountryInfo.
     */
    CountryInfo countryInfo;
    String degree;
    String headId;
    String ClothPrice;
    int CurInvestment;
    short CurPro;
    String FeatureDesc;
    short FeatureId;
    String FeatureName;
    String FightInformation;
    /**
     * ISAreaFight, ISInvest, IsConquest, IsGratisEn and IsMigration are bytes, not booleans, and
     * their setters accept any byte value.
     */
    byte ISAreaFight;
    byte ISInvest;
    byte IsConquest;
    byte IsGratisEn;
    byte IsMigration;
    /**
     * LossProportion has no range check; the setter accepts any short, including negatives.
     */
    short LossProportion;
    String Migrate;
    short NameIndex;
    byte OnWorldType;
    String Pesentation;
    /**
     * PosX and PosY are shorts, limiting coordinates to -32768 through 32767.
     */
    short PosX;
    short PosY;
    /**
     * RemainSecond and CurInvestment are the only int fields; both stay 0 until set.
     */
    int RemainSecond;
    String SilverGrain;

    /**
     * Calls every setter once with the current field value; the setters are independent, so their
     * order does not matter, and String fields can be shared because Strings are immutable.
     */
    public AreaInfo copy() {
        AreaInfo areaInfo = new AreaInfo();
        areaInfo.setAreaId(this.AreaId);
        areaInfo.setAreaName(this.AreaName);
        areaInfo.setHeadId(this.headId);
        areaInfo.setBuildMinLv(this.BuildMinLv);
        areaInfo.setBuildMaxLv(this.BuildMaxLv);
        areaInfo.setLossProportion(this.LossProportion);
        areaInfo.setBeatForceId(this.BeatForceId);
        areaInfo.setFeatureId(this.FeatureId);
        areaInfo.setFeatureName(this.FeatureName);
        areaInfo.setFeatureDesc(this.FeatureDesc);
        areaInfo.setSilverGrain(this.SilverGrain);
        areaInfo.setIsConquest(this.IsConquest);
        // This hands over the same CountryInfo object, so any change to that object, made through
        // either instance, shows in both.
        areaInfo.setCountryInfo(this.countryInfo);
        areaInfo.setISInvest(this.ISInvest);
        areaInfo.setIsMigration(this.IsMigration);
        areaInfo.setRemainSecond(this.RemainSecond);
        areaInfo.setCurInvestment(this.CurInvestment);
        areaInfo.setMigrate(this.Migrate);
        areaInfo.setAreaHead(this.AreaHead);
        areaInfo.setClothPrice(this.ClothPrice);
        areaInfo.setDegree(this.degree);
        areaInfo.setPosX(this.PosX);
        areaInfo.setPosY(this.PosY);
        areaInfo.setNameIndex(this.NameIndex);
        areaInfo.setISAreaFight(this.ISAreaFight);
        areaInfo.setIsGratisEn(this.IsGratisEn);
        areaInfo.setPesentation(this.Pesentation);
        areaInfo.setFightInformation(this.FightInformation);
        areaInfo.setADAddMsg(this.ADAddMsg);
        areaInfo.setCurPro(this.CurPro);
        areaInfo.setOnWorldType(this.OnWorldType);
        // The new instance is returned without touching this one, so callers can edit the copy
        // freely apart from its CountryInfo.
        return areaInfo;
    }

    public String getADAddMsg() {
        return this.ADAddMsg;
    }

    public String getAreaHead() {
        return this.AreaHead;
    }

    public short getAreaId() {
        return this.AreaId;
    }

    public String getAreaName() {
        return this.AreaName;
    }

    public short getBeatForceId() {
        return this.BeatForceId;
    }

    public short getBuildMaxLv() {
        return this.BuildMaxLv;
    }

    public short getBuildMinLv() {
        return this.BuildMinLv;
    }

    public String getClothPrice() {
        return this.ClothPrice;
    }

    /**
     * Returns the stored reference, which is null if setCountryInfo was never called.
     */
    public CountryInfo getCountryInfo() {
        return this.countryInfo;
    }

    public int getCurInvestment() {
        return this.CurInvestment;
    }

    public short getCurPro() {
        return this.CurPro;
    }

    public String getDegree() {
        return this.degree;
    }

    public String getFeatureDesc() {
        return this.FeatureDesc;
    }

    public short getFeatureId() {
        return this.FeatureId;
    }

    public String getFeatureName() {
        return this.FeatureName;
    }

    public String getFightInformation() {
        return this.FightInformation;
    }

    public String getHeadId() {
        return this.headId;
    }

    public byte getISAreaFight() {
        return this.ISAreaFight;
    }

    public byte getISInvest() {
        return this.ISInvest;
    }

    public byte getIsConquest() {
        return this.IsConquest;
    }

    public byte getIsGratisEn() {
        return this.IsGratisEn;
    }

    public byte getIsMigration() {
        return this.IsMigration;
    }

    public short getLossProportion() {
        return this.LossProportion;
    }

    public String getMigrate() {
        return this.Migrate;
    }

    public short getNameIndex() {
        return this.NameIndex;
    }

    public byte getOnWorldType() {
        return this.OnWorldType;
    }

    public String getPesentation() {
        return this.Pesentation;
    }

    public short getPosX() {
        return this.PosX;
    }

    public short getPosY() {
        return this.PosY;
    }

    public int getRemainSecond() {
        return this.RemainSecond;
    }

    public String getSilverGrain() {
        return this.SilverGrain;
    }

    public void setADAddMsg(String aDAddMsg) {
        this.ADAddMsg = aDAddMsg;
    }

    public void setAreaHead(String areaHead) {
        this.AreaHead = areaHead;
    }

    public void setAreaId(short areaId) {
        this.AreaId = areaId;
    }

    public void setAreaName(String areaName) {
        this.AreaName = areaName;
    }

    public void setBeatForceId(short beatForceId) {
        this.BeatForceId = beatForceId;
    }

    public void setBuildMaxLv(short buildMaxLv) {
        this.BuildMaxLv = buildMaxLv;
    }

    public void setBuildMinLv(short buildMinLv) {
        this.BuildMinLv = buildMinLv;
    }

    public void setClothPrice(String clothPrice) {
        this.ClothPrice = clothPrice;
    }

    /**
     * Stores the reference as given; null is accepted and later returned by getCountryInfo.
     */
    public void setCountryInfo(CountryInfo countryInfo) {
        this.countryInfo = countryInfo;
    }

    public void setCurInvestment(int curInvestment) {
        this.CurInvestment = curInvestment;
    }

    public void setCurPro(short curPro) {
        this.CurPro = curPro;
    }

    public void setDegree(String degree) {
        this.degree = degree;
    }

    public void setFeatureDesc(String featureDesc) {
        this.FeatureDesc = featureDesc;
    }

    public void setFeatureId(short featureId) {
        this.FeatureId = featureId;
    }

    public void setFeatureName(String featureName) {
        this.FeatureName = featureName;
    }

    public void setFightInformation(String fightInformation) {
        this.FightInformation = fightInformation;
    }

    public void setHeadId(String headId) {
        this.headId = headId;
    }

    public void setISAreaFight(byte isAreaFight) {
        this.ISAreaFight = isAreaFight;
    }

    public void setISInvest(byte isInvest) {
        this.ISInvest = isInvest;
    }

    public void setIsConquest(byte isConquest) {
        this.IsConquest = isConquest;
    }

    public void setIsGratisEn(byte isGratisEn) {
        this.IsGratisEn = isGratisEn;
    }

    public void setIsMigration(byte isMigration) {
        this.IsMigration = isMigration;
    }

    public void setLossProportion(short lossProportion) {
        this.LossProportion = lossProportion;
    }

    public void setMigrate(String migrate) {
        this.Migrate = migrate;
    }

    public void setNameIndex(short nameIndex) {
        this.NameIndex = nameIndex;
    }

    public void setOnWorldType(byte onWorldType) {
        this.OnWorldType = onWorldType;
    }

    public void setPesentation(String pesentation) {
        this.Pesentation = pesentation;
    }

    public void setPosX(short posX) {
        this.PosX = posX;
    }

    public void setPosY(short posY) {
        this.PosY = posY;
    }

    public void setRemainSecond(int remainSecond) {
        this.RemainSecond = remainSecond;
    }

    public void setSilverGrain(String silverGrain) {
        this.SilverGrain = silverGrain;
    }
}
