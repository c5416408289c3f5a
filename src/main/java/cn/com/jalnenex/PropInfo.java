/*
 * Describes one item: id, name, effect text, sort order, pill type, item type and chat channel,
 * all stored through plain accessors. The class also exposes four byte constants for reply and
 * horn kinds, and no method in this class reads them.
 */
package cn.com.jalnenex;

//道具
public class PropInfo {
	//回复
	public static final byte REPLY_TYPE = 0 ;
	//全服喇叭
	public static final byte SERVERHORN_TYPE = 1 ;
	//国家喇叭
	public static final byte COUNTRYHORN_TYPE = 16 ;
	//区域喇叭
	public static final byte AREAHORN_TYPE = 15 ;
	//道具ID，用于购买使用<br/>
	private short propID;
	//道具名称<br/>
	private String propName;
	//道具使用效果描述<br/>
	private String useEffectDesc;
	//道具排序<br/>
	private short 	propSort;
	/**
	 * Pill type, item type and chat channel are raw shorts; this class limits none of them to a
	 * fixed set of allowed values.
	 */
	private short pillType;
	private short 	propType;
	private short 	chatItemChannel;

	public short getChatItemChannel() {
		return chatItemChannel;
	}
	public short getPillType() {
		return pillType;
	}
	public short getPropID() {
		return propID;
	}
	public String getPropName() {
		return propName;
	}
	public short getPropSort() {
		return propSort;
	}
	public short getPropType() {
		return propType;
	}
	public String getUseEffectDesc() {
		return useEffectDesc;
	}
	public void setChatItemChannel(short chatItemChannel) {
		this.chatItemChannel = chatItemChannel;
	}
	public void setPillType(short pillType) {
		this.pillType = pillType;
	}
	public void setPropID(short propID) {
		this.propID = propID;
	}
	public void setPropName(String propName) {
		this.propName = propName;
	}
	public void setPropSort(short propSort) {
		this.propSort = propSort;
	}
	public void setPropType(short propType) {
		this.propType = propType;
	}
	public void setUseEffectDesc(String useEffectDesc) {
		this.useEffectDesc = useEffectDesc;
	}
	
	
}
