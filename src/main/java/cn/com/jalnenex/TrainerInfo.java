/*
 * Describes one trainer: id, name, head, skill type and value, description, minimum level, soul,
 * secret-book and strong-troop counts, a remark, and current power. copy() returns a separate
 * instance, so later setter calls on the copy leave the source unchanged.
 */
package cn.com.jalnenex;

public class TrainerInfo {
	/**
	 * CurrentNum is the one field that copy() does not carry over, so a copy reads 0 here until
	 * setCurrentNum is called.
	 */
	int CurrentNum;// 当前战力
	int Effectivenumber;// 强兵数
	short Mibinumber;// 秘笈数
	/**
	 * Minlever is a short and is not checked against any level here.
	 */
	short Minlever;// 最小等级
	String Remark;// 主公传言内容
	short Soulnumber;// 灵魂数
	String TrainerDesc;// 训练官说明
	String TrainerHeadid;// 头像ID
	short TrainerId;// 训练官ID
	String TrainerName;// 训练官名称
	short Trainerkilstype;// 技能类型
	String Trainerskilsvalue;// 技能效果

	/**
	 * Copies eleven of the twelve fields one by one into a new TrainerInfo. The numbers are copied
	 * by value and the strings by reference; because String is immutable, no change can pass
	 * between the two objects. Example: a trainer with CurrentNum 500 and TrainerId 7 yields a
	 * copy with TrainerId 7 and CurrentNum 0.
	 */
	public TrainerInfo copy() {

		TrainerInfo trainerInfo = new TrainerInfo();
		trainerInfo.TrainerId = this.TrainerId;
		trainerInfo.TrainerName = this.TrainerName;
		trainerInfo.TrainerHeadid = this.TrainerHeadid;
		trainerInfo.Trainerkilstype = this.Trainerkilstype;
		trainerInfo.Trainerskilsvalue = this.Trainerskilsvalue;
		trainerInfo.TrainerDesc = this.TrainerDesc;
		trainerInfo.Minlever = this.Minlever;
		trainerInfo.Soulnumber = this.Soulnumber;
		trainerInfo.Mibinumber = this.Mibinumber;
		trainerInfo.Effectivenumber = this.Effectivenumber;
		trainerInfo.Remark = this.Remark;

		return trainerInfo;
	}

	public int getCurrentNum() {
		return CurrentNum;
	}

	public int getEffectivenumber() {
		return Effectivenumber;
	}

	public short getMibinumber() {
		return Mibinumber;
	}

	public short getMinlever() {
		return Minlever;
	}

	public String getRemark() {
		return Remark;
	}

	public short getSoulnumber() {
		return Soulnumber;
	}

	public String getTrainerDesc() {
		return TrainerDesc;
	}

	public String getTrainerHeadid() {
		return TrainerHeadid;
	}

	public short getTrainerId() {
		return TrainerId;
	}

	public String getTrainerName() {
		return TrainerName;
	}

	public short getTrainerkilstype() {
		return Trainerkilstype;
	}

	public String getTrainerskilsvalue() {
		return Trainerskilsvalue;
	}

	public void setCurrentNum(int currentNum) {
		CurrentNum = currentNum;
	}

	public void setEffectivenumber(int effectivenumber) {
		Effectivenumber = effectivenumber;
	}

	public void setMibinumber(short mibinumber) {
		Mibinumber = mibinumber;
	}

	public void setMinlever(short minlever) {
		Minlever = minlever;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public void setSoulnumber(short soulnumber) {
		Soulnumber = soulnumber;
	}

	public void setTrainerDesc(String trainerDesc) {
		TrainerDesc = trainerDesc;
	}

	public void setTrainerHeadid(String trainerHeadid) {
		TrainerHeadid = trainerHeadid;
	}

	public void setTrainerId(short trainerId) {
		TrainerId = trainerId;
	}

	public void setTrainerName(String trainerName) {
		TrainerName = trainerName;
	}

	public void setTrainerkilstype(short trainerkilstype) {
		Trainerkilstype = trainerkilstype;
	}

	public void setTrainerskilsvalue(String trainerskilsvalue) {
		Trainerskilsvalue = trainerskilsvalue;
	}

}
