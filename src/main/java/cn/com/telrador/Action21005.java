/*
 * Fetches the list of zones for a given nettype and turns each entry into a FenQu. The constructor
 * points the request at the URL from ConfigurationInfo and passes nettype to setKey on
 * RMSInfoAction.
 */
package cn.com.telrador;

import cn.com.jalnenex.ConfigurationInfo;
import cn.com.jalnenex.FenQu;
import cn.com.jalnenex.MyData;

//分区列表
public class Action21005 extends RMSInfoAction {

	byte nettype;
	
	FenQu[] fenQus;
	
	public FenQu[] getFenQus() {
		return fenQus;
	}

	public Action21005(byte nettype) {
		this.nettype = nettype;
		// setKey is given nettype before the request is built, so it must run in the constructor.
		setKey(this.nettype);
		Ip2 =  ConfigurationInfo.getInstance().getUrl();
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=21005&nettype="+nettype;
		return getPath();
	}
	@Override
	public void internParseResult(byte[] re) {
		// The array is sized from the first short, so a count of 0 gives an empty array.
		fenQus = new FenQu[toShort()];//分区数量
		for (int i = 0; i < fenQus.length; i++) {
			fenQus[i] = new FenQu();
			fenQus[i].setQuhao(toShort());
			fenQus[i].setStatic(toShort());
			fenQus[i].setMingCheng(toString());
			fenQus[i].setDiZhi(toString());
			
			// Extra bytes after each zone are skipped so the next zone reads from the right
			// position.
			short length = toShort();
			if(length>0)
			{
				skipBytes(length);//跳过剩下的字节
			}
		}
	}
}
