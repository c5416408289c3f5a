// MIDP-style Font measured with android.graphics.Paint; its size is the text size in px, as
// GameManager.setFontSize passes it.
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

import cn.com.dramevia.army.R;

import game.GameCanvas;

public class Font {
	/**
	 * Built on first use and shared by every Graphics that has no font set.
	 */
	private static Font defaultFont;

	/** Holds the typeface and text size; Graphics.drawString draws with the same two. */
	final Paint paint = new Paint();

	private Font(int style, int size) {
		// MIDP STYLE_BOLD (1) and STYLE_ITALIC (2) have the values of Typeface.BOLD and ITALIC.
		paint.setTypeface(Typeface.defaultFromStyle(style & 3));
		paint.setTextSize(size);
	}

	/**
	 * The face is not used: all text is drawn in the system face. size is in px, not a MIDP
	 * SIZE_ constant.
	 */
	public static Font getFont(int face, int style, int size) {
		return new Font(style, size);
	}

	/**
	 * The font of a Graphics that has had no setFont: the game's own size, integer resource
	 * "size", the one GameActivity passes to GameManager.setFontSize.
	 */
	static Font getDefaultFont() {
		if (defaultFont == null) {
			// Style 0 is plain. This reads GameCanvas.context, so it must already be set before
			// the first text is drawn without a font.
			defaultFont = new Font(0, GameCanvas.context.getResources().getInteger(R.integer.size));
		}
		return defaultFont;
	}

	/** Line height: ascent plus descent plus leading. */
	public int getHeight() {
		// With a null argument, Paint returns the recommended line spacing without filling a
		// metrics object.
		return paint.getFontMetricsInt(null);
	}

	/** Advance width, rounded up to whole pixels. */
	public int stringWidth(String str) {
		// Rounding up keeps centred or right-aligned text from ending short: a measured 20.2 px
		// becomes 21.
		return (int) Math.ceil(paint.measureText(str));
	}

	public int charWidth(char ch) {
		// Each character is measured on its own, so adding up charWidth values can differ from
		// stringWidth of the whole string.
		return stringWidth(String.valueOf(ch));
	}
}
