package cn.com.jalnenex;

/**
 * 军团收益列表
 * 
 * */
public class CorpLeiSaiInfo {

	/** 收益库当前金币数 */
	int JinBi;
	/** 擂台ID */
	short LeiTaiId;
	/** 收益库当前米币数 */
	int MiBi;
	/** 收益名称 */
	String MingCheng;
	/** 可领取收益需要等级限制上限 */
	short ZuiDaDengJi;
	/** 可领取收益需要等级限制下限 */
	short ZuiXiaoDengJi;

	/**
	 * @return the jinBi
	 */
	public int getJinBi() {
		// JinBi and MiBi are separate int balances of the income pool, one for each of two
		// currencies.
		return JinBi;
	}

	/**
	 * @return the leiTaiId
	 */
	public short getLeiTaiId() {
		return LeiTaiId;
	}

	/**
	 * @return the miBi
	 */
	public int getMiBi() {
		return MiBi;
	}

	/**
	 * @return the mingCheng
	 */
	public String getMingCheng() {
		return MingCheng;
	}

	/**
	 * @return the zuiDaDengJi
	 */
	public short getZuiDaDengJi() {
		// ZuiDaDengJi is the upper level bound for claiming and ZuiXiaoDengJi the lower. The
		// setters accept any pair, so callers must keep the lower at or below the upper.
		return ZuiDaDengJi;
	}

	/**
	 * @return the zuiXiaoDengJi
	 */
	public short getZuiXiaoDengJi() {
		return ZuiXiaoDengJi;
	}

	/**
	 * @param jinBi
	 *            the jinBi to set
	 */
	public void setJinBi(int jinBi) {
		JinBi = jinBi;
	}

	/**
	 * @param leiTaiId
	 *            the leiTaiId to set
	 */
	public void setLeiTaiId(short leiTaiId) {
		LeiTaiId = leiTaiId;
	}

	/**
	 * @param miBi
	 *            the miBi to set
	 */
	public void setMiBi(int miBi) {
		MiBi = miBi;
	}

	/**
	 * @param mingCheng
	 *            the mingCheng to set
	 */
	public void setMingCheng(String mingCheng) {
		MingCheng = mingCheng;
	}

	/**
	 * @param zuiDaDengJi
	 *            the zuiDaDengJi to set
	 */
	public void setZuiDaDengJi(short zuiDaDengJi) {
		ZuiDaDengJi = zuiDaDengJi;
	}

	/**
	 * @param zuiXiaoDengJi
	 *            the zuiXiaoDengJi to set
	 */
	public void setZuiXiaoDengJi(short zuiXiaoDengJi) {
		ZuiXiaoDengJi = zuiXiaoDengJi;
	}

}
