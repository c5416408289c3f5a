/*
 * Occupies a field: Field and ISGrain go into the query. The reply yields the new holder's land
 * record plus a payment that is deducted from the current user's balance.
 */
package cn.com.telrador;

import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 占领处理
 * 
 */
public class Action1067 extends BaseAction {
	public Action1067(short Field, byte ISGrain) {
		this.Field = Field;
		this.ISGrain = ISGrain;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1067
				+ "&Field=" + Field + "&ISGrain=" + ISGrain;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] body) {
		landInfo = new LandInfo();
		// The land id comes from the request field, not from the reply.
		landInfo.setAutoID(Field);
		landInfo.setUserId(toInt());
		landInfo.setNickName(toString());
		landInfo.setOccupedRemainTime(toInt());// 抢下时间
		byte payType=getByte();
		int payNum=toInt();
		// payType 1 charges gold coins and 2 charges MiqCoin; gold 500 with payNum 120 leaves 380,
		// and any other payType leaves both balances as they are.
		if(payType==1){//金币
			int m=MyData.getInstance().getMyUser().getGoldCoin();
			MyData.getInstance().getMyUser().setGoldCoin(m-payNum);
		}else if(payType==2){
			int m=MyData.getInstance().getMyUser().getMiqCoin();
			MyData.getInstance().getMyUser().setMiqCoin(m-payNum);
		}
	}

	public LandInfo getLandInfo() {
		return landInfo;
	}

	short Field;
	byte ISGrain;
	LandInfo landInfo;
}
