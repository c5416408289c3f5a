/*
 * Battle result panel. loadRes loads the background, makes it at least half the screen tall and
 * centres it, picks a result title image, builds coloured lines for the items won, and wraps the
 * battle message. drawScreen stacks the title, the item lines and the message inside the panel.
 * refresh turns bottom-bar left and right presses into -103 and -102.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.ShopInfo;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

/**
 *战斗结算页面
 */
public class AttackHint extends BaseComponent {

	Image HintImg;
	AttackStat attackStat;
	byte BattleResults;
	String attMessage;
	BottomBar bottomBar;
	String[] equipName;
	int[] color;
	Vector messateV;
	/**
	 * Vertical offset of the title from the panel top; it is also subtracted from the panel bottom
	 * to place the bottom bar.
	 */
	int starY = Constant.getWidth(getScreenWidth(),45);
	Image strImage;
	int strH;
	int bottomNum;
	
	public AttackHint(AttackStat attackStat,int num){
		this.attackStat = attackStat;
		this.bottomNum = num;
	}

	public void drawScreen(Graphics g) {
		if(HintImg != null){
			// The background is scaled to height, which may be stretched beyond the image's own
			// height.
			ScaleImage.ScaleHeight(g,HintImg, x, y, (HintImg.getHeight()>>1), 20, height);
			if(strImage != null){
				// Because - binds tighter than >>, this computes x + ((width - imageWidth) >> 1),
				// which centres the title.
				g.drawImage(strImage, x+ (width-strImage.getWidth()>>1), y + starY, 0);
				int starH = 0;
				if(equipName != null && color != null){
					for(int i=0 ; i<equipName.length ;i++){
						g.setColor(color[i]);
						if(equipName[i] != null){
							// Item lines start strH + 10 below the title's top, one font line
							// apart; slots with a null name stay blank but still take up a row.
							g.drawString(equipName[i], x+(width>>1), y + starY+strH+gm.getFontHeight()*i+10, Graphics.HCENTER | Graphics.TOP );
						}
					}
					// Moves the message below all item rows, counting the blank ones too.
					starH = equipName.length * gm.getFontHeight();
				}
				if(messateV != null){
					g.setColor(0);
					for(int i = 0; i <messateV.size() ; i++){
						g.drawString(messateV.elementAt(i).toString(), x+(width>>1), y + starY + strH+10 +starH + gm.getFontHeight()*i, Graphics.HCENTER | Graphics.TOP );
					}
				}
			}
			
			
			
			if(bottomBar != null){
				bottomBar.drawScreen(g);
			}
			
		}
		
	}
	
	public int getStarY(){
		return starY;
	}

	public void loadRes() {
		
		HintImg = CreateImage.newImage("/ground_4001_5.png");
		width = HintImg.getWidth();
		height = HintImg.getHeight();
		// Minimum height is half the screen; for example, a 320-pixel screen with a 120-pixel
		// image gives a height of 160.
		if(height < gm.getScreenHeight()/2){
			height = gm.getScreenHeight()/2;
		}
		x = (gm.getScreenWidth() - width)>>1;
		y = (gm.getScreenHeight() - height)>>1;

		BattleResults = attackStat.getBattleResults();
		attMessage = attackStat.getAttackMsg();
		if(bottomNum == 1){
			strImage = CreateImage.newImage("/word_2001_34.png");
			strH = strImage.getHeight()/2;
			// The sheet holds two rows stacked vertically; BattleResults 1 crops the top row (y 0)
			// and 2 crops the bottom row (y strH).
			strImage = Image.createImage(strImage, 0, strH*(BattleResults-1), strImage.getWidth(), strH, 0);
			String str1 = MyString.getInstance().bottom_playback;
			String str2 = MyString.getInstance().bottom_back;
			bottomBar = new BottomBar(str1, str2, x
					+ Constant.LeftX, x + width
					- Constant.LeftX, y + height - starY);
		}else{
			// Otherwise one separate image is loaded for each result value, using its full height.
			strImage = CreateImage.newImage("/word_0_"+BattleResults+".png");
			strH = strImage.getHeight();
			String str1 = MyString.getInstance().bottom_playback;
			String str2 = MyString.getInstance().bottom_back;
			bottomBar = new BottomBar(str1, str2, x
					+ Constant.LeftX, x + width
					- Constant.LeftX, y + height - starY);
		}
		short[] s = attackStat.getGotEquipShopID();
		int[] num = attackStat.getGotNum();
		if(s != null ){
			equipName = new String[s.length];
			color = new int[s.length];
			for(int i = 0; i < s.length ; i++){
				ShopInfo shop = HandleRmsData.getInstance().sreachShopInfoToShopId(s[i]);
				if(shop != null){
					EquipInfo equip = HandleRmsData.getInstance().sreachEquipInfoToEquipId(shop.getItemId());
					if(equip != null){
						//获得装备
						equipName[i] = shop.getItemName()+"*"+num[i];
						byte c = equip.getNameColorId();
						ColorInfo color_info = HandleRmsData.getInstance().sreachColorInfoToColorId(c);
						// With no colour record the entry stays 0, which is black.
						if(null != color_info)
							color[i] = color_info.getColorValue();
					}
				}
			}
		}
		if(attMessage != null){
			messateV = Tools.paiHang(attMessage, width-Constant.LeftX*2, gm.getGameFont());
		}
	}

	public int pointerDragged(int pointX, int pointY) {
		if(bottomBar != null){
			bottomBar.pointerDragged(pointX, pointY);
		}
		return -1;
	}

	public int pointerPressed(int pointX, int pointY) {
		if(bottomBar != null){
			bottomBar.pointerPressed(pointX, pointY);
		}
		return -1;
	}

	public int pointerReleased(int pointX, int pointY) {
		if(bottomBar != null){
			bottomBar.pointerReleased(pointX, pointY);
		}
		return -1;
	}

	/**
	 * Each flag is cleared once read, so one press is reported only once.
	 */
	public int refresh() {
		if(bottomBar != null){
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
				return -103;
			}
			if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return 0;
	}

	public void releaseRes() {
		HintImg = null;
		strImage = null;
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		attMessage = null;
		equipName = null;
		color = null;
		messateV = null;
		attackStat = null;
	}

}
