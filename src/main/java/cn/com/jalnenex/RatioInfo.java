/*
 * Holds one exchange ratio row for a level band from MinLv to MaxLv. The bounds are stored without
 * any check that MinLv does not exceed MaxLv.
 */
package cn.com.jalnenex;

//兑换比例
public class RatioInfo {
	//最小等级
	short MinLv;
	//最大等级
	short MaxLv;
	//兑换比例
	short Ratio;
	
	public short getMaxLv() {
		return MaxLv;
	}
	public short getMinLv() {
		return MinLv;
	}
	public short getRatio() {
		return Ratio;
	}
	public void setMaxLv(short maxLv) {
		MaxLv = maxLv;
	}
	public void setMinLv(short minLv) {
		MinLv = minLv;
	}
	public void setRatio(short ratio) {
		Ratio = ratio;
	}
	
}
