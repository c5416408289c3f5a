/*
 * Requests the area list with its time and rule texts. For each entry it decodes an AreaInfo
 * holding a country id, area id, current investment and degree text.
 */
package cn.com.telrador;

import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3027 extends BaseAction{
	AreaInfo areaInfo[];
	String AreaFTime;
	String AreaFRule;

	public Action3027()
	{
		
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
			"&ActionID=3027";
		return getPath();
	}
	
	public String getAreaFRule()
	{
		return this.AreaFRule ;
	}
	
	public String getAreaFTime()
	{
		return this.AreaFTime ;
	}
	
	public AreaInfo[] getAreaInfo()
	{
		return this.areaInfo ;
	}

	@Override
	public void internParseResult(byte[] returnData) {
		/*uint16_t AreaFTimeLen ; 
		char AreaFTime[AreaFTimeLen] ; 
		uint16_t AreaFRuleLen ;
		char AreaFRule[AreaFRuleLen] ; 
		uint16_t AreaInfosLen ;
		AreaInfo AreaInfos[AreaInfosLen] ;*/
		AreaFTime = toString();
		AreaFRule = toString();
		// The entry count sizes the array; zero gives an empty array.
		areaInfo = new AreaInfo[toShort()];
		for(int i = 0;i < areaInfo.length;i++){
			areaInfo[i] = new AreaInfo();
			// Each entry gets its own CountryInfo carrying only the country id, which comes first
			// in the entry, before the area id.
			CountryInfo info = new CountryInfo();
			info.setCountryId(getByte());
			areaInfo[i].setCountryInfo(info);
			areaInfo[i].setAreaId(toShort());
			areaInfo[i].setCurInvestment(toInt());
			areaInfo[i].setDegree(toString());
			// Remaining bytes per entry are skipped so the next entry is read from its start.
			short flagLen = toShort();
			if(flagLen > 0){
				skipBytes(flagLen);
			}
		}
	}
	
}
