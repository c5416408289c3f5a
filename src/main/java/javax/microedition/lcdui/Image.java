// MIDP-style Image over android.graphics.Bitmap; a named image is the app drawable of that name.
package javax.microedition.lcdui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import game.GameCanvas;

import java.io.IOException;

import javax.microedition.lcdui.game.Sprite;

public class Image {
	/**
	 * The one bitmap every method reads. getGraphics draws into it, and getBitmap returns this
	 * same object.
	 */
	private final Bitmap bitmap;

	public Image(Bitmap bitmap) {
		// MIDP images have no density, so a bitmap is always drawn one pixel to one pixel.
		bitmap.setDensity(Bitmap.DENSITY_NONE);
		this.bitmap = bitmap;
	}

	/**
	 * Immutable image of drawable name: "/bgframe.png" and "/bgframe.jpg" both name drawable
	 * bgframe (the folder part and everything from the first dot are dropped). It is decoded at
	 * its own size. A name with no drawable, or one that does not decode, throws IOException.
	 */
	public static Image createImage(String name) throws IOException {
		// With no slash, lastIndexOf gives -1, and +1 keeps the whole name.
		String drawable = name.substring(name.lastIndexOf('/') + 1);
		if (drawable.indexOf('.') != -1) {
			drawable = drawable.substring(0, drawable.indexOf('.'));
		}
		Resources res = GameCanvas.context.getResources();
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Turning off inScaled stops BitmapFactory from scaling to the screen density, which is
		// how the image keeps its own size.
		options.inScaled = false;
		// getIdentifier gives 0 for a name with no drawable; decodeResource then returns null,
		// which the check below turns into IOException.
		Bitmap bitmap = BitmapFactory.decodeResource(res,
				res.getIdentifier(drawable, "drawable", "cn.com.dramevia.army"), options);
		if (bitmap == null) {
			throw new IOException("cannot load image " + name);
		}
		return new Image(bitmap);
	}

	/** Mutable width by height image, every pixel opaque white; getGraphics draws on it. */
	public static Image createImage(int width, int height) {
		// Bitmaps made by createBitmap with a size and config are mutable, which getGraphics
		// needs.
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		// A new ARGB_8888 bitmap starts fully transparent, so it is painted white.
		bitmap.eraseColor(0xFFFFFFFF);
		return new Image(bitmap);
	}

	/**
	 * Immutable image decoded from length bytes of PNG or JPEG data at offset; data that does not
	 * decode throws IllegalArgumentException.
	 */
	public static Image createImage(byte[] data, int offset, int length) {
		// An offset and length reaching past the end of data make BitmapFactory throw
		// ArrayIndexOutOfBoundsException.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, offset, length);
		if (bitmap == null) {
			throw new IllegalArgumentException("cannot decode image data");
		}
		return new Image(bitmap);
	}

	/**
	 * Immutable copy of the width by height region at (x, y) of image, turned by a Sprite
	 * TRANS_ value; the result is height by width for the 90 and 270 degree turns.
	 */
	public static Image createImage(Image image, int x, int y, int width, int height, int transform) {
		// A region that reaches outside image makes createBitmap throw IllegalArgumentException.
		Matrix matrix = new Matrix();
		// Values not listed, TRANS_NONE among them, leave the identity matrix and give a plain
		// copy of the region.
		switch (transform) {
		case Sprite.TRANS_ROT90:
			matrix.setRotate(90);
			break;
		case Sprite.TRANS_ROT180:
			matrix.setRotate(180);
			break;
		case Sprite.TRANS_ROT270:
			matrix.setRotate(270);
			break;
		case Sprite.TRANS_MIRROR:
			matrix.setScale(-1, 1);
			break;
		case Sprite.TRANS_MIRROR_ROT90:
			matrix.setScale(-1, 1);
			// postRotate applies after the scale already set, so the region is mirrored first and
			// then turned.
			matrix.postRotate(90);
			break;
		case Sprite.TRANS_MIRROR_ROT180:
			// A left-to-right mirror followed by a 180-degree turn equals a top-to-bottom flip, so
			// a single scale is enough.
			matrix.setScale(1, -1);
			break;
		case Sprite.TRANS_MIRROR_ROT270:
			matrix.setScale(-1, 1);
			// As for TRANS_MIRROR_ROT90: mirror first, then turn 270 degrees.
			matrix.postRotate(270);
			break;
		}
		// Positive angles turn clockwise on the y-down bitmap; createBitmap moves the turned
		// region back to (0, 0) and, without filtering, copies pixels exactly.
		return new Image(Bitmap.createBitmap(image.bitmap, x, y, width, height, matrix, false));
	}

	/** The whole image turned by a Sprite TRANS_ value, as createImage(Image, ...) does. */
	public static Image getimg(Image image, int transform) {
		return createImage(image, 0, 0, image.getWidth(), image.getHeight(), transform);
	}

	/**
	 * Immutable image of 0xAARRGGBB pixels, row by row. Without processAlpha every pixel is
	 * opaque.
	 */
	public static Image createRGBImage(int[] rgb, int width, int height, boolean processAlpha) {
		if (!processAlpha) {
			// The opaque values go into a new array, so the caller's rgb is left unchanged. rgb
			// must hold at least width * height values.
			int[] opaque = new int[width * height];
			for (int i = 0; i < opaque.length; i++) {
				opaque[i] = rgb[i] | 0xFF000000;
			}
			rgb = opaque;
		}
		return new Image(Bitmap.createBitmap(rgb, width, height, Bitmap.Config.ARGB_8888));
	}

	/** image scaled, with filtering, to width by height; at its own size, image's own bitmap. */
	public static Image createZoomImage(Image image, int width, int height) {
		return new Image(Bitmap.createScaledBitmap(image.bitmap, width, height, true));
	}

	/**
	 * A new Graphics on this image, clip the whole image. Only mutable images can be drawn on;
	 * for the others the Canvas throws IllegalStateException.
	 */
	public Graphics getGraphics() {
		// Each call makes a new Graphics with a fresh clip covering the whole image; clips set on
		// earlier ones do not carry over.
		return new Graphics(new Canvas(bitmap));
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Copies the width by height region at (x, y) into rgbData as 0xAARRGGBB, starting at offset
	 * with scanlength ints per row.
	 */
	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		// getPixels throws when the region leaves the bitmap or when rgbData is too small for
		// offset, scanlength and height.
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
