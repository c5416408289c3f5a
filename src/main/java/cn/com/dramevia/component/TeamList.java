/*
 * Shows a scrolling list of teams, with one row per TeamInfo taken from the vectors handed to
 * CommonList; each row has a leader head image, three text lines and its own BottomBase button.
 * load() builds the per-row arrays and picks the bottom bar labels from isMe, isHeadman and
 * isCropForce. refresh() sends input to the single overlay held in baseComponent (LimitLayer,
 * HintLayer, AutoTameLayer or StrategyLayer), or to the bottom bar and row buttons when no overlay
 * is open. A confirmed overlay leaves a BaseAction in action or a value in LimitId for the caller
 * to read through the getters, and resComponent() releases each overlay before the next one is
 * created.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action3070;
import cn.com.telrador.Action3103;
import cn.com.jalnenex.AutoTeamInfo;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.LimitInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.TeamInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.dramevia.layer.StrategyLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class TeamList extends CommonList {
	public static byte ADD = 1;
	TeamInfo[] teamInfos;
	String[][] teamString;
	BottomBase[] bottomBase;
	BaseAction action;
	boolean isMe = false;
	public boolean isCropForce = false;
	AutoTeamInfo autoTeamInfo;
	BuduiInfo buduiInfo;
	boolean isHeadman;
	TeamInfo teamInfo;
	byte ForceFight;
	short LimitId;
	Image qgImg;
	public Image[] image;
	public Image[] image2;
	Image[] headImg;
	int headW;
	int headH;

	public TeamList(AutoTeamInfo autoTeamInfo, TeamInfo teamInfo,
			BuduiInfo buduiInfo, int x, int y, int mWidth, int mHeight,
			int listHeight, Vector vectors, Page pp) {
		super(x, y, mWidth, mHeight, listHeight, vectors, pp);
		this.autoTeamInfo = autoTeamInfo;
		this.buduiInfo = buduiInfo;
		this.teamInfo = teamInfo;
	}

	/**
	 * On -103 it builds an Action3103 from the StrategyLayer's getGuID(), the player's
	 * getCropForceID() and this list's getBuduiID(), closes the layer and returns
	 * Constant.GAMETYPE. Every other code returns -1. Only -102 also closes the layer, so any
	 * other code keeps the layer open for the next refresh().
	 */
	private int doStrategyLayer(int ctrlNum) {
		if (ctrlNum == -103) {
			StrategyLayer sl = (StrategyLayer) baseComponent;
			newAction3103(sl.getGuID(), MyData.getInstance().getCropForceID(),
					buduiInfo.getBuduiID());
			resComponent();
			ctrlNum = Constant.GAMETYPE;
		} else {
			if (ctrlNum == -102) {
				// 返回
				resComponent();
			}
			ctrlNum = -1;
		}
		return ctrlNum;
	}

	/**
	 * Only stores the request; the caller picks it up through getAction() after refresh() returns.
	 */
	private void newAction3070(byte setOrExit, short BuduiID, short num,
			byte isJoinForce) {
		action = new Action3070(setOrExit, BuduiID, num, isJoinForce);
	}

	private void newAction3103(String id, short roleBuduiID,
			short targetBuduiID) {
		action = new Action3103(id, roleBuduiID, targetBuduiID);
	}

	/**
	 * Precondition: baseComponent must be non-null, because it is dereferenced without a check.
	 */
	private void resComponent() {
		baseComponent.releaseRes();
		baseComponent = null;
	}

	/**
	 * Builds the LimitInfo array that a LimitLayer will show. It works on the results of
	 * copyLimitInfo rather than on the entries HandleRmsData returns. If HandleRmsData returns
	 * null, no layer is opened and baseComponent stays as it was.
	 */
	private void updataLimit() {
		LimitInfo[] limitInfo = null;
		LimitInfo[] MyLimitInfo = HandleRmsData.getInstance().getLimitInfo();
		if (MyLimitInfo != null) {
			limitInfo = new LimitInfo[MyLimitInfo.length];
			for (int i = 0; i < limitInfo.length; i++) {
				// 复制
				limitInfo[i] = MyLimitInfo[i].copyLimitInfo(MyLimitInfo[i]);
			}
			// ForceFight is 0 on the left-key path taken when getRemainNum() > 0, and 1 after the
			// HintLayer is confirmed, so only the first path disables entries.
			if (ForceFight == 0) {
				short[] limitId = buduiInfo.getLimitID();
				if (limitId != null) {
					for (int i = 0; i < limitInfo.length; i++) {
						if (limitInfo[i] != null) {
							for (int j = 0; j < limitId.length; j++) {
								if (limitId[j] == limitInfo[i].getLimitID()) {
									// An entry whose ID is listed in buduiInfo.getLimitID() is
									// disabled only when getUnDisableLimitId() is 0 or isCropForce
									// is set; otherwise it stays enabled.
									if (MyData.getInstance()
											.getUnDisableLimitId() == 0
											|| isCropForce) {
										limitInfo[i].setIsDisable((byte) 1);
										// Leaves the inner scan once this entry is flagged, since
										// further matches would change nothing.
										break;
									}
								}
							}
						}
					}
				}
			}
		}
		if (limitInfo != null) {
			baseComponent = new LimitLayer(limitInfo);
			baseComponent.loadRes();
		}
	}

	/**
	 * Text starts at x + 10 + headW, and headW holds the width of the last head image loaded, so
	 * every row uses the same text column. When getForceMark() is 1, the qg image is centred on
	 * the bottom edge of the head.
	 */
	protected void drawItem(Graphics g, int index, boolean isSelect, int x,
			int y, int w, int h) {
		drawCommon(g, x, y, w);
		int h2 = gm.getFontHeight() / 2;

		if (headImg != null && headImg[index] != null) {
			g.drawImage(headImg[index], x + 5, y + h2, 0);
			if (teamInfos != null && teamInfos[index].getForceMark() == 1) {
				if (qgImg != null) {
					g.drawImage(qgImg, x + 5 + headImg[index].getWidth() / 2, y
							+ h2 + headImg[index].getHeight(),
							Graphics.BOTTOM | Graphics.HCENTER);
				}
			}
		}
		if (teamString != null && teamString[index] != null) {
			g.setColor(0x00);
			if (teamString != null && teamString[index] != null) {
				for (int i = 0; i < teamString[index].length; i++) {
					if (teamString[index][i] != null) {
						g.drawString(teamString[index][i],
								x + 10 + headW, y + h2 +gm.getFontHeight() * i,
								0); 
					}
				}
			}
		}
		if (bottomBase != null && bottomBase[index] != null) {
			// The button's y was set in load() as a position inside the whole list, so it is drawn
			// with the same list_y_Num offset that the pointer handlers subtract.
			bottomBase[index].drawScreen(g, 0,list_y_Num);
		}
	}

	public BaseAction getAction() {
		return action;
	}

	public BuduiInfo getBuduiInfo() {
		return buduiInfo;
	}

	public byte getForceFight() {
		return ForceFight;
	}

	public short getLimitId() {
		return LimitId;
	}

	/**
	 * Returns the row at componentIndex, or null when nothing is loaded or that row held no
	 * TeamInfo.
	 */
	public TeamInfo getTeamInfos() {
		if (teamInfos != null && teamInfos[componentIndex] != null) {
			return teamInfos[componentIndex];
		}
		return null;
	}

	public boolean isHeadman() {
		return isHeadman;
	}

	public boolean isMe() {
		return isMe;
	}

	/**
	 * isMe becomes true whenever teamInfo has at least one user, and isHeadman only when that
	 * first user's ID equals the player's. A headman and an outside viewer both get three-key
	 * bars, with text474 or text421 in the middle depending on isCropForce; a member who is not
	 * the headman gets a bar with only bottom3.
	 */
	protected void load() {
		if (teamInfo != null && teamInfo.getUser() != null && teamInfo.getUser().length > 0) {
			if (teamInfo.getUser()[0].getUserId() == MyData.getInstance()
					.getMyUser().getUserId()) {
				isHeadman = true;
			}
			isMe = true;
		}
		if (isMe) {
			if (isHeadman) {
				if (isCropForce) {
					bottomBar = new BottomBar(MyString.getInstance().bottom1,
							MyString.getInstance().text474, MyString
									.getInstance().bottom2);
				} else {
					bottomBar = new BottomBar(MyString.getInstance().bottom1,
							MyString.getInstance().text421, MyString
									.getInstance().bottom2);
				}
			} else {
				bottomBar = new BottomBar(null, MyString.getInstance().bottom3);
			}
		} else {
			if (isCropForce) {
				bottomBar = new BottomBar(
						MyString.getInstance().bottom_found, MyString
								.getInstance().text474, MyString.getInstance().bottom_back);
			} else {
				bottomBar = new BottomBar(
						MyString.getInstance().bottom_found, MyString
								.getInstance().text421, MyString.getInstance().bottom_back);
			}
		}
		// Four font heights per row leave room for the three text lines that start half a font
		// height down. Example: font height 16 gives eachH 64, with text at y+8, y+24 and y+40.
		eachH = gm.getFontHeight() * 4;
		if (vectors != null) {
			qgImg = CreateImage.newImage("/qg.png");
			Image bl = CreateImage.newImage("/menu_3001_6.png");
			// Centres one third of the button image's height in the row. Example: eachH 64 and an
			// image 60 high give h = (64 - 20) >> 1 = 22.
			int h = (eachH - bl.getHeight() / 3) >> 1;// 高度居中
			bottomBase = new BottomBase[vectors.size()];
			teamInfos = new TeamInfo[vectors.size()];
			teamString = new String[vectors.size()][3];
			image = new Image[vectors.size()];
			image2 = new Image[vectors.size()];
			headImg = new Image[vectors.size()];

			for (int i = 0; i < vectors.size(); i++) {
				teamInfos[i] = (TeamInfo) vectors.elementAt(i);
				if (teamInfos[i] != null) {

					// Each button is right-aligned at x + width - image width - Constant.LeftX, at
					// y = h + eachH * i, and carries its row index as its bottom type.
					bottomBase[i] = new BottomBase(bl, MyString.getInstance().bottom_mix, x + width
							- bl.getWidth() - Constant.LeftX,
							h + eachH * i, 3);
					bottomBase[i].setBottomType((short) i);

					headImg[i] = CreateImage.newImage("/"
							+ teamInfos[i].getTeamLeaderHeadId() + ".png");

					if (headImg[i] != null) {
						// Overwritten for every image that loads, so the last non-null head sets
						// headW and headH for all rows.
						headW = headImg[i].getWidth();
						headH = headImg[i].getHeight();
					}
					teamString[i][0] = teamInfos[i].getTeamLeaderName();
					teamString[i][1] = MyString.getInstance().juntuan_text1
							+ teamInfos[i].getTeamLimit();
					teamString[i][2] = teamInfos[i].getMemberNum() + "/"
							+ teamInfos[i].getMaxNum();
				}
			}
			
		}
	}
	
	protected short measureItem(int index) {
		return (short) eachH;
	}

	/**
	 * Scrolling is left to CommonList; this list never reports a result from a drag.
	 */
	public int pointerDragged(int x, int y) {
			super.pointerDragged(x, y);
		return -1;
	}

	/**
	 * Subtracts list_y_Num so the touch lines up with the list-relative button positions set in
	 * load().
	 */
	public int pointerPressed(int x, int y) {
			super.pointerPressed(x, y);
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {

					bottomBase[i].pointerPressed(x, y-this.list_y_Num);
				}
			}
		}
		return -1;
	}

	public int pointerReleased(int x, int y) {
			super.pointerReleased(x, y);
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {

					bottomBase[i].pointerReleased(x, y-this.list_y_Num);
				}
			}
		}

		return -1;
	}

	/**
	 * While an overlay is open, only the overlay is served, and the bar and row buttons are
	 * ignored for that frame. The return values are: -103 after a LimitLayer confirm, -101 after
	 * an AutoTameLayer SET, -1006 after its EXIT, the result of doStrategyLayer, -102 from the
	 * right key, -103 for a headman's left key, ADD for a row button, and otherwise -1.
	 */
	public int refresh() {
		super.refresh();
		if (baseComponent != null) {
			int ctrlNum = baseComponent.refresh();
			if (baseComponent instanceof LimitLayer) {
				if (ctrlNum == -102) {
					resComponent();
				} else if (ctrlNum == -103) {
					// LimitId must be read before resComponent(), which sets baseComponent to
					// null.
					LimitId = ((LimitLayer) baseComponent).getLimitId();
					resComponent();
					return -103;
				}
			} else if (baseComponent instanceof HintLayer) {
				HintLayer hl = (HintLayer) baseComponent;
				// Confirming the hint opens the limit list with ForceFight 1, so no entry is
				// disabled.
				if (hl.isKeyLeft()) {
					hl.setKeyLeft(false);
					resComponent();
					ForceFight = 1;
					updataLimit();
				} else if (hl.isKeyRight()) {
					hl.setKeyRight(false);
					resComponent();
				} else if (hl.isKeyFire()) {
					hl.setKeyFire(false);
					resComponent();
				}
			} else if (baseComponent instanceof AutoTameLayer) {
				if (ctrlNum == -102) {
					resComponent();
				} else if (ctrlNum == -103) {
					AutoTameLayer al = (AutoTameLayer) baseComponent;
					newAction3070(Action3070.SET, buduiInfo.getBuduiID(),
							al.getNum(), al.isJoinForce());
					resComponent();
					return -101;
				}else if(ctrlNum == -1006){
					AutoTameLayer al = (AutoTameLayer) baseComponent;
					newAction3070(Action3070.EXIT, buduiInfo.getBuduiID(),
							al.getNum(), al.isJoinForce());
					resComponent();
					return -1006;
				}
			} else if (baseComponent instanceof StrategyLayer) {
				ctrlNum = doStrategyLayer(ctrlNum);
				return ctrlNum;
			}
		} else {
			if (bottomBar != null) {
				if (bottomBar.isKeyLeft()) {
					bottomBar.setKeyLeft(false);
					if (isHeadman) {
						return -103;
					} else {
						// A member who is not the headman opens the limit list while
						// getRemainNum() > 0. Otherwise a VIP level at or above
						// getCorpForceVipLv() gets a prompt9 hint with the price and name filled
						// in for "%%", and a lower level gets prompt8 with the required level plus
						// prompt1, with no second key.
						if (buduiInfo.getRemainNum() > 0) {
							ForceFight = 0;
							updataLimit();
						} else {
							if (MyData.getInstance().getMyUser().getVipLv() >= buduiInfo
									.getCorpForceVipLv()) {
								Vector vector = new Vector();
								vector.addElement("" + buduiInfo.getCorpForcePrice());
								vector.addElement(buduiInfo.getBuduiName());
								String Info = Constant.replace(
										MyString.getInstance().prompt9, "%%",
										vector);
								baseComponent = new HintLayer(Info, MyString
										.getInstance().bottom_ok);
								baseComponent.loadRes();
							} else {
								String Info = Constant.replace(
										MyString.getInstance().prompt8, "%%", ""
												+ buduiInfo
														.getCorpForceVipLv());
								baseComponent = new HintLayer(Info
										+ MyString.getInstance().prompt1, null);
								baseComponent.loadRes();
							}
						}
					}
				} else if (bottomBar.isKeyRight()) {
					bottomBar.setKeyRight(false);
					return -102;
				}else if(bottomBar.isKeyFire()){
					bottomBar.setKeyFire(false);
					// With isCropForce set it opens a StrategyLayer for the two IDs. Otherwise it
					// shows autoTeamInfo's non-empty getDisableTips() in a HintLayer, or opens an
					// AutoTameLayer; a null autoTeamInfo does nothing.
					if (isCropForce) {
						short roleBuduiID = MyData.getInstance().getCropForceID();
						short targetBuduiID = buduiInfo.getBuduiID();
						baseComponent = new StrategyLayer(roleBuduiID,
								targetBuduiID);
						baseComponent.loadRes();
					} else {
						if (autoTeamInfo != null) {
							if (autoTeamInfo.getDisableTips() != null
									&& !"".equals(autoTeamInfo
											.getDisableTips())) {
								baseComponent = new HintLayer(
										autoTeamInfo.getDisableTips(), null);
								baseComponent.loadRes();
							} else {
								baseComponent = new AutoTameLayer(autoTeamInfo);
								baseComponent.loadRes();
							}
						}
					}
				}
			}
			// Still runs when a soft key opened a layer in this same call. Only the first clicked
			// button is cleared and reported as ADD; later rows wait for the next call.
			if (bottomBase != null) {
				for (int i = 0; i < bottomBase.length; i++) {
					if (bottomBase[i] != null) {
						bottomBase[i].refresh();
						if (bottomBase[i].isClick()) {
							bottomBase[i].setClick(false);
							return ADD;
						}
					}
				}
			}
		}
		return -1;
	}

	/**
	 * Clears the row data and releases each row button before dropping the arrays.
	 */
	public void releaseRes() {
		super.releaseRes();
		teamInfos = null;
		teamString = null;

		if (image != null) {
			for (int i = 0; i < image.length; i++) {
				if (image[i] != null) {
					image[i] = null;
				}
			}
			image = null;
		}
		if (image2 != null) {
			for (int i = 0; i < image2.length; i++) {
				if (image2[i] != null) {
					image2[i] = null;
				}
			}
			image2 = null;
		}
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].releaseRes();
					bottomBase[i] = null;
				}
			}
			bottomBase = null;
		}
	}

	/**
	 * Refreshes every button and discards any pending click, so the next refresh() does not report
	 * ADD for it.
	 */
	public void restoreBottomBase() {
		if (bottomBase != null) {
			for (int i = 0; i < bottomBase.length; i++) {
				if (bottomBase[i] != null) {
					bottomBase[i].refresh();
					if (bottomBase[i].isClick()) {
						bottomBase[i].setClick(false);
					}
				}
			}
		}
	}
}
