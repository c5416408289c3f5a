/*
 * Formats durations given in seconds or minutes into display strings, using unit words taken from
 * MyString, and keeps a shared timer for timeout checks. The static formatters are independent of
 * each other; the timer needs startTime() before overTime() gives a meaningful answer. An optional
 * image can be drawn to show that the timeout was reached.
 */
package cn.com.calnovan;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DealTime {

	private static DealTime dt;
	
	public long startTime;
	/**
	 * Timeout in milliseconds, 30 seconds.
	 */
	public static final long TIMEOUT = 30 * 1000;
	public Image image;

	/**
	 * Seconds to an optional day count and word followed by zero-padded HH:MM:SS; 90061 gives 1
	 * plus the day word, then 01:01:01.
	 */
	public static String DealComposeTime(int time) {
		StringBuffer sb = new StringBuffer();
		int modifiedTime = time;
		int day = modifiedTime / (3600 * 24);
		modifiedTime = time;
		// Hours wrap at 24 because whole days are shown separately.
		int hour = modifiedTime / 3600 % 24;
		modifiedTime = time;
		int minute = modifiedTime / 60 % 60;
		modifiedTime = time;
		int second = modifiedTime % 60;
		if (day > 0) {
			sb.append(day);
			sb.append(MyString.getInstance().name_day);
		}
		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour);
		sb.append(":");
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		sb.append(":");
		if (second < 10) {
			sb.append("0");
		}
		sb.append(second);
		return sb.toString();
	}
	/**
	 * Like DealComposeTime but with each unit followed by its word and zero units left out; 3725
	 * gives 1 hour, 2 minutes, 5 seconds, and 0 gives an empty string.
	 */
	public static String DealComposeTime2(int time) {
		StringBuffer sb = new StringBuffer();
		int modifiedTime = time;
		int day = modifiedTime / (3600 * 24);
		modifiedTime = time;
		int hour = modifiedTime / 3600 % 24;
		modifiedTime = time;
		int minute = modifiedTime / 60 % 60;
		modifiedTime = time;
		int second = modifiedTime % 60;
		if (day > 0) {
			sb.append(day);
			sb.append(MyString.getInstance().name_day);
		}
		if (hour > 0) {
			sb.append(hour);
			sb.append(MyString.getInstance().name_time);
		}
		if (minute > 0) {
			sb.append(minute);
			sb.append(MyString.getInstance().name_minutes);
		}
		if (second > 0) {
			sb.append(second);
			sb.append(MyString.getInstance().name_second);
		}
		return sb.toString();
	}
	/**
	 * Only minutes and seconds, with hours dropped by the modulo; 3725 gives 02:05.
	 */
	public static String DealComposeTime3(int time) {
		StringBuffer sb = new StringBuffer();
		int modifiedTime = time;
		int minute = modifiedTime / 60 % 60;
		modifiedTime = time;
		int second = modifiedTime % 60;
		if (minute < 10) {
			sb.append("0");
		}
		sb.append(minute);
		sb.append(":");
		if (second < 10) {
			sb.append("0");
		}
		sb.append(second);
		return sb.toString();
	}
	/**
	 * Formats a duration given in minutes as hours and minutes.
	 */
	public static String DealGrowTime(int time) {
		StringBuffer sb = new StringBuffer();
		int modifiedTime = time;
		// Hours do not wrap into days, so 1500 minutes gives 25 hours; 125 gives 2 hours 5
		// minutes, and 0 gives an empty string.
		int hour = modifiedTime / 60;
		int minutes = modifiedTime % 60;
		if (hour > 0) {
			sb.append(hour);
			sb.append(MyString.getInstance().name_time);
		}
		if (minutes > 0) {
			sb.append(minutes);
			sb.append(MyString.getInstance().name_minutes);
		}
		return sb.toString();
	}
	
	public static DealTime getInstance(){
		if(dt == null){
			dt = new DealTime();
		}
		return dt;
	}
	
	public void startTime() {
		startTime = System.currentTimeMillis();
	}

	/**
	 * Compares elapsed wall-clock milliseconds with TIMEOUT; if startTime() was never called,
	 * startTime is still 0 and this returns true at once.
	 */
	public boolean overTime() {
		long temp = System.currentTimeMillis();
		long tt = temp - startTime;
		return tt > TIMEOUT;
	}
	
	/**
	 * Draws nothing until the public image field has been set; anchor 0 places the image's
	 * top-left corner at x, y.
	 */
	public void drawOverTimeImage(Graphics g,int x,int y){
		if(image != null){
			g.drawImage(image, x, y, 0);
		}
	}
}
