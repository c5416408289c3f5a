/*
 * Stand-in for the native gloox chat library: a small JNI library (libgloox.so) that plays the
 * chat server for the Java wrapper in com.android.EngineWrap (IMClientJNI, glooxClient,
 * glooxClientEventCallBack). It is written from those Java callers only, for tests and local
 * runs where the real library and its server are not available. There is no network: each
 * client keeps its own id and roster in memory and answers through the SwigDirector_ static
 * methods of IMClientJNI the way a server would:
 *
 *   Connect               OnContactList(index, id, name, "") for each roster entry
 *                         (OnDisconnected instead when no user name was set)
 *   SendMucMessage        OnMucRoomMessage(room, own id, text, time, "", nick, "", false)
 *   SendIM to own id      OnMessage(own id, text, time, "", nick, "")
 *   SendIM to anyone else nothing (the only client connected is this one)
 *   AddBuddy              OnBuddyAdded(id, true)
 *   AckAddBuddyRequest    OnBuddyAdded(id, true) when accepted, nothing when declined
 *   DelBuddy              OnBuddyRemoved(id)
 *   CreateMucRoom         OnMucRoomCreated(room)
 *   Search                OnSearchResult(pid, true): there is no user directory here
 *
 * Answers are made synchronously, on the calling thread, before the call returns; nothing
 * blocks. An exception thrown by a Java callback stops further answers and is thrown from the
 * native call that made it. Sends and buddy changes need a connected client and non-empty ids,
 * and return -1 otherwise; other calls return 0. Own id is "user@host" (the user name alone if
 * it already holds '@' or no host was given); an id matches it ignoring case and any
 * "/resource", and the bare user name matches too.
 *
 * Callbacks go through the IMClientJNI class passed to swig_module_init (kept as a global
 * ref), not FindClass, so they reach the class as the caller's class loader (e.g. Robolectric's
 * sandbox) loaded it.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <time.h>

#define JNI(ret, name) JNIEXPORT ret JNICALL Java_com_android_EngineWrap_IMClientJNI_##name

typedef struct Buddy {
	char *id, *name;
	struct Buddy *next;
} Buddy;

/* Native side of a glooxClientEventCallBack: the Java object its callbacks go to. */
typedef struct {
	jobject self;
	int weak;
} Callback;

typedef struct {
	Callback *cb;
	char *host, *user, *pwd, *nick, *id;
	int port, presence, desc, connected;
	Buddy *roster;
} Client;

static pthread_mutex_t roster_lock = PTHREAD_MUTEX_INITIALIZER;
static jclass jni_class;

/* The SwigDirector_glooxClientEventCallBack_<name> methods this stand-in calls. Argument codes
 * after the callback object: S String, I int, Z boolean. All return void. */
enum { ON_CONTACT_LIST, ON_MESSAGE, ON_ROOM_MESSAGE, ON_BUDDY_ADDED, ON_BUDDY_REMOVED,
       ON_DISCONNECTED, ON_ROOM_CREATED, ON_SEARCH_RESULT, N_CB };
static const char *cb_name[N_CB] = { "OnContactList", "OnMessage", "OnMucRoomMessage",
	"OnBuddyAdded", "OnBuddyRemoved", "OnDisconnected", "OnMucRoomCreated", "OnSearchResult" };
static const char *cb_args[N_CB] = { "ISSS", "SSSSSS", "SSSSSSSZ", "SZ", "S", "", "S", "SZ" };
static jmethodID cb_id[N_CB];

/* Calls one SwigDirector_ method with the client's callback object and the given C values
 * (const char * for S, may be NULL; int for I and Z). Returns -1 if it could not be made or
 * threw, leaving the exception pending. */
static int answer(JNIEnv *env, Client *c, int which, ...)
{
	jvalue v[10];
	const char *a = cb_args[which];
	int n, i;
	va_list ap;

	if (!jni_class || !cb_id[which] || !c->cb || !c->cb->self)
		return -1;
	v[0].l = (*env)->NewLocalRef(env, c->cb->self);
	if (!v[0].l)
		return -1; /* weak reference already cleared */
	va_start(ap, which);
	for (n = 1; a[n - 1]; n++) {
		if (a[n - 1] == 'S') {
			const char *s = va_arg(ap, const char *);
			v[n].l = s ? (*env)->NewStringUTF(env, s) : NULL;
		} else if (a[n - 1] == 'I') {
			v[n].i = va_arg(ap, int);
		} else {
			v[n].z = va_arg(ap, int) ? JNI_TRUE : JNI_FALSE;
		}
	}
	va_end(ap);
	if (!(*env)->ExceptionCheck(env))
		(*env)->CallStaticVoidMethodA(env, jni_class, cb_id[which], v);
	for (i = 0; i < n; i++)
		if ((i == 0 || a[i - 1] == 'S') && v[i].l)
			(*env)->DeleteLocalRef(env, v[i].l);
	return (*env)->ExceptionCheck(env) ? -1 : 0;
}

static char *dup_string(JNIEnv *env, jstring s)
{
	const char *u;
	char *d;

	if (!s || !(u = (*env)->GetStringUTFChars(env, s, NULL)))
		return NULL;
	d = strdup(u);
	(*env)->ReleaseStringUTFChars(env, s, u);
	return d;
}

static void set_string(JNIEnv *env, char **field, jstring s)
{
	free(*field);
	*field = dup_string(env, s);
}

/* Equal ignoring case and anything from '/' on. */
static int same_id(const char *a, const char *b)
{
	size_t la = strcspn(a, "/"), lb = strcspn(b, "/");
	return la == lb && strncasecmp(a, b, la) == 0;
}

static int is_self(const Client *c, const char *id)
{
	return c->id && id && (same_id(id, c->id) || same_id(id, c->user));
}

static const char *nick_of(const Client *c)
{
	return c->nick && *c->nick ? c->nick : c->user;
}

static void now(char *buf, size_t size)
{
	time_t t = time(NULL);
	struct tm tm;

	localtime_r(&t, &tm);
	strftime(buf, size, "%Y-%m-%d %H:%M:%S", &tm);
}

static void roster_add(Client *c, const char *id, const char *name)
{
	Buddy **p, *b;

	pthread_mutex_lock(&roster_lock);
	for (p = &c->roster; (b = *p) && !same_id(b->id, id); p = &b->next)
		;
	if (!b) { /* appended, so the roster keeps the order buddies were added in */
		b = *p = calloc(1, sizeof *b);
		b->id = strdup(id);
	}
	if (name && *name) {
		free(b->name);
		b->name = strdup(name);
	}
	pthread_mutex_unlock(&roster_lock);
}

static void roster_del(Client *c, const char *id)
{
	Buddy **p, *b;

	pthread_mutex_lock(&roster_lock);
	for (p = &c->roster; (b = *p) && !same_id(b->id, id); p = &b->next)
		;
	if (b) {
		*p = b->next;
		free(b->id);
		free(b->name);
		free(b);
	}
	pthread_mutex_unlock(&roster_lock);
}

#define CLIENT ((Client *)(intptr_t)ptr)

/* ---- module, client and callback objects ---- */

JNI(void, swig_1module_1init)(JNIEnv *env, jclass cls)
{
	char sig[256];
	const char *a;
	int i;

	if (jni_class)
		(*env)->DeleteGlobalRef(env, jni_class);
	jni_class = (*env)->NewGlobalRef(env, cls);
	for (i = 0; i < N_CB; i++) {
		char name[96];
		strcpy(sig, "(Lcom/android/EngineWrap/glooxClientEventCallBack;");
		for (a = cb_args[i]; *a; a++)
			strcat(sig, *a == 'S' ? "Ljava/lang/String;" : *a == 'I' ? "I" : "Z");
		strcat(sig, ")V");
		snprintf(name, sizeof name, "SwigDirector_glooxClientEventCallBack_%s", cb_name[i]);
		cb_id[i] = (*env)->GetStaticMethodID(env, cls, name, sig);
		if (!cb_id[i]) {
			(*env)->ExceptionClear(env);
			fprintf(stderr, "gloox stand-in: no static %s%s on IMClientJNI; that answer "
				"is skipped\n", name, sig);
		}
	}
}

JNI(jlong, new_1glooxClientEventCallBack)(JNIEnv *env, jclass cls)
{
	return (jlong)(intptr_t)calloc(1, sizeof(Callback));
}

static void drop_self(JNIEnv *env, Callback *cb)
{
	if (cb->self) {
		if (cb->weak)
			(*env)->DeleteWeakGlobalRef(env, cb->self);
		else
			(*env)->DeleteGlobalRef(env, cb->self);
	}
	cb->self = NULL;
}

static void set_self(JNIEnv *env, Callback *cb, jobject obj, int weak)
{
	drop_self(env, cb);
	cb->weak = weak;
	cb->self = !obj ? NULL : weak ? (*env)->NewWeakGlobalRef(env, obj)
				       : (*env)->NewGlobalRef(env, obj);
}

JNI(void, glooxClientEventCallBack_1director_1connect)(JNIEnv *env, jclass cls, jobject obj,
						       jlong ptr, jboolean mem_own, jboolean weak_global)
{
	if (ptr)
		set_self(env, (Callback *)(intptr_t)ptr, obj, weak_global);
}

/* take: Java owns the native object, so only a weak reference is kept here; release: the
 * native side owns it and keeps the Java object alive. */
JNI(void, glooxClientEventCallBack_1change_1ownership)(JNIEnv *env, jclass cls, jobject obj,
						       jlong ptr, jboolean take)
{
	if (ptr)
		set_self(env, (Callback *)(intptr_t)ptr, obj, take);
}

JNI(void, delete_1glooxClientEventCallBack)(JNIEnv *env, jclass cls, jlong ptr)
{
	if (ptr) {
		drop_self(env, (Callback *)(intptr_t)ptr);
		free((Callback *)(intptr_t)ptr);
	}
}

JNI(jlong, new_1glooxClient)(JNIEnv *env, jclass cls, jlong cb, jobject cb_obj)
{
	Client *c = calloc(1, sizeof *c);

	c->cb = (Callback *)(intptr_t)cb;
	return (jlong)(intptr_t)c;
}

JNI(void, delete_1glooxClient)(JNIEnv *env, jclass cls, jlong ptr)
{
	Client *c = CLIENT;

	if (!c)
		return;
	while (c->roster)
		roster_del(c, c->roster->id);
	free(c->host);
	free(c->user);
	free(c->pwd);
	free(c->nick);
	free(c->id);
	free(c);
}

/* ---- settings ---- */

JNI(jint, glooxClient_1InitClient)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring host,
				   jint port)
{
	if (!CLIENT)
		return -1;
	set_string(env, &CLIENT->host, host);
	CLIENT->port = port;
	return 0;
}

JNI(jint, glooxClient_1SetUserName)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring s)
{
	if (!CLIENT)
		return -1;
	set_string(env, &CLIENT->user, s);
	return 0;
}

JNI(jint, glooxClient_1SetUserPassword)(JNIEnv *env, jclass cls, jlong ptr, jobject o,
					jstring s)
{
	if (!CLIENT)
		return -1;
	set_string(env, &CLIENT->pwd, s);
	return 0;
}

JNI(jint, glooxClient_1SetNickname)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring s)
{
	if (!CLIENT)
		return -1;
	set_string(env, &CLIENT->nick, s);
	return 0;
}

JNI(jstring, glooxClient_1GetNickname)(JNIEnv *env, jclass cls, jlong ptr, jobject o)
{
	const char *n = CLIENT ? nick_of(CLIENT) : NULL;

	return (*env)->NewStringUTF(env, n ? n : "");
}

JNI(jint, glooxClient_1SetPresence)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jint p)
{
	if (!CLIENT)
		return -1;
	CLIENT->presence = p;
	return 0;
}

JNI(jint, glooxClient_1SetDescData)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jint d)
{
	if (!CLIENT)
		return -1;
	CLIENT->desc = d;
	return 0;
}

JNI(jint, glooxClient_1GetDescData)(JNIEnv *env, jclass cls, jlong ptr, jobject o)
{
	return CLIENT ? CLIENT->desc : 0;
}

/* ---- connection ---- */

JNI(jint, glooxClient_1Connect)(JNIEnv *env, jclass cls, jlong ptr, jobject o)
{
	Client *c = CLIENT;
	char **snap;
	Buddy *b;
	int n = 0, i;

	if (!c)
		return -1;
	if (!c->user || !*c->user) {
		c->connected = 0;
		answer(env, c, ON_DISCONNECTED);
		return -1;
	}
	free(c->id);
	if (strchr(c->user, '@') || !c->host || !*c->host) {
		c->id = strdup(c->user);
	} else {
		c->id = malloc(strlen(c->user) + strlen(c->host) + 2);
		sprintf(c->id, "%s@%s", c->user, c->host);
	}
	c->connected = 1;

	/* Copy the roster, then report it without holding the lock. */
	pthread_mutex_lock(&roster_lock);
	for (b = c->roster; b; b = b->next)
		n++;
	snap = calloc(2 * n + 1, sizeof *snap);
	for (i = 0, b = c->roster; b; b = b->next, i++) {
		snap[2 * i] = strdup(b->id);
		snap[2 * i + 1] = strdup(b->name ? b->name : "");
	}
	pthread_mutex_unlock(&roster_lock);
	for (i = 0; i < n; i++)
		if (answer(env, c, ON_CONTACT_LIST, i, snap[2 * i], snap[2 * i + 1], "") < 0)
			break;
	for (i = 0; i < 2 * n; i++)
		free(snap[i]);
	free(snap);
	return 0;
}

JNI(jint, glooxClient_1KeepAlive)(JNIEnv *env, jclass cls, jlong ptr, jobject o)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

/* ---- messages ---- */

JNI(jint, glooxClient_1SendIM)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring to,
			       jstring msg)
{
	Client *c = CLIENT;
	char *t, *m, when[32];
	int rc = -1;

	if (!c || !c->connected)
		return -1;
	t = dup_string(env, to);
	m = dup_string(env, msg);
	if (t && *t && m) {
		rc = 0;
		if (is_self(c, t)) {
			now(when, sizeof when);
			answer(env, c, ON_MESSAGE, c->id, m, when, "", nick_of(c), "");
		}
	}
	free(t);
	free(m);
	return rc;
}

JNI(jint, glooxClient_1SendMucMessage)(JNIEnv *env, jclass cls, jlong ptr, jobject o,
				       jstring room, jstring msg)
{
	Client *c = CLIENT;
	char *r, *m, when[32];
	int rc = -1;

	if (!c || !c->connected)
		return -1;
	r = dup_string(env, room);
	m = dup_string(env, msg);
	if (r && *r && m) {
		rc = 0;
		now(when, sizeof when);
		answer(env, c, ON_ROOM_MESSAGE, r, c->id, m, when, "", nick_of(c), "", 0);
	}
	free(r);
	free(m);
	return rc;
}

/* ---- roster ---- */

JNI(jint, glooxClient_1AddBuddy)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring buddy,
				 jstring name, jstring groups)
{
	Client *c = CLIENT;
	char *id, *nm;
	int rc = -1;

	if (!c || !c->connected)
		return -1;
	id = dup_string(env, buddy);
	nm = dup_string(env, name);
	if (id && *id) {
		rc = 0;
		roster_add(c, id, nm);
		answer(env, c, ON_BUDDY_ADDED, id, 1);
	}
	free(id);
	free(nm);
	return rc;
}

JNI(jint, glooxClient_1AckAddBuddyRequest)(JNIEnv *env, jclass cls, jlong ptr, jobject o,
					   jstring buddy, jboolean accept)
{
	Client *c = CLIENT;
	char *id;
	int rc = -1;

	if (!c || !c->connected)
		return -1;
	id = dup_string(env, buddy);
	if (id && *id) {
		rc = 0;
		if (accept) {
			roster_add(c, id, NULL);
			answer(env, c, ON_BUDDY_ADDED, id, 1);
		}
	}
	free(id);
	return rc;
}

JNI(jint, glooxClient_1DelBuddy)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring buddy)
{
	Client *c = CLIENT;
	char *id;
	int rc = -1;

	if (!c || !c->connected)
		return -1;
	id = dup_string(env, buddy);
	if (id && *id) {
		rc = 0;
		roster_del(c, id);
		answer(env, c, ON_BUDDY_REMOVED, id);
	}
	free(id);
	return rc;
}

JNI(jint, glooxClient_1Search)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring pid)
{
	Client *c = CLIENT;
	char *p;
	int rc = -1;

	if (!c || !c->connected)
		return -1;
	p = dup_string(env, pid);
	if (p && *p) {
		rc = 0;
		answer(env, c, ON_SEARCH_RESULT, p, 1);
	}
	free(p);
	return rc;
}

/* Asks for a contact's nickname; this stand-in has no profiles, so nothing comes back. */
JNI(jint, glooxClient_1GetUserNick)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring u)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

/* ---- rooms ---- */

JNI(jint, glooxClient_1CreateMucRoom)(JNIEnv *env, jclass cls, jlong ptr, jobject o,
				      jstring room)
{
	Client *c = CLIENT;
	char *r;
	int rc = -1;

	if (!c || !c->connected)
		return -1;
	r = dup_string(env, room);
	if (r && *r) {
		rc = 0;
		answer(env, c, ON_ROOM_CREATED, r);
	}
	free(r);
	return rc;
}

/* Rooms are not tracked (anyone may post to any room), and no other user exists to invite,
 * so these are accepted with no answer. */
JNI(jint, glooxClient_1JoinMucRoom)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring r,
				    jstring pw)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

JNI(jint, glooxClient_1LeaveMucRoom)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring r)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

JNI(jint, glooxClient_1GetMucRoomList)(JNIEnv *env, jclass cls, jlong ptr, jobject o,
				       jstring service)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

JNI(jint, glooxClient_1MucRoomInvite)(JNIEnv *env, jclass cls, jlong ptr, jobject o, jstring r,
				      jstring who, jstring why)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

JNI(jint, glooxClient_1AcceptMucRoomInvite)(JNIEnv *env, jclass cls, jlong ptr, jobject o,
					    jstring r, jstring who, jstring pw)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

JNI(jint, glooxClient_1DeclineMucRoomInvite)(JNIEnv *env, jclass cls, jlong ptr, jobject o,
					     jstring r, jstring who, jstring why)
{
	return CLIENT && CLIENT->connected ? 0 : -1;
}

/* ---- constants and helpers ---- */

JNI(jint, LOG_1LEVEL_1NONE_1get)(JNIEnv *env, jclass cls) { return 0; }
JNI(jint, LOG_1LEVEL_1ERROR_1get)(JNIEnv *env, jclass cls) { return 1; }
JNI(jint, LOG_1LEVEL_1INFO_1get)(JNIEnv *env, jclass cls) { return 2; }
JNI(jint, LOG_1LEVEL_1TRACE_1get)(JNIEnv *env, jclass cls) { return 3; }
JNI(jint, LOG_1LEVEL_1DEBUG_1get)(JNIEnv *env, jclass cls) { return 4; }

/* Copies data.length bytes from the native buffer at src into data. Java never gets a
 * non-null buffer address from this library, so src is always 0 and nothing is copied. */
JNI(void, MemCopy)(JNIEnv *env, jclass cls, jbyteArray data, jlong src)
{
	if (data && src)
		(*env)->SetByteArrayRegion(env, data, 0, (*env)->GetArrayLength(env, data),
					   (const jbyte *)(intptr_t)src);
}

/* ---- base callback versions (a Java subclass that does not override one lands here) ---- */

#define BASE(name, ...) \
	JNI(void, glooxClientEventCallBack_1##name)(JNIEnv *env, jclass cls, jlong ptr, \
						    jobject self, __VA_ARGS__) {}
JNI(jboolean, glooxClientEventCallBack_1OnAddBuddyRequest)(JNIEnv *env, jclass cls, jlong ptr,
	jobject self, jstring u, jstring m, jstring n) { return JNI_FALSE; }
JNI(void, glooxClientEventCallBack_1OnDisconnected)(JNIEnv *env, jclass cls, jlong ptr,
	jobject self) {}
BASE(OnBuddyUpdated, jstring u)
BASE(OnBuddyAdded, jstring u, jboolean added)
BASE(OnBuddyRemoved, jstring u)
BASE(OnContactPresence, jstring u, jint p)
BASE(OnNonrosterPresence, jstring u, jint p)
BASE(OnContactNickUpdate, jstring u, jstring n, jstring h)
BASE(OnMessage, jstring u, jstring m, jstring t, jstring x, jstring n, jstring h)
BASE(OnSearchResult, jstring pid, jboolean found)
BASE(OnContactList, jint i, jstring u, jstring n, jstring h)
BASE(OnLog, jint level, jstring log)
BASE(OnMucRoomList, jstring r, jstring n, jboolean last)
BASE(OnMucRoomMessage, jstring r, jstring u, jstring m, jstring t, jstring x, jstring n,
     jstring h, jboolean flag)
BASE(OnMucInvitation, jstring r, jstring u, jstring why, jstring lock, jstring pw)
BASE(OnMucInviteDecline, jstring r, jstring u, jstring why)
BASE(OnMucRoomParticipantPresence, jstring r, jstring u, jint p)
BASE(OnMucRoomCreated, jstring r)
