/*
 * Holds one cultivation option: required VIP byte, mode type and id, price and display name,
 * exposed through plain accessors.
 */
package cn.com.jalnenex;

/********
 * 武将养成
 * @param 
 * ReqiureVIP vip
 * ModelType 选择类型
 * ModeID     选择ID
 * ModePrice    选择价格
 * ModeName     选择模式名
 *
 */
public class FosterInfo {
		
		byte ReqiureVIP;
		byte ModelType;
		byte ModeID;
		/**
		 * ModePrice is a short, so prices above 32767 cannot be represented. A value narrowed with
		 * a cast wraps; for example, 40000 becomes -25536.
		 */
		short ModePrice;
		String ModeName;
		public byte getModeID() {
			return ModeID;
		}
		public String getModeName() {
			return ModeName;
		}
		public short getModePrice() {
			return ModePrice;
		}
		public byte getModelType() {
			return ModelType;
		}
		public byte getReqiureVIP() {
			return ReqiureVIP;
		}
		public void setModeID(byte modeID) {
			ModeID = modeID;
		}
		public void setModeName(String modeName) {
			ModeName = modeName;
		}
		public void setModePrice(short modePrice) {
			ModePrice = modePrice;
		}
		public void setModelType(byte modelType) {
			ModelType = modelType;
		}
		public void setReqiureVIP(byte reqiureVIP) {
			ReqiureVIP = reqiureVIP;
		}
		
}
