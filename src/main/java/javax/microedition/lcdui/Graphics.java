// MIDP-style Graphics over android.graphics.Canvas, as the game's drawing code uses it.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class Graphics {
	/**
	 * MIDP anchor bit values. They are combined with |, for example TOP | LEFT, and drawImage and
	 * drawString test them one bit at a time.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;
	public static final int BASELINE = 64;

	private final Canvas canvas;
	/**
	 * One Paint carries colour, stroke, anti-alias and text settings for every draw. Each method
	 * sets the style it needs first, so the colour from setColor lasts across calls.
	 */
	private final Paint paint = new Paint();
	/**
	 * Reused by the round-rectangle methods so that no RectF is allocated per call.
	 */
	private final RectF rect = new RectF();
	/** null until setFont: the default font. */
	private Font font;
	/**
	 * The clip size as last set, not intersected with the canvas, so setClip wider than the canvas
	 * reports the wider value.
	 */
	private int clipWidth;
	private int clipHeight;
	/**
	 * The clip is kept in a canvas save level of its own, and clipSave is the count that level
	 * restores to. When the canvas is at that count or below, the level is gone.
	 */
	private int clipSave;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		// Opaque black, the MIDP starting colour.
		paint.setColor(0xFF000000);
		// Outlines are one pixel wide, and a line covers both of its end points.
		paint.setStrokeWidth(1);
		paint.setStrokeCap(Paint.Cap.SQUARE);
		// A Graphics made on an image therefore starts with the whole bitmap as its clip, in a
		// save level of its own.
		resetClip();
	}

	/**
	 * GameCanvas keeps one Graphics for all frames and ends each frame with canvas.restore(),
	 * which removes the clip's save level; a newly locked surface canvas has no save level
	 * either. Then the clip is the whole canvas again, as for a MIDP paint, in a new save level
	 * that the frame's canvas.restore() balances.
	 */
	private void begin() {
		// For example, a fresh canvas has save count 1, and resetClip saves, making clipSave 1 and
		// the count 2. The frame's restore brings the count back to 1, 1 <= 1 holds, and the clip
		// is reset.
		if (canvas.getSaveCount() <= clipSave) {
			resetClip();
		}
	}

	private void resetClip() {
		clipWidth = canvas.getWidth();
		clipHeight = canvas.getHeight();
		// save returns the count from before saving, which is the value restoreToCount needs to
		// remove exactly this level.
		clipSave = canvas.save();
	}

	/** The high byte is ignored: colours are always opaque. */
	public void setColor(int rgb) {
		// OR can only set bits, so 0x00FF0000 becomes 0xFFFF0000 and any alpha bits passed in
		// still end as FF.
		paint.setColor(0xFF000000 | rgb);
	}

	public void setColor(int red, int green, int blue) {
		// Each component must be in 0 to 255; a larger value spills into the next component, so
		// green 256 sets the lowest red bit.
		setColor(red << 16 | green << 8 | blue);
	}

	/** null sets the default font. */
	public void setFont(Font font) {
		this.font = font;
	}

	/** Smooth edges for shapes and text; off at first. */
	public void setAntiAlias(boolean antiAlias) {
		paint.setAntiAlias(antiAlias);
	}

	/** Replaces the clip; a negative width or height makes it empty. */
	public void setClip(int x, int y, int width, int height) {
		// The old clip's level is removed first because clipRect can only narrow; without this,
		// the new clip would be intersected with the old one. If the frame has already restored
		// that level, nothing is undone here.
		if (canvas.getSaveCount() > clipSave) {
			canvas.restoreToCount(clipSave);
		}
		clipSave = canvas.save();
		clipWidth = Math.max(width, 0);
		clipHeight = Math.max(height, 0);
		// For example, setClip(10, 20, -5, 30) clips to a rectangle 0 wide, so nothing draws until
		// the next setClip or clip reset.
		canvas.clipRect(x, y, x + clipWidth, y + clipHeight);
	}

	public int getClipWidth() {
		// begin runs first, so a clip read at the start of a frame gives the reset whole canvas,
		// not the previous frame's clip.
		begin();
		return clipWidth;
	}

	public int getClipHeight() {
		begin();
		return clipHeight;
	}

	/** Fills width by height pixels; nothing when either is zero or less. */
	public void fillRect(int x, int y, int width, int height) {
		begin();
		if (width <= 0 || height <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		// The right and bottom edges are exclusive, so exactly width by height pixels are filled.
		canvas.drawRect(x, y, x + width, y + height, paint);
	}

	/** Outline covering width + 1 by height + 1 pixels; nothing when either is negative. */
	public void drawRect(int x, int y, int width, int height) {
		begin();
		if (width < 0 || height < 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		// The half-pixel offset puts the one-pixel stroke on pixel centres: drawRect(0, 0, 10, 5)
		// marks columns 0 to 10 and rows 0 to 5, 11 by 6 pixels.
		canvas.drawRect(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f, paint);
	}

	/** Both end points are drawn. */
	public void drawLine(int x1, int y1, int x2, int y2) {
		begin();
		// With the square cap, the stroke reaches half a pixel past each centre, which fills both
		// end pixels.
		canvas.drawLine(x1 + 0.5f, y1 + 0.5f, x2 + 0.5f, y2 + 0.5f, paint);
	}

	/**
	 * Outline like drawRect with corners of arcWidth by arcHeight, the full width and height of
	 * the corner arcs.
	 */
	public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		begin();
		if (width < 0 || height < 0) {
			return;
		}
		paint.setStyle(Paint.Style.STROKE);
		rect.set(x + 0.5f, y + 0.5f, x + width + 0.5f, y + height + 0.5f);
		// Android takes corner radii while MIDP takes arc diameters, so both are halved: arcWidth
		// 10 gives radius 5.
		canvas.drawRoundRect(rect, arcWidth / 2f, arcHeight / 2f, paint);
	}

	/** Fills like fillRect with corners of arcWidth by arcHeight. */
	public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		begin();
		if (width <= 0 || height <= 0) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		// No half-pixel offset here: a filled shape covers whole pixels from x to x + width, as
		// fillRect does.
		rect.set(x, y, x + width, y + height);
		canvas.drawRoundRect(rect, arcWidth / 2f, arcHeight / 2f, paint);
	}

	/** anchor 0 is TOP | LEFT; VCENTER centres the image on y. */
	public void drawImage(Image img, int x, int y, int anchor) {
		begin();
		Bitmap bitmap = img.getBitmap();
		// HCENTER wins when RIGHT is also set. Odd widths round toward the left: a 7 px image at x
		// 100 starts at 97.
		if ((anchor & HCENTER) != 0) {
			x -= bitmap.getWidth() / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= bitmap.getWidth();
		}
		if ((anchor & VCENTER) != 0) {
			y -= bitmap.getHeight() / 2;
		} else if ((anchor & BOTTOM) != 0) {
			y -= bitmap.getHeight();
		}
		// Image sets DENSITY_NONE, so the bitmap is drawn at its pixel size.
		canvas.drawBitmap(bitmap, x, y, paint);
	}

	/**
	 * anchor 0 is TOP | LEFT. Vertically, y is the top of the font's line (TOP), its bottom
	 * (BOTTOM, a font height lower) or the baseline (BASELINE).
	 */
	public void drawString(String str, int x, int y, int anchor) {
		begin();
		// Without setFont, text uses the shared default font.
		Font f = font != null ? font : Font.getDefaultFont();
		if ((anchor & HCENTER) != 0) {
			x -= f.stringWidth(str) / 2;
		} else if ((anchor & RIGHT) != 0) {
			x -= f.stringWidth(str);
		}
		if ((anchor & BOTTOM) != 0) {
			// BOTTOM first moves y up one line height to the line's top, and the TOP step below
			// then handles it.
			y -= f.getHeight();
		}
		if ((anchor & BASELINE) == 0) {
			// ascent is negative: the baseline lies that far below the top.
			y -= f.paint.getFontMetricsInt().ascent;
		}
		paint.setStyle(Paint.Style.FILL);
		// The font's typeface and size are copied into the shared paint on each call, because the
		// font's own Paint lacks the colour and anti-alias set here.
		paint.setTypeface(f.paint.getTypeface());
		paint.setTextSize(f.paint.getTextSize());
		canvas.drawText(str, x, y, paint);
	}
}
