/*
 * Checks the MIDP-style Graphics and Image drawing against a 20x10 two-colour image, reading
 * single pixels back with getRGB. Colours are compared as ARGB ints with full alpha, and a screen
 * pixel that nothing was drawn on reads as opaque white.
 */
package cn.com.dramevia.army;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;

/** The drawing rules every screen rests on: anchors and the cuts of an image with a transform. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {
	static final int RED = 0xFFFF0000, BLUE = 0xFF0000FF, WHITE = 0xFFFFFFFF;

	/** A 20x10 image, red on its left half and blue on its right. */
	static Image twoColours() {
		Image img = Image.createImage(20, 10);
		Graphics g = img.getGraphics();
		// setColor takes RGB without alpha, and the pixels read back carry alpha FF.
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 10, 10);
		g.setColor(0x0000FF);
		g.fillRect(10, 0, 10, 10);
		return img;
	}

	static int pixel(Image img, int x, int y) {
		int[] rgb = new int[1];
		img.getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0];
	}

	@Test
	public void anchorsPlaceAnImageAroundItsPoint() {
		Image screen = Image.createImage(100, 100);
		Graphics g = screen.getGraphics();
		g.drawImage(twoColours(), 50, 50, Graphics.HCENTER | Graphics.VCENTER);
		// Centred at 50,50, the 20x10 image spans x 40 to 59 and y 45 to 54. So 40 is its first
		// red column and 39 is outside it.
		assertEquals(RED, pixel(screen, 40, 45));
		assertEquals(WHITE, pixel(screen, 39, 45));
		assertEquals(BLUE, pixel(screen, 59, 54));
		assertEquals(WHITE, pixel(screen, 59, 55));
		g.drawImage(twoColours(), 100, 100, Graphics.RIGHT | Graphics.BOTTOM);
		// Anchored right and bottom at 100,100, the image covers x 80 to 99 and y 90 to 99.
		assertEquals(RED, pixel(screen, 80, 90));
		assertEquals(WHITE, pixel(screen, 79, 90));
		g.drawImage(twoColours(), 0, 0, 0);
		// Anchor 0 places the image's top-left corner on the point.
		assertEquals(RED, pixel(screen, 0, 0));
		assertEquals(BLUE, pixel(screen, 19, 9));
	}

	@Test
	public void aCutWithATransformTurnsTheRegion() {
		Image src = twoColours();
		Image right = Image.createImage(src, 10, 0, 10, 10, Sprite.TRANS_NONE);
		// The cut from x 10 holds only the blue half, so its first pixel is blue.
		assertEquals(BLUE, pixel(right, 0, 0));
		Image mirrored = Image.createImage(src, 0, 0, 20, 10, Sprite.TRANS_MIRROR);
		// Mirroring swaps the halves, so blue now starts at x 0.
		assertEquals(BLUE, pixel(mirrored, 0, 5));
		assertEquals(RED, pixel(mirrored, 19, 5));
		Image turned = Image.createImage(src, 0, 0, 20, 10, Sprite.TRANS_ROT90);
		assertEquals(10, turned.getWidth());
		assertEquals(20, turned.getHeight());
		// A 90-degree turn makes the image 10 wide and 20 high, with red at the top and blue at
		// the bottom.
		assertEquals(RED, pixel(turned, 5, 0));
		assertEquals(BLUE, pixel(turned, 5, 19));
	}
}
