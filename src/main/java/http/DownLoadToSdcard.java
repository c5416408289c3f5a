/*
 * Downloads url+name into the miq folder on external storage, doing all of the work inside the
 * constructor. The download is skipped when a stored name+".txt" record matches the requested
 * version. Progress goes to the optional Handler as message 1 with "fileSize", then one message 2
 * per chunk with "offset". isOver becomes true only on a version match or after the stream reaches
 * its end. Clearing the static isGame stops the loop early and leaves isOver false with no version
 * record. readRVersion and saveRVersion keep the record files, and isInside keeps every path
 * within the folder.
 */
package http;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 提供文件下载功能，可以下载任意类型文件到手机SDcard 下载过程包含下载状态提示，下载进度提示
 */
public class DownLoadToSdcard {

	public static boolean isGame = true;
	boolean isOver = false;
	int offset = 0;
	int fileSize;
	File saveFile;

	public DownLoadToSdcard() {
	}

	/**
	 * 文件下载构造函数
	 * 
	 * @param url
	 *            文件下载的网络地址
	 * @param name
	 *            文件存放在SDcard时的名子
	 * @param version
	 *            文件版本，与本地记录相同时不再下载
	 * @param handler
	 *            消息返回接收器
	 */
	public DownLoadToSdcard(String url, String name, String version, Handler handler) {

		/**
		 * @param 得到下载文件不带后缀名的名子
		 */
		String fileName;
		// Cuts at the first dot, so "game.v2.apk" gives the record name "game".
		if (name.indexOf(".") != -1)
			fileName = name.substring(0, name.indexOf("."));
		else
			fileName = name;

		if (version != null) {
			String rversion = readRVersion(fileName);
			if (rversion != null) {
				// Equal versions mean the file is already present, so no connection is made at
				// all.
				if (rversion.equals(version)) {
					isOver = true;
					return;
				}
			}
		}
		try {
			URL durl = new URL(url + name);
			HttpURLConnection conn = (HttpURLConnection) durl.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.connect();
			if (conn.getResponseCode() == 200) {
				/* 得到下载文件大小并存放在fileSize变量中 */
				fileSize = conn.getContentLength();
				// An unknown length of -1 is rejected. This RuntimeException is not caught below,
				// so it leaves the constructor.
				if (fileSize <= 0)
					throw new RuntimeException("Unkown file size ");
				/* 得到下载文件大小变化发送消息通知主界面 */
				if (handler != null) {
					Message msg = new Message();
					msg.what = 1;
					msg.getData().putInt("fileSize", fileSize);
					handler.sendMessage(msg);
				}
				/**
				 * @param raf
				 *            用来下载文件和放在文件存储在SDcard上
				 */
				File file = Environment.getExternalStorageDirectory();
				File cacheFolder = new File(file.getPath() + "/miq");
				if (!cacheFolder.exists()) {
					cacheFolder.mkdirs();
				}
				saveFile = new File(cacheFolder, name);
				// Canonical paths resolve names such as "../x" before the check, so a name that
				// escapes the folder is refused.
				if (!isInside(cacheFolder, saveFile)) {
					saveFile = null;
					throw new IOException("Invalid file name: " + name);
				}
				RandomAccessFile raf = new RandomAccessFile(saveFile, "rwd");
				// Truncates any older copy before writing.
				raf.setLength(0);

				InputStream input = conn.getInputStream();
				byte[] buf = new byte[1024];
				offset = 0;
				// offset holds only the size of the last read, not a running total, so a Handler
				// that wants progress must add the message-2 values. The value is -1 only when the
				// stream ended.
				while (isGame && (offset = input.read(buf, 0, buf.length)) != -1) {
					/* 边下载边保存文件到SDcard */
					raf.write(buf, 0, offset);
					/* 下载进度变化发送消息通知主界面 */
					if (handler != null) {
						Message msg = new Message();
						msg.what = 2;
						msg.getData().putInt("offset", offset);
						handler.sendMessage(msg);
					}
				}
				raf.close();
				input.close();
				// A value other than -1 means isGame stopped the loop. The partial file stays, and
				// no version is recorded.
				if (offset != -1)
					return;
				/**
				 * @param 写文件记录
				 */
				if (version != null) {
					saveRVersion(version, fileName, cacheFolder);
				}
				isOver = true;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static boolean isInside(File base, File f) throws IOException {
		String basePath = base.getCanonicalPath();
		String path = f.getCanonicalPath();
		// Adds the separator so a sibling such as "/miq2" does not count as inside "/miq".
		return path.startsWith(basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator);
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getOffset() {
		return offset;
	}

	public File getSaveFile() {
		return saveFile;
	}

	public boolean isOver() {
		return isOver;
	}

	public String readRVersion(String on) {
		File file2 = Environment.getExternalStorageDirectory();
		File cacheFolder = new File(file2.getPath() + "/miq");
		if (!cacheFolder.exists()) {
			cacheFolder.mkdirs();
		}
		File file = new File(cacheFolder, on + ".txt");
		String ov = null;
		if (!file.exists()) {
		} else {
			try {
				if (!isInside(cacheFolder, file)) {
					return null;
				}
				FileInputStream fi = new FileInputStream(file);
				// Sizes the buffer from available() and reads once.
				byte[] data = new byte[fi.available()];
				fi.read(data);
				ov = new String(data);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return ov;
	}

	public void saveRVersion(String v, String n, File cacheFolder)
			throws IOException, FileNotFoundException {
		// Callers may pass null to use the default miq folder.
		if (cacheFolder == null) {
			File payFile = Environment.getExternalStorageDirectory();
			cacheFolder = new File(payFile.getPath() + "/miq");
			if (!cacheFolder.exists()) {
				cacheFolder.mkdirs();
			}
		}
		File file = new File(cacheFolder.getPath(), n + ".txt");
		if (!isInside(cacheFolder, file)) {
			throw new IOException("Invalid file name: " + n);
		}
		if (!file.exists()) {
			file.createNewFile();
		}
		FileOutputStream fo = new FileOutputStream(file);
		String ss = v;
		fo.write(ss.getBytes());
		fo.close();
	}
}
