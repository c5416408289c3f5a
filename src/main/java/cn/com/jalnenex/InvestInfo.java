package cn.com.jalnenex;

/**
 * InvestName reads null and InvestID reads 0 until set. The setters do no checks.
 */
public class InvestInfo {

	short InvestID;
	String InvestName;

	/**
	 * @return the investID
	 */
	public short getInvestID() {
		return InvestID;
	}

	/**
	 * @return the investName
	 */
	public String getInvestName() {
		return InvestName;
	}

	/**
	 * @param investID
	 *            the investID to set
	 */
	public void setInvestID(short investID) {
		InvestID = investID;
	}

	/**
	 * @param investName
	 *            the investName to set
	 */
	public void setInvestName(String investName) {
		InvestName = investName;
	}

}
