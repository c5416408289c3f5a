/*
 * Base class for receiving chat-client events from native code: it holds a native callback object,
 * and its no-argument constructor creates one and links it to this Java instance so native events
 * can reach subclass overrides such as IMProxy's. Each On* method here forwards to the native base
 * handler through IMClientJNI, which a subclass reaches only by calling super. Ownership of the
 * native object can be handed to native code or taken back, and delete frees it at most once.
 */
package com.android.EngineWrap;

public class glooxClientEventCallBack {
  /**
   * Native address; 0 after delete.
   */
  private long swigCPtr;
  /**
   * Whether delete frees the native object; the two ownership methods change it.
   */
  protected boolean swigCMemOwn;

  public glooxClientEventCallBack(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Returns 0 for null, which glooxClient's constructor passes on when given no callback.
   */
  public static long getCPtr(glooxClientEventCallBack obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete, so a repeated call, including a later finalize,
   * only resets the address.
   */
  public synchronized void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      IMClientJNI.delete_glooxClientEventCallBack(swigCPtr);
    }
    swigCPtr = 0;
  }

  /**
   * Each On* below calls the native base handler; a subclass override replaces this unless it
   * calls super.
   */
  public void OnDisconnected() {
    IMClientJNI.glooxClientEventCallBack_OnDisconnected(swigCPtr, this);
  }

  public void OnContactNickUpdate(String username, String nickname, String headid) {
    IMClientJNI.glooxClientEventCallBack_OnContactNickUpdate(swigCPtr, this, username, nickname, headid);
  }

  public void OnContactPresence(String user, int presence) {
    IMClientJNI.glooxClientEventCallBack_OnContactPresence(swigCPtr, this, user, presence);
  }

  public void OnNonrosterPresence(String user, int presence) {
    IMClientJNI.glooxClientEventCallBack_OnNonrosterPresence(swigCPtr, this, user, presence);
  }

  public void OnMessage(String userid, String message, String time, String extra, String nickname, String headid) {
    IMClientJNI.glooxClientEventCallBack_OnMessage(swigCPtr, this, userid, message, time, extra, nickname, headid);
  }

  public void OnContactList(int index, String username, String nickname, String headid) {
    IMClientJNI.glooxClientEventCallBack_OnContactList(swigCPtr, this, index, username, nickname, headid);
  }

  public void OnSearchResult(String pid, boolean found) {
    IMClientJNI.glooxClientEventCallBack_OnSearchResult(swigCPtr, this, pid, found);
  }

  public boolean OnAddBuddyRequest(String user, String msg, String nick) {
    return IMClientJNI.glooxClientEventCallBack_OnAddBuddyRequest(swigCPtr, this, user, msg, nick);
  }

  public void OnBuddyAdded(String user, boolean added) {
    IMClientJNI.glooxClientEventCallBack_OnBuddyAdded(swigCPtr, this, user, added);
  }

  public void OnBuddyUpdated(String user) {
    IMClientJNI.glooxClientEventCallBack_OnBuddyUpdated(swigCPtr, this, user);
  }

  public void OnBuddyRemoved(String user) {
    IMClientJNI.glooxClientEventCallBack_OnBuddyRemoved(swigCPtr, this, user);
  }

  public void OnMucRoomParticipantPresence(String roomjid, String user, int presence) {
    IMClientJNI.glooxClientEventCallBack_OnMucRoomParticipantPresence(swigCPtr, this, roomjid, user, presence);
  }

  public void OnMucRoomMessage(String roomjid, String userid, String message, String time, String extra, String nickname, String headid, boolean flag) {
    IMClientJNI.glooxClientEventCallBack_OnMucRoomMessage(swigCPtr, this, roomjid, userid, message, time, extra, nickname, headid, flag);
  }

  public void OnMucRoomList(String roomjid, String name, boolean last) {
    IMClientJNI.glooxClientEventCallBack_OnMucRoomList(swigCPtr, this, roomjid, name, last);
  }

  public void OnMucInvitation(String roomjid, String userid, String reason, String lock, String passwd) {
    IMClientJNI.glooxClientEventCallBack_OnMucInvitation(swigCPtr, this, roomjid, userid, reason, lock, passwd);
  }

  public void OnMucInviteDecline(String roomjid, String invitee, String reason) {
    IMClientJNI.glooxClientEventCallBack_OnMucInviteDecline(swigCPtr, this, roomjid, invitee, reason);
  }

  public void OnMucRoomCreated(String roomjid) {
    IMClientJNI.glooxClientEventCallBack_OnMucRoomCreated(swigCPtr, this, roomjid);
  }

  public void OnLog(int level, String log) {
    IMClientJNI.glooxClientEventCallBack_OnLog(swigCPtr, this, level, log);
  }

  public glooxClientEventCallBack() {
    this(IMClientJNI.new_glooxClientEventCallBack(), true);
    // Links the new native object to this Java instance using the address and ownership just set
    // by the delegated constructor, so it must follow that call.
    IMClientJNI.glooxClientEventCallBack_director_connect(this, swigCPtr, swigCMemOwn, false);
  }

  /**
   * Drops ownership before deleting, so the native object is not freed from here and only the Java
   * handle is cleared.
   */
  protected void swigDirectorDisconnect() {
    swigCMemOwn = false;
    delete();
  }

  /**
   * Hands the native object's lifetime to native code: delete will then only clear the handle, and
   * the native side is told of the change.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    IMClientJNI.glooxClientEventCallBack_change_ownership(this, swigCPtr, false);
  }

  /**
   * Reverse of swigReleaseOwnership: delete frees the native object again, and the native side is
   * told.
   */
  public void swigTakeOwnership() {
    swigCMemOwn = true;
    IMClientJNI.glooxClientEventCallBack_change_ownership(this, swigCPtr, true);
  }

}
