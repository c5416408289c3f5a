/*
 * Shows a hint panel with an outfit picture and its wrapped attribute text. When a shop id is
 * given, it also shows the shop item's picture below, with the item name drawn in its name colour.
 * loadRes must run before drawScreen: it loads the images, wraps the text, works out every
 * coordinate and may make the panel taller so the shop block fits. drawScreen only paints from
 * those fields and draws nothing until hintImage is loaded. The bottom OK bar receives pointer
 * events, and refresh reports its press to the caller as -101, otherwise 0.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

public class FangZhiTiShi extends BaseComponent {

	int hDisW=Constant.getWidth(getScreenWidth(), 50);						//左右间距
	int textY=Constant.getWidth(gm.getScreenWidth(), 50);					//文本框开始Y坐标
	int bottomH=Constant.getWidth(gm.getScreenWidth(), 20);					//底部按钮高度
	
	short Num;
	String Message;
	short ShopId;
	String shopMessage;
	Image hintImage;
	Image clothImg;
	Image shopImg;
	BottomBar bottomBar;

	int clothX;
	int clothY;
	int textX;
	int strY;
	
	int shopTextX;
	int shopTextY;
	int shopY;
	
	/**
	 * 
	 * @param Num 代表第几套衣服
	 * @param Message   填入的属性文本
	 * @param ShopId	商店id
	 */
	public FangZhiTiShi(short Num, String Message,short ShopId,String shopMessage){
		this.Num=Num;
		this.Message=Message;
		this.ShopId=ShopId;
		this.shopMessage=shopMessage;
	}
	
	/** 保存字符串的容器 */
	Vector vector;
	/** 索引 */
	int index[][];
	/** 颜色 */
	int color[];
	StringBuffer sb;
	
	@Override
	public void drawScreen(Graphics g) {
		if(hintImage!=null){
			// Paints the background from hintImage using the computed height. The clip is then
			// reset to the whole screen so the parts drawn next are not cut off by any clip left
			// by that call.
			ScaleImage.ScaleHeight(g, hintImage, x, y, hintImage.getHeight()>>1, 20, height);

			g.setClip(0,0, gm.getScreenWidth(), gm.getScreenHeight());
			
			//绘制衣服
			if(clothImg!=null){
				g.drawImage(clothImg, clothX, clothY, 0);
			}
			

			/** 绘制属性  */
			if(vector!=null){
				for(int i=0;i<vector.size();i++){
					// The wrapped attribute lines are stacked one font height apart, starting at
					// strY.
					g.drawString(vector.elementAt(i).toString(), textX, strY+i*gm.getFontHeight() , 0);
				}
			}
			
			if(shopImg!=null){
				g.drawImage(shopImg, clothX, shopY, 0);
				if(shopMessage!=null){
					// The shop message wraps in the space right of the shop image; index and color
					// come from loadRes and mark the item name so it is drawn in its name colour.
					Constant.drawStr(g,gm.getGameFont(),shopMessage,index, color,width-hDisW*2-shopImg.getWidth(),shopTextX,shopY);
				}
			}
			
			
			//提示条
			if(bottomBar!=null)bottomBar.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		hintImage = CreateImage.newImage("/hint2.png");
		width = hintImage.getWidth();
		height = hintImage.getHeight();

		// Keeps the panel at least half the screen tall even when the background image is shorter.
		if (height < gm.getScreenHeight() / 2)
			height = gm.getScreenHeight() / 2;

		x = (getScreenWidth() - width) >> 1;
		y = (getScreenHeight() - height) >> 1;
		
		// Num 1 picks the first outfit image; any other value picks the second.
		if(Num==1){
			clothImg=CreateImage.newImage("/cloth_1.png");
		}else{
			clothImg=CreateImage.newImage("/cloth_2.png");
		}
		
		int imageH=clothImg.getHeight();
		
		clothX=x+hDisW;
		textX=clothX+clothImg.getWidth()+hDisW/2;
		// The text column gets the panel width minus both side margins and the outfit image width.
		vector = Tools.paiHang(Message, width-hDisW*2-clothImg.getWidth(), gm.getGameFont());
		
		// imageH becomes the taller of the outfit image and the wrapped text, so the shop block
		// starts below whichever is taller.
		if(vector.size()*gm.getFontHeight()>imageH)imageH=vector.size()*gm.getFontHeight();
		
		
		if(ShopId==0){
			// Without a shop the outfit is centred in the body between textY and the two bottom
			// bars. For example, height 300, bottomH 20, Position.bottomH 30 and a 100-pixel image
			// give (300-20-30-100)/2 = 75. Three 20-pixel lines then give strY = clothY +
			// (100-60)/2 = clothY + 20.
			clothY=y+textY+(height-bottomH- Position.bottomH- clothImg.getHeight())/2;
			strY=clothY+(clothImg.getHeight()-vector.size()*gm.getFontHeight())/2;
		}else{
			clothY=y+textY+hDisW;
			strY=clothY;
			
			ShopInfo info=HandleRmsData.getInstance().sreachShopInfoToShopId(ShopId);
			if(info!=null){
				shopImg=CreateImage.newImage("/"+info.getHeadId()+".png");
				// Scales the shop head image to the outfit image size so both columns line up.
				shopImg=ImageUtil.ZoomImage(shopImg, clothImg.getWidth(), clothImg.getHeight());
				shopY =imageH+clothY+hDisW;
				shopTextX=clothX+shopImg.getWidth()+hDisW/2;
				
				Vector vector=new Vector();
				vector.addElement(info.getItemName() );
				// saveIndex records where the item name sits in shopMessage; color holds that
				// name's colour and stays 0 when the equipment or its colour record is missing.
				index = Constant.saveIndex(shopMessage, vector);
				
				color=new int[1];
				EquipInfo equipInfo=HandleRmsData.getInstance().sreachEquipInfoToEquipId(info.getItemId());
				if(equipInfo!=null){
					byte colorId=equipInfo.getNameColorId();
					ColorInfo colorInfo=HandleRmsData.getInstance().sreachColorInfoToColorId(colorId);
				
					if(colorInfo!=null){
						color[0]=colorInfo.getColorValue();
					}
				}
				
				int row=Constant.getStringRow(shopMessage, gm.getGameFont(),width-hDisW*2-shopImg.getWidth());
				int hh=shopImg.getHeight();
				if(hh<gm.getFontHeight()*row){
					hh=gm.getFontHeight()*row;
				}
				// Grows the panel so the shop block, both bottom bars and 10 pixels of padding
				// fit. This must come before the bottom bar is built, because the bar is placed
				// from the final height.
				if((shopY+hh-y+bottomH+ Position.bottomH+10)>height){
					height=(shopY+hh-y+bottomH+ Position.bottomH+10);
				}
			}
		}
		
		//底部提示条
		bottomBar = new BottomBar(MyString.getInstance().bottom_ok, x + (hintImage.getWidth() >> 1), y  + height-bottomH);
		bottomBar.setScreenType(true);
	}
	
	@Override
	public void releaseRes() {
		
	}
	
	@Override
	public int pointerDragged(int pX, int pY) {
		
		return -1;
	}

	@Override
	public int pointerPressed(int pX, int pY) {
		
		if(bottomBar!=null){
			bottomBar.pointerPressed(pX, pY);
		}
		
		return -1;
	}

	@Override
	public int pointerReleased(int pX, int pY) {
		if(bottomBar!=null){
			bottomBar.pointerReleased(pX, pY);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if(bottomBar!=null){
			if(bottomBar.isKeyFire()){
				// Clears the flag so a single press is reported only once.
				bottomBar.setKeyFire(false);
				return -101;
			}
		}
		
		return 0;
	}

}
