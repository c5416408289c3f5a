/*
 * Decodes the ActionID 7013 payload into the hero list and stores it in HandleRmsData. Each record
 * is a fixed run of fields ending in a skipped length-prefixed block.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7013  extends RMSInfoAction{

	@Override
	public String buildUrl() {
		path="sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=7013";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		HeroInfo[] heroInfo = new HeroInfo[toShort()];
		for (int j = 0; j < heroInfo.length; j++) {
			heroInfo[j] = new HeroInfo();
			heroInfo[j].setGeneralId(toShort());
			heroInfo[j].setGeneralName(toString());
			heroInfo[j].setHeadId(toString());
			// The soldier and method ids come before the discarded short, and the general type
			// byte comes after it.
			heroInfo[j].setSoldierId(toShort());
			heroInfo[j].setMethodId(toShort());
			toShort(); //好感Id
			heroInfo[j].setGeneralType(getByte());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setHeroInfo(heroInfo);
	}
}
