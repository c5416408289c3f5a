/*
 * Sends a general id, operation type, get type and Ct, then parses a status, a message and one
 * HeroInfo. Up to FullZhi the hero layout matches the per-hero layout in Action1043. After that it
 * continues with training and experience fields instead of the values Action1043 reads only to
 * keep alignment and its tag block.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 招募武将或者取得衣服
 * 
 * 
 */
public class Action1044 extends BaseAction
{
	private short GernalId;
	private byte OpType;
	private byte Gettype;
	private byte Ct;
	HeroInfo heroInfo;
	String Message;
	byte Estat;

	public Action1044(short GernalId, byte OpType, byte Gettype, byte Ct)
	{
		this.GernalId = GernalId;
		this.OpType = OpType;
		this.Gettype = Gettype;
		this.Ct = Ct;
	}

	public String buildUrl()
	{
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1044" + "&GernalId=" + this.GernalId + "&OpType="
				+ this.OpType + "&Gettype=" + this.Gettype + "&Ct=" + this.Ct;
		return getPath();
	}

	public byte getEstat()
	{
		return Estat;
	}

	public byte getGettype()
	{
		return Gettype;
	}

	public HeroInfo getHeroInfo()
	{
		return heroInfo;
	}

	public String getMessage()
	{
		return Message;
	}

	public byte getOpType()
	{
		return OpType;
	}

	public void internParseResult(byte[] res)
	{
		// Estat and Message lead the reply, and the hero is parsed whatever the status.
		this.Estat = this.getByte();
		this.Message = this.toString();
		// A new HeroInfo is built on each parse, so a reference obtained earlier is not updated.
		heroInfo = new HeroInfo();
		heroInfo.setGeneralId(this.toShort());
		heroInfo.setCurLevel(this.toShort());
		heroInfo.setMaxSolderNum(this.toInt());
		heroInfo.setCurSolderNum(this.toInt());
		heroInfo.setBuduiLevel(this.toShort());
		heroInfo.setTong(this.toShort());
		heroInfo.setYong(this.toShort());
		heroInfo.setZhi(this.toShort());
		heroInfo.setAddOldTong(this.toShort());
		heroInfo.setAddOldYong(this.toShort());
		heroInfo.setAddOldZhi(this.toShort());
		heroInfo.setChanging(this.getByte());
		heroInfo.setNewTong(this.toShort());
		heroInfo.setNewYong(this.toShort());
		heroInfo.setNewZhi(this.toShort());
		heroInfo.setAddNewTong(this.toShort());
		heroInfo.setAddNewYong(this.toShort());
		heroInfo.setAddNewZhi(this.toShort());
		heroInfo.setZsReqireLv(this.toShort());
		heroInfo.setIsCanZs(this.getByte());
		heroInfo.setFullTong(this.toShort());
		heroInfo.setFullYong(this.toShort());
		heroInfo.setFullZhi(this.toShort());
		// The training id, name and time and the two experience ints sit between the attribute
		// block and the trailing flags.
		heroInfo.setTrainID(this.toShort());
		heroInfo.setTrainName(this.toString());
		heroInfo.setTrainingTime(this.toInt());
		heroInfo.setCurExpValue(this.toInt());
		heroInfo.setExpValue(this.toInt());
		heroInfo.setAutoReincar(this.getByte());
		// ZsReqireLv and IsCanZs are set a second time from later fields, so the hero keeps these
		// values instead of the ones read above.
		heroInfo.setZsReqireLv(this.toShort());
		heroInfo.setIsCanZs(this.getByte());
		heroInfo.setZsNewLevel(this.toShort());
	}

}
