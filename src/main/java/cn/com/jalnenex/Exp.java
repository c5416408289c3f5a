/*
 * Holds an experience value, its level and the amount needed to level up, with a copy method and
 * plain accessors.
 */
package cn.com.jalnenex;

/**
 * 	Exp 经验
 * @param 
 * 	exp 经验
 * 	expLevel 当前经验的等级
 * 	earnExp 升级所需经验
 *
 */


public class Exp {
	private int exp;			// 经验   
	private short expLevel;	// 当前等级
	private short earnExp;		// 升级经验
	
	// 复制
	public Exp copyExp() {
		Exp newExp = new Exp();
		newExp.exp = exp;
		newExp.expLevel = expLevel;
		newExp.earnExp = earnExp;
		
		return newExp; 
	}
	public short getEarnExp() {
		return earnExp;
	}
	public int getExp() {
		return exp;
	}
	public short getExpLevel() {
		return expLevel;
	}
	public void setEarnExp(short earnExp) {
		this.earnExp = earnExp;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setExpLevel(short expLevel) {
		this.expLevel = expLevel;
	}
		

	
}
