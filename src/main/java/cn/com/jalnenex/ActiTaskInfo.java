/*
 * Carries one task entry together with an array of ActiTaskRank rows. Every field is
 * package-visible and is set or read through plain accessors that store and return values as
 * given, with no validation or derived state, so callers can fill it in any order.
 */
package cn.com.jalnenex;

public class ActiTaskInfo {
    /**
     * Until setActiTaskRank is called this array is null, so readers of getActiTaskRank must
     * handle null as well as an empty array.
     */
    ActiTaskRank[] actiTaskRank;
    String ActiTaskExplanation;
    String ActiTaskId;
    String ActiTaskName;
    byte ActiTaskType;
    int Integral;
    byte IsReceiv;
    byte IsStandard;
    String Ranking;
    int RemainSecond;
    String RewardsDesc;
    int StandardIntegral;
    /**
     * TaskMark is a short, so a caller holding an int must cast it, and values outside -32768 to
     * 32767 wrap; for example, 40000 becomes -25536.
     */
    short TaskMark;

    public String getActiTaskExplanation() {
        return this.ActiTaskExplanation;
    }

    public String getActiTaskId() {
        return this.ActiTaskId;
    }

    public String getActiTaskName() {
        return this.ActiTaskName;
    }

    /**
     * Returns the stored array itself, not a copy, so changing an element through the result
     * changes what this object holds.
     */
    public ActiTaskRank[] getActiTaskRank() {
        return this.actiTaskRank;
    }

    public byte getActiTaskType() {
        return this.ActiTaskType;
    }

    public int getIntegral() {
        return this.Integral;
    }

    public byte getIsReceiv() {
        return this.IsReceiv;
    }

    public byte getIsStandard() {
        return this.IsStandard;
    }

    public String getRanking() {
        return this.Ranking;
    }

    public int getRemainSecond() {
        return this.RemainSecond;
    }

    public String getRewardsDesc() {
        return this.RewardsDesc;
    }

    public int getStandardIntegral() {
        return this.StandardIntegral;
    }

    public short getTaskMark() {
        return this.TaskMark;
    }

    public void setActiTaskExplanation(String actiTaskExplanation) {
        this.ActiTaskExplanation = actiTaskExplanation;
    }

    public void setActiTaskId(String actiTaskId) {
        this.ActiTaskId = actiTaskId;
    }

    public void setActiTaskName(String actiTaskName) {
        this.ActiTaskName = actiTaskName;
    }

    /**
     * Keeps the caller's array reference, so later edits the caller makes to that array show up
     * here too.
     */
    public void setActiTaskRank(ActiTaskRank[] actiTaskRank) {
        this.actiTaskRank = actiTaskRank;
    }

    public void setActiTaskType(byte actiTaskType) {
        this.ActiTaskType = actiTaskType;
    }

    public void setIntegral(int integral) {
        this.Integral = integral;
    }

    public void setIsReceiv(byte isReceiv) {
        this.IsReceiv = isReceiv;
    }

    public void setIsStandard(byte isStandard) {
        this.IsStandard = isStandard;
    }

    public void setRanking(String ranking) {
        this.Ranking = ranking;
    }

    public void setRemainSecond(int remainSecond) {
        this.RemainSecond = remainSecond;
    }

    public void setRewardsDesc(String rewardsDesc) {
        this.RewardsDesc = rewardsDesc;
    }

    public void setStandardIntegral(int standardIntegral) {
        this.StandardIntegral = standardIntegral;
    }

    public void setTaskMark(short taskMark) {
        this.TaskMark = taskMark;
    }
}
