/*
 * Shared static layout values in pixels; none are final, so any code may change them at run time.
 */
package cn.com.calnovan;

public class Position {

	public static int TitalY = 10;// 标题文件开始坐标

	public static int upHeight = 62;

	public static int downHeight = 85;

	public static int leftWidth = 25;

	public static int listX = 20;

	public static int bgTopVH = 10;
	
	public static int bottomW = 90;

	public static int bottomH = 30;
}
