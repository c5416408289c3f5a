/*
 * Lays out, draws and handles touch and key input for one full-screen panel whose layout is chosen
 * by the type code given to the constructor: viewing, buying with a quantity box, conscription,
 * option lists, fostering, attribute washing and corps pages. The caller passes a string array
 * whose tail holds the title and, for some types, numbers to parse. It sets options such as
 * setChooseLen, setChange or the public flags, then calls loadRes or loadBottomBar, which measures
 * positions, wraps text into strVec and loads images. drawScreen then paints from that computed
 * state, the pointer methods record touches into flags, and refresh turns those flags and key
 * states into an integer result once per frame, opening input dialogs through GameActivity.context
 * when needed.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Rect;

import cn.com.jalnenex.MyData;
import cn.com.jalnenex.User;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 
 * @Description: 交易、查看等界面共用的组件
 */
public class BuyOrSaleLayer extends BaseComponent {
	/**
	 * Type codes handed to the constructor; each one selects a case in checkType, loadRes and
	 * drawScreen, and a value not listed in those switches gets no type-specific layout.
	 */
	public static final byte LOOK = 1;//查看武将
	public static final byte XISHUXING = 5;//洗属性
	public static final byte MALL = 3;// 购买界面
	public static final byte SELL = 4;// 出售界面
	public static final byte CHANGEMODEL = 8;// 更换模型
	public static final byte CONSCRIPTION = 9;// 征兵界面
	public static final byte BAG = 15;// 购买确认
	public static final byte STORAGE = 10;// 我的仓库
	public static final byte KEJI = 11;// 科技界面
	public static final byte NOTRAIN = 6;// 更换将领
	public static final byte TRAINING = 7;// 训练更换界面
	public static final byte FOSTER = 12;// 培养界面
	public static final byte CONSOLIDATE = 13;// 强化界面
	public static final byte LETTER = 14;//我的战信
	public static final byte CROPS = 16;// 军团
	public byte colorid;// 玩家等级颜色id
	public String nicheng; // 玩家名称
	public String level;// 玩家等级
	public String team_name = "";
	public boolean isCorps;
	public boolean isCorpList;
	public boolean owner;
	public String LaunchConfirmTips;//发起确认框
	public boolean isreservation;
	public boolean isReplace;
	public int ReplaceNum;//换将的次数
	public int ReplacePrice;//换将的价格
	public boolean wang;
	byte current_look = 0;
	public String liuyan;
	public boolean gongzi;
	public boolean iskeji;
	HintLayer hintlayer,replacelayer;
	HintLayer plunder_layer;
	public String bottom_contect;
	public String HelpTxt;
	public byte CanLaunchOrderBattle;
	public byte isdraw;
	public int safetime;
	public byte CanPillage;
	public boolean isMagic;
	public boolean ischange;//判断洗属性是否开启了玉玺
	/**
	 * Indexed by colorid - 1 on the CROPS page, so colorid 1 draws the player name in black (0)
	 * and colorid 7 in 0xFF66FF.
	 */
	public int[] color = new int[] { 0, 0x0070C0, 0x00B050, 0xFFC000, 0xFF0000, 0x7030A0, 0xFF66FF };// 玩家等级颜色
	Clock clock = Clock.getInstance();
	private final int imgL = 42;//金钱显示的左边距
	/**
	 * Only stores its inputs; nothing is measured until loadRes, so setChooseLen, setChange,
	 * setMoveIndex and the public flags such as isCorps, isMagic and ischange must be set before
	 * loadRes for the layout to use them.
	 */
	public BuyOrSaleLayer(String[] str, byte type, Image img) {
		this.texts = str;
		this.type = type;
		this.image = img;
	}

	private String[] texts; 
	/**
	 * Step for the conscription left and right keys: buyNum moves by 100 and ratio is the food
	 * cost of buyNum, rounded up per 100.
	 */
	private final int eachNum=100;
	private final byte type; 
	private Image image; //头像
	private Image frameImg;//框
	private Image chooImg;//单选框
	private Image imgBg;// 背景图片
	private Image titleFrame;// 标题的框
	private Image earL, earR;// 按钮
	private int imgLeftX;// 流程图片左边的x坐标
	Rect headImgRect;// 头像区域
	private String titleName;// 标题名称
	private final int baizhuangRGB = 0x7E7C7B;
	private Rect chooRect[];//单选框区域
	private int moneyW;// 单个金币的宽度
	private int rectX, rectY, rectW, rectH, earLX, earRX, earY;//框的坐标
	private final int buttonNum = 10;
	/**
	 * buyNum is the chosen quantity; startFCoin and startGCoin are the balances parsed from texts,
	 * and flowerCoin and goldCoin are those balances after paying for buyNum items.
	 */
	private int buyNum, maxBuyMum, eachFood, ratio, startFCoin, startGCoin, flowerCoin, goldCoin;
	Vector c_text;
	private byte chooLen;
	private int imgNumW, imgNumH;//字符的宽高
	private int imgTopY;// 头像纵坐标
	private int textTopY;// 文本显示Y坐标
	/**
	 * Digit arrays from Tools.getNum; each entry is used as an index into imgNum when drawMoney
	 * paints the balances.
	 */
	byte[] goldNum, flowerNum;
	private int titleColor;// 标题颜色
	/**
	 * startLen is the first chooRect index a tap may select; isAction holds a key code produced by
	 * touch until refresh consumes it, with -1 meaning none.
	 */
	private byte startLen,isAction = -1;
	/**
	 * These codes double as component indices of the touch rectangles from addTouchRect, so
	 * getComponentIndex returns them after a tap on the box or a button.
	 */
	public final byte UP_KEY = 107, DOWN_KEY = 108, LEFT_KEY = 105, RIGHT_KEY = 106, FIRE_KEY = 109;
	/**
	 * tShowLen is how many leading entries of texts are wrapped and drawn as body text; entries
	 * after it hold option labels, parsed numbers or the title.
	 */
	private int tShowLen, caleW;// caleW显示的宽度，tShowLen文本显示长度
	private int fontw = gm.getCharWidth();
	private String priceType,cdts,pricestr;//priceType货币种类，cdts产生的描述
	private Vector cdtsDes;// cdts分行后的描述
	private Vector[] strVec;// 分行后的文本
	short row, hAndT = 5;
	/**
	 * For each entry of pIndex, the wrapped row on which that text ends, filled in by countAllRow
	 * and used to place the rewritten conscription lines.
	 */
	private int[] moveIndex;
	private String[] chStr;//改变属性的字符串
	/**
	 * pIndex lists text indices whose colour or value is overridden; textColor[k] is the colour
	 * for pIndex[k], with 0 meaning black.
	 */
	private int[] change, pIndex, textColor;//pIndex是改变颜色的索引，textColor改变的颜色
	public int coin;
	public int gold;
	PromptLayer loadIng,promptLayer;
	private BottomBar bottomBar;
	BottomBase bottomBase;
	private BottomBase upgrade,Leave,Plunder,CorpMoney,Replace;
	private TouchLayer touchLayer;
	Rect zhuanshenRect;
	Image plunder_image;
	User user;

	ImageNum goldImageNum,CoinImageNum;//金币的数值

	private Image[] imgNum; // 数字
	private Image[] imgMoney; //冒顶金币
	 
	boolean isAct;
	int strLeng;
	Vector  hintV;//提示语

	/**
	 * 添加单选框
	 */
	private void addChooseRect() {
		// Option labels are texts[tShowLen] to texts[tShowLen + chooLen - 1]; each gets a
		// rectangle one chooImg tall, stacked downward, as wide as the label plus half the chooImg
		// width for the box.
		if (chooLen > 0) {
			chooRect = new Rect[chooLen];
			int stringWidth;
			for (int i = tShowLen; i < tShowLen + chooLen; i++) {
				stringWidth = gm.getGameFont().stringWidth(texts[i]);
				if (this.type != TRAINING && this.type != NOTRAIN) {
					// Options start below all tShowLen body rows; with a font height of 20,
					// tShowLen 3 and a 24-pixel chooImg, option 1 sits at textTopY + 60 + 24.
					chooRect[i - tShowLen] = new Rect(imgLeftX, textTopY + tShowLen * gm.getFontHeight()
									+ (i - tShowLen) * chooImg.getHeight(),
							stringWidth + (chooImg.getWidth() >> 1), chooImg.getHeight());
				} else {
					// TRAINING and NOTRAIN draw their first two texts beside the head image
					// instead of under it, so the options start two rows higher.
					chooRect[i - tShowLen] = new Rect(imgLeftX,
							textTopY + (tShowLen - 2) * gm.getFontHeight() + (i - tShowLen) * chooImg.getHeight(),
							stringWidth + (chooImg.getWidth() >> 1), chooImg.getHeight());
				}
			}
		}
	}
	
	/**
	 * 培养界面添加单选框
	 */
	private void addChooseRectPeiyang() {
		if (chooLen > 0) {
			chooRect = new Rect[chooLen];
			int stringWidth;
			// The foster and wash layouts keep their option labels at texts[2] onward, right after
			// the two lines shown beside the head image.
			for (int i = 2; i < chooLen + 2; i++) {
				stringWidth = gm.getGameFont().stringWidth(texts[i]);
				// Options start six font rows below textTopY, or eight when ischange adds extra
				// rows; with a font height of 20 that is textTopY + 120 or textTopY + 160.
				int peiyangTopy = textTopY + gm.getFontHeight() * 6;
				if (ischange) {
					peiyangTopy = textTopY + gm.getFontHeight() * 8;
				}
				chooRect[i - 2] = new Rect(imgLeftX,
				peiyangTopy + (i - 2) * chooImg.getHeight(),
				stringWidth + (chooImg.getWidth() >> 1), chooImg.getHeight());
				
			}
		}
	}

	/**
	 * 添加触摸层
	 */
	private void addTouchLayer() {
		touchLayer=new TouchLayer(MyString.getInstance().prompt_link, imgLeftX, textTopY);
		touchLayer.loadRes();
	}

	/**
	 * 增加按钮矩形
	 */
	private void addTouchRect() {
		Rect rect;
		// The FIRE rectangle covers the quantity box, centred vertically on earY; tapping it makes
		// refresh open the number input dialog.
		rect = new Rect(rectX, earY - (rectH >> 1), rectW, rectH);
		rect.setcomponentIndex(FIRE_KEY);
		addRect(rect);

		// Both button hit areas are the button image padded by 5 pixels on every side; the right
		// one reuses earL's size because earR is made from earL with the same dimensions.
		rect = new Rect(earLX - 5, earY - (earL.getHeight() >> 1) - 5, earL.getWidth() + 10, earL.getHeight() + 10);
		rect.setcomponentIndex(LEFT_KEY);
		addRect(rect);

		rect = new Rect(earRX - 5, earY - (earL.getHeight() >> 1) - 5, earL.getWidth() + 10, earL.getHeight() + 10);
		rect.setcomponentIndex(RIGHT_KEY);
		addRect(rect);
	}

	/** 检查类型 */
	private void checkType() {
		// With texts null nothing is computed and tShowLen stays 0, so drawScreen draws no body
		// text.
		if (this.texts != null) {
			int buyNum1,gnum;
			switch (type) {
			case LOOK:
			case XISHUXING:
			case LETTER:
			case CONSOLIDATE:
			case KEJI:
			case STORAGE:
			case TRAINING:
				// These types show every entry except the title; on corps pages the second-to-last
				// entry is held back as the description that loadRes wraps into c_text.
				tShowLen = texts.length - 1;
				if (isCorps) tShowLen = texts.length - 2;
				break;
			case FOSTER://培养,不显示冒顶
				tShowLen = texts.length - 1;
				if (isMagic) hintV = Tools.paiHang(HelpTxt, width - imgLeftX*2, gm.getGameFont());
				break;
			case NOTRAIN://更换将领
				// Layout of texts here: body lines, then chooLen option labels, then a hint at
				// length - 2 that drawChoose places above the bottom bar, then the title.
				tShowLen = texts.length - 2 - chooLen;
				hintV = Tools.paiHang(texts[texts.length - 2], width - imgLeftX *2, gm.getGameFont());
				break;
			case CHANGEMODEL:
				tShowLen = texts.length - 1 - chooLen;
				break;
			case MALL:
				// Tail of texts for MALL: gold balance at length - 5, flower balance at length -
				// 4, currency name at length - 3, maximum count at length - 2, title last; with 8
				// entries, indices 0 to 2 are body text.
				tShowLen = texts.length - 5;
				maxBuyMum = Integer.parseInt(texts[texts.length - 2].trim());
				priceType = texts[texts.length - 3];
				// A non-numeric entry here makes Integer.parseInt throw, so the caller must supply
				// plain numbers; trim removes surrounding spaces first.
				gnum=startFCoin = Integer.parseInt(texts[texts.length - 4].trim());
				buyNum1=startGCoin = Integer.parseInt(texts[texts.length - 5].trim());
				//----花铜钱金铜钱数字数组
				flowerNum=Tools.getNum(gnum);
				goldNum=Tools.getNum(buyNum1);
				//金币
				goldCoin = startGCoin;
				flowerCoin = startFCoin;
				buyNum = 1;
				
				// Paying in the currency named name_miqCoin adds a TouchLayer showing prompt_link;
				// loadRes then moves the body text two font rows lower to make room for it.
				if (priceType.equals(MyString.getInstance().name_miqCoin)) {
					addTouchLayer();
				}
				break;
			case CONSCRIPTION:
				// Conscription reads the food cost per 100 soldiers from length - 5 and the
				// maximum count from length - 3; length - 2 is drawn after the count as its upper
				// bound.
				tShowLen = texts.length - 5;
				maxBuyMum = Integer.parseInt(texts[texts.length - 3].trim());
				eachFood = Integer.parseInt(texts[texts.length - 5].trim());
				break;
			case BAG:
				tShowLen = texts.length - 3;
				maxBuyMum = Integer.parseInt(texts[texts.length - 2].trim());
				priceType = texts[texts.length - 3];
				buyNum = 1;
				if (priceType.equals(MyString.getInstance().name_miqCoin)) {
					addTouchLayer();
				}
				break;
			case CROPS:
				tShowLen = texts.length - 2;
				break;
			}
			// The title must be taken before countAllRow so drawScreen and the truncation in
			// loadRes see it.
			initInfo();
			strLeng=countAllRow(caleW);
		}
	}

	/** 计算总共可下拉的行 */
	private short countAllRow(int caleW) {
		int showW = 0;
		Vector Vect=new Vector();
		// A width of 0 means setShowWidth was never called, so text wraps to the screen width
		// minus both side margins.
		if (caleW == 0) {
			showW = getScreenWidth() - imgLeftX * 2;
		} else {
			showW = caleW;
		}
		strVec = new Vector[tShowLen];
		row = 0;

		for (int i = 0; i < tShowLen; i++) {
			Vect = Tools.paiHang(texts[i], showW, gm.getGameFont());
			for (int j=0;j<Vect.size();j++) {
				// For every wrapped line of a text listed in pIndex the current row is stored, so
				// moveIndex ends with that text's last row; if text 0 wraps to rows 0 and 1 and
				// pIndex is {1}, moveIndex[0] becomes 2. moveIndex must be at least as long as
				// pIndex, as setChange and setMoveIndex ensure.
				if (pIndex != null) 
					for(int k=0;k<moveIndex.length;k++){
						if (i==(pIndex[k]))
							moveIndex[k] = row; 
				}
				row++;
			}
			strVec[i] = Vect;
		}
		return row;
	}

	/** 计算锚点 */
	private void countPosY() {
		// Vertical offset above the head image: Constant.getWidth of the screen width with 80 for
		// CONSOLIDATE, none for LETTER, and with 60 for every other type.
		short dy = (type == CONSOLIDATE) ? (short) Constant.getWidth(gm.getScreenWidth(), 80) 
		: ((type == LETTER) ? (short) 0 : (short) Constant.getWidth(gm.getScreenWidth(),60));

		// This local gap shadows the field hAndT of 5, which is only used for horizontal spacing
		// around the quantity box.
		short hAndT = (short) Constant.getWidth(gm.getScreenWidth(), 20);// 头像与文本的间距
		
		imgTopY = dy + Position.upHeight;

		if (image != null) {
			// Body text starts under the head image plus the gap, or directly under the gap when
			// there is no image.
			textTopY = imgTopY + image.getHeight() + hAndT;
		} else {
			textTopY = imgTopY + hAndT;
		}
	}

	/** 画单选 */
	private void drawChoose(Graphics g, boolean b) {
		if (chooRect != null) {
			// Each option box is half of chooImg wide; the label is drawn right of that half and
			// centred vertically in the row.
			final int halfW = chooImg.getWidth() >> 1;
			for (int i = tShowLen; i < tShowLen + chooLen; i++) {
				g.drawString(texts[i],
						chooRect[i - tShowLen].X + halfW,
						chooRect[i - tShowLen].Y + (chooImg.getHeight() - gm.getFontHeight() >> 1), Graphics.LEFT| Graphics.TOP);
				CreateImage.drawClip(g, chooImg,chooRect[i - tShowLen].X,chooRect[i - tShowLen].Y, halfW, chooImg.getHeight(), chooRect[0].X, chooRect[i - tShowLen].Y, getScreenWidth(), getScreenHeight());
			}
			
			// Drawn last with an x shifted left by halfW, on the row of componentIndex, so the
			// chosen option shows a different part of chooImg than the others.
			CreateImage.drawClip(g, chooImg,
					chooRect[0].X, chooRect[0].Y + (componentIndex * chooImg.getHeight()), halfW, chooImg.getHeight(),
					chooRect[0].X - halfW, chooRect[0].Y + (componentIndex * chooImg.getHeight()), getScreenWidth(), getScreenHeight());
		}
		if (b && bottomBar != null) {
				if(hintV!=null){
					for(int i=0;i<hintV.size();i++){
						
						g.drawString(hintV.elementAt(i).toString(), getScreenWidth()>>1, bottomBar.getStartY()-10-(hintV.size()-i)*gm.getFontHeight(), Graphics.HCENTER| Graphics.TOP);
					}
			}
		}
	}
	/** 画培养单选 */
	private void drawChoosePeiyang(Graphics g) {
		if (chooRect != null) {
			final int halfW = chooImg.getWidth() >> 1;
			for (int i = 2; i < chooLen + 2; i++) {
				g.drawString(texts[i],
						chooRect[i - 2].X + halfW,
						chooRect[i - 2].Y + (chooImg.getHeight() - gm.getFontHeight() >> 1), Graphics.LEFT| Graphics.TOP);
				CreateImage.drawClip(g, chooImg,chooRect[i - 2].X,chooRect[i - 2].Y, halfW, chooImg.getHeight(), chooRect[0].X, chooRect[i - 2].Y, getScreenWidth(), getScreenHeight());
			}
			
			CreateImage.drawClip(g, chooImg,chooRect[0].X,
					chooRect[0].Y + (componentIndex * chooImg.getHeight()), halfW,chooImg.getHeight(),
					chooRect[0].X - halfW, chooRect[0].Y + (componentIndex * chooImg.getHeight()), getScreenWidth(), getScreenHeight());
		}
		// Unlike drawChoose this path reads bottomBar without checking it, so a page with hintV
		// set needs loadBottomBar called first.
		if (hintV!=null) {//显示提示语
				for(int i=0;i<hintV.size();i++){
					g.drawString(hintV.elementAt(i).toString(), getScreenWidth()>>1, bottomBar.getStartY()-10-(hintV.size()-i)*gm.getFontHeight(), Graphics.HCENTER| Graphics.TOP);
			}
		}
		
	}

	/** 画框 */
	private void drawFrame(Graphics g) {
		// 按钮
		if (frameImg!=null) {
			g.drawImage(frameImg, rectX, rectY,Graphics.LEFT| Graphics.TOP);
		}
		// 数量
		int tx = rectX + (rectW >> 1);
		// The count is centred in the box; the arithmetic shift binds after the subtraction,
		// giving (rectH - fontHeight) / 2.
		int ty = rectY + (rectH - gm.getFontHeight() >> 1);
		g.setColor(0);
		g.drawString(buyNum+"", tx, ty, Graphics.HCENTER| Graphics.TOP);
		 
		if(earL!=null)g.drawImage(earL, earLX, earY,Graphics.LEFT| Graphics.VCENTER);
		if (earR!=null)g.drawImage(earR, earRX, earY, Graphics.LEFT| Graphics.VCENTER);
	}

	/** 画头像 */
	private void drawImage(Graphics g) {
		if (this.image != null && headImgRect != null) {
			g.drawImage(image, headImgRect.X,headImgRect.Y, Graphics.LEFT|Graphics.TOP);
		}
		// The team name is centred over the head image in both directions and relies on image and
		// headImgRect having been set by loadRes.
		if (!team_name.equals("")) {
			g.drawString(team_name, headImgRect.X + (image.getWidth() - gm.getGameFont().stringWidth(team_name)) / 2,
					headImgRect.Y + (image.getHeight() - gm.getFontHeight()) / 2, 0);
		}
	}


	/** 画金钱 */
	private void drawMoney(Graphics g, int moneyY) {
		if (type == MALL) {
			// Both images arrays exist only after a MALL loadRes; BAG also calls this method but
			// the type check returns before drawing.
			if (this.imgNum == null || imgMoney == null) return;
			if(this.flowerNum!=null){//显示花铜钱
				for (int i = 0; i <this. flowerNum.length; i++) {
					if(imgNum[flowerNum[i]]!=null)
						g.drawImage(imgNum[flowerNum[i]], imgL + moneyW + imgNumW * i,
							moneyY + (imgMoney[1].getHeight() - imgNumH >> 1), 0);// 数字
				}
			}

			g.drawImage(imgMoney[1], imgL, moneyY, Graphics.LEFT | Graphics.TOP);// 金币
			if (goldNum != null) {// 显示金铜钱
				// The gold balance is right-aligned: its icon starts far enough from the right
				// margin imgL to fit every digit image after it.
				int x = getScreenWidth() - imgL - this.goldNum.length * imgNumW;
				g.drawImage(imgMoney[0], x, moneyY, 0);
				for (int i = 0; i < this.goldNum.length; i++) {
					if(imgNum[goldNum[i]]!=null)
						g.drawImage(imgNum[goldNum[i]], moneyW + x + imgNumW * i,
							moneyY + (imgMoney[1].getHeight() - imgNumH >> 1), 0);// 数字
				}
			}

		}
	}
	private void initInfo() {
		// The last entry of texts is always the title, for every type.
		titleName = texts[texts.length - 1].trim();//名称
	}

	private void newText() {
		// Only the shop page rewrites its price line; other types keep their wrapped text
		// unchanged.
		if (this.type != MALL)	return;
		final String n1 = MyString.getInstance().name_miqCoin;
		String n2 = MyString.getInstance().name_buyprice;
		int price = 0;
		if (strVec != null) {
			for (int i = 0; i < strVec.length; i++) {
				for (int j = 0; j < strVec[i].size(); j++) {
					// Finds the wrapped line containing name_buyprice and reads the unit price
					// from the raw text after the label and currency name; the rebuilt line shows
					// the total, so a unit price of 30 with buyNum 3 becomes the label, currency
					// and 90.
					if (strVec[i].elementAt(j).toString().indexOf(n2) != -1) {
						pricestr = texts[i].substring(n2.length() + priceType.length());
						price = Integer.parseInt(pricestr);
						strVec[i] = Tools.paiHang(n2 + priceType + buyNum * price, width - imgLeftX*2,
								gm.getGameFont());// 购买价格
					}
				}
			}
		}

		if (priceType.equals(n1)) {
			// Balances are recomputed from the starting values each time, so repeated calls do not
			// compound; flower coins may reach exactly 0, gold coins must stay above 0, and
			// otherwise the previous digits stay on screen.
			if (this.startFCoin - buyNum * price >= 0) {
				flowerCoin = this.startFCoin - price * buyNum;
				flowerNum=Tools.getNum(flowerCoin); //花铜钱数量
			}
		} else {
			if (this.startGCoin - buyNum * price > 0) {
				this.goldCoin = this.startGCoin - price * buyNum;
				goldNum=Tools.getNum(goldCoin);//金钱数量
			}
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawTest(g);
		g.setColor(0xECEEE2);
		g.fillRect(0,0, getScreenWidth(), getScreenHeight());
		// 画背景图
		if (imgBg != null) {
			ImageUtil.drawScaleImage(g, imgBg, getScreenWidth(),getScreenHeight());
		}

		// 画标题的框
		if (titleFrame != null) {
			// Only the top half of titleFrame is drawn, placed so its centre sits on
			// Position.bgTopVH; the title text is centred in that half at a quarter of the frame
			// height.
			int x = getScreenWidth() - titleFrame.getWidth() >> 1;
			int y = Position.bgTopVH - (titleFrame.getHeight() >> 1);
			CreateImage.drawClip(g, titleFrame, x,Position.bgTopVH,  titleFrame.getWidth(), titleFrame.getHeight() >> 1, x, y, getScreenWidth(), getScreenHeight());
			// 在标题上写字
			x = getScreenWidth() - gm.getGameFont().stringWidth(titleName) >> 1;
			y = Position.bgTopVH + (titleFrame.getHeight() >> 2) - (gm.getFontHeight() >> 1);
			if (titleName != null) {
				// baizhuangRGB gets an outlined title through Tools.drawStroke, any other non-zero
				// colour is used directly, and 0 gives black.
				if (titleColor == baizhuangRGB) {
					Tools.drawStroke(g, titleName, titleColor, 0, x, y);
				} else if (titleColor != 0) {
					g.setColor(titleColor);
					g.drawString(titleName, x, y, 0);
				} else {
					g.setColor(0);
					g.drawString(titleName, x, y, 0);
				}
			}
		}

		// 画流程图
		switch (type) {
		
		// These types draw their option labels through drawChoosePeiyang, which does nothing
		// unless addChooseRectPeiyang built chooRect.
		case LOOK:
		case XISHUXING:
		case CONSOLIDATE:
		case KEJI:
		case LETTER:
		case TRAINING:
			drawImage(g);
			drawChoosePeiyang(g);
			if (this.isCorps) {//军团
				if (Leave != null)  Leave.drawScreen(g);
				if(c_text!=null)
					for (int i = 0; i < c_text.size(); i++) {
						g.drawString(c_text.elementAt(i).toString(), headImgRect.X, textTopY+(tShowLen+i)*gm.getFontHeight(), 0);
					}
			}
			// While the corps timer set by loadRes has time left, its remaining seconds are
			// formatted by DealTime and drawn after text11 at a fixed position.
			if (clock != null) {//定时
				int get = clock.get(Clock.cropskey);
				if (get > 0) {
					g.drawString(MyString.getInstance().text11 + DealTime.DealComposeTime(get), 50, 60, 0);
				}
			}
			
			if (Replace!= null) Replace.drawScreen(g);//军团换将
			if (Plunder!= null) Plunder.drawScreen(g);//掠夺和预约掠夺
			if(this.plunder_image!=null){//掠夺的图片
				g.drawImage(plunder_image, headImgRect.X, headImgRect.Y, 0);
			}
			if (this.goldImageNum != null) {
				goldImageNum.drawScreen(g);
			}
			if (CoinImageNum != null) {
				CoinImageNum.drawScreen(g);
			}
			break;
		// Here y is the component's own field, set to Position.upHeight in loadRes; the local x
		// and y exist only inside the title block.
		case MALL:
		case BAG:
			drawImage(g);
			drawFrame(g);
			// 画金钱
			drawMoney(g, y);
			break;

		case NOTRAIN:
			drawImage(g);
			drawChoose(g, true);
			break;

		case CHANGEMODEL:
			drawImage(g);
			drawChoose(g, false);
			break;

		case STORAGE:
			drawImage(g);
			break;
		case CONSCRIPTION:
			g.drawString(MyString.getInstance().prompt_draft, earLX, rectY - gm.getFontHeight(), Graphics.BOTTOM| Graphics.LEFT);
			drawFrame(g);
			if(chStr!=null){
				// The conscription labels at pIndex[0] and pIndex[1] get the current count and
				// food cost appended and are drawn on the rows countAllRow stored in moveIndex.
				chStr[0] = texts[pIndex[0]].trim() + buyNum;
				g.drawString(chStr[0], imgLeftX,textTopY + gm.getFontHeight() * moveIndex[0], 20);// 兵力
				chStr[1] = texts[pIndex[1]].trim() + ratio;
				g.drawString(chStr[1], imgLeftX,textTopY + gm.getFontHeight() * moveIndex[1],Graphics. LEFT| Graphics.TOP);
			}
			 
			int len = gm.getGameFont().stringWidth(chStr[0]);
			// The maximum from texts[length - 2] follows the count on the first text row, as in
			// "Soldiers: 300/500".
			g.drawString("/" + texts[texts.length - 2], len + imgLeftX,textTopY, 20);
			break;
			
		case CROPS:
			 drawImage(g);
			// 名称按等级颜色显示
			g.setColor(color[colorid-1]);
			g.drawString(nicheng,headImgRect.X , image.getHeight()+headImgRect.Y, 0);
			g.setColor(0);
			g.drawString(level,headImgRect.X+gm.getCharWidth()*nicheng.length(), image.getHeight()+headImgRect.Y, 0);
			drawChoosePeiyang(g);
			if(c_text!=null)
				for (int i = 0; i < c_text.size(); i++) {
					g.drawString(c_text.elementAt(i).toString(), headImgRect.X, textTopY+(tShowLen+i)*gm.getFontHeight(), 0);
				}
			if (upgrade != null) upgrade.drawScreen(g);//联系会长
			if (CorpMoney != null) CorpMoney.drawScreen(g);//军团工资
			if (Leave != null) Leave.drawScreen(g);//军团留言
			if (loadIng != null) {
				loadIng.drawScreen(g);
			}
			if (promptLayer != null) {// 提示框
				promptLayer.drawScreen(g);
			}
			break;
		case FOSTER:
			drawImage(g);
			drawChoosePeiyang(g);
			break;
		}
		// 属性训练、更换将领、培养、洗属性，绘制转生框
		if ((type == TRAINING || type == FOSTER || type == NOTRAIN ||type==XISHUXING) && !isMagic&& zhuanshenRect != null) {
			if (fxk1Img != null) {
				g.drawImage(fxk1Img, zhuanshenRect.X, zhuanshenRect.Y, 0);
			}
			if (isZhuanshen && fxk2Img != null) {
				g.drawImage(fxk2Img,zhuanshenRect.X + zhuanshenRect.Width / 2,
						zhuanshenRect.Y + zhuanshenRect.Height / 2, Graphics.HCENTER| Graphics.VCENTER);
			}
			g.drawString(MyString.getInstance().text184, zhuanshenRect.X+ zhuanshenRect.Width + 5, zhuanshenRect.Y+ (zhuanshenRect.Height - gm.getFontHeight()) / 2, 0);
		}
		// 列出装备的属性
		if (type != XISHUXING&&type!=FOSTER) {
			short lineNum = 0;//左边行数统计
			for (int i = 0; i < tShowLen; i++) {// 绘制流程字符
				// A line takes the colour of the first pIndex entry naming it with a non-zero
				// textColor; every other line is black.
				if (pIndex==null||textColor==null ) g.setColor(0);
				else{
					for(int j=0;j<pIndex.length;j++){//显示改变颜色
						if(pIndex[j]==i){
							if(textColor[j]!=0){
								g.setColor(textColor[j]);
								break;
							}else
								g.setColor(0);
						}else
							g.setColor(0);
					}
				}
				if (strVec != null) {
					for (int j = 0; j < strVec[i].size(); j++) {
						if (type == NOTRAIN || type==TRAINING) {
							// Texts 0 and 1 go beside the head image, at a quarter image width
							// past its right edge; all remaining wrapped lines stack from textTopY
							// with lineNum counting rows.
							if (i <= 1) {//前两行画在头像右侧
								g.drawString(strVec[i].elementAt(j).toString(), imgLeftX + image.getWidth()*5/4,
										this.imgTopY + gm.getFontHeight() * i, Graphics.LEFT | Graphics.TOP);
							} else{
								g.drawString(strVec[i].elementAt(j).toString(), imgLeftX, textTopY+gm.getFontHeight()*lineNum, Graphics.LEFT| Graphics.TOP);
								lineNum++;
							}
						} else {
							g.drawString(strVec[i].elementAt(j).toString(), imgLeftX, textTopY+ gm.getFontHeight() * lineNum, Graphics.LEFT| Graphics.TOP);
							lineNum++;
						}
					}
				}
			}
			
			// The red notice lines appear only while the bottom bar's left button is greyed and
			// the player has finished the novice guide (id -1); CONSOLIDATE leaves two blank rows
			// before them.
			if (this.cdtsDes != null && bottomBar.isLRGB() && MyData.getInstance().getMyUser().getNoviceGuideId() == -1) {// 红色的提示语
				if (this.type == CONSOLIDATE)  lineNum += 2;
				int size = this.cdtsDes.size();
				if (size > 0) {
					g.setColor(0xFF0000);
					for (int i = 0; i < size; i++) {
						String st = this.cdtsDes.elementAt(i).toString();
						g.drawString(st, imgLeftX, textTopY + gm.getFontHeight() * lineNum,Graphics. LEFT| Graphics.TOP);
						lineNum++;
					}
				}
			}
		} else {
			// Wash and foster pages use two columns: texts 0 and 1 beside the head image, option
			// labels skipped because drawChoosePeiyang draws them, then later texts split between
			// a left column and a right column at half the screen width.
			int lefNum = 0, rightNum = 0;
			g.setColor(0);
			for (int i = 0; i < tShowLen; i++) {
				if (strVec != null) {
					for (int j = 0; j < strVec[i].size(); j++) {
						String s = strVec[i].elementAt(j).toString();
						if (i<2){
							g.drawString(s, imgLeftX + image.getWidth() * 5/ 4, imgTopY + gm.getFontHeight() * i,Graphics. LEFT| Graphics.TOP);
						} else if (i < 2 || i >= chooLen + 2) {
							
							// tt sets how many trailing texts go to the right column: 5 normally,
							// 7 with isMagic, 9 with isMagic and ischange; with tShowLen 12 and tt
							// 5, indices up to 7 go left and 8 to 11 go right.
							int tt = 5;
							if (isMagic) {
								tt = 7;
								if(ischange){//显示洗属性的玉玺
									tt = 9;
								}
							}
							if (i <= tShowLen - tt) {
								// 判断是否显示玉玺
								g.setColor(0);
								// When the seal is on, the last two left-column entries (tShowLen
								// - tt - 1 and tShowLen - tt) are drawn pink.
								if(tShowLen-tt-i<=1&&ischange)g.setColor(0xFF66FF);
								g.drawString(s, imgLeftX
											+ Constant.getWidth(gm.getScreenWidth(), fontw), this.textTopY
											+ lefNum * gm.getFontHeight(), 20);
 								lefNum++;//显示字符的下一行
							} else {
								// On the wash page the last three texts take textColor[0] to
								// textColor[2]; with tShowLen 12, indices 9, 10 and 11 map to 0, 1
								// and 2.
								if(type==XISHUXING&&i>tShowLen-4&&textColor!=null){
									g.setColor(textColor[i-(tShowLen-3)]);
								}
								g.drawString(s, gm.getScreenWidth()>>1, this.textTopY+ rightNum * gm.getFontHeight(), 20);
								rightNum++;
							}
						}
					}
				}
			}
			g.setColor(0);
		}
		 
		// Overlays are drawn last in this order, so the touch layer ends up above the bottom bar,
		// which is above the confirmation dialogs.
		if (hintlayer != null) {// 显示提示层
			hintlayer.drawScreen(g);
		}
		if (plunder_layer!=null) {
			plunder_layer.drawScreen(g);//军团长掠夺,及预约掠夺确定框
		}
		if (replacelayer != null) {// 军团换将提示层
			replacelayer.drawScreen(g);
		}
		if (bottomBase != null) {
			bottomBase.drawScreen(g);
		}
		if (bottomBar != null) {
			bottomBar.drawScreen(g);
		}
		if (touchLayer != null) {
			touchLayer.drawScreen(g);
		}
		drawTest(g);
	}

	public int getBuyNum() {
		return buyNum;
	}

	public Rect getChooRect() {
		if (chooRect != null && chooRect.length > 0) {
			return chooRect[0];
		}
		return null;
	}

	@Override
	public int getComponentIndex() {
		return componentIndex;
	}

	public int getImgHeight() {
		if (this.image != null) {
			return this.image.getHeight();
		}
		return 0;
	}

	public int getImgLeftX() {
		return imgLeftX;
	}

	public int getImgTopY() {
		return imgTopY;
	}

	public int getImgWidth() {
		if (this.image != null) {
			return this.image.getWidth();
		}
		return 0;
	}

	public int[] getMoveIndex() {
		return moveIndex;
	}

	//获取字符的行数
	public short getRow() {
		return row;
	}

	public int getStrLeng() {
		return strLeng;
	}

	public int getTextTopY() {
		return textTopY;
	}

	public int gettShowLen() {
		return tShowLen;
	}

	public boolean isAct() {
		return isAct;
	}

	/**
	 * The bar is created only once, but loadRes runs on every call, recomputing positions and
	 * rebuilding the type-specific buttons that are not kept.
	 */
	public void loadBottomBar(String left, String right) {
		if (bottomBar == null)
			bottomBar = new BottomBar(left, right);
		loadRes();
	}

	public void loadBottomBar(String left, String middle, String right) {
		if (bottomBar == null)
			bottomBar = new BottomBar(left, middle, right);
		loadRes();
	}

	@Override
	public void loadRes() {
		// The component covers the screen below the top bar; these bounds and imgLeftX must be set
		// before countPosY and checkType use them.
		imgLeftX = Position.leftWidth;
		super.x = 0;
		super.y = Position.upHeight;
		super.width = gm.getScreenWidth();
		super.height = gm.getScreenHeight() - super.y;
		countPosY();
		// checkType wraps text using imgLeftX and tShowLen, so it must follow countPosY and
		// precede every layout step that reads tShowLen or strVec.
		checkType();
		if(touchLayer!=null){
			textTopY += gm.getFontHeight() * 2;
		}
		if (this.image != null) {
			// With isMagic the head image is lowered by 10 pixels after the text top was fixed, so
			// only the image and its hit area move.
			if(isMagic){imgTopY += 10;}
			headImgRect = new Rect(imgLeftX, imgTopY, image.getWidth(),image.getHeight());
		}

		if (imgBg == null)
			imgBg = CreateImage.newCommandImage("/bgframe.9.png");// 背景
		if (titleFrame == null) {
			titleFrame = CreateImage.newCommandImage("/bottom_2.png");// 标题的框
		}
		// Titles wider than four fifths of the title frame are shortened by Tools.checkShowString
		// to fit.
		if (titleName != null
				&& gm.getGameFont().stringWidth(titleName) > titleFrame.getWidth() * 4 / 5) {
			titleName = Tools.checkShowString(titleName, titleFrame.getWidth() * 4 / 5,
					gm.getGameFont());
		}
		if (frameImg == null) {// 数量框
			frameImg = CreateImage.newCommandImage("/pane_1.png");
			rectW = frameImg.getWidth();
			rectH = frameImg.getHeight();
		}
		
		if (earL == null) {// 减一的按钮
			earL = CreateImage.newCommandImage("/pane_2.png");
			// earR is a transformed copy of earL (transform 1), so both buttons always share the
			// same width and height.
			earR = Image .createImage(earL, 0, 0, earL.getWidth(),earL.getHeight(), 1);
		}
		if (isReplace) {//军团点击头像 换将
			Image image = CreateImage.newImage("/menu_3001_6.png");
			Replace = new BottomBase(image, MyString.getInstance().bottom_replace,
					getScreenWidth() - image.getWidth() - Position.listX, headImgRect.Y+this.image.getHeight() + image.getHeight() / 3 * 2,
					Graphics.VCENTER | Graphics.HCENTER);// 发起军团换将
			// With no swaps left the swap button is greyed but still created, so a tap still
			// reaches refresh and its confirmation dialog.
			if (ReplaceNum == 0) Replace.ReveresRGB(true);//无更改机会则灰
		}
		switch (type) {
		// Corps page: the owner gets contact, wage and message buttons stacked under the head
		// image, and wang adds the contact button alone; the wage button is greyed when gongzi is
		// set.
		case CROPS: {// 军团
			user=MyData.getInstance().getMyUser();
			String wang_cdts=MyString.getInstance().cdts_cropsupgrade;
			cdts=wang_cdts;
			cdtsDes = new Vector();
			cdtsDes = Tools.paiHang(this.cdts, width - imgLeftX*2, gm.getGameFont());
			Image image=CreateImage.newImage("/menu_3001_6.png");
			if (owner) {
				if (upgrade == null&&!bottom_contect.equals("")){
					upgrade =new BottomBase(image, bottom_contect, getScreenWidth() - image.getWidth()- Position.listX,
						headImgRect.Y + this.image.getHeight()+gm.getFontHeight()*2, Graphics.VCENTER | Graphics.HCENTER);// 联系会长
				}
				if (CorpMoney==null) {
					CorpMoney = new BottomBase(image,MyString.getInstance().name_decemvirateup21 , getScreenWidth() - image.getWidth()- Position.listX,headImgRect.Y + this.image.getHeight()+gm.getFontHeight()*2+image.getHeight()/3+10,  Graphics.VCENTER | Graphics.HCENTER);//军团工资
					if (gongzi) CorpMoney.ReveresRGB(true);//灰色
				}
				if (Leave==null) 
					Leave = new BottomBase(image, MyString.getInstance().bottom_leaveword,
							getScreenWidth() - image.getWidth() - Position.listX, headImgRect.Y+this.image.getHeight() + gm.getFontHeight()*2+image.getHeight()/3*2+20, 
							Graphics.VCENTER | Graphics.HCENTER);// 军团留言
			}
			if (wang) {
				if (upgrade == null&&!bottom_contect.equals(""))
					upgrade = new BottomBase(image, bottom_contect, getScreenWidth() - image.getWidth()- Position.listX,
							headImgRect.Y + this.image.getHeight()+gm.getFontHeight()*2, Graphics.VCENTER | Graphics.HCENTER);// 联系会长
			}
			// The corps description is wrapped to the space between the head image's left edge and
			// the button column on the right.
			c_text=Tools.paiHang(texts[texts.length - 2], gm.getScreenWidth() - Position.listX-image.getWidth()-headImgRect.X, gm.getGameFont());
			break;
		}
		case CONSOLIDATE:
			cdts=MyString.getInstance().cdts_qianghua;
			cdtsDes=new Vector();
			cdtsDes = Tools.paiHang(this.cdts, width - imgLeftX*2, gm.getGameFont());
			break;
		case MALL:
			// The money mark image is cut into six equal-width cells of which the first two become
			// the gold and flower icons; digit images num_1 to num_11 are loaded once and their
			// first image sets the digit size.
			if (imgNum == null) {// 金币数量
				imgMoney = new Image[2];
				Image moneyImg = CreateImage.newCommandImage("/moneymark.png");
				moneyW = moneyImg.getWidth() / 6;

				imgMoney[0] = Image.createImage(moneyImg, moneyW * 0, 0, moneyW,moneyImg.getHeight(), 0);
				imgMoney[1] = Image.createImage(moneyImg, moneyW * 1, 0, moneyW,moneyImg.getHeight(), 0);

				imgNum = new Image[11];
				for (int i = 0; i < imgNum.length; i++) {
					imgNum[i] = CreateImage.newImage("/num_" + (i + 1) + ".png");
				}
				imgNumW = imgNum[0].getWidth();
				imgNumH = imgNum[0].getHeight();
			}
			// newText runs on every loadRes so the price line in the freshly rebuilt strVec shows
			// the total for the current buyNum.
			newText();// 需重复初始
		// MALL has no break, so it continues into the BAG case and also lays out the quantity box
		// and buttons.
		case BAG:
			if (image != null && earL != null) {
				// Centres the group [minus][gap][box][gap][plus] in the space right of the head
				// image: from that space's centre subtract half the box width, the gap and the
				// minus button width to get the minus button's x.
				earLX = imgLeftX+image.getWidth()+ ((getScreenWidth() - (imgLeftX << 1)- this.image.getWidth()) >> 1)-(rectW>>1)-hAndT-earL.getWidth();
				// The box row is centred on the head image using the button height; without a head
				// image earLX and rectY keep their previous values.
				rectY = imgTopY + (this.image.getHeight() - earL.getHeight()>> 1);
			}
			rectX = earLX + earL.getWidth() + hAndT;
			earRX = rectX + rectW + hAndT;
			earY = rectY + (rectH >> 1);
			addTouchRect();// 增加按钮矩形
			break;

		case CONSCRIPTION:// 征兵
			// Conscription puts the counter one row below the text top and then moves textTopY
			// below the box, so the body text is drawn under it.
			earLX = imgLeftX;
			rectX = earLX + earL.getWidth() + hAndT;
			rectY = textTopY + gm.getFontHeight();
			earRX = rectX + rectW + hAndT;
			earY = rectY + (rectH >> 1);
			textTopY = rectY + rectH + gm.getFontHeight();
			addTouchRect();// 增加按钮矩形
			break;
		case XISHUXING:
			chooImg = CreateImage.newImage("/fuxuan.png");
			addChooseRectPeiyang();
			if (fxk1Img == null)
				fxk1Img = CreateImage.newCommandImage("/fxk_1.png");
			if (fxk2Img == null)
				fxk2Img = CreateImage.newCommandImage("/fxk_2.png");
			// The rebirth checkbox sits right of the head image, at a quarter image width past it,
			// overlapping the image bottom by 8 pixels.
			zhuanshenRect = new Rect(imgLeftX + this.image.getWidth()*5/4, 
					imgTopY + getImgHeight() - 8, fxk1Img.getWidth(), fxk1Img.getHeight());
			break;
		case NOTRAIN://更换将领
		case CHANGEMODEL:// 更换模型
			if (fxk1Img == null)
				fxk1Img = CreateImage.newCommandImage("/fxk_1.png");
			if (fxk2Img == null)
				fxk2Img = CreateImage.newCommandImage("/fxk_2.png");
			chooImg = CreateImage.newImage("/fuxuan.png");
			addChooseRect();
			zhuanshenRect = new Rect(imgLeftX + this.image.getWidth()*5/4, 
					imgTopY + getImgHeight() - 8, fxk1Img.getWidth(), fxk1Img.getHeight());
			break;
		case TRAINING:// 训练更换界面
			if (fxk1Img == null)
				fxk1Img = CreateImage.newCommandImage("/fxk_1.png");
			if (fxk2Img == null)
				fxk2Img = CreateImage.newCommandImage("/fxk_2.png");
			zhuanshenRect = new Rect(imgLeftX + this.image.getWidth()*5/4,
					imgTopY + getImgHeight() - 8, fxk1Img.getWidth(), fxk1Img.getHeight());
			break;
		case FOSTER:// 将领培养
			chooImg = CreateImage.newImage("/fuxuan.png");
			addChooseRectPeiyang();
			if (fxk1Img == null)
				fxk1Img = CreateImage.newCommandImage("/fxk_1.png");
			if (fxk2Img == null)
				fxk2Img = CreateImage.newCommandImage("/fxk_2.png");
			zhuanshenRect = new Rect(imgLeftX + this.image.getWidth()*5/4,
					imgTopY + getImgHeight() - 8, fxk1Img.getWidth(),fxk1Img.getHeight());
			break;
		case KEJI: {// 科技界面
			cdts=MyString.getInstance().cdts_keji;
			cdtsDes=new Vector();
			cdtsDes = Tools.paiHang(this.cdts, width - imgLeftX*2, gm.getGameFont());
			Image image=CreateImage.newImage("/menu_3001_6.png");
			user=MyData.getInstance().getMyUser();
			if (this.isCorps) {//军团
				if (Leave==null) {
					Leave = new BottomBase(CreateImage.newCommandImage("/menu_3001_6.png"), MyString.getInstance().bottom_leaveword,
							getScreenWidth() - image.getWidth() - Position.listX,headImgRect.Y+this.image.getHeight() + gm.getFontHeight()*2+image.getHeight()/3*2, 
							Graphics.VCENTER | Graphics.HCENTER);// 军团留言
				}
				// The corps timer is restarted with safetime on each loadRes; drawScreen shows its
				// remaining time while it is above 0.
				clock.add(Clock.cropskey, this.safetime); //设置定时器的生存时间
				c_text=Tools.paiHang(texts[texts.length - 2], 
						gm.getScreenWidth()-Position.listX-image.getWidth()-headImgRect.X-1, gm.getGameFont());//描述
			}else if(!user.getCorpGuid().equals("")){//有军团
				clock.add(Clock.cropskey, this.safetime); //设置定时器的生存时间
				// Plunder buttons appear only on the corps list when the player belongs to a
				// corps; the label is text431 for a reservation and text374 otherwise.
				if (this.isCorpList) {//军团列表
					if (Plunder==null) {
						String plundername=isreservation?MyString.getInstance().text431:
						MyString.getInstance().text374;
						Plunder = new BottomBase(CreateImage.newCommandImage("/menu_3001_6.png"),plundername, getScreenWidth() - image.getWidth() - Position.listX ,headImgRect.Y+image.getHeight()/3*2,  
								Graphics.VCENTER | Graphics.HCENTER);//掠夺
						Plunder.setIsBottom(true);
					}
					  //灰色 不能掠夺和预约掠夺
					if (!isreservation) {
						// The button is greyed when the matching permission is 0: CanPillage for
						// an immediate plunder, CanLaunchOrderBattle for a reservation.
						if (CanPillage == 0)	Plunder.ReveresRGB(true);
					}else {
						if (CanLaunchOrderBattle == 0) Plunder.ReveresRGB(true);
					}
				}	
			}
			if (this.isdraw==1) {//是否可以掠夺标记
				plunder_image = CreateImage.newImage("/jt_bz_04.png");//可以掠夺的图片标记
			}
			if (iskeji) {// 显示花铜钱和金铜钱数值

				// The gold value is right-aligned by its string width plus 20 pixels; both values
				// sit half a font row above the component's top.
				CoinImageNum=new ImageNum(1, this.coin, 0, x+Position.listX, y-(gm.getFontHeight()>>1));//花铜钱
				goldImageNum=new ImageNum(0, this.gold, 0, this.gm.getScreenWidth()-Position.listX -
						gm.getGameFont().stringWidth(""+this.gold)-20, y-(gm.getFontHeight()>>1));//金铜钱
			}
			
			break;
		}
		}
		
	}

	@Override
	public int pointerDragged(int x, int y) {
		return -1;
	}


	
	@Override
	public int pointerPressed(int x, int y) {
		// Every child layer sees the press; isShort then starts the hold counter that refresh uses
		// for auto-repeat, and checkTouchScreenIndex records which touch rectangle was hit.
		if (hintlayer != null) {
			hintlayer.pointerPressed(x, y);
		}
		if (plunder_layer!=null) {
			plunder_layer.pointerPressed(x, y);
		}
		if (replacelayer!=null) {
			replacelayer.pointerPressed(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerPressed(x, y);
		}
		if (bottomBase != null) {
			bottomBase.pointerPressed(x, y);
		}
		if (touchLayer != null) {
			touchLayer.pointerPressed(x, y);
		}
		// time is incremented by refresh after a quantity change; a press at 10 or more switches
		// to fast repeat through isLongKey.
		if (time >= 10) {
			isLongKey = true;
			time = 0;
		}
		if (upgrade!= null) upgrade.pointerPressed(x, y);
		if (Leave!= null) Leave.pointerPressed(x, y);
		if (Plunder!= null) Plunder.pointerPressed(x, y);
		if (Replace!= null) Replace.pointerPressed(x, y);
		if (CorpMoney != null) CorpMoney.pointerPressed(x, y);
		isShort=true;
		checkTouchScreenIndex(x, y);
		return -1;
	}
	
	@Override
	public int pointerReleased(int x, int y) {
		// A release inside the same rectangle as the press turns into a pending key in isAction,
		// which refresh applies on the next frame.
		if (checkTouchReleased(x, y)) {
			switch (getComponentIndex()) {
			case LEFT_KEY: // 左
				isShort = true;
				isAction = LEFT_KEY;
				break;
			case RIGHT_KEY:// 右
				isShort = true;
				isAction = RIGHT_KEY;
				break;
			case FIRE_KEY:
				isAction = FIRE_KEY;
				break;
			}
		}
		// Releasing always cancels long-key state and the hold counter, so auto-repeat stops as
		// soon as the finger lifts.
		key.keyLeftLong = -1;//做按键的取消
		key.keyRightLong = -1;
		keytime = 0;
		open = false;
		isShort = false;
		if (hintlayer != null) {
			hintlayer.pointerReleased(x, y);
		}
		if (plunder_layer != null) {
			plunder_layer.pointerReleased(x, y);
		}
		if (replacelayer != null) {
			replacelayer.pointerReleased(x, y);
		}
		if (headImgRect != null) {
			if (headImgRect.checkPoint(x, y)) {
				Click = true;
			}
		}
		if (bottomBase != null) {
			bottomBase.pointerReleased(x, y);
		}
		if (bottomBar != null) {
			bottomBar.pointerReleased(x, y);
		}
		if (touchLayer != null) {
			touchLayer.pointerReleased(x, y);
		}
		if (upgrade!= null) upgrade.pointerReleased(x, y);
		if (Leave!= null) Leave.pointerReleased(x, y);
		if (Replace!= null) Replace.pointerReleased(x, y);
		if (Plunder!= null) Plunder.pointerReleased(x, y);
		if (CorpMoney != null) CorpMoney.pointerReleased(x, y);
		if (chooRect != null) {
			// Only options from startLen onward can be chosen; a tap inside one makes its index
			// the current componentIndex, which drawChoose marks.
			for (int i = startLen; i < chooRect.length; i++) {
				if (chooRect[i] != null) {
					if (chooRect[i].checkPoint(x, y)) {
						componentIndex = i;
					}
				}
			}
		}
		// A tap on the rebirth checkbox flips isZhuanshen and sets isAct so the caller can notice
		// the change.
		if (zhuanshenRect != null) {
			if (zhuanshenRect.checkPoint(x, y)) {
				isAct=true;
				isZhuanshen = !isZhuanshen;
			}
		}
		return -1;
	}
	private short keytime;
	private int frameIndex;
	@Override
	public int refresh() {
		// Return values: -2 means the input was used this frame; -101, -102 and -103 report the
		// bottom bar's middle, right and left buttons; other codes report button or dialog
		// results, and -1 means nothing happened.
		if (key.key1Short == 1 || key.key3Short == 1) {
			return -2;
		}
		if (key.keyLeftShort == 1 || isAction == LEFT_KEY) {// 减少数量
			isShortKey = true;
			switch (frameIndex) {
			case 0:
				switch (this.type) {
				case MALL:
				case BAG:
					// The post-decrement compares the old value: with maxBuyMum 5, buyNum 3
					// becomes 2 and buyNum 1 wraps to 5; when maxBuyMum is 0 the count is forced
					// back to 1.
					this.buyNum = this.buyNum-- <= 1 ? maxBuyMum : this.buyNum;
					if(maxBuyMum==0){buyNum=1;}
					newText();
					break;
				case CONSCRIPTION:
					// Conscription steps down by 100 and wraps: with maxBuyMum 350 the sequence is
					// 250, 150, 50, 0, then 350.
					if (buyNum > eachNum) {
						buyNum -= eachNum;
					} else {
						if (buyNum == 0) {
							buyNum = maxBuyMum;
						} else {
							buyNum = 0;
						}
					}
					// Food cost rounded up per 100 soldiers: buyNum 150 with eachFood 3 gives 450
					// / 100 = 4, remainder 50, so ratio 5.
					ratio = buyNum * eachFood / eachNum;
					if (buyNum * eachFood % eachNum > 0) ratio++;
					break;
				}
				break;

			case 1:

				break;
			}
			isAction = -1;
			return -2;
		}else if(key.keyRightShort == 1 || isAction == RIGHT_KEY){// 增加数量
			isShortKey = true;
			switch (frameIndex) {
			case 0:
				switch (this.type) {
				case MALL:
				case BAG:
					// The post-increment compares the old value: with maxBuyMum 5, buyNum 4
					// becomes 5 and buyNum 5 wraps to 1.
					this.buyNum = this.buyNum++ >= maxBuyMum ? 1 : this.buyNum;
					newText();
					break;
				case CONSCRIPTION:
					// Conscription steps up by 100 and snaps to the maximum: with maxBuyMum 350,
					// 200 becomes 300, 300 becomes 350 and 350 wraps to 0.
					if (buyNum < maxBuyMum - eachNum) {
						buyNum += eachNum;
					} else {
						if (buyNum == maxBuyMum) {
							buyNum = 0;
						} else {
							buyNum = maxBuyMum;
						}
					}
					ratio = buyNum * eachFood / eachNum;
					if (buyNum * eachFood % eachNum > 0) ratio++;
					break;
				}
				break;
			case 1:

				break;
			}
			isAction = -1;
			return -2;
		} 
		// Tapping the quantity box opens number dialog 1 prefilled with the count; current_look 0
		// marks that the later input belongs to this box.
		if (isAction == FIRE_KEY) {// 点击数量框，弹出输入框
			isAction = -1;
			current_look = 0;
			GameActivity.context.setText(MyString.getInstance().input_title_number, buyNum + "");
			GameActivity.context.createDialog((byte) 1);
			return -2;
		}
		// Bottom bar flags are cleared when read, so each press is reported once; fast repeat by
		// long key is checked only when there is no bottom bar.
		if(bottomBar!=null){
			if (bottomBar.isKeyLeft()) {
				bottomBar.setKeyLeft(false);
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
		}else if (isLongKey) {
			if (key.keyLeftLong == 1) {// 快速减
				if (frameIndex == 0) {
					switch (this.type) {
					case MALL:
					case BAG:
						this.buyNum = this.buyNum-- <= 1 ? maxBuyMum : this.buyNum;
						newText();
						break;
					}
				} else if (frameIndex == 1) {

				}
				return -2;
			}
			if (key.keyRightLong == 1) {// 快速增
				if (frameIndex == 0) {
					switch (this.type) {
					case MALL:
					case BAG:
						this.buyNum = this.buyNum++ >= maxBuyMum ? 1: this.buyNum;
						newText();
						break;
					}
				} else if (frameIndex == 1) {

				}
				return -2;
			}
		}
		
		// While a prompt is showing, button and dialog checks wait until it finishes and is
		// released.
		if (promptLayer != null ){
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		}else{
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			// For wang the contact button opens a confirmation naming the player; otherwise
			// refresh returns 4 straight away.
			if (upgrade != null && upgrade.isClick()) {
				upgrade.setClick(false);
				if (wang) {
					hintlayer = new HintLayer(MyString.getInstance().text196 + this.nicheng,
							MyString.getInstance().bottom_ok);
					hintlayer.loadRes();
				}else{
					return 4;
				}
			}
			if (CorpMoney!=null&&CorpMoney.isClick()) {
				CorpMoney.setClick(false);
				return 6;
			}
			if (Plunder!= null&&Plunder.isClick()) {
				Plunder.setClick(false);
				// The first five characters of texts[0] are dropped and the remainder replaces the
				// "%%" marker in text_Plunder; a reservation shows LaunchConfirmTips instead.
				String str=texts[0].substring(5,texts[0].length());
				if (isreservation) {
				plunder_layer = new HintLayer(
						this.LaunchConfirmTips,
						MyString.getInstance().bottom_ok);
				}else {
					plunder_layer = new HintLayer(
							Constant
									.replace(
											MyString.getInstance().text_Plunder,
											"%%", str),
							MyString.getInstance().bottom_ok);
				}
				plunder_layer.loadRes();
			}
			//军团长换将
			if (Replace!= null&&Replace.isClick()) {
				Replace.setClick(false);
				// The swap count, and the price when it is above 0, are collected in v and passed
				// to Constant.replace with the "%%" marker, choosing the priced or free message.
				Vector v=new Vector();
				v.addElement(ReplaceNum+"");
				String str=null;
				if (ReplacePrice>0)	{//有价，有次数
					v.addElement(ReplacePrice+"");
					str=Constant.replace(MyString.getInstance().text_replacegeneralmiq, "%%", v);
				}else{
					str=Constant.replace(MyString.getInstance().text_replacegeneral, "%%", v);
					}
				replacelayer = new HintLayer(str, MyString.getInstance()
						.bottom_ok);
				replacelayer.loadRes();
			}
			// The message button opens text dialog 15; current_look 1 tells the input branch below
			// to read strInputLayer instead of the number input.
			if (Leave!= null&&Leave.isClick()) {
				Leave.setClick(false);
				current_look=1;
				GameActivity.context.setText(liuyan, "");
				GameActivity.context.setTitleText(MyString.getInstance().text_context);
				GameActivity.context.createDialog((byte) 15);
				return -2;
			}
			if (bottomBase != null && bottomBase.isClick()) {
				bottomBase.setClick(false);
				return -1007;
			}
		}
		
		int result = -1;
		// Only one dialog is checked per frame, in this order; its left button gives 5,
		// CropsList.rueduo or 11, its right button -1, and either closes it.
		if (hintlayer != null) {
			if (hintlayer.isKeyLeft()) {
				hintlayer.releaseRes();
				hintlayer = null;
				result = 5;
			} else if (hintlayer.isKeyRight()) {
				hintlayer.releaseRes();
				hintlayer = null;
				result = -1;
			}
		}else if (plunder_layer != null) {//军团长确定是否掠夺
			if (plunder_layer.isKeyLeft()) {
				plunder_layer.releaseRes();
				plunder_layer = null;
				result = CropsList.rueduo;
				
			} else if (plunder_layer.isKeyRight()) {
				plunder_layer.releaseRes();
				plunder_layer = null;
				result = -1;
			}
		}else if (replacelayer != null) {//军团长换将
			if (replacelayer.isKeyLeft()) {
				replacelayer.releaseRes();
				replacelayer = null;
				result = 11;
				
			} else if (replacelayer.isKeyRight()) {
				replacelayer.releaseRes();
				replacelayer = null;
				result = -1;
			}
		}else {
			// 军团留言输入
			if (GameActivity.context.strInputLayer != null&&current_look==1) {
				// The message text is kept in liuyan and the input layer cleared, so it is
				// returned as 3 only once.
				if (GameActivity.context.strInputLayer.getText() != null) {
					try {
						this.liuyan=GameActivity.context.strInputLayer.getText();
						GameActivity.context.strInputLayer = null;
						return 3;
					} catch (Exception e) {

					}
				}
			}
			
			// 得到输入后的文本信息
			if (GameActivity.context.input != null&&current_look==0) {
				if (GameActivity.context.input.getText() != null) {
					if (frameIndex == 0) {
						try {
							// Typed counts are clamped to 1 to maxBuyMum, and text that is not a
							// number selects maxBuyMum; ratio uses the same round-up per 100 as
							// the arrow keys.
							buyNum = Integer.parseInt(GameActivity.context.input.getText());
						} catch (Exception e) {
							buyNum = maxBuyMum;
						}
						buyNum = (buyNum > maxBuyMum) ? maxBuyMum : buyNum;
						buyNum = (buyNum < 1) ? 1 : buyNum;
						ratio = buyNum * eachFood / 100;
						if (buyNum * eachFood % 100 > 0)
							ratio++;
						newText();
					} else if (frameIndex == 1) {

					}
				}
				// Clearing the text after reading prevents the same value from being applied again
				// next frame.
				GameActivity.context.input.setText(null);
			}

			// After a quantity change each frame increments time, and at 20 frames isLongKey is
			// set so later long key presses repeat.
			if (isShortKey) {
				isLongKey = false;
				time++;
				if (time >= 20) {
					isLongKey = true;
					time = 0;
				}
			}
			// Holding a touch for 15 frames replays the held button as a pending key; keytime is
			// then kept at 16 so every later frame repeats until release resets it.
			if (isShort) {
				keytime++;
				if (keytime >= 15) {// 长按时连续触发
					open = true;
					if (getcheckcomponentEligible()) {
						switch (getComponentIndex()) {
						case LEFT_KEY: // 左
							isAction = LEFT_KEY;
							break;
						case RIGHT_KEY:// 右
							isAction = RIGHT_KEY;
							break;
						}
					} else {
						isShort = false;
					}
					keytime = 16;
				}
			}
			// With no other event, 1000 reports a tap on the touch layer, else -1.
			result = (touchLayer != null && touchLayer.isTouch()) ? 1000 : -1;
		}
		return result;
	}


	
	@Override
	public void releaseRes() {
		// Images and text arrays are dropped, so loadRes would have to rebuild them before another
		// draw; child buttons are released but still referenced.
		image = null;
		frameImg = null;
		earL = null;
		earR = null;
		texts = null;
		chStr = null;
		strVec=null;
		imgBg = null;
		titleFrame = null;
		titleName = null;
		change=null;
		pIndex=null;
		chStr=null;
		textColor=null;
		moveIndex=null;
		pricestr=null;
		if (bottomBar != null) {
			bottomBar = null;
		}
		if(upgrade!= null) upgrade.releaseRes();
		if(Leave!= null) Leave.releaseRes();
		if(Plunder!= null) Plunder.releaseRes();//军团掠夺
		if(Replace!= null) Replace.releaseRes();//军团换将
		if(CorpMoney != null) CorpMoney.releaseRes();//军团工资
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		// Also clears HandleRmsData's shared data, so the caller must be done with it before
		// releasing this panel.
		HandleRmsData.getInstance().clean();
		chooImg = null;
		chooRect = null;
		priceType = null;//价格
		if(touchLayer!=null){
			touchLayer.releaseRes();
			touchLayer= null;
		}
	}

	public void reveresBottombar(boolean b) {
		if (bottomBar != null) {
			bottomBar.LeftReveresRGB(b);
		}
	}

	public void reveresFrieBottombar(boolean b) {
		if (bottomBar != null) {
			bottomBar.MiddleReveresRGB(b);
		}
	}

	public void setAct(boolean isAct) {
		this.isAct = isAct;
	}

	public void setBottomBase(BottomBase base) {
		this.bottomBase = base;
	}

	/**
	 * Must run before loadRes so countAllRow can fill moveIndex; change and pIndex need at least
	 * as many entries as the conversions drawn.
	 */
	public void setChange(int[] change, int[] pIndex) {
		this.change = change;
		this.pIndex = pIndex;
		int leng=this.change.length;
		chStr = new String[leng];
		moveIndex = new int[leng];
	}

	/**
	 * chooLen has to be set before loadRes, since checkType subtracts it from the text count for
	 * NOTRAIN and CHANGEMODEL and the option rectangles are sized from it.
	 */
	public void setChooseLen(byte chooLen, byte startLen) {
		this.chooLen = chooLen;
		this.startLen = startLen;
		this.componentIndex = this.startLen;
	}
	
	boolean Click;
	private boolean isShort,isLongKey, isShortKey;
	boolean isZhuanshen;
	private short time;
	Image fxk1Img, fxk2Img;

	public boolean isClick() {
		return Click;
	}
	public boolean isZhuanshen() {
		return isZhuanshen;
	}
	public void setClick(boolean click) {
		Click = click;
	}

	public void setColor(int color) {
		this.titleColor = color;
	}

	/**
	 * Like setChange, this must come before loadRes so countAllRow records the rows of the texts
	 * listed in pIndex.
	 */
	public void setMoveIndex(int[] pIndex) {
		this.pIndex = pIndex;
		moveIndex = new int[this.pIndex.length];
	}

	public void setShowWidth(int caleW) {
		this.caleW = caleW;
	}
	
	public void setStartLen(byte startLen) {
		this.startLen = startLen;
	}

	public void setTextColor(int[] color) {
		this.textColor = color;
	}
	//设置转生属性
	public void setZhuanshen(boolean zhuanshen) {
		this.isZhuanshen = zhuanshen;
	}
}
