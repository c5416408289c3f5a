/*
 * Fetches the given URL with GET and stores the body as default-charset text in str, readable
 * through getStr after run. The static netType is shared by all instances. While it is 0, a
 * Content-Type containing "text/vnd.wap.wml" switches it to 1. From then on requests go to a fixed
 * gateway host plus the string, with X-Online-Host set to mainIp. Errors are swallowed, leaving
 * str null.
 */
package http;

import java.io.IOException;
import java.io.InputStream;

/**
 * Http线程服务类
 */
public class TestHttpRun implements Runnable {
	public static String mainIp;
	private static final int MAX_LENGTH = 1024 * 10;
	private static byte netType = 0;
	String str;
	private String string;

	public void clean() {
	}

	public String getStr() {
		return str;
	}

	public TestHttpRun(String s) {
		string = s;
	}

	public void run() {

		String head, body;
		head = mainIp;
		body = string;
		HttpConnection hc = null;
		long time = System.currentTimeMillis();
		try {
			// Only the first mode tests the direct connection; once netType is 1 it stays 1 for
			// every later instance.
			if (netType == 0) {
				hc = Connector.open(string);
				hc.setRequestMethod(HttpConnection.GET);
				try {
					String header = hc.getHeaderField("Content-Type");
					if (header != null) {
						if (header.indexOf("text/vnd.wap.wml") != -1) {
							netType = 1;
						}
					}
				} catch (Exception e) {

					hc = Connector.open(string);
					hc.setRequestProperty("Accept-Encoding", "gzip,deflate");
					hc.setRequestMethod(HttpConnection.GET);

				}

			}
			if (netType == 1) {
				hc = Connector.open("http://10.0.0.172" + body);
				hc.setRequestProperty("Accept-Encoding", "gzip,deflate");
				hc.setRequestProperty("X-Online-Host", head);
				hc.setRequestMethod(HttpConnection.GET);
				try {
					String header = hc.getHeaderField("Content-Type");
					if (header != null) {
						if (header.indexOf("text/vnd.wap.wml") != -1) {
							hc = Connector.open("http://10.0.0.172" + body);
							hc.setRequestProperty("Accept-Encoding",
									"gzip,deflate");
							hc.setRequestProperty("X-Online-Host", head);
							hc.setRequestMethod(HttpConnection.GET);
						}
					}
				} catch (Exception e) {

					hc = Connector.open("http://10.0.0.172" + body);
					hc.setRequestProperty("Accept-Encoding", "gzip,deflate");
					hc.setRequestProperty("X-Online-Host", head);
					hc.setRequestMethod(HttpConnection.GET);
				}

			}
		} catch (Exception e) {
		}

		InputStream inputStream = null;
		try {
			// If every open failed, hc is null; the exception is swallowed, so str stays null.
			int length = hc.getLength();

			inputStream = hc.openInputStream();

			byte[] b = null;
			int need = 0;
			if (length != -1) {
				b = new byte[length];
			} else {
				b = new byte[1024 * 10];
			}
			need = b.length;
			int bytes = 0;

			while (true) {
				int t = b.length - bytes;

				// A known length stops at a full buffer; an unknown length keeps reading in
				// 256-byte steps.
				if (length > 0) {
					if (t == 0) {
						break;
					}
				} else {
					if (t <= 0) {
						t = 256;
					}
				}
				// Grows the buffer by 10240 and tracks capacity in need; for example, 10240 bytes
				// plus a 256-byte step gives a 20480-byte buffer.
				if (bytes + t > need) {
					byte[] newB = new byte[b.length + 10240];
					System.arraycopy(b, 0, newB, 0, bytes);

					b = newB;
					need += 10240;
				}

				int l = inputStream.read(b, bytes, t);
				if (l > 0) {
					bytes += l;
				} else if (bytes <= 0) {
					long tm = System.currentTimeMillis();
					// Empty reads before any data are retried until 10 seconds after run began.
					if (tm - time < 10000) {
						continue;
					}
					break;
				} else {
					break;
				}
			}
			str = new String(b, 0, bytes);
		} catch (Exception e) {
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

	}
}
