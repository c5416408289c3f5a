/*
 * Fetches one page of attack reports started by the account in PassPortId for a given month and
 * builds display text for each report. The fields read from each record are combined with MyString
 * resources into From, Title and OpMessage. Several fields are read only to advance the position
 * and are then dropped.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SystemWar;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

//查询指定武将发起的攻击战报信息
public class Action2016 extends BaseAction {

	private Page page = new Page();
	private Vector systemVec;
	String PassPortId;
	int month;

	public Action2016(String PassPortId, int month) {
		this.PassPortId = PassPortId;
		this.month = month;
	}

	public Page getPage() {
		return page;
	}

	public Vector getSystemVec() {
		return systemVec;
	}

	@Override
	public String buildUrl() {
		// Month goes out as an int, and PassPortId as given, with no encoding.
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=2016&PageIndex=" + page.getPageIndex() + "&PageSize=" + page.getPageSize() + "&PassPortId=" + PassPortId + "&Month=" + month;
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		systemVec = new Vector();
		page.setRecNum(toShort());//记录总数
		page.setPageNum(toShort());//页总数
		page.setPageSize(toShort());//页面大小
		page.setPageIndex(toShort());//页索引
		page.setCurRecNum(toShort());//当前页记录数
		short n = page.getCurRecNum();
		for (int i = 0; i < n; i++) {
			SystemWar systemWar = new SystemWar();
			systemWar.setBattleLogId(toString());//战报id
			String result = "";
			// From is the first string of the record followed by the text134 resource, and it is
			// reused below in the message.
			String from = toString() + MyString.getInstance().text134;
			systemWar.setFrom(from);
			// Every report gets the same resource title, whatever the record contains.
			systemWar.setTitle(MyString.getInstance().bottom_ackcase);
			toString();//玩家昵称
			systemWar.setLeaveUserId(toInt());//玩家ID
			toString();//城池名称
			getByte();//城池所属国家
			String rank = "";//军衔
			// A rank byte equal to 1 prefixes the message with text389; any other value adds no
			// prefix.
			if (getByte() == 1) {
				rank = MyString.getInstance().text389;
			}
			// For example, a rank byte of 0 followed by a result byte of 1 gives bottom_attack +
			// from + text390.
			result = rank + MyString.getInstance().bottom_attack + from;
			// The result byte is read inside this expression, so it is consumed whichever branch
			// is taken.
			result = getByte() == 1 ? result
					+ MyString.getInstance().text390
					: result + MyString.getInstance().text391;//攻击目标的结果
			systemWar.setOpMessage(result);
			systemWar.setOpTime(toString());//时间
			short length = toShort();//战报评论长度
			if (length > 0) {
				skipBytes(length);//跳过剩下的字节
			}
			systemVec.addElement(systemWar);
		}
	}

	public void setPage(Page page) {
		this.page = page;
	}

}
