/*
 * Fetches a corps's technology list and corps totals. Each CorpsKejiInfo gets its server values:
 * serial, level, resource type, need and corps limit. Name, head id, description and can-set flag
 * are then copied from the locally stored list whose serial matches. Five totals follow the list.
 */
package cn.com.telrador;

import cn.com.jalnenex.CorpsKejiInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

import http.BaseAction;

public class Action8007 extends BaseAction {

	String BangPaiId;
	
	int CorpCoinNum;//金币
	int CorpFoodNum;//粮草
	
	int CorpObtainNum;
	int CorpLevel;
	
	int CorpGoinNum;

	CorpsKejiInfo[] corpskeji;
	
	public Action8007(String bangPaiId)
	{
		BangPaiId = bangPaiId;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
				+ "&ActionID=8007&BangPaiId=" + BangPaiId;
		return getPath();
	}
	
	public int getCorpCoinNum() {
		return CorpCoinNum;
	}

	public int getCorpGoinNum() {
		return CorpGoinNum;
	}

	public CorpsKejiInfo[] getCorpsKejiInfo() {
		return corpskeji;
	}

	@Override
	public void internParseResult(byte[] bytes) {

		// The count is a short; 0 gives an empty array, and the trailing totals are still read.
		int actionlen =  toShort();
		corpskeji = new CorpsKejiInfo[actionlen];
		
		// The local list is fetched once before the loop and matched against each server entry.
		CorpsKejiInfo[] corpsKeJiInfo = HandleRmsData.getInstance().getCorpsKeJiInfo();

		for (int i = 0; i < actionlen; i++) {
			
			corpskeji[i] = new CorpsKejiInfo();
			
			corpskeji[i].setKjSerial((short)toShort());
			
			corpskeji[i].setKjLevel((short)toShort());
			corpskeji[i].setKjResourcesType((byte)getByte());
			corpskeji[i].setKjNeed(toInt());
			corpskeji[i].setKjCorpsLimit((short)toShort());

			// 预留扩展结构
			short TotalSize = toShort();
			if (TotalSize > 0) {
				skipBytes(TotalSize);
			}
			
			// Linear match by serial. For example, server serial 3 takes its text fields from the
			// local entry with serial 3. With no match those fields stay unset; with several
			// matches the last one wins.
			for(int j = 0; j < corpsKeJiInfo.length; j++){
				if(corpskeji[i].getKjSerial() == corpsKeJiInfo[j].getKjSerial()){
					//for科技说明
					corpskeji[i].setKjName(corpsKeJiInfo[j].getKjName());
					corpskeji[i].setKjHeadId(corpsKeJiInfo[j].getKjHeadId());
					corpskeji[i].setKjDescription(corpsKeJiInfo[j].getKjDescription());
					corpskeji[i].setKjCanSet(corpsKeJiInfo[j].getKjCanSet());
				}
			}
		}
		
		// The totals are read in this fixed order, with the level as a short widened to int;
		// CorpObtainNum and CorpLevel have no getters here.
		CorpGoinNum = (int) toInt();
		CorpFoodNum = (int) toInt();
		CorpObtainNum = (int) toInt();
		CorpLevel = (int) toShort();
		CorpCoinNum = (int) toInt();
	}
}
