/*
 * A loading screen. init centres a background image, creates two SpriteBase figures at three
 * fifths of its height and picks a random help tip wrapped to the screen width. update advances
 * both sprites, and when they first touch it turns on a flash that drawImage shows above them for
 * a few frames. Pointer input is ignored, and releaseRes drops the images, releases the sprites
 * and clears the tip.
 */
package cn.com.dramevia.component;

import cn.com.jalnenex.HelpInfo;
import cn.com.dramevia.base.SpriteBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;

import game.Loding;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class LodingLayer extends Loding {
	int time = 0;
	boolean lightOn;
	Image bImg;
	SpriteBase spriteBase1;
	SpriteBase spriteBase2;
	Vector hintV;
	boolean collide;
	Image lightImg;

	@Override
	public void drawImage(Graphics g) {
		if (bImg != null) {
			g.drawImage(bImg, x, y,Graphics.TOP | Graphics.LEFT);
		}
		if (spriteBase1 != null && spriteBase2 != null) {
			if(lightOn){
				// time counts draws while the flash is on; the flash shows for three draws (time
				// 0, 1, 2), then resets.
				if(time++>1){
					time=0;
					lightOn = false;
				}
				if (lightImg != null) {
					g.drawImage(lightImg, getScreenWidth() >> 1, spriteBase1.getY()-spriteBase1.getHeight(), Graphics.TOP|Graphics.HCENTER);
				}
			}
			// Exceptions from sprite drawing are swallowed so the rest of the screen still draws.
			try {
				spriteBase1.drawScreen(g);
				spriteBase2.drawScreen(g);
			} catch (Exception e) {
			}
		}
    if(hintV!=null && hintV.size()>0){
    	for (int i = 0; i < hintV.size(); i++) {
			g.setColor(0xffffff);
			// Tip lines start 20 pixels below the background and are one font height apart.
			g.drawString(hintV.elementAt(i).toString(), gm.getScreenWidth() >> 1 , y +height+20 + gm.getFontHeight()*i, Graphics.TOP | Graphics.HCENTER);	
		}
    }
		
	}
	public int getImageH(){
		return (bImg != null)?bImg.getHeight():0;
	}

	@Override
	public void init() {
		// Images and sprites are kept if already created, so a repeated init reuses them, but the
		// tip is picked again each time.
		if (bImg == null) {
			bImg = CreateImage.newCommandImage("/ground_1003_1.png");
		}
		width =  bImg.getWidth();
		height = bImg.getHeight();
		x = (gm.getScreenWidth() - width) >> 1;
		y = (gm.getScreenHeight() - height) >> 1;
		if (lightImg == null) {
			lightImg = CreateImage.newCommandImage("/ground_1003_4.png");
		}
		if (spriteBase1 == null) {
			spriteBase1 = new SpriteBase(15, 3,
					130, 1, y+height / 5 * 3);
			spriteBase1.loadRes();
		}
		if (spriteBase2 == null) {
			spriteBase2 = new SpriteBase(15, 3,
					130, 2,y+ height / 5 * 3);
			spriteBase2.loadRes();
		}
   HelpInfo[] helpInfos=HandleRmsData.getInstance().getHelpHint();
   if(helpInfos!=null&&helpInfos.length>0){
	   hintV=Tools.paiHang(helpInfos[Tools.getRandom(helpInfos.length)].getTipsCont(),gm.getScreenWidth()-20, gm.getGameFont()); 
   }
	}

	@Override
	public int pointerDragged(int pointX, int pointY) {
		return -1;
	}

	@Override
	public int pointerPressed(int pointX, int pointY) {
		return -1;
	}

	@Override
	public int pointerReleased(int pointX, int pointY) {
		return -1;
	}

	@Override
	public void releaseRes() {
		if (bImg != null) {
			bImg = null;
		}
		if (lightImg != null) {
			lightImg = null;
		}
		if (spriteBase1 != null) {
			spriteBase1.releaseRes();
			spriteBase1 = null;
		}
		if (spriteBase2 != null) {
			spriteBase2.releaseRes();
			spriteBase2 = null;
		}
		hintV=null;

	}

	@Override
	public void update() {
		if (spriteBase1 != null && spriteBase2 != null) {
			spriteBase1.refresh();
			spriteBase2.refresh();
			if (spriteBase1.spriteCollide(spriteBase2)) {
				// collide remembers the last frame, so the flash starts only when the sprites
				// begin to touch, and it stops at once when they separate.
				if (!collide) {
					collide = true;
					lightOn = true;
					}
			} else {
				if (collide) {
					collide = false;
					lightOn = false;
					}
			}
		}

	}

}
