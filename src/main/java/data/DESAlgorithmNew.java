// DES encryption of request passwords: DES/ECB/PKCS5Padding, result as Base64 text bytes.
package data;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DESAlgorithmNew {
	/**
	 * Created lazily and holds no state; every encode call builds its own key and cipher.
	 */
	private static DESAlgorithmNew instance;

	private DESAlgorithmNew() {
	}

	public static DESAlgorithmNew getInstance() {
		if (instance == null) {
			instance = new DESAlgorithmNew();
		}
		return instance;
	}

	/**
	 * Encrypts the UTF-8 bytes of text with DES in ECB mode and PKCS5 padding. The key is the
	 * first 8 bytes of key in UTF-8 (key must be at least 8 bytes long; DES ignores the low
	 * parity bit of each byte). The cipher text is returned as Base64 characters without line
	 * breaks, so new String(result) is printable; callers URL-encode it because Base64 uses '+',
	 * '/' and '='.
	 */
	public byte[] encode(String key, String text) {
		try {
			// DESKeySpec reads only the first 8 bytes, so keys that share those bytes give the
			// same result. A key with fewer than 8 bytes throws InvalidKeyException.
			DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(spec);
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			// PKCS5 always adds 1 to 8 bytes: 5 bytes of text become 8 bytes, and exactly 8 bytes
			// become 16.
			byte[] data = cipher.doFinal(text.getBytes("UTF-8"));
			// Base64 turns 16 cipher bytes into 24 characters, and NO_WRAP keeps out line breaks.
			return Base64.encode(data, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// DES and UTF-8 are always available, so this only fails for a key under 8 bytes.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			// Wrapped in an unchecked exception so callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
