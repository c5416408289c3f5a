/*
 * Holds one general-city node: its id, predecessor and successor id arrays, a target troop id, the
 * troop entries it offers, and display strings. creachBuduiInfoTobuduiId searches the held troop
 * entries by id. The rest are plain accessors that keep arrays by reference.
 */
package cn.com.jalnenex;

/**********
 * 武将城信息
 * @param 
 * ForceID 武将城id
 * PreForceID   各武将城衔接关系id
 * NextForceId[]    下一个武将城
 * NextForceBudui   所要抢夺的兵队id
 * ForceHeadId      武将城头像
 *  ForceDesc      武将城描述
 *  ForceName      武将名字
 *  BuduiInfo[]     兵种信息
 *  
 */
public class ForceInfo {
	
			short ForceID;
			short[] PreForceID;
			short[] NextForceId; //前沿武将城
			short NextForceBudui;
			BuduiInfo[] buduiInfo;
			String ForceHeadId;
			String ForceDesc;
			String ForceName;
			/**
			 * Scans linearly and returns the first entry whose getBuduiID() equals buduiId, or
			 * null if none matches or the array is unset. For example, with ids 3, 7, 7, a search
			 * for 7 returns the entry at index 1. A null element in the array would throw
			 * NullPointerException.
			 */
			public BuduiInfo creachBuduiInfoTobuduiId(short buduiId)
			{
				if (buduiInfo != null)
				{
					for (int i = 0; i < buduiInfo.length; i++)
					{
						if (buduiInfo[i].getBuduiID() == buduiId)
						{
							return buduiInfo[i];
						}
					}
				}
				
				
				return null;

			}
			public BuduiInfo[] getBuduiInfo() {
				return buduiInfo;
			}
			public String getForceDesc() {
				return ForceDesc;
			}
			public String getForceHeadId() {
				return ForceHeadId;
			}
			public short getForceID() {
				return ForceID;
			}
			public String getForceName() {
				return ForceName;
			}
			public short getNextForceBudui() {
				return NextForceBudui;
			}
			public short[] getNextForceId() {
				return NextForceId;
			}
			public short[] getPreForceID() {
				return PreForceID;
			}
			public void setBuduiInfo(BuduiInfo[] buduiInfo) {
				this.buduiInfo = buduiInfo;
			}
			public void setForceDesc(String forceDesc) {
				ForceDesc = forceDesc;
			}
			public void setForceHeadId(String forceHeadId) {
				ForceHeadId = forceHeadId;
			}
			public void setForceID(short forceID) {
				ForceID = forceID;
			}
			public void setForceName(String forceName) {
				ForceName = forceName;
			}
			public void setNextForceBudui(short nextForceBudui) {
				NextForceBudui = nextForceBudui;
			}
			public void setNextForceId(short[] nextForceId) {
				NextForceId = nextForceId;
			}
			public void setPreForceID(short[] preForceID) {
				PreForceID = preForceID;
			}
			
}
