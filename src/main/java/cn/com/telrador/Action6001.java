/*
 * Fetches one page of a player ranking. buildUrl sends the index and size of the held Page.
 * internParseResult first reads the caller's own rank string, then overwrites that same Page with
 * the server's paging figures, and builds one User per record on the current page. Because the
 * Page is changed in place, a caller that passed its own Page sees the server's values after
 * parsing.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action6001 extends BaseAction {

	/*
	 * 请求的参数
	 */
	Page page = new Page();
	
	/*
	 * 返回的参数
	 */
	User user[];
	String MySortID;//我的排行
	
	/*
	 * 构造函数，
	 */
	public Action6001(Page page) {
		// A null argument keeps the default new Page, so buildUrl always has an object to read.
		if(page != null){
			this.page = page;	
		}
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
		+ "&ActionID=6001&PageIndex="+page.getPageIndex()+"&PageSize="+page.getPageSize();
		
		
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
		
		// The length comes from the current-page record count just read, not from the requested
		// page size; a count of 0 gives an empty array.
		user = new User[page.getCurRecNum()];
		
		for(int i=0; i<user.length; i++)
		{
			user[i] = new User();
			
			user[i].setSortID(toInt());//排名
			user[i].setArenaIntegral(toInt());//积分
			user[i].setUserId(toInt());//用户id
			user[i].setNickName(toString());//昵称
			user[i].getExp().setExpLevel(toShort());//等级
			user[i].setCountryId(getByte());//国家
			user[i].setOfficialName(toString());//头衔名称
			user[i].setVipLv(toShort());//VIP等级
			user[i].setHeadId(toString());//头像  
			
			// This short is read and discarded only to advance the stream; dropping the call would
			// shift the zone number and every later field.
			toShort();//用户id
			
			user[i].setUserQuhao(toShort());//区号
			
			// Skips the per-record extension block by its declared length, so the next record
			// starts at the right place.
			short TotalSize = toShort();
			if(TotalSize>0){
				skipBytes(TotalSize);
			}
		}
		
	}

}
