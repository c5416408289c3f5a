/*
 * Fetches one page of the corps list. buildUrl sends the index and size of the given Page. The
 * reply starts with an int count of GroupInfo entries, each with its own extension block. Next
 * come a tips string and create and pillage flags, then the paging figures written into the held
 * Page. A battle-launch flag, a confirm-tip string and a final extension block close the reply.
 * getMessage returns the tips string read after the list.
 */
package cn.com.telrador;

import base.Page;

import cn.com.jalnenex.GroupInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

/*
 * 军团列表
 */
public class Action8001 extends BaseAction {
	
	/**
	 * The default Page is replaced by the constructor argument, so this instance only exists until
	 * construction finishes.
	 */
	Page page = new Page();
	
	byte CanCreat;//能否创建军团
	byte CanPillage;//能否掠夺其他军团
	String CorpsTips;

	byte CanLaunchOrderBattle;
	String LaunchConfirmTips;
	
	GroupInfo[] groupInfo;
	
	public Action8001(Page page)
	{
		// The given Page is stored as is, with no null fallback, and both buildUrl and the parse
		// read from it.
		this.page = page;
	}

	@Override
	public String buildUrl() {
		// Only the page index and size go out; the server answers with the full paging block later
		// in the reply.
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() 
				+ "&ActionID=8001&PageIndex="+page.getPageIndex()+"&PageSize="+page.getPageSize();
		return getPath();
	}
	
	public byte getCanCreat() {
		return CanCreat;
	}

	public byte getCanLaunchOrderBattle() {
		return CanLaunchOrderBattle;
	}

	public byte getCanPillage() {
		return CanPillage;
	}

	public GroupInfo[] getGroupInfo() {
		return groupInfo;
	}

	public String getLaunchConfirmTips() {
		return LaunchConfirmTips;
	}

	public String getMessage() {
		return CorpsTips;
	}

	public Page getPage() {
		return page;
	}

	@Override
	public void internParseResult(byte[] bytes) {
		
		// Unlike the other paginated lists, the entry count is an int read before the paging
		// block, and the array is sized by it rather than by the page record count.
		int actionlen = (int) toInt();
		groupInfo = new GroupInfo[actionlen];
		
		for (int i = 0; i < actionlen; i++) {

			groupInfo[i] = new GroupInfo();
			
			groupInfo[i].setBangPaiId(toString());
			groupInfo[i].setMingCheng(toString());
			groupInfo[i].setGuoJia(getByte());
			groupInfo[i].setRenShu(toShort());
			groupInfo[i].setNiCheng(toString());
			groupInfo[i].setLiuYan(toString());
			groupInfo[i].setBadgeLevel(toShort());
			groupInfo[i].setCorpsHeadId(toString());
			// Read and discarded to keep the following fields aligned.
			toShort();// 未使用字段
			groupInfo[i].setDisplayPillagedMark(getByte());
			groupInfo[i].setPillagedCorpName(toString());
			groupInfo[i].setCorpLevel(toShort());
			
			// 预留扩展结构
			short TotalSize = toShort();
			if (TotalSize > 0) {
				skipBytes(TotalSize);
			}
		}

		// The tips, create flag and pillage flag come after all entries, so they are only valid
		// once the loop has consumed every record.
		CorpsTips = toString();//创建军团条件
		CanCreat = getByte();//能否创建军团
		CanPillage = getByte();//能否掠夺其他军团
		
		// The paging block comes after the list here; the server's index and size replace the
		// requested ones in the caller's Page.
		page.setRecNum(toShort());// 总记录数
		page.setPageNum(toShort());// 总页数
		page.setPageSize(toShort());// 每页显示记录数
		page.setPageIndex(toShort());// 当前页码

		// The current-page count is consumed but not stored, so the Page keeps its earlier
		// CurRecNum value.
		toShort();// 当前页中的记录数（未使用）

		//是否能发起军团战
		CanLaunchOrderBattle = getByte();
		//发起军团战被耗费数量提示 "发起军团战需要消耗**，是否继序？"
		LaunchConfirmTips = toString();
		
		// 预留扩展结构
		short TotalSize = toShort();
		// Skips the extension block that closes the whole reply, after the battle fields.
		if (TotalSize > 0) {
			skipBytes(TotalSize);
		}
	}
}
