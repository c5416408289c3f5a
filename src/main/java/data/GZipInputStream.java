// Decompressing reader for gzip (type 1) or raw deflate (type 0) data, over java.util.zip.
package data;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * GZIPInputStream and InflaterInputStream both fill b from an internal buffer of size bytes, so
 * size sets how much compressed input is pulled from the source at a time, not how much read
 * returns.
 */
public class GZipInputStream {
	/** The decompressing stream all reads go through. */
	private InputStream in;

	/**
	 * Type 1 reads a gzip stream: the header is read here, so a bad header throws at once. Any
	 * other type reads raw deflate data without a header. size is the inflater's input buffer in
	 * bytes. The gzip trailer's CRC-32 and length are always checked by java.util.zip, so a
	 * damaged body throws on the last read whatever checkHash says; raw deflate has no check value.
	 */
	public GZipInputStream(InputStream in, int size, int type, boolean checkHash) throws IOException {
		if (type == 1) {
			this.in = new GZIPInputStream(in, size);
		} else {
			// Inflater(true) is nowrap mode: it expects bare deflate blocks with no zlib header or
			// Adler-32 trailer, so zlib-wrapped input is not accepted here.
			this.in = new InflaterInputStream(in, new Inflater(true), size);
		}
	}

	/**
	 * Fills b with decompressed bytes and returns how many, or -1 at the end of the data.
	 */
	public int read(byte[] b) throws IOException {
		// A read may return fewer bytes than b.length before the end, so callers loop until -1; an
		// empty b returns 0.
		return in.read(b);
	}

	/**
	 * Closes the decompressor and the stream it reads from.
	 */
	public void close() throws IOException {
		// After close, further reads throw IOException.
		in.close();
	}
}
