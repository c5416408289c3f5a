/*
 * Decodes the action 7037 reply into OfficialInfo records and stores the array in HandleRmsData.
 * Each record holds a nested list of CountryOfficialInfo entries. The nested list sits between the
 * name and the detail string, so it is parsed in place before the remaining fields are read.
 */
package cn.com.telrador;

import cn.com.jalnenex.CountryOfficialInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.OfficialInfo;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7037 extends RMSInfoAction {
	public RmsAction7037(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7037";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		OfficialInfo[] o = new OfficialInfo[toShort()];
		for(int i=0;i<o.length;i++){
			o[i] = new OfficialInfo();
			o[i].setOfficialID(toShort());
			o[i].setOfficialName(toString());
			// The nested count is one byte; each nested entry is a byte country id, a name string
			// and its own trailer.
			CountryOfficialInfo[] c = new CountryOfficialInfo[getByte()];
			for(int j=0;j<c.length;j++){
				c[j] = new CountryOfficialInfo();
				c[j].setCountryID(getByte());
				c[j].setGeneralName(toString());
				int nextLength = toShort();
				if (nextLength > 0) {
					this.skipBytes(nextLength);
				}
			}
			o[i].setOfficialDetail(toString());
			// Prestige and bread are four-byte ints, unlike the shorts elsewhere in the record.
			o[i].setOfficialPrestige(toInt());
			o[i].setOfficialBread(toInt());
			o[i].setCountryOfficialInfo(c);
			// The outer trailer comes only after the nested entries and the two ints.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setOfficialInfo(o);
	}

}
