/*
 * Fetches a MaxGotNum byte and a list of users, building a fresh User for each entry.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;

import http.BaseAction;

public class Action1024 extends BaseAction {
	byte MaxGotNum;
	User[] user;

	@Override
	public void internParseResult(byte[] data) {
		MaxGotNum = this.getByte();
		// The count is a signed byte, so it ranges up to 127; a value read as negative makes the
		// allocation throw.
		byte len = this.getByte();
		user = new User[len];
		for (int i = 0; i < user.length; i++) {
			user[i] = new User();
			user[i].setUserId(this.toInt());
			user[i].setNickName(this.toString());
			user[i].getExp().setExpLevel(this.toShort());
			user[i].setHeadId(this.toString());
			user[i].setDescribe(this.toString());

			// Per-user extension, skipped when positive so the next user is read from the right
			// byte.
			short extend1 = this.toShort();
			if (extend1 > 0) {
				skipBytes(extend1);
			}
		}
	}

	public Action1024() {
	}

	@Override
	public String buildUrl() {
		path = "Sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=1024";
		return getPath();
	}

	public byte getMaxGotNum() {
		return MaxGotNum;
	}

	public User[] getUser() {
		return user;
	}

}
