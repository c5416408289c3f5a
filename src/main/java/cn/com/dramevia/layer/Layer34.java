/*
 * Shows two heroes' details in one list item: a head image and a block of wrapped text for each,
 * plus a coin readout and a two-button bottom bar. load builds the text with createShow and wraps
 * it through countAllRow into strVec and R_strVec. drawItem and measureItem then lay out those
 * wrapped lines. refresh returns -103 for the left bottom key, -102 for the right one, and -1
 * otherwise.
 */
package cn.com.dramevia.layer;

import base.Page;
import base.Rect;

import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MethodInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.SoldierInfo;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.CommonList;
import cn.com.dramevia.component.ImageNum;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer34 extends CommonList {
	private Image[] image;

	/**
	 * Running total of wrapped lines added up by measureItem.
	 */
	short W_height = 0;
	private String[] texts;
	private String[] replace_text;
	/**
	 * Wrapped lines for each text line of the first hero; R_strVec holds the same for the second
	 * hero.
	 */
	private Vector[] strVec;
	private Vector[] R_strVec;
	private int imgLeftX;
	/**
	 * First head image height plus the hIDisH gap; used as the vertical offset of text below the
	 * images.
	 */
	private int textTopY;
	/**
	 * Number of text lines that are wrapped and drawn. It is one less than createShow returns, so
	 * the last line is left out.
	 */
	private int tShowLen;
	ImageNum CoinImageNum;
	public BottomBar bottombar;
	HandleRmsData hr= HandleRmsData.getInstance();
	short hIDisH;//间距
	short row;

	HeroInfo[]heroInfo;
	Rect[] headImgRect;

	/**
	 * componentVec must hold HeroInfo objects at positions 0 and 1; only those two are kept.
	 */
	public Layer34(int x, int y, int width, int height, int c,
			Vector componentVec, Page page) {
		super(x, y, width, height, c, componentVec, page);
		heroInfo=new HeroInfo[2];
		heroInfo[0]=(HeroInfo)componentVec.elementAt(0);
		heroInfo[1]=(HeroInfo)componentVec.elementAt(1);

	}

	@Override
	protected void drawItem(Graphics g, int index, boolean selected, int x,
			int y, int width, int higth) {
		if(image!=null && headImgRect!=null && image.length>0){
			// The local row starts at 1, which puts the first head image one font height below y.
			// After the first hero it holds that hero's wrapped line count minus one and becomes
			// the second hero's start row.
			short row=1;
			short k =0;
			for(int i=0;i<image.length;i++){
				// Anchor 20 is Graphics.TOP | LEFT. Example: with font height 16, textTopY 60 and
				// 10 wrapped lines for the first hero, row is 9. The second head image then sits
				// at y + 76 + 144 + 10 = y + 230, and its first text line at y + 144 + 120 + 15 =
				// y + 279.
				g.drawImage(image[i], headImgRect[i].X,((textTopY+gm.getFontHeight())*i)+(gm.getFontHeight()*row)+y+10*i, 20);
				for(int j=0;j<tShowLen;j++){
					if ( i== 0) {
							if(strVec!=null){
						for (int h = 0; h < strVec[j].size(); h++) {
							final String str = strVec[j].elementAt(h).toString();

								// The first hero's lines are stacked one font height apart,
								// starting at textTopY + 5 below y.
								g.drawString(str, imgLeftX, (gm.getFontHeight() * k)
										+ (textTopY ) + y+5, 20);
							k++;
						}
					}
							row=(short)(k-1);
					}else{
						if (R_strVec != null) {
							for (int b = 0; b < R_strVec[j].size(); b++) {

								final String str = R_strVec[j].elementAt(b).toString();

									g.drawString(str, imgLeftX, (gm.getFontHeight() * row)
											+ (textTopY * 2) + y+15, 20);
								row++;
							}
						}
					}
				}
			}
		}
	}

	@Override
	protected short measureItem(int index) {
		// Adds the wrapped lines of both heroes to W_height, then returns twice textTopY, plus
		// that many font heights, plus y.
		for (int i = 0; i < tShowLen; i++) {

			if (strVec != null) {
				for (int j = 0; j < strVec[i].size(); j++) {

					W_height++;


				}
				for (int b = 0; b < R_strVec[i].size(); b++) {

					W_height++;

				}

			}
		}
		return (short)(textTopY*2+gm.getFontHeight() * W_height +y);
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (CoinImageNum != null) {
			CoinImageNum.drawScreen(g);
		}
		if (bottombar != null) {
			bottombar.drawScreen(g);
		}

	}

	@Override
	public int pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		if (bottombar != null) {
			bottombar.pointerPressed(x, y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (bottombar != null) {
			bottombar.pointerReleased(x, y);
		}
		return -1;
	}

	@Override
	public int refresh() {
		super.refresh();
		if(bottombar!=null){
			if(bottombar.isKeyLeft()){
				bottombar.setKeyLeft(false);
				return -103;
			}else if(bottombar.isKeyRight()){
				bottombar.setKeyRight(false);
				return -102;
			}
		}

		return -1;
	}

	@Override
	protected void load() {
		if(bottombar==null){
			// The bottom bar is created only once.
			bottombar=new BottomBar(MyString.getInstance().text429,MyString.getInstance().text430);
		}

		int coin = MyData.getInstance().getMyUser().getMiqCoin()	;
		CoinImageNum = new ImageNum(1, coin, 0,
				(gm.getScreenWidth() >> 1) + x,
				y - (gm.getFontHeight() >> 1));
		imgLeftX=Position.leftWidth;

		hIDisH=(short)(Constant.getWidth(gm.getScreenWidth(),20));
		image=new Image[2];
		headImgRect=new Rect[2];

		for (int i = 0; i < heroInfo.length; i++) {
			// The stored hero record matched by general id is preferred for the head image; the
			// hero passed in is the fallback.
			HeroInfo HI=hr.sreachHeroInfoToGeneralId(heroInfo[i].getGeneralId());
			if(HI==null) HI=heroInfo[i];
			image[i]=CreateImage.newImage("/"+HI.getHeadId()+".png");
			if(image!=null && image.length>0){
				headImgRect[i]=new Rect(imgLeftX,0,image[0].getWidth(),image[0].getHeight());
			}
			if(image!=null){
				// Only the first image's height is used, so textTopY is the same for both heroes.
				textTopY=(image[0].getHeight()+hIDisH);
			}else{
				textTopY=hIDisH;
			}
		}

		// Both heroes must be non-null here, because texts.length and replace_text[i] are read
		// without checks.
		texts=createShow(0);
		replace_text=createShow(1);
		tShowLen = texts.length - 1;
		countAllRow()  ;

		}
	private void countAllRow()  {
		// The wrap width leaves imgLeftX free on both sides of the screen.
		int textwidth = getScreenWidth()
				- (imgLeftX << 1);
		Vector v = null;

		v = new Vector();
		strVec = new Vector[tShowLen];
		R_strVec = new Vector[tShowLen];
		for (int i = 0; i < tShowLen; i++) {
			// The i-th lines of both heroes are wrapped together, so the second hero must supply
			// at least tShowLen lines.
			v = Tools.paiHang(texts[i], textwidth, gm
					.getGameFont());
			strVec[i] = v;
			Vector R_v=Tools.paiHang(replace_text[i], textwidth, gm
					.getGameFont());
			R_strVec[i] = R_v;

		}

	}


	/**
	 * number selects heroInfo[0] or [1]. Returns null when that hero is null. Without the hero
	 * record the soldier, level, method and name lines read name_nil, so both heroes have as many
	 * lines.
	 */
	private String[] createShow(int number) {
		String[] strs =null;
		HeroInfo hi = null;
		if(heroInfo!=null)
		hi=heroInfo[number];
		if(hi==null){
			strs=null;
		}else{

			Vector vec=new Vector();
			HeroInfo HI=hr.sreachHeroInfoToGeneralId(hi.getGeneralId());



			// The name comes from the stored record found by general id, or name_nil when there is
			// none.
			vec.addElement(MyString.getInstance().text180 + (HI != null ? HI.getGeneralName() : MyString.getInstance().name_nil));
			vec.addElement(MyString.getInstance().name_equipText9
			+ hi.getCurSolderNum() + "/" + hi.getMaxSolderNum());//多少兵
			// This label is added on its own, with no value after it.
			vec.addElement(MyString.getInstance().name_equipText10);
			vec.addElement(MyString.getInstance().name_chooseText3+hi.getTong()+"+"+hi.getAddOldTong());
			vec.addElement(MyString.getInstance().name_chooseText4+hi.getYong()+"+"+hi.getAddOldYong());
			vec.addElement(MyString.getInstance().name_chooseText5+hi.getZhi()+"+"+hi.getAddOldZhi());
			HeroInfo HINNN=hr.sreachHeroInfoToGeneralId(hi.getGeneralId());
			if(HINNN!=null){
			// Soldier and method come from the stored record, while the level below uses the budui
			// level of the hero passed in.
			SoldierInfo soldier=hr.creachSoldierInfoToSoldierId(HINNN.getSoldierId());
			String soldierStr;
			if(soldier!=null){
				soldierStr=soldier.getSoldierName()+ MyString.getInstance().punctuation4+ soldier.getSoldierDetail()+ MyString.getInstance().punctuation5;
			}else{
				soldierStr=MyString.getInstance().name_nil;
			}

			vec.addElement(MyString.getInstance().name_chooseText6+soldierStr);//兵

			String level_str;
			LevelInfo levelInfo=hr.creachLevelInfoToLevel(hi.getBuduiLevel());
			if(levelInfo!=null){
				level_str=levelInfo.getLvName();
			}else{
				level_str=MyString.getInstance().name_nil;
			}
			vec.addElement(MyString.getInstance().name_equipText11+level_str);

			MethodInfo methodInfo=hr.creachMethodInfoToMethodId(HINNN.getMethodId());
			String methodStr;
			if(methodInfo!=null){
				methodStr=methodInfo.getMethodName()+ MyString.getInstance().punctuation4+ methodInfo.getMethodDetail()+ MyString.getInstance().punctuation5;
			}else{
				methodStr=MyString.getInstance().name_nil;
			}
			vec.addElement(MyString.getInstance().name_chooseText7+methodStr);

			vec.addElement(HINNN.getGeneralName());

			}else{
				// Without a stored record, these four placeholder lines keep the count the same as
				// in the other branch.
				vec.addElement(MyString.getInstance().name_chooseText6+MyString.getInstance().name_nil);
				vec.addElement(MyString.getInstance().name_equipText11+MyString.getInstance().name_nil);
				vec.addElement(MyString.getInstance().name_chooseText7+MyString.getInstance().name_nil);
				vec.addElement(MyString.getInstance().name_nil);
			}
			// Either branch yields ten strings, so tShowLen becomes 9; the tenth is the general
			// name or name_nil.
			strs=new String[vec.size()];
			for(int ii=0;ii<strs.length;ii++){
				strs[ii]=vec.elementAt(ii).toString();
			}
		}
		return strs;
	}


	@Override
	public void releaseRes() {
		// Only the image and hero arrays are dropped; the wrapped text and the bottom bar are
		// kept.
		if(image!=null){
			image=null;
		}
		if(heroInfo!=null){
			heroInfo=null;
		}
	}



}
