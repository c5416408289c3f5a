/*
 * Fetches one page of applications to join a corps. buildUrl sends the corps id with the page
 * index and size. The parse refills the held Page from the reply, then builds one MemberInfo per
 * record on the current page: player id, level, official name, position, message, apply time,
 * image text and nickname.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 军团申请列表
 */
public class Action8005 extends BaseAction {
	
	Page page = new Page();
	
	MemberInfo[] memberInfo;
	
	String BangPaiId;
	
	public Action8005(String bangPaiId, Page page)
	{
		BangPaiId = bangPaiId;
		// The Page is stored without a null check and is updated in place when the reply is
		// parsed.
		this.page = page;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
				+ "&ActionID=8005&CorpsId=" + BangPaiId + "&PageIndex="+page.getPageIndex()+"&PageSize="+page.getPageSize()
				;

		return getPath();
	}
	
	public MemberInfo[] getMemberInfo() {
		return memberInfo;
	}

	public Page getPage() {
		return page;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		
		page.setRecNum(toShort());// 总记录数
		page.setPageNum(toShort());// 总页数
		page.setPageSize(toShort());// 每页显示记录数
		page.setPageIndex(toShort());// 当前页码
		page.setCurRecNum(toShort());// 当前页中的记录数
		
		// Entry count is the server's current-page record count; 0 yields an empty array and no
		// reads.
		int actionlen = (int) page.getCurRecNum();

		memberInfo = new MemberInfo[actionlen];

		for (int i = 0; i < actionlen; i++) {

			memberInfo[i] = new MemberInfo();
			
			// Fields are read strictly in this order; the player id is an int and the level a
			// short.
			memberInfo[i].setPlayerid(toInt());
			memberInfo[i].setLevel(toShort());
			memberInfo[i].setOfficialName(toString());
			memberInfo[i].setPosition(toString());
			memberInfo[i].setMessage(toString());
			memberInfo[i].setApplyTime(toString());
			memberInfo[i].setImagetext(toString());
			memberInfo[i].setNickName(toString());
			
			// 预留扩展结构
			short TotalSize = toShort();
			// Skips each record's extension bytes by their declared length, so the next player id
			// is read at the right offset.
			if (TotalSize > 0) {
				skipBytes(TotalSize);
			}
		}
	}
}
