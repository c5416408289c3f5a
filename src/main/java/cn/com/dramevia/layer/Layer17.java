/*
 * Shows the soldier-recruiting screen. loadRes reads the ratio table and the current food and
 * soldier counts, builds two ImageNum indicators, and then builds a BuyOrSaleLayer whose text
 * comes from createConscription. drawScreen paints a flat background, then the buy component, then
 * the two indicators on top. refresh forwards to the component and copies its chosen amount into
 * buyNum every frame. On -102 or -103 it drops the component and passes that code up.
 */
package cn.com.dramevia.layer;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.RatioInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 募兵层
 */
public class Layer17 extends ShowBase {

	/**
	 * Level-range to ratio table, read in loadRes and searched by createSaleLayer; while it is
	 * null the ratio stays 0.
	 */
	private RatioInfo[] ratioInfo;
	
	/**
	 * One sixth of the image width, subtracted when right-aligning the soldier indicator.
	 */
	private int imageW;

	private String lcStr;	//粮草

	private String blStr;	//部队

	private int lcImgX;

	private int blImgX;

	
	private Image image;

	/**
	 * 按募兵比例生成购买界面显示的文字
	 */
	private String[] createConscription(short Conscription) {
		Vector vector = new Vector();
		// Room left under the soldier cap, e.g. a cap of 500 with 420 held gives 80.
		int maxArmNum = MyData.getInstance().getMaxSoldierNum()
				- MyData.getInstance().getSoldierNum();
		int myGainNum = MyData.getInstance().getFoodNum();
		vector.addElement(MyString.getInstance().name_layerText32);
		vector.addElement(MyString.getInstance().name_layerText33);
		// 粮草可换的最大数量与剩余兵力上限取小
		int noSale = 0;
		if (Conscription != 0) {
			// Food buys food*100/ratio soldiers, and the limit is the smaller of that and the free
			// room. Example: ratio 50 and food 30 give 60, so with 80 free the limit is 60, and
			// with 40 free it is 40.
			if (maxArmNum > myGainNum * 100 / Conscription) {
				noSale = myGainNum * 100 / Conscription;
			} else {
				noSale = maxArmNum;
			}
		} else {
			// A ratio of 0 would divide by zero here, so the limit is set to that 0.
			noSale = Conscription;
		}
		vector.addElement(Conscription + "");

		vector.addElement(myGainNum + "");
		vector.addElement(noSale + "");
		vector.addElement(maxArmNum + "");
		vector.addElement(MyString.getInstance().name_layerText34);

		String[] str = new String[vector.size()];
		for (int i = 0; i < str.length; i++) {
			str[i] = vector.elementAt(i).toString();
		}

		return str;
	}

	// 显示层
	private void createSaleLayer() {
		short conscription = 0;
		// 根据等级获得自己的Conscription
		if (ratioInfo != null) {
			// The first row whose inclusive level range contains the player level wins; with no
			// match the ratio stays 0.
			short level = MyData.getInstance().getMyUser().getExp()
					.getExpLevel();
			for (int j = 0; j < ratioInfo.length; j++) {
				if (level >= ratioInfo[j].getMinLv()
						&& level <= ratioInfo[j].getMaxLv()) {
					conscription = ratioInfo[j].getRatio();
					break;
				}
			}
		}
		String info[] = createConscription(conscription);
		Component = new BuyOrSaleLayer(info, (byte) 9, null);
		/** 设置组件内容 */
		BuyOrSaleLayer bsl = (BuyOrSaleLayer) Component;
		bsl.setChange(new int[] { MyData.getInstance().getSoldierNum(),
				conscription }, new int[] { 0, 1 });
		bsl.loadBottomBar(MyString.getInstance().bottom_ok,
				MyString.getInstance().bottom_back);
	}

	public void drawScreen(Graphics g) {
		// 背景
		g.setColor(0xeceee2);
		g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

		// 画部件
		if (Component != null) {
			Component.drawScreen(g);
		}
		// 文字
		g.setColor(0);
		if (lcImageNum != null) {
			lcImageNum.drawScreen(g);
		}
		if (blImageNum != null) {
			blImageNum.drawScreen(g);
		}
	}

	public int getBuyNum() {
		return buyNum;
	}

	public void loadRes() {
		ratioInfo = HandleRmsData.getInstance().getRatioInfo();
		if (image == null) {
			image = CreateImage.newImage("/moneymark.png");
			imageW=image.getWidth()/6;
		}
		
		lcImgX = Position.leftWidth;
	
		lcStr = MyData.getInstance().getFoodNum() + "/" + MyData.getInstance().getMaxFoodNum();
		
		blStr=MyData.getInstance().getSoldierNum()+"/"+ MyData.getInstance().getMaxSoldierNum();
		
		// Ends the soldier text plus icon lcImgX from the right edge: screen 240, margin 10, text
		// 50 wide and icon 16 give x 164.
		blImgX = getScreenWidth() - lcImgX - gm.getGameFont().stringWidth(blStr)-imageW;
		
		lcImageNum = new ImageNum(4, 
				MyData.getInstance().getFoodNum(),
				MyData.getInstance().getMaxFoodNum(), 
				lcImgX, y);
		
		blImageNum = new ImageNum(2, 
				MyData.getInstance().getSoldierNum(),
				MyData.getInstance().getMaxSoldierNum(), 
				blImgX, y);
		
		// Runs last because it needs ratioInfo loaded above.
		createSaleLayer();
	}

	public int pointerPressed(int x, int y) {
		if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
		}
		return -1;
	}

	public int refresh() {
		/** ****************************购买募兵 */
		if (Component != null && Component instanceof BuyOrSaleLayer) {
			BuyOrSaleLayer buyorSale = (BuyOrSaleLayer) Component;
			int stat = buyorSale.refresh();
			// Copied every frame, so getBuyNum still returns the last chosen amount after the
			// component is released.
			buyNum = buyorSale.getBuyNum();// 获取购买的数量
			// -103 and -102 both close the buy component and hand the same code to the caller; any
			// other state keeps it open and returns -1.
			if (stat == -103) {
				Component.releaseRes();
				Component = null;
				return -103;
			} else if (stat == -102) {
				Component.releaseRes();
				Component = null;
				return -102;
			}
		}
		/***************************购买募兵结束 ***************/

		return -1;

	}

	public void releaseRes() {
		super.releaseRes();
		image=null;
		lcStr=null;
		blStr=null;
		ratioInfo = null;
	}

	ImageNum lcImageNum;

	ImageNum blImageNum;
}
