/*
 * Shows the corps equipment-fragment grid and drives synthesizing, selling and refining of
 * equipment through server actions. loadRes copies the stored equipment list and queues
 * Action8107; its reply supplies fragment counts, and setImageSort reorders equipInfo so items
 * with enough fragments come first. Picking a cell opens a WeanponsLayer: in state 0 it can send
 * Action8108 to synthesize, and after a successful reply (state 1) it offers equipping via
 * Action8105 or selling or refining via a HintLayer and Action8103. Each action reply is handled
 * in refresh, which only polls for replies while no promptLayer is showing.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action8103;
import cn.com.telrador.Action8105;
import cn.com.telrador.Action8107;
import cn.com.telrador.Action8108;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.CropEquipLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.WeanponsLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

public class Layer24 extends ShowBase {
	private final byte OP_SELL = 1;
	private final byte OP_BAND = 3;
	private final byte OP_JIE = 4;
	private final byte OP_QUXIAO = 5;
	private final byte OP_RONGLIAN = 6;

	EquipInfo[] equipInfo;
	private EquipInfo[] nowEquipInfo;
	private EquipInfo[] unEquipInfo;
	private HintLayer hintLayer;
	PromptLayer loadIng;
	protected LogLayer logLayer;
	PromptLayer promptLayer;
	// 0为未合成，1为合成
	byte state = 0;
	/**
	 * Storage id from the last successful Action8108 reply; newAction8103 sends it as the target
	 * of a sell or refine.
	 */
	int EquipStorageId;
	short[] EquipId;
	int[] ChipNum;
	/**
	 * Overlay images drawn over grid cells whose item can be synthesized; one is built per
	 * fragment entry in the Action8107 reply.
	 */
	Image[] isdraw;
	/**
	 * Number of leading equipInfo entries whose fragment count reaches the required count;
	 * setImageSort only increments it, so every path that re-requests Action8107 resets it to 0
	 * first or the count would grow on each reload.
	 */
	int KeHelength = 0;
	int CurPoint;
	/**
	 * Set before newAction8103 so that doAction8103 knows whether the finished operation needs the
	 * fragment list reloaded.
	 */
	private byte opType;
	ShopInfo[] shop;
	private String[] lvStr;
	User user;
	/**
	 * Equipment produced by the last successful synthesis, looked up from the reply's shop id;
	 * createShow describes it while state is 1.
	 */
	EquipInfo hecheng;
	Clock clock = Clock.getInstance();

	/**
	 * Builds the confirmation dialog for the given type; the type is stored on the HintLayer so
	 * that doHintLeftKey can later pick the matching request. Type 3 puts the current cell's name
	 * into the sell prompt, while types 27 and 34 use fixed texts.
	 */
	private void createHintLayer(byte type) {
		switch (type) {
		case 3:
			String str = Constant.replace(MyString.getInstance().prompt_sell,
					"%%", names[componentIndex % pageSize]);
			hintLayer = new HintLayer(str, MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 3);
			hintLayer.loadRes();

			break;
		case 27:
			hintLayer = new HintLayer(MyString.getInstance().text143,
					MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 27);
			hintLayer.loadRes();

			break;
		case 34:
			hintLayer = new HintLayer(MyString.getInstance().text377,
					MyString.getInstance().bottom_ok);
			hintLayer.setType((byte) 34);
			hintLayer.loadRes();

			break;

		default:
			break;
		}

	}
	/**
	 * Length of equipInfo recorded by loadGoods; refresh passes it to keyRefresh as the item
	 * count.
	 */
	int len;
	/**
	 * Builds the text lines for the WeanponsLayer detail view, ending with text385, and returns
	 * null when equipInfo is null. In state 0 it describes the selected entry, for example 3
	 * fragments out of 10 required gives text32 + "3/10". In state 1 it describes hecheng and adds
	 * a price line for each synthesizable entry with the same equipment id.
	 */
	private String[] createShow() {
		EquipInfo info = null;
		if (equipInfo != null) {
			info = equipInfo[componentIndex];
		}
		String[] str = null;
		if (equipInfo != null) {
			Vector vector = new Vector();
			if (state == 0) {

				vector.addElement(MyString.getInstance().text32
						+ equipInfo[componentIndex].getNum() + "/"
						+ info.getCropEquipChipNum());

				vector.addElement(MyString.getInstance().text383 + "："
						+ info.getEquipName());
				vector.addElement(MyString.getInstance().name_equipText10
						+ info.getMainAttrDesc());

				vector.addElement(MyString.getInstance().name_tackText3
						+ info.getEquipDesc());

			} else {
				if (hecheng != null) {
					vector.addElement(MyString.getInstance().name_equipText10
							+ hecheng.getMainAttrDesc());
					for (int i = 0; i < KeHelength; i++) {
						if (equipInfo[i].getEquipID() == hecheng.getEquipID()) {
							vector.addElement(MyString.getInstance().name_price
									+ equipInfo[i].getSellPrice());
						}
					}
					vector.addElement(MyString.getInstance().name_tackText3
							+ hecheng.getEquipDesc());
				}
			}

			vector.addElement(MyString.getInstance().text385);
			str = new String[vector.size()];
			for (int i = 0; i < str.length; i++) {
				str[i] = vector.elementAt(i).toString();
			}
		}
		return str;
	}

	/**
	 * Handles the reply to a sell or refine request. A prompt with the server message is always
	 * shown. On stat 0 the detail view is closed, and for sell or refine the fragment list is
	 * requested again with KeHelength reset.
	 */
	private int doAction8103(BaseAction ba) {
		Action8103 action = (Action8103) ba;
		promptLayer = new PromptLayer(action.getMessage(), (byte) 1);
		if (action.getStat() == 0) {
			if (Component != null) {
				Component.releaseRes();
				Component = null;
			}
			switch (opType) {
			case OP_SELL:
			case OP_RONGLIAN:

				KeHelength = 0;
				newAction8107();

				break;
			}
			loadBottomBar();
		}

		return -1;
	}

	/**
	 * Stores the equipped and unequipped lists and opens the CropEquipLayer with the corps name as
	 * its title, unless the novice guide id is 5, in which case it returns 5 without opening it.
	 */
	private int doAction8105(BaseAction ba) {
		Action8105 action = (Action8105) ba;
		loadGoods();
		this.nowEquipInfo = action.getEquipInfo();
		this.unEquipInfo = action.getUnEquipInfo();
		if (MyData.getInstance().getMyUser().getNoviceGuideId() == 5) {
			return 5;
		} else {
			String[] str = { user.getCorpsName() };
			logLayer = new LogLayer(str, (byte) 1);
			logLayer.setTitleIndex(0);
			newHeroEquipLayer();
		}

		return -1;
	}

	/**
	 * Takes the per-equipment fragment counts, prepares one overlay image per entry, rebuilds and
	 * reorders equipInfo, then refills the visible page.
	 */
	private void doAction8107(BaseAction ba) {

		Action8107 action = (Action8107) ba;
		EquipId = action.getEquipId();
		ChipNum = action.getChipNum();

		isdraw = new Image[EquipId.length];
		for (int i = 0; i < EquipId.length; i++) {

			isdraw[i] = CreateImage.newCommandImage("/jt_hc_01.png");
		}
		setImageSort();

		loadGoods();
	}

	/**
	 * Handles the synthesis reply; on estat 0 it switches to state 1 and refreshes the fragment
	 * data. The resulting equipment is found through the reply's shop id and then its item id. The
	 * detail view with equip, sell and back buttons is only opened when both lookups and the image
	 * succeed.
	 */
	private void doAction8108(BaseAction ba) {
		Action8108 action = (Action8108) ba;
		promptLayer = new PromptLayer(action.getMessage(), (byte) 1);
		if (action.getEstat() == 0) {

			state = 1;
			EquipId = action.getEquipId();
			ChipNum = action.getChipNum();
			EquipStorageId = action.getEquipStorageId();

			ShopInfo sh = HandleRmsData.getInstance()
					.sreachShopInfoToShopId(action.getGotShopId());
			EquipInfo equip = sh == null ? null : HandleRmsData.getInstance()
					.sreachCropsEquipInfoToEquipId(sh.getItemId());
			Image img = null;
			if (sh != null && equip != null) {

				img = CreateImage.newCommandImage("/" + sh.getHeadId()
						+ ".png");

				hecheng = HandleRmsData.getInstance()
						.sreachCropsEquipInfoToEquipId(equip.getEquipID());
				String[] str = { hecheng.getEquipName() };
				logLayer = new LogLayer(str, (byte) 1);
				logLayer.setTitleIndex(0);
			}
			if (img != null) {
				Component = new WeanponsLayer(createShow(), img);
				((WeanponsLayer) Component).loadBottomBar(
						MyString.getInstance().bottom_equip,
						MyString.getInstance().bottom_sell,
						MyString.getInstance().bottom_back);
			}

		}
	}

	/**
	 * Right key cancels, left key carries out the dialog's action first, and fire just closes; in
	 * every case the dialog is released so input returns to the layer below.
	 */
	private void doHintLayer() {
		hintLayer.refresh();
		if (hintLayer.isKeyRight()) {
			hintLayer.setKeyRight(false);
			hintLayer.releaseRes();
			hintLayer = null;
		} else if (hintLayer.isKeyLeft()) {
			doHintLeftKey();
			hintLayer.setKeyLeft(false);
			hintLayer.releaseRes();
			hintLayer = null;
		} else if (hintLayer.isKeyFire()) {
			hintLayer.releaseRes();
			hintLayer = null;
		}
	}

	/**
	 * Only types 3 and 34 send a request; type 27 has no confirm action, so its dialog simply
	 * closes.
	 */
	private void doHintLeftKey() {
		switch (hintLayer.getType()) {
		case 3:

			opType = OP_SELL;
			newAction8103();

			break;

		case 34:
			opType = OP_RONGLIAN;
			newAction8103();
			break;

		}

	}

	/**
	 * Picks the left button for the selected entry: get when its state is 3, sell for other
	 * states, and none when there is no entry at componentIndex. The BottomBarLayer is only
	 * created once and then reused.
	 */
	private void loadBottomBar() {
		if (nowEquipInfo != null) {
			if (componentIndex < nowEquipInfo.length) {
				if (nowEquipInfo[componentIndex].getEquipStat() == (byte) 3) {
					bottomBar = new BottomBar(MyString.getInstance().bottom_get,
							MyString.getInstance().bottom_back);
				} else {
					bottomBar = new BottomBar(
							MyString.getInstance().bottom_sell,
							MyString.getInstance().bottom_back);
				}
			} else {
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			}
		} else {
			bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		}
		if (bottomBar != null && bbl == null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
					bottomBar.getBottomImgH(), new Page());
		}
	}

	/**
	 * Fills the per-page arrays for the page holding componentIndex; slot k is the index modulo
	 * pageSize. For example, with pageSize 9 and componentIndex 11, page 1 covers entries 9 to 17
	 * in slots 0 to 8. Each entry is matched to a shop record of item type 3 and sort 202 with the
	 * same id, and when several match, the last one wins.
	 */
	private void loadGoods() {
		if (equipInfo != null) {
			len = equipInfo.length;
			if (len > 0) {
				addItmeRect(len);
				images = new Image[pageSize];
				names = new String[pageSize];
				lvStr = new String[pageSize];
				colorValue = new int[pageSize];
				int index = componentIndex / pageSize;
				for (int i = index * pageSize; i < len
						&& i < (index + 1) * pageSize; i++) {
					int k = i % pageSize;
					ShopInfo shop1 = null;
					for (int j = 0; j < shop.length; j++) {
						if (shop[j].getItemType() == 3
								&& shop[j].getItemSort() == 202) {
							if (shop[j].getItemId() == equipInfo[i].getEquipID()) {
								shop1 = shop[j];
							}
						}
					}

					if (shop1 != null) {
						images[k] = CreateImage.newCommandImage("/"
								+ shop1.getHeadId() + ".png");

						// Copies the shop's buy-back price into the entry, which createShow later
						// shows as the sell price.
						equipInfo[i].setSellPrice(shop1.getSellToShopPrice());

						names[k] = equipInfo[i].getEquipName();

						// Truncates the name to fit the cell width in the game font.
						names[k] = Tools.checkShowString(names[k], imgW, gm
								.getGameFont());

						ColorInfo color = HandleRmsData.getInstance()
								.sreachColorInfoToColorId(
										equipInfo[i].getNameColorId());
						if (color != null) {
							colorValue[k] = color.getColorValue();
						}

					}
				}
				if (bottomBar != null && bbl == null) {
					bbl = new BottomBarLayer(0, bottomBar.getStartY(),
							getScreenWidth(), bottomBar.getBottomImgH(),
							new Page());
				}
			}
		}
	}

	private void newAction8103() {
		addAction(new Action8103(opType, EquipStorageId, 1));
	}

	private void newAction8105() {
		addAction(new Action8105());
	}

	private void newAction8107() {
		addAction(new Action8107());
	}

	/**
	 * While a Component is open only it is drawn beneath the overlays. Otherwise the grid, bottom
	 * bar and loading prompt are drawn. The prompt, title and hint dialog are drawn last so they
	 * stay on top.
	 */
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		if (Component != null) {
			Component.drawScreen(g);
		} else {
			if (equipInfo != null && equipInfo.length > 0 && images != null) {
				int index = componentIndex / pageSize;
				for (int i = index * pageSize; i < equipInfo.length
						&& i < (index + 1) * pageSize; i++) {

					drawCommon(g, lvStr[i % pageSize], i, index);
					// Overlays are only drawn for the synthesizable entries, which setImageSort
					// placed at the front of equipInfo.
					if (i< KeHelength&&isdraw!=null&&isdraw[i % pageSize]!=null) {
						// The image is centred in its cell, with the row taken relative to the
						// page. For example, with col 3, pageSize 9 and page 1, entry 10 is at
						// column 1 and row 10/3 - 3 = 0.
						g.drawImage(
								isdraw[i % pageSize],
								startX
										+ (imgW + disW)
										* ((i) % col)
										+ (imgW - isdraw[i % pageSize]
												.getWidth()) / 2,
								startY
										+ (imgH + disH)
										* (i / col - (pageSize / col)
												* index)
										+ (imgH - isdraw[i % pageSize]
												.getHeight()) / 2, 0);
					}
				}
			}
			if (bottomBar != null) {
				bottomBar.drawScreen(g);
			}
			drawBottomBarLayer(g);
			if (loadIng != null) {
				loadIng.drawScreen(g);
			}
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
		if (logLayer != null) {
			logLayer.drawScreen(g);
		}
		if (hintLayer != null) {
			hintLayer.drawScreen(g);
		}
	}

	/**
	 * Works on copies of the stored equipment so that setNum and setSellPrice do not change the
	 * shared data. The grid stays empty until the Action8107 reply arrives.
	 */
	public void loadRes() {
		super.loadRes();
		user = MyData.getInstance().getMyUser();
		shop = HandleRmsData.getInstance().getShopInfo();

		EquipInfo[] info = HandleRmsData.getInstance().getCropsEquipInfo();
		if (info != null) {
			equipInfo = new EquipInfo[info.length];
			for (int i = 0; i < info.length; i++) {
				equipInfo[i] = info[i].copy();
			}
		}
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		newAction8107();
	}

	public void newHeroEquipLayer() {
		Component = new CropEquipLayer(nowEquipInfo, unEquipInfo);
		Component.loadRes();
	}

	/**
	 * Input goes to the topmost open layer: the hint dialog first, then the Component, and
	 * otherwise the grid and bottom bar.
	 */
	public int pointerPressed(int x, int y) {
		if (hintLayer != null) {
			hintLayer.pointerPressed(x, y);
		} else if (Component != null) {
			Component.pointerPressed(x, y);
		} else {
			super.pointerPressed(x, y);
			if (bottomBar != null) {
				bottomBar.pointerPressed(x, y);
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {

		if (hintLayer != null) {
			hintLayer.pointerReleased(x, y);
		} else if (Component != null) {
			Component.pointerReleased(x, y);
		} else {
			super.pointerReleased(x, y);
			if (bottomBar != null) {
				bottomBar.pointerReleased(x, y);
			}
		}
		return -1;
	}

	/**
	 * Returns -102 when the player backs out of the layer and -1 otherwise. While a prompt is
	 * showing nothing else runs, so replies queue until it ends. A failed reply clears the loading
	 * prompt and shows the error instead.
	 */
	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			BaseAction ba = doAction();
			if (ba != null) {
				if (ba.NoError()) {
					if (ba instanceof Action8107) {
						doAction8107(ba);
					} else if (ba instanceof Action8108) {
						doAction8108(ba);
					} else if (ba instanceof Action8105) {
						doAction8105(ba);
					} else if (ba instanceof Action8103) {
						doAction8103(ba);
					}
				} else {
					loadIng = null;
					promptLayer = new PromptLayer(ba.getErrorMessage(),
							(byte) 1);
				}
			}
			if (bottomBar != null) {
				// The left key has no action in the grid and is only cleared.
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}
			}
			if (hintLayer != null) {
				doHintLayer();
			} else {

				if (Component != null) {
					// WeanponsLayer codes mean different things per state: -103 confirms, -102
					// goes back, -101 sells, -1007 and 2 open hints.
					int code = Component.refresh();
					if (Component instanceof WeanponsLayer) {
						if (state == 0) {
							if (code == -103) {
								// 合成
								addAction(new Action8108(
										equipInfo[componentIndex].getEquipID()));

							} else if (code == -102) {
								Component.releaseRes();
								Component = null;
								logLayer = null;

							}
						} else {
							if (code == -103) {
								newAction8105();

							} else if (code == -101) {
								createHintLayer((byte) 3);

							} else if (code == -102) {

								// Going back after a synthesis reloads the fragment list, because
								// the counts have changed.
								KeHelength = 0;
								newAction8107();
								Component.releaseRes();
								Component = null;
								logLayer = null;

							} else if (code == -1007) {
								createHintLayer((byte) 27);

							}
							else if (code == 2) {
								createHintLayer((byte) 34);

							}

						}
					} else if (Component instanceof CropEquipLayer) {
						// A -102 from the equipment layer closes this whole layer.
						if ((CropEquipLayer) Component != null) {
							if (code == -102) {
								return -102;
							}
						}
					}

				} else {
					if (equipInfo != null) {
						keyRefresh(len);

						// When the page changes, the page arrays are rebuilt before any selection
						// is handled.
						if (pIsChange) {
							loadGoods();

							pIsChange = false;
						} else {

							if (key.keyFireShort == 1
									|| key.keyConfirmShort == 1) {
								// A new selection always starts in state 0, the synthesize view,
								// even after an earlier synthesis.
								state = 0;
								Component = new WeanponsLayer(
										createShow(),
										images[componentIndex % pageSize]);
								((WeanponsLayer) Component).isbottom = true;
								((WeanponsLayer) Component)
										.loadBottomBar(
												MyString.getInstance().text384,
												MyString.getInstance().bottom_back);
								String[] str = { equipInfo[componentIndex]
										.getEquipName() };
								logLayer = new LogLayer(str, (byte) 1);
								logLayer.setTitleIndex(0);

							}
						}
					}
				}
			}

		}
		return -1;
	}

	public void releaseRes() {
		equipInfo = null;
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}
	}

	/**
	 * Rebuilds equipInfo from a fresh copy of the stored list. Entries whose fragment count in the
	 * reply reaches the required count come first, and the rest follow; each group is sorted by
	 * name color id in descending order. KeHelength receives the size of the first group.
	 */
	public void setImageSort() {
		EquipInfo[] info2 = HandleRmsData.getInstance().getCropsEquipInfo();

		EquipInfo[] TempLayer24Info = null;
		if (info2 != null) {
			TempLayer24Info = new EquipInfo[info2.length];
			for (int i = 0; i < info2.length; i++) {
				TempLayer24Info[i] = info2[i].copy();
			}
		}

		// The first pass writes the fragment counts and counts the synthesizable entries; it stops
		// at the first id match for each reply entry.
		for (int i = 0; i < EquipId.length; i++) {
			for (int j = 0; j < TempLayer24Info.length; j++) {
				if (TempLayer24Info[j] != null
						&& EquipId[i] == TempLayer24Info[j].getEquipID()) {
					TempLayer24Info[j].setNum(ChipNum[i]);
					if (ChipNum[i] >= TempLayer24Info[j]
							.getCropEquipChipNum()) {
						KeHelength++;
					}
					break;
				}
			}
		}
		EquipInfo[] LevelInfo = new EquipInfo[KeHelength];
		int l = 0;
		// The second pass moves synthesizable entries into LevelInfo and nulls them in the
		// temporary list, so they are not added again when the lists are joined.
		for (int i = 0; i < EquipId.length; i++) {
			for (int j = 0; j < TempLayer24Info.length; j++) {
				if (TempLayer24Info[j] != null
						&& EquipId[i] == TempLayer24Info[j].getEquipID()
						&& ChipNum[i] >= TempLayer24Info[j].getCropEquipChipNum()) {

					LevelInfo[l] = TempLayer24Info[j].copy();
					LevelInfo[l].setNum(ChipNum[i]);
					l++;
					TempLayer24Info[j] = null;
					break;
				}
			}
		}

		// Exchange sort, largest color id first; for example the keys 2,5,3 become 5,2,3 and then
		// 5,3,2.
		for (int i = 0; i < LevelInfo.length; i++) {
			if (LevelInfo[i] != null) {
				for (int j = i; j < LevelInfo.length; j++) {
					if (LevelInfo[j] != null) {
						int key = LevelInfo[i].getNameColorId();
						int key2 = LevelInfo[j].getNameColorId();
						if (key < key2) {

							EquipInfo number = LevelInfo[i];
							LevelInfo[i] = LevelInfo[j];
							LevelInfo[j] = number;
						}
					}
				}
			}
		}

		for (int i = 0; i < TempLayer24Info.length; i++) {
			if (TempLayer24Info[i] != null) {
				for (int j = i; j < TempLayer24Info.length; j++) {
					if (TempLayer24Info[j] != null) {
						int key = TempLayer24Info[i].getNameColorId();
						int key2 = TempLayer24Info[j].getNameColorId();
						if (key < key2) {

							EquipInfo number = TempLayer24Info[i];
							TempLayer24Info[i] = TempLayer24Info[j];
							TempLayer24Info[j] = number;
						}
					}
				}
			}
		}
		// The joined result has the full length, because every entry moved into LevelInfo left a
		// null behind in the temporary list.
		equipInfo = new EquipInfo[TempLayer24Info.length];

		int p = 0;
		for (int k = 0; k < LevelInfo.length; k++) {
			equipInfo[p] = LevelInfo[k];
			p++;
		}
		for (int k = 0; k < TempLayer24Info.length; k++) {
			if (TempLayer24Info[k] != null) {

				equipInfo[p] = TempLayer24Info[k];
				p++;
			}
		}
	}

}
