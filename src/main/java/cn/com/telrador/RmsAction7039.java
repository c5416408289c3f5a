/*
 * Decodes the action 7039 reply into AppointTypeInfo groups, each holding a nested AppointInfo
 * list, and stores the groups in HandleRmsData. Both levels end with their own length-prefixed
 * trailer, and the inner entries are read completely before the group's trailer.
 */
package cn.com.telrador;

import cn.com.jalnenex.AppointInfo;
import cn.com.jalnenex.AppointTypeInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7039 extends RMSInfoAction {
	public RmsAction7039(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7039";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		AppointTypeInfo[] a = new AppointTypeInfo[toShort()];
		for(int i=0;i<a.length;i++){
			a[i] = new AppointTypeInfo();
			a[i].setTraderTypeId(toShort());
			a[i].setTraderTypeName(toString());
			// The inner count is a short here, unlike the byte counts used for nested lists in
			// 7022 and 7037.
			AppointInfo[] s = new AppointInfo[toShort()];
			for(int j=0;j<s.length;j++){
				s[j] = new AppointInfo();
				s[j].setTraderNpcId(toShort());
				s[j].setTraderNpcName(toString());
				s[j].setTraderHeadId(toString());
				s[j].setTraderDesc(toString());
				// Price and coin price are four-byte ints, while the VIP and lock flags are single
				// bytes.
				s[j].setTraderPrice(toInt());
				s[j].setBuyMustVip(getByte());
				s[j].setBuyMiqCoinPrice(toInt());
				s[j].setIsLock(getByte());
				int nextLength = toShort();
				if (nextLength > 0) {
					this.skipBytes(nextLength);
				}
			}
			// The group trailer follows the last inner entry; the nested array is attached after
			// it, which does not affect the reading order.
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
			a[i].setAppointInfo(s);
		}
		HandleRmsData.getInstance().setAppointTypeInfo(a);
	}

}
