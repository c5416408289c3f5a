/*
 * Reads little-endian binary server responses through a single read cursor and builds signed
 * request paths. setBytesArray resets the cursor and consumes the 2-byte action id and 2-byte
 * payload length. After that, the typed readers (getByte, toShort, toInt, toString, toDateTime)
 * each advance the shared currentIndex, so callers must read fields in the order the server wrote
 * them. getPath makes a fresh guid, then appends an MD5 signature over the sorted query parameters
 * plus Key. getMyUrl prefixes HttpRun.mainIp to the path from the last getPath call.
 */
package data;

import http.HttpRun;

import java.io.UnsupportedEncodingException;
import java.util.Random;

/**
 * 获取服务器返回的数据
 * 
 *
 */
public class BaseParse {
	// 协议ID
	protected short actionid;

	/**
	 * Static, so every instance appends the same version text to its path and includes it in the
	 * signature.
	 */
	public static String ClientAppVersion = "";
	protected boolean noThis;
	// 服务器返回的字节数据
	private byte[] resultArray;
	// 数据长度
	protected short unlen = 0;
	// 当前下标
	private int currentIndex = 0;
	// 开始数据下标
	private int beginIndex = 0;
	protected String path = "";
	private String myPath;
	// 签名密钥
	protected String Key = "YOUR_SIGN_KEY";
	protected String sign = "&sign=";
	private String guid = "";
	

	public BaseParse() {
	}

	/**
	 * Hashes the current millisecond time followed by 11 random letters with MD5.toMD5, so calls
	 * within the same millisecond usually still differ.
	 */
	public String getGuid() {
		StringBuffer sb = new StringBuffer();
		Random random = new Random();
		sb.append(System.currentTimeMillis());

		for (int i = 0; i < 11; i++) {
			// The unsigned shift keeps the value non-negative, so the modulo gives 0 to 5, and the
			// letter is 'a' to 'f'; for example 7 % 6 = 1 gives 'b'.
			int value = Math.abs(random.nextInt() >>> 1) % 6;
			char c = (char) ('a' + value);
			sb.append(c);
		}
		String s = MD5.toMD5(sb.toString());
		return s;
	}

	/**
	 * Each call makes a new guid, so both the path and its signature change from call to call, and
	 * myPath keeps only the latest one.
	 */
	public String getPath(){
		guid = "&g="+getGuid();
		 // guid must be set first because getSign signs it.
		 myPath = path + ClientAppVersion+guid + getSign();
		return myPath;
	}
	
	/**
	 * 设置服务器返回数据
	 * 
	 * @param btArray
	 *            服务器返回数据
	 */
	protected void setBytesArray(byte[] btArray) {
		// Resetting both indexes lets one instance parse several responses in turn.
		currentIndex = 0;
		beginIndex = 0;
		resultArray = btArray;
		if (resultArray != null) {
			//默认处理协议id 和长度
			actionid = toShort();
			unlen = toShort();
			
		}
	}

	public boolean NoError() {
		// A zero or negative action id counts as an error response.
		return actionid>0;
	}
	
	/**
	 * 获取字节
	 * 
	 * @return 字节
	 */
	protected byte getByte() {
		byte mm = resultArray[currentIndex];
		currentIndex++;
		return mm;
	}

	/**
	 * 获取当前下标
	 * 
	 * @return 当前下标
	 */
	protected int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * 获取 结束下标
	 * 
	 * @return 结束下标
	 */
	protected int getEndIndex() {
		// The end is the start plus 2 id bytes, 2 length bytes and the payload; with unlen 10 it
		// is 14.
		return  beginIndex+2+2+unlen;
	}

	/**
	 * 获取错误消息
	 * 
	 * @return 错误消息
	 */
	public String getErrorMessage() {
		String mm="数据出错";
		try {
			// Index 2 skips the action id, so the length field is read as the message's byte
			// count; any exception keeps the default text.
			currentIndex = 2;
			mm= toString();
		} catch (Exception e) {

		}
		return mm;
	}

	/**
	 * 数据长度
	 * 
	 * @return 数据长度
	 */
	protected int getLength() {
		return unlen;
	}

	public String getMyUrl(){
		return HttpRun.mainIp+myPath;
	}
	
	/**
	 * 获取sign
	 * 要sort 
	 */
	protected String getSign(){
		// An empty path gives an empty signature. The signature covers path, version and guid,
		// and neither path nor sign is changed, so a second call signs the same way.
		if(path.length()<=0){
			return path;
		}else{
			try {
				// Example: path "a=1&c=3", version "&b=2" and guid "&g=x" join to
				// "a=1&c=3&b=2&g=x", which sorts to "a=1&b=2&c=3&g=x" before Key is appended and
				// hashed.
				String mm = sort(path + ClientAppVersion + guid);
				if(mm.length()>0){
					return sign + MD5.toMD5(mm+Key);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return "";
	}
	
	/**
	 * 字节数组 转换 为 字符串
	 * 
	 * @param data
	 *            字节
	 * @return 字符串
	 */
	protected String getString(byte[] data) {
		int length = data.length;
		// Each char needs two bytes, so empty or odd-length input gives "".
		if (length == 0 || data.length % 2 != 0) {
			return "";
		}
		StringBuffer buffer = new StringBuffer(length / 2);
		for (int i = 0; i < length; i += 2) {
			// The low byte comes first: bytes 0x41, 0x00 give 'A'.
			int ch = ((data[i+1] & (short) 0xff) << 8 | (data[i] & (short) 0xff));
			buffer.append((char) ch);
		}
		return buffer.toString();
	}

	/**
	 * 跳过几个字节
	 * 
	 * @param i
	 *            字节数
	 */
	protected void skipBytes(int i) {
		currentIndex += i;
	}

	/**
	 * 短整 转换 为 字节数组
	 * 
	 * @param i
	 *            数据
	 * @return 字节
	 */
	protected byte[] shortToBytes(short i) {
		byte[] mybytearray = new byte[2];
		byte temp2;
		// Writes little-endian, with the low byte at index 0: 0x1234 gives {0x34, 0x12}.
		temp2 = (byte) (i >> 8 & 0xFF);
		mybytearray[1] = temp2;
		temp2 = (byte) (i & 0xff);
		mybytearray[0] = temp2;
		return mybytearray;
	}

	/**
	 * 短整数组 转换 为 字节数组
	 * 
	 * @param shortData
	 *            短整数组
	 * @return 字节数组
	 */
	protected byte[] shortsToBytes(short[] shortData) {
		// This local unlen shadows the field, which stays unchanged.
		int unlen = shortData.length;
		byte[] mybytearray = new byte[2 * unlen];
		byte temp2;
		for (int i = 0; i < unlen; i++) {
			temp2 = (byte) (shortData[i] >> 8 & 0xFF);
			mybytearray[i * 2 + 1] = temp2;
			temp2 = (byte) (shortData[i] & 0xff);
			mybytearray[i * 2] = temp2;
		}
		return mybytearray;
	}

	/**
	 * 排序
	 */
	protected String sort(String temp) throws UnsupportedEncodingException {
		String newStr = temp;
		if(temp!=null && temp.length()>0){
			try {
				// xing is one more than the number of '&'; with no '&' the input is returned
				// unchanged.
				int xing = 1;
				for(int i =0;i< temp.length();i++){
					if(temp.charAt(i)=='&'){
						xing++;
					}
				}
				if(xing>1){
					String[] myArray = new String[xing];
					String[] myArray1;
					int pos1 = 0;
					int n=0;
					int i = 0;
					for(i=0;i< temp.length();i++){
						if(temp.charAt(i)=='&'){
							String mm = temp.substring(pos1,i);
							// Segments without '=' are dropped, so "a=1&&b=2" keeps two entries.
							if(mm.indexOf('=')!=-1){
								myArray[n] = mm;
								n++;
							}
							pos1 = i+1;
						}
					}
					if(pos1<temp.length()){
						String mm = temp.substring(pos1);
						if(mm.indexOf('=')!=-1){
							myArray[n] = mm;
							n++;
						}
					}
					// Trims the unused slots so the sort never compares null entries.
					if(xing>n){
						myArray1 = new String[n];
						for(i=0;i<n;i++){
							myArray1[i] = myArray[i];
						}
						myArray = myArray1;
					}
					if(n>0){
						// Exchange sort in ascending String.compareTo order, which compares code
						// units, so "B=1" comes before "a=1".
						for(i=0;i<myArray.length;i++){
							for(int j = i+1;j<myArray.length;j++){
								if(myArray[i].compareTo(myArray[j])>0){
									String temp2 =myArray[i];
									myArray[i] = myArray[j];
									myArray[j] = temp2;
								}
							}
						}
						StringBuffer sb = new StringBuffer();
						for(i = 0;i< myArray.length;i++){
							if(i<myArray.length-1){
								sb.append(myArray[i]+"&");
							}else{
								sb.append(myArray[i]);
							}
						}
						newStr = sb.toString();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			newStr = "";
		}
		return newStr;
	}

	/**
	 * 取日期 字符串
	 * 
	 * @return 日期 字符串
	 */
	protected String toDateTime() {
		// Reads five shorts in the order year, month, day, hour, minute and formats them as
		// year-MM-dd HH:mm; the year is not padded, while month 5 becomes "05".
		StringBuffer buffer = new StringBuffer();
		short month, day, hour, minute;
		short year = toShort();
		month = toShort();
		day = toShort();
		buffer.append(year);
		buffer.append('-');
		if (month>9){
			buffer.append(month);
		}else{
			buffer.append(0);
			buffer.append(month);
		}
		buffer.append('-');
		if (day>9){
			buffer.append(day);
		}else{
			buffer.append(0);
			buffer.append(day);
		}
		buffer.append(' ');
		String mm;
		hour = toShort();
		if (hour==0){
			mm=""+hour;
			buffer.append("00" + ":");
		}else if (hour < 10) {
			mm=""+hour;
			buffer.append("0" + mm + ":");
		} else{
			mm=""+hour;
			buffer.append(mm + ":");
		}
		minute = toShort();
		if (minute==0){
			mm=""+minute;
			buffer.append("00");
		}else if (minute < 10) {
			mm=""+minute;
			buffer.append("0" + mm);
		} else
			buffer.append("" + minute);
		mm = new String(buffer);
		return mm;
	}

	/**
	 * 取整
	 * 
	 * @return 整数据
	 */
	protected int toInt() {
		// Little-endian: bytes 01 00 00 00 give 1.
		int value = (int) (resultArray[currentIndex + 3] & 0xFF) << 24
				| (int) (resultArray[currentIndex + 2] & 0xFF) << 16
				| (int) (resultArray[currentIndex + 1] & 0xFF) << 8
				| (int) (resultArray[currentIndex + 0] & 0xFF);
		currentIndex = currentIndex + 4;
		return value;
	}

	/**
	 * 短整
	 * 
	 * @return 短整 数据
	 */
	protected short toShort() {
		// Bytes 0xFF, 0xFF give -1, because the result is cast to a signed short.
		short value = (short) ((short) (resultArray[currentIndex + 1] & 0xFF) << 8 | (short) (resultArray[currentIndex + 0] & 0xFF));
		currentIndex = currentIndex + 2;
		return value;
	}

	/**
	 * 取字符串
	 * 
	 * @return 字符串
	 */
	@Override
	public String toString() {
		short mm = toShort();
		// The prefix counts bytes; a negative length or one past the data moves the cursor to the
		// end and returns "".
		if (mm < 0 || mm > resultArray.length - currentIndex) {
			currentIndex = resultArray.length;
			return "";
		}
		short nn = 0;
		byte[] abyte0 = new byte[mm];
		for (; nn < mm; nn++) {
			abyte0[nn] = resultArray[currentIndex + nn];
		}
		// An odd byte count gives "", yet those bytes are still skipped.
		String str = getString(abyte0);
		currentIndex += mm;
		return str;
	}
}
