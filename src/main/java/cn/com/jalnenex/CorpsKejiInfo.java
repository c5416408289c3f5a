/*
 * Holds one corps technology entry as a mutable record. It stores the serial, icon, name, level,
 * default flag, category, description, resource need and type, progress, corps level requirement
 * and researching count. Each accessor uses a Kj prefix with a name that differs from its field,
 * so MingCheng is reached through getKjName, XuQiu through getKjNeed, JinDu through getKjSpeed and
 * LeiXing through getKjSort. Nothing limits the values to the ranges listed in the field comments.
 */
package cn.com.jalnenex;

// 军团科技

public class CorpsKejiInfo {
	short Serial; // 流水号

	public short getKjSerial() {
		return Serial;
	}

	public void setKjSerial(short serial) {
		Serial = serial;
	}

	String HeadId; // 头像ID

	public String getKjHeadId() {
		return HeadId;
	}

	public void setKjHeadId(String headId) {
		HeadId = headId;
	}

	String MingCheng; // 排序名称

	public String getKjName() {
		return MingCheng;
	}

	public void setKjName(String mingCheng) {
		MingCheng = mingCheng;
	}

	short DengJi; // 等级

	public short getKjLevel() {
		return DengJi;
	}

	public void setKjLevel(short dengJi) {
		DengJi = dengJi;
	}

	/**
	 * IsMoRenKe is a short while the companion flag MoRenKe is a byte, so their accessors take and
	 * return different types.
	 */
	short IsMoRenKe; // 默认科技 (1：是 0：否)

	public short getKjDefault() {
		return IsMoRenKe;
	}

	public void setKjDefault(short isMoRenKe) {
		IsMoRenKe = isMoRenKe;
	}

	short LeiXing; // 种类：1、勇武 2、 智谋3、生产 4、 福利

	public short getKjSort() {
		return LeiXing;
	}

	public void setKjSort(short leiXing) {
		LeiXing = leiXing;
	}

	String MiaoShu; // 文字描述

	public String getKjDescription() {
		return MiaoShu;
	}

	public void setKjDescription(String miaoShu) {
		MiaoShu = miaoShu;
	}

	int XuQiu; // 需资源量

	public int getKjNeed() {
		return XuQiu;
	}

	public void setKjNeed(int xuQiu) {
		XuQiu = xuQiu;
	}

	byte MoRenKe; // 默认科技是否可修改 (1：是 0：否）

	public byte getKjCanSet() {
		return MoRenKe;
	}

	public void setKjCanSet(byte moRenKe) {
		MoRenKe = moRenKe;
	}

	byte ResourcesType; // 资源类型（1：金 2：米 3：木材 4：生铁 5：布匹）

	public byte getKjResourcesType() {
		return ResourcesType;
	}

	public void setKjResourcesType(byte resourcesType) {
		ResourcesType = resourcesType;
	}

	int JinDu; // 进度

	public int getKjSpeed() {
		return JinDu;
	}

	public void setKjSpeed(int jinDu) {
		JinDu = jinDu;
	}

	short CorpsLimit; // 要求军团等级限制

	public short getKjCorpsLimit() {
		return CorpsLimit;
	}

	public void setKjCorpsLimit(short corpsLimit) {
		CorpsLimit = corpsLimit;
	}

	short Num; // 当前研究军团数

	public short getKjNum() {
		return Num;
	}

	public void setKjNum(short num) {
		Num = num;
	}

}
