/*
 * Sends action 5019 with only the session id and decodes a nested list in which each WorkerInfo
 * carries its own array of WorkersSkillInfo. At both levels each record ends with a
 * length-prefixed block that is skipped: an inner one per skill and an outer one per worker.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.WorkerInfo;
import cn.com.jalnenex.WorkersSkillInfo;

import http.BaseAction;

/**
 * Action5019 .获取染坊技能
 * 
 */
public class Action5019 extends BaseAction {

	WorkerInfo[] workerInfo;
	String messageInfo;

	public String buildUrl() {
		this.path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5019";
		return getPath();
	}

	public String getMessageInfo() {
		return messageInfo;
	}

	public WorkerInfo[] getWorkerInfo() {
		return workerInfo;
	}

	@Override
	public void internParseResult(byte[] b) {
		workerInfo = new WorkerInfo[this.toShort()];
		for (int i = 0; i < workerInfo.length; i++) {
			workerInfo[i] = new WorkerInfo();
			workerInfo[i].setTextileWorkersId(this.toShort());
			workerInfo[i].setTextileWorkersLv(this.toShort());
			workerInfo[i].setIsCanReset(this.getByte());
			// messageInfo is overwritten for each worker, so after parsing it holds the last
			// worker's text, or null when the worker count is zero.
			messageInfo = this.toString();
			WorkersSkillInfo[] ws = new WorkersSkillInfo[this.toShort()];
			for (int j = 0; j < ws.length; j++) {
				ws[j] = new WorkersSkillInfo();
				ws[j].setTextileWorkerSkillsId(this.toShort());
				ws[j].setTextileWorkerSkillsDesc(this.toString());
				ws[j].setTextileWorkerSkillsLv(this.toShort());
				short len = this.toShort();
				if (len > 0) {
					this.skipBytes(len);
				}
			}
			workerInfo[i].setWorkersSkillInfo(ws);
			short skillsinfolen = this.toShort();
			if (skillsinfolen > 0) {
				this.skipBytes(skillsinfolen);
			}
		}
	}

}
