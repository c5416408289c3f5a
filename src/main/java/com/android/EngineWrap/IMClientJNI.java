/*
 * Declares the JNI entry points of the SWIG wrapper for the native gloox client. Native objects
 * are created and destroyed through new_ and delete_ calls that pass raw addresses as long values,
 * and each client or callback operation takes that address beside its Java wrapper. Events flow
 * the other way: after swig_module_init runs at class load, native code calls the static
 * SwigDirector_ methods, which forward each event to the Java glooxClientEventCallBack object.
 */
package com.android.EngineWrap;

public class IMClientJNI {

	/**
	 * Takes the byte array and a raw native address; IMClient.MemCopy supplies the address from a
	 * SWIGTYPE_p_unsigned_char.
	 */
	public final static native void MemCopy(byte[] jarg1, long jarg2);

	/**
	 * Each getter returns one log level value defined natively; IMClientConstants reads them once
	 * to build its constants.
	 */
	public final static native int LOG_LEVEL_NONE_get();

	public final static native int LOG_LEVEL_ERROR_get();

	public final static native int LOG_LEVEL_INFO_get();

	public final static native int LOG_LEVEL_TRACE_get();

	public final static native int LOG_LEVEL_DEBUG_get();

	/**
	 * Takes a long and the Java callback object, and returns the new native client's address as a
	 * long.
	 */
	public final static native long new_glooxClient(long jarg1,
			glooxClientEventCallBack jarg2);

	/**
	 * Releases the native client behind the address, so that long must not be passed to any call
	 * afterwards.
	 */
	public final static native void delete_glooxClient(long jarg1);

	/**
	 * From here to Connect, each call takes the client's address plus its Java glooxClient
	 * wrapper, then the method's own arguments; results come straight from native code.
	 */
	public final static native int glooxClient_InitClient(long jarg1,
			glooxClient jarg1_, String jarg2, int jarg3);

	public final static native int glooxClient_SetUserName(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_SetUserPassword(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_SetPresence(long jarg1,
			glooxClient jarg1_, int jarg2);

	/**
	 * The only client call in this group that returns a String; all the others return int.
	 */
	public final static native String glooxClient_GetNickname(long jarg1,
			glooxClient jarg1_);

	public final static native int glooxClient_SetNickname(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_GetUserNick(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_GetDescData(long jarg1,
			glooxClient jarg1_);

	public final static native int glooxClient_SetDescData(long jarg1,
			glooxClient jarg1_, int jarg2);

	public final static native int glooxClient_KeepAlive(long jarg1,
			glooxClient jarg1_);

	public final static native int glooxClient_SendIM(long jarg1,
			glooxClient jarg1_, String jarg2, String jarg3);

	public final static native int glooxClient_SendMucMessage(long jarg1,
			glooxClient jarg1_, String jarg2, String jarg3);

	public final static native int glooxClient_AckAddBuddyRequest(long jarg1,
			glooxClient jarg1_, String jarg2, boolean jarg3);

	public final static native int glooxClient_AddBuddy(long jarg1,
			glooxClient jarg1_, String jarg2, String jarg3, String jarg4);

	public final static native int glooxClient_DelBuddy(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_Search(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_MucRoomInvite(long jarg1,
			glooxClient jarg1_, String jarg2, String jarg3, String jarg4);

	public final static native int glooxClient_CreateMucRoom(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_JoinMucRoom(long jarg1,
			glooxClient jarg1_, String jarg2, String jarg3);

	public final static native int glooxClient_GetMucRoomList(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_LeaveMucRoom(long jarg1,
			glooxClient jarg1_, String jarg2);

	public final static native int glooxClient_AcceptMucRoomInvite(long jarg1,
			glooxClient jarg1_, String jarg2, String jarg3, String jarg4);

	public final static native int glooxClient_DeclineMucRoomInvite(long jarg1,
			glooxClient jarg1_, String jarg2, String jarg3, String jarg4);

	public final static native int glooxClient_Connect(long jarg1,
			glooxClient jarg1_);

	/**
	 * Callback object lifecycle: new_ returns a native address for a fresh callback, and delete_
	 * releases one.
	 */
	public final static native void delete_glooxClientEventCallBack(long jarg1);

	public final static native long new_glooxClientEventCallBack();

	/**
	 * These natives invoke each event on a native callback address directly; only
	 * OnAddBuddyRequest returns a value, a boolean, while the rest are void.
	 */
	public final static native boolean glooxClientEventCallBack_OnAddBuddyRequest(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			String jarg3, String jarg4);

	public final static native void glooxClientEventCallBack_OnBuddyUpdated(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2);

	public final static native void glooxClientEventCallBack_OnBuddyAdded(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			boolean jarg3);

	public final static native void glooxClientEventCallBack_OnBuddyRemoved(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2);

	public final static native void glooxClientEventCallBack_OnContactPresence(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2, int jarg3);

	public final static native void glooxClientEventCallBack_OnNonrosterPresence(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2, int jarg3);

	public final static native void glooxClientEventCallBack_OnContactNickUpdate(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			String jarg3, String jarg4);

	public final static native void glooxClientEventCallBack_OnMessage(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			String jarg3, String jarg4, String jarg5, String jarg6, String jarg7);

	public final static native void glooxClientEventCallBack_OnSearchResult(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			boolean jarg3);

	public final static native void glooxClientEventCallBack_OnDisconnected(
			long jarg1, glooxClientEventCallBack jarg1_);

	public final static native void glooxClientEventCallBack_OnContactList(
			long jarg1, glooxClientEventCallBack jarg1_, int jarg2,
			String jarg3, String jarg4, String jarg5);

	public final static native void glooxClientEventCallBack_OnLog(long jarg1,
			glooxClientEventCallBack jarg1_, int jarg2, String jarg3);

	public final static native void glooxClientEventCallBack_OnMucRoomList(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			String jarg3, boolean jarg4);

	public final static native void glooxClientEventCallBack_OnMucRoomMessage(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			String jarg3, String jarg4, String jarg5, String jarg6,
			String jarg7, String jarg8, boolean jarg9);

	public final static native void glooxClientEventCallBack_OnMucInvitation(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			String jarg3, String jarg4, String jarg5, String jarg6);

	public final static native void glooxClientEventCallBack_OnMucInviteDecline(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
			String jarg3, String jarg4);

    public final static native void glooxClientEventCallBack_OnMucRoomParticipantPresence(
            long jarg1, glooxClientEventCallBack jarg1_, String jarg2,
            String jarg3, int jarg4);
            
	public final static native void glooxClientEventCallBack_OnMucRoomCreated(
			long jarg1, glooxClientEventCallBack jarg1_, String jarg2);

	/**
	 * Binds a Java callback object to its native counterpart at cptr so native virtual calls reach
	 * the SwigDirector_ methods; mem_own says whether Java owns the native memory, and weak_global
	 * whether the native side holds only a weak reference to the Java object.
	 */
	public final static native void glooxClientEventCallBack_director_connect(
			glooxClientEventCallBack obj, long cptr, boolean mem_own,
			boolean weak_global);

	/**
	 * Moves ownership of the native callback between Java and native code; take_or_release selects
	 * the direction.
	 */
	public final static native void glooxClientEventCallBack_change_ownership(
			glooxClientEventCallBack obj, long cptr, boolean take_or_release);

	static {
		// Runs at class load, before any SwigDirector_ dispatch can happen, so the native library
		// must already be loaded, for example by IMAPP's loadLibrary, or class initialization
		// fails with UnsatisfiedLinkError.
		swig_module_init();
	}

	private final static native void swig_module_init();
	
	/**
	 * Called from native code: forwards the request to the Java object's OnAddBuddyRequest and
	 * hands its boolean back to native code. Native code finds these methods by name and
	 * signature, so renaming one or changing its parameters breaks dispatch for that event.
	 */
	public static boolean SwigDirector_glooxClientEventCallBack_OnAddBuddyRequest(
			glooxClientEventCallBack self, String jarg2, String jarg3,
			String jarg4) {
		return self.OnAddBuddyRequest(jarg2, jarg3, jarg4);
	}

	/**
	 * Like the rest below, this is a one-line forward to the same-named method on self, with the
	 * arguments passed through in unchanged order.
	 */
	public static void SwigDirector_glooxClientEventCallBack_OnBuddyUpdated(
			glooxClientEventCallBack self, String jarg2) {
		self.OnBuddyUpdated(jarg2);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnBuddyAdded(
			glooxClientEventCallBack self, String jarg2, boolean jarg3) {
		self.OnBuddyAdded(jarg2, jarg3);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnBuddyRemoved(
			glooxClientEventCallBack self, String jarg2) {
		self.OnBuddyRemoved(jarg2);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnContactPresence(
			glooxClientEventCallBack self, String jarg2, int jarg3) {
		self.OnContactPresence(jarg2, jarg3);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnNonrosterPresence(
			glooxClientEventCallBack self, String jarg2, int jarg3) {
		self.OnNonrosterPresence(jarg2, jarg3);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnContactNickUpdate(
			glooxClientEventCallBack self, String jarg2, String jarg3,
			String jarg4) {
		self.OnContactNickUpdate(jarg2, jarg3, jarg4);
	}

	/**
	 * self is the Java object linked by director_connect; if it were null, the call would throw
	 * NullPointerException back into the native caller.
	 */
	public static void SwigDirector_glooxClientEventCallBack_OnMessage(
			glooxClientEventCallBack self, String jarg2, String jarg3,
			String jarg4, String jarg5, String jarg6, String jarg7) {
		self.OnMessage(jarg2, jarg3, jarg4, jarg5, jarg6, jarg7);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnSearchResult(
			glooxClientEventCallBack self, String jarg2, boolean jarg3) {
		self.OnSearchResult(jarg2, jarg3);
	}

	/**
	 * The only event that carries no arguments besides self.
	 */
	public static void SwigDirector_glooxClientEventCallBack_OnDisconnected(
			glooxClientEventCallBack self) {
		self.OnDisconnected();
	}

	public static void SwigDirector_glooxClientEventCallBack_OnContactList(
			glooxClientEventCallBack self, int jarg2, String jarg3,
			String jarg4, String jarg5) {
		self.OnContactList(jarg2, jarg3, jarg4, jarg5);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnLog(
			glooxClientEventCallBack self, int jarg2, String jarg3) {
		self.OnLog(jarg2, jarg3);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnMucRoomList(
			glooxClientEventCallBack self, String jarg2, String jarg3,
			boolean jarg4) {
		self.OnMucRoomList(jarg2, jarg3, jarg4);
	}

	/**
	 * Carries the most arguments of any event, seven strings and a boolean, forwarded in the same
	 * order.
	 */
	public static void SwigDirector_glooxClientEventCallBack_OnMucRoomMessage(
			glooxClientEventCallBack self, String jarg2, String jarg3,
			String jarg4, String jarg5, String jarg6, String jarg7,
			String jarg8, boolean jarg9) {
		self.OnMucRoomMessage(jarg2, jarg3, jarg4, jarg5, jarg6, jarg7, jarg8,
				jarg9);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnMucInvitation(
			glooxClientEventCallBack self, String jarg2, String jarg3,
			String jarg4, String jarg5, String jarg6) {
		self.OnMucInvitation(jarg2, jarg3, jarg4, jarg5, jarg6);
	}

	public static void SwigDirector_glooxClientEventCallBack_OnMucInviteDecline(
			glooxClientEventCallBack self, String jarg2, String jarg3,
			String jarg4) {
		self.OnMucInviteDecline(jarg2, jarg3, jarg4);
	}
	
    /**
     * Follows the same pattern: two strings and an int are forwarded unchanged.
     */
    public static void SwigDirector_glooxClientEventCallBack_OnMucRoomParticipantPresence(
            glooxClientEventCallBack self, String jarg2, String jarg3,
            int jarg4) {
        self.OnMucRoomParticipantPresence(jarg2, jarg3, jarg4);
    }

	/**
	 * Forwards a single string; like every SwigDirector_ method here except OnAddBuddyRequest, it
	 * returns nothing to native code.
	 */
	public static void SwigDirector_glooxClientEventCallBack_OnMucRoomCreated(
			glooxClientEventCallBack self, String jarg2) {
		self.OnMucRoomCreated(jarg2);
	}
}
