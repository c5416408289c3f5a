/*
 * Sends a hire request for one hero and decodes the result. The constructor stores the trainer id
 * and hire type, and buildUrl puts them in the query string after the session id.
 * internParseResult reads, in fixed order, a status byte, a message, the user's new coin balance
 * (written into the shared MyData user) and the remaining soul count.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrainerInfo;

import http.BaseAction;

///////////////////////////////////////////////////////////////////////////
// Description:雇佣英雄 结构体     
//                                                                      
// File: 5032                 
//                                                                      
///////////////////////////////////////////////////////////////////////////

public class Action5032 extends BaseAction {
	byte EmployType;// 雇佣类型 "0：普通雇佣；1：中级雇佣 "
	short TrainerId;// 英雄ID
	
	byte stat;//雇佣返回状态 1成功 0不成功
	String message;//雇佣返回消息
    int SoulNumber;//雇佣后的英雄之魂数量
	
    TrainerInfo[] trainerInfo;// 英雄信息
    

	/**
	 * Example: trainerId 12 and employType 1 produce "&TrainerId=12&EmployType=1" in the path
	 * built later.
	 */
	public Action5032(short trainerId,byte employType) {
		TrainerId = trainerId;
		EmployType = employType;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=5032&TrainerId=" + TrainerId + "&EmployType="
				+ EmployType;
		return getPath();
	}

	public String getMessage() {
		return message;
	}

	public int getSoulNumber() {
		return SoulNumber;
	}

	public byte getStat() {
		return stat;
	}

	public TrainerInfo[] getTrainerInfo() {
		return trainerInfo;
	}

	@Override
	public void internParseResult(byte[] bytes) {

		// Order is fixed: status, message, coin, soul; reading any of these out of order would
		// misalign every later value.
		stat = getByte();//雇佣返回状态
		
		message = toString();//雇佣返回消息
		
		//用户信息部分
		MyData.getInstance().getMyUser().setMiqCoin(toInt());//米券数
		
		SoulNumber = toInt();//雇佣后的英雄之魂数量
	}
}
