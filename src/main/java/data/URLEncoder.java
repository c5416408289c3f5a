/*
 * Percent-encodes text for URLs and form data, keeping ASCII letters, digits and ".-*_", turning
 * spaces into '+', and writing every other character as "%XX" per byte. The one-argument encode
 * converts each such character alone with the platform default charset. The two-argument encode
 * gathers consecutive unsafe characters and hands each run to convert, which encodes them with the
 * requested charset.
 */
package data;

import java.io.UnsupportedEncodingException;

public class URLEncoder {
	/**
	 * Indexed by a 4-bit nibble (0..15) to get its uppercase hex digit.
	 */
	static final String digits = "0123456789ABCDEF";
	private URLEncoder()
	{
		
	}
	
	/**
	 * Appends "%XX" for every byte of str in charset. Masking with 0xF0 before shifting undoes
	 * sign extension. For byte 0xC3 the mask gives 0xC0, shifted gives 12, so 'C' is written, then
	 * 0x03 gives '3', producing "%C3".
	 */
	private static void convert(String str, StringBuffer buf, String charset) throws UnsupportedEncodingException {
		byte[] bytes = str.getBytes(charset);
		for (int i = 0; i < bytes.length ; i++) {
			buf.append('%');
			buf.append(digits.charAt((bytes[i] & 0xF0) >> 4));
			buf.append(digits.charAt(bytes[i] & 0x0F));
		}
	}
	
	
	/**
	 * Uses the platform default charset one char at a time, so "a b!" becomes "a+b%21".
	 */
	public static String encode(String s) {
		StringBuffer sb = new StringBuffer();
		char c;
		for(int i=0; i< s.length(); i++)
		{
			c = s.charAt(i);
			if((c >= 'a' && c <= 'z')
					|| (c >= 'A' && c <= 'Z')
					|| (c >= '0' && c <= '9')
					|| (".-*_".indexOf(c) > -1))
			{
				sb.append(c);
			}
			else if(c == ' ')
			{
				sb.append('+');
			}
			else
			{
				byte[] ba = new String(new char[]{c}).getBytes();
				for(int j =0; j<ba.length; j++)
				{
					sb.append('%');
					sb.append(digits.charAt((ba[j] & 0xF0) >> 4));
					sb.append(digits.charAt((ba[j] & 0x0F)));
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * Unsafe characters are encoded as whole runs rather than one char at a time, so characters
	 * next to each other in a run go through a single getBytes call. For example, "a é" in UTF-8
	 * becomes "a+%C3%A9".
	 */
	public static String encode(String s, String charset) throws UnsupportedEncodingException {
		if (s == null || charset == null)
			throw new NullPointerException();
		
		// fails early if the charset is not supported
		"".getBytes(charset);
		
		StringBuffer buf = new StringBuffer();

		// Index where the current run of unsafe characters began, or -1 when no run is pending.
		int start = -1;
		for (int i=0; i < s.length(); i++) {
			char c = s.charAt(i);
			
      			if((c >= 'a' && c <= 'z')
			    || (c >= 'A' && c <= 'Z') 
			    || (c >= '0' && c <= '9')
			    || (" .-*_".indexOf(c) > -1)) {
				// A safe character ends the pending run, which must be flushed before the safe
				// character is appended so the output order matches the input.
				if (start >= 0) {
					convert(s.substring(start,i), buf, charset);
					start = -1;
				}
				if (c != ' ') {
					buf.append(c);
				}
				else {
					buf.append('+');
				}
			}
			else {
				if (start < 0)
					start = i;
			}
		}

		// Flushes a run that reaches the end of the string, otherwise its characters would be
		// dropped.
		if (start >= 0) {
			convert(s.substring(start, s.length()), buf, charset);
		}

		return buf.toString();
	}
}
