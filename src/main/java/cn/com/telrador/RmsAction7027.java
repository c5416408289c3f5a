/*
 * Decodes the action 7027 reply into TrainModel records, whose fields mix shorts, strings and
 * single bytes in a fixed wire order, and stores the array in HandleRmsData.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TrainModel;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7027 extends RMSInfoAction {
	public RmsAction7027(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7027";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		int tempNum = toShort();
		TrainModel[] tm = new TrainModel[tempNum];
		for(int i=0;i<tm.length;i++){
			tm[i] = new TrainModel();
			tm[i].setTrainingID(toShort());
			tm[i].setTranName(toString());
			tm[i].setExpAddition(toString());
			// Training time, price type, logo and VIP flag are single bytes, while the level
			// bounds and price are shorts; swapping a getByte for toShort would shift every later
			// field.
			tm[i].setTrainingTime(getByte());
			tm[i].setMinLV(toShort());
			tm[i].setMaxLV(toShort());
			tm[i].setPriceType(getByte());
			tm[i].setMustPriceValue(toShort());
			tm[i].setTrainingLogo(getByte());
			tm[i].setTrainingVIP(getByte());
			// Skipping the trailer keeps the next record's id aligned.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setTrainModel(tm);
	}

}
