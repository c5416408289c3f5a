/*
 * Requests the ActionID 7014 help data, tagging the request with the device type. It then decodes
 * two lists into HandleRmsData: help entries with a title and body, and hint entries that carry
 * only a tips text.
 */
package cn.com.telrador;

import cn.com.jalnenex.HelpInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;

public class RmsAction7014 extends RMSInfoAction{

	@Override
	public String buildUrl() {
		// Constant.mobileType is cast to int so that the query string carries a plain number.
		path="sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=7014&MobileType="+(int)Constant.mobileType;
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		HelpInfo[] helpInfo=new HelpInfo[toShort()];
		for(int i=0;i<helpInfo.length;i++){
			helpInfo[i]=new HelpInfo();
			helpInfo[i].setHelpTitle(toString());
			helpInfo[i].setHelpCont(toString());
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HelpInfo[] helpHint=new HelpInfo[toShort()];
		// The tips text is read first into this local array and then copied into a new HelpInfo,
		// so each hint object sets only its tips field.
		String [] tipsCont=new String[helpHint.length];
		for(int k=0;k<helpHint.length;k++){
			tipsCont[k]=toString();
			helpHint[k]=new HelpInfo();
			helpHint[k].setTipsCont(tipsCont[k]);
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setHelpInfo(helpInfo);
		HandleRmsData.getInstance().setHelpHint(helpHint);
	}
}
