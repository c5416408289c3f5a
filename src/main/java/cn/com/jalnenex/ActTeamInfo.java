/*
 * Holds one team-member record as plain mutable state: nine package-visible fields, each with a
 * matching get/set pair that stores or returns the value unchanged, with no checks. Any value the
 * caller passes, including a null string, is kept as given.
 */
package cn.com.jalnenex;

public class ActTeamInfo {
    String BuduiName;
    byte ForceMark;
    String ForceName;
    /**
     * IsLeader and IsWin are bytes rather than booleans, and nothing here limits them to
     * particular values, so callers decide what each number means.
     */
    byte IsLeader;
    byte IsWin;
    String NickName;
    String ReportTime;
    String TeamGuid;
    /**
     * UserId is the only int field and stays 0 until setUserId runs.
     */
    int UserId;

    public String getBuduiName() {
        return this.BuduiName;
    }

    public byte getForceMark() {
        return this.ForceMark;
    }

    public String getForceName() {
        return this.ForceName;
    }

    public byte getIsLeader() {
        return this.IsLeader;
    }

    public byte getIsWin() {
        return this.IsWin;
    }

    public String getNickName() {
        return this.NickName;
    }

    public String getReportTime() {
        return this.ReportTime;
    }

    public String getTeamGuid() {
        return this.TeamGuid;
    }

    public int getUserId() {
        return this.UserId;
    }

    public void setBuduiName(String buduiName) {
        this.BuduiName = buduiName;
    }

    public void setForceMark(byte forceMark) {
        this.ForceMark = forceMark;
    }

    public void setForceName(String forceName) {
        this.ForceName = forceName;
    }

    public void setIsLeader(byte isLeader) {
        this.IsLeader = isLeader;
    }

    public void setIsWin(byte isWin) {
        this.IsWin = isWin;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public void setReportTime(String reportTime) {
        this.ReportTime = reportTime;
    }

    public void setTeamGuid(String teamGuid) {
        this.TeamGuid = teamGuid;
    }

    public void setUserId(int userId) {
        this.UserId = userId;
    }
}
