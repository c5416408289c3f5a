/*
 * Sends action 5020 with a worker id and a skill id, and decodes one of two reply shapes chosen by
 * the first short. The skill id field is overwritten by that short, so getTextileWorkerSkillsId
 * returns the server's value after parsing, not the one passed in.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.WorkersSkillInfo;

import http.BaseAction;

/**
 * Action5020 .提升染坊工人能力
 * 
 */
public class Action5020 extends BaseAction {

	short TextileWorkersId;
	short TextileWorkerSkillsId;
	String Message;
	WorkersSkillInfo[] workersSkillInfo;
	byte stat ;
	int goldNum;
	int RmbCoinValue;
	
	public Action5020(short textTileWorkersId, short textileWorkerSkillsId) {
		this.TextileWorkersId = textTileWorkersId;
		this.TextileWorkerSkillsId = textileWorkerSkillsId;
	}

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5020&TextileWorkersId=" + this.TextileWorkersId
				+ "&TextileWorkerSkillsId=" + this.TextileWorkerSkillsId;
		return getPath();
	}

	public int getGoldNum() {
		return goldNum;
	}

	public String getMessage() {
		return Message;
	}

	public int getRmbCoinValue() {
		return RmbCoinValue;
	}

	public byte getStat() {
		return stat;
	}
	

	public short getTextileWorkerSkillsId() {
		return TextileWorkerSkillsId;
	}

	public WorkersSkillInfo[] getWorkersSkillInfo() {
		return workersSkillInfo;
	}

	@Override
	public void internParseResult(byte[] b) {
		TextileWorkerSkillsId = this.toShort();
		// A zero selects the list shape: a message, then skill records of id, description and a
		// skipped block. In this case stat, goldNum and RmbCoinValue stay 0.
		if(TextileWorkerSkillsId == 0){
			Message = this.toString();
			workersSkillInfo = new WorkersSkillInfo[this.toShort()];
			for (int i = 0; i < workersSkillInfo.length; i++) {
				workersSkillInfo[i] = new WorkersSkillInfo();
				workersSkillInfo[i].setTextileWorkerSkillsId(this.toShort());
				workersSkillInfo[i].setTextileWorkerSkillsDesc(this.toString());
				short len = this.toShort();
				if (len > 0) {
					this.skipBytes(len);
				}
			}
		}else {
			// Any non-zero value selects the result shape, which is a status, a message and two
			// ints. In this case workersSkillInfo stays null.
			stat = this.getByte();
			Message = this.toString();
			goldNum = this.toInt();
			RmbCoinValue = this.toInt();
		}
		
	}		
		
}
