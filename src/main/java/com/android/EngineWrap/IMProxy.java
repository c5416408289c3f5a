/*
 * Bridges a native chat client to the Android UI: IMProxy subclasses the event callback so the
 * native side calls its On* methods, and it forwards outgoing requests to a glooxClient it creates
 * in Login. Incoming messages, roster entries and presence are folded into three shared tables
 * keyed by user or room id (friends, recent chats and per-conversation message lists). Each change
 * is announced to the app's message and main handlers through SendLog. Login must run before any
 * other call, since it assigns mClient and myUser, which nearly every method dereferences.
 */
package com.android.EngineWrap;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.jalnenex.User;
import cn.com.dramevia.army.R;
import cn.com.dramevia.chat.ChatMsgEntity;
import cn.com.calnovan.DealRms;
import cn.com.calnovan.MyString;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;

/**
 * 聊天算法
 */
public class IMProxy extends glooxClientEventCallBack {
	
	/**
	 * Assigned in Login; the forwarding methods below dereference it without a null check, so
	 * Login must come first.
	 */
	glooxClient mClient;
	//用户信息
	public User myUser;
	/**
	 * These values match the literal Bundle keys written by SendLog.
	 */
	public static final String message ="message";
	public static final String userid="userid";
	public static final String type="type";
	//保存我的好友对象
	public Hashtable<String, ChatMsgEntity> hashtable =new Hashtable<String, ChatMsgEntity>();
	//保存我聊天最近的对象
	public Hashtable<String, ChatMsgEntity> Myhashtable =new Hashtable<String, ChatMsgEntity>();
	
	/**
	 * Conversation history keyed by friend id or room id; addChatList caps each list at 100
	 * entries, dropping the oldest first.
	 */
	public Hashtable<String, ArrayList<ChatMsgEntity>> Chathashtable =new Hashtable<String, ArrayList<ChatMsgEntity>>();
	
	/**
	 * Pending friend requests; this class only appends to it, in OnAddBuddyRequest.
	 */
	public ArrayList<ChatMsgEntity> askfriendList=new  ArrayList<ChatMsgEntity>();
	/**
	 * Chat server host taken from the user in Login; OnSearchResult appends it after '@' to build
	 * a buddy id.
	 */
	String url;
	/**
	 * Event codes stored under the "type" Bundle key by SendLog so receivers can tell events
	 * apart.
	 */
	public static final byte CHATFRIEND=4;		//私聊
	public static final byte CHATROOM  =5;		//聊天室聊天（企业）
	public static final byte CHATAREA  =6;		//聊天室聊天（片区）
	public static final byte CHATLATELY=7;	//刷新lately
	public static final byte UPDATEFRIEND=8;	//刷新好友
	public static final byte HINTMESSAGE=9;	//HINT信息
	public static final byte ADDFRIEND=1;	//添加好友
	public static final byte DELFRIEND=3;	//删除好友
	public static final byte ASKFRIEND=2;	//好友请求
	
	/**
	 * This and the other one-line methods that return mClient's result pass their arguments
	 * straight through and return whatever int the native call gives.
	 */
	public int AcceptMucRoomInvite(String roomjid, String inviter, String password){
		return mClient.AcceptMucRoomInvite(roomjid, inviter, password);
	}
	public int AckAddBuddyRequest(String buddy, boolean accept){
		return mClient.AckAddBuddyRequest(buddy, accept);
	}
	public int AddBuddy(String buddy, String name, String groups){
		return mClient.AddBuddy(buddy, name, groups);
	}
	public int Connect(){
		return mClient.Connect();
	}
	public int CreateMucRoom(String roomjid){
		return mClient.CreateMucRoom(roomjid);
	}
	public int DeclineMucRoomInvite(String roomjid, String inviter, String reason){
		return mClient.DeclineMucRoomInvite(roomjid, inviter, reason);
	}
	public int DelBuddy(String buddy){
		return mClient.DelBuddy(buddy);
	}
	public int GetMucRoomList(String service){
		return mClient.GetMucRoomList(service);
	}
	public String GetNickname(){
		return mClient.GetNickname();
	}
	public int InitClient(String host, int port){
		return mClient.InitClient(host, port);
	}
	public int JoinMucRoom(String roomjid, String password){
		return mClient.JoinMucRoom(roomjid, password);
	}
	public int KeepAlive(){
		return mClient.KeepAlive();
	}
	/**
	 * Order matters: the stored chat list is read first, then the native client is created with
	 * this object as its event sink, initialised with the host and port 0, given credentials, and
	 * only then connected.
	 */
	public void Login(User myUser){
		this.myUser=myUser;
		DealRms.getInstance().RMSReadChatList();
		mClient=new glooxClient(this);
		url =myUser.getChatServerHost();
		InitClient(url,0);
		SetUserName(myUser.getChatSysPid());
		SetUserPassword(this.myUser.getChatSysPwd());
		Connect();
	}
	public int MucRoomInvite(String roomjid, String invitee, String reason){
		return mClient.MucRoomInvite(roomjid, invitee, reason);
	}
	/**
	 * 添加好友请求
	 */
	public boolean OnAddBuddyRequest(String user, String msg, String nick){
		
		// The UI is notified before the request is queued; the queued entry's name and head come
		// from getNickName and getHeadId. Always returns true to the native caller.
		SendLog(ASKFRIEND, user, msg);
		ChatMsgEntity chat =new ChatMsgEntity();
		chat.setUserid(user);
		chat.setNickname(getNickName(user));
		chat.setHeadId(getHeadId(user));
		chat.setMessage(msg);
		askfriendList.add(chat);
		return true;
	}
	/**
	 * 刷新好友
	 */
	public void OnBuddyAdded(String user, boolean added){
		String nickname;
		nickname=user;
		// addFriend looks the name up itself and returns null when the user is already a friend,
		// so no ADDFRIEND event is sent for a duplicate add.
		nickname=addFriend(user, nickname);
		if(nickname!=null){
			SendLog(ADDFRIEND, user, nickname);
		}
	}
	/**
	 * 通知UI删除好友
	 */
	public void OnBuddyRemoved(String user){
		//删除好友
		hashtable.remove(user);
		// The message is null, so receivers get only the type and user id.
		SendLog(DELFRIEND, user, null);
	}
	@Override
	public void OnBuddyUpdated(String user){
		
	}
	/**
	 * 好友列表
	 */
	public void OnContactList(int index, String username, String nickname, String headid){
		// addFriend creates the entry with derived name and head if it is new, then updataFriend
		// replaces them with the server's values when those are non-empty; no UI event is sent for
		// roster entries.
		addFriend(username, nickname);
		updataFriend(username, nickname, headid);
	}
	/**
	 * Not an override of the callback, which has only the three-argument form below.
	 */
	public void OnContactNickUpdate(String user, String headid){
		
	}
	/**
	 * 好友更新
	 */
	public void OnContactNickUpdate(String user, String nickname, String headid){
		updataFriend(user, nickname, headid);
		SendLog(UPDATEFRIEND, user, null);
	}
	/**
	 * 获取联系人在线状态
	 */
	public void OnContactPresence(String user, int presence){
		// Presence for users outside the friends table is dropped.
		ChatMsgEntity chat=hashtable.get(user);
		if(chat!=null){
			chat.setStatus(presence);
		}
	}
	@Override
	public void OnDisconnected(){
	}
	@Override
	public void OnLog(int level, String log){
	}
	/**
	 * 接收信息
	 * userid  发送人
	 */
	public void OnMessage(String userid, String msg, String time,String extra, String nickname, String headid){
		// The recent-chat entry is added or flagged before the message is stored, so it is in
		// place when the CHATFRIEND event goes out; the sender id serves as both conversation key
		// and author.
		addLately(userid, time, nickname, headid);
		addFriendMessage(userid, userid, msg, time, nickname, headid);
	}
	/**
	 * 邀请进入聊天室
	 */
	public void OnMucInvitation(String roomjid, String inviter, String reason,String lock, String password){
		// Every invitation is joined at once with the password it carries.
		JoinMucRoom(roomjid, password);
	}
	@Override
	public void OnMucInviteDecline(String roomjid, String invitee, String reason){
	}
	@Override
	public void OnMucRoomCreated(String roomjid){
		
	}
	@Override
	public void OnMucRoomList(String roomjid, String name, boolean last){
		
	}
	/**
	 * 聊天室信息
	 */
	public void OnMucRoomMessage(String roomId, String userid,String msg, String time, String extra, 
			String nickname, String headid,boolean flag){
		// addChatList picks CHATAREA, CHATROOM or CHATFRIEND by comparing roomId with the user's
		// joined rooms.
		addRoomMessage(roomId, userid, msg, time, nickname, headid);
	}
	@Override
	public void OnMucRoomParticipantPresence(String roomjid, String user, int presence){
		
	}
	public void OnNonrosterPresence(String user, int presence){
		
	}
	/**
	 * 搜索好友返回结果
	 */
	public void OnSearchResult(String pid, boolean found){
		// A found pid is added as pid@url, e.g. pid "abc" with url "host" gives "abc@host";
		// otherwise a hint text goes to the UI with a null user id.
		if(found){
			AddBuddy(pid+"@"+url,"","");
		}else{
			SendLog(HINTMESSAGE, null, MyString.getInstance().text257);
		}
	} 
	public int Search(String pid){
		return mClient.Search(pid);
	}
	/**
	 * 发送信息
	 * userid  发送给的对象
	 * message
	 */
	public int SendIM(String userid,String message){
		// The message is stored and shown locally before the native send, under the recipient's
		// conversation with our own pid as author, so the local copy exists whatever the send
		// returns.
		addFriendMessage(userid,getMyUser().getChatSysPid(),message, 
				getTime(), myUser.getNickName(), myUser.getHeadId());
		return mClient.SendIM(userid, message);
	}
	/**
	 * 通知UI
	 */
	public void SendLog(byte type,ChatMsgEntity chat){
		// Both handlers are looked up on every call and a null one is skipped. The message handler
		// gets the whole entry as a Serializable under "userid"; the main handler gets only its
		// user id. setChat(true) runs even when neither handler exists.
		Handler msgHandler=IMAPP.getAppInstance().getMsgHandler();
		myUser.setChat(true);
		if (msgHandler!=null) {
			Message msg=msgHandler.obtainMessage();
			Bundle data=new Bundle();
			data.putByte("type",type);
			data.putSerializable("userid", chat);
			msg.setData(data);
			msg.sendToTarget();
		}
		Handler mainhandler=IMAPP.getAppInstance().getMainhandler();
		if(mainhandler!=null){
			Message msg=mainhandler.obtainMessage();
			Bundle data=new Bundle();
			data.putByte("type",type);
			data.putString("userid", chat.getUserid());
			msg.setData(data);
			msg.sendToTarget();
		}
	}
	/**
	 * Same fan-out as the entry version, but both handlers get the same type, id and message
	 * strings; id or message may be null, as from OnBuddyRemoved or OnSearchResult.
	 */
	public void SendLog(byte type,String userid,String message){
		Handler msgHandler=IMAPP.getAppInstance().getMsgHandler();
		myUser.setChat(true);
		if (msgHandler!=null) {
			Message msg=msgHandler.obtainMessage();
			Bundle data=new Bundle();
			data.putByte("type",type);
			data.putString("userid", userid);
			data.putString("message", message);
			msg.setData(data);
			msg.sendToTarget();
		}
		Handler mainhandler=IMAPP.getAppInstance().getMainhandler();
		if(mainhandler!=null){
			Message msg=mainhandler.obtainMessage();
			Bundle data=new Bundle();
			data.putByte("type", type);
			data.putString("userid", userid);
			data.putString("message", message);
			msg.setData(data);
			msg.sendToTarget();
		}
	}
	/**
	 * userid 聊天室ID
	 * message 发送的信息
	 */
	public int SendMucMessage(String userid, String message){
		return mClient.SendMucMessage(userid, message);
	}
	/**
	 * 在线状态
	 */
	public int SetPresence(int presence){
		return mClient.SetPresence(presence);
	}
	public int SetUserName(String username){
		return mClient.SetUserName(username);
	}
	public int SetUserPassword(String password){
		return mClient.SetUserPassword(password);
	}
	
	/**
	 * lately页面添加对象
	 */
	private void addLately(String userid, String time, String nickname, String headid){
		ChatMsgEntity chat;
		// Lookup order is recent chats, then friends, then a fresh entry built from the message's
		// own details. A friend's entry object is reused, so the same object then sits in both
		// tables and flags set through one show in the other; time is set only on a fresh entry.
		chat=Myhashtable.get(userid);
		if(chat==null){
			chat=hashtable.get(userid);
			if(chat==null){
				chat=new ChatMsgEntity();
				chat.setUserid(userid);
				chat.setTime(time);
				chat.setNickname(nickname);
				chat.setHeadId(headid);
				chat.setLayoutID(getLayoutId(userid));
			}
			chat.setNewMessage(true);
			Myhashtable.put(userid, chat);
		}else{
			chat.setNewMessage(true);
		}
	}
	
	/**
	 * 添加好友
	 */
	private String addFriend(String userid, String nickname){
		// Returns a notice built from two text strings around the derived nickname only when the
		// user was new, and null when the user was already present.
		String msg=null;
		ChatMsgEntity chat=hashtable.get(userid);
		if(chat==null){
			chat=new ChatMsgEntity();
			chat.setUserid(userid);
			chat.setLayoutID(getLayoutId(userid));
			chat.setNickname(getNickName(userid));
			chat.setHeadId(getHeadId(userid));
			hashtable.put(userid, chat);
			msg=MyString.getInstance().text258
				+chat.getNickname()+MyString.getInstance().text259;
		}
		return msg;
	}
	private void updataFriend(String userid, String nickname, String headid){
		ChatMsgEntity chat;
		chat=hashtable.get(userid);
		if(chat!=null){
			// Null or empty server values fall back to the derived name and head; users not yet in
			// the friends table are left alone, which is why OnContactList calls addFriend first.
			if(nickname!=null&&nickname.length()>0){
				chat.setNickname(nickname);
			}else{
				chat.setNickname(getNickName(userid));
			}
			if(headid!=null&&headid.length()>0){
				chat.setHeadId(headid);
			}else{
				chat.setHeadId(getHeadId(userid));
			}
			hashtable.put(userid, chat);
		}
	}
	private void addFriendMessage(String ListID, String userid, String msg, 
			String time, String nickname, String headid){
		ArrayList<ChatMsgEntity> Chatlist =addChatList(ListID, userid, msg, time, nickname, headid);
		// addChatList returns the list it appended to; putting it back registers a list that was
		// just created.
		Chathashtable.put(ListID, Chatlist);
	}
	private void addRoomMessage(String roomId, String userid,String msg, String time, 
			String nickname, String headid){
		ArrayList<ChatMsgEntity> Chatlist =addChatList(roomId, userid, msg, time, nickname, headid);
		Chathashtable.put(roomId, Chatlist);
	}
	private ArrayList<ChatMsgEntity> addChatList(String ListID, String userid, String msg,
			String time, String nickname, String headID){
		// A missing list is created here but stored only by the caller's put.
		ArrayList<ChatMsgEntity> Chatlist = Chathashtable.get(ListID);
		if(Chatlist==null){
			Chatlist=new ArrayList<ChatMsgEntity>();
		}
		ChatMsgEntity chat=new ChatMsgEntity();
		chat.setChatListId(ListID);
		chat.setUserid(userid);
		chat.setTime(time);
		chat.setNickname(nickname);
		chat.setHeadId(headID);
		chat.setLayoutID(getLayoutId(userid));
		chat.setMessage(msg);
		Chatlist.add(chat);
		// Adding the 101st entry removes index 0, so at most the 100 newest messages are kept.
		if(Chatlist.size()>100){
			Chatlist.remove(0);
		}
		// The event type is chosen by conversation key: the joined area room gives CHATAREA, the
		// joined corporate room CHATROOM, anything else, including private chats, CHATFRIEND.
		if(myUser.getJoinAreaChatRoom()!=null&&ListID.equals(myUser.getJoinAreaChatRoom())){
			SendLog(CHATAREA, chat);
		}else if(myUser.getJoinCorpChatRoom()!=null&&ListID.equals(myUser.getJoinCorpChatRoom())){
			SendLog(CHATROOM, chat);
		}else{
			SendLog(CHATFRIEND, chat);
		}
		return Chatlist;
	}
	
	/**
	 * 返回个人昵称
	 */
	public String getNickName(String userID){
		String nickname;
		// Resolution order is friends table, recent chats, then the id itself with any '@' suffix
		// cut; an id equal to our pid, ignoring case, gives our own nickname. Otherwise a name
		// with 'M' or 'm' after its first character is cut to start there, e.g. "x1m23@host"
		// becomes "x1m23", then "m23". A null id returns null.
		if(userID!=null){
			ChatMsgEntity chat=hashtable.get(userID);
			if(chat!=null&&chat.getNickname()!=null){
				nickname=chat.getNickname();
			}else{
				chat=Myhashtable.get(userID);
				if(chat!=null&&chat.getNickname()!=null){
					nickname=chat.getNickname();
				}else{
					int sub=userID.indexOf("@");
					if(sub>0){
						nickname=userID.substring(0, sub);
					}else{
						nickname=userID;
					}
					if(myUser.getChatSysPid().equalsIgnoreCase(nickname)){
						nickname=myUser.getNickName();
					}else{
						int temp=nickname.toUpperCase().indexOf("m".toUpperCase());
						if(temp>0){
							nickname=nickname.substring(temp);
						}
					}
				}
			}
		}else{
			nickname=userID;
		}
		return nickname;
	}
	
	/**
	 * 返回个人头像
	 */
	public String getHeadId(String userID){
		// Same lookup order as getNickName; entries with a null head fall through, our own id
		// gives our head id, and every other miss, including a null id, returns the fixed default.
		if(userID!=null){
			ChatMsgEntity chat=hashtable.get(userID);
			if(chat!=null&&chat.getHeadId()!=null){
				return chat.getHeadId();
			}else{
				chat=Myhashtable.get(userID);
				if(chat!=null&&chat.getHeadId()!=null){
					return chat.getHeadId();
				}else{
					int sub=userID.indexOf("@");
					String nickname;
					if(sub>0){
						nickname=userID.substring(0, sub);
					}else{
						nickname=userID;
					}
					if(myUser.getChatSysPid().equalsIgnoreCase(nickname)){
						return myUser.getHeadId();
					}
				}
			}
		}
		return "head_1001_1";
	}
	
	/**
	 * 返回背景
	 */
	public int getLayoutId(String userID){
		// An author whose id before any '@' equals our pid, ignoring case, gets the "me" row
		// layout; all others, including a null id, get the "he" layout.
		int layoutID = R.layout.list_say_he_item;
		if(userID!=null){
			String nickname;
			int sub=userID.indexOf("@");
			if(sub>0){
				nickname=userID.substring(0, sub);
			}else{
				nickname=userID;
			}
			if(myUser.getChatSysPid().equalsIgnoreCase(nickname)){
				layoutID = R.layout.list_say_me_item;
			}
		}
		return layoutID;
	}
	
	public String getTime(){
		// Fields are not zero-padded and Calendar's zero-based month gets 1 added, so month index
		// 2 is written as 3 and minute 5 as "5", not "05".
		Calendar c = Calendar.getInstance();
		StringBuilder strbub=new StringBuilder();
		strbub.append(c.get(Calendar.YEAR)).append("-")
		.append(c.get(Calendar.MONTH) + 1).append("-")
		.append(c.get(Calendar.DATE)).append(" ")
		.append(c.get(Calendar.HOUR_OF_DAY)).append(":")
		.append(c.get(Calendar.MINUTE)).append(":")
		.append(c.get(Calendar.SECOND));
		return strbub.toString();
	}

	public User getMyUser() {
		return myUser;
	}
	public String getUrl() {
		return url;
	}
}
