/*
 * Java face of a native chat client: each instance holds the address of a native object, and every
 * method passes that address plus itself to the matching IMClientJNI entry point and returns its
 * result. The event-sink constructor asks the native side to build a client bound to the
 * callback's native handle and marks this wrapper as owner of that memory. Freeing happens once,
 * in delete, called explicitly or from finalize; afterwards the handle is 0.
 */
package com.android.EngineWrap;

public class glooxClient {
  /**
   * Native address; 0 after delete, and the methods below then pass 0 to the native side.
   */
  private long swigCPtr;
  /**
   * True when this wrapper must free the native object; delete clears it first so the native
   * delete runs at most once.
   */
  protected boolean swigCMemOwn;

  public glooxClient(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a wrapper to the address native code expects, with null giving 0.
   */
  public static long getCPtr(glooxClient obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Runs delete when the object is collected, so a client not deleted explicitly is still freed if
   * it owns its native object.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so an explicit delete and finalize cannot both free the object; a non-owning
   * wrapper only forgets its address.
   */
  public synchronized void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      IMClientJNI.delete_glooxClient(swigCPtr);
    }
    swigCPtr = 0;
  }

  public glooxClient(glooxClientEventCallBack eventCallback) {
    // Passes both the callback's native handle and the callback object to the native constructor;
    // a null callback gives handle 0. The new object is marked as owned.
    this(IMClientJNI.new_glooxClient(glooxClientEventCallBack.getCPtr(eventCallback), eventCallback), true);
  }

  public int Connect() {
    return IMClientJNI.glooxClient_Connect(swigCPtr, this);
  }

  public int InitClient(String host, int port) {
    return IMClientJNI.glooxClient_InitClient(swigCPtr, this, host, port);
  }

  public int SendIM(String userid, String message) {
    return IMClientJNI.glooxClient_SendIM(swigCPtr, this, userid, message);
  }

  public int SetPresence(int status) {
    return IMClientJNI.glooxClient_SetPresence(swigCPtr, this, status);
  }

  public int KeepAlive() {
    return IMClientJNI.glooxClient_KeepAlive(swigCPtr, this);
  }

  public int GetUserNick(String userid) {
    return IMClientJNI.glooxClient_GetUserNick(swigCPtr, this, userid);
  }

  public int SetUserName(String username) {
    return IMClientJNI.glooxClient_SetUserName(swigCPtr, this, username);
  }

  public int SetUserPassword(String userpwd) {
    return IMClientJNI.glooxClient_SetUserPassword(swigCPtr, this, userpwd);
  }

  public int SetNickname(String nickname) {
    return IMClientJNI.glooxClient_SetNickname(swigCPtr, this, nickname);
  }

  public String GetNickname() {
    return IMClientJNI.glooxClient_GetNickname(swigCPtr, this);
  }

  public int AckAddBuddyRequest(String buddy, boolean accept) {
    return IMClientJNI.glooxClient_AckAddBuddyRequest(swigCPtr, this, buddy, accept);
  }

  public int AddBuddy(String buddy, String name, String groups) {
    return IMClientJNI.glooxClient_AddBuddy(swigCPtr, this, buddy, name, groups);
  }

  public int DelBuddy(String buddy) {
    return IMClientJNI.glooxClient_DelBuddy(swigCPtr, this, buddy);
  }

  public int CreateMucRoom(String roomjid) {
    return IMClientJNI.glooxClient_CreateMucRoom(swigCPtr, this, roomjid);
  }

  public int GetMucRoomList(String service) {
    return IMClientJNI.glooxClient_GetMucRoomList(swigCPtr, this, service);
  }

  public int JoinMucRoom(String roomjid, String password) {
    return IMClientJNI.glooxClient_JoinMucRoom(swigCPtr, this, roomjid, password);
  }

  public int SendMucMessage(String roomjid, String message) {
    return IMClientJNI.glooxClient_SendMucMessage(swigCPtr, this, roomjid, message);
  }

  public int LeaveMucRoom(String roomjid) {
    return IMClientJNI.glooxClient_LeaveMucRoom(swigCPtr, this, roomjid);
  }

  public int MucRoomInvite(String roomjid, String invitee, String reason) {
    return IMClientJNI.glooxClient_MucRoomInvite(swigCPtr, this, roomjid, invitee, reason);
  }

  public int DeclineMucRoomInvite(String roomjid, String inviter, String reason) {
    return IMClientJNI.glooxClient_DeclineMucRoomInvite(swigCPtr, this, roomjid, inviter, reason);
  }

  public int AcceptMucRoomInvite(String roomjid, String inviter, String password) {
    return IMClientJNI.glooxClient_AcceptMucRoomInvite(swigCPtr, this, roomjid, inviter, password);
  }

  public int Search(String pid) {
    return IMClientJNI.glooxClient_Search(swigCPtr, this, pid);
  }

  public int GetDescData() {
    return IMClientJNI.glooxClient_GetDescData(swigCPtr, this);
  }

  public int SetDescData(int data) {
    return IMClientJNI.glooxClient_SetDescData(swigCPtr, this, data);
  }

}
