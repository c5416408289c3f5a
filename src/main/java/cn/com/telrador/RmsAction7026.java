/*
 * Decodes the action 7026 reply, which packs three lists back to back. The first is HeroInfo
 * records with a general id and the Tong, Zhi and Yong shorts, the second is HeroInfo records with
 * only a general id, and the third is plain strings. Each list is stored in HandleRmsData as soon
 * as it is read, so the sections must be read in this order.
 */
package cn.com.telrador;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.MyData;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7026 extends RMSInfoAction {
	public RmsAction7026(){
		
	}

	@Override
	public String buildUrl() {
		path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=7026";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] data) {
		int tempNum = toShort();
		HeroInfo[] h = new HeroInfo[tempNum];
		for(int i=0;i<tempNum;i++){
			h[i] = new HeroInfo();
			h[i].setGeneralId(toShort());
			h[i].setTong(toShort());
			h[i].setZhi(toShort());
			h[i].setYong(toShort());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setChooseHero(h);
		// The second count follows directly after the first list's last trailer; reusing h and
		// tempNum works because the first array has already been handed off.
		tempNum = toShort();
		h = new HeroInfo[tempNum];
		for(int i=0;i<tempNum;i++){
			h[i] = new HeroInfo();
			h[i].setGeneralId(toShort());
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setChooseEnemy(h);
		// The third section holds strings, each followed by its own skippable trailer.
		String[] s = new String[toShort()];
		for(int i=0;i<s.length;i++){
			s[i] = toString();
			int nextLength = toShort();
			if (nextLength > 0) {
				this.skipBytes(nextLength);
			}
		}
		HandleRmsData.getInstance().setNoviceInfo(s);
	}

}
