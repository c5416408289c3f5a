/*
 * Image helpers for clipped drawing, splitting an image strip into frames, and loading images.
 * When a loader fails, it retries with the other extension and finally returns the 60x60
 * errerImage placeholder instead of throwing. newCommandImage, newHeadImage and the recolouring
 * newFlowerImage look up HandleRmsData first and store what they load there. The other loaders
 * decode on every call. translateByteData turns an image back into PNG bytes through its Android
 * Bitmap.
 */
package cn.com.calnovan;

import android.graphics.Bitmap;

import cn.com.telrovik.HandleRmsData;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class CreateImage {

	public static void drawClip(Graphics g, Image img, int x, int y, int width,
			int height, int X, int Y, int screenW, int screenH) {
		// Resets the clip to the whole screen afterwards so that later drawing is not clipped to
		// this region.
		g.setClip(x, y, width, height);
		g.drawImage(img, X, Y, 0);
		g.setClip(0, 0, screenW, screenH);
	}

	/**
	 * x。y为需要加载的起始的坐标点
	 * */
	public static void drawClipImage(Graphics g, int x, int y, Image img,
			int width, int height, int number, int clipHeight) {
		// Draws number one-pixel columns. Screen column x + i shows source column width + number -
		// 1 - i and source rows starting at height, so the source columns width through width +
		// number - 1 appear mirrored left to right.
		for ( int i = 0 ; i < number ; i++ ) {
			g.setClip(x + i, y, 1, clipHeight);
			g.drawImage(img, x + i - width - number + i + 1,
					y - height, 0);
		}
	}

	public static Image errerImage() {
		// The placeholder shows MyString text256 in red, centred at x = 30 near the top.
		Image errerImage = Image.createImage(60, 60);
		Graphics graphics = errerImage.getGraphics();
		graphics.setColor(0xff0000);
		graphics.drawString(MyString.getInstance().text256, 30, 10, Graphics.HCENTER | Graphics.TOP);
		return errerImage;
	}

	/**
	 * 分割动画
	 */
	public static Image[] inciseImage(Image src, int x) {
		Image fruit[] = new Image[x];
		// Frame width uses integer division, so leftover pixels on the right are dropped; a
		// 100-pixel strip cut into 3 frames gives 33-pixel frames. x = 0 throws
		// ArithmeticException.
		int width = src.getWidth() / x;
		int height = src.getHeight();
		for ( int i = 0 ; i < fruit.length ; i++ ) {
			fruit[i] = Image.createImage(width, height);
			fruit[i].getGraphics().drawImage(src, -i * width, 0, 0);
		}
		return fruit;
	}

	/**
	 * 普通命令图标图片生成方法，将图片加入内存
	 * */
	public static Image newCommandImage(String path) {
		Image image = null;
		String file;
		try {
			image = (Image)HandleRmsData.getInstance().getObject(path);
			if ( image == null ) {
				image = Image.createImage(path);
				HandleRmsData.getInstance().putObject(path, image);
			}
		} catch (Exception e) {
			// On failure, the fallback name lowercases the part before the first dot and swaps the
			// extension: .png becomes .jpg, and any other extension becomes .png. For example,
			// "/ui/Btn.PNG" becomes "/ui/btn.jpg". A path with no dot is retried unchanged.
			String picType = "";
			int index = 0;
			if ( path.indexOf(".") != -1 ) {
				index = path.indexOf(".");
				picType = path.substring(0, index).toLowerCase();
				String jpgType = path.substring(index, path.length())
						.toLowerCase();
				if ( jpgType.equals(".png") ) {
					picType += ".jpg";
				} else {
					picType += ".png";
				}
				file = picType;
			} else {
				file = path;
			}
			if ( image == null ) {
				try {
					image = (Image)HandleRmsData.getInstance().getObject(file);
					// The fallback image is loaded from the file and cached under the fallback
					// name.
					image = Image.createImage(file);
					HandleRmsData.getInstance().putObject(file, image);
				} catch (Exception e1) {
					image = errerImage();
				}
			}
		}
		return image;
	}

	public static Image newFlowerImage(String path) {
		Image image = null;
		try {
			// Decodes the bytes from PalettedImage without caching.
			byte[] tmpData = PalettedImage.getImageData(path);
			image = Image.createImage(tmpData, 0, tmpData.length);
		} catch (Exception ee) {
			image = errerImage();
		}
		return image;
	}

	/**
	 * 普通花草图片生成方法，将图片加入内存
	 * */
	public static Image newFlowerImage(String path,int[] oldColor,int[] newColor) {
		Image image = null;
		try {
			// The cache key is the path followed by the printed newColor array, such as
			// "/f.png[16711680]", so each palette for a path gets its own entry.
			image = (Image)HandleRmsData.getInstance().getObject(path+Arrays.toString(newColor));
			if ( image == null ) {
				byte[] tmpData = PalettedImage.getImageData(path);
				image = PalettedImage.getPalettedImage(tmpData, oldColor, newColor);
				HandleRmsData.getInstance().putObject(path+Arrays.toString(newColor), image);
			}
		} catch (Exception ee) {
			image = errerImage();
		}
		return image;
	}
	
	/**
	 * Recolours like the cached variant, but decodes again on every call.
	 */
	public static Image newFlowerImageNosave(String path,int[] oldColor,int[] newColor) {
		Image image = null;
		try {
			byte[] tmpData = PalettedImage.getImageData(path);
			image = PalettedImage.getPalettedImage(tmpData, oldColor, newColor);
		} catch (Exception ee) {
			image = errerImage();
		}
		return image;
	}

	/**
	 * 图片加入内存
	 * */
	public static Image newHeadImage(String path) {
		Image image = null;
		String file;
		// Adds a leading "/" and then tries ".png" before ".jpg"; for example, "h1" becomes
		// "/h1.png" and then "/h1.jpg". Each image is cached under its full file name.
		path = "/" + path;
		try {
			image = (Image)HandleRmsData.getInstance().getObject(path + ".png");
			if ( image == null ) {
				file = path;
				image = Image.createImage(file + ".png");
				HandleRmsData.getInstance().putObject(file + ".png", image);
			}
		} catch (Exception e) {
			file = path;
			if ( image == null ) {
				try {
					image = (Image)HandleRmsData.getInstance().getObject(
							file + ".jpg");
					image = Image.createImage(file + ".jpg");
					HandleRmsData.getInstance().putObject(file + ".jpg", image);
				} catch (Exception e1) {
					image = errerImage();
				}
			}
		}
		return image;
	}

	/**
	 * 图片加入内存
	 * */
	public static Image newImage(String path) {
		// Uses the same extension fallback as newCommandImage, without the cache.
		Image image = null;
		try {
			image = Image.createImage(path);
		} catch (Exception e) {
			String picType = "";
			int index = 0;
			String file;
			if ( path.indexOf(".") != -1 ) {
				index = path.indexOf(".");
				picType = path.substring(0, index).toLowerCase();
				String jpgType = path.substring(index, path.length())
						.toLowerCase();
				if ( jpgType.equals(".png") ) {
					picType += ".jpg";
				} else {
					picType += ".png";
				}
				file = picType;
			} else {
				file = path;
			}
			if ( image == null ) {
				try {
					image = Image.createImage(file);
				} catch (Exception e1) {
					image = errerImage();
				}
			}
		}
		return image;
	}

	public static byte[] translateByteData(Image image) {
		byte[] byte1 = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap bitmap = image.getBitmap();
		// PNG is lossless, so the bytes round-trip the pixels.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte1 = baos.toByteArray();
		return byte1;
	}
}
