/*
 * Holds a limit record of four fields and can build a field-by-field copy of another LimitInfo.
 */
package cn.com.jalnenex;

public class LimitInfo {
	 byte IsDisable;
	 String LimiDesc;
	 short LimitID;
	 String LimitName;
	 
	 /**
	  * Reads only the argument and never this instance's fields, so any LimitInfo can make the
	  * copy. A null argument returns null instead of throwing.
	  */
	 public LimitInfo copyLimitInfo(LimitInfo limitInfo1){
		// Starts as null, so the null-argument path falls through to the return.
		LimitInfo limitInfo2 = null;
		if(limitInfo1!=null){
			limitInfo2=new LimitInfo();
		limitInfo2.setLimitID(limitInfo1.getLimitID());
		limitInfo2.setLimitName(limitInfo1.getLimitName());
		// IsDisable is copied, so getIsDisable on the copy matches the argument.
		limitInfo2.setIsDisable(limitInfo1.getIsDisable());
		limitInfo2.setLimiDesc(limitInfo1.getLimiDesc());
		}
		return limitInfo2;
	}
	public byte getIsDisable() {
		return IsDisable;
	}
	public String getLimiDesc() {
		return LimiDesc;
	}
	public short getLimitID() {
		return LimitID;
	}
	public String getLimitName() {
		return LimitName;
	}
	public void setIsDisable(byte isDisable) {
		IsDisable = isDisable;
	}
	public void setLimiDesc(String limiDesc) {
		LimiDesc = limiDesc;
	}
	public void setLimitID(short limitID) {
		LimitID = limitID;
	}
	public void setLimitName(String limitName) {
		LimitName = limitName;
	}
}
