// Loads a drawable's raw PNG bytes and recolours a paletted PNG by swapping PLTE entries.
package cn.com.calnovan;

import game.GameCanvas;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

import javax.microedition.lcdui.Image;

public class PalettedImage {

	/**
	 * Reads the raw bytes of the drawable named by path. "/bgframe.9.png" and "bgframe" both name
	 * drawable bgframe: the folder part and everything from the first dot are dropped. An unknown
	 * name throws Resources.NotFoundException.
	 */
	public static byte[] getImageData(String path) throws IOException {
		// Keeps the text after the last '/', or all of it when there is none, because lastIndexOf
		// then returns -1 and the start becomes 0.
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.indexOf('.') != -1) {
			name = name.substring(0, name.indexOf('.'));
		}
		// getIdentifier looks the name up among drawables of the fixed package and returns 0 when
		// nothing matches, which makes openRawResource throw.
		int id = GameCanvas.context.getResources().getIdentifier(name, "drawable", "cn.com.dramevia.army");
		InputStream is = GameCanvas.context.getResources().openRawResource(id);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		try {
			// Copies in reads of up to 1024 bytes until read returns -1; the stream is closed in
			// finally even when a read throws.
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
		} finally {
			is.close();
		}
		return bos.toByteArray();
	}

	/**
	 * Makes an image from PNG data in which every palette entry equal to oldColors[i] (0xRRGGBB,
	 * higher bits ignored) becomes newColors[i]; the first matching pair wins. Only a copy of data
	 * is changed, and the PLTE chunk gets a new CRC so the decoder accepts it. Data without a PLTE
	 * chunk (a true-colour PNG) comes back unchanged.
	 */
	public static Image getPalettedImage(byte[] data, int[] oldColors, int[] newColors) {
		byte[] png = new byte[data.length];
		System.arraycopy(data, 0, png, 0, data.length);
		// Chunks follow the 8-byte signature: 4-byte big-endian length, 4-byte type, data, 4-byte
		// CRC over type and data.
		int pos = 8;
		while (pos + 8 <= png.length) {
			// Each byte is masked with 0xff before shifting, so a byte of 0x80 or more adds its
			// unsigned value instead of sign-extending into the higher bits.
			int length = (png[pos] & 0xff) << 24 | (png[pos + 1] & 0xff) << 16
					| (png[pos + 2] & 0xff) << 8 | (png[pos + 3] & 0xff);
			String type = new String(png, pos + 4, 4);
			if (type.equals("PLTE")) {
				int start = pos + 8;
				// Walks 3-byte RGB entries. With length 10, entries start at offsets 0, 3 and 6,
				// and the last byte is skipped.
				for (int p = start; p + 3 <= start + length; p += 3) {
					int color = (png[p] & 0xff) << 16 | (png[p + 1] & 0xff) << 8 | (png[p + 2] & 0xff);
					// Only pairs up to the length of the shorter array are used. The loop breaks
					// after the first match and reads each entry only once, so a swap works: old
					// {A, B} with new {B, A} turns A into B and B into A without turning them
					// back.
					for (int i = 0; i < oldColors.length && i < newColors.length; i++) {
						if ((oldColors[i] & 0xffffff) == color) {
							// The shifts and byte casts keep bits 16-23, 8-15 and 0-7, so
							// 0x12345678 writes 34 56 78.
							png[p] = (byte) (newColors[i] >> 16);
							png[p + 1] = (byte) (newColors[i] >> 8);
							png[p + 2] = (byte) newColors[i];
							break;
						}
					}
				}
				CRC32 crc = new CRC32();
				// The CRC starts at pos + 4 and covers the 4 type bytes and the length data bytes
				// after them. Its 32-bit value is then written big-endian straight after the data.
				crc.update(png, pos + 4, length + 4);
				int value = (int) crc.getValue();
				int c = start + length;
				png[c] = (byte) (value >> 24);
				png[c + 1] = (byte) (value >> 16);
				png[c + 2] = (byte) (value >> 8);
				png[c + 3] = (byte) value;
				break;
			}
			if (type.equals("IDAT") || type.equals("IEND")) {
				// PLTE must come before the image data, so there is none to change.
				break;
			}
			// Skips the length, type, data and CRC fields: an IHDR chunk of length 13 at pos 8
			// moves pos to 33.
			pos += 12 + length;
		}
		return Image.createImage(png, 0, png.length);
	}
}
