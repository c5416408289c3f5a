/*
 * Reports a novice-guide step (action 1071), where NoviceType carries WANGCHEN or TIAOZHUAN, and
 * the server's reply replaces NoviceGuideId.
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

/**
 * 新手引导请求
 *
 */
public class Action1071 extends BaseAction  {
	//NoviceType 新手类型（1：忘尘长老  2：跳过）
	public static short WANGCHEN=1;
	public static short TIAOZHUAN=2;
	short NoviceType;
	short NoviceGuideId;
	
	public Action1071(short noviceType,short noviceGuideId){
		super();
		this.NoviceType=noviceType;
		this.NoviceGuideId=noviceGuideId;
	}
	
	@Override
	public String buildUrl() {
		path = "Sid=" +  MyData.getInstance().getMyUser().getSessionId() +
		 "&ActionID=" + 1071 + "&NoviceType=" + NoviceType+ "&NoviceGuideId=" + NoviceGuideId;
		 return getPath();
	}
	
	public short getNoviceGuideId() {
		return NoviceGuideId;
	}
	
	/**
	 * After parsing, getNoviceGuideId returns the id from the reply rather than the one passed to
	 * the constructor.
	 */
	@Override
	public void internParseResult(byte[] datas) {
		 NoviceGuideId=this.toShort();
	}

}
