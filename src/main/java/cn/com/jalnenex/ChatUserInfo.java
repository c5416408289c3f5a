package cn.com.jalnenex;

/**
 * 聊天用户信息
 * 
 * */
public class ChatUserInfo {

	/** 用户头像id */
	String HeadId;
	/** 用户名称 */
	String NickName;
	/** 通行证ID */
	String PassportId;

	/**
	 * @return the headId
	 */
	public String getHeadId() {
		return HeadId;
	}

	/**
	 * @return the nickName
	 */
	public String getNickName() {
		return NickName;
	}

	/**
	 * @return the passportId
	 */
	public String getPassportId() {
		return PassportId;
	}

	/**
	 * @param headId
	 *            the headId to set
	 */
	public void setHeadId(String headId) {
		// The setters store whatever they are given, and null comes back unchanged from the
		// getters.
		HeadId = headId;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public void setNickName(String nickName) {
		NickName = nickName;
	}

	/**
	 * @param passportId
	 *            the passportId to set
	 */
	public void setPassportId(String passportId) {
		PassportId = passportId;
	}

}
