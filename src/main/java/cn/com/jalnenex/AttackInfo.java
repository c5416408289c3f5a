/*
 * Pairs an int AttackGetID with the String AttackGetName, each behind a plain getter and setter
 * that pass values through unchanged.
 */
package cn.com.jalnenex;

public class AttackInfo {
    int AttackGetID;
    String AttackGetName;

    public int getAttackGetID() {
        return this.AttackGetID;
    }

    public String getAttackGetName() {
        return this.AttackGetName;
    }

    public void setAttackGetID(int attackGetID) {
        this.AttackGetID = attackGetID;
    }

    public void setAttackGetName(String attackGetName) {
        this.AttackGetName = attackGetName;
    }
}
