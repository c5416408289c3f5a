/*
 * Shows a paged grid of crop equipment slots, one per equipment type from HandleRmsData, labelling
 * each slot with the equipped item's image and coloured name, or else with the type name.
 * Confirming a slot opens an EquipLayer holding that type's equipped item and unequipped
 * candidates, and the codes returned by its refresh trigger equip or unequip requests. A confirm
 * while the bottom bar's fire flag is set asks to remove everything instead. Each request is an
 * Action8106 queued on the HTTP thread; refresh polls it, and doAction8106 then patches the local
 * arrays, reloads the grid and shows the server message.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8106;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.ShowBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 农作物装备界面
 */
public class CropEquipLayer extends ShowBase {

	/**
	 * Equipped items. Null after a remove-all. When several entries share a type, countEquip takes
	 * the last one.
	 */
	private EquipInfo[] equipInfo;// 已装备
	private EquipInfo[] unEquipInfo;// 未装备
	/**
	 * All equipment types. Each entry's getIndex() is used as its slot in the grid and in type[].
	 */
	private EquipInfo[] equipType;// 所有类型

	/**
	 * Operation codes sent in Action8106 and kept in opType, so that doAction8106 applies the
	 * matching local update when the response arrives.
	 */
	private final byte EQUIP = 1;// 装备
	private final byte DISBOARD = 2;// 卸下
	private final byte DISBOARD_ALL = 3;// 一键卸装
	private byte opType;

	private Image frameImg;
	private EquipLayer equipLayer;
	private Action8106 action8106;// 农作物装备
	private PromptLayer promptLayer;

	/**
	 * Type names indexed by slot. loadGoods recreates this array and fills only the page holding
	 * componentIndex, which is the page that type[componentIndex] reads from.
	 */
	private String[] type = new String[0];

	HandleRmsData hr = HandleRmsData.getInstance();

	public CropEquipLayer(EquipInfo[] equipInfo, EquipInfo[] unEquipInfo) {
		this.unEquipInfo = unEquipInfo;
		this.equipInfo = equipInfo;
	}

	/**
	 * Returns null when equipInfo is null or no type matches. The loop does not break, so among
	 * several matches the last one is returned.
	 */
	private EquipInfo countEquip(EquipInfo ei) {
		EquipInfo equipInfoObj = null;
		if (equipInfo == null) {
			equipInfoObj = null;
		} else {
			for (int i = 0; i < equipInfo.length; i++) {
				if (ei.getEquipType() == equipInfo[i].getEquipType()) { // 判断类型
					equipInfoObj = equipInfo[i];
				}
			}
		}
		return equipInfoObj;
	}

	/**
	 * The first pass counts the non-null items of ei's type so the result has exactly that size,
	 * and the second pass copies them in order. Nulls are skipped, the result is an empty array
	 * when nothing matches, and it is null only when unEquipInfo is null.
	 */
	private EquipInfo[] countUnEquip(EquipInfo ei) {
		EquipInfo[] unEquipInfoObj;
		if (unEquipInfo == null) {
			unEquipInfoObj = null;
		} else {
			int tt = 0;
			for (int i = 0; i < unEquipInfo.length; i++) {
				if (unEquipInfo[i] != null
						&& ei.getEquipType() == unEquipInfo[i].getEquipType()) {// 判断类型
					tt++;
				}
			}
			unEquipInfoObj = new EquipInfo[tt];
			int yy = 0;
			for (int i = 0; i < unEquipInfo.length; i++) {
				if (unEquipInfo[i] != null
						&& ei.getEquipType() == unEquipInfo[i].getEquipType()) {// 判断类型
					unEquipInfoObj[yy] = unEquipInfo[i];
					yy++;
				}
			}
		}
		return unEquipInfoObj;
	}

	/**
	 * Changes local state only when getEstat() is 0: it updates both the layer's per-type list and
	 * the full lists according to opType, then reloads the grid and the bottom bar.
	 */
	private void doAction8106() {
		if (action8106.getEstat() == 0) {
			switch (opType) {
			case EQUIP:
				if (equipLayer != null) {
					int indexGoods = equipLayer.getIndex();// 当前是第几页的物品索引
					EquipInfo[] unEq = equipLayer.getUnEquipInfo();// 未装备的装备实例列表
					EquipInfo equipObj = equipLayer.getEquipInfo();

					// 这里分 2种情况 一只是不需要替换 一只是替换
					if (equipObj != null) {// 替换
						// Replacement case: the layer already shows an equipped item of this type,
						// so the chosen candidate swaps places with it.
						EquipInfo newObj = unEq[indexGoods];// 新穿上的

						// Each equipped item is resolved through its shop record to the catalogue
						// equipment to read its type, and the first one with the new item's type
						// is overwritten.
						for (int i = 0; i < equipInfo.length; i++) { // 找到个已穿的
							if (equipInfo[i] != null) {
								ShopInfo oldShopInfoObj = hr
										.sreachShopInfoToShopId(equipInfo[i]
												.getShopId());
								if (oldShopInfoObj != null) {
									EquipInfo oldEquipInfoObj = hr
											.sreachCropsEquipInfoToEquipId(oldShopInfoObj
													.getItemId());
									if (oldEquipInfoObj != null) {
										// 判断是不是同一类型的
										if (oldEquipInfoObj.getEquipType() == newObj
												.getEquipType()) {
											equipInfo[i] = newObj;
											break;
										}
									}
								}
							}
						}

						// The displaced item takes the chosen candidate's position, so the layer's
						// list keeps its length.
						unEq[indexGoods] = equipObj;

						// 位置 加载图片
						equipLayer.setUnEquipInfo(0, type[componentIndex],
								newObj, unEq);

						// 在总未装备中用换下的装备替换同类型的
						for (int i = 0; i < unEquipInfo.length; i++) { // 找到同类型未装备的
							// The entry with the new item's storage id is replaced by the
							// displaced item, which also keeps the full list's length.
							ShopInfo oldShopInfoObj = hr
									.sreachShopInfoToShopId(unEquipInfo[i]
											.getShopId());
							if (oldShopInfoObj != null) {
								EquipInfo oldEquipInfoObj = hr
										.sreachCropsEquipInfoToEquipId(oldShopInfoObj
												.getItemId());
								if (oldEquipInfoObj != null) {
									// 判断是不是新穿上的
									if (unEquipInfo[i].getStorageId() == newObj
											.getStorageId()) {
										unEquipInfo[i] = equipObj;
										break;
									}
								}
							}
						}
					} else {// 装备
						EquipInfo newObj = unEq[indexGoods];// 新穿上的

						// 原装备 + 1
						EquipInfo[] newEquip;
						// Fresh equip: equipInfo grows by one, with the old entries first and the
						// new item last. For example, 2 equipped items become 3, with newObj at
						// index 2.
						if (equipInfo != null && equipInfo.length > 0) {
							newEquip = new EquipInfo[equipInfo.length + 1];
						} else {
							newEquip = new EquipInfo[1];
						}
						for (int i = 0; i < newEquip.length; i++) {
							if (equipInfo != null && equipInfo.length > i) {// 1、原数组的前面
								newEquip[i] = equipInfo[i];
							} else {// 2、新加的
								newEquip[i] = newObj;
							}
						}
						equipInfo = newEquip;

						// 原未装备 -1
						EquipInfo[] newUnEquip;
						// Copies every index except indexGoods. For example, length 3 with
						// indexGoods 1 gives [unEq[0], unEq[2]].
						if (unEq.length > 0) {
							newUnEquip = new EquipInfo[unEq.length - 1];
							unEq[indexGoods] = null;
							int y = 0;
							for (int i = 0; i < unEq.length; i++) {
								if (i != indexGoods) {
									newUnEquip[y] = unEq[i];
									y++;
								}
							}
						} else {
							newUnEquip = null;// 此时为空
						}

						// 位置 加载图片
						equipLayer.setUnEquipInfo(0, type[componentIndex],
								newObj, newUnEquip);

						// 在去总未装备的增减
						for (int i = 0; i < unEquipInfo.length; i++) { // 找到个原本未装备的

							// The first entry whose shop record has the new item's shop id is
							// nulled; the compaction below drops it.
							ShopInfo oldShopInfoObj = hr
									.sreachShopInfoToShopId(unEquipInfo[i]
											.getShopId());

							if (oldShopInfoObj != null && newObj != null) { // 有可能等于null
								if (oldShopInfoObj.getShopId() == newObj
										.getShopId()) { // 判断shopId是否相同
									unEquipInfo[i] = null;
									break;
								}
							}
						}

						// 在装备成功后，必须从unEquipInfo中剔除已装备的装备信息
						EquipInfo[] zongTemp = unEquipInfo;
						// The new array is one shorter, matching the single entry nulled above,
						// and holds the non-null entries in their original order.
						if (unEquipInfo.length > 0) {
							zongTemp = new EquipInfo[unEquipInfo.length - 1];
							int count = 0;
							for (int i = 0; i < unEquipInfo.length; i++) {
								if (unEquipInfo[i] != null) {
									zongTemp[count] = unEquipInfo[i];
									count++;
								}
							}
						}
                       unEquipInfo = zongTemp;
					}
				}
				break;
			case DISBOARD:
				if (equipLayer != null) {
					EquipInfo equipObj = equipLayer.getEquipInfo();
					EquipInfo[] unEq = equipLayer.getUnEquipInfo();

					// equipLayer的unEq+1
					EquipInfo[] disboardUnEquip = new EquipInfo[unEq.length + 1];
					for (int i = 0; i < disboardUnEquip.length; i++) {
						if (i == disboardUnEquip.length - 1) {
							disboardUnEquip[i] = equipObj;
						} else {
							disboardUnEquip[i] = unEq[i];
						}
					}

					equipLayer.setUnEquipInfo(0, type[componentIndex], null,
							disboardUnEquip);

					// 总的未装备列表+1位置
					EquipInfo[] newUnEquipInfo = new EquipInfo[unEquipInfo.length + 1];

					// Copies the full unequipped list and puts the removed item at index
					// unEquipInfo.length. The counter y always equals i.
					int y = 0;
					for (int i = 0; i < newUnEquipInfo.length; i++) {
						if (i == unEquipInfo.length) {
							newUnEquipInfo[y] = equipObj;
							y++;
						} else {
							newUnEquipInfo[y] = unEquipInfo[i];
							y++;
						}
					}
					unEquipInfo = newUnEquipInfo;

					// 总的已装备列表减一个

					for (int i = 0; i < equipInfo.length; i++) { // 找到卸下的已装备

						// The equipped entry with the removed item's shop id is nulled, and the
						// following compaction builds an array one shorter without it.
						ShopInfo oldShopInfoObj = hr
								.sreachShopInfoToShopId(equipInfo[i]
										.getShopId());

						if (oldShopInfoObj != null && equipObj != null) {
							if (oldShopInfoObj.getShopId() == equipObj
									.getShopId()) { // 判断shopId是否相同
								equipInfo[i] = null;
								break;
							}
						}
					}

					// 在卸下成功后，从equipInfo中剔除已卸下的装备信息
					EquipInfo[] eTemp = equipInfo;
					if (equipInfo.length > 0) {
						eTemp = new EquipInfo[equipInfo.length - 1];
						int eyy = 0;
						for (int i = 0; i < equipInfo.length; i++) {
							if (equipInfo[i] != null) {
								eTemp[eyy] = equipInfo[i];
								eyy++;
							}
						}
					}
					equipInfo = eTemp;
				}
				break;
			case DISBOARD_ALL:
				// 总的未装备列表复制
				EquipInfo[] oldUnEquip = unEquipInfo;
				// 总的未装备跟随加
				unEquipInfo = new EquipInfo[oldUnEquip.length
						+ equipInfo.length];
				// Remove-all appends every equipped item after the existing unequipped ones. For
				// example, 2 unequipped and 3 equipped give 5 entries, with the former equipped
				// items at indices 2 to 4.
				for (int i = 0; i < unEquipInfo.length; i++) {
					if (i < oldUnEquip.length) {
						unEquipInfo[i] = oldUnEquip[i];
					} else {
						unEquipInfo[i] = equipInfo[i - oldUnEquip.length];
					}
				}
				equipInfo = null;
				break;
			default:
				break;
			}
			// Reloads so that slot labels and the middle button reflect the new arrays.
			loadGoods();
			reveresBottomBar();
		}
		// The server message is shown whatever the state code was.
		promptLayer = new PromptLayer(action8106.getMessage(), (byte) 1);
	}

	/** 加载当前页的物品 */
	private void loadGoods() {

		// Loads only the page that holds componentIndex, reallocating images, names and colours at
		// pageSize and indexing them by slot modulo pageSize. For example, with pageSize 6 and
		// componentIndex 8, page 1 loads slots 6 to 11.
		if (equipType != null) {
			int length = equipType.length;
			if (length > 0) {
				addItmeRect(length);
				images = new Image[pageSize];// 重新实例一下
				names = new String[pageSize];
				colorValue = new int[pageSize];

				type = new String[length];

				int page = componentIndex / pageSize;

				for (int i = pageSize * page; i < length
						&& i < (page + 1) * pageSize; ++i) {
					// The slot is the type's own getIndex(), not i, and equipType[m] is read, so
					// types are expected to sit at their own index.
					byte m = equipType[i].getIndex();

					type[m] = equipType[m].getEquipTypeName();

					if (equipInfo != null && equipInfo.length > 0) {
						for (int t = 0; t < equipInfo.length; t++) {

							// The first equipped item whose catalogue type matches the slot sets
							// the image, name and colour, then the loop stops. Items that do not
							// match leave the type name as the label.
							ShopInfo shopInfo = hr
									.sreachShopInfoToShopId(equipInfo[t]
											.getShopId());// 根据商品得到商品的装备id
							if (shopInfo != null) {
								EquipInfo equipInfoObj = hr
										.sreachCropsEquipInfoToEquipId(shopInfo
												.getItemId());// 根据shopInfo的得到装备info

								if (equipType[m].getEquipType() == equipInfoObj
										.getEquipType()) {
									images[m % pageSize] = CreateImage
											.newImage("/" + shopInfo.getHeadId()
													+ ".png");// 根据装备id得到装备头像id
									names[m % pageSize] = equipInfoObj
											.getEquipName();// 显示装备名称
									// The name is shortened to fit the image width in the game
									// font.
									names[m % pageSize] = Tools
											.checkShowString(
													names[m % pageSize], imgW, gm
															.getGameFont());

									ColorInfo colorInfo = hr
											.sreachColorInfoToColorId(equipInfoObj
													.getNameColorId());
									if (colorInfo != null) {
										colorValue[m % pageSize] = colorInfo
												.getColorValue();
									}
									break;
								} else {
									names[m % pageSize] = type[m];// 显示装备名称
								}
							}

						}
					} else {
						names[m % pageSize] = type[m];// 显示装备名称
					}
				}
			}
		}

	}

	/** 新建农作物装备 */
	private void newAction8106(byte op, int goodsId) {
		// Queues the request on the HTTP thread. refresh later polls getFinished() on action8106.
		action8106 = new Action8106(op, goodsId);
		gm.getHttpThread().pushIntoStack(action8106);
	}

	private void reveresBottomBar() {
		// 已装备的装备个数为0时 中间按钮变色
		if (bottomBar != null)
			if (equipInfo != null && equipInfo.length > 0) {
				// The middle remove-all button is drawn reversed when nothing is equipped.
				bottomBar.MiddleReveresRGB(false);
			} else {
				bottomBar.MiddleReveresRGB(true);
			}
	}

	/** 装备 */
	public void Equip() {
		// Equips the candidate under the layer's cursor by its storage id.
		EquipInfo[] zong = equipLayer.getUnEquipInfo();
		int index = equipLayer.getIndex();
		opType = EQUIP;
		newAction8106(opType, zong[index].getStorageId());
	}

	@Override
	public void drawScreen(Graphics g) {
		// While the detail layer is open it replaces the grid and the bottom bar.
		if (equipLayer != null) {
			equipLayer.drawScreen(g);
		} else {
			if (equipType != null && equipType.length > 0)
				if (images != null) {
					int length = equipType.length;
					for (int i = pageIndex * pageSize; i < length
							&& i < (pageIndex + 1) * pageSize; i++) {
						// The column is i % col and the row is counted from the start of the page.
						// For example, with col 3, pageSize 6, pageIndex 1 and i 8, the column is
						// 2 and the row is 8/3 - 2 = 0.
						int dx = startX + (imgW + disW) * (i % col);
						int dy = startY
								+ (imgH + disH)
								* ((i / col) - pageIndex
										* (pageSize / col));
						int imgWidth = 0;
						int imgHeight = 0;
						if (images[i % pageSize] != null) {// 画头像
							imgWidth = images[i % pageSize].getWidth();
							imgHeight = images[i % pageSize].getHeight();
							g.drawImage(images[i % pageSize], dx, dy,
									Graphics.TOP | Graphics.LEFT);
						} else {// 画按钮frameImg
							// With no item image, a half-width clip of frameImg is drawn as an
							// empty frame.
							imgWidth = frameImg.getWidth() >> 1;
							imgHeight = frameImg.getHeight();
							CreateImage.drawClip(g, frameImg, dx, dy,
									frameImg.getWidth() >> 1, frameImg
											.getHeight(), dx, dy,
									getScreenWidth(), getScreenHeight());
						}
						if (colorValue != null) {
							// A colour of 0 or white falls back to black text.
							if (colorValue[i % pageSize] == 0
									|| colorValue[i % pageSize] == 0xFFFFFF) {
								g.setColor(0x000000);
							} else {
								g.setColor(colorValue[i % pageSize]);
							}
						} else {
							g.setColor(0x000000);
						}
						if (names[i % pageSize] != null) {// 画文字
							g.drawString(names[i % pageSize], dx
									+ (imgWidth >> 1), dy + imgHeight,
									Graphics.TOP | Graphics.HCENTER);

						}

						drawChoose(g, i, dx, dy);
					}
				}

			drawBottomBar(g);
		}
		drawBottomBarLayer(g);
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	public EquipInfo[] getUnEquipInfo() {
		return unEquipInfo;
	}

	public void loadRes() {
		super.loadRes();

		bottomBar = new BottomBar(MyString.getInstance().bottom_equip,
				MyString.getInstance().bottom_allDisboard, MyString.getInstance().bottom_back);
		// The bottom bar layer is created only once across loadRes calls.
		if (bottomBar != null && bbl == null) {
			bbl = new BottomBarLayer(0, bottomBar.getStartY(),
					getScreenWidth(), bottomBar.getBottomImgH(), new Page());
		}
		reveresBottomBar();

		
		equipType = HandleRmsData.getInstance().getCropsEquipType();// 这样获得的是所有的类型

		if (frameImg == null)
			frameImg = CreateImage.newImage("/ground_2001_5.png");
		loadGoods();

	}

	/**
	 * Builds the detail layer for the selected type, using countEquip for the equipped item and
	 * countUnEquip for the candidates.
	 */
	public void newEquipLayer() {
		bottomBar = new BottomBar(MyString.getInstance().bottom_equip, MyString.getInstance().bottom_allDisboard,
				MyString.getInstance().bottom_back);
		equipLayer = new EquipLayer();
		equipLayer.setCropweapons(true);
		EquipInfo equipObjTemp = null;
		if (equipType[componentIndex] != null) {
			if (equipType != null && equipType.length > 0) {
				equipObjTemp = countEquip(equipType[componentIndex]);// 根据类型countEquip已装备
			}
			
			EquipInfo[] unEquipObjTemp = countUnEquip(equipType[componentIndex]);// 根据类型countunEquip未装备
			equipLayer.setUnEquipInfo(0, type[componentIndex], equipObjTemp,
					unEquipObjTemp);
		}
		equipLayer.loadRes();
	}

	public int pointerDragged(int _x, int _y) {
		if (equipLayer != null) {
			equipLayer.pointerDragged(_x, _y);
		} else {
			super.pointerDragged(_x, _y);
		}

		return -1;
	}

	/**
	 * While the detail layer is open it receives all pointer input.
	 */
	public int pointerPressed(int _x, int _y) {
		if (equipLayer != null) {
			equipLayer.pointerPressed(_x, _y);
		} else {
			super.pointerPressed(_x, _y);
		}

		return -1;
	}

	public int pointerReleased(int _x, int _y) {
		// An open prompt takes the release before any layer does.
		if (promptLayer != null) {
			promptLayer.pointerReleased(_x, _y);
		} else {
			if (equipLayer != null) {
				equipLayer.pointerReleased(_x, _y);
			} else {
				super.pointerReleased(_x, _y);
			}
		}
		return -1;
	}

	public int refresh() {
		// An open prompt blocks all other handling until it reports that it is shown over.
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			if (action8106 != null) {
				if (action8106.getFinished()) {// 完成
					if (action8106.NoError()) {
						doAction8106();
					} else {
						promptLayer = new PromptLayer(action8106.getErrorMessage(), (byte) 1);
					}
					// Cleared so that each response is handled exactly once.
					action8106 = null;
				}
			}

			if (equipLayer != null) {
				int state = equipLayer.refresh();

				// Layer codes: -103 equips, -101 unequips the shown item, -102 closes, and 1001 is
				// passed to the caller.
				if (state == -103) {
					Equip();
				} else if (state == -101) {
					EquipInfo equip = equipLayer.getEquipInfo();
					opType = DISBOARD;
					newAction8106(opType, equip.getStorageId());
				} else if (state == -102) {
					// 判断在不在于新手指挥中，如果没有那么就必须这样
					if(MyData.getInstance().getMyUser().getNoviceGuideId()==-1){
					equipLayer = null;
					reveresBottomBar();
					}
					else 
					return -102;
				} else if (state == 1001) {
					return 1001;
				}
			} else {
				if (equipType != null) {
					int length = equipType.length;
					keyRefresh(length);
   	 
					// pIsChange is set by keyRefresh when the page changes, and the page is
					// reloaded before any confirm is handled.
					if (pIsChange) {
						loadGoods();
						pIsChange = false;
					} else {
						// 按确定后创建一个新Layer ,分两种情况

						if (key.keyConfirmShort == 1 || key.keyFireShort == 1) {

							if (bottomBar != null) {
								// Confirm with the fire flag set requests remove-all with goods id
								// 0; otherwise it opens the detail layer.
								if (bottomBar.isKeyFire()) {
									bottomBar.setKeyFire(false);
									opType = DISBOARD_ALL;
									newAction8106(opType, 0);
								} else {
									newEquipLayer();
								}
							}
						}
					}
				}
				if (key.keyCancelShort == 1) {
					return -102;
				}
			}
		}
		return -1;
	}

	public void releaseRes() {
		type = null;
		equipInfo = null;
		equipType = null;
		unEquipInfo = null;
		frameImg = null;
		// hr is nulled here, so the object is not meant to be used after release.
		hr = null;
		action8106 = null;
		if (equipLayer != null) {
			equipLayer.releaseRes();
			equipLayer = null;
		}

		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}

	}

}
