/*
 * Static helpers that cut, stretch, recolour and tint lcdui images, or draw framed boxes straight
 * into a caller's Graphics. Most image builders follow one pattern: draw into a mutable image,
 * read it back with getRGB into a row-major ARGB int array, rewrite the alpha or colour bits, and
 * rebuild it with createRGBImage with alpha on. Resizing works in one-pixel strips: the clip
 * admits a single row or column, and the whole source is drawn offset so that only the chosen
 * source line lands in it. ScaleHeight and ScaleWidth change the caller's clip and leave it set to
 * the box they drew.
 */
package cn.com.calnovan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import cn.com.dramevia.army.R;

import game.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class ImageUtil {// 具体的图片效果函数，用于图片效果数据处理 收集各种效果函数

	/**
	 * Treats the image as three equal horizontal bands and returns band index, with 0 at the top;
	 * for a 90-pixel-high image, index 2 copies rows 60 to 89. Integer division drops any
	 * remainder rows at the bottom.
	 */
	public static Image ClipImage(Image image, int index) {
		int bw = image.getWidth();
		int bh = image.getHeight() / 3;
		int bx = 0;
		int by = index * bh;
		return Image.createImage(image, bx, by, bw, bh, 0);
	}

	public static Image ClipImage(Image srcImage, int x, int y, int bw, int bh, int clip_width, int clip_heigh) {
		Image clipImage = null;
		try {
			clipImage = Image.createImage(bw, bh);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Graphics graphics = clipImage.getGraphics();
		// The source offset and clip size are passed through to Tools.drawRegion, which decides
		// how they map onto the bw by bh target.
		Tools.drawRegion(srcImage, graphics, 0, 0, bw, bh, x, y, clip_width, clip_heigh);
		return clipImage;
	}

	/**
	 * Nearest-row vertical resize: target row i shows source row i*h/desth. Example: h 100 and
	 * desth 50 put row 10's draw at y 10-20 = -10, so source row 20 falls inside the one-row clip.
	 */
	public static Image HScale(Image image, int desth) {
		int w = image.getWidth(), h = image.getHeight();
		Image scale = Image.createImage(w, desth);
		Graphics g = scale.getGraphics();
		for (int i = 0; i < desth; i++) {
			g.setClip(0, i, w, 1);
			g.drawImage(image, 0, i - i * h / desth, Graphics.LEFT | Graphics.TOP);
		}
		return scale;
	}
	
	
	// 纵向拉伸绘制：顶部、重复平铺的中段、底部
	public static void ScaleHeight(Graphics g, Image image, int x, int y, int up, int mid, int h) {
		int w = image.getWidth();
		int h_temp = image.getHeight();
		// midH is the target height left after the fixed top (up rows) and bottom (image height
		// minus up minus mid) parts, so the three parts add up to h exactly. With an image 60
		// high, mid 20 and h 100, midH is 60; if h cannot hold both ends, midH falls back to h.
		int midH = h-h_temp+mid;
		if(midH<=0){
			midH = h;
		}
		// n counts mid slices, rounded up, and the last one is clipped to the remainder m. midH 60
		// with mid 20 gives three full slices; midH 50 gives three slices, the last only 10 rows.
		int n = midH/mid;
		int m = midH%mid;
		if(m>0){
			n++;
		}
		// The top part is drawn by clipping to the first up rows and drawing the whole image at
		// its origin.
		g.setClip(x, y, w, up);
		g.drawImage(image, x, y, 0);
		g.setClip(x, y+up, w, midH);
		for(int i=0; i<n; i++){
			if(i ==n-1 && m>0){
				g.setClip(x, y+up+i*mid, w, m);
			}else{
				g.setClip(x, y+up+i*mid, w, mid);
			}
			// Drawing the image at y+i*mid puts its middle band, which starts at source row up, at
			// y+up+i*mid, exactly inside the current slice clip.
			g.drawImage(image, x, y+i*mid, 0);
		}
		// Drawing at y+midH-mid moves source row up+mid, the first bottom row, to y+up+midH,
		// directly under the tiled middle.
		g.setClip(x, y+up+midH, w, h_temp-up-mid);
		g.drawImage(image, x, y+midH-mid, 0);
		// The clip is left on the whole target box, not restored to the caller's earlier clip.
		g.setClip(x, y, w, h);
	}
	
	// 横向拉伸绘制：左部、重复平铺的中段、右部
	public static void ScaleWidth(Graphics g, Image image, int x, int y, int left, int mid, int w) {
        int w_temp = image.getWidth();
        int h = image.getHeight();
        // Same layout as ScaleHeight along the x axis, but when w is too narrow for both fixed
        // ends the middle falls back to half of w instead of all of it.
        int midW = w-w_temp+mid;
        if(midW<=0){
        	midW = (w>>1);
        }
        
		int n = midW/mid;
		int m = midW%mid;
		if(m>0){
			n++;
		}
		g.setClip(x, y, left, h);
		g.drawImage(image, x, y, 0);
		g.setClip(x+left, y, midW, h);
		for(int i=0; i<n; i++){
			if(i ==n-1 && m>0){
				g.setClip(x+left+i*mid, y, m, h);
			}else{
				g.setClip(x+left+i*mid, y, mid, h);
			}
			// Drawing at x+i*mid puts source column left, the start of the middle band, at the
			// left edge of the current slice clip.
			g.drawImage(image, x+i*mid, y, 0);
		}
		// The right part starts at source column left+mid and is shifted so it begins at
		// x+left+midW.
		g.setClip(x+left+midW, y, w_temp-left-mid, h);
		g.drawImage(image, x+midW-mid, y, 0);
		g.setClip(x, y, w, h);
	}

	/**
	 * Two-pass nearest-neighbour resize: columns first into a destw by h image, then that image's
	 * rows into destw by desth, using the same strip offsets as WScale and HScale.
	 */
	public static Image WHScale(Image image, int destw, int desth) {
		int w = image.getWidth(), h = image.getHeight();
		Image scale = Image.createImage(destw, h);
		Graphics g = scale.getGraphics();
		for (int i = 0; i < destw; i++) {
			g.setClip(i, 0, 1, h);
			g.drawImage(image, i - i * w / destw, 0, Graphics.LEFT | Graphics.TOP);
		}
		Image newScale = Image.createImage(destw, desth);
		Graphics gg = newScale.getGraphics();
		for (int i = 0; i < desth; i++) {
			gg.setClip(0, i, destw, 1);
			gg.drawImage(scale, 0, i - i * h / desth, Graphics.LEFT | Graphics.TOP);
		}
		return newScale;
	}

	/**
	 * Horizontal counterpart of HScale: target column i shows source column i*w/destw, so destw
	 * 200 from width 100 repeats each source column twice.
	 */
	public static Image WScale(Image image, int destw) {
		int w = image.getWidth(), h = image.getHeight();
		Image scale = Image.createImage(destw, h);
		Graphics g = scale.getGraphics();
		for (int i = 0; i < destw; i++) {
			g.setClip(i, 0, 1, h);
			g.drawImage(image, i - i * w / destw, 0, Graphics.LEFT | Graphics.TOP);
		}
		return scale;
	}

	public static Image ZoomImage(Image src, int w, int h) { // 缩放函数
		return Image.createZoomImage(src, w, h);
	}

	/**
	 * 创建一个指定透明度的圆形图片
	 * 
	 * @param nColor
	 *            未使用
	 * @param radius
	 *            圆的半径
	 * @param rAlpha
	 *            需要创建的图片的透明度
	 * @return 创建完成的Image类型
	 */
	public static Image createAlphaArcImage(int nColor, int radius, int rAlpha) {

		// The array is 2*radius square, matching the size given to createRGBImage; nColor does not
		// affect the result.
		int rect[] = getCircleAry(radius, rAlpha);

		Image img = Image.createRGBImage(rect, radius * 2, radius * 2, true);

		return img;
	}

	// 创建一个带有透明度的图片,图片的颜色为nColor,透明度为iAlpha(0-255)
	public static Image createAlphaImage(int nColor, int width, int height, int iAlpha) {
		Image image = Image.createImage(width, height);
		Graphics g = image.getGraphics();
		int[] rgb = new int[width * height];
		// The mask has iAlpha in its top byte and all ones below, so ANDing an opaque filled pixel
		// keeps its colour and swaps full opacity for iAlpha; iAlpha 128 gives mask 0x80FFFFFF.
		int ARGB = iAlpha;
		ARGB <<= 24;
		ARGB |= 0x00FFFFFF;
		// 画出整个方图就是一般的作图方法。
		g.setColor(nColor);
		g.fillRoundRect(0, 0, width, height, 0, 0);
		image.getRGB(rgb, 0, width, 0, 0, width, height);
		for (int i = 1; i < rgb.length; i++)
			rgb[i] &= ARGB;
		image = Image.createRGBImage(rgb, width, height, true);
		return image;
	}

	// 包含color全部位的像素只保留color的位
	public static Image createAlphaImage(Image img, int color) {
		// A pixel that contains every set bit of color is reduced to exactly those bits, and any
		// other pixel keeps its value. With color 0xFF000000, every fully opaque pixel becomes
		// opaque black and partly transparent ones are untouched.
		Image newImage = null;
		int w = (short) img.getWidth();
		int h = (short) img.getHeight();

		// RGB值提取到一个int型数组
		int[] rgbBuffer = new int[w * h];
		img.getRGB(rgbBuffer, 0 /* offset */
				, w /* scanlenth */
				, 0 /* sx */, 0 /* sy */, w /* width */, h /* height */);

		for (int i = 0; i < rgbBuffer.length; i++) {
			if ((rgbBuffer[i] & color) == color) {
				rgbBuffer[i] = rgbBuffer[i] & color;
			}
		}

		newImage = Image.createRGBImage(rgbBuffer, w, h, true);
		return newImage;
	}

	// 按原图的像素数据重新生成一张带透明通道的图片
	public static Image createAlphaImage2(Image img) {
		// Copies the pixels into a new image built with processAlpha true, so their alpha bytes
		// take effect when it is drawn.
		Image newImage = null;
		int w = (short) img.getWidth();
		int h = (short) img.getHeight();

		// RGB值提取到一个int型数组
		int[] rgbBuffer = new int[w * h];
		img.getRGB(rgbBuffer, 0 /* offset */
				, w /* scanlenth */
				, 0 /* sx */, 0 /* sy */, w /* width */, h /* height */);

		for (int i = 0; i < rgbBuffer.length; i++) {
			rgbBuffer[i] = rgbBuffer[i] & (0xC0000000 | rgbBuffer[i]);
		}

		newImage = Image.createRGBImage(rgbBuffer, w, h, true);
		return newImage;
	}

	// 创建一个带有透明度和相应颜色的矩形背景[用于Panel]
	public static Image createAlphaRectImage(int color, int width, int height, int iAlpha) {
		// Uses the same mask as createAlphaImage(int, int, int, int) on a fillRect, but any
		// exception during creation returns CreateImage.errerImage() instead.
		Image image = null;
		try {
			image = Image.createImage(width, height);
			Graphics g = image.getGraphics();
			int[] rgb = new int[width * height];
			int ARGB = iAlpha;
			ARGB <<= 24;
			ARGB |= 0x00FFFFFF;

			g.setColor(color);
			g.fillRect(0, 0, width, height);
			image.getRGB(rgb, 0, width, 0, 0, width, height);
			for (int i = 1; i < rgb.length; i++)
				rgb[i] &= ARGB;
			image = Image.createRGBImage(rgb, width, height, true);
		} catch (Exception e) {
			image = CreateImage.errerImage();
		}
		return image;
	}

	// 用透明矩形图片画矩形
	public static Image createAlphadrawRectImage(int fillColor, int width, int height, int x, int y, int sx, int sy,
			int iAlpha) {
		// Builds a translucent frame from four createAlphaRectImage strips that surround the sx by
		// sy window at (x, y), which is left undrawn. Width 100, height 80, x 10, y 10, sx 60, sy
		// 40 gives a left strip 10 wide, a right strip 30 wide at x 70, a top strip 60 by 10 and a
		// bottom strip 60 by 30 at y 50.
		Image image = null;
		try {
			image = Image.createImage(width, height);
			Graphics g = image.getGraphics();
			Image drawImage, drawImage1, drawImage2, drawImage3;
			drawImage = createAlphaRectImage(fillColor, x, height, iAlpha);
			drawImage1 = createAlphaRectImage(fillColor, width - x - sx, height, iAlpha);
			drawImage2 = createAlphaRectImage(fillColor, sx, y, iAlpha);
			drawImage3 = createAlphaRectImage(fillColor, sx, height - y - sy, iAlpha);
			g.drawImage(drawImage, 0, 0, 0);
			g.drawImage(drawImage1, x + sx, 0, 0);
			g.drawImage(drawImage2, x, 0, 0);
			g.drawImage(drawImage3, x, y + sy, 0);
		} catch (Exception e) {
			// A failure in any piece, including a size that goes negative, replaces the whole
			// frame with the error image.
			image = CreateImage.errerImage();
		}
		return image;
	}

	/**
	 * 
	 * @param width
	 *            图片的总的宽
	 * @param h
	 *            图片的半高
	 * @return
	 */
	public static Image createBottomImage(int width, int h) {
		Image image = null;

		image = Image.createImage(width, h * 2);
		Graphics g = image.getGraphics();

		int[] rgb = new int[width * h * 2];

		// The upper half gets a white fill and the lower half a second colour, and each half gets
		// a one-pixel black outline sized width-1 by h-1 so it stays inside its half.
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, h);

		g.setColor(0xfdd11e);
		g.fillRect(0, h, width, h);
		g.setColor(0x000000);
		g.drawRect(0, 0, width - 1, h - 1);
		g.drawRect(0, h, width - 1, h - 1);

		image.getRGB(rgb, 0, width, 0, 0, width, h * 2);

		// The result is rebuilt from the read-back pixels, giving an alpha-enabled copy of width
		// by 2h.
		image = Image.createRGBImage(rgb, width, h * 2, true);
		return image;
	}

	public static Image drawPixels(int[] rgb, int width, int height) {
		// rgb must hold at least width*height ARGB values, row by row.
		return Image.createRGBImage(rgb, width, height, true);
	}

	public static void drawRect(Graphics g, int x, int y, int width, int height, int centerColor, int rimColor) {
		g.setColor(centerColor);// 设置矩形中心的颜色
		g.fillRect(x, y, width, height);// 填充矩形，用来填充String的背景。
		g.setColor(rimColor);// 设置矩形边的颜色
		// Three outlines, each inset one more pixel, make a 3-pixel border over the filled centre;
		// since drawRect covers width+1 pixels, the outer line reaches one pixel past the fill on
		// the right and bottom.
		for (int j = 0; j < 3; j++) {
			g.drawRect(x + j, y + j, width - j * 2, height - j * 2);// 使String背景的矩形边是多线的
		}
	}

	public static void drawRoundRect(Graphics g, int x, int y, int width, int height, int centerColor, int rimColor) {
		g.setColor(centerColor);// 设置矩形中心的颜色
		int r = 15;
		g.fillRoundRect(x, y, width, height, r, r);// 填充矩形，用来填充String的背景。
		g.setColor(rimColor);// 设置矩形边的颜色
		for (int j = 0; j < 3; j++) {
			// The corner arc shrinks by 2 with each inset outline, from 15 to 13 to 11, so the
			// rings stay concentric.
			g.drawRoundRect(x + j, y + j, width - j * 2, height - j * 2, r - j * 2, r - j * 2);// 使String背景的矩形边是多线的
		}
	}

	public static void drawScaleImage(Graphics g, Image img, int x, int y) {
		// The fixed corner region is half the image width minus 10 wide and half its height tall;
		// the 20 by 20 arguments and the stretching itself are handled by ScaleImage.ScaleImage.
		int leftW = (img.getWidth() >> 1) - 10; // img左侧宽度
		int topH = img.getHeight() >> 1;// img左上角高度
		// 在x,y绘制该伸缩图
		ScaleImage.ScaleImage(g, img, 0, 0, leftW, topH, 20, 20, x, y);
	}

	/**
	 * 用于类似动画翻页的翻盖效果
	 * 
	 * @param g
	 * @param x
	 * @param y
	 * @param img
	 * @param imgW
	 *            要获取图片的要显示的部分的宽度
	 * @param scrollW
	 *            显示图片宽度的增量
	 * @param clipW
	 *            遮盖图片的矩形窗口的宽度
	 * @param clipH
	 *            遮盖图片背景矩形程度
	 */
	public static void drawTurnOverImage(Graphics g, int x, int y, Image img, int imgW, int scrollW, int clipW,
			int clipH) {
		// Only the width and height of the old clip are saved, not its position.
		int oldclipW = g.getClipWidth();
		int oldclipH = g.getClipHeight();
		int n = clipW;
		for (int i = 0; i < n; i++) {
			g.setClip(x + i, y, 1, clipH);
			// The draw x works out to x+2i-imgW-clipW+1, so screen column x+i shows source column
			// imgW+clipW-1-i, a horizontally mirrored strip shifted up by scrollW. With imgW 0 and
			// clipW 10, column 0 shows source column 9 and column 9 shows source column 0.
			g.drawImage(img, x + i - imgW - n + i + 1, y - scrollW, 0);
		}
		// 恢复画布
		g.setClip(0, 0, oldclipW, oldclipH);
	}

	// 镜像
	public static Image effect_mirror(Image img) {
		// Null input returns null rather than reaching Image.getimg.
		if (img == null) {
			return null;
		}
		return Image.getimg(img, 1);// 水平对称
	}

	// 将Image的背景色块设置为color；
	public static Image fillImage(Image image, int color) {
		// The colour is filled first and the original drawn over it, so only the source's
		// transparent pixels show the colour.
		Image image1 = Image.createImage(image.getWidth(), image.getHeight());
		Graphics g = image1.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.drawImage(image, 0, 0, 0);
		return image1;
	}

	public static int[] getCircleAry(int radius, int rAlpha) {
		// Pixels run row by row over a 2*radius square: index i is row a = i/(2r) and column b =
		// i%(2r). A pixel within radius of (radius, radius) gets white with alpha rAlpha, any
		// other is fully transparent. With radius 2, index 0 is row 0 column 0, distance squared 8
		// > 4, so it stays transparent.
		int pxldata[] = new int[radius * 4 * radius];

		for (int i = 0; i < radius * 4 * radius; i++) {
			int a = i / (radius * 2);
			int b = i % (radius * 2);
			// 圆外的像素透明
			if ((radius - a) * (radius - a) + (radius - b) * (radius - b) > radius * radius) {
				pxldata[i] = 0x00000000;
			} else {
				int n = rAlpha;
				n <<= 24;
				n |= 0x00FFFFFF;
				pxldata[i] = n;
			}
		}
		return pxldata;
	}

	public static Image getImage(Image img) {
		// 获取图片的四分之一
		int w = img.getWidth() / 4;
		int h = img.getHeight();
		Image image = Image.createImage(img, 0, 0, w, h, 0);
		// Keeps the left quarter of the width at full height, then scales it to the fImgW by fImgH
		// size read from Android integer resources through GameCanvas.context.
		Image fImg = ImageUtil.ZoomImage(image, GameCanvas.context.getResources().getInteger(R.integer.fImgW),
				GameCanvas.context.getResources().getInteger(R.integer.fImgH));
		return fImg;
	}

	public static Image getKeyDownImg(Image image) {

		int tempW = image.getWidth();
		int tempH = image.getHeight();

		// Each side shrinks to 95 percent, truncated: 100 by 40 becomes 95 by 38.
		int imgW = tempW * 95 / 100;
		int imgH = tempH * 95 / 100;
		Image fImg = ImageUtil.ZoomImage(image, imgW, imgH);
		return fImg;
	}

	// 生成一个描边用的红色图片，比原图宽高各大2个像素
	public static Image getMiaoBianImg(Image image) {

		int tempW = image.getWidth();
		int tempH = image.getHeight();
		int[] imgData = ImageUtil.getPixels(image);

		int[] imgData_cp1 = new int[tempW * tempH];

		image.getRGB(imgData, 0, tempW, 0, 0, tempW, tempH);

		// Entries whose source alpha byte is non-zero are set to opaque red at the same index in
		// the copy; the rest stay 0, fully transparent.
		for (int i = 0; i < tempW; i++) {
			for (int j = 0; j < tempH; j++) {
				byte tempA = (byte) (imgData[i * tempH + j] >> 24 & 0xFF);
				if (tempA != 0) {
					imgData_cp1[(i) * tempH + (j)] = 0xFFFF0000;
				}
			}
		}

		Image fImg = ImageUtil.ZoomImage(Image.createRGBImage(imgData_cp1, tempW, tempH, true), tempW + 2, tempH + 2);
		return fImg;
	}

	public static int[] getPixels(Image img) {
		int w = img.getWidth();
		int h = img.getHeight();

		// RGB值提取到一个int型数组
		int[] rgbBuffer = new int[w * h];
		// Row-major layout: pixel (x, y) lands at index y*w + x.
		img.getRGB(rgbBuffer, 0 /* offset */, w /* scanlenth */, 0, 0, w, h);

		return rgbBuffer;
	}

	/**
	 * 合并两个图片，按isOnline逐段从src或original取图
	 * 
	 * @param original
	 *            源图
	 * @param src
	 *            目标图
	 * @param isOnline
	 *            每段对应一个byte，byte==0时取src，否则取original
	 * @return 新图片
	 */
	public static Image margeImage(
		Image original,
		Image src,
		byte[] isOnline
	) {
		Image image = Image.createImage(original.getWidth(), original.getHeight());
		Graphics go = image.getGraphics();

		// The original is split into three bands of height/3. Entry i of isOnline fills the band
		// at (2-i)*relodH, so entry 0 is the bottom band and entry 2 the top. Both images are
		// drawn at the origin, so each band copies the same rows from whichever image is chosen.
		int relodH = (original.getHeight() / 3);

		go.setColor(0xead17d);
		// This background shows wherever the chosen image is transparent or too small to cover its
		// band.
		go.fillRect(0, 0, original.getWidth(), original.getHeight());

		for (int i = 0; i < isOnline.length; i++) {
			go.setClip(0, (2 - i) * relodH, original.getWidth(), relodH);
			if (isOnline[i] == 0) {
				// 取src
				go.drawImage(src, 0, 0, 0);
			} else {
				// 取original
				go.drawImage(original, 0, 0, 0);
			}

			go.setClip(0, 0, original.getWidth(), original.getHeight());
		}

		return image;
	}
	
	/**
	 *颜色处理：转为半透明灰度图
	 * @param imageSrc
	 * @return
	 */
	public static Image reverseRGB(Image imageSrc) {  
		 
		int nw = imageSrc.getWidth();  
		int nh = imageSrc.getHeight();
		Image imageNew = imageSrc;
		try {
			int[] rgb = new int[nw * nh];
			// Get the image's pixels
			imageSrc.getRGB(rgb, 0, nw, 0, 0, nw, nh);
			int num = rgb.length;
			for (int i = 0; i < num; i++) {
				int c = rgb[i];
				int r = (c & 0x00ff0000) >> 16;//
				int g = (c & 0x0000ff00) >> 8;//
				int b = c & 0x000000ff;//
				// Weighted grey of 0.3R + 0.6G + 0.1B, truncated; pure red 255 gives 76.
				int Bright = (int) (r * 0.3 + g * 0.6 + b * 0.1);
				r = Bright;
				g = Bright;
				b = Bright;
				
				// Alpha is always replaced with 80 of 255, so the source's own transparency is
				// lost.
				rgb[i] = (80 << 24) + (r << 16) + (g << 8) + b;
			}
			imageNew = Image.createRGBImage(rgb, nw, nh, true);
		} catch (Exception e) {
			e.printStackTrace();
			// On any exception the source image is returned unchanged.
			imageNew = imageSrc;
		}

		return imageNew;
	}
	
	/*
	 * dst_w:目标图像宽 dst_h:目标图像高 src_w:原图像宽 src_h:原图像高 src_Image:原图像
	 * temp_Image:中间图像 先按宽度插值，再按高度插值。
	 */
	public static Image scaleImage(Image src_Image, int dst_w, int dst_h) {   
        int src_w = src_Image.getWidth();   
        int src_h = src_Image.getHeight();   
        // 放缩图像的各个像素   
        Image temp_Image = Image.createImage(dst_w, src_h);   
        Graphics temp_g = temp_Image.getGraphics();   
        // The step is 16.16 fixed point, src_w/dst_w times 65536, and temp starts half a step in
        // so each target column samples the middle of its span. With src_w 100 and dst_w 50, the
        // step is 131072 (2.0) from 65536, so column 0 shows source column 1 and column 1 shows
        // column 3. src_w must stay below 32768 for the shift to fit an int.
        int value_h = ((src_w << 16) / dst_w);   
        int value_l = value_h / 2;   
        int temp = value_l;   
        for (int i = 0; i < dst_w; i++) {   
            temp_g.setClip(i, 0, 1, src_h);   
            temp_g.drawImage(src_Image, i - (temp >> 16), 0, Graphics.TOP   
                    | Graphics.LEFT);   
            temp += value_h;   
        }   
        // 放缩图像的各个像素   
        Image dst_Image = Image.createImage(dst_w, dst_h);   
        temp_g = dst_Image.getGraphics();   
  
        // The same fixed-point stepping runs over rows, reading from the already width-scaled
        // intermediate image.
        value_h = ((src_h << 16) / dst_h);   
        value_l = value_h / 2;   
        temp = value_l;   
        for (int i = 0; i < dst_h; i++) {   
            temp_g.setClip(0, i, dst_w, 1);   
            temp_g.drawImage(temp_Image, 0, i - (temp >> 16), Graphics.TOP   
                    | Graphics.LEFT);   
            temp += value_h;   
        }   
        return dst_Image;   
    }   
	
	public static Image takeScreenShot(Activity gameActivity) {
        // View是你需要截图的View 
		   View view = gameActivity.getWindow().getDecorView();  
	       // Enabling and building the drawing cache lets getDrawingCache return a bitmap of the
	       // whole decor view.
	       view.setDrawingCacheEnabled(true); 
	       view.buildDrawingCache()  ; 
	       Bitmap bitmap = view.getDrawingCache();  
	       
	       
	       android.graphics.Rect frame = new android.graphics.Rect();  
	       gameActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);  
	       // The top of the visible display frame is used as the status bar height, and that many
	       // rows are cut off the top of the capture.
	       int statusBarHeight = frame.top;  
	       
	       int width = gameActivity.getWindowManager().getDefaultDisplay().getWidth();  
	       int height = gameActivity.getWindowManager().getDefaultDisplay().getHeight();  
	       
	        // The crop size comes from the default display, so the cached bitmap must be at least
	        // width by height or createBitmap throws.
	        Bitmap temp = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width, height - statusBarHeight);  
		  
		    view.destroyDrawingCache();
		    
		    // The cropped Bitmap is wrapped through the lcdui Image's Bitmap constructor.
		    Image image = new Image(temp);
		    return image;
    }  
}
