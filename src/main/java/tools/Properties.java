/*
 * Parses key=value text into a Hashtable and reads typed values back from it. Both load overloads
 * open a stream and pass it to read. read splits the stream into lines and stores each pair, so
 * repeated loads add to the same table and a later duplicate key replaces the earlier value. Load
 * failures are swallowed and leave the table as it was.
 */
package tools;

import game.GameCanvas;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

public class Properties extends Hashtable
{
    private static Properties self;

    public static Properties getInstance()
    {
        if (self == null)
            self = new Properties();
        return self;
    }


    private void read(InputStream stream)
    {
        // Each readChar takes two bytes, high byte first, so the text after the two skipped bytes
        // is read as 16-bit big-endian chars.
        DataInputStream input = new DataInputStream(stream);
        try {

            // 越过开头无用的两个字节
            input.skip(2);
            char temp;
            char[] chars = null;
            int bufferIndex = 0;
            // 一直读到文件结尾，读到结尾时抛出的IOException结束循环
            while (true) {
                // The loop ends only when readChar reaches end of stream and throws, so only lines
                // terminated by '\n' are stored.
                temp = input.readChar();
                if (temp == '\n') {
                    String string = String.valueOf(chars, 0, bufferIndex);
                    int index = string.indexOf('=');
                    if (index != -1) {
                        // The key is the text before the first '='. The value drops the line's
                        // final char, so "a=1\r" stores "a" -> "1". Lines without '=' are skipped.
                        String key = string.substring(0, index);
                        // 去掉行尾的'\r'
                        put(key, string.substring(index + 1, string.length() - 1));
                    }
                    bufferIndex = 0;
                    chars = null;
                } else {
                    if (chars == null)
                        chars = new char[1024];
                    chars[bufferIndex++] = temp;
                }
            }
        } catch (IOException e) {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Setting input to null here stops the finally block from closing it a second
                // time.
                input = null;
            }
          
        }
        finally{
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        
        }
    }

    public int Size() {
    	return size();
    }
    
    public void load(int id)
	{
		try
		{
			InputStream is=GameCanvas.context.getResources().openRawResource(id);
			if(is!=null)
			{
			read(is);
			}

		}catch(Exception e)
		{

		}
	}
    
    public void load(String fileName)
    {
        try
        {

            InputStream is=self.getClass().getResourceAsStream(fileName);

            if(is!=null)
            {
                read(is);
            }

        }catch(Exception e)
        {

        }

    }

    public boolean readBoolean(String key)
    {
        boolean isSet=true;
        String s=(String)get(key);
        // Any value other than "false" or "0" counts as true. A missing key throws
        // NullPointerException.
        if(s.equals("false")||s.equals("0"))
            isSet=false;
        return isSet;
    }

    public byte readByte(String key)
    {
        // Narrowing keeps the low 8 bits, so "300" gives 44.
        return (byte)readInt(key);
    }

    public int readInt(String key)
    {
        return Integer.parseInt((String)get(key));
    }

    public long readLong(String key)
    {
        return Long.parseLong((String)get(key));
    }

    public short readShort(String key)
    {
        return (short)readInt(key);
    }

    public String readString(String key)
    {
        return (String)get(key);
    }

}
