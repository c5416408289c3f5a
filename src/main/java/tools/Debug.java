/*
 * Routes each debug line according to type: SCREEN queues it in the Vector returned by getV, TEXT
 * appends it with CRLF to a buffer that saveFileToSDCard writes out in one go, and CLOSE drops it.
 */
package tools;

import java.io.FileWriter;
import java.util.Vector;

public class Debug 
{
	//关闭
	public static final int CLOSE=0;
	//把调试信息打印到屏幕上
	public static final int SCREEN=1;
	//把调试信息打印到文本文件中
	public static final int TEXT=2;

	public static Debug out=new Debug();
    public int type=TEXT;
    
    public Vector v=new Vector();
	StringBuffer  textBuffer=new StringBuffer();
	
	FileWriter fileWriter ;
	
	public StringBuffer getS()
	{
		return textBuffer;
	}
	
	public int getType()
	{
		return type;
	}
	
	public Vector getV()
	{
		return v;
		
	}
	
	public  void println(String text)
	{
		switch(type)
		{
		case Debug.CLOSE:
			break;
		case Debug.SCREEN:
			 v.addElement(text);
			break;
		case Debug.TEXT:
			textBuffer.append(text+"\r\n");	
	
			break;
		}
	
	}
	
	
	public void saveFileToSDCard()
	{
	     FileWriter writer;
		try {
			// Overwrites the file with the whole buffer, which is not cleared afterwards; any
			// failure is swallowed.
			writer = new FileWriter("/sdcard/log.txt");
			   writer.write(textBuffer.toString());
			   writer.close();  
		} catch (Exception e1) {
		}
	}
	
	public void setType(int type)
	{
		this.type=type;
	}

}
