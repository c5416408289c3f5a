/*
 * Saves and loads byte arrays as app-private files through GameActivity.context. The file name is
 * the record name followed by "_" and the record number. Errors are swallowed in both directions,
 * so callers see only null data or a missing file.
 */
package cn.com.telrovik;

import cn.com.dramevia.army.GameActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class Record {

    /**
     * 获取指定数据
     * 
     * @param recordName
     *            数据名称
     * @param whichRecord
     *            存储编号
     * @return
     */
    public byte[] getResourceRms(String recordName, int whichRecord) {
        byte[] recordData = null;
        // For example, ("version", 1) reads the file "version_1".
        recordName = recordName + "_" + whichRecord;
        try {
            FileInputStream fis = GameActivity.context.openFileInput(recordName);
            // A missing file makes openFileInput throw, so null is returned. Otherwise the whole
            // file is read in one call, sized by available().
            recordData = new byte[ fis.available() ];
            fis.read(recordData);
            fis.close();
        } catch (Exception e) {
        }
        return recordData;
    }

    // 写入
    public void writeToRecordStore(String recordName, byte[] recordData, int whichRecord) {
        try {
            recordName = recordName + "_" + whichRecord;
            // 文件模式 0
            FileOutputStream fos = GameActivity.context.openFileOutput(recordName, 0);
            fos.write(recordData);
            fos.flush();
            fos.close();
        } catch (Exception e) {
        }
    }
}
