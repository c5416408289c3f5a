/*
 * Fetches one page of a corps ranking, using the same flow as the player ranking. The page index
 * and size are sent, the held Page is refilled from the reply, and each record becomes a User
 * carrying corps fields: rank, arena integral, guid, name, level, country, leader name and flag
 * head id. MySortID holds the caller's own rank string.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action6002 extends BaseAction {

	/*
	 * 请求的参数
	 */
	Page page = new Page();
	
	/*
	 * 返回的参数
	 */
	User user[];
	String MySortID;//我的排行

	public Action6002(Page page) {
		// A null page keeps the default Page, so buildUrl never reads from null.
		if(page != null){
			this.page = page;	
		}
	}
	
	@Override
	public String buildUrl() {
		
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
		+ "&ActionID=6002&PageIndex="+page.getPageIndex()+"&PageSize="+page.getPageSize();
		
		return getPath();
	}

	public String getMySortID() {
		return MySortID;
	}

	public Page getPage() {
		return page;
	}
	
	public User[] getUser() {
		return user;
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
		
		// The array is sized by the server's current-page record count; for example, a last page
		// with 3 records gives 3 entries even when the page size is 10.
		user = new User[page.getCurRecNum()];
		
		for(int i=0; i<user.length; i++)
		{
			user[i] = new User();
			
			user[i].setSortID(toInt());//排名
			user[i].setArenaIntegral(toInt());//积分
			user[i].setCorpGuid(toString());//军团Guid
			user[i].setCorpsName(toString());//军团名称
			user[i].setCorpLevel(toShort());//军团等级
			user[i].setCountryId(getByte());//国家
			user[i].setLeaderName(toString());//团长昵称
			user[i].setFlagHeadId(toString());//旗帜头像id
			
			// Skips the length-prefixed extension block so the next record's rank int is read from
			// the right offset.
			short TotalSize = toShort();
			if(TotalSize>0){
				skipBytes(TotalSize);
			}
		}
		
	}

}
