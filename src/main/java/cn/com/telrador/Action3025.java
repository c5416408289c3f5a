/*
 * Requests the current area's info for the session and builds an AreaInfo from the reply,
 * following the layout in the comment. The reply carries a free-entry flag, two texts, the area
 * id, a country id, an added message and the current progress value.
 */
package cn.com.telrador;

import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3025 extends BaseAction{
	AreaInfo areaInfo ;
	
	public Action3025()
	{
		
	}
	@Override
	public String buildUrl() {
		path = "Sid="+MyData.getInstance().getMyUser().getSessionId()+
		"&ActionID=3025";
		return getPath();
	}
	
	public AreaInfo getAreaInfo ()
	{
		return this.areaInfo ;
	}

	@Override
	public void internParseResult(byte[] returnData) {
		/*uint8_t IsGratisEn ;
    	uint16_t PesentationLen ; 
    	char Pesentation[PesentationLen] ; 
    	uint16_t FightInformationLen ;
    	char FightInformation[FightInformationLen] ; 
    	uint16_t AreaId ; 
    	uint8_t CountryId ; 
    	uint16_t ADAddMsgLen ;
    	char ADAddMsg[ADAddMsgLen] ; 
    	uint16_t CurPro ;*/
		
		areaInfo = new AreaInfo() ; 
		areaInfo.setIsGratisEn(getByte());
		areaInfo.setPesentation(toString());
		areaInfo.setFightInformation(toString());
		areaInfo.setAreaId(toShort());
		// Only the country id arrives in this reply, so a new CountryInfo holding just that id is
		// created and attached to the area.
		CountryInfo countryInfo = new CountryInfo();
		countryInfo.setCountryId(getByte());
		areaInfo.setCountryInfo(countryInfo);
		areaInfo.setADAddMsg(toString());
		areaInfo.setCurPro(toShort());
	}
	
	
}
