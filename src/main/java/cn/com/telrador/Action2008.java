/*
 * Sends one private chat message to a friend on a channel and keeps the single status byte the
 * server replies with.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;
import http.HttpUtil;

import java.io.UnsupportedEncodingException;

//私信聊天
public class Action2008 extends BaseAction {
	private short ChannelID;
	private int friendId;
	private String content;
	private byte state;
	short FriendGameQuHaoID;
	/**
	 * content is stored as given and is encoded only when the URL is built.
	 */
	public Action2008(short ChannelID,int friendId, String content,short FriendGameQuHaoID) {
		this.ChannelID = ChannelID;
		this.friendId = friendId;
		this.content = content;
		this.FriendGameQuHaoID = FriendGameQuHaoID;
	}

	public byte getStat() {
		return state;
	}

	@Override
	public String buildUrl() {
		// Only Cont is UTF-8 URL-encoded; the numeric parameters need no encoding.
		try {
			path = "sid=" + MyData.getInstance().getMyUser().getSessionId() + "&ActionID=2008&ChannelID=" + ChannelID + "&FriendID=" + friendId + "&FriendGameQuHaoID="+FriendGameQuHaoID
					+ "&Cont=" + HttpUtil.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e) {
			// If encoding throws, path is not reassigned, so getPath() returns whatever path held
			// before.
			e.printStackTrace();
		}
		return getPath();
	}

	@Override
	public void internParseResult(byte[] re) {
		state = getByte();
	}

}
