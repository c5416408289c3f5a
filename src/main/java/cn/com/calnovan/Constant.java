/*
 * Holds screen and layout constants based on a 480x800 reference layout, key and link codes, and
 * string helpers. saveIndex finds the [start, end] character ranges that drawStr colours. spit is
 * the splitting step behind both replace variants. getGuid builds a hyphenated identifier from an
 * MD5 hash. fontSize is read from the Android resources during class initialisation, so
 * GameCanvas.context must be non-null when Constant is first loaded.
 */
package cn.com.calnovan;

import cn.com.dramevia.army.R;

import data.MD5;

import game.GameCanvas;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * 常量
 */
public class Constant {

	public static final int HIGHT = 800;
	public static final int WIDTH = 480;
	public static int itemW;
	public static int LeftX;
	public static int Width;
	// 手机类型
	public static byte mobileType = 4;
	// 游戏类型
	public static byte GAMETYPE = 5;
	//服务器版本号
	public static String ServerRV = "2.0";

	public static final byte WIN = 0;
	public static final byte FAIL = 1;

	public static final byte CROP_CANGKU = -123;
	public static final byte CROP_GUIZE = -124;

	public static final byte YES = 1;
	public static final byte NO = 0;

	public static final int BOTTOM = -1007;
	public static final int REFRESH = -1005;
	public static final int DELETE = -1006;
	public static final int EXIT = -102;
	public static final int BACK = -104;
	public static final int OK = -103;
	public static final int FIRE = -101;


	public static final int hAndV = 2;
	public final static int fontSize = GameCanvas.context.getResources()
			.getInteger(R.integer.size);
	public static boolean isBack = false;

	// ---------------超链接-------------------------

	//帮助超链接
	public static final short LINK_HELP = 1000;
	//商店购买链接
	public static final short LINK_SHOP = 1001;
	//花坊超链接
	public static final short LINK_FLOWER = 1002;
	public static final short LINK_NDUSER = 1003;
	//装备超链接
	public static final short LINK_ZHUANGBEI = 1004;

	// -----------------------------------------------------------------------------------

	//字符串部分显示颜色
	public static void drawStr(Graphics opg, Font font, String str,
			int[][] index, int[] colors, int w, int x, int y) {
		// Lays text out one character at a time. When a character would pass the width w, or is
		// '\n', the line moves down by one font height and restarts at x. For example, with w =
		// 100 and 30-pixel characters, the fourth character (90 + 30 > 100) goes to the next line.
		// A '\n' is never drawn.
		int dy = font.getHeight();
		int len = str.length();
		int tempX = 0;
		int tempY = 0;
		for ( int i = 0 ; i < len ; i++ ) {
			String temp = str.substring(i, i + 1);
			int dx = font.stringWidth(temp);
			if ( (tempX + dx > w) || (str.charAt(i) == '\n') ) {
				tempX = 0;
				tempY += dy;
				if ( str.charAt(i) == '\n' ) {
					continue;
				}
			}
			opg.setColor(0x000000);
			if ( index != null ) {
				// A character is black unless it lies within some inclusive range index[j]; it
				// then takes colors[j], and later ranges override earlier ones.
				for ( int j = 0 ; j < index.length ; j++ ) {
					if ( i >= index[j][0] && i <= index[j][1] ) {
						opg.setColor(colors[j]);
					}
				}
			}
			if ( str.charAt(i) != '\n' ) {
				opg.drawString(temp, x + tempX, y + tempY, 0);
				tempX += dx;
			}
		}
		opg.setColor(0x000000);
	}

	public static String getGuid() {
		StringBuffer _guid = new StringBuffer();
		// Builds the hash input from the current time plus 11 random letters. The >>> 1 makes the
		// value non-negative, % 6 gives 0 to 5, and adding 97 maps that to 'a' through 'f'.
		Random r = new Random();

		_guid.append(System.currentTimeMillis());

		for ( int i = 0 ; i < 11 ; i++ ) {
			char ch = (char)(Math.abs(r.nextInt() >>> 1) % 6 + 97);
			_guid.append(ch);
		}

		String s = MD5.toMD5(_guid.toString());

		_guid = new StringBuffer(64);

		// Splits the hash into groups of 8, 4, 4 and 4 characters plus the rest, joined by
		// hyphens; this needs the hash to be at least 20 characters long.
		_guid.append(s.substring(0, 8));
		_guid.append("-");
		_guid.append(s.substring(8, 12));
		_guid.append("-");
		_guid.append(s.substring(12, 16));
		_guid.append("-");
		_guid.append(s.substring(16, 20));
		_guid.append("-");
		_guid.append(s.substring(20));

		s = null;

		return _guid.toString();
	}

	// 获得字符串容器的行数
	public static int getStringRow(String s, Font f, int width) {
		// Uses the same wrap rule as drawStr, so the count matches what drawStr will draw. The
		// count starts at 1, so an empty string gives 1 and "ab\ncd" gives 2.
		int dy = 1;
		int len = s.length();
		int tempX = 0;
		for ( int i = 0 ; i < len ; i++ ) {
			String temp = s.substring(i, i + 1);
			int dx = f.stringWidth(temp);
			if ( tempX + dx > width || s.charAt(i) == '\n' ) {
				dy++;
				tempX = 0;
				if ( temp.charAt(0) == '\n' ) {
					continue;
				}
			}
			tempX += dx;
		}
		return dy;
	}

	/**
	 * 将一个数值根据480*800的组件进行换算
	 * 
	 * @param T 表示当前分辨率下应该的值
	 * @param Hc 表示当前分辨率480*800的水平分量
	 * @return 返回换算后正确分辨率的水平值
	 * */
	public static int getWidth(int T, int Hc) {
		// Scales a 480-wide design value by the actual width with integer division; for example,
		// getWidth(720, 240) = 720 * 240 / 480 = 360.
		return T * Hc / WIDTH;
	}

	/**
	 * 将一个数值根据480*800的组件进行换算
	 * 
	 * @param T 表示当前分辨率下应该的值
	 * @param Tv 表示当前分辨率480*800的垂直分量
	 * @return 返回换算后正确分辨率的垂直值
	 * */
	public static int getheight(int T, int Tv) {
		return T * Tv / HIGHT;
	}

	/**
	 * Replaces every occurrence, so replace("a#b#c", "#", "-") gives "a-b-c".
	 */
	public static String replace(String str, String s, String s1) {
		Vector spit = spit(str, s);
		StringBuffer stringbuffer = new StringBuffer();
		for ( int i = 0 ; i < spit.size() ; i++ ) {
			stringbuffer.append(spit.elementAt(i));
			if ( i != spit.size() - 1 ) {
				stringbuffer.append(s1);
			}
		}
		return stringbuffer.toString();
	}

	/**
	 * Fills each occurrence with the next element of vector, removing it from the caller's vector.
	 * Once vector is empty, any remaining occurrences are dropped without a replacement. A null
	 * vector returns str unchanged.
	 */
	public static String replace(String str, String s, Vector vector) {
		Vector spit = spit(str, s);
		StringBuffer stringbuffer = new StringBuffer();
		if ( vector == null ) {
			return str;
		}
		for ( int i = 0 ; i < spit.size() ; i++ ) {
			stringbuffer.append(spit.elementAt(i));
			if ( i != spit.size() - 1 ) {
				if ( vector.size() > 0 ) {
					stringbuffer.append(vector.elementAt(0).toString());
					vector.removeElementAt(0);
				}
			}
		}
		return stringbuffer.toString();
	}

	/**
	 * Searches for each element in order, starting just after the previous match, and records
	 * absolute inclusive positions. A missing element gets [-1, -1] and the search position stays
	 * put. For example, with s = "get 5 gold" and vector ["5", "gold"], the result is [4, 4] and
	 * [6, 9].
	 */
	public static int[][] saveIndex(String s, Vector vector) {
		int x = 0;
		String temp;
		String index;
		int i1;
		int ai[][];
		if ( s == null || vector == null || vector.size() <= 0 ) {
			ai = (int[][])null;
			return ai;
		}
		ai = new int[ vector.size() ][2];
		temp = s;
		for ( int i = 0 ; i < vector.size() ; i++ ) {
			ai[i][0] = -1;
			ai[i][1] = -1;
			index = vector.elementAt(i).toString();
			i1 = temp.indexOf(index);
			if (i1 != -1) {
				x = x + i1;
				ai[i][0] = x;
				ai[i][1] = ai[i][0] + index.length() - 1;
				x = x + index.length();
				temp = temp.substring(i1 + index.length(), temp.length());
			}
		}
		return ai;
	}

	/**
	 * Always returns at least one element, and a trailing separator gives an empty last element;
	 * for example, spit("a,b,", ",") gives ["a", "b", ""].
	 */
	public static Vector spit(String str, String s) {
		Vector r = new Vector();
		String temp = str;
		while(temp.indexOf(s)!=-1){
			String s1 = temp.substring(0,temp.indexOf(s));
			temp = temp.substring(temp.indexOf(s)+s.length());
			r.addElement(s1);
		}
		r.addElement(temp);
		return r;
	}
}
