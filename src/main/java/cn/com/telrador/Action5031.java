/*
 * Requests the session's hero list and decodes the reply. buildUrl sends only the session id with
 * ActionID 5031. internParseResult reads a hero count, then for each hero an id, a current number
 * and a skippable extension block, and finally two ints: a coin balance written into the shared
 * MyData user, and the soul count kept here. Until the parse runs, the getters return the Java
 * defaults, null and 0.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrainerInfo;

import http.BaseAction;

///////////////////////////////////////////////////////////////////////////
// Description:英雄信息 结构体     
//                                                                      
// File: 5031                  
//                                                                      
///////////////////////////////////////////////////////////////////////////

public class Action5031 extends BaseAction {
	
	int SoulNumber;
	TrainerInfo[] trainerInfo;

	public Action5031() {
		
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5031";
		return getPath();
	}

	public int getSoulNumber() {
		return SoulNumber;
	}

	public TrainerInfo[] getTrainerInfo() {
		return trainerInfo;
	}

	@Override
	public void internParseResult(byte[] bytes) {

		// The leading short sizes the array, so a count of 0 gives an empty array and the loop
		// never runs.
		trainerInfo = new TrainerInfo[toShort()];
		for(int i = 0; i < trainerInfo.length; i++) {
			trainerInfo[i] = new TrainerInfo();
			trainerInfo[i].setTrainerId(toShort());//英雄ID
			trainerInfo[i].setCurrentNum(toInt());//当前数量

			// 预留扩展结构
			short TotalSize = toShort();
			// Each hero ends with a length-prefixed extension block; skipping it keeps the
			// following reads aligned if the server appends fields, and a size of 0 or less skips
			// nothing.
			if (TotalSize > 0) {
				skipBytes(TotalSize);
			}
		}

		//用户信息部分
		MyData.getInstance().getMyUser().setMiqCoin(toInt());// 米券数
		// Both trailing ints come after every hero entry; the coin value updates the shared user
		// object as a side effect, so other code reading MyData sees it.
		SoulNumber = toInt();//英雄之魂
	}
}
