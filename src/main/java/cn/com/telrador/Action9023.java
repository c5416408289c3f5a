/*
 * Requests action 9023 and decodes a per-country policy list, followed by the CanConfigPolicy flag
 * and a policy intro string.
 */
package cn.com.telrador;

import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action9023 extends BaseAction {
	CountryInfo[] countryInfo;
	byte CanConfigPolicy;
	String PolicyIntro;

	@Override
	public String buildUrl() {
		super.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=" + 9023;
		return getPath();
	}

	public byte getCanConfigPolicy() {
		return CanConfigPolicy;
	}

	public CountryInfo[] getCountryInfo() {
		return countryInfo;
	}

	public String getPolicyIntro() {
		return PolicyIntro;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		int countryInfoLen = toShort();
		countryInfo = new CountryInfo[countryInfoLen];
		for (int i = 0; i < countryInfo.length; i++) {
			countryInfo[i] = new CountryInfo();
			// The country id arrives as a single byte and is widened to short for CountryInfo.
			// After each entry's policy message, a length-prefixed block is skipped.
			countryInfo[i].setCountryId((short)getByte());
			countryInfo[i].setPolicyStat(getByte());
			countryInfo[i].setPolicyMsg(toString());
			short count = toShort();
			if (count > 0) {
				this.skipBytes(count);
			}
		}
		this.CanConfigPolicy = getByte();
		this.PolicyIntro = toString();
	}

}
