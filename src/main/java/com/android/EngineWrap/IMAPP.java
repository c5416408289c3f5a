/*
 * Loads the native gloox library when the class initializes, logging the error instead of failing
 * if it cannot load. Keeps a lazily created shared instance together with an IMProxy, plus two
 * Handler slots that callers set and read.
 */
package com.android.EngineWrap;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

public class IMAPP extends Application {

	static {
		try {

			Log.v("pjPHone", "loig......................");
			System.loadLibrary("gloox");
		} catch (UnsatisfiedLinkError e) {
			Log.v("pjPHone", "Native code library failed to load. " + e);
		}
	}

	// 实例引用
	private static IMAPP mInstance;

	private Handler handler = null;
	private Handler mainhandler = null;

	// 代理类实例
	private static IMProxy mProxy = null;
	static {
		mInstance = null;
		mProxy = null;

	}

	/**
	 * desc:获取实例引用
	 * 
	 * @return
	 */
	public static IMAPP getAppInstance() {
		// The first call creates both the instance and the proxy together, so getIMProxy() returns
		// null until getAppInstance() has run.
		if (mInstance == null) {
			mInstance = new IMAPP();
			mProxy = new IMProxy();
		}
	
		return mInstance;
	}


	/**
	 * desc:获取IM等代理类实例
	 * 
	 * @return
	 */
	public IMProxy getIMProxy() {
		return mProxy;
	}


	public Handler getMainhandler() {
		return mainhandler;
	}

	public Handler getMsgHandler() {
		return handler;
	}

	public void setMainhandler(Handler mainhandler) {
		this.mainhandler = mainhandler;
	}

    public void setMsgHandler(Handler handler) {
        this.handler = handler;
    }

}
