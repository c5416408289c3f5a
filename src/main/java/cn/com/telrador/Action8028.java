/*
 * Requests the general list through action 8028 and decodes paging data, then one CropsGernalInfo
 * per record, then a CanManageGeneral byte. buildUrl sends the Page's PageIndex and PageSize, and
 * internParseResult overwrites those Page fields with the reply's values.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8028 extends BaseAction {

	CropsGernalInfo[] gernalInfo;
	Page page = new Page();
	byte CanManageGeneral;

	public Action8028() {
		super();
		// A page size of 10000 is set before buildUrl runs, so the request asks for up to 10000
		// records in one page.
		page.setPageSize((short) 10000);
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8028&PageIndex="
				+ page.getPageIndex() + "&PageSize=" + page.getPageSize();

		return getPath();
	}

	public byte getCanManageGeneral() {
		return CanManageGeneral;
	}

	public CropsGernalInfo[] getGernalInfo() {
		return gernalInfo;
	}

	@Override
	public void internParseResult(byte[] data) {
		// page
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		// CurRecNum, not RecNum, sizes the array and the loop. A negative value throws
		// NegativeArraySizeException on allocation.
		short curRecNum = page.getCurRecNum();
		// cropsgernalinfo
		gernalInfo = new CropsGernalInfo[curRecNum];
		for (int i = 0; i < curRecNum; i++) {
			gernalInfo[i] = new CropsGernalInfo();
			gernalInfo[i].setUserID(toInt());
			gernalInfo[i].setPassportId(toString());
			gernalInfo[i].setNickName(toString());
			gernalInfo[i].setGernalId(toShort());
			gernalInfo[i].setCurLevel(toShort());
			gernalInfo[i].setMaxSolderNum(toInt());
			gernalInfo[i].setCurSolderNum(toInt());
			gernalInfo[i].setBuduiLevel(toShort());
			gernalInfo[i].setAddTong(toShort());
			gernalInfo[i].setAddYong(toShort());
			gernalInfo[i].setAddZhi(toShort());
			// skipped value
			toShort();
			gernalInfo[i].setIsOnTeam(getByte());
			short skipLength = toShort();
			if (skipLength > 0) {
				skipBytes(skipLength);
			}
		}
		// This byte is read after the last record, so it lines up only if every record consumed
		// all its fields and its skip block.
		CanManageGeneral = getByte();
	}

}
