/*
 * Shows an equipment screen with three horizontal bands: the item in equipInfo at the top, the
 * details of the selected entry of unEquipInfo in the middle, and at the bottom a scrolling strip
 * of unEquipInfo icons between two arrow buttons. setUnEquipInfo loads the data through
 * changeEquip, changeUnEquip and createImgColor, then sets up the heading strings and the bottom
 * bar. loadRes then computes the layout and touch rectangles, and it reads the bottom bar's start
 * position. The pointer handlers record presses and drags in shared fields (startX, moveSpeedX,
 * isMove, isKey, select). refresh consumes those fields each frame (inertia, snap-back, arrow
 * moves) and returns action codes, and drawScreen paints from the same fields.
 */
package cn.com.dramevia.component;

import base.Rect;

import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import tools.Tools;

public class EquipLayer extends ShowBase {
	String typeName, str1, str2;
	private String equipName, unEquipName;
	private EquipInfo equipInfo, unEquipInfo[];
	private Image equipImg, unEquipImg, earL, earR, chooseImg, frameImg;
	private int textX, oneY, twoY, threeY, eachH, eqImgH,eqIimgW,disW;
	int earImgW;
	private String equipText[], unEquipText[];// 描述
	/**
	 * startX is the x of the strip's first icon and moves as the strip scrolls; clipW is the width
	 * of the visible strip window; saveX is the speed threshold that getRec uses after a fling.
	 */
	private int lastDragX, moveSpeedX, pressX, saveX, startX, clipW;
	private boolean canRKey, isMove;
	boolean action, bool;
	private boolean canLKey, str2l;//canLKey，左可滑
	private int earLX, earRX, earY, unEquipColor, equipColor, select; // 耳朵坐标+选中图标

	boolean movebool,upbool,downbool;
	public boolean leftRoll;
	private long spaceTime;

	/**
	 * 101 and 102 are used as component indices for the arrow rectangles, so they share one index
	 * space with the icon rectangles, which are numbered 0 upward.
	 */
	private final byte LEFT_KEY = 101;
	private final byte RIGHT_KEY = 102;
	private final short buttonNum = 10;
	/**
	 * -1 means no arrow tap is pending; pointerPressed sets it and refresh clears it after moving
	 * the selection.
	 */
	private byte isKey=-1;
	/**
	 * 特殊装备判断,农作物
	 */
	boolean Cropweapons= false;
	HandleRmsData rmsData = HandleRmsData.getInstance();
	private BottomBar bottomBar;

	private PromptLayer promptLayer;

	/**
	 * Rebuilds every hit rectangle from the current startX: one per icon at startX + (disW +
	 * eqIimgW) * i with component index i, then the two arrows. list_h_num becomes the full strip
	 * width, e.g. 5 icons with eqIimgW 40 and disW 10 give 250. earL must already be loaded,
	 * because addTouchRect reads its size.
	 */
	private void addItemRect() {
		removeAllRect();
		if (images != null) {
			Rect r;
			int xx = 0;
			for (int i = 0; i < images.length; i++) {
				r = new Rect(startX + (disW + eqIimgW) * i, y, eqIimgW, eqImgH);
				xx += eqIimgW + disW;
				r.setcomponentIndex(i);
				this.addRect(r);
			}
			list_h_num = xx;
			addTouchRect();
			changeSelect();
		}
	}
	
	// 耳朵
	private void addTouchRect() {
		// Each arrow's hit area is padded by 5 px on every side; earL's size also serves for the
		// right arrow because earR is a mirrored, rotated copy with the same dimensions.
		Rect r = new Rect(earLX - 5, earY - 5, earL.getWidth() + 10,
				earL.getHeight() + 10);
		r.setcomponentIndex(LEFT_KEY);
		this.addRect(r);
		r = new Rect(earRX - 5, earY - 5, earL.getWidth() + 10,
				earL.getHeight() + 10);
		r.setcomponentIndex(RIGHT_KEY);
		this.addRect(r);

	}
	// 切换展示图片、名称、颜色
	private void changeSelect() {
		// With no entries, unEquipText must already hold an array, or this write fails.
		if (unEquipInfo != null && unEquipInfo.length > 0) {
			createImgColor();
		} else {
			unEquipText[0] = MyString.getInstance().name_equipText23;
		}
	}

	/**
	 * Scrolls the strip by moduleX (positive moves it left) and clamps startX. maxX is the resting
	 * position and minX lets the last col icons fill the window: with earLX 10, arrow width 20,
	 * disW 10, eqIimgW 40 and 6 icons, maxX = 40 and minX = 40 - 3*50 = -110.
	 */
	private void checkDragX(int moduleX) {

		if (images != null) {
			int maxX = earLX + earL.getWidth() + disW;
			int minX = maxX - ((this.images.length - col) * (disW + eqIimgW));
			startX -= moduleX;  
			startX = startX >= minX ? startX : minX; 
			startX = startX <= maxX ? startX : maxX;
			addItemRect();
		}
	}
	/**
	 * Decays the fling speed toward zero: at or beyond saveX in magnitude it drops by one, below
	 * that it halves. With saveX 6, the speed 9 goes 8, 7, 6, 5, 2, 1, 0.
	 */
	private int getRec(int num) {
		if (num > 0) {
			if (num >= saveX) {
				return num-1;
			} else {
				return num / 2;
			}
		} else {
			if (num < -saveX) {
				return num+1;
			} else {
				return num / 2;
			}
		}
	}
	/**
	 * Number of icon slots that fit in the strip window; disW and the scroll limits are derived
	 * from it.
	 */
	private int col=3;
	/**
	 * Looks up the shop entry by shop id, loads the icon named by its head id, then finds the item
	 * definition by item id to build the text, name and name colour. A white name colour and a
	 * missing colour record both give black. If no shop entry is found, the previous image and
	 * text stay in place.
	 */
	public void changeEquip() {
		if (equipInfo != null) {
			String fileName;
			ShopInfo shop = HandleRmsData.getInstance().sreachShopInfoToShopId(
					equipInfo.getShopId()); // 先找商品信息
			if (shop != null) {
				fileName = "/" + shop.getHeadId() + ".png";
				equipImg = CreateImage.newCommandImage(fileName); // 创建头像
				//可能是农作物装备
				EquipInfo equip=rmsData.sreachEquipInfoToEquipId(shop.getItemId());
				// In crop mode the crop table's result replaces the result of the normal lookup.
				if (Cropweapons) {
					equip = rmsData.sreachCropsEquipInfoToEquipId(shop.getItemId());
				}
				if (equip != null) {
					equipText = createShow(equipInfo, equip);
					equipName = equip.getEquipName();
					ColorInfo color = rmsData.sreachColorInfoToColorId(equip
							.getNameColorId());
					if (color != null) {
						equipColor = color.getColorValue();
						if (equipColor==0xffffff) {
							equipColor=0x000000;
						}
						
					} else {
						equipColor = 0x000000;
					}
					
				}
			}
		} else {
			equipImg = null;
		}
	}

	int firstVisibleIndex;
	boolean isVisible;
	/**
	 * Builds images, names and colorValue as arrays parallel to unEquipInfo. Names are cut to fit
	 * imgW. A missing colour record leaves 0, which drawScreen treats like white and draws in
	 * black. Rectangles are only built here once earL exists; before loadRes, loadRes builds them
	 * itself.
	 */
	public void changeUnEquip() {
		if (unEquipInfo != null && unEquipInfo.length > 0) {
			String fileName;
			createImgColor();
			images = new Image[unEquipInfo.length];
			names = new String[unEquipInfo.length];
			colorValue = new int[unEquipInfo.length];
			for (int i = 0; i < images.length; i++) {
				ShopInfo shop = HandleRmsData.getInstance()
						.sreachShopInfoToShopId(unEquipInfo[i].getShopId());
				if (shop != null) {
					fileName = "/" + shop.getHeadId() + ".png";
					images[i] = CreateImage.newCommandImage(fileName);
					EquipInfo equip = rmsData.sreachEquipInfoToEquipId(shop.getItemId());
					if (Cropweapons) {
						equip = rmsData.sreachCropsEquipInfoToEquipId(shop.getItemId());
					}
					if (equip != null) {
						// Copying the required level into the list entry lets updateStr compare it
						// against CurLevel without another lookup.
						unEquipInfo[i].setEquipMustLv(equip.getEquipMustLv());
						names[i] = equip.getEquipName();
						names[i]=Tools.checkShowString(names[i], imgW, gm.getGameFont());// 根据宽度截装备名字
						
						ColorInfo color = rmsData.sreachColorInfoToColorId(equip
								.getNameColorId());
						if (color != null) {
							colorValue[i] = color.getColorValue();
							
						}
					}
				}
			}
			if (earL!=null) {
				addItemRect();
			}
		} else {
			unEquipImg = null;
			images = null;
		}
	}
	
	int CurLevel;
	/**
	 * Fills the middle band from unEquipInfo[select], so select must be a valid index. It ends
	 * with updateStr, so the heading and the level warning follow the selection.
	 */
	private void createImgColor() { // 创建头像+颜色
		ShopInfo shop = HandleRmsData.getInstance().sreachShopInfoToShopId(
				unEquipInfo[select].getShopId());
		if (shop != null) {
			unEquipImg = CreateImage.newImage("/" + shop.getHeadId() + ".png");
			EquipInfo equip = rmsData.sreachEquipInfoToEquipId(
					shop.getItemId());
			if (Cropweapons) {
				equip = rmsData.sreachCropsEquipInfoToEquipId(shop.getItemId());
			}
			
			if (equip != null) {
				unEquipText = createShow(unEquipInfo[select], equip);
				unEquipName = equip.getEquipName();
				ColorInfo color = rmsData.sreachColorInfoToColorId(equip
						.getNameColorId());
				if (color != null) {
					unEquipColor = color.getColorValue();
					if (unEquipColor==0xffffff) {
						unEquipColor=0x000000;
					}
				} else {
					unEquipColor = 0x000000;
				}
			}
		}

		updateStr(unEquipInfo);
	}

	/**
	 * Crop items get two lines (level, description). Other items get four lines: required level,
	 * level name from the level table (or the nil text), main attribute, and sub attribute (or the
	 * nil text). drawScreen prints one line per entry, a font height apart.
	 */
	private String[] createShow(EquipInfo equipInfo, EquipInfo equip) {
		String[] temp;
		if (Cropweapons) {
			temp = new String[2];
			temp[0]=MyString.getInstance().name_equipText5+equipInfo.getEquipLv();
			temp[1]=MyString.getInstance().name_equipText10+equipInfo.getEquipDesc();
			return temp;
		}
		temp = new String[4];
		temp[0]=MyString.getInstance().name_equipText4+equip.getEquipMustLv()+
				MyString.getInstance().name_equipText8;
		LevelInfo level = rmsData.creachLevelInfoToLevel(equipInfo.getEquipLv());
		String lvName;
		if(level != null){
			lvName = level.getLvName();
		}
		else{
			lvName = MyString.getInstance().name_nil;
		}
		temp[1]=MyString.getInstance().name_equipText5+lvName;
		temp[2]=MyString.getInstance().name_equipText6+equipInfo.getMainAttrDesc();
		temp[3]=MyString.getInstance().name_equipText7;
		String subAttr=equipInfo.getSubAttrDesc();
		if (subAttr!= null) {
			temp[3]+=subAttr;
		}else {
			temp[3]+=MyString.getInstance().name_nil;
		}
		return temp;
		
	}
	/**
	 * Derives the layout from a reference image. When the reference is frameImg, the width is
	 * halved because only its left half is drawn (see drawClip's width>>1 in drawScreen). The
	 * space between Position.upHeight and the bottom bar is split into three bands of eachH. With
	 * upHeight 40, bar start 340, eqImgH 40 and font 20, this gives eachH 100, margin 20, oneY 60,
	 * twoY 160 before the lift, and threeY 240. Without a bottom bar these fields stay unset, so
	 * setUnEquipInfo has to run first.
	 */
	private void countPos(Image img) {
		eqIimgW = img.getWidth();
		eqImgH = img.getHeight();
		 if (equipImg == null && unEquipImg==null) {
			//图片集
			eqIimgW =eqIimgW/2;// 道具的width
		}
		if(bottomBar != null){
			textX = Position.leftWidth + eqIimgW;// 文本的开始坐标
			eachH = (bottomBar.getStartY() - Position.upHeight) / 3;
			oneY = Position.upHeight+ ((eachH - (eqImgH+gm.getFontHeight())) >> 1);
			twoY = oneY + eachH;
			threeY= twoY+eachH-((eachH - (eqImgH+gm.getFontHeight())) >> 1);
			twoY -= Constant.getWidth(gm.getScreenWidth(),10);
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawTest(g);
		if (str1 != null) {
			g.setColor(0);
			g.drawString(str1, Position.leftWidth, oneY, Graphics.BOTTOM
					| Graphics.LEFT);
		}
		if (equipImg != null) {
			g.drawImage(equipImg, Position.leftWidth, oneY + gm.getFontHeight()/2,
					Graphics.TOP | Graphics.LEFT);
			g.setColor(equipColor);
			g.drawString(equipName, Position.leftWidth, oneY + equipImg.getHeight()+gm.getFontHeight()/2,
					Graphics.TOP | Graphics.LEFT);
			if (equipText != null) {
				g.setColor(0);
				for (int i = 0; i < equipText.length; i++) {
					g.drawString(equipText[i], textX + gm.getCharWidth(), oneY
							+ gm.getFontHeight() * i+ gm.getFontHeight()/2, Graphics.TOP
							| Graphics.LEFT);
				}
			}
		} else if (frameImg != null) {
			CreateImage.drawClip(g, frameImg, Position.leftWidth,
					oneY +gm.getFontHeight()/2, frameImg.getWidth()>>1, frameImg.getHeight(),
					Position.leftWidth,
					gm.getFontHeight() / 2 + oneY, getScreenWidth(),
					getScreenHeight());
		}

		// The level hint sits just above the strip row (bottom-anchored at y) and turns red when
		// the selected item's required level is above CurLevel.
		if (str2 != null) {
			g.setColor(0);
			if (str2l) {
				g.setColor(0xFF0000);
			}
			g.drawString(str2, gm.getScreenWidth() >> 1, y, Graphics.BOTTOM
					| Graphics.HCENTER);
		}

		if (unEquipImg != null) {
			g.setColor(0);
			g.drawImage(unEquipImg, Position.leftWidth, twoY
					+ gm.getFontHeight() / 2, Graphics.TOP | Graphics.LEFT);
			g.setColor(unEquipColor);
			g.drawString(unEquipName, Position.leftWidth, twoY
					+ unEquipImg.getHeight() + gm.getFontHeight() / 2,
					Graphics.TOP | Graphics.LEFT);
			if (unEquipText != null) {
				g.setColor(0);
				for (int i = 0; i < unEquipText.length; i++) {
					g.drawString(unEquipText[i], textX + gm.getCharWidth(),
							twoY + gm.getFontHeight() * i + gm.getFontHeight()
									/ 2, Graphics.TOP | Graphics.LEFT);
				}
			}
		} else {
			g.setColor(0x000);
			if (frameImg != null) {
				CreateImage.drawClip(g, frameImg, Position.leftWidth,
						twoY + gm.getFontHeight() / 2, frameImg.getWidth()>>1,
						frameImg.getHeight(), Position.leftWidth,
						gm.getFontHeight() / 2 + twoY, getScreenWidth(),
						getScreenHeight());
			}
		}
			
		if (earL != null) {
			if (canLKey && canRKey) {
				g.drawImage(earL, earLX, earY, Graphics.TOP
						| Graphics.LEFT);
				g.drawImage(earR, earRX, earY, Graphics.TOP
						| Graphics.LEFT);
			} else if (canLKey) {
				g.drawImage(earL, earLX, earY, Graphics.TOP
						| Graphics.LEFT);
			} else if (canRKey) {
				g.drawImage(earR, earRX, earY, Graphics.TOP
						| Graphics.LEFT);
			}
		}
		// Clips drawing to the window between the arrows so icons scrolled past either edge are
		// cut off; the full-screen clip is restored afterwards.
		if (images != null && names != null) {
			g.setClip(earLX + disW + earImgW, y, clipW, eqImgH
					+ gm.getFontHeight()); // 限定能画的区域
			
			for (int i = 0; i < images.length; i++) {
				g.drawImage(images[i], startX + (disW + eqIimgW) * i, y,
						Graphics.TOP | Graphics.LEFT);

				if (colorValue != null) {
					if (colorValue[i] == 0 || colorValue[i] == 0xffffff) {
						g.setColor(0);
					} else {
						g.setColor(colorValue[i]); // 名字颜色
					}
				} else {
					g.setColor(0);
				}
				if (names[i] != null)
					g.drawString(names[i], startX + (disW + eqIimgW) * i
							+ (eqIimgW>>1), y + eqImgH, Graphics.TOP|Graphics.HCENTER);
				// The selection marker is centred on the selected icon.
				if ((select) == i) {
					if (chooseImg != null) {
						g.drawImage(chooseImg,
								startX + (disW + eqIimgW) * i + (eqIimgW>>1),
								y + (eqImgH>>1),
								Graphics.HCENTER | Graphics.VCENTER);
					}
				}
			}
			g.setClip(0, 0, getScreenWidth(), getScreenHeight());
		}
		if(bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	public EquipInfo getEquipInfo() {
		return equipInfo;
	}

	public int getIndex() {
		return select;
	}

	public EquipInfo[] getUnEquipInfo() {
		return unEquipInfo;
	}

	/**
	 * countPos must run before the spacing below, since disW and y use eqIimgW, eqImgH, threeY and
	 * eachH. With screen width 240, earLX 10, arrow width 20, eqIimgW 40 and col 3: disW =
	 * (240-20-40-120)/4 = 15, startX = 45 and clipW = 240-20-40-30 = 150. Subtraction binds
	 * tighter than >>, so y centres the icon row in the third band.
	 */
	@Override
	public void loadRes() {
		if (chooseImg == null) {
			chooseImg = CreateImage.newImage("/ground_2001_6.png");
		}
		
		if (frameImg == null) {
			frameImg = CreateImage.newImage("/ground_2001_5.png");
		}
		
		if (equipImg != null) {
			countPos(equipImg);
		} else if (unEquipImg != null) {
			countPos(unEquipImg);
		} else if(frameImg != null){
			countPos(frameImg);
		}
		
		if (earL == null) {
			earL = CreateImage.newCommandImage("/sbutton.png");
			earR = Image.createImage(earL, 0, 0, earL.getWidth(), earL
					.getHeight(), Sprite.TRANS_MIRROR_ROT180);
			earImgW = earL.getWidth();

		}
		earLX = Position.leftWidth;
		earRX = getScreenWidth() - earLX - earL.getWidth() ;
		disW = (getScreenWidth() - earLX * 2 - earL.getWidth() * 2 -eqIimgW * col)
		/ (col + 1);// 设定间距
		y = threeY + (eachH - eqImgH >> 1);
		earY = y + (eqImgH - earL.getHeight()>>1);
		x = 0;
		width = getScreenWidth();
		height = getScreenHeight() - y;
		startX = earLX + earL.getWidth() + disW;// 图片开始的位置

		clipW = getScreenWidth() - earLX * 2 - earL.getWidth() * 2
				- (disW * 2);
		addItemRect();
	}

	/**
	 * A drag only becomes a scroll after a press landed on an icon (action) and moved more than 10
	 * px. The first scrolling event records lastDragX and removes all rectangles, so no taps
	 * register mid-drag; later events shift startX by the finger's delta without clamping, and
	 * kickBack corrects overshoot. moveSpeedX is the total travel divided by 5: a press at 200 now
	 * at 150 gives 10 with leftRoll true.
	 */
	@Override
	public int pointerDragged(int x, int y) {
		if (!isMove) {
			
			if (action) {
				if (Math.abs(pressX-x) > 10) {
					isMove = true;
				}
			}
		} else {
			if (pressX - x >= 0) {
				leftRoll = true;
			} else {
				leftRoll = false;
			}
			moveSpeedX = (pressX - x) / 5;
			
			if (lastDragX != 0) {
				startX+=(x-lastDragX);
				lastDragX=x; 
			}else {
				lastDragX=x;
				movebool = true;
				removeAllRect();
			}
		}
		return -1;
	}

	@Override
	public int pointerPressed(int x, int y) {
		pressX = x;
		this.spaceTime = System.currentTimeMillis();
		
		
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		
		
		// Picks the rectangle under the touch point. An arrow only registers when refresh has
		// enabled it; an icon becomes the selection at once.
		checkTouchScreenIndex(x, y);

		if (checkcomponentEligible()) {
			if (this.getComponentIndex() == LEFT_KEY) {
				if (canLKey) {
					isKey=LEFT_KEY;
				}
			} else if (this.getComponentIndex() == RIGHT_KEY) {
				if (canRKey) {
					isKey=RIGHT_KEY;
				}
			}  else {
				action = true;
				select = componentIndex;
			}
		}
		return -1;

	}

	@Override
	public int pointerReleased(int x, int y) {
		// A release over a component refreshes the middle band for the (possibly new) selection.
		if (checkTouchReleased(x, y)) {
			createImgColor();
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		lastDragX = 0;
		isMove = false;
		upbool = false;
		downbool = false;
		action = false;
		// A press held over 500 ms cancels inertia; otherwise saveX becomes two thirds of the
		// speed in integer steps, e.g. 10 / 3 * 2 = 6, which sets where getRec switches from
		// subtracting to halving.
		if (System.currentTimeMillis() - spaceTime > 500) {
			moveSpeedX = 0;
		} else {
			saveX = moveSpeedX / 3 * 2;
		}
		return -1;
	}

	@Override
	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}
		// Arrows appear only when there are more icons than slots: the first selection shows just
		// the right arrow, the last shows just the left, and any other shows both.
		if (images != null) {
			if (images.length > col) {
				if (select > 0 && (select < (images.length - 1))) {
					canLKey = true;
					canRKey = true;
				}
				else if (select < images.length - 1) {
					canRKey = true;
					canLKey = false;
				} else {
					canRKey = false;
					canLKey = true;
				}
			} else {
				canRKey = false;
				canLKey = false;
			}
		}
		kickBack();
		
		// Inertia runs only with the finger up, and only while the speed's sign matches the fling
		// direction in leftRoll.
		if (!isMove) {
			if (moveSpeedX != 0) {
				if (leftRoll) {
					if (moveSpeedX>=0) {

						moveSpeedX = getRec(moveSpeedX);
						checkDragX(moveSpeedX);
					}
				} else {
					if (moveSpeedX < 0) {
						moveSpeedX = getRec(moveSpeedX);
						checkDragX(moveSpeedX);	
					}
				}

			}
		}
		// Keys and arrow taps step select by one, clamped to the list, then updateFirstIndex
		// scrolls it into view. Because this is an else-if chain, the bottom bar is only checked
		// on frames without such a step.
		if (key.keyLeftShort == 1 || isKey==LEFT_KEY) {
			isKey=-1;
			int len = select-1;
			len = len<0?0:len;
			select = len;
			updateFirstIndex();
			addItemRect();
		}else if (key.keyRightShort == 1 || isKey==RIGHT_KEY) {
			isKey=-1;
			if (images != null) {
				int len = select+1;
				len = len>images.length-1?images.length-1:len;
				select = len;
				updateFirstIndex();
				addItemRect();
			}
		}else if(bottomBar != null) {
			// Return codes: -103 for the left bar button (1001 or -1 when there is nothing to
			// show), -101 for fire, -102 for the right button, and -1 otherwise.
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
				if (equipInfo==null && (unEquipInfo==null||unEquipInfo.length==0)) {
					return Cropweapons?-1:1001;
				}
				return -103;
			}
			if (bottomBar.isKeyFire()) {
				bottomBar.setKeyFire(false);
				return -101;
			}
			if (bottomBar.isKeyRight()) {
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return -1;
	}
	
	@Override
	public void releaseRes() {
		rmsData = null;
		equipInfo = null;
		unEquipInfo = null;
		equipName = unEquipName = null;
		equipImg = unEquipImg = null;
		equipText = unEquipText = null;
		earL = earR = null;
		chooseImg = null;
		frameImg = null;
		if(bottomBar != null){
			bottomBar.releaseRes();
			bottomBar = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		
	}
	
	/**
	 * Snap-back step: it grows by one each frame (2, 3, 4 …), so the return speeds up, and it
	 * resets to 2 on landing.
	 */
	int list_g = 2 ;
	int list_h_num;
	/**
	 * Pulls the strip back after a drag. If it sits right of its rest position init, it moves left
	 * until within one step and then lands exactly on init. If a strip wider than the window
	 * leaves a gap on the right, it moves right until its end meets the window edge: with init 45,
	 * clipW 150 and list_h_num 250, startX = -55. A strip narrower than the window jumps straight
	 * to init. Otherwise the rectangles are rebuilt once after a drag. Every branch is skipped
	 * while bool is true.
	 */
	private void kickBack() {
		 if (images != null) {
			if (images.length>0) {
			int init = earLX + earImgW + disW;
			if (startX > init && !bool) {
				startX -= list_g;
				list_g++;
				upbool = true;
			}else if (startX - list_g <= init && upbool && !bool) {
				startX = init;
				list_g = 2;
				upbool = false;
				//校正rect
				addItemRect();
			}else if (startX+list_h_num < clipW + init && list_h_num > clipW && !bool) {
				startX += list_g;
				list_g++;
				downbool = true;
			}else if (startX+list_h_num+list_g >= clipW + init && list_h_num > clipW && !bool && downbool) {
				startX =init + clipW -list_h_num;
				list_g = 2;
				downbool = false;
				//校正rect
				addItemRect();
			}else if (list_h_num < clipW && startX < init  && !bool) {
				startX = init;
			}else {
				if (movebool && !bool) {
					movebool = false;
					addItemRect();
				}
			}
			}
		}
	}

	/**
	 * Resets the selection to 0 and reloads the current item, the list, the headings and the
	 * bottom bar in that order. With an empty list, the old icon rectangles are removed.
	 */
	public void setUnEquipInfo(int curLevel,String typeName,EquipInfo p_equip, EquipInfo[] p_unEquip) {
		CurLevel = curLevel;
		this.typeName = typeName;
		equipInfo = p_equip;
		unEquipInfo = p_unEquip;
		select = 0;
		changeEquip();
		if (unEquipInfo!=null && unEquipInfo.length>0) {
			select =0;
		} else {
			removeAllRect();
		}
		changeUnEquip();
		updateStr(unEquipInfo);
		loadBottomBar();
	}
	
	/**
	 * Scrolls so the selection stays in the window. When moving past firstVisibleIndex and the
	 * slots up to select exceed clipW, select is placed at the window's right edge: with 50-px
	 * slots, clipW 150 and select 3, sLen = 200 and startX = 45 - 50 = -5. Otherwise select
	 * becomes the first visible slot: select 2 gives startX = 45 - 100 = -55.
	 */
	protected void updateFirstIndex(){
		int temp = earLX+earL.getWidth()+disW;
		if (firstVisibleIndex<select) {
			isVisible = false;
			int len = 0;
			for (int i = firstVisibleIndex; i <= select&&i<images.length; i++) {
				len+=eqIimgW+disW;
				if (len>clipW) {
					isVisible = true;
				}
			}
			if (isVisible) {
				int sLen = 0;
				for (int ii = select; ii >= 0; ii--) {
					sLen+=eqIimgW+disW;
				}
				if (sLen>clipW) {//判断左边是否有空闲
					startX=temp-(sLen-clipW);	
				}
				
				len = 0;
				for (int i = select; i >= 0; i--) {
					len+=eqIimgW+disW;
					if (len > clipW) {
						firstVisibleIndex = i;
						return;
					}
				}
			}
		}else{
			int len = 0;
			for (int i = select; i >0; i--) {
				len += eqIimgW+disW;
			}
			startX = temp-len;
			isVisible = false;
			firstVisibleIndex = select;
		}
	}

	/**
	 * Bottom bar labels depend on which data exists. With only the list, the bar shows equip and
	 * back; with both, replace, remove and back; with only the current item, remove and back. With
	 * neither, it shows just back in crop mode or when the screen id list contains 13, and
	 * otherwise an extra left button.
	 */
	private void loadBottomBar() {
		if(equipInfo == null && unEquipInfo != null && unEquipInfo.length > 0){
			bottomBar = new BottomBar(MyString.getInstance().bottom_equip, null, MyString.getInstance().bottom_back);
		}else if(equipInfo != null && unEquipInfo != null && unEquipInfo.length > 0){
			bottomBar = new BottomBar(MyString.getInstance().bottom_replace, MyString.getInstance().bottom_disboard, MyString.getInstance().bottom_back);
		}else if(equipInfo != null && (unEquipInfo == null || unEquipInfo.length == 0)){
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_disboard, MyString.getInstance().bottom_back);			
		}else if(equipInfo == null && (unEquipInfo == null || unEquipInfo.length == 0)){
			boolean ifShow=false;
			byte[] screenID = MyData.getInstance().getScreenID();
			if (Cropweapons) {
				ifShow=true;
			}
			if (screenID!=null&&ifShow==false) {
				for (int i = 0; i < screenID.length; i++) {
					if (screenID[i]==13) {
						ifShow =true;
						break;
					}
				}
			}
			
			if (ifShow) {
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(MyString.getInstance().bottom9, MyString.getInstance().bottom_back);
			}
		}
	}
	
	/**
	 * The parameter shadows the field; with a non-null unEquipImg, entry select must exist. str2l
	 * flags the red warning drawn by drawScreen. With an empty list, typeName replaces "%%" in the
	 * placeholder text.
	 */
	private void updateStr(EquipInfo unEquipInfo[]) {
		if (equipImg != null) {
			str1 = MyString.getInstance().name_equipText1 + typeName;
		} else {
			str1 = MyString.getInstance().name_equipText21 + typeName;
		}

		if (unEquipImg != null) {
			if (CurLevel>= unEquipInfo[select].getEquipMustLv()) {//装备等级要求
				str2 = MyString.getInstance().name_equipText22 + typeName;	
				str2l = false;
			} else {
				if (equipImg != null) {
					str2 = MyString.getInstance().name_equipText25;
					str2 += typeName;
					str2l = true;
				} else {
					str2 = MyString.getInstance().name_equipText26;
					str2 += typeName;
					str2l = true;
				}	
			}
		} else {
			str2l = false;
			if (equipImg == null) {
				if (Cropweapons) {//农作物
					str2 = Constant.replace(MyString.getInstance().name_equipText29, "%%", typeName);
				} else {//普通道具
					str2 = Constant.replace(MyString.getInstance().name_equipText24, "%%", typeName);
				}
			} else {
				str2 = MyString.getInstance().name_equipText23 + typeName;
			}
		}

	}
	/**
	 * Switches the lookups to the crop tables and changes the text format, so this must be set
	 * before setUnEquipInfo loads the data.
	 */
	public void setCropweapons(boolean ifShow) {
		this.Cropweapons = ifShow;
	}
}
