/*
 * Loads record "version" number 1 through Record and reads 11 shorts from it in order into
 * paramConf through BaseParse. When no record exists, isNull becomes true and paramConf stays all
 * zeros.
 */
package cn.com.telrovik;

import data.BaseParse;

public class CurrentVersion extends BaseParse {

	// 基本版本信息
	public short[] paramConf = new short[11];
	private boolean isNull = false;
	private byte[] rmsByte = null;

	public CurrentVersion() {
	}

	public void getVersionInfo() {
		Record recordSys = new Record();
		rmsByte = recordSys.getResourceRms("version", 1);
		if (rmsByte != null) {
			// 装载数据
			setBytesArray(rmsByte);
			for ( int i = 0 ; i < paramConf.length ; i++ ) {
				paramConf[i] = toShort();
			}
		} else {
			isNull = true;
		}
	}

	/**
	 * 是否为空
	 * 
	 * @return
	 */
	public boolean isNull() {
		return isNull;
	}
}
