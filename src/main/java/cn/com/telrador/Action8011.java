/*
 * Fetches the details of one member, chosen by BangPaiId and UserId, through action 8011 and
 * builds a single MemberInfo from the reply. The reply has no count and no trailing skip block, so
 * internParseResult must read every field in exactly this order or each later field gets the wrong
 * bytes.
 */
package cn.com.telrador;

import cn.com.jalnenex.MemberInfo;
import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action8011 extends BaseAction {

	int UserId;// 用户ID
	String BangPaiId;

	public Action8011(String bangPaiId, int userId) {
		super();
		BangPaiId = bangPaiId;
		UserId = userId;
	}

	MemberInfo memberInfo;

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId()
				+ "&ActionID=8011&BangPaiId="
				+ BangPaiId + "&UserId=" + UserId;

		return getPath();
	}

	public MemberInfo getMemberInfo() {
		return memberInfo;
	}

	@Override
	public void internParseResult(byte[] data) {
		// A new MemberInfo is made on each parse, so an object taken from getMemberInfo earlier is
		// not changed by a later parse.
		memberInfo = new MemberInfo();
		memberInfo.setPlayerid(toInt());
		memberInfo.setNickName(toString());
		memberInfo.setImagetext(toString());
		memberInfo.setLevel(toShort());
		memberInfo.setOfficialName(toString());
		memberInfo.setCorps(toString());
		memberInfo.setPosition(toString());
		memberInfo.setGongXian(toInt());
		memberInfo.setZhiWei(toShort());
		memberInfo.setRandking(toShort());
		memberInfo.setMessage(toString());
		memberInfo.setupGrade(getByte());
		memberInfo.setCanKick(getByte());
		memberInfo.setIsLeader(getByte());
		memberInfo.setCanGetDailyBread(getByte());
		memberInfo.setCanUpgradeTips(toString());
		memberInfo.setCanTranferLeader(getByte());
		memberInfo.setGetDailyBreadNum(toInt());
		memberInfo.setMemberChatId(toString());

	}

}
