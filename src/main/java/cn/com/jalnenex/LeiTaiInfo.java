/*
 * Holds one LeiTaiInfo record: an id, a name, two int amounts and two short bounds, each read and
 * written through a plain accessor with no validation.
 */
package cn.com.jalnenex;

public class LeiTaiInfo {
	short LeiTaiId;
	String MingCheng;
	int JinBi;
	int MiBi;
	/**
	 * Nothing here checks that ZuiDaDengJi is at least ZuiXiaoDengJi, since both setters accept
	 * any short.
	 */
	short  ZuiDaDengJi;
	short ZuiXiaoDengJi;
	public int getJinBi() {
		return JinBi;
	}
	public short getLeiTaiId() {
		return LeiTaiId;
	}
	public int getMiBi() {
		return MiBi;
	}
	public String getMingCheng() {
		return MingCheng;
	}
	public short getZuiDaDengJi() {
		return ZuiDaDengJi;
	}
	public short getZuiXiaoDengJi() {
		return ZuiXiaoDengJi;
	}
	public void setJinBi(int jinBi) {
		JinBi = jinBi;
	}
	public void setLeiTaiId(short leiTaiId) {
		LeiTaiId = leiTaiId;
	}
	public void setMiBi(int miBi) {
		MiBi = miBi;
	}
	public void setMingCheng(String mingCheng) {
		MingCheng = mingCheng;
	}
	public void setZuiDaDengJi(short zuiDaDengJi) {
		ZuiDaDengJi = zuiDaDengJi;
	}
	public void setZuiXiaoDengJi(short zuiXiaoDengJi) {
		ZuiXiaoDengJi = zuiXiaoDengJi;
	}
	 

}
