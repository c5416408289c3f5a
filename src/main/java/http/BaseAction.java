/*
 * Base request object that holds the URL, request method, POST body and completion flag, and
 * receives the raw response on behalf of the request. A worker thread calls parseResult, which
 * loads the bytes through the inherited setBytesArray. Only when the inherited NoError check
 * passes does it run the subclass hook internParseResult. It then always sets isFinished.
 * Meanwhile the caller blocks in waitForResult, which polls that flag until it is set or the
 * timeout runs out.
 */
package http;

import data.BaseParse;

/**
 * Http操作基类
 */
public class BaseAction extends BaseParse implements Action {
	protected boolean isFinished = false;
	protected boolean isPost;
	protected String postData;
	protected long starTime;// 设置开始时间
	/**
	 * When non-null, HttpRun uses this host prefix instead of its static mainIp.
	 */
	public String Ip2 = null;
	public String url;
	public int key = -1;

	/**
	 * 生成HTTP请求地址
	 * 
	 * @return 返回地址字符串
	 */
	public String buildUrl() {
		// path is not declared here, so it comes from BaseParse; url must already end where path
		// begins.
		return url + path;
	}

	/**
	 * 是否执行完毕
	 * 
	 * @return true:执行完毕 false：没执行完
	 */
	public boolean getFinished() {
		return isFinished;
	}

	/**
	 * 得到第二IP地址
	 * 
	 * @return 不为null时代替主IP使用
	 */
	public String getIpTow() {
		return Ip2;
	}

	/**
	 * 得到链接标识
	 * 
	 * @return 标识
	 */
	public int getKey() {
		return key;
	}

	/**
	 * 得到POST数据
	 * 
	 * @return 值对
	 */
	public String getPostData() {
		return postData;
	}

	/**
	 * 得到开始连接时间
	 * 
	 * @return
	 */
	public long getStarTime() {
		return starTime;
	}

	/**
	 * 处理返回的结果
	 * 
	 * @param value
	 *            返回的字节对
	 */
	protected void internParseResult(byte[] value) {
	}

	/**
	 * 是否POST方式发送
	 * 
	 * @return true：是 false::不是
	 */
	public boolean isPost() {
		return isPost;
	}

	/**
	 * 返回数据
	 * 
	 * @param value
	 *            字节数组
	 */
	public void parseResult(byte[] value) {
		try {
			setBytesArray(value);
			// Subclasses see only responses that the parent parser accepted; otherwise only the
			// finished flag changes.
			if (NoError()) {
				internParseResult(value);
			}
		} catch (Exception ex) {
		}

		// Set outside the try, so a failing parse still ends any waitForResult loop.
		isFinished = true;
	}

	/**
	 * 设置链接标识
	 * 
	 * @param key
	 *            标识
	 */
	public void setKey(int key) {
		this.key = key;
	}

	/**
	 * 设置开始链接时间
	 * 
	 * @param starTime
	 */
	public void setStarTime(long starTime) {
		this.starTime = starTime;
	}

	/**
	 * 等待返回结果
	 * 
	 * @param defaultTimeOut
	 *            超时时间
	 * @return true：超时仍未完成 false：已执行完毕
	 */
	public boolean waitForResult(int defaultTimeOut) {
		long time = System.currentTimeMillis();
		// Checks the flag every 100 ms; with a timeout of 1000 this is about ten checks. The
		// method returns true when time ran out with the request unfinished.
		while (!isFinished && System.currentTimeMillis() - time < defaultTimeOut) {
			try {
				synchronized (this) {
					wait(100);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return !isFinished;
	}
}
