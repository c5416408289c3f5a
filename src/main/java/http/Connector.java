// Opens an HttpConnection for a URL, directly or through a proxy, without connecting yet.
package http;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class Connector {

	/**
	 * Wraps an unconnected HttpURLConnection for url. Callers set the method and headers, then
	 * call connect().
	 */
	public static HttpConnection open(String url) throws IOException {
		HttpConnection hc = new HttpConnection();
		// The cast holds for http and https URLs; other schemes return a connection that is not an
		// HttpURLConnection, and the cast throws ClassCastException. openConnection does not
		// contact the server.
		hc.setConnEx((HttpURLConnection) new URL(url).openConnection());
		return hc;
	}

	/**
	 * Same as open(url), with the connection made through proxy.
	 */
	public static HttpConnection open(Proxy proxy, String url) throws IOException {
		HttpConnection hc = new HttpConnection();
		// Passing Proxy.NO_PROXY gives a direct connection and skips any default proxy selection.
		hc.setConnEx((HttpURLConnection) new URL(url).openConnection(proxy));
		return hc;
	}
}
