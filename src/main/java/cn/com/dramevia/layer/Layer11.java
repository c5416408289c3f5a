/*
 * Shows the player's heroes as a paged list and lets the player foster one. loadRes reads the coin
 * and military totals and queues Action1043, and refresh polls doAction each tick, passing results
 * to doAction1043, doAction1044 or doAction1068, which store the data and rebuild the detail
 * panel. The field type chooses the panel that createSaleLayer builds: SHOW lists current
 * attributes and the foster modes, while PROPERTY sets old rolled attributes against new ones.
 * Input goes to promptLayer first, then hintLayer, then the open panel, and reaches the hero list
 * only when no panel is open.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action1043;
import cn.com.telrador.Action1044;
import cn.com.telrador.Action1068;
import cn.com.jalnenex.FosterInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.PromptLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer11 extends ShowBase {

	private final byte WASH_PROPERTY = 1;
	private final byte CHOOSE_PROPERTY = 2;
	private final byte HERO_ZS = 3;

	private HeroInfo[] heroInfo;

	/**
	 * Foster modes from HandleRmsData; forsterLen counts only the modes the player's VIP level
	 * unlocks, and that count is passed to setChooseLen.
	 */
	private FosterInfo[] fosterInfo;
	private byte forsterLen;

	/**
	 * Compared with getModelType: a JUNGONG mode costs its price times the player's exp level,
	 * while a MIBI mode costs its flat price.
	 */
	private final byte JUNGONG = 0;
	private final byte MIBI = 1;

	/**
	 * Values of type, which decides whether createSaleLayer builds the panel from createShow or
	 * from createProperty.
	 */
	private final byte SHOW = 1;
	private final byte PROPERTY = 2;
	private byte type;

	private BottomBase bottomBase;

	private PromptLayer promptLayer;
	/**
	 * Shown from newAction1043 until doAction1043 clears it.
	 */
	private PromptLayer loadIng;

	/**
	 * Confirmation dialog opened from the bottomBase button; while it is non-null it receives all
	 * input meant for the panel.
	 */
	HintLayer hintLayer;

	private Image mbjgImg;
	/**
	 * One sixth of the strip width, so the strip is read as six equal cells.
	 */
	private int mbjgImgW;

	private int mbImgX;
	private int jgImgX;
	ImageNum mbImageNum;
	ImageNum jgImageNum;
	/**
	 * Running totals seeded in loadRes; a successful foster lowers them and writes them back to
	 * MyData and to the ImageNum shown on screen.
	 */
	private int ChangeJg;
	private int Changemb;

	/**
	 * Suffix for each attribute row: name_equipText27 when the stat has reached its full value,
	 * otherwise a single space.
	 */
	private String tfull;
	private String yfull;
	private String zfull;

	/**
	 * Colors for the three new-attribute rows in tong, yong, zhi order; a row is red only when its
	 * new added value beats the old one, e.g. addOldTong 5 and addNewTong 8 give color[0] =
	 * 0xff0000, and 0 otherwise.
	 */
	private int[] creaColor() {
		int[] color = new int[3];
		HeroInfo hi = heroInfo[componentIndex];
		if (hi.getAddNewTong() - hi.getAddOldTong() > 0) {
			color[0] = 0xff0000;
		}
		if (hi.getAddNewYong() - hi.getAddOldYong() > 0) {
			color[1] = 0xff0000;
		}
		if (hi.getAddNewZhi() - hi.getAddOldZhi() > 0) {
			color[2] = 0xff0000;
		}
		return color;
	}

	/**
	 * Lines for the PROPERTY panel, in order: level, required level, one line per unlocked foster
	 * mode, old header, three old rows, new header, three new rows, and the list name. Each row is
	 * the base value (total minus added), then "+added" and the full suffix; tong 30 with
	 * addOldTong 5 reads 25+5.
	 */
	private String[] createProperty() {
		HeroInfo hi = heroInfo[componentIndex];
		Vector v = new Vector();
		LevelInfo li = hr.creachLevelInfoToLevel(hi.getBuduiLevel());
		String str = MyString.getInstance().name_layerText14;
		v.addElement(li != null ? (str + li.getLvName()) : str);
		// A select of -1 is turned into 0 before createSaleLayer hands it to the panel.
		if (select == -1) {
			select = 0;
		}
		v.addElement(MyString.getInstance().name_layerText15
				+ hi.getZsReqireLv()
				+ MyString.getInstance().name_buildText1);
		forsterLen = 0;
		fosterInfo = hr.getFosterInfo();
		if (fosterInfo != null) {
			short expLevel = MyData.getInstance().getMyUser().getExp()
					.getExpLevel();
			short vipLevel = MyData.getInstance().getMyUser().getVipLv();
			for (int i = 0; i < fosterInfo.length; i++) {
				// Modes above the player's VIP level are skipped, and a mode of any other type is
				// neither listed nor counted.
				if (vipLevel < fosterInfo[i].getReqiureVIP()) {
					continue;
				}
				if (fosterInfo[i].getModelType() == JUNGONG) {
					forsterLen++;
					// JUNGONG price is scaled by exp level, e.g. price 10 at level 4 shows 40.
					v.addElement(fosterInfo[i].getModeName()
							+ fosterInfo[i].getModePrice() * expLevel
							+ MyString.getInstance().name_exploit);
				} else if (fosterInfo[i].getModelType() == MIBI) {
					forsterLen++;
					v.addElement(fosterInfo[i].getModeName()
							+ fosterInfo[i].getModePrice()
							+ MyString.getInstance().name_miqCoin);
				}
			}
		}
		if (hi.getAddOldYong() >= hi.getFullYong()) {
			yfull = MyString.getInstance().name_equipText27;
		} else {
			yfull = " ";
		}
		if (hi.getAddOldZhi() >= hi.getFullZhi()) {
			zfull = MyString.getInstance().name_equipText27;
		} else {
			zfull = " ";
		}
		if (hi.getAddOldTong() >= hi.getFullTong()) {
			tfull = MyString.getInstance().name_equipText27;
		} else {
			tfull = " ";
		}
		v.addElement(MyString.getInstance().name_layerText16);
		v.addElement(MyString.getInstance().name_chooseText3
				+ (hi.getTong() - hi.getAddOldTong()) + "+"
				+ hi.getAddOldTong() + tfull);
		v.addElement(MyString.getInstance().name_chooseText4
				+ (hi.getYong() - hi.getAddOldYong()) + "+"
				+ hi.getAddOldYong() + yfull);
		v.addElement(MyString.getInstance().name_chooseText5
				+ (hi.getZhi() - hi.getAddOldZhi()) + "+" + hi.getAddOldZhi()
				+ zfull);
		// The full suffixes are worked out again from the new values for the second block of rows.
		if (hi.getAddNewYong() >= hi.getFullYong()) {
			yfull = MyString.getInstance().name_equipText27;
		} else {
			yfull = " ";
		}
		if (hi.getAddNewZhi() >= hi.getFullZhi()) {
			zfull = MyString.getInstance().name_equipText27;
		} else {
			zfull = " ";
		}
		if (hi.getAddNewTong() >= hi.getFullTong()) {
			tfull = MyString.getInstance().name_equipText27;
		} else {
			tfull = " ";
		}
		v.addElement(MyString.getInstance().name_layerText17);
		v.addElement(MyString.getInstance().name_chooseText3
				+ (hi.getNewTong() - hi.getAddNewTong()) + "+"
				+ hi.getAddNewTong() + tfull);
		v.addElement(MyString.getInstance().name_chooseText4
				+ (hi.getNewYong() - hi.getAddNewYong()) + "+"
				+ hi.getAddNewYong() + yfull);
		v.addElement(MyString.getInstance().name_chooseText5
				+ (hi.getNewZhi() - hi.getAddNewZhi()) + "+"
				+ hi.getAddNewZhi() + zfull);
		// The list name is indexed by the hero's slot on the current page.
		v.addElement(names[componentIndex % pageSize]);
		String strings[] = new String[v.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = v.elementAt(i).toString();
		}
		return strings;
	}

	/**
	 * Throws away any open panel and builds a fresh one for the current type. It then sets the
	 * auto flag from getAutoReincar. The extra bottomBase button appears only when the hero can do
	 * this and auto is off. It sits one and a quarter image widths right of the hero image and two
	 * font lines below its top.
	 */
	private void createSaleLayer() {
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		// A type other than PROPERTY or SHOW leaves Component null, so the block below is skipped.
		switch (type) {
		case PROPERTY:
			Component = new BuyOrSaleLayer(createProperty(), (byte) 5,
					images[componentIndex % pageSize]);
			BuyOrSaleLayer bost3 = (BuyOrSaleLayer) Component;
			bost3.setTextColor(creaColor());
			bost3.setChooseLen(forsterLen, (byte) 0);
			bost3.loadBottomBar(MyString.getInstance().bottom_replace,
					MyString.getInstance().bottom_keep,
					MyString.getInstance().bottom_back);
			Component.setcomponentIndex(select);
			break;
		case SHOW:
			Component = new BuyOrSaleLayer(createShow(), (byte) 12,
					images[componentIndex % pageSize]);
			BuyOrSaleLayer bsl2 = (BuyOrSaleLayer) Component;
			bsl2.setChooseLen(forsterLen, (byte) 0);
			bsl2.loadBottomBar(MyString.getInstance().bottom_foster,
					MyString.getInstance().bottom_back);
			Component.setcomponentIndex(select);
			break;
		}
		if (Component != null) {
			BuyOrSaleLayer bsl = (BuyOrSaleLayer) Component;
			bsl.setZhuanshen(heroInfo[componentIndex].getAutoReincar() == 1);
			if (heroInfo[componentIndex].getIsCanZs() == 1
					&& heroInfo[componentIndex].getAutoReincar() == 0) {
				Image img = CreateImage.newImage("/menu_3001_6.png");
				bottomBase = new BottomBase(img,
						MyString.getInstance().name_layerText12, bsl
								.getImgLeftX()
								+ (images[componentIndex % pageSize].getWidth()
										* 5 / 4), bsl.getImgTopY()
								+ gm.getFontHeight() * 2 + 2, 3);
				bottomBase.setIsBottom(true);
			} else {
				if (bottomBase != null) {
					bottomBase.releaseRes();
					bottomBase = null;
				}
			}
		}
	}

	/**
	 * Lines for the SHOW panel, laid out like createProperty up to the old rows. When all three
	 * old added values are zero, each row shows only the raw total. Four blank lines fill the
	 * spots that hold the new header and rows in PROPERTY, so the name ends up at the same index
	 * in both panels.
	 */
	private String[] createShow() {
		HeroInfo hi = heroInfo[componentIndex];
		Vector v = new Vector();
		LevelInfo li = hr.creachLevelInfoToLevel(hi.getBuduiLevel());
		String str = MyString.getInstance().name_layerText14;
		v.addElement((li != null) ? (str + li.getLvName()) : str);
		v.addElement(MyString.getInstance().name_layerText15
				+ hi.getZsReqireLv()
				+ MyString.getInstance().name_buildText1);
		forsterLen = 0;
		fosterInfo = hr.getFosterInfo();
		if (fosterInfo != null) {
			short expLevel = MyData.getInstance().getMyUser().getExp()
					.getExpLevel();
			short vipLevel = MyData.getInstance().getMyUser().getVipLv();
			for (int i = 0; i < fosterInfo.length; i++) {
				if (vipLevel < fosterInfo[i].getReqiureVIP()) {
					continue;
				}
				if (fosterInfo[i].getModelType() == JUNGONG) {
					forsterLen++;
					v.addElement(fosterInfo[i].getModeName()
							+ fosterInfo[i].getModePrice() * expLevel
							+ MyString.getInstance().name_exploit);
				} else if (fosterInfo[i].getModelType() == MIBI) {
					forsterLen++;
					v.addElement(fosterInfo[i].getModeName()
							+ fosterInfo[i].getModePrice()
							+ MyString.getInstance().name_miqCoin);
				}
			}
		}
		if (hi.getAddOldYong() >= hi.getFullYong()) {
			yfull = MyString.getInstance().name_equipText27;
		} else {
			yfull = " ";
		}
		if (hi.getAddOldZhi() >= hi.getFullZhi()) {
			zfull = MyString.getInstance().name_equipText27;
		} else {
			zfull = " ";
		}
		if (hi.getAddOldTong() >= hi.getFullTong()) {
			tfull = MyString.getInstance().name_equipText27;
		} else {
			tfull = " ";
		}
		v.addElement(MyString.getInstance().name_layerText16);
		if (hi.getAddOldTong() == 0 && hi.getAddOldYong() == 0
				&& hi.getAddOldZhi() == 0) {
			v.addElement(MyString.getInstance().name_chooseText3
					+ hi.getTong());
			v.addElement(MyString.getInstance().name_chooseText4
					+ hi.getYong());
			v
					.addElement(MyString.getInstance().name_chooseText5
							+ hi.getZhi());
		} else {
			v.addElement(MyString.getInstance().name_chooseText3
					+ (hi.getTong() - hi.getAddOldTong()) + "+"
					+ hi.getAddOldTong() + tfull);
			v.addElement(MyString.getInstance().name_chooseText4
					+ (hi.getYong() - hi.getAddOldYong()) + "+"
					+ hi.getAddOldYong() + yfull);
			v.addElement(MyString.getInstance().name_chooseText5
					+ (hi.getZhi() - hi.getAddOldZhi()) + "+"
					+ hi.getAddOldZhi() + zfull);
		}
		v.addElement(" ");
		v.addElement(" ");
		v.addElement(" ");
		v.addElement(" ");
		v.addElement(hr.sreachHeroInfoToGeneralId(hi.getGeneralId())
				.getGeneralName()
				+ MyString.getInstance().levelStr
				+ hi.getCurLevel());
		String strings[] = new String[v.size()];
		for (int i = 0; i < strings.length; i++) {
			strings[i] = v.elementAt(i).toString();
		}
		return strings;
	}

	/**
	 * Keeps the fetched hero list, loads the current page and hides the loading prompt.
	 */
	private void doAction1043(BaseAction action) {
		heroInfo = ((Action1043) action).getHeroInfo();
		loadGoods();
		loadIng = null;
	}

	/**
	 * On estat 0 the hero record is replaced. For any opType other than 3, a hero left in the
	 * changing state moves to PROPERTY and the cost of the mode at select is taken from the local
	 * total. For example, a JUNGONG price of 10 at exp level 4 takes ChangeJg from 100 to 60.
	 * Otherwise it goes back to SHOW, and the panel is rebuilt.
	 */
	private void doAction1044(BaseAction action) {
		Action1044 a44 = (Action1044) action;
		if (a44.getEstat() == 0) {
			heroInfo[componentIndex] = a44.getHeroInfo();
			if (a44.getOpType() != 3) {
				if (heroInfo[componentIndex].getChanging() == 1) {
					type = PROPERTY;
					if (fosterInfo[select].getModelType() == MIBI) {
						Changemb -= fosterInfo[select].getModePrice();
						MyData.getInstance().getMyUser().setMiqCoin(Changemb);
						mbImageNum.setNum(Changemb);
					} else {
						short expLevel = MyData.getInstance().getMyUser()
								.getExp().getExpLevel();
						ChangeJg -= (expLevel * fosterInfo[select]
								.getModePrice());
						MyData.getInstance().getMyUser().setMilitaryNum(
								ChangeJg);
						jgImageNum.setNum(ChangeJg);
					}
				} else {
					type = SHOW;
				}
				createSaleLayer();
			} else {
				// opType 3 is sent only after refresh has closed the panel, so only the hero's
				// list name and level are refreshed here.
				HeroInfo hi = hr.sreachHeroInfoToGeneralId(heroInfo[componentIndex]
						.getGeneralId());
				if (hi != null) {
					int i = componentIndex % pageSize;
					names[i] = hi.getGeneralName()
							+ MyString.getInstance().levelStr
							+ heroInfo[componentIndex].getCurLevel();
					names[i] = Tools.checkShowString(names[i], imgW, gm
							.getGameFont());
				}
			}
		}
		// The server message is shown whether or not the request succeeded.
		promptLayer = new PromptLayer(a44.getMessage(), (byte) 2);
	}

	/**
	 * On success the new auto flag is stored and the panel is rebuilt, which adds or removes the
	 * bottomBase button.
	 */
	private void doAction1068(BaseAction action) {
		Action1068 a68 = (Action1068) action;
		if (a68.getEstat() == 0) {
			heroInfo[componentIndex].setAutoReincar(a68.getAutoReincar());
			createSaleLayer();
		}
		promptLayer = new PromptLayer(a68.getMesage(), (byte) 1);
	}

	/**
	 * Loads images and names only for the page that holds componentIndex. With pageSize 6 and
	 * componentIndex 8, page 1 loads heroes 6 to 11 into slots 0 to 5. A hero missing from the
	 * records leaves its slot null.
	 */
	private void loadGoods() {
		if (heroInfo != null) {
			int len = heroInfo.length;
			if (len > 0) {
				addItmeRect(len);
				images = new Image[pageSize];
				names = new String[pageSize];
				int page = componentIndex / pageSize;
				Image tempImg;
				for (int i = pageSize * page; i < len
						&& i < (page + 1) * pageSize; i++) {

					HeroInfo hi = hr.sreachHeroInfoToGeneralId(heroInfo[i]
							.getGeneralId());
					if (hi == null) {
						continue;
					}
					int chi = i % pageSize;
					tempImg = CreateImage.newImage("/" + hi.getHeadId() + ".png");
					images[chi] = tempImg;
					names[chi] = hi.getGeneralName()
							+ MyString.getInstance().levelStr
							+ heroInfo[i].getCurLevel();
					names[chi] = Tools.checkShowString(names[chi], imgW, gm
							.getGameFont());
				}
			}
		}
	}

	private boolean isjungong = false;
	HandleRmsData hr = HandleRmsData.getInstance();
	/**
	 * Index of the chosen foster mode; it is used both as the panel's starting index and as an
	 * index into fosterInfo.
	 */
	private int select = 0;

	private void newAction1043() {
		loadIng = new PromptLayer();
		addAction(new Action1043());
	}

	/**
	 * The parameter type hides the field; refresh sends (1,0,mode) to foster, (2,1,0) or (2,2,0)
	 * from the PROPERTY panel, and (3,0,0) from the hint.
	 */
	private void newAction1044(byte optType, byte type, byte modeId) {
		addAction(new Action1044(heroInfo[componentIndex].getGeneralId(),
				optType, type, modeId));
	}

	private void newAction1068(byte flag) {
		addAction(new Action1068(flag, heroInfo[componentIndex].getGeneralId()));
	}

	/**
	 * Draws from the bottom up: list, bottom bars, panel with its button and hint, then the
	 * prompt, the two number displays and the loading prompt on top.
	 */
	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (heroInfo != null && heroInfo.length > 0 && images != null) {
			int page = componentIndex / pageSize;
			for (int i = pageSize * page; i < heroInfo.length
					&& i < (page + 1) * pageSize; i++) {
				drawCommon(g, null, i, page);
			}
		}
		drawBottomBar(g);
		drawBottomBarLayer(g);
		if (Component != null) {
			Component.drawScreen(g);
			if (bottomBase != null) {
				bottomBase.drawScreen(g);
			}
			if (hintLayer != null) {
				hintLayer.drawScreen(g);
			}
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (mbImageNum != null) {
			mbImageNum.drawScreen(g);
		}
		if (jgImageNum != null) {
			jgImageNum.drawScreen(g);
		}
		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
	}

	@Override
	public void loadRes() {
		super.loadRes();
		if (mbjgImg == null) {
			mbjgImg = CreateImage.newImage("/moneymark.png");
			mbjgImgW = mbjgImg.getWidth() / 6;
		}
		mbImgX = Position.leftWidth + 20;
		jgImgX = getScreenWidth() - (gm.getCharWidth() * 5) - mbjgImgW
				- mbImgX;
		Changemb = MyData.getInstance().getMyUser().getMiqCoin();
		ChangeJg = MyData.getInstance().getMilitaryNum();
		mbImageNum = new ImageNum(1, Changemb, 0, x, y);
		jgImageNum = new ImageNum(3, ChangeJg, 0, gm.getScreenWidth() / 2 + x,
				y);
		bottomBar = new BottomBar(MyString.getInstance().bottom_foster,
				MyString.getInstance().bottom_back);
		if (bottomBar != null && bbl == null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(),
					getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		}
		newAction1043();
	}

	@Override
	public int pointerPressed(int _x, int _y) {
		if (promptLayer != null) {
			promptLayer.pointerPressed(_x, _y);
		} else if (Component != null) {
			if (hintLayer != null) {
				hintLayer.pointerPressed(_x, _y);
			} else {
				Component.pointerPressed(_x, _y);
				if (bottomBase != null) {
					bottomBase.pointerPressed(_x, _y);
				}
			}
		} else {
			super.pointerPressed(_x, _y);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int _x, int _y) {
		if (promptLayer != null) {
			promptLayer.pointerReleased(_x, _y);
		} else if (Component != null) {
			if (hintLayer != null) {
				hintLayer.pointerReleased(_x, _y);
			} else {
				Component.pointerReleased(_x, _y);
				if (bottomBase != null) {
					bottomBase.pointerReleased(_x, _y);
				}
			}
		} else {
			super.pointerReleased(_x, _y);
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
		} else {
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action1043) {
						doAction1043(action);
					} else if (action instanceof Action1044) {
						doAction1044(action);
					} else if (action instanceof Action1068) {
						doAction1068(action);
					}
				} else {
					// A failed action only shows its error; the panel and type stay as they were.
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 2);
				}
			}
			if (Component != null) {
				if (Component instanceof BuyOrSaleLayer) {
					if (hintLayer != null) {
						hintLayer.refresh();
						// Right dismisses the hint; left sends opType 3 and closes the hint, the
						// button and the panel together.
						if (hintLayer.isKeyRight()) {
							hintLayer.setKeyRight(false);
							hintLayer.releaseRes();
							hintLayer = null;
						} else if (hintLayer.isKeyLeft()) {
							newAction1044((byte) 3, (byte) 0,
									(byte) 0);
							if (bottomBase != null) {
								bottomBase.releaseRes();
								bottomBase = null;
							}
							hintLayer.setKeyLeft(false);
							hintLayer.releaseRes();
							hintLayer = null;
							Component.releaseRes();
							Component = null;
						}
					} else {
						BuyOrSaleLayer bosl = (BuyOrSaleLayer) Component;
						int order = bosl.refresh();
						// The panel's auto toggle is sent as flag 1 when on and 0 when off.
						if (bosl.isAct()) {
							bosl.setAct(false);
							newAction1068(bosl.isZhuanshen() ? (byte) 1
									: (byte) 0);
						}
						// Order -101 from the PROPERTY panel sends opType 2 with type 1 and
						// switches back to SHOW.
						if (order == -101) {
							switch (type) {
							case PROPERTY:
								type = SHOW;
								newAction1044((byte) 2,
										(byte) 1, (byte) 0);
								break;
							}
						} else if (order == -103) {
							switch (type) {
							case SHOW:
								select = bosl.getComponentIndex();
								if (fosterInfo != null) {
									byte mode = fosterInfo[select].getModeID();
									// The cost is checked against the stored totals first; a
									// shortfall shows a prompt and sends nothing.
									if (fosterInfo[select].getModelType() == JUNGONG) {
										short expLevel = MyData.getInstance()
												.getMyUser().getExp()
												.getExpLevel();
										if ((expLevel * fosterInfo[select]
												.getModePrice()) > MyData
												.getInstance()
												.getMilitaryNum()) {
											promptLayer = new PromptLayer(
													MyString.getInstance().name_layerText10,
													(byte) 1);
										} else {
											newAction1044(
													(byte) 1,
													(byte) 0, mode);
										}
									} else if (fosterInfo[select]
											.getModelType() == MIBI) {
										if (fosterInfo[select].getModePrice() > MyData
												.getInstance().getMyUser()
												.getMiqCoin()) {
											promptLayer = new PromptLayer(
													MyString.getInstance().name_layerText2,
													(byte) 1);
										} else {
											newAction1044(
													(byte) 1,
													(byte) 0, mode);
										}
									}
								}
								break;
							// Order -103 from the PROPERTY panel sends opType 2 with type 2 and
							// switches back to SHOW.
							case PROPERTY:
								type = SHOW;
								newAction1044(
										(byte) 2,
										(byte) 2, (byte) 0);
								break;
							}
						} else if (order == -102) {
							Component.releaseRes();
							Component = null;
							if (bottomBase != null) {
								bottomBase.releaseRes();
								bottomBase = null;
							}
						}
						// Clicking the button builds the question with %% replaced by
						// getZsNewLevel and opens it as the hint.
						if (bottomBase != null && bottomBase.isClick()) {
							bottomBase.setClick(false);
							String quest1 = MyString.getInstance().name_layerText11;
							quest1 = Constant
									.replace(
											quest1,
											"%%",
											String
													.valueOf(heroInfo[componentIndex]
															.getZsNewLevel()));
							hintLayer = new HintLayer(quest1,
									MyString.getInstance().bottom_ok);
							hintLayer.loadRes();
						}
					}
				}
			} else {
				// With no panel open, keys move through the list. A page change reloads the
				// images, and confirm on a loaded slot opens the panel in PROPERTY or SHOW
				// depending on getChanging.
				if (heroInfo != null) {
					keyRefresh(heroInfo.length);
					if (pIsChange) {
						loadGoods();
						pIsChange = false;
					} else if ((key.keyConfirmShort == 1
							|| key.keyFireShort == 1)
							&& images[componentIndex % pageSize] != null) {
						if (heroInfo[componentIndex].getChanging() == 1) {
							type = PROPERTY;
						} else {
							type = SHOW;
						}
						createSaleLayer();
					}
				}
				if (key.keyCancelShort == 1) {
					// With no panel open, cancel returns -102 to the caller.
					return -102;
				}
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		heroInfo = null;
		fosterInfo = null;
		mbjgImg = null;
		hr = null;
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (hintLayer != null) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
		if (bottomBase != null) {
			bottomBase.releaseRes();
			bottomBase = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
	}

}
