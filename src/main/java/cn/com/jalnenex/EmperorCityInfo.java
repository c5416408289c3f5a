/*
 * Holds the imperial city's display data: icon id, description, name, map coordinates and a name
 * index. Each is read and written through plain accessors with no validation.
 */
package cn.com.jalnenex;

/**
 * 皇城信息
 * @param 
 * EmperorCityHeadId 皇城图标 
 * EmperorCityDesc 皇城描述
 * NameIndex  显示法器等级的下标
 * EmperorCityPosX 皇城地图定位坐标x
 * EmperorCityPosY 皇城地图定位坐标 y
 * EmperorCityName 皇城名称
 * 
 */
public class EmperorCityInfo {
		
		String EmperorCityHeadId;
		String EmperorCityDesc;
		String EmperorCityName;
		/**
		 * The map coordinates are shorts, limited to -32768 through 32767. The setters take
		 * shorts, so an int position must be cast, and a cast of an out-of-range value wraps
		 * around.
		 */
		short EmperorCityPosX;
		short EmperorCityPosY;
		/**
		 * NameIndex is stored as given; nothing here checks it against any list of names.
		 */
		short NameIndex;
		public String getEmperorCityDesc() {
			return EmperorCityDesc;
		}
		public String getEmperorCityHeadId() {
			return EmperorCityHeadId;
		}
		public String getEmperorCityName() {
			return EmperorCityName;
		}
		public short getEmperorCityPosX() {
			return EmperorCityPosX;
		}
		public short getEmperorCityPosY() {
			return EmperorCityPosY;
		}
		public short getNameIndex() {
			return NameIndex;
		}
		public void setEmperorCityDesc(String emperorCityDesc) {
			EmperorCityDesc = emperorCityDesc;
		}
		public void setEmperorCityHeadId(String emperorCityHeadId) {
			EmperorCityHeadId = emperorCityHeadId;
		}
		public void setEmperorCityName(String emperorCityName) {
			EmperorCityName = emperorCityName;
		}
		public void setEmperorCityPosX(short emperorCityPosX) {
			EmperorCityPosX = emperorCityPosX;
		}
		public void setEmperorCityPosY(short emperorCityPosY) {
			EmperorCityPosY = emperorCityPosY;
		}
		public void setNameIndex(short nameIndex) {
			NameIndex = nameIndex;
		}
		
		
	
}
