package http;

import java.io.UnsupportedEncodingException;

public class HttpUtil {
	public static String URL = null;

	public static int connType = 0;
	static final String digits = "0123456789abcdef";

	private static void convert(String str, StringBuffer buf, String enc)
			throws UnsupportedEncodingException {

		byte[] bytes = str.getBytes(enc);

		for (int j = 0; j < bytes.length; j++) {

			buf.append('%');

			// Masking before the shift avoids sign extension; byte 0xC3 (-61) gives 'c' and then
			// '3', so UTF-8 "é" becomes "%c3%a9".
			buf.append(digits.charAt((bytes[j] & 0xf0) >> 4));

			buf.append(digits.charAt(bytes[j] & 0xf));

		}

	}

	public static String encode(String s, String enc)
			throws UnsupportedEncodingException {

		if (s == null || enc == null) {

			throw new NullPointerException();

		}

		// -- result buffer

		StringBuffer buf = new StringBuffer();

		// starting position of to-be-encoded tokens

		int tokStart = -1;

		// -- mark positions where the string-to-be-encoded contains characters

		// that

		// need to be converted to hex

		try {

			for (int i = 0; i < s.length(); i++) {

				char c = s.charAt(i);

				// character that needs no encoding

				if (c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c >= '0'
						&& c <= '9' || " .-*_!'()".indexOf(c) > -1) {

					// A run is encoded as one string so that multi-char sequences such as
					// surrogate pairs produce the correct bytes.
					if (tokStart >= 0) {

						// encode token chars and start again

						convert(s.substring(tokStart, i), buf, enc);

						tokStart = -1;

					}

					// insert unescaped

					if (c != ' ') {

						buf.append(c);

					} else {

						buf.append('+');

					}

				} else {

					// start of token

					if (tokStart < 0) {

						tokStart = i;

					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// -- any unencoded token-chars ?

		if (tokStart >= 0) {

			convert(s.substring(tokStart, s.length()), buf, enc);

		}

		return buf.toString();

	}
	
	public static String[] getIpPath(String url){
		String[] updown=new String[2];
		int all=url.indexOf("/",9);
		updown[0]=url.substring(7, all);
		updown[1]=url.substring(all);
		return updown;
	}
}
