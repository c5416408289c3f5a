/*
 * Thin wrapper that forwards each call to the HttpURLConnection held in connEx. setConnEx must run
 * before any other method, or each call fails on a null field. The usual order is
 * setRequestProperty and setRequestMethod, then connect, then the header, length and stream reads,
 * and finally close.
 */
package http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpConnection {
	/**
	 * The only state here; every method delegates to it.
	 */
	public java.net.HttpURLConnection connEx;

	public static final int HTTP_OK = 200;
	
	public static final String GET = "GET";
	
	public static final String POST = "POST";

	/**
	 * Same as disconnect, except that it declares IOException so callers can use it in cleanup
	 * blocks.
	 */
	public void close() throws IOException {
		connEx.disconnect();
	}
	
	public void connect() throws IOException
	{
		 connEx.connect();
	}
	
	public void disconnect(){
		connEx.disconnect();
		}
	public HttpURLConnection getConnEx() {
		return connEx;
	}

	public String getHeaderField(String key) {
		return connEx.getHeaderField(key);
	}

	public int getLength() {
		return connEx.getContentLength();
	}
	
	public int getResponseCode() throws IOException {

		return connEx.getResponseCode();
	}

	public InputStream openInputStream() throws IOException {
		return connEx.getInputStream();
	}

	public  OutputStream openOutputStream() throws IOException {
			return connEx.getOutputStream();
	}
	
	public void setConnEx(HttpURLConnection connEx) {
		this.connEx = connEx;
	}
	
	public void setRequestMethod(String method) throws IOException
	{
		connEx.setRequestMethod(method);
	}
	public void setRequestProperty(String field, String newValue) throws IOException
	{
		connEx.setRequestProperty(field,newValue);
	}
}
