/*
 * Holds a target's id and name as two Strings, with plain getters and setters that store exactly
 * what they are given.
 */
package cn.com.jalnenex;

/*******
 * 攻城、拔寨时地图节点的属性攻击方目标
 *@param 
 * DesID 目标ID
 * DesName  目标名
 *
 */
public class DesInfo {
		
		String DesID;
		String DesName;
		public String getDesID() {
			return DesID;
		}
		public String getDesName() {
			return DesName;
		}
		public void setDesID(String desID) {
			DesID = desID;
		}
		public void setDesName(String desName) {
			DesName = desName;
		}
		
}
