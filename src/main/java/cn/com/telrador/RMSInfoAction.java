/*
 * Caches a downloaded payload and its version in the record store, with one store per subclass. A
 * caller first passes the server's version to isNeedUpdate, which compares it with the stored one
 * and remembers it. parseResult then either saves a fresh buffer together with that remembered
 * version, or, given null, reloads the cached buffer before handing the bytes to the base parser.
 */
package cn.com.telrador;

import cn.com.telrovik.Record;

import http.BaseAction;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * 用于将下载的信息数据保存到RMS中
 *
 */
public abstract class RMSInfoAction extends BaseAction {
	/**
	 * Holds the runtime subclass name, such as cn.com.telrador.RmsAction7009, so each action gets
	 * its own store; record 1 holds the payload and record 2 the version.
	 */
	private final String rmsTableName = getClass().getName();
	
	protected short newversion;
	
	public void WriteVersionIntoRMS() {
		Record r=new Record();
		r.writeToRecordStore(rmsTableName,shortToBytes(newversion),2);
	}
	
	public boolean isNeedUpdate(short newVersion) {
		Record r = new Record();
		byte[] data = r.getResourceRms(rmsTableName, 2);
		boolean flag = true;
	    short oldver = 0;
	    // No stored version, or one shorter than two bytes, leaves the result true, which forces a
	    // download.
	    if (data != null && data.length >= 2) {
			flag = false;
			if (!flag) {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dais = new DataInputStream(bais);
				try {
					// stored version is little-endian
					byte lowByte = dais.readByte();
					byte hignByte = dais.readByte();
					// Example: the stored bytes 0x34 then 0x12 give 0x1234, which is 4660.
					oldver = (short) (((hignByte & 0xff) << 8) | (lowByte & 0xff));
				} catch (IOException e) {
					e.printStackTrace();
				}
				flag = newVersion != oldver;
			}
		}
		// Remembered even when no update is needed; if isNeedUpdate was never called,
		// WriteVersionIntoRMS writes 0.
		this.newversion=newVersion;
	    return flag;
	}

	@Override
	public void parseResult(byte[] buf) {
		Record record = new Record();

		byte[] data;
		if (buf != null) {
			record.writeToRecordStore(rmsTableName, buf, 1);
			WriteVersionIntoRMS();
			data = buf;
		} else
			data = record.getResourceRms(rmsTableName, 1);
		super.parseResult(data);
	}
}
