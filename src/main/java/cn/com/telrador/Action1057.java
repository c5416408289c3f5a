/*
 * Loads a lord's profile into the User object given to the constructor, so the caller's object is
 * changed in place. buildUrl sends that user's id and area number. internParseResult reads profile
 * fields, the consort list and the item list in a fixed order. When the queried id matches the
 * logged-in user, the values are copied into the MyData user and one more short is read for the
 * emperor position.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;

/**
 * 获取君主信息
 * 
 */
public class Action1057 extends BaseAction {
	short AreaId;
	int UserID;
	boolean isHead;
	User user;

	/**
	 * 
	 * @param AreaId
	 *            领地ID
	 * @param user
	 *            用户对象
	 * @param isHead
	 *            标记
	 */
	public Action1057(short AreaId, User user, boolean isHead) {
		this.AreaId = AreaId;
		// user must be non-null here because its id is read at once; UserID is kept separately and
		// later stamped onto the parsed user.
		this.UserID = user.getUserId();
		this.user = user;
		this.isHead = isHead;
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=" + 1057
				+ "&UserID=" + UserID + "&UserQuhao=" + user.getUserQuhao();
		return getPath();
	}

	/*
	 * 数据包解析
	 */
	@Override
	public void internParseResult(byte[] body) {
		if (user == null) {
			user = new User();
		}

		user.setUserId(UserID);
		user.setPassportID(toString());
		user.getExp().setExpLevel(toShort());
		user.setOfficialName(toString());
		user.setMilitaryNum(toInt());
		user.setObtainNum(toInt());
		user.setAvoidTime(toInt());

		// Each consort entry is an id, a nickname, an earned-exp short and a length-prefixed block
		// that is skipped when its length is above zero.
		User[] heUser = new User[toShort()];// 侍妾信息
		for (int i = 0; i < heUser.length; i++) {
			heUser[i] = new User();
			heUser[i].setUserId(toInt());
			heUser[i].setNickName(toString());
			heUser[i].getExp().setEarnExp(toShort());
			short lenght = toShort();
			if (lenght > 0)
				skipBytes(lenght);
		}
		user.setHeUser(heUser);

		user.setAreaName(toString());
		user.setAreaNo(toString());
		user.setLordName(toString());
		user.setBanner(toString());
		user.setCountryId(getByte());

		user.setVIPDes(toString());
		user.setDisplayArenaButton(getByte());// 教宗是否显示

		user.setChat(toString());
		user.setHatredStr(toString());

		// The pill count sizes two parallel arrays, so pillId[i] and pillTime[i] always describe
		// the same entry.
		short pill = toShort();
		short[] pillId = new short[pill];
		String[] pillTime = new String[pill];

		for (int i = 0; i < pillId.length; i++) {
			pillId[i] = toShort();
			pillTime[i] = toString();

			// 道具说明
			short lenth = toShort();
			if (lenth > 0)
				skipBytes(lenth);
		}
		user.setPillId(pillId);
		user.setPillTime(pillTime);
		user.setPillHint(toString());

		// 查询的是自己时同步到当前用户
		User u = MyData.getInstance().getMyUser();
		// The emperor position short is read only in this branch, so for another player's profile
		// it is left unread.
		if (UserID == u.getUserId()) {

			u.setOfficialName(user.getOfficialName());

			u.setCorpsName(user.getCorpsName());
			u.setAvoidTime(user.getAvoidTime());

			u.setHeUser(user.getHeUser());
			u.setAreaName(user.getAreaName());
			u.setAreaNo(user.getAreaNo());
			u.setLordName(user.getLordName());
			u.setBanner(user.getBanner());
			u.setCountryId(user.getCountryId());

			u.setVIPDes(user.getVIPDes());
			u.setDisplayArenaButton(user.getDisplayArenaButton());

			u.setChat(user.getChat());
			u.setHatredStr(user.getHatredStr());

			u.setPillId(user.getPillId());
			u.setPillTime(user.getPillTime());
			u.setPillHint(user.getPillHint());
			short emperorPositionId = toShort();// 帝位编号
			u.setEmperorPositionId(emperorPositionId);
		}

	}

	public boolean isHead() {
		return isHead;
	}

	public short getAreaId() {
		return AreaId;
	}

	public User getUser() {
		return user;
	}
}
