/*
 * Fetches one page of the player's private-letter list and turns it into PlayerLetter objects.
 * buildUrl sends the session id with the current index and size of page. internParseResult then
 * writes the server's page header back into the same Page, so a later request uses the returned
 * index unless the caller changes it.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.PlayerLetter;

import http.BaseAction;

import java.util.Vector;

//玩家私信列表
public class Action2006 extends BaseAction {
	
	private Page page = new Page();
	private Vector playerVec;
	
	public Page getPage() {
		return page;
	}
	
	public Vector getPlayerVec() {
		return playerVec;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "" +
				"&ActionID=2006&PageIndex=" + page.getPageIndex() + "&PageSize=" + page.getPageSize();
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		// A new Vector on every parse keeps records from two responses apart; a current count of 0
		// leaves it empty.
		playerVec =new Vector();
		page.setRecNum(toShort());
		page.setPageNum(toShort());
		page.setPageSize(toShort());
		page.setPageIndex(toShort());
		page.setCurRecNum(toShort());
		short n = page.getCurRecNum();
		for (int i = 0; i < n; i++) {
			PlayerLetter playerLetter = new PlayerLetter();
			playerLetter.setOpTime(toString());
			playerLetter.setOpUserID(toInt());
			playerLetter.setOpNickName(toString());
			playerLetter.setOpHeadId(toString());
			playerLetter.setOpMessage(toString());
			playerLetter.setOpMessageID(toInt());
			// This short is read and dropped so that the next read lands on QuhaoId.
			toShort();
			playerLetter.setQuhaoId(toShort());
			// Each record ends with a length of extra bytes, which are skipped so the next record
			// starts aligned; a length of 5 skips five bytes, and 0 skips none.
			short length = toShort();
			if(length>0)
			{
				skipBytes(length);//跳过剩下的字节
			}
			playerVec.addElement(playerLetter);
		}
	}
	
	public void setPage(Page page) {
		this.page = page;
	}

}
