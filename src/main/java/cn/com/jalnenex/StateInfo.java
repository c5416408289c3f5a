/*
 * Describes one status by its short id, name, detail text and a StatusHendID string. Each value is
 * stored and returned unchanged through plain accessors.
 */
package cn.com.jalnenex;

//状态信息
public class StateInfo {
		//状态ID<br/>
		short StatusID;
		//状态名称<br/>
		String StatusName;
		//状态描述<br/>
		String StatusDetail;
		//状态标识码<br/>
		String StatusHendID;
		public String getStatusDetail() {
			return StatusDetail;
		}
		public String getStatusHendID() {
			return StatusHendID;
		}
		public short getStatusID() {
			return StatusID;
		}
		public String getStatusName() {
			return StatusName;
		}
		public void setStatusDetail(String statusDetail) {
			StatusDetail = statusDetail;
		}
		public void setStatusHendID(String statusHendID) {
			StatusHendID = statusHendID;
		}
		/**
		 * The id is a short, which limits ids to 32767.
		 */
		public void setStatusID(short statusID) {
			StatusID = statusID;
		}
		public void setStatusName(String statusName) {
			StatusName = statusName;
		}
		
		
}
