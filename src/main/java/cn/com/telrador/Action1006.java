/*
 * Requests the internal-affairs overview through protocol 1006 and reads two counted lists from
 * the reply. Building rows are kept on this instance and returned by getBuildInfo. The strategy
 * ids are handed to MyData through setScreenID. Both lists use the same row format: fixed fields,
 * then a short extra length and that many skipped bytes.
 */
package cn.com.telrador;

import cn.com.jalnenex.BuildInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action1006 extends BaseAction {

	/**
	 * Null until internParseResult runs. After parsing, it holds an array sized by the reply's row
	 * count.
	 */
	BuildInfo[] buildInfo;
	
	/**
	 * 1006:内政一览
	 * 
	 * <pre>
	 * <code>
	 * 	Request:
	 * 	Sid				STRING		会话ID				<font color="#ff0000"> (u:必须)</font>
	 * 	ActionID	USHORT		协议号							<font color="#ff0000"> (u:必须)</font>
	 * 	Response:
	 * 	Stat		USIGNED CHAR	状态码						<font color="#ff0000"> (u:必须)</font>
	 * 	Message		STRING			状态描述					<font color="#ff0000"> (u:必须)</font>
	 * 	Builds		附加结构 		建筑物等级				<font color="#ff0000"> (s:0/1)</font>
	 * 	BulidID 	USHORT 			建筑ID	 				<font color="#ff0000"> (u:必须)</font>
	 * 	BuildLv 	USHORT 			建筑j等级	 			<font color="#ff0000"> (u:必须)</font>
	 * 	NextLvGold	 INT 			升级花费金币			<font color="#ff0000"> (u:必须)</font>
	 * 	NextLvColdTime	INT 		升级花费冷却时间 1/10秒为单位	  <font color="#ff0000"> (u:必须)</font>
	 * 	ScreenID 			附加结构	 	  可用策略	 		 				<font color="#ff0000"> (s:0/1)</font>
	 * 	ScreenConfigID 				USIGNED CHAR 	策略ID	 		 				<font color="#ff0000"> (u:必须)</font>
	 * 	------------------------
	 * 
	 * </code>
	 * </pre>
	 * 
	 */
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=1006";
		return getPath();
	}

	/**
	 * @return the buildInfo
	 */
	public BuildInfo[] getBuildInfo() {
		return buildInfo;
	}

	@Override
	public void internParseResult(byte[] buffer) {

		MyData data = MyData.getInstance();

		// A count of 0 gives an empty array, and the reader then moves straight on to the
		// strategy-list count.
		short buildCount = toShort();
		buildInfo = new BuildInfo[buildCount];
		for (int index = 0; index < buildInfo.length; index++) {
			buildInfo[index] = new BuildInfo();

			buildInfo[index].setBuildID(toShort());
			buildInfo[index].setBuildLv(toShort());
			buildInfo[index].setNextLvGold(toInt());
			buildInfo[index].setNextLvColdTime(toInt());
			// 跳过每行的附加数据
			short	rowEditLength=toShort();
			if (rowEditLength>0) skipBytes(rowEditLength);
		}
		short screenCount = toShort();
		// Each strategy row is a single byte id followed by the extra-length short. For example, a
		// count of 2 reads byte, short, byte, short when neither row carries extra data.
		byte[] sId = new byte[screenCount];
		for (int index = 0; index < sId.length; index++) {
			sId[index] = getByte();
			// 跳过每行的附加数据
			short	rowEditLength=toShort();
			if (rowEditLength>0) skipBytes(rowEditLength);
		}

		data.setScreenID(sId);
	}

}
