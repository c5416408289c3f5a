/*
 * Shows one area's land or mine plots on a scrolling map, sixteen to a page, and opens a detail
 * window when one is tapped. updata loads the area's entries from HandleRmsData, places them on
 * fixed map slots and builds the paging and type-switch buttons. newLandSprite then builds sprites
 * for the current page. Server replies reach refreshAction and are merged into the shared lanInfo
 * array, or open prompt, hint and window layers in baseComponent. refreshItem turns clicks caught
 * by Pressed and Released into page changes, type switches and new requests, and releaseRes saves
 * the type and page to MyData.
 */
package cn.com.dramevia.screen;

import cn.com.telrador.Action1042;
import cn.com.telrador.Action1051;
import cn.com.telrador.Action1067;
import cn.com.telrador.Action1069;
import cn.com.telrador.Action3011;
import cn.com.jalnenex.AttackStat;
import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.base.ScreenBase;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.WindowLayer;
import cn.com.dramevia.map.Map;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class LandScreen extends ScreenBase {

	/**
	 * Background drawn behind the page number between the two paging buttons.
	 */
	Image pageIndexImg;
	/**
	 * Top y of the page-number image, set in updata so it sits vertically centred in the paging
	 * button row.
	 */
	int pageImgY;
	
	/**
	 * Every entry for the area across all pages, in the order HandleRmsData returns them; the page
	 * shown covers indices pageIndex*pageSize up to (pageIndex+1)*pageSize-1.
	 */
	LandInfo[] lanInfo;

	/**
	 * Sprites for the current page only, indexed by entry index modulo pageSize; slots past the
	 * last entry stay null.
	 */
	SpriteBuild landSprite[];
	/**
	 * Up and down paging buttons, created only when there are more than pageSize entries.
	 */
	BottomBase bottomBase[];
	/**
	 * Button that switches the screen to the other type; its bottom type holds the type it
	 * switches to.
	 */
	BottomBase typeBottom;
	
	/**
	 * Either Action1042.LAND or Action1042.MIN; picks the data source, header style, button labels
	 * and the type sent with each request.
	 */
	byte type;

	/**
	 * Bottom-type tags for the two paging buttons, compared in refreshItem to choose the page
	 * direction.
	 */
	private byte UP = 1;
	private byte DOWN = 2;

	/**
	 * One third of the scaled button image height, used as the button row height for placing both
	 * rows.
	 */
	int bottomH;

	int pageSize = 16;
	private int pageIndex;
	/**
	 * Map width as a whole percentage of 1224, the width the slot table is laid out for; a
	 * 612-wide map gives 50, so slot {644,323} lands at {322,161}.
	 */
	int mapratio;

	/**
	 * pageIndex is only the starting page; doAction1042 may move it to the page holding the
	 * current user's entry.
	 */
	public LandScreen(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * The type is read before headBg is built because it selects screenType 3 or 4. updata draws
	 * from stored data at once, and the Action1042 request then refreshes owners and timers when
	 * its reply arrives.
	 */
	protected void init() {
		map = new Map((byte) 5, "ground_1001_6");
		map.loadRes();
		MAPWIDTH=map.getWidth();
		MAPHEIGHT=map.getHeight();
		mapratio = MAPWIDTH*100/1224;
		type=MyData.getInstance().getLandType();
		if(type==Action1042.LAND){
			screenType=3;
		}else if(type==Action1042.MIN){
			screenType=4;
		}
		headBg = new HeadBgLayer(screenType, 0, 0);
		headBg.loadRes();
		updata();
		newAction1042(type);
	}
	
	/**
	 * Sprites are tested from last to first, with map-scroll offsets added, and the loop stops at
	 * the first sprite that reports a click.
	 */
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		if (landSprite != null) {
			for (int i = landSprite.length - 1; i >= 0; i--) {
				if (landSprite[i] != null) {
					landSprite[i].pointerReleased(excursionX + x, excursionY+ y);
					if (landSprite[i].isClick()) {
						return;
					}
				}
			}
		}
	}

	/**
	 * Rebuilds lanInfo, its slot positions, default names and all buttons for the current type. It
	 * runs on init and on every type switch.
	 */
	private void updata() {
		if (type == Action1042.LAND) {
			lanInfo = HandleRmsData.getInstance().creathLandInfoToAreaId(
					MyData.getInstance().getAreaId());
		} else if (type == Action1042.MIN) {
			lanInfo = HandleRmsData.getInstance().creathMineInfoToAreaId(
					MyData.getInstance().getAreaId());
		}
		if (lanInfo != null) {
			// slot positions on a 1224-wide map, scaled by mapratio
			int pos[][] = new int[][] { { 644, 323 }, { 534, 400 },
					{ 427, 474 }, { 873, 330 }, { 761, 405 }, { 652, 480 },
					{ 543, 555 }, { 433, 632 }, { 988, 408 }, { 878, 485 },
					{ 770, 560 }, { 660, 635 }, { 550, 710 }, { 996, 565 },
					{ 887, 641 }, { 777, 715 } };
			for (int i = 0; i < lanInfo.length; i++) {
				if (lanInfo[i] != null) {
					// Slots repeat every page: rowNO 19 gives index 3, which is slot {873,330}.
					int index = lanInfo[i].getRowNO() % pageSize;
					if (index >= 0 && index < pos.length) {
						int x = pos[index][0] * mapratio / 100;
						int y = pos[index][1] * mapratio / 100;
						lanInfo[i].setX(x);
						lanInfo[i].setY(y);
					}
					// Entries with no owner name are labelled with text12 followed by their forces
					// level.
					if (lanInfo[i].getNickName()==null||lanInfo[i].getNickName().equals("")) {
						lanInfo[i].setNickName(MyString.getInstance().text12 + " Lv"+ lanInfo[i].getForcesLV());
					}
				}
			}
			Image png = CreateImage.newCommandImage("/menu_2001_1.png");
			// The button image is scaled to three quarters of its width, and its height stays the
			// same.
			Image one = ImageUtil.ZoomImage(png, png.getWidth() * 3 / 4,png.getHeight());
			bottomH = one.getHeight() / 3;
			pageIndexImg = CreateImage.newCommandImage("/menu_2001_2.png");
			if (lanInfo.length > pageSize) {
				// Both paging buttons sit 10 pixels above the bottom edge, on either side of the
				// centred page image, with 20 pixels of extra spacing around it.
				pageImgY = gm.getScreenHeight() - 10 - bottomH+ (bottomH - pageIndexImg.getHeight()) / 2;
				bottomBase = new BottomBase[2];
				bottomBase[0] = new BottomBase(one, MyString.getInstance().bottom4,(gm.getScreenWidth() >> 1) - 10 - one.getWidth() -pageIndexImg.getWidth()/2,gm.getScreenHeight() - 10 - bottomH, 3,one.getWidth() / 10, 0);
				bottomBase[0].setBottomType(UP);
				bottomBase[0].setIsBottom(true);
				// The down button uses a copy of the up image with transform 1 applied, and its
				// horizontal text offset is negated to match.
				Image two = Image.createImage(one, 0, 0, one.getWidth(), one.getHeight(), 1);
				bottomBase[1] = new BottomBase(two, MyString.getInstance().bottom5,(gm.getScreenWidth() >> 1) + 10 + pageIndexImg.getWidth()/2, gm.getScreenHeight() - 10 - bottomH, 3,-two.getWidth() / 10, 0);
				bottomBase[1].setBottomType(DOWN);
				bottomBase[1].setIsBottom(true);
			}
			if (type == Action1042.LAND) {
				Image two = Image.createImage(one, 0, 0, one.getWidth(),one.getHeight(), 1);
				// The type button sits one row above the paging buttons: on the right for land, on
				// the left for mine.
				typeBottom = new BottomBase(two, MyString.getInstance().text147,(gm.getScreenWidth() >> 1) + 10 + pageIndexImg.getWidth()/2,gm.getScreenHeight() - 10 - bottomH* 2, 3,-two.getWidth() / 10, 0);
				typeBottom.setBottomType(Action1042.MIN);
				typeBottom.setIsBottom(true);
			} else if (type == Action1042.MIN) {
				typeBottom = new BottomBase(one, MyString.getInstance().text146,(gm.getScreenWidth() >> 1) - 10 - one.getWidth()-pageIndexImg.getWidth()/2,gm.getScreenHeight() - 10 - bottomH* 2, 3,one.getWidth() / 10, 0);
				typeBottom.setBottomType(Action1042.LAND);
				typeBottom.setIsBottom(true);
			}
			newLandSprite(lanInfo);
		}
	}

	/**
	 * Sprites get map coordinates and buttons get raw screen coordinates. Sprites are walked from
	 * last to first, and the walk stops at the first one whose getOldImg is non-null after the
	 * press. All buttons always receive the press.
	 */
	protected void Pressed(int x, int y) {
		if (landSprite != null) {
			for (int i = landSprite.length - 1; i >= 0; i--) {
				if (landSprite[i] != null) {
					landSprite[i].pointerPressed(excursionX + x, excursionY+ y);
					if(landSprite[i].getOldImg() != null){
						break;
					}
				}
			}
		}
		if (typeBottom != null) {
			typeBottom.pointerPressed(x, y);
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerPressed(x, y);
				}
			}
		}
	}
	
	/**
	 * A paging button that registers a click or a touch release ends handling, so typeBottom does
	 * not also see the release.
	 */
	protected void Released(int x, int y) {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].pointerReleased(x, y);
					if (bottomBase[i].isClick()) {
						return;
					} else if (bottomBase[i].checkTouchReleased(x, y)) {
						return;
					}
				}
			}
		}
		if (typeBottom != null) {
			typeBottom.pointerReleased(x, y);
		}
	}

	/**
	 * Four separate passes draw every sprite body, then every label, then every flag, then the
	 * play layer. This keeps a later sprite's body from covering an earlier sprite's text. The
	 * page number shows pageIndex plus one, centred in its image using the font height.
	 */
	protected void drawItem(Graphics g) {
		if (landSprite != null) {
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawScreen(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawStr(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawFlag(g, excursionX, excursionY);
				}
			}
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].drawPlay(g, excursionX, excursionY);
				}
			}
		}
		if (typeBottom != null) {
			typeBottom.drawScreen(g);
		}
		if (bottomBase != null) {
			if (pageIndexImg != null) {
				g.drawImage(pageIndexImg, gm.getScreenWidth() >> 1,pageImgY, Graphics.TOP | Graphics.HCENTER);
				g.setColor(0x000000);
				g.drawString((pageIndex + 1) + "",(gm.getScreenWidth() >> 1),pageImgY + (pageIndexImg.getHeight() - gm.getFontHeight())/ 2, Graphics.TOP | Graphics.HCENTER);
			}
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].drawScreen(g);
				}
			}
		}
	}

	/**
	 * Clicks are handled here rather than in the pointer handlers, and each click flag is cleared
	 * before acting on it.
	 */
	protected void refreshItem() {
		if (landSprite != null) {
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					landSprite[i].refresh();
					if (landSprite[i].isClick()) {
						landSprite[i].setClick(false);
						if (baseComponent != null) {
							// Any open component is closed and an open right-hand panel is slid
							// off to the screen width before the new window opens.
							removeComponent(baseComponent);
							releaseComponent();
						}
						if(mainbottomR!=null
								&&mainbottomR.isOpen()){
							mainbottomR.setMovePosition(gm.getScreenWidth(), false);
						}
						newWindowLayer(landSprite[i].getLandInfo());
					}
				}
			}
		}
		if (typeBottom != null) {
			typeBottom.refresh();
			if (typeBottom.isClick()) {
				typeBottom.setClick(false);
				// Switching type resets to page 0 and stores it in MyData before updata replaces
				// typeBottom and the buttons.
				pageIndex=0;
				MyData.getInstance().setLandIndex(pageIndex);
				type = (byte) typeBottom.getBottomType();
				updata();
				if (type == Action1042.LAND) {
					newAction1042(Action1042.LAND);
				} else if (type == Action1042.MIN) {
					newAction1042(Action1042.MIN);
				}
			}
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
						if (baseComponent != null) {
							releaseComponent();
						}
						if (bottomBase[i].getBottomType() == UP) {
							pageIndex--;
							pageIndex = pageIndex < 0 ? 0 : pageIndex;
						} else if (bottomBase[i].getBottomType() == DOWN) {
							pageIndex++;
							// The last page is (length-1)/pageSize: with 40 entries, paging down
							// stops at 2.
							pageIndex = pageIndex > (lanInfo.length - 1) / pageSize ? (lanInfo.length - 1) / pageSize: pageIndex;
						}
						restoreBottomR();
						newLandSprite(lanInfo);
					}
				}
			}
		}
	}

	/**
	 * Allocates a fresh pageSize array on every call. With 40 entries, page 2 fills slots 0 to 7
	 * from indices 32 to 39. ReveresRGB gets true on the up button for page 0 and on the down
	 * button for the last page, and false otherwise.
	 */
	private void newLandSprite(LandInfo landInfo[]) {
		landSprite = new SpriteBuild[pageSize];
		for (int i = pageIndex * pageSize; i < (pageIndex + 1) * pageSize&& i < landInfo.length; i++) {
			landSprite[i % pageSize] = new SpriteBuild(landInfo[i]);
			landSprite[i % pageSize].loadRes();
			landSprite[i % pageSize].updateLandInfo(landInfo[i]);
		}
		if (bottomBase != null) {
			if (pageIndex == 0) {
				if (bottomBase[0] != null) {
					bottomBase[0].ReveresRGB(true);
				}
				if (bottomBase[1] != null) {
					bottomBase[1].ReveresRGB(false);
				}
			} else if (pageIndex == (landInfo.length - 1) / pageSize) {
				if (bottomBase[0] != null) {
					bottomBase[0].ReveresRGB(false);
				}
				if (bottomBase[1] != null) {
					bottomBase[1].ReveresRGB(true);
				}
			} else {
				if (bottomBase[0] != null) {
					bottomBase[0].ReveresRGB(false);
				}
				if (bottomBase[1] != null) {
					bottomBase[1].ReveresRGB(false);
				}
			}
		}
	}

	/**
	 * Replaces baseComponent with a detail window for one entry.
	 */
	private void newWindowLayer(LandInfo landInfo) {
		baseComponent = new WindowLayer(landInfo);
		baseComponent.loadRes();
	}

	private void releaseComponent() {
		baseComponent.releaseRes();
		baseComponent = null;
	}

	/**
	 * Acts only while a WindowLayer is open. The window's entry is read before releaseComponent
	 * clears baseComponent, so the requests for ids 2, 0 and 5 must be built before the release.
	 * Id -103 also requests the list again.
	 */
	protected void refreshComponet(int id) {
		if (baseComponent instanceof WindowLayer) {
			if (id == -102) {
				releaseComponent();
			} else if (id == -103) {
				releaseComponent();
				newAction1042(type);
			} else if (id == 1) {
				LandInfo landInfo = ((WindowLayer) baseComponent).getLandInfo();
				String msg = "";
				if (type == Action1042.LAND) {
					msg = MyString.getInstance().text30;
				} else if (type == Action1042.MIN) {
					msg = MyString.getInstance().text31;
				}
				// The hint keeps the entry as its saved object, and its type is chosen by the
				// Action1051 land or mine constant.
				baseComponent = new HintLayer(msg, MyString.getInstance().bottom_abandon);
				baseComponent.loadRes();
				if (type == Action1051.LAND) {
					((HintLayer) baseComponent).setType((byte) 13);
				} else if (type == Action1051.MINE) {
					((HintLayer) baseComponent).setType((byte) 14);
				}
				((HintLayer) baseComponent).setSaveObject(landInfo);
			} else if (id == 2) {
				short fieldID = ((WindowLayer) baseComponent).getLandInfo().getAutoID();
				newAction1051(fieldID, (byte) 2, type);
				releaseComponent();
			} else if (id == 0) {
				newAction3011();
				releaseComponent();
			} else if (id == 5) {
				newAction1069();
				releaseComponent();
			}
		}
	}

	/**
	 * Queues a list request for the current area; refreshAction receives each finished action and
	 * dispatches it by class.
	 */
	private void newAction1042(byte type) {
		addAction(new Action1042(MyData.getInstance().getAreaId(), type));
	}

	/**
	 * Built but not queued here; doAction1069 stores it on the hint layer.
	 */
	private BaseAction getNewAction1067(short autoID) {
		return new Action1067(autoID, type);
	}

	private void newAction3011() {
		LandInfo landInfo = ((WindowLayer) baseComponent).getLandInfo();
		addAction(new Action3011(landInfo.getAutoID(), type));
	}

	private void newAction1069() {
		LandInfo landInfo = ((WindowLayer) baseComponent).getLandInfo();
		addAction(new Action1069(landInfo.getAutoID(), type));
	}

	protected void refreshAction(BaseAction action) {
		if (action instanceof Action1042) {
			doAction1042(action);
		} else if (action instanceof Action1051) {
			doAction1051(action);
		} else if (action instanceof Action3011) {
			doAction3011(action);
		} else if (action instanceof Action1069) {
			doAction1069(action);
		} else if (action instanceof Action1067) {
			doAction1067(action);
		}
	}

	private void doAction3011(BaseAction action) {
		AttackStat attackStat = ((Action3011) action).getAttackStat();
		setIntentScreen(new AttackScreen(attackStat));
	}

	/**
	 * Each returned entry starts a Clock countdown keyed by landKey plus its autoID and is merged
	 * by autoID into lanInfo. When the merged owner is the current user, the page jumps there;
	 * index 20 gives page 1. The sprites are rebuilt only when both arrays exist.
	 */
	private void doAction1042(BaseAction action) {
		LandInfo landInfo[] = ((Action1042) action).getLandInfo();
		if (landInfo != null&&lanInfo!=null) {
			for (int i = 0; i < landInfo.length; i++) {
				if (landInfo[i] != null) {
					Clock.getInstance().add(Clock.landKey+ landInfo[i].getAutoID(),landInfo[i].getOccupedRemainTime());
				}
				for (int j = 0; j < lanInfo.length; j++) {
					if (landInfo[i] != null && lanInfo[j] != null) {
						if (landInfo[i].getAutoID() == lanInfo[j].getAutoID()) {
							lanInfo[j].setUserId(landInfo[i].getUserId());
							lanInfo[j].setNickName(landInfo[i].getNickName());
							lanInfo[j].setBanner(landInfo[i].getBanner());
							lanInfo[j].setOccupedRemainTime(landInfo[i].getOccupedRemainTime());
							lanInfo[j].setOccupedRemainTime(landInfo[i].getOccupedRemainTime());
							lanInfo[j].setRushHarvestMark(landInfo[i].getRushHarvestMark());
							lanInfo[j].setRushHarvestDesc(landInfo[i].getRushHarvestDesc());
							if (lanInfo[j].getUserId() == MyData.getInstance().getMyUser().getUserId()) {
								pageIndex = j / pageSize;
								pageIndex = pageIndex > lanInfo.length / pageSize ? lanInfo.length/ pageSize : pageIndex;
							}
							break;
						}
					}
				}
			}
			newLandSprite(lanInfo);
		}
	}

	/**
	 * A result of 1 gives the matching sprite an empty LandInfo, and 2 gives it the returned info
	 * if present. Only sprites on the current page are searched. The server message is shown in
	 * either case.
	 */
	private void doAction1051(BaseAction action) {
		Action1051 a1051 = (Action1051) action;
		LandInfo info = a1051.getLandInfo();
		byte ok = a1051.getISOccup();
		short ID = a1051.getFieldID();
		if (ok == 1) {
			if (landSprite != null) {
				for (int i = 0; i < landSprite.length; i++) {
					if (landSprite[i] != null) {
						if (ID == landSprite[i].getLandInfo().getAutoID()) {
							LandInfo newinfo = new LandInfo();
							landSprite[i].updateLandInfo(newinfo);
							break;
						}
					}
				}
			}
		} else if (ok == 2) {
			if (landSprite != null) {
				if (info != null) {
					for (int i = 0; i < landSprite.length; i++) {
						if (landSprite[i] != null) {
							if (ID == landSprite[i].getLandInfo().getAutoID()) {
								landSprite[i].updateLandInfo(info);
								break;
							}
						}
					}
				}
			}
		}
		String msg = a1051.getMsg();
		baseComponent = new PromptLayer(msg, (byte) 1);
	}
	
	/**
	 * Copies the stored entry with the same autoID and overlays owner, name and remaining time
	 * from the reply. The window opens only when a match is found.
	 */
	private void doAction1067(BaseAction action) {
		LandInfo info=((Action1067) action).getLandInfo();
		LandInfo landinfo=null;
		if(lanInfo!=null){
			for(int i=0;i<lanInfo.length;i++){
				if(lanInfo[i].getAutoID()==info.getAutoID()){
					landinfo=lanInfo[i].copyLandInfo();
					landinfo.setUserId(info.getUserId());
					landinfo.setNickName(info.getNickName());
					landinfo.setOccupedRemainTime(info.getOccupedRemainTime());
					break;
				}
			}
		}
		if (landinfo != null) {
			baseComponent = new WindowLayer(landinfo);
			((WindowLayer)baseComponent).isclick=true;
			baseComponent.loadRes();
		}
	}
	
	/**
	 * The hint keeps an unsent Action1067 for the same field as its saved object.
	 */
	private void doAction1069(BaseAction action) {
		Action1069 action1069 = (Action1069) action;
		String msg = action1069.getMessage();
		BaseAction action1067 = getNewAction1067(action1069.getField());
		baseComponent = new HintLayer(msg,MyString.getInstance().bottom_ok);
		baseComponent.loadRes();
		((HintLayer) baseComponent).setType((byte) 30);
		((HintLayer) baseComponent).setSaveObject(action1067);
	}

	/**
	 * Type and page are saved first so the next LandScreen can reopen where this one left off.
	 * Clock entries are removed only for current-page sprites with time remaining.
	 */
	public void releaseRes() {
		MyData.getInstance().setLandType(type);
		MyData.getInstance().setLandIndex(pageIndex);
		super.releaseRes();
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].releaseRes();
					bottomBase[i] = null;
				}
			}
			bottomBase = null;
		}
		if (landSprite != null) {
			for (int i = 0; i < landSprite.length; i++) {
				if (landSprite[i] != null) {
					if (landSprite[i].getLandInfo().getOccupedRemainTime() > 0) {
						Clock.getInstance().remove(Clock.landKey+ landSprite[i].getLandInfo().getAutoID());
					}
					landSprite[i].releaseRes();
					landSprite[i] = null;
				}
			}
			landSprite = null;
		}
	}

}
