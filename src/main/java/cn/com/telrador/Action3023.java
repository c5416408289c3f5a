/*
 * Requests messages from the given index and decodes them into parallel arrays, where indexs[i] is
 * the index read alongside Message[i].
 */
package cn.com.telrador;

import cn.com.jalnenex.MyData;

import http.BaseAction;

public class Action3023 extends BaseAction {

	String Message[] ;
	int indexs[];
	int Index ;
	
	public  Action3023(int Index)
	{
		this.Index = Index ;
	}
	@Override
	public String buildUrl() {
		path="Sid="+MyData.getInstance().getMyUser().getSessionId()+
			 "&ActionID=3023&Index="+Index;
		return getPath();	
	}
	
	public int[] getIndexs()
	{
		return this.indexs;
	}

	public String[] getMessage()
	{
		return this.Message ;
	}
	

	@Override
	public void internParseResult(byte[] returnData) {
		// One count sizes both arrays so they always have the same length; zero leaves both empty.
		short MessageLen = toShort() ;
		Message = new String[MessageLen] ;
		indexs = new int[MessageLen] ;
		for (int i = 0 ; i < Message.length ; i ++)
		{
			indexs[i] = toInt() ;
			Message[i] = toString() ;
			// Trailing per-entry bytes are skipped to keep the next entry aligned.
			short remindLen = toShort() ; 
			if (remindLen > 0)
			{
				skipBytes(remindLen) ;
			}
		}
		
	}
	
	

}
