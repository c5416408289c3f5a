/*
 * Decodes the ActionID 7016 map payload in three parts: countries, then areas, then one emperor
 * city record. Each part is stored in HandleRmsData as soon as it is read.
 */
package cn.com.telrador;

import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.jalnenex.EmperorCityInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7016 extends RMSInfoAction {

	/**
	 * 地图类型数据
	 */
	@Override
	public String buildUrl() {
		path="sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=7016";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		final CountryInfo[] countryInfo=new CountryInfo[toShort()];
		for(int i=0;i<countryInfo.length;i++){
			countryInfo[i]=new CountryInfo();
			countryInfo[i].setCountryId(toShort());
			countryInfo[i].setCountryName(toString());
			countryInfo[i].setFlagHeadId(toString());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		// The country list is stored before the area reads begin, so it is set even if the later
		// parts are never reached.
		HandleRmsData.getInstance().setCountryInfo(countryInfo);
		
		final AreaInfo[] areaInfo=new AreaInfo[toShort()];
		for(int j=0;j<areaInfo.length;j++){
			areaInfo[j]=new AreaInfo();
			areaInfo[j].setAreaId(toShort());
			areaInfo[j].setAreaName(toString());
			areaInfo[j].setHeadId(toString());
			areaInfo[j].setBuildMinLv(toShort());
			areaInfo[j].setBuildMaxLv(toShort());
			areaInfo[j].setLossProportion(toShort());
			areaInfo[j].setBeatForceId(toShort());
			areaInfo[j].setFeatureId(toShort());
			areaInfo[j].setFeatureName(toString());
			areaInfo[j].setFeatureDesc(toString());
			areaInfo[j].setSilverGrain(toString());
			areaInfo[j].setIsConquest(getByte());
			areaInfo[j].setMigrate(toString());
			// Two shorts in each area record are read and dropped, one here and one before the
			// world type byte, so that the fields after them stay aligned.
			toShort(); //地图状态
			areaInfo[j].setAreaHead(toString());
			areaInfo[j].setPosX(toShort());
			areaInfo[j].setPosY(toShort());
			areaInfo[j].setNameIndex(toShort());
			toShort(); //地图上是否有城池
			areaInfo[j].setOnWorldType(getByte());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setAreaInfo(areaInfo);
		
		// The emperor city section has no count and no trailing skipped block; it is exactly six
		// fields at the end of the payload.
		EmperorCityInfo info=new EmperorCityInfo();
		info.setEmperorCityName(toString());
		info.setEmperorCityHeadId(toString());
		info.setEmperorCityPosX(toShort());
		info.setEmperorCityPosY(toShort());
		info.setNameIndex(toShort());
		info.setEmperorCityDesc(toString());
		HandleRmsData.getInstance().setEmperorCityInfo(info);
	}
}
