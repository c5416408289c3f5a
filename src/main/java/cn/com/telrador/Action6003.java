/*
 * Fetches one page of a ranking whose records decode into OtherUserInfo rather than User. buildUrl
 * sends the page index and size. The parse reads the caller's rank string, refills the held Page,
 * then reads per record: rank, user id, zone, nickname, head id, level, country, official id,
 * corps name and trend byte. Entry count follows the server's current-page record count.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.OtherUserInfo;

import http.BaseAction;

/*
 * 排行榜-远征
 */
public class Action6003 extends BaseAction {
	
	/*
	 * 请求的参数
	 */
	Page page = new Page();
	
	/*
	 * 返回的参数
	 */
	OtherUserInfo userinfo[];
	String MySortID;//我的排行

	public Action6003(Page page) {
		// A null argument leaves the default Page in place, so both buildUrl and the parse have a
		// Page to use.
		if(page != null){
			this.page = page;	
		}
	}
	
	@Override
	public String buildUrl() {
		
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
		+ "&ActionID=6003&PageIndex="+page.getPageIndex()+"&PageSize="+page.getPageSize();
		
		return getPath();
	}

	public String getMySortID() {
		return MySortID;
	}

	public OtherUserInfo[] getOtherUserInfo() {
		return userinfo;
	}
	
	public Page getPage() {
		return page;
	}

	@Override
	public void internParseResult(byte[] bytes) {

		MySortID = toString();//我的排行
		
		//分页结构体
		
		page.setRecNum(toShort());// 总记录数
		page.setPageNum(toShort());// 总页数
		page.setPageSize(toShort());// 每页显示记录数
		page.setPageIndex(toShort());// 当前页码
		page.setCurRecNum(toShort());// 当前页中的记录数
		
		// The array length is the current-page record count just stored, so a count of 0 produces
		// an empty result.
		userinfo = new OtherUserInfo[page.getCurRecNum()];
		
		for(int i=0; i<userinfo.length; i++)
		{
			userinfo[i] = new OtherUserInfo();
			
			userinfo[i].setRanking(toInt());//排名
			userinfo[i].setUserId(toInt());//用户id
			userinfo[i].setQuHaoId(toShort());//区号
			userinfo[i].setNickName(toString());//昵称
			userinfo[i].setHeadId(toString());//头像  
			userinfo[i].setExpLevel(toShort());//等级 
			userinfo[i].setCountryId(getByte());//国家
			userinfo[i].setOfficialID(toShort());//官衔id
			userinfo[i].setCorpName(toString());//军团名称
			// Trend is one byte, read just before the extension size; it must stay in this
			// position to keep the following short aligned.
			userinfo[i].setSortTrend(getByte());//排名趋势
			
			// Skips trailing extension bytes per record; a size of 0 or less skips nothing.
			short TotalSize = toShort();
			if(TotalSize>0){
				skipBytes(TotalSize);
			}
		}
		
	}

}
