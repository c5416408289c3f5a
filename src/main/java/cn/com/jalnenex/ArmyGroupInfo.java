/*
 * Holds one group's summary (ids, names, a level, a country byte and member counts) as
 * package-visible fields behind plain accessors that store and return values unchanged.
 */
package cn.com.jalnenex;

public class ArmyGroupInfo {
    short AGLevel;
    String AGMessage;
    String AGName;
    /**
     * ArmyGroupId and LeaderUserId are ints while AGLevel and the member counts are shorts, so the
     * ids range far wider than the counts.
     */
    int ArmyGroupId;
    byte Country;
    /**
     * CurMemberNum and MaxMemberNum are set separately and never compared, so nothing here stops
     * the current count exceeding the maximum.
     */
    short CurMemberNum;
    String LeaderNickName;
    /**
     * LeaderUserId is stored apart from LeaderNickName, and nothing keeps the two consistent.
     */
    int LeaderUserId;
    short MaxMemberNum;

    public short getAGLevel() {
        return this.AGLevel;
    }

    public String getAGMessage() {
        return this.AGMessage;
    }

    public String getAGName() {
        return this.AGName;
    }

    public int getArmyGroupId() {
        return this.ArmyGroupId;
    }

    public byte getCountry() {
        return this.Country;
    }

    public short getCurMemberNum() {
        return this.CurMemberNum;
    }

    public String getLeaderNickName() {
        return this.LeaderNickName;
    }

    public int getLeaderUserId() {
        return this.LeaderUserId;
    }

    public short getMaxMemberNum() {
        return this.MaxMemberNum;
    }

    public void setAGLevel(short agLevel) {
        this.AGLevel = agLevel;
    }

    public void setAGMessage(String agMessage) {
        this.AGMessage = agMessage;
    }

    public void setAGName(String agName) {
        this.AGName = agName;
    }

    public void setArmyGroupId(int armyGroupId) {
        this.ArmyGroupId = armyGroupId;
    }

    public void setCountry(byte country) {
        this.Country = country;
    }

    public void setCurMemberNum(short curMemberNum) {
        this.CurMemberNum = curMemberNum;
    }

    public void setLeaderNickName(String leaderNickName) {
        this.LeaderNickName = leaderNickName;
    }

    public void setLeaderUserId(int leaderUserId) {
        this.LeaderUserId = leaderUserId;
    }

    public void setMaxMemberNum(short maxMemberNum) {
        this.MaxMemberNum = maxMemberNum;
    }
}
