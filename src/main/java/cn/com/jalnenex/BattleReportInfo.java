/*
 * Pairs an int index with a message string; plain accessors only.
 */
package cn.com.jalnenex;

/**
 * 当处于报名和等待上阵信息；
 */
public class BattleReportInfo {
	int Index;
	String Message;

	public int getIndex() {
		return Index;
	}

	public String getMessage() {
		return Message;
	}

	public void setIndex(int index) {
		Index = index;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
