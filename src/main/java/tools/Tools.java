/*
 * Static helpers for drawing with Graphics and fitting text to a pixel width. Each clip helper
 * shows one piece of an image by clipping, drawing the whole image shifted, and then resetting the
 * clip to (0, 0, cx, cy). getWenZi draws numbers through drawRegion from a strip of digit glyphs.
 * The text helpers truncate with ".." or split into lines.
 */
package tools;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Tools {

	private static Random random;
	public static String checkShowString(String dest, int showWidth, Font font) {

		// 判断传递进来的字符串，如果宽度不够的时候就显示“..”,这里的“..”占用的是字符的两个位置
		if (font.stringWidth(dest) <= showWidth) {
			return dest;
		} else {
			String src = "";

			int charNumber = dest.length();
			for (int i = 0; i < charNumber; i++) {
				src = dest.substring(0, i);
				// The budget leaves room for ".." plus one wide character, and the first prefix to
				// exceed it is returned. If none does, dest minus its last char is returned. The
				// "\n" test matches only when dest starts with a newline, at i equal to 1.
				if (src.equals("\n")
						|| font.stringWidth(src) > showWidth
								- font.stringWidth("..")
								- font.charWidth('我')) {

					break;
				}

			}

			return src + "..";
		}
	}
	public static void clipImage(Graphics g, Image    img, int x, int y, int width,   int height,   int cx,   int cy, int i) {
		g.setClip(x, y, width, height);
		// Shifting up by i*height shows the i-th strip: i 2 with height 16 shows rows 32-47.
		g.drawImage(img, x, y - i * height, 0);
		g.setClip(0, 0, cx, cy);
	}
	public static void clipImageHeight(Graphics g,   Image    img,   int x,   int y,   int height,   int cx,   int cy,   int i){
		g.setClip(x, y, img.getWidth(), height);
		g.drawImage(img, x, y - i * height, 0);
		g.setClip(0, 0, cx, cy);
	}
	public static void clipImageWidth(Graphics g,   Image    img,   int x,   int y,   int width,   int cx,   int cy,   int i){
		g.setClip(x, y, width, img.getHeight());
		g.drawImage(img, x - i * width, y, 0);
		g.setClip(0, 0, cx, cy);
	}
	public static void drawRegion(   Image    pMImage,   Graphics    pG,   int pMMasterX,   int pMMasterY,   int pW,   int pH,   int pMapX,   int pMapY,   int cx,   int cy){
		pG.setClip(pMMasterX, pMMasterY,   pW,   pH);
		pG.drawImage(pMImage, pMMasterX - pMapX, pMMasterY - pMapY,  0);
		pG.setClip(0, 0, cx, cy);
	}
	public static void drawStroke(Graphics g,   String s,   int in,   int out,   int sx,   int sy){
		// Eight copies in the outline colour at every neighbouring offset form a one-pixel border;
		// the centre copy, drawn last in the body colour, sits on top.
		g.setColor(out);
		g.drawString(s, sx - 1, sy - 1, 0);
		g.drawString(s, sx, sy - 1, 0);
		g.drawString(s, sx + 1, sy - 1, 0);
		g.drawString(s, sx - 1, sy, 0);
		g.drawString(s, sx + 1, sy, 0);
		g.drawString(s, sx - 1, sy + 1, 0);
		g.drawString(s, sx, sy + 1, 0);
		g.drawString(s, sx + 1, sy + 1, 0);
		g.setColor(in);
		g.drawString(s, sx, sy, 0);
	}

	public static byte[] getNum(int d) {
		String temp = String.valueOf(Math.abs(d));
		byte[] result = new byte[temp.length()];
		for (int i = 0; i < result.length; i++) {
			// Digits of |d|, most significant first: -305 gives {3,0,5}.
			result[i] = Byte.parseByte(String.valueOf(temp.charAt(i)));
		}
		return result;
	}
	public static int[] getNumIndex(    int d) {
		     String temp = String.valueOf(d);
		     int[] result = new int[temp.length()];
		     for (int i = 0; i < result.length; i++)
		       result[i] = Integer.parseInt(temp.substring(i, i + 1));
		 
		     return result;
		   }
	public static int getRandom(   int i){
		 if (random == null) {
		     random = new Random();
		 }
		 // The remainder lies strictly within plus or minus i, so the result is 0 to |i|-1; i of 0
		 // throws ArithmeticException.
		 return Math.abs(random.nextInt() % i);
	}
	public static void getWenZi(Graphics g,   Image    img, int number,   int x,   int y,   int width, int height,   int cx,   int cy, boolean flog){
try {
  if (cy == 0 || cx == 0) {
    return;
  }

  if (number == 0) {
    drawRegion(img, g, x - width * 0, y, width, height, 0, 0, cx, cy);
  } else {

    int count = 0;
    int rest = number;
    // Digits come out least significant first, and digit n's glyph sits at x offset width*n in
    // img. With flog, 305 at width 10 puts 3 at x, 0 at x+10 and 5 at x+20; without it, 5 sits at
    // x and the others step left. Negative numbers draw nothing.
    while (rest > 0) {
      if (flog) {
        count++;
        drawRegion(img, g, x - width * count +
                    (getzi_x(number)) * width, y, width, height,
                   width * (rest % 10), 0, cx, cy);
      }
      else {
        drawRegion(img, g, x - width * count, y, width, height,
                   width * (rest % 10), 0, cx, cy);
        count++;
      }

      rest /= 10;
    }
  }
}
catch (Exception ex) {
  ex.printStackTrace();
}
	}
	public static int getzi_x(   int n){
		 String numberStr = String.valueOf(n);
		     return numberStr.length();
	}
	public static Vector paiHang(   String showStr,   int showWidth,   Font f){
		Vector v=null;
	     if (showStr == null ) {
	     	return null;
	     }
	     if (showWidth <f.charWidth('我')) {
	       showWidth =200;
	     }
	     v =new Vector(0);
	     int count=showStr.length();
	     int start=0;
	     String tmp;
	     // tmp is the text before index. An over-wide tmp is cut one char short and that char
	     // starts the next line, an exact fit is emitted whole, and '\n' ends a line and is
	     // skipped (a leading one stays as text).
	     for (int index =0; index <count; index++) {
	       tmp =showStr.substring(start, index);
	       if (showStr.charAt(index) =='\n' && index !=0) {
	         if (f.stringWidth(tmp)> showWidth) {
	           v.addElement(showStr.substring(start, index-1));
	           start =index-1;
	         }
	         v.addElement(showStr.substring(start, index));
	         start =index +1;
	         continue;
	       }
	       if (f.stringWidth(tmp) == showWidth) {
	         v.addElement(showStr.substring(start, index));
	         start =index;
	         continue;
	       }
	       if (f.stringWidth(tmp)> showWidth) {
	         v.addElement(showStr.substring(start, index-1));
	         start =index-1;
	       }
	     }
	     // The tail may still be too wide, in which case only its last char moves onto a final
	     // line.
	     if (start <showStr.length() && f.stringWidth(showStr.substring(start))> showWidth) {
	       v.addElement(showStr.substring(start, showStr.length()-1));
	       start =showStr.length()-1;
	     }
	     if (start <showStr.length()) {
	       v.addElement(showStr.substring(start));
	     }
	   
	     return v;
   }
}
