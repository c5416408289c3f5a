// MD5 digest of a string as 32 lower-case hex digits, used for the g= and sign= request values.
package data;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {
	/**
	 * Indexed by a 4-bit value from 0 to 15 to give that value's hex digit.
	 */
	static final String digits = "0123456789abcdef";

	/**
	 * Hashes the UTF-8 bytes of s. For example "abc" gives
	 * "900150983cd24fb0d6963f7d28e17f72".
	 */
	public static String toMD5(String s) {
		byte[] hash;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// An MD5 digest is always 16 bytes, so the result is always 32 characters.
			hash = md.digest(s.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Every Java and Android runtime provides MD5.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			// Every Java runtime must support UTF-8, so this branch is not expected to run.
			throw new IllegalStateException(e);
		}
		StringBuffer buf = new StringBuffer(hash.length * 2);
		for (int i = 0; i < hash.length; i++) {
			// The byte is masked before shifting, so a negative byte such as 0xA3 gives index 10,
			// then 3, and never a negative index.
			buf.append(digits.charAt((hash[i] & 0xf0) >> 4));
			buf.append(digits.charAt(hash[i] & 0xf));
		}
		return buf.toString();
	}
}
