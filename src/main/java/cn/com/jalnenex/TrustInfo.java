/*
 * Reports the state of one module: its id, a status byte, current info text and the seconds left
 * in cooldown.
 */
package cn.com.jalnenex;

public class TrustInfo {
	/**
	 * The remaining seconds is an int stored as given; zero or negative values pass through
	 * unchanged.
	 */
	int SEC_ColdRemainSec;// 冷却状态的剩余秒数
	String SEC_CurInfo;// 当前模块信息
	short SEC_ModuleId;// 模块ID
	byte SEC_ModuleStat;// 模块状态

	public int getSEC_ColdRemainSec() {
		return SEC_ColdRemainSec;
	}

	public String getSEC_CurInfo() {
		return SEC_CurInfo;
	}

	public short getSEC_ModuleId() {
		return SEC_ModuleId;
	}

	public byte getSEC_ModuleStat() {
		return SEC_ModuleStat;
	}

	public void setSEC_ColdRemainSec(int secColdRemainSec) {
		SEC_ColdRemainSec = secColdRemainSec;
	}

	public void setSEC_CurInfo(String secCurInfo) {
		SEC_CurInfo = secCurInfo;
	}

	public void setSEC_ModuleId(short secModuleId) {
		SEC_ModuleId = secModuleId;
	}

	public void setSEC_ModuleStat(byte secModuleStat) {
		SEC_ModuleStat = secModuleStat;
	}

}
