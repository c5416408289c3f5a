/*
 * Shows a scrolling list of corps teams, each row holding a head image found by matching the
 * team's fight ID against stored fight info, the team name, one line per general and, for
 * managers, a reset button. refresh drives everything: it either forwards to an open child layer
 * (formation layer or hero list) or runs the list, bottom bar and reset buttons, then hands any
 * finished network action to its handler. A reset (8032) shows the server message and re-requests
 * team info (8029), whose handler rebuilds every row through load. Pointer events reach the reset
 * buttons only while no child layer is open.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action8028;
import cn.com.telrador.Action8029;
import cn.com.telrador.Action8032;
import cn.com.jalnenex.CropsGernalInfo;
import cn.com.jalnenex.CropsTeamInfo;
import cn.com.jalnenex.FightInfo;
import cn.com.jalnenex.HeroInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//战队列表
public class CropsTeamList extends CommonList {
	FightInfo[] fightInfo;
	CropsTeamInfo[] teamInfo;
	/**
	 * When 1, load creates a reset button per row and the bottom bar gets a left formation
	 * command.
	 */
	public byte managerteam;
	/**
	 * Copied into the CanManageGeneral field of each child layer this list opens.
	 */
	public byte general;
	/**
	 * Team ID of the row last drawn as current; the formation layer is opened for this team.
	 */
	int index;
	PromptLayer loadIng;
	/**
	 * Returned by refresh when the formation layer closes with -102.
	 */
	public static byte teamlist = 123;
	private BottomBase[] bottom_Reset;
	Image bottomImage;
	String[] name;
	private int[] eachH;
	/**
	 * Hero info parallel to geralInfo: hi[n][k] belongs to general geralInfo[n][k].
	 */
	HeroInfo[][] hi;
	private HeroList herolist;
	Image[] teamImage;
	PromptLayer promptLayer;
	CropsGernalInfo[][] geralInfo;

	public CropsTeamList(int x, int y, int width, int height, CropsTeamInfo[] teamInfo, Page paren) {
		super(x, y, width, height, teamInfo, paren);
		this.teamInfo = teamInfo;
		// Read once here; every later load matches teams against this same array.
		fightInfo = HandleRmsData.getInstance().getCorpsFightInfo();
	}

	// 查看武将
	private void doAction8028(BaseAction action) {

		CropsGernalInfo[] gernalInfo = ((Action8028) action).getGernalInfo();
		// While baseComponent is non-null, refresh forwards to it instead of running this list.
		baseComponent = new HeroList(Position.listX, Position.upHeight, gm.getScreenWidth() - Position.listX * 2,
				gm.getScreenHeight() - Position.upHeight - Position.downHeight, gernalInfo, page);
		((HeroList) baseComponent).CanManageGeneral = general;
		((HeroList) baseComponent).isgenral = true;
		baseComponent.loadRes();
	}

	// 战队信息查询
	private void doAction8029(BaseAction action) {
		loadIng = null;
		teamInfo = ((Action8029) action).getCropsTeamInfo();
		// load rebuilds images, names, row heights and generals for the new team array.
		load();
	}

	// 重置战队成员
	private void doAction8032(BaseAction action) {
		loadIng = null;
		String mes = ((Action8032) action).getMessage();

		// While this prompt is showing, refresh does nothing else until it reports it is over.
		promptLayer = new PromptLayer(mes, (byte) 1);
		newAction8029();
	}

	private void newAction8028() {
		addAction(new Action8028());
	}

	// 请求 战队 信息
	private void newAction8029() {
		loadIng = new PromptLayer();
		addAction(new Action8029());
	}

	// 请求 重置战队 信息
	private void newAction8032(int i) {
		loadIng = new PromptLayer();
		// Request type 1 with the team ID and fight ID of row i.
		addAction(new Action8032(teamInfo[i].getTeamID(), (byte) 1, teamInfo[i].getCorpFightId()));
	}

	protected void drawItem(Graphics g, int n, boolean currentItem, int x, int y, int w, int h) {
		drawCommon(g, n, x, y, w, false);

		if (currentItem) {
			// Drawing the current row is what records the team the formation command will use.
			index = teamInfo[n].getTeamID();
		}

		if (teamImage[n] != null && teamImage != null) {
			g.drawImage(teamImage[n], x + 2, y, 0);// 绘制战队头像
			if (geralInfo != null && geralInfo[n] != null) {
				for (int k = 0; k < geralInfo[n].length; k++) {
					// General k is drawn k font heights below the row top, right of the head
					// image.
					g.drawString(
							MyString.getInstance().text173 + geralInfo[n][k].getPotIdx() + MyString.getInstance().punctuation2
									+ hi[n][k].getGeneralName() + MyString.getInstance().levelStr + geralInfo[n][k].getCurLevel(),
							x + 2 + teamImage[n].getWidth(), y + 2 + gm.getFontHeight() * k,
							Graphics.TOP | Graphics.LEFT);
				}
			}
			if (name[n] != null) {
				g.drawString(name[n], teamImage[n].getWidth() / 2 + x, teamImage[n].getHeight() + y,
						Graphics.TOP | Graphics.HCENTER);// 绘制战队名称
			}

		}
		// Buttons were placed in list coordinates by load; list_y_Num shifts them by the scroll
		// offset.
		if (bottom_Reset[n] != null) {
			bottom_Reset[n].drawScreen(g, 0, list_y_Num);
		}

		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}

		drawBottom(g);
	}

	protected void load() {
		if (teamInfo != null) {
			if (bottom_Reset == null) {
				bottom_Reset = new BottomBase[teamInfo.length];
			}
			if (bottomImage == null) {
				bottomImage = CreateImage.newCommandImage("/bottom_4.png");
			}
			
			Hashtable hashtable = HandleRmsData.getInstance().getHashtable();

			geralInfo = new CropsGernalInfo[teamInfo.length][];
			eachH = new int[teamInfo.length];
			teamImage = new Image[teamInfo.length];
			name = new String[teamInfo.length];
			int rowY = 0;
			for (int i = 0; i < teamInfo.length; i++) {
				// Generals come from the stored hashtable keyed by the team info object; a null
				// entry is skipped when heroes are looked up.
				geralInfo[i] = (CropsGernalInfo[]) hashtable.get(teamInfo[i]);

				// If no fight ID matches, the image and name stay null and eachH[i] stays 0,
				// giving a zero-height row.
				for (int j = 0; j < fightInfo.length; j++) {
					if (teamInfo[i].getCorpFightId() == fightInfo[j].getFightId()) {
						teamImage[i] = CreateImage.newImage("/" + fightInfo[j].getHeadId() + ".png");
						name[i] = teamInfo[i].getTeamName();

						// A row is at least five font lines tall; with font height 16, a 40 px
						// image gives 56 < 80 so 80, a 70 px image gives 86 so 86.
						if (teamImage[i].getHeight() + gm.getFontHeight() < gm.getFontHeight() * 5) {
							eachH[i] = gm.getFontHeight() * 5;
						} else {
							eachH[i] = (teamImage[i].getHeight() + gm.getFontHeight());
						}
					}
				}

				if (managerteam == 1) {
					// Reset buttons are placed at the sum of the earlier rows' heights with list_y_Num
					// taken off. Drawing and pointer handling add the scroll offset back in the same
					// way.
					bottom_Reset[i] = new BottomBase(bottomImage, MyString.getInstance().text177,
							getScreenWidth() - Position.listX - bottomImage.getWidth(),
							y - list_y_Num + bottomImage.getHeight() / 2 + rowY, 2);
				}
				// rowY is the sum of earlier rows, so with heights 80 and 86 the third button sits
				// 166 below the first.
				rowY += eachH[i];

			}

			if (bottomBar == null) {
				if (managerteam == 1) {
					bottomBar = new BottomBar(MyString.getInstance().bottom_embattle, MyString.getInstance().bottom_back);
				} else {
					bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
				}
			}

			// Sized for at most five generals per team.
			hi = new HeroInfo[teamInfo.length][5];
			for (int i = 0; i < geralInfo.length; i++) {
				if (geralInfo[i] == null) {
					continue;
				}
				for (int j = 0; j < geralInfo[i].length; j++) {
					hi[i][j] = new HeroInfo();
					hi[i][j] = HandleRmsData.getInstance().sreachHeroInfoToGeneralId(geralInfo[i][j].getGernalId());
				}
			}
		}

	}

	protected short measureItem(int n) {
		short height = 0;
		height += eachH[n];
		return height;
	}

	public int pointerDragged(int xDraged, int yDraged) {

		super.pointerDragged(xDraged, yDraged);
		if (bottom_Reset != null) {
			for (int i = 0; i < bottom_Reset.length; i++) {
				if (bottom_Reset[i] != null) {
					// Subtracting list_y_Num puts pointer coordinates in the same frame the
					// buttons were placed in.
					bottom_Reset[i].pointerDragged(xDraged, yDraged - list_y_Num);
				}
			}
		}
		return -1;
	}

	public int pointerPressed(int xPressed, int yPressed) {

		super.pointerPressed(xPressed, yPressed);

		// Reset buttons ignore input while a child layer covers the list.
		if (baseComponent == null) {
			if (bottom_Reset != null) {

				for (int i = 0; i < bottom_Reset.length; i++) {
					if (bottom_Reset[i] != null) {
						bottom_Reset[i].pointerPressed(xPressed, yPressed - list_y_Num);
					}
				}
			}
		}

		return -1;
	}

	public int pointerReleased(int xReleased, int yReleased) {

		super.pointerReleased(xReleased, yReleased);

		if (baseComponent == null) {
			if (bottom_Reset != null) {
				for (int i = 0; i < bottom_Reset.length; i++) {
					if (bottom_Reset[i] != null) {
						bottom_Reset[i].pointerReleased(xReleased, yReleased - list_y_Num);
					}
				}
			}
		}

		return -1;
	}

	public int refresh() {
		if (promptLayer != null) {
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			int result;
			if (baseComponent != null) {
				result = baseComponent.refresh();
				// -102 from the formation layer closes it and returns teamlist; from the hero list
				// it closes it and re-requests team info, while -1005 re-requests generals.
				if (baseComponent instanceof MatrixLayer) {
					if (result == -102) {
						baseComponent.releaseRes();
						baseComponent = null;
						return teamlist;
					}
				} else if (baseComponent instanceof HeroList) {
					if (result == -102) {
						newAction8029();
						baseComponent.releaseRes();
						baseComponent = null;
					} else if (result == -1005) {
						newAction8028();
					}
				}
			} else {// 列表刷新

				result = super.refresh();

				// 布阵或返回
				if (bottomBar != null) {
					// The left command opens the formation layer for the team recorded in index.
					if (bottomBar.isKeyLeft()) {
						bottomBar.setKeyLeft(false);
						baseComponent = new MatrixLayer(index);
						((MatrixLayer) baseComponent).state = true;
						((MatrixLayer) baseComponent).CanManageGeneral = general;
						baseComponent.loadRes();
					} else if (bottomBar.isKeyRight()) {
						bottomBar.setKeyRight(false);
						// The right command returns -102 so the parent can close this list.
						return -102;
					}
				}

				// 重置战队
				if (bottom_Reset != null) {
					for (int i = 0; i < bottom_Reset.length; i++) {
						if (bottom_Reset[i] != null) {
							if (bottom_Reset[i].isClick()) {
								bottom_Reset[i].setClick(false);
								// Each clicked button sends a reset for its own row.
								newAction8032(i);
							}
						}
					}
				}
			}

			// Polls for a finished request and dispatches it by its type.
			BaseAction action = doAction();

			if (action != null) {
				if (action.NoError()) {

					if (action instanceof Action8032) {
						doAction8032(action);
					} else if (action instanceof Action8029) {
						doAction8029(action);
					} else if (action instanceof Action8028) {
						doAction8028(action);
					}

				} else {
					// On failure the loading state is dropped and the error text is shown in a
					// prompt.
					loadIng = null;
					promptLayer = new PromptLayer(action.getErrorMessage(), (byte) 1);
				}
			}

		}

		return -1;
	}

	public void releaseRes() {
		// Expects load to have allocated teamImage.
		for (int i = 0; i < teamImage.length; i++) {
			if (teamImage[i] != null) {
				teamImage[i] = null;
			}
		}
		bottomImage = null;
		bottom_Reset = null;

		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

}
