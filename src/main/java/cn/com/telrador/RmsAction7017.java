/*
 * Decodes the ActionID 7017 bag payload in four parts and stores each one in HandleRmsData right
 * after it is read. The first part is tabs, each with a nested list of sort values. The other
 * three are item lists for chat, gift and pill items. These share PropInfo but differ in their
 * field order, so each loop must match its own layout.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PropInfo;
import cn.com.jalnenex.TabInfo;
import cn.com.jalnenex.TabSort;
import cn.com.telrovik.HandleRmsData;

public class RmsAction7017 extends RMSInfoAction {

	/**
	 * 背包数据下载
	 */
	@Override
	public String buildUrl() {
		path="sid="+MyData.getInstance().getMyUser().getSessionId()+"&ActionID=7017";
		return getPath();
	}

	@Override
	protected void internParseResult(byte[] buf) {
		final short tabNum=toShort();
		TabInfo[] tabInfo=new TabInfo[tabNum];
		for(int i=0;i<tabInfo.length;i++){
			tabInfo[i]=new TabInfo();
			tabInfo[i].setTabName(toString());
			// Each tab's sort entries are one short plus a skipped block, and the tab itself
			// closes with another skipped block after them.
			final  short sortnum=toShort();
			TabSort[] tabSort=new TabSort[sortnum];
			for(int j=0;j<tabSort.length;j++){
			  tabSort[j]=new  TabSort();
			  tabSort[j].setItemSort(toShort());
			  final short temLen = toShort();
			  if (temLen > 0) {
					skipBytes(temLen);
			  }
			}
			tabInfo[i].setTabSort(tabSort);
			final short temLen = toShort();
			if (temLen > 0) {
				skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setTabInfo(tabInfo);
		
		final PropInfo[] chatItem=new PropInfo[toShort()];
		for(int k=0;k<chatItem.length;k++){
			chatItem[k]=new PropInfo();
			chatItem[k].setPropID(toShort());
			chatItem[k].setPropName(toString());
			// Only chat items carry a channel short, placed between the name and the type.
			chatItem[k].setChatItemChannel(toShort());
			chatItem[k].setPropType(toShort());
			chatItem[k].setPropSort(toShort());
			chatItem[k].setUseEffectDesc(toString());
			final short temLen = toShort();
			  if (temLen > 0) {
					skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setChatInfo(chatItem);
		
		final PropInfo[] giftItem=new PropInfo[toShort()];
		for(int k=0;k<giftItem.length;k++){
			giftItem[k]=new PropInfo();
			giftItem[k].setPropID(toShort());
			giftItem[k].setPropName(toString());
			giftItem[k].setPropType(toShort());
			giftItem[k].setPropSort(toShort());
			giftItem[k].setUseEffectDesc(toString());
			final short temLen = toShort();
			  if (temLen > 0) {
					skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setGiftInfo(giftItem);
		
		final PropInfo[] potItem=new PropInfo[toShort()];
		for(int k=0;k<potItem.length;k++){
			potItem[k]=new PropInfo();
			potItem[k].setPropID(toShort());
			potItem[k].setPropName(toString());
			potItem[k].setPropType(toShort());
			potItem[k].setPropSort(toShort());
			// Pill items add a pill type short after the sort field and before the description.
			potItem[k].setPillType(toShort());
			potItem[k].setUseEffectDesc(toString());
			final short temLen = toShort();
			  if (temLen > 0) {
					skipBytes(temLen);
			}
		}
		HandleRmsData.getInstance().setPillInfo(potItem);
	}

}
