/*
 * Upgrades one corps technology and updates the caller's technology array in place. The request
 * sends the corps id and tech id. The reply gives a status byte and a message, then the serial of
 * the tech concerned. The matching array entry gets its new level, resource type, need and limit.
 * Corps totals follow.
 */
package cn.com.telrador;

import cn.com.jalnenex.CorpsKejiInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8008 extends BaseAction {
	
	byte success;
	String message;
	CorpsKejiInfo[] corpskeji;
	int CorpGoinNum;
	int CorpFoodNum;
	int CorpObtainNum;
	int CorpCoin;
	int CorpLevel;
	//请求参数
	String BangPaiId;
	short TechId;
	
	public Action8008(String bangPaiId, short techId, CorpsKejiInfo[] corpskeji)
	{
		BangPaiId = bangPaiId;
		TechId = techId;
		// The array is kept by reference, so updates made during the parse show up in the caller's
		// array and in getKjInfo.
		this.corpskeji = corpskeji;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
				+ "&ActionID=8008&BangPaiId=" + BangPaiId + "&techid=" + TechId;
		return getPath();
	}
	
	public byte getAction() {
		return success;
	}

	public int getCorpCoin() {
		return CorpCoin;
	}

	public int getCorpFoodNum() {
		return CorpFoodNum;
	}

	public int getCorpGoinNum() {
		return CorpGoinNum;
	}

	public CorpsKejiInfo[] getKjInfo() {
		return corpskeji;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		
		//返回状态	0	升级不能	1	升级成功	3 	升级科技中
		success = getByte();
		message = toString();
		
		// The serial read from the reply selects the entry to update.
		short kjSerial = (short)toShort();
		// For example, a returned serial of 5 makes the four following reads go into the entry
		// whose serial is 5.
		for (int i = 0; i < corpskeji.length; i++) {
			if(corpskeji[i].getKjSerial() == kjSerial){
				
				corpskeji[i].setKjLevel((short)toShort());
				corpskeji[i].setKjResourcesType((byte)getByte());
				corpskeji[i].setKjNeed(toInt());
				corpskeji[i].setKjCorpsLimit((short)toShort());
				
			}
		}

		// The trailing totals are read in a fixed order, with the level as a short; only the coin,
		// grain and CorpGoinNum values have getters.
		CorpGoinNum = (int) toInt();
		CorpFoodNum = (int) toInt();
		CorpObtainNum = (int) toInt();
		CorpLevel = (int) toShort();
		CorpCoin = (int) toInt();
	}

}
