/*
 * Runs one HTTP GET per Action on a worker thread and hands the response bytes, or null on
 * failure, to action.parseResult. run joins the shared base address (mainIp, or the action's
 * getIpTow value) with action.buildUrl and connects through the system's default proxy when the
 * mobile network is active. It then reads the body through ByteData, and handleData gunzips it
 * with parseGzip when the response declared an encoding. The static context and mainIp must be set
 * before run, because isMobileActive uses context. isGzip is set in run and read later in
 * handleData.
 */
package http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import data.GZipInputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;

/**
 * Http线程服务类
 */
public class HttpRun implements Runnable {
	public static Context context;
	public static String mainIp;
	private static final int MAX_LENGTH = 1024 * 10;
	private Action action;
	private boolean isGzip = false;
	private static byte netType = 0;

	/**
	 * Reads the stream until end of stream, whatever the declared length. A positive length only
	 * sets the size of each read chunk, and otherwise 10 KB is used, so a short or missing
	 * Content-Length still yields the full body.
	 */
	private void ByteData(InputStream inputStream, int length)
			throws IOException {
		DataInputStream dis = new DataInputStream(inputStream);
		// 数据流
		byte[] temp = new byte[1024 * 10];
		if (length > 0) {
			temp = new byte[length];
		}

		int receiveLen = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((receiveLen = dis.read(temp)) != -1) {
			bos.write(temp, 0, receiveLen);
		}

		byte[] result = bos.toByteArray();

		handleData(action, result, result.length);

		bos.close();
		dis.close();
	}

	/**
	 * Fills a buffer of exactly length bytes when length is known. When it is -1, the buffer grows
	 * by 10240 bytes when full. For example, after 10240 bytes len becomes 256, so the buffer
	 * grows to 20480. A read of zero or less before any data retries until 10 s have passed since
	 * time. Data is delivered only when the length was unknown or fully received.
	 */
	private void ByteData2(long time, InputStream inputStream, int length)
			throws IOException {
		// 数据流
		byte[] temp = null;
		if (length != -1) {
			temp = new byte[length];
		} else {
			temp = new byte[1024 * 10];
		}
		int tempLen = 0;
		while (true) {
			int dataLen = temp.length;// 缓冲区数据长度
			int len = dataLen - tempLen;// 剩余长度
			if (length > 0) {// 有长度的处理方法
				if (len == 0) {// 缓冲区满
					break;
				}
			} else {// 无长度处理方法
				if (len <= 0) {// 缓冲区已满，继续按256字节读取
					len = 256;
				}
			}
			if (tempLen + len > dataLen) {// 剩余长度不够
				dataLen += 10240;
				byte[] tempData = new byte[dataLen];// 新缓冲区
				System.arraycopy(temp, 0, tempData, 0, tempLen);// 拷贝原数据
				temp = tempData;
			}
			int l = inputStream.read(temp, tempLen, len);

			if (l > 0) {// 继续读
				tempLen += l;
			} else if (tempLen <= 0) {// 判断有无数据长度
				long tm = System.currentTimeMillis();
				if (tm - time < 10000) {
					continue;
				}
				break;
			} else {
				break;
			}
		}
		if (length == -1 || tempLen == length) {
			handleData(action, temp, tempLen);
		}
	}

	public void clean() {
	}

	/**
	 * An empty body gives parseResult(null). Otherwise the array is trimmed to length, so
	 * parseGzip sees only received bytes (300 bytes in a 10240 buffer become a 300-byte array). A
	 * failed gunzip passes null on.
	 */
	private void handleData(Action action, byte[] result, int length) {
		if (length < 1) {
			action.parseResult(null);
			return;
		}
		if (length != result.length) {// 缓冲区溢出
			byte[] tempData = new byte[length];
			System.arraycopy(result, 0, tempData, 0, length);
			result = tempData;
		}
		byte[] temgData = result;
		if (isGzip) {
			temgData = parseGzip(result);
		}
		try {
			action.parseResult(temgData);
			temgData = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public HttpRun(Action action) {
		this.action = action;
	}

	/**
	 * Needs the static context to be set. Returns true only when the active network is of mobile
	 * type.
	 */
	public boolean isMobileActive() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)

		{
			return true;
		}

		return false;
	}

	/**
	 * 对字节数组进行gzip解压
	 * 
	 * @param b
	 *            要解压的字节数组
	 * @return 解压过的字节数组，读取出错时为null
	 */
	private byte[] parseGzip(byte[] b) {
		byte[] abyte = null;
		ByteArrayInputStream byteArrayInputStream;
		GZipInputStream gzipinputstream;
		try {
			byteArrayInputStream = new ByteArrayInputStream(
					b);
			gzipinputstream = new GZipInputStream(
					byteArrayInputStream, 1024, 1, true);
			byte temp[] = new byte[1024];
			int abyte0len = 0;
			int byteLen = 0;
			// Reallocates on every chunk. For example, reads of 1024 then 500 bytes give 1024,
			// then 1524, with the new chunk copied at offset 1024. If nothing decodes, abyte stays
			// null.
			while ((byteLen = gzipinputstream.read(temp)) > 0) {
				abyte0len += byteLen;
				byte[] tempData = new byte[abyte0len];
				if (abyte0len > byteLen) {
					System.arraycopy(abyte, 0, tempData, 0, abyte.length);
				}
				System.arraycopy(temp, 0, tempData, abyte0len - byteLen,
						byteLen);

				abyte = new byte[abyte0len];
				System.arraycopy(tempData, 0, abyte, 0, abyte0len);
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		try {
			byteArrayInputStream.close();
			gzipinputstream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return abyte;
	}

	public void run() {
		if (action == null) {
			return;
		}
		String head, body;
		// The action's getIpTow value replaces mainIp as the base when it is not null.
		head = mainIp;
		if (action.getIpTow() != null) {
			head = action.getIpTow();
		}
		body = action.buildUrl();
		long starTime = System.currentTimeMillis();
		HttpConnection hc = null;
		try {
			Proxy p = null;
			// The proxy applies only on mobile networks when the system reports a default host.
			if (isMobileActive()) {

				String proxyHost = android.net.Proxy.getDefaultHost();
				int port = android.net.Proxy.getDefaultPort();

				if (proxyHost != null) {
					p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
							proxyHost, port));
				}
			}
			if (p != null) {
				hc = Connector.open(p, head + body);
			} else {
				hc = Connector.open(head + body);
			}
			hc.setRequestProperty("Accept-Encoding", "gzip,deflate");
			hc.setRequestMethod(HttpConnection.GET);
			hc.connect();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If connect throws after open succeeded, hc is still non-null and reading is attempted
		// anyway.
		if (hc != null) {
			InputStream inputStream = null;
			try {
				String header = hc.getHeaderField("Content-Encoding");
				// Any non-null Content-Encoding value turns on gunzipping in handleData.
				isGzip = false;
				if (header != null)
					isGzip = true;
				int length = hc.getLength();
				inputStream = hc.openInputStream();

				ByteData(inputStream, length);

			} catch (Exception e) {
				e.printStackTrace();
				action.parseResult(null);
			} finally {
				if (inputStream != null) {

					try {

						inputStream.close();

					} catch (IOException e1) {
					}

				}

				if (hc != null) {

					try {

						hc.close();

					} catch (IOException e1) {
					}

				}
			}
		} else {
			action.parseResult(null);

			return;
		}

	}

}
