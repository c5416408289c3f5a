/*
 * Holds a Pesentation text, an advert message, a CurPro short, an IsGratisEn byte flag and a fight
 * information text, each read and written through plain accessors. Four of these fields have the
 * same names and types as fields in QuZhanInfo; FightInformation is the one this class adds.
 */
package cn.com.jalnenex;

public class ResvertionInfo {

	String Pesentation;
	//广告描述<br/>
	String ADAddMsg;
	short CurPro;
	byte IsGratisEn;
	//战斗信息
	String FightInformation;
	
	public String getADAddMsg() {
		return ADAddMsg;
	}
	public short getCurPro() {
		return CurPro;
	}
	public String getFightInformation() {
		return FightInformation;
	}
	public byte getIsGratisEn() {
		return IsGratisEn;
	}
	public String getPesentation() {
		return Pesentation;
	}
	public void setADAddMsg(String aDAddMsg) {
		ADAddMsg = aDAddMsg;
	}
	public void setCurPro(short curPro) {
		CurPro = curPro;
	}
	public void setFightInformation(String fightInformation) {
		FightInformation = fightInformation;
	}
	public void setIsGratisEn(byte isGratisEn) {
		IsGratisEn = isGratisEn;
	}
	public void setPesentation(String pesentation) {
		Pesentation = pesentation;
	}
	
	
	
}
