/*
 * Holds one ranking row, a nickname with two int scores, as package-visible fields behind plain
 * accessors; ActiTaskInfo keeps these rows in an array.
 */
package cn.com.jalnenex;

public class ActiTaskRank {
    String NickName;
    int TaskIntegral;
    int TaskRanking;

    public String getNickName() {
        return this.NickName;
    }

    public int getTaskIntegral() {
        return this.TaskIntegral;
    }

    public int getTaskRanking() {
        return this.TaskRanking;
    }

    public void setNickName(String nickName) {
        this.NickName = nickName;
    }

    public void setTaskIntegral(int taskIntegral) {
        this.TaskIntegral = taskIntegral;
    }

    public void setTaskRanking(int taskRanking) {
        this.TaskRanking = taskRanking;
    }
}
