/*
 * Shows the player's equipment in pages and lets them either apply a magic to the selected item
 * (OpType 1) or smelt it (OpType 2), with each step sent to the server as a numbered action.
 * loadRes loads images, reads the magic or smelting table according to OpType, builds the bottom
 * bars and queues Action1072. refresh polls doAction(), and the doAction10xx handlers write the
 * reply into shared fields such as equipInfo, mpValue, coldInfo, the prices and the counters.
 * refresh then routes key results from hintLayer, from Component (a BuyOrSaleLayer detail view or
 * a HintLayer) or from the grid, in that order. drawScreen paints the grid, the overlays, the
 * cooldown timer and the magic bar, with promptLayer drawn last. OpType has to be set before
 * loadRes, because it picks the table, the request and the confirm action.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.telrador.Action1017;
import cn.com.telrador.Action1064;
import cn.com.telrador.Action1072;
import cn.com.telrador.Action1073;
import cn.com.telrador.Action1074;
import cn.com.telrador.Action1075;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MagicInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.SmeltingInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.BuyOrSaleLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.ImageNum;
import cn.com.dramevia.component.LimitLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.TimeBottom;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class MagicLayer extends ShowBase {

	HandleRmsData hr = HandleRmsData.getInstance();
	Clock clock = Clock.getInstance();// 计时器
	/**
	 * Also decides which action a confirm sends: Action1073 in magic mode, Action1075 in smelting
	 * mode.
	 */
	public byte OpType = 1;// 1：法术 2：熔炼
	Vector vector = new Vector();
	private EquipInfo[] equipInfo;
	private ColdInfo coldInfo;
	private String winDes;
	private String mpDes;
	/**
	 * Number of option rows that createShow put at the top of the detail list, passed to
	 * BuyOrSaleLayer.setChooseLen; if both tables are loaded the smelting count wins, because it
	 * is assigned last.
	 */
	private byte chooseLen;
	/**
	 * Wrapped lines of the "no equipment" message, built only when the 1072 reply has no items,
	 * and drawn centred under the magic bar.
	 */
	private Vector noequipstr;
	int FullMagicPrice;// 一键满级价
	short FullMagicVipLv; // 一键需要的Vip

	String HelpTxt;
	/**
	 * Option row chosen in the detail layer, captured on confirm so that a later hint OK with
	 * isMagic set sends the same row; it is also restored into a rebuilt detail layer.
	 */
	int select;
	/**
	 * Count drawn beside goldImg, refreshed by each 1072, 1073, 1074 and 1075 reply.
	 */
	int BowlderNum;
	/**
	 * Threshold for smelting: newBuyOrSaleLayer enables the fire button only when mpValue >=
	 * MagicNeed.
	 */
	private short MagicNeed;
	private int strX;
	private int progressY;
	private Image progress_1;
	private Image progress_2;

	private PromptLayer promptLayer;
	private PromptLayer loadIng;
	/**
	 * Percentage from 0 to 100 that sets the bar width and winDes, sent with Action1064, 1073 and
	 * 1075, and set to 100 after a successful Action1064.
	 */
	private short mpValue;
	MagicInfo[] magic;
	SmeltingInfo[] smelting;
	private Image goldImg;
	private int goldImgX;// 图标x
	/**
	 * Coin count read from the user in loadRes and from 1075 replies, and shown through
	 * goldImageNum.
	 */
	private int ChangeGold;
	private int RmbCoinValue;
	/**
	 * Price put into the text456 hint when the second button is pressed in smelting mode.
	 */
	private int ForceMagicPrice;
	private Image qhImg;
	/**
	 * Left edge of the hint-mark frame; the cooldown timer is placed just right of it at qhImgX +
	 * qhImgW.
	 */
	private int qhImgX;
	/**
	 * One eighth of the hintmark image width, i.e. the width of a single frame of that strip.
	 */
	private int qhImgW;
	private int coldTimeY;
	ImageNum goldImageNum;
	/**
	 * Set when a smelting choice is confirmed in the detail layer and cleared by the full-magic
	 * branch; while it is true, the hint's OK sends Action1075 (or 1073) with cost 1 instead of
	 * acting on the hint type.
	 */
	private boolean isMagic = false;
	private TimeBottom timeBottom;
	/**
	 * Records which Action1074 was last sent (1 replace, 2 keep, 3 from the type-22 hint), so that
	 * on success the 1074 handler can copy the temporary description (1), take the reply's
	 * description (3) or leave it (2).
	 */
	private byte isreplace = 1;
	private HintLayer hintLayer;
	LimitLayer limitlayer;
	/**
	 * Per-slot hero names for the current page only, sized pageSize and filled by loadGoods.
	 */
	private String heroName[];

	public MagicLayer(int currX, int currY, int w, int h, int startX,
			int startY, int imgH, int gapY, int imgLeftX, int imgTopY) {

		super(currX, currY, w, h, startX, startY, imgH, gapY, imgLeftX, imgTopY);
	}

	/**
	 * Rebuilds both magic texts: IsRice 1 picks one name and any other value the other, and the
	 * name replaces "%%" in the template.
	 */
	private void createMPHint(byte IsRice) {
		StringBuffer _str = new StringBuffer();
		String _name;
		if (IsRice == 1) {
			_name = MyString.getInstance().name_layerText24;
		} else {
			_name = MyString.getInstance().name_layerText25;
		}
		mpDes = _str.append(
				Constant.replace(
						MyString.getInstance().name_layerText26,
						"%%", _name)).toString();

		// Width available for the text is the screen width less strX on each side, e.g. 240 - 2*10
		// = 220.
		int _w = getScreenWidth() - strX * 2;
		mpDes = Tools.checkShowString(mpDes, _w, gm.getGameFont());

		// Reads the current mpValue, so a changed value must be stored before this call; with
		// mpValue 45 the label ends in "45%".
		winDes = MyString.getInstance().name_layerText64 + mpValue
				+ "%";
	}

	/**
	 * 显示内容
	 *
	 * @param e
	 * @param s
	 */
	private String[] createShow(EquipInfo e, ShopInfo s) {
		// The order of lines matters: two blank rows, then one option row per magic or smelting
		// type (counted by chooseLen), then the item's details, padding, and the item name last.
		Vector v = new Vector();
		v.addElement("");
		v.addElement(""); // 空两行
		// 法术名字
		if (magic != null) {
			for (int i = 0; i < magic.length; i++) {
				v.addElement(magic[i].getMagicTypeDesc()
						+ "("
						+ magic[i].getMagicNeedBowlderNum()
						+ MyString.getInstance().text505);
			}
			chooseLen = (byte) magic.length;
		}
		if (smelting != null) {
			for (int i = 0; i < smelting.length; i++) {
				String _coin = MyString.getInstance().name_coin;
				// Price type 2 is shown in the other currency name; every other type uses the
				// plain coin name.
				if (smelting[i].getPriceType() == 2) {
					_coin = MyString.getInstance().name_miqCoin;
				}
				v.addElement(smelting[i].getMeltTypeName()
						+ "("
						+ smelting[i].getMustPriceValue() + _coin
						+ ")");
			}
			chooseLen = (byte) smelting.length;
		}

		// 装备名字
		v.addElement(s.getItemName());
		// 下面的值由装备表中查询
		EquipInfo _equipInfo = hr.sreachEquipInfoToEquipId(s.getItemId());
		if (_equipInfo != null) {
			v.addElement(MyString.getInstance().name_layerText29
					+ _equipInfo.getEquipMustLv()
					+ MyString.getInstance().name_layerText30);
		}
		LevelInfo _LevelInfo = hr
				.creachLevelInfoToLevel(e.getEquipLv());
		String level = "";
		// An unknown level falls back to the "nil" text rather than being left out.
		if (_LevelInfo != null) {
			level = _LevelInfo.getLvName();
		} else {
			level = MyString.getInstance().name_nil;
		}
		v.addElement(MyString.getInstance().name_equipText5 + level);

		// 主属性
		v.addElement(MyString.getInstance().name_equipText6
				+ e.getMainAttrDesc());
		// 副属性
		String subAttrDesc = e.getSubAttrDesc();
		// The sub-attribute line is left out when its description is empty.
		if (!subAttrDesc.equals("")) {
			v.addElement(MyString.getInstance().name_equipText7
					+ e.getSubAttrDesc());
		}

		// 法术属性
		if (e.getIsChanging() == 1) {
			// In smelting mode an item whose change is still pending gets the text503 suffix after
			// its magic value.
			if (OpType == 2) {
				v.addElement(MyString.getInstance().text455
						+ e.getMagicAttrValueDesc()
						+ MyString.getInstance().text503);
			} else {
				v.addElement(MyString.getInstance().text455
						+ e.getMagicAttrValueDesc());
			}
		} else {
			v.addElement(MyString.getInstance().text455
					+ e.getMagicAttrValueDesc());
		}
		int newLen = 0;

		// In magic mode a pending change adds a heading and the temporary value, two extra rows,
		// so the padding below grows from 6 to 8 lines.
		if (e.getIsChanging() == 1 && OpType == 1) {
			v.addElement(MyString.getInstance().text504);
			v.addElement(MyString.getInstance().text455
					+ e.getTempMagicAttrValueDesc());
			newLen = 2;
		}

		for (int i = 0; i < 6 + newLen; i++) {
			v.addElement(" ");
		}

		String _shopName = s.getItemName();

		v.addElement(_shopName);

		String strList[] = new String[v.size()];
		for (int i = 0; i < strList.length; i++) {
			strList[i] = v.elementAt(i).toString();
		}
		return strList;
	}

	/**
	 * Handles cooldown-clear replies: stat 1 carries the price to clear, and stat 2 is the result
	 * of a confirmed clear.
	 */
	private void doAction1017(BaseAction action) {
		Action1017 _action = (Action1017) action;
		byte stat = _action.getOptype();
		coldInfo = _action.getColdInfo();
		if (stat == 1) {
			if (coldInfo != null) {
				byte coldtimetype = coldInfo.getColdTimeType();
				String type = "";
				// Cold time types 1 to 7 map to labels; any other type leaves the label empty.
				if (coldtimetype == 1) {
					type = MyString.getInstance().bottom_levy;
				} else if (coldtimetype == 2) {
					type = MyString.getInstance().text16;
				} else if (coldtimetype == 3) {
					type = MyString.getInstance().text17;
				} else if (coldtimetype == 4) {
					type = MyString.getInstance().text18;
				} else if (coldtimetype == 5) {
					type = MyString.getInstance().text19;
				} else if (coldtimetype == 6) {
					type = MyString.getInstance().text20;
				} else if (coldtimetype == 7) {
					type = MyString.getInstance().text21;
				}
				Vector vPrompt = new Vector();
				vPrompt.addElement(coldInfo.getClearColdPrice() + "");
				vPrompt.addElement(type);
				// The price and then the label replace the "%%" markers of prompt_spend in that
				// order.
				String strStr = Constant.replace(
						MyString.getInstance().prompt_spend,
						"%%", vPrompt);

				// Over an open detail layer the prompt becomes a separate type-8 hint, whose OK
				// sends Action1017 type 2; with nothing open it becomes Component itself, whose
				// left key sends the same request.
				if (Component != null) {
					if (Component instanceof BuyOrSaleLayer) {
						hintLayer = new HintLayer(strStr,
								MyString.getInstance().bottom_ok);
						hintLayer.loadRes();
						hintLayer.setType((byte) 8);
					}
				} else {
					Component = new HintLayer(strStr,
							MyString.getInstance().bottom_ok);
					Component.loadRes();
				}

			}
		} else if (stat == 2) {
			promptLayer = new PromptLayer(_action.getEMessage(),
					(byte) 1);
			// On success the timer is zeroed so that refresh releases it, and the detail layer's
			// bottom bar is reset.
			if (_action.getEStat() == 0) {
				if (timeBottom != null) {
					timeBottom.setTime(0);
				}
				if (Component != null) {
					((BuyOrSaleLayer) Component).reveresBottombar(false);
				}
			}
		}
	}

	private void doAction1064(BaseAction action) {
		Action1064 _action = (Action1064) action;
		// A successful full-magic purchase fills the bar to 100 and rebuilds the texts with the
		// IsRice 0 name.
		if (_action.getEstat() == 0) {

			mpValue = 100;
			createMPHint((byte) 0); // 法术值
		} else {
			String err = _action.getMessage();
			promptLayer = new PromptLayer(err,
					(byte) 1);
		}
	}

	/**
	 * Initial load reply: stores every price, count and value first, then builds texts, clocks,
	 * the current page and the cooldown timer; the 4 returned for novice guide step 4 is passed
	 * straight back by refresh.
	 */
	private int doAction1072(BaseAction action) {
		// Removes the loading prompt shown by newAction1072.
		loadIng = null;
		Action1072 _action = (Action1072) action;
		FullMagicVipLv = _action.getFullMagicVipLv();
		FullMagicPrice = _action.getFullMagicPrice();
		mpValue = _action.getMagicValue();
		MagicNeed = _action.getMagicNeed();
		ForceMagicPrice = _action.getForcePrice();
		BowlderNum = _action.getBowlderNum();
		HelpTxt = _action.getHelpTxt();
		createMPHint(_action.getIsRice()); // 法术值
		coldInfo = _action.getColdInfo();
		equipInfo = _action.getEquipInfo();

		// A null or empty list produces the "no equipment" text instead of a grid.
		if (equipInfo == null
				|| (equipInfo != null && equipInfo.length <= 0)) {
			String equipName = MyString.getInstance().name_equipText24;
			equipName = Constant.replace(equipName, "%%",
					MyString.getInstance().bottom_equip);

			noequipstr = Tools.paiHang(equipName, gm.getScreenWidth()
					- Position.leftWidth * 2, gm.getGameFont());
		}
		newClock();
		loadGoods();
		loadColdInfo();

		if (MyData.getInstance().getMyUser().getNoviceGuideId() == 4) {
			return 4;
		}
		return -1;
	}

	/**
	 * Magic result; the returned value is not used by refresh.
	 */
	private int doAction1073(BaseAction action) {
		Action1073 _action = (Action1073) action;
		byte EStat = _action.getEStat();
		byte IsRice = _action.getIsRice();
		FullMagicVipLv = _action.getFullMagicVipLv();
		FullMagicPrice = _action.getFullMagicPrice();

		BowlderNum = _action.getBowlderNum();
		ForceMagicPrice = _action.getForceMagicPrice();
		MagicNeed = _action.getMagicNeed();
		createMPHint(IsRice); // 法术值
		promptLayer = new PromptLayer(_action.getEMessage(),
				(byte) 1);
		if (EStat == 0) {
			// 成功
			EquipInfo tempEquip = _action.getEquipInfo();
			// The reply's equipment carries the new magic data, while the display fields (sub and
			// main attribute, required level, level) are copied over from the current entry before
			// it is replaced.
			tempEquip
					.setSubAttrDesc(equipInfo[componentIndex].getSubAttrDesc());
			tempEquip
					.setMainAttrDesc(equipInfo[componentIndex].getMainAttrDesc());
			tempEquip.setEquipMustLv(equipInfo[componentIndex]
					.getEquipMustLv());
			tempEquip.setEquipLv(equipInfo[componentIndex].getEquipLv());
			equipInfo[componentIndex] = tempEquip;
			coldInfo = _action.getColdInfo();
			loadColdInfo();
			RmbCoinValue = _action.getCurGoldValue();
			MyData.getInstance().getMyUser().setMiqCoin(RmbCoinValue);// 设置RMB硬币
			// During guide step 4 the bar is re-enabled and the method returns before the detail
			// layer is rebuilt.
			if (MyData.getInstance().getMyUser().getNoviceGuideId() == 4
					&& Component != null) {
				((BuyOrSaleLayer) Component).reveresBottombar(true);
				return 4;
			}

		} else {
			RmbCoinValue = _action.getCurGoldValue();
			MyData.getInstance().getMyUser().setMiqCoin(RmbCoinValue);// 设置RMB硬币
			goldImageNum.setNum(ChangeGold);
			coldInfo = _action.getColdInfo();
			loadColdInfo();
		}
		// Rebuilds the detail layer so that it shows the new values and prices.
		newBuyOrSaleLayer();
		return -1;
	}

	/**
	 * Smelting result: on success the smelted item is removed from the list and the selection
	 * steps back one place.
	 */
	private int doAction1075(BaseAction action) {
		Action1075 _action = (Action1075) action;
		byte EStat = _action.getEStat();
		byte IsRice = _action.getIsRice();
		FullMagicVipLv = _action.getFullMagicVipLv();
		FullMagicPrice = _action.getFullMagicPrice();

		BowlderNum = _action.getBowlderNum();
		ForceMagicPrice = _action.getForceMagicPrice();
		MagicNeed = _action.getMagicNeed();
		createMPHint(IsRice); // 法术值
		promptLayer = new PromptLayer(_action.getEMessage(),
				(byte) 1);
		if (EStat == 0) {
			// 成功：从列表中移除已熔炼的装备
			equipInfo[componentIndex] = null;
			// Builds a copy one shorter, skipping the nulled slot; e.g. length 4 with index 1
			// yields the old items 0, 2, 3, and length 1 yields an empty array.
			EquipInfo[] copyequip = new EquipInfo[equipInfo.length - 1];
			boolean isChange = false;
			for (int i = 0; i < equipInfo.length; i++) {
				if (i != equipInfo.length - 1) {
					copyequip[i] = new EquipInfo();
					if (isChange) {
						copyequip[i] = equipInfo[i + 1];
					} else {
						if (equipInfo[i] != null) {
							copyequip[i] = equipInfo[i];
						} else {
							copyequip[i] = equipInfo[i + 1];
							isChange = true;
						}

					}
				} else {
					break;
				}
			}
			equipInfo = copyequip;
			// Both currencies come from the reply on success and on failure, and are written to
			// the user and to the coin display.
			ChangeGold = _action.getCurGoldValue();
			RmbCoinValue = _action.getRmbCoinValue();
			MyData.getInstance().getMyUser().setGoldCoin(ChangeGold);// 设置硬币
			MyData.getInstance().getMyUser().setMiqCoin(RmbCoinValue);// 设置RMB硬币
			goldImageNum.setNum(ChangeGold);
			// Guide step 4 returns before the index change and the page reload.
			if (MyData.getInstance().getMyUser().getNoviceGuideId() == 4
					&& Component != null) {
				((BuyOrSaleLayer) Component).reveresBottombar(true);
				return 4;
			}
			// Moves the selection to the previous item (1 becomes 0); index 0 stays 0.
			if (componentIndex >= 1) {
				componentIndex -= 1;
			}
		} else {
			ChangeGold = _action.getCurGoldValue();
			RmbCoinValue = _action.getRmbCoinValue();
			MyData.getInstance().getMyUser().setGoldCoin(ChangeGold);// 设置硬币
			MyData.getInstance().getMyUser().setMiqCoin(RmbCoinValue);// 设置RMB硬币
			goldImageNum.setNum(ChangeGold);
		}
		// Reloads the current page slots from the shortened list.
		loadGoods();
		return -1;

	}

	/**
	 * For equipment with stat 2, draws its remaining time under the detail text, reading the clock
	 * key (name + storage id) registered by newClock.
	 */
	private void drawTime(Graphics g) {
		if (Component instanceof BuyOrSaleLayer) {
			BuyOrSaleLayer _layer = (BuyOrSaleLayer) Component;
			if (equipInfo[componentIndex].getEquipStat() == 2) {
				int x = _layer.getImgLeftX();
				int y = _layer.getImgTopY() + _layer.getImgHeight();
				// y is the image top plus the image height plus one font height per text line plus
				// 5, e.g. 40 + 60 + 5*16 + 5 = 185, and the text is drawn one line lower at 201.
				y = y + _layer.getStrLeng() * gm.getFontHeight() + 5;
				if (clock != null) {
					int _key = clock.get(equipInfo[componentIndex]
							.getEquipName()
							+ equipInfo[componentIndex].getStorageId());
					g.drawString(MyString.getInstance().text141
							+ MyString.getInstance().punctuation2
							+ DealTime
									.DealComposeTime(_key), x,
							y + gm.getFontHeight(), Graphics.TOP | Graphics.LEFT);
				}

			}

		}
	}

	/**
	 * Width of the filled part of the bar: a 200-pixel image at mpValue 45 gives 90; the *100/100
	 * step leaves the width unchanged.
	 */
	private short getClipW() {
		int _w = 0;
		_w = progress_2.getWidth() * 100 / 100;
		_w = _w * mpValue / 100;
		return (short) _w;
	}

	/**
	 * Creates a timer only when seconds remain; otherwise any existing timeBottom is left in
	 * place.
	 */
	private void loadColdInfo() {
		if (coldInfo != null) {
			if (coldInfo.getColdRemainSec() > 0) {
				timeBottom = new TimeBottom(coldInfo, (qhImgX + qhImgW),
						coldTimeY);
				timeBottom.loadRes();
			}
		}
	}

	/**
	 * Fills the per-slot arrays for the page holding componentIndex; with pageSize 8 and index 10
	 * that is page 1, items 8 to 15 in slots 0 to 7.
	 */
	private void loadGoods() {
		if (equipInfo != null) {
			int len = equipInfo.length;
			if (len > 0) {
				addItmeRect(len);// 加载装备位置
				// New arrays each call, so slots from an earlier page never linger; slots without
				// shop data stay null.
				images = new Image[pageSize];
				names = new String[pageSize];
				colorValue = new int[pageSize];
				heroName = new String[pageSize];
				int index = componentIndex / pageSize;
				int start = index * pageSize;
				for (int i = start; i < len && i < (index + 1) * pageSize; i++) {
					int n = i % pageSize;
					HeroInfo _heroInfo = hr
							.sreachHeroInfoToGeneralId(equipInfo[i]
									.getEquipGeneralID());
					if (_heroInfo != null) {
						heroName[n] = _heroInfo.getGeneralName();
						heroName[n] = Tools.checkShowString(heroName[n], imgW,
								gm.getGameFont());
					}
					ShopInfo _shop = hr.sreachShopInfoToShopId(equipInfo[i]
							.getShopId());
					if (_shop != null) {
						images[n] = CreateImage.newImage("/"
								+ _shop.getHeadId() + ".png");
						names[n] = _shop.getItemName();
						names[n] = Tools.checkShowString(names[n], imgW,
								gm.getGameFont());
						EquipInfo _equipInfo = hr
								.sreachEquipInfoToEquipId(_shop.getItemId());
						if (_equipInfo != null) {
							ColorInfo _color = hr
									.sreachColorInfoToColorId(_equipInfo
											.getNameColorId());
							if (_color != null) {
								colorValue[n] = _color.getColorValue();
							}
						}
					}
				}
				// The translucent strip uses the first slot image's width and the font height, at
				// alpha 125.
				if (images != null && images.length > 0 && images[0] != null) {
					alphaImage = ImageUtil.createAlphaImage(0, images[0]
							.getWidth(), gm.getFontHeight(), 125);
				}
			}
		}
	}

	/**
	 * refresh sends type 1 when the timer raises its image or text flag, and type 2 when a clear
	 * prompt is confirmed; coldInfo must be non-null here.
	 */
	private void newAction1017(byte type) {
		addAction(new Action1017(type, coldInfo.getColdTimeType(),
				coldInfo.getColdListId()));
	}

	/**
	 * The loading prompt stays until doAction1072 clears it.
	 */
	private void newAction1072() {
		loadIng = new PromptLayer();
		addAction(new Action1072(OpType));

	}

	/**
	 * index is a row of the magic table; cost is 0 when sent straight from the detail layer and 1
	 * after the hint is confirmed.
	 */
	public void newAction1073(int index, byte cost) {
		short magicID = magic[index].getMagicTypeID();
		addAction(new Action1073(equipInfo[componentIndex].getStorageId(),
				mpValue, magicID, cost));
	}

	/**
	 * usegood is 1 to replace, 2 to keep and 3 from the type-22 hint.
	 */
	private void newAction1074(byte usegood) {
		addAction(new Action1074(equipInfo[componentIndex].getStorageId(),
				usegood));
	}

	private void newAction1075(int index, byte cost) {
		short smeltID = smelting[index].getMeltTypeID();
		addAction(new Action1075(equipInfo[componentIndex].getStorageId(),
				mpValue, smeltID, cost));
	}

	/**
	 * Registers a countdown for each item with time left, keyed by equip name plus storage id.
	 */
	private void newClock() {
		if (equipInfo != null) {
			for (int i = 0; i < equipInfo.length; i++) {
				if (equipInfo[i] != null && equipInfo[i].getRemainTime() > 0) {
					clock.add(equipInfo[i].getEquipName()
							+ equipInfo[i].getStorageId(),
							equipInfo[i].getRemainTime());
				}
			}
		}
	}

	/**
	 * Builds the detail view only when componentIndex points to an existing entry; the image and
	 * colour come from slot componentIndex % pageSize, because those arrays hold only the current
	 * page.
	 */
	public void newBuyOrSaleLayer() {
		if (equipInfo != null && equipInfo.length > componentIndex
				&& equipInfo[componentIndex] != null) {
			ShopInfo _shop = hr.sreachShopInfoToShopId(equipInfo[componentIndex]
					.getShopId());
			Component = new BuyOrSaleLayer(createShow(equipInfo[componentIndex],
					_shop), (byte) 12, images[componentIndex % pageSize]);

			BuyOrSaleLayer _layer = (BuyOrSaleLayer) Component;
			_layer.setChooseLen(chooseLen, (byte) 0);
			_layer.isMagic = true;
			_layer.HelpTxt = HelpTxt;
			Component.setcomponentIndex(select);
			if (OpType == 1) {
				// A pending change offers replace, keep and back; otherwise the usual two actions
				// and back.
				if (equipInfo[componentIndex].getIsChanging() == 1) {
					_layer.ischange = true;
					_layer.loadBottomBar(
							MyString.getInstance().bottom_replace,
							MyString.getInstance().bottom_keep,
							MyString.getInstance().bottom_back);
				} else {
					_layer.loadBottomBar(MyString.getInstance().text452,
							MyString.getInstance().text454,
							MyString.getInstance().bottom_back);
				}
			} else {
				_layer.loadBottomBar(MyString.getInstance().text453,
						MyString.getInstance().bottom_back);
				// Smelting enables the fire button only when enough magic value has built up.
				if (mpValue >= MagicNeed) {
					_layer.reveresFrieBottombar(true);
				}
			}
			if (colorValue != null) {
				_layer.setColor(colorValue[componentIndex % pageSize]);
			}
			// While a limited cooldown runs, the bottom bar is flipped for items with no pending
			// change.
			if (timeBottom != null) {
				if (coldInfo != null) {
					if (coldInfo.getIsLimit() == 1
							&& equipInfo[componentIndex].getIsChanging() != 1) {
						_layer.reveresBottombar(true);
					}
				}
			}
		}
	}

	/**
	 * Draws from back to front: grid, empty-list text, bottom bars, detail layer and its timer,
	 * cooldown, magic text and bar, hint, limit layer, count, loading prompt, and promptLayer last
	 * so that it stays on top.
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (equipInfo != null && equipInfo.length > 0 && images != null) {
			int page = componentIndex / pageSize;
			int start = page * pageSize;
			for (int i = start; i < equipInfo.length
					&& i < (page + 1) * pageSize; i++) {
				drawCommon(g, heroName[i % pageSize], i, page);
			}
		}
		if (noequipstr != null) {
			for (int i = 0; i < noequipstr.size(); i++) {
				g.drawString(noequipstr.elementAt(i).toString(),
						gm.getScreenWidth() >> 1, progressY
								+ progress_1.getHeight() + (i + 1)
								* gm.getFontHeight(), Graphics.HCENTER
								| Graphics.TOP);
			}
		}
		drawBottomBar(g);
		drawBottomBarLayer(g);

		if (Component != null) {
			Component.drawScreen(g);
			drawTime(g);
		}
		if (timeBottom != null) {
			g.setColor(0);
			CreateImage.drawClip(g, qhImg, qhImgX, coldTimeY, qhImgW, qhImg
					.getHeight(), qhImgX - qhImgW * 6 , coldTimeY,
					getScreenWidth(), getScreenHeight());
			timeBottom.drawScreen(g);
		}
		// The magic value: its text, then the bar filled to mpValue percent.
		if (mpDes != null) {
			g.setColor(0);
			g.drawString(mpDes, strX, progressY - gm.getFontHeight(),
					Graphics.TOP | Graphics.LEFT);
		}
		if (progress_1 != null && progress_2 != null) {
			g.drawImage(progress_1, getScreenWidth() >> 1, progressY,
					Graphics.TOP | Graphics.HCENTER);
			// The filled bar starts at (screen width - bar width) >> 1, because minus binds before
			// the shift, e.g. (240 - 200) >> 1 = 20.
			CreateImage.drawClip(g, progress_2, getScreenWidth()
					- progress_2.getWidth() >> 1, progressY, getClipW(),
					progress_2.getHeight(), getScreenWidth()
							- progress_2.getWidth() >> 1, progressY,
					getScreenWidth(), getScreenHeight());
			// The percent label is centred vertically in the bar: progressY + (bar height - font
			// height) / 2.
			if (winDes != null) {
				g.drawString(winDes, strX,
						progressY + (progress_1.getHeight() - gm.getFontHeight() >> 1),
						Graphics.TOP | Graphics.LEFT);
			}
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
		if (limitlayer != null) {
			limitlayer.drawScreen(g);
		}
		if (goldImg != null) {
			g.drawImage(goldImg, x, goldImageNum.getY() - 10, 0);
			g.setColor(0);
			g.drawString(MyString.getInstance().text458 + BowlderNum, x
					+ goldImg.getWidth(), goldImageNum.getY() - 10, 0);
		}

		if (loadIng != null) {
			loadIng.drawScreen(g);
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

	}

	public int getProgressY() {
		return progressY;
	}

	public Image getProgress_1() {
		return progress_1;
	}

	/**
	 * Images load only once; layout and the coin display are recomputed, and Action1072 is sent on
	 * every call.
	 */
	public void loadRes() {
		super.loadRes();
		if (goldImg == null) {
			goldImg = CreateImage.newImage("/smithy_1000_01.png");
		}
		if (qhImg == null) {
			qhImg = CreateImage.newImage("/hintmark.png");
			qhImgW = qhImg.getWidth() / 8;
		}
		goldImgX = Position.leftWidth + 20;
		// The hint frame sits left of the right margin, leaving room for five characters of timer.
		qhImgX = getScreenWidth() - goldImgX - gm.getCharWidth() * 5 - qhImgW;

		ChangeGold = (int) (MyData.getInstance().getMyUser().getGoldCoin());

		strX = startX;

		if (progress_1 == null) {
			progress_1 = CreateImage.newImage("/progress_1.png");
			// coldTimeY is set only when progress_1 is first loaded, so later calls reuse it.
			coldTimeY = Position.upHeight
					- Constant.getWidth(getScreenWidth(), 25);
		}
		goldImageNum = new ImageNum(0, ChangeGold, 0, x, coldTimeY);
		progressY = Position.upHeight + qhImg.getHeight() + 10;
		if (progress_2 == null) {
			progress_2 = CreateImage.newImage("/progress_2.png");
		}

		// The bottom bar is created once, and the magic or smelting table is read at the same
		// time, according to OpType.
		if (bottomBar == null) {
			if (OpType == 1) {
				magic = hr.getMagicInfo();
				bottomBar = new BottomBar(MyString.getInstance().text452,
						MyString.getInstance().bottom_back);
			} else {
				smelting = hr.getSmeltingInfo();
				bottomBar = new BottomBar(MyString.getInstance().text453,
						MyString.getInstance().bottom_back);
			}
		}
		if (bbl == null) {
			bbl = new BottomBarLayer(8, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
		}
		newAction1072();
	}

	/**
	 * Passes the press to the topmost layer: hint, then limit layer, then the detail layer or the
	 * base grid, with the timer also receiving it; returns -1 in each case.
	 */
	public int pointerPressed(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else if (limitlayer != null) {
			limitlayer.pointerPressed(x, y);
		} else {
			if (Component != null) {
				Component.pointerPressed(x, y);
			} else {
				super.pointerPressed(x, y);
			}
			if (timeBottom != null) {
				timeBottom.pointerPressed(x, y);
			}
		}

		return -1;
	}

	public int pointerReleased(int x, int y) {
		// An open prompt takes every release, so nothing under it reacts.
		if (promptLayer != null) {
			promptLayer.pointerReleased(x, y);
		} else {
			if (hintLayer != null) {
				hintLayer.pointerReleased(x, y);
			} else if (limitlayer != null) {
				limitlayer.pointerReleased(x, y);
			} else {
				if (Component != null) {
					Component.pointerReleased(x, y);
				} else {
					super.pointerReleased(x, y);
				}
				if (timeBottom != null) {
					timeBottom.pointerReleased(x, y);
				}
			}

		}
		return -1;
	}

	public int refresh() {
		// While a prompt shows, refresh only waits for it to finish; no replies are handled and no
		// keys are read.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (loadIng != null) {
				loadIng.isShowOver();
			}
			if (timeBottom != null) {
				timeBottom.refresh();
				// Either timer flag asks the server for the clear price, and the flags are reset
				// so that only one request goes out.
				if (timeBottom.isImgbottom() || timeBottom.isStrbottom()) {
					if (coldInfo != null) {
						newAction1017((byte) 1);
					}
					timeBottom.setImgbottom(false);
					timeBottom.setStrbottom(false);
				}
				// A finished timer is released, which also stops the detail layer's limit check.
				if (timeBottom.getTime() == 0) {
					timeBottom.releaseRes();
					timeBottom = null;
				}
			}
			// Routes each reply to its handler by type; any reply with an error shows its message
			// instead.
			BaseAction action = doAction();
			if (action != null) {
				if (action.NoError()) {
					if (action instanceof Action1072) {
						return doAction1072(action);
					} else if (action instanceof Action1073) {
						doAction1073(action);
					} else if (action instanceof Action1074) {
						Action1074 _action = (Action1074) action;
						promptLayer = new PromptLayer(_action.getEMessage(),
								(byte) 1);
						BowlderNum = _action.getBowlderNum();
						// A successful keep or replace clears the pending flag, applies the
						// description chosen by isreplace, and rebuilds the detail view.
						if (_action.getEStat() == 0) {
							equipInfo[componentIndex].setIsChanging((byte) 0);
							if (isreplace == 1) {
								equipInfo[componentIndex]
										.setMagicAttrValueDesc(equipInfo[componentIndex]
												.getTempMagicAttrValueDesc());
							} else if (isreplace == 3) {
								equipInfo[componentIndex]
										.setMagicAttrValueDesc(_action
												.getMagicAttrValueDesc());
							}
							newBuyOrSaleLayer();
						}
					} else if (action instanceof Action1075) {
						doAction1075(action);
					} else if (action instanceof Action1017) {
						doAction1017(action);
					} else if (action instanceof Action1064) {
						doAction1064(action);
					}
				} else {
					promptLayer = new PromptLayer(action.getErrorMessage(),
							(byte) 1);
				}
			}

			if (hintLayer != null) {
				hintLayer.refresh();
				// Right closes the hint; left acts on it and then closes it; fire only closes it.
				if (hintLayer.isKeyRight()) {
					hintLayer.setKeyRight(false);
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyLeft()) {
					hintLayer.setKeyLeft(false);
					// With isMagic set, left resends the last choice with cost 1; otherwise the
					// hint type picks the request: 11 full magic, 8 clear cooldown, 22 (magic mode
					// only) the 1074 request with type 3.
					if (OpType == 2) {
						if (isMagic) {
							newAction1075(select, (byte) 1);
						} else {
							if (hintLayer.getType() == 11) {
								addAction(new Action1064(mpValue));
							} else if (hintLayer.getType() == 8) {
								newAction1017((byte) 2);
							}
						}
					} else {
						if (isMagic) {
							newAction1073(select, (byte) 1);
						} else {
							if (hintLayer.getType() == 11) {
								addAction(new Action1064(mpValue));
							} else if (hintLayer.getType() == 8) {
								newAction1017((byte) 2);
							} else if (hintLayer.getType() == 22) {
								newAction1074((byte) 3);
								isreplace = 3;
							}
						}
					}
					hintLayer.releaseRes();
					hintLayer = null;
				} else if (hintLayer.isKeyFire()) {
					hintLayer.setKeyFire(false);
					hintLayer.releaseRes();
					hintLayer = null;
				}
			} else if (Component != null) {
				// A cooldown HintLayer used as Component sends the clear request on its left key.
				if (Component instanceof HintLayer) {
					HintLayer _layer = (HintLayer) Component;
					if (_layer != null) {
						_layer.refresh();
						if (_layer.isKeyRight()) {
							_layer.setKeyRight(false);
							Component.releaseRes();
							Component = null;
						} else if (_layer.isKeyLeft()) {
							newAction1017((byte) 2);
							_layer.setKeyLeft(false);
							Component.releaseRes();
							Component = null;
						}
					}
				} else if (Component instanceof BuyOrSaleLayer) {
					BuyOrSaleLayer _layer = (BuyOrSaleLayer) Component;
					if (_layer != null) {
						int _keyFire = _layer.refresh();
						// -103 confirms the chosen row: smelting closes the detail layer and sends
						// cost 0; magic sends a replace when a change is pending, or a cost-0
						// magic request otherwise.
						if (_keyFire == -103) {
							select = _layer.getComponentIndex();
							if (OpType == 2) {
								isMagic = true;
								Component.releaseRes();
								Component = null;
								newAction1075(select, (byte) 0);
							} else {
								if (equipInfo[componentIndex].getIsChanging() == 1) {
									newAction1074((byte) 1);
									isreplace = 1;
								} else {
									newAction1073(select, (byte) 0);
								}

							}
						} else if (_keyFire == -102) {
							// During guide step 4, back is passed to the caller and the detail
							// layer stays open.
							if (MyData.getInstance().getMyUser().getNoviceGuideId() == 4) {
								return -102;
							}
							Component.releaseRes();
							Component = null;
						} else if (_keyFire == -1007) {
							isMagic = false;
							// Full magic: a full bar shows a prompt, a high enough VIP level with
							// enough coins gives a type-11 confirm, too few coins gives a prompt,
							// and a low VIP level gives a hint naming the level needed.
							if (mpValue == 100) {
								promptLayer = new PromptLayer(
										MyString.getInstance().prompt_text6,
										(byte) 1);
							} else {
								if (MyData.getInstance().getMyUser()
										.getVipLv() >= FullMagicVipLv) {
									if (MyData.getInstance().getMyUser()
											.getMiqCoin() >= FullMagicPrice) {
										String InitStr = Constant.replace(
												MyString.getInstance().prompt_text5,
												"%%",
												FullMagicPrice + "");
										hintLayer = new HintLayer(InitStr,
												MyString.getInstance().bottom_ok);
										hintLayer.loadRes();
										hintLayer
												.setType((byte) 11);
									} else {
										promptLayer = new PromptLayer(
												MyString.getInstance().prompt_text3,
												(byte) 1);
									}
								} else {
									String InitStr = Constant.replace(
											MyString.getInstance().prompt_text4,
											"%%",
											FullMagicVipLv + "");
									hintLayer = new HintLayer(InitStr, null);
									hintLayer.loadRes();
								}
							}
						} else if (_keyFire == -101) {
							// Second button: smelting asks to confirm the force price; magic keeps
							// a pending change, or otherwise asks through a type-22 hint.
							if (OpType == 2) {
								select = _layer.getComponentIndex();
								String InitStr = Constant.replace(
										MyString.getInstance().text456,
										"%%",
										ForceMagicPrice + "");
								hintLayer = new HintLayer(InitStr,
										MyString.getInstance().bottom_ok);
								hintLayer.loadRes();
							} else {
								if (equipInfo[componentIndex].getIsChanging() == 1) {
									// 放弃替换
									newAction1074((byte) 2);
									isreplace = 2;
								} else {
									String InitStr = MyString.getInstance().text502;
									hintLayer = new HintLayer(InitStr,
											MyString.getInstance().bottom_ok);
									hintLayer.loadRes();
									hintLayer.setType((byte) 22);
								}

							}
						}
					}
				}
			} else {
				// Grid mode: moves the selection; a page change reloads the slots, otherwise right
				// returns -102 and left or fire opens the detail view.
				if (equipInfo != null && equipInfo.length > 0) {
					keyRefresh(equipInfo.length);
					if (pIsChange) {
						loadGoods();
						pIsChange = false;
					} else {
						if (bottomBar != null) {
							if (bottomBar.isKeyRight()) {
								bottomBar.setKeyRight(false);
								return -102;
							}
							if (bottomBar.isKeyLeft()
									|| key.keyFireShort == 1) {
								bottomBar.setKeyLeft(false);
								newBuyOrSaleLayer();
							}
						}
					}
				}
				// Right still returns -102 when the list is empty.
				if (bottomBar != null && bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}
		}
		return -1;
	}

	/**
	 * Drops the data and images first, then releases the child layers that hold resources.
	 */
	public void releaseRes() {
		mpDes = null;
		winDes = null;
		equipInfo = null;
		coldInfo = null;
		noequipstr = null;
		progress_1 = null;
		progress_2 = null;
		promptLayer = null;
		loadIng = null;
		heroName = null;
		hr = null;
		if (timeBottom != null) {
			timeBottom.releaseRes();
			timeBottom = null;
		}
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
		if (limitlayer != null) {
			limitlayer.releaseRes();
			limitlayer = null;
		}
	}

}
