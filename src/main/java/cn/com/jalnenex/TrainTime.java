/*
 * Pairs a training duration with a VIP level, both bytes, matching the fields of the same names in
 * TrainModel.
 */
package cn.com.jalnenex;

public class TrainTime {
	byte TrainingTime;// 时间
	byte TrainingVIP;// VIP等级

	public byte getTrainingTime() {
		return TrainingTime;
	}

	public byte getTrainingVIP() {
		return TrainingVIP;
	}

	public void setTrainingTime(byte trainingTime) {
		TrainingTime = trainingTime;
	}

	public void setTrainingVIP(byte trainingVIP) {
		TrainingVIP = trainingVIP;
	}

}
