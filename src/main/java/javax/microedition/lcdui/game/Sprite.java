// The MIDP Sprite transform constants, as Image.createImage(Image, ..., transform) takes them.
package javax.microedition.lcdui.game;

/**
 * The values match MIDP's Sprite, so drawing code written for MIDP passes the same numbers.
 */
public class Sprite {
	/**
	 * Image's switch has no case for TRANS_NONE, so it gives an unturned copy through the identity
	 * matrix.
	 */
	public static final int TRANS_NONE = 0;
	/** Turned 90 degrees clockwise. */
	public static final int TRANS_ROT90 = 5;
	/**
	 * Turned 180 degrees; Image builds it as a single 180-degree rotation.
	 */
	public static final int TRANS_ROT180 = 3;
	/** Turned 270 degrees clockwise. */
	public static final int TRANS_ROT270 = 6;
	/** Mirrored left to right. */
	public static final int TRANS_MIRROR = 2;
	/** Mirrored left to right, then turned 90 degrees clockwise. */
	public static final int TRANS_MIRROR_ROT90 = 7;
	/** Mirrored left to right, then turned 180 degrees: an upside-down flip. */
	public static final int TRANS_MIRROR_ROT180 = 1;
	/** Mirrored left to right, then turned 270 degrees clockwise. */
	public static final int TRANS_MIRROR_ROT270 = 4;
}
