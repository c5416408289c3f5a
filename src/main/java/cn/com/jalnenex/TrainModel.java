/*
 * Describes one training mode: id, name, icon mark, level range, required cost and its type,
 * duration, VIP level and experience bonus text. The fields are package-private and are set
 * without validation.
 */
package cn.com.jalnenex;

public class TrainModel {
	/**
	 * ExpAddition is text rather than a number, so any bonus arithmetic needs to parse it first.
	 */
	String ExpAddition;// 经验加成
	/**
	 * MinLV and MaxLV bound the levels, but nothing here checks that MinLV is not above MaxLV.
	 */
	short MaxLV;// 训练等级上限
	short MinLV;// 训练等级下限
	short MustPriceValue;// 训练必要消耗
	byte PriceType;// 消耗类型
	short TrainingID;// 训练模式ID
	byte TrainingLogo;// 图标标识
	/**
	 * TrainingTime and TrainingVIP are bytes, the same types as the fields in TrainTime, so their
	 * values must fit -128 to 127.
	 */
	byte TrainingTime;// 训练时间
	byte TrainingVIP;// VIP等级
	String TranName;// 名称

	public String getExpAddition() {
		return ExpAddition;
	}

	public short getMaxLV() {
		return MaxLV;
	}

	public short getMinLV() {
		return MinLV;
	}

	public short getMustPriceValue() {
		return MustPriceValue;
	}

	public byte getPriceType() {
		return PriceType;
	}

	public short getTrainingID() {
		return TrainingID;
	}

	public byte getTrainingLogo() {
		return TrainingLogo;
	}

	public byte getTrainingTime() {
		return TrainingTime;
	}

	public byte getTrainingVIP() {
		return TrainingVIP;
	}

	public String getTranName() {
		return TranName;
	}

	public void setExpAddition(String expAddition) {
		ExpAddition = expAddition;
	}

	public void setMaxLV(short maxLV) {
		MaxLV = maxLV;
	}

	public void setMinLV(short minLV) {
		MinLV = minLV;
	}

	public void setMustPriceValue(short mustPriceValue) {
		MustPriceValue = mustPriceValue;
	}

	public void setPriceType(byte priceType) {
		PriceType = priceType;
	}

	public void setTrainingID(short trainingID) {
		TrainingID = trainingID;
	}

	public void setTrainingLogo(byte trainingLogo) {
		TrainingLogo = trainingLogo;
	}

	public void setTrainingTime(byte trainingTime) {
		TrainingTime = trainingTime;
	}

	public void setTrainingVIP(byte trainingVIP) {
		TrainingVIP = trainingVIP;
	}

	public void setTranName(String tranName) {
		TranName = tranName;
	}

}
