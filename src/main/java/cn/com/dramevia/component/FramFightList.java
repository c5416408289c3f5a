/*
 * Shows the farms of the farm war as a list, each row with a head image, a name image and income,
 * level and defence lines. When list_nt is false, every row gets an attack button that sends
 * Action8051 for its farm. When list_nt is true, the left key or fire opens a FramLayer for the
 * selected row instead. refresh drives the rest: it runs an open child layer, turns that layer's
 * results into Action8057, Action8051, Action8052 or Action1040 requests, and polls finished
 * requests through doAction. The caller must set FightTimeDesc and ButtonTips to non-null strings
 * before drawing or refreshing, since equals is called on them.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.telrador.Action1040;
import cn.com.telrador.Action8051;
import cn.com.telrador.Action8052;
import cn.com.telrador.Action8057;
import cn.com.jalnenex.ColdInfo;
import cn.com.jalnenex.CropsFramInfo;
import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class FramFightList extends CommonList {
	/**
	 * false builds per-row attack buttons and a back-only bar; true adds a look button that opens
	 * the farm detail layer.
	 */
	public boolean list_nt = false;
	CropsFramInfo[] FramInfo;
	Image bottomImage;
	Image[] FramImage;
	Image[] framImg;
	PromptLayer loadIng;
	PromptLayer promptLayer;
	public String FightTimeDesc;
	public String ButtonTips;
	/**
	 * Per-row heights filled in load from each head image; measureItem reads them.
	 */
	private int[] eachH;
	int index;

	public FramFightList(int x, int y, int w, int h, CropsFramInfo[] c1, Page listener) {
		super(x, y, w, h, c1, listener);
		FramInfo = c1;
		eachH = new int[FramInfo.length];
	}

	private BottomBase[] bottom_Attack;

	@Override
	protected void drawItem(Graphics g, int index, boolean select, int x, int y, int w, int h) {
		drawCommon(g, index, x, y, w, false);
		// index keeps the selected row. refresh and doAction1040 use it to pick the farm.
		if (select) {
			this.index = index;
		}
		if (FramImage != null && FramImage[index] != null) {
			int pianyiyi = gm.getFontHeight() / 2;
			// Each draw copies the farm name and base income from the stored farm list by matching
			// farm id, so rows show the latest stored values.
			CropsFramInfo c[] = HandleRmsData.getInstance().getCropsFramInfo();

			for (int i = 0; i < c.length; i++) {
				if (FramInfo[index].getFarmId() == c[i].getFarmId()) {
					FramInfo[index].setFarmName(c[i].getFarmName());
					FramInfo[index].setBasicIncome(c[i].getBasicIncome());
				}
			}
				g.drawImage(FramImage[index], x + 10, y + pianyiyi + 20, 0);
				if(framImg!=null)
					g.drawImage(framImg[index], x + 2, y+FramImage[index].getHeight() + pianyiyi * 2 + 20, 0);
				g.drawString(MyString.getInstance().name_windowText1 + FramInfo[index].getBasicIncome(), FramImage[index].getWidth() + x + 15, y + pianyiyi, 20);
				g.drawString(MyString.getInstance().name_layerText5 + (int) FramInfo[index].getFarmLevel(), FramImage[index].getWidth() + x + 15, y + gm.getFontHeight() + pianyiyi + 2, 20);
				g.drawString(MyString.getInstance().text179 + FramInfo[index].getDefendForceDesc(), FramImage[index].getWidth() + x + 15, y + gm.getFontHeight() * 2 + pianyiyi + 2, 20);
		}
		
		drawBottom(g);

		if (loadIng != null) {
			loadIng.drawScreen(g); // 超时提示框
		}
		if (Component != null) {
			Component.drawScreen(g);
		}
		// Each row draws its own button, shifted by list_y_Num so it moves with the scrolled list.
		if (!list_nt && bottom_Attack[index] != null) {
				bottom_Attack[index].drawScreen(g, 0, list_y_Num);// 攻击按钮
		}
		if (promptLayer != null) {
			promptLayer.drawScreen(g);
		}
	}

	@Override
	public void drawScreen(Graphics g) {
		super.drawScreen(g);
		// The fight time text sits one font line above the list's top edge.
		if (!FightTimeDesc.equals("")) {
			g.drawString(FightTimeDesc, x + 10, y - gm.getFontHeight(),0);
		}
	}

	@Override
	protected void load() {
		
		if (!list_nt && bottom_Attack == null) {
			bottom_Attack = new BottomBase[FramInfo.length];
		}
		if (bottomImage == null)
			bottomImage = CreateImage.newCommandImage("/bottom.png");// 攻击按钮图片
		if (FramImage == null) {
			FramImage = new Image[FramInfo.length];
			framImg=new Image[FramInfo.length];
			for (int i = 0; i < FramInfo.length; i++) {
				if (!list_nt) {
					// Buttons run down the right side at a step of eachH[0] per row, so they line
					// up with rows only while all rows share the first row's height. For i = 0 the
					// offset is 0, so eachH[0] is set before it is first used.
					bottom_Attack[i] = new BottomBase(bottomImage, MyString.getInstance().text183,
							getScreenWidth() - Position.listX * 2 - bottomImage.getWidth() + 15, y + gm.getFontHeight() - list_y_Num - 10 + eachH[0] * i,3);// 底部（攻击按钮）
				}
				if (FramImage[i] == null) {
					FramImage[i] = CreateImage.newImage("/" + FramInfo[i].getFarmHeadId() + ".png");
					// Row height is the head image height plus one font line plus 40; for example,
					// a 60-pixel head and a 20-pixel font give 120.
					eachH[i] = FramImage[i].getHeight() + gm.getFontHeight() + 40;
				}
				framImg[i] = CreateImage.newCommandImage("/sjword_2_" + (FramInfo[i].getNameIndex() + 1) + ".png");
			}

		}
		if (bottomBar == null) {
		
			if(!list_nt)
				bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
			else
				bottomBar = new BottomBar(MyString.getInstance().bottom_look, MyString.getInstance().bottom_back);
		}
		
	}

	@Override
	protected short measureItem(int arg0) {
		return (short) (0 + (short) eachH[arg0]);
	}

	@Override
	public int pointerDragged(int px, int py) {

		return super.pointerDragged(px, py);
	}

	@Override
	public int pointerPressed(int px, int py) {
		super.pointerPressed(px, py);
		if (bottom_Attack != null) {
			for (int i = 0; i < bottom_Attack.length; i++) {
				if (bottom_Attack[i] != null) {
					// Pointer y is shifted by the same list_y_Num offset used when drawing, so
					// presses hit the scrolled button.
					bottom_Attack[i].pointerPressed(px, py - list_y_Num);
				}
			}
		}
		return -1;
	}

	@Override
	public int pointerReleased(int px, int py) {
		super.pointerReleased(px, py);
		if (bottom_Attack != null) {
			for (int i = 0; i < bottom_Attack.length; i++) {
				if (bottom_Attack[i] != null) {
					bottom_Attack[i].pointerReleased(px, py - list_y_Num);
				}
			}
		}
		return -1;
	}

	@Override
	/**
	 * 刷新方法
	 */
	public int refresh() {
		if (promptLayer != null) {
			// While a prompt is visible nothing else is refreshed and no request results are
			// collected; the prompt is released once it reports it has finished showing.
			if (promptLayer.isShowOver()) {
				promptLayer.releaseRes();
				promptLayer = null;
			}
		} else {
			// 判断是否跳转
			if (Component != null) {
				int num = Component.refresh();
				if (Component instanceof FramLayer) {
					// -102 closes the child layer. The other FramLayer results start requests
					// whose replies arrive through doAction below.
					if (num == -102) {
						Component.releaseRes();
						Component = null;
					} else if (num == FramLayer.Capture) {
						newAction8057();
					} else if (num == FramLayer.Harvest) {
						// Fight status 1 sends Action8051 for the selected farm; status 2 sends
						// Action8052, whose reply opens a QuZhanLayer.
						if (MyData.getInstance().getFarmWarFightStatus() == 1) { // 判断争夺进行或者不进行
							newAction8051(FramInfo[index].getFarmId());
						} else if (MyData.getInstance().getFarmWarFightStatus() == 2) {
							addAction(new Action8052());
						}
					} else if (num == FramLayer.clearcold) {
						newAction1040(); // 清除冰冻
					}
				} else if (num == -102) {
					// The QuZhanLayer opened by 8052 closes with -102 as well.
					Component.releaseRes();
					Component = null;
				}
			} else {

				// 刷新底部(左右键 和 firekey)
				super.refresh();
				if (bottomBar != null) {
					// In look mode the left button or a short fire press opens the detail layer.
					// index comes from the last drawItem call that had select set.
					if (list_nt && (bottomBar.isKeyLeft() || key.keyFireShort == 1)) {
						bottomBar.setKeyLeft(false);
						if (FramInfo != null && index < FramInfo.length) {
							Component = new FramLayer(FramInfo[index]);
							Component.loadRes();
						}

					}
					if (bottomBar.isKeyRight()) {
						
						return -102;
					}

				}

			}

			// An error reply replaces the loading box with a prompt showing the returned error
			// text.
			BaseAction c = doAction();
			if (c != null) {
				// 判断是否正确
				if (c.NoError()) {
					if (c instanceof Action8051) {
						doAction8051(c);
					} else if (c instanceof Action8052) {
						doAction8052(c);
					} else if (c instanceof Action8057) {
						doAction8057(c);
					} else if (c instanceof Action1040) {
						doAction1040(c);
					}
				} else {
					// 弹出框提示 action返回的错误文本信息
					loadIng = null;
					promptLayer = new PromptLayer(c.getErrorMessage(), (byte) 1);

				}
			}
			// 攻击按钮点击
			if (bottom_Attack != null) {
				for (int i = 0; i < bottom_Attack.length; i++) {
						if (bottom_Attack[i] != null) {
							if (bottom_Attack[i].isClick()) {
								bottom_Attack[i].setClick(false);
								// With an empty ButtonTips the press sends Action8051 for that
								// row's farm; otherwise ButtonTips is shown and nothing is sent.
								if (ButtonTips.equals("")) {
									newAction8051(FramInfo[i].getFarmId());
								} else {
									promptLayer = new PromptLayer(ButtonTips, (byte) 1);
								}
							}
						}

				}
			}

			if (loadIng != null) {
				loadIng.isShowOver();
			}
		}
		return -1;
	}

	@Override
	public void releaseRes() {
		// After release FramInfo is null, so the list must not be drawn or refreshed again.
		FramImage = null;
		bottomImage = null;
		FramInfo = null;

		if (loadIng != null) {
			loadIng.releaseRes();
			loadIng = null;
		}

		if (promptLayer != null) {
			promptLayer.releaseRes();
			promptLayer = null;
		}
	}

	private void doAction1040(BaseAction c) {
		Action1040 action = (Action1040) c;
		short[] farmId = action.getFarmId();
		String[] occupyCorpName = action.getOccupyCorpName(); // 所属军团名称
		byte[] isCanHarvest = action.getIsCanHarvest(); // 是否可以收获
		String[] harvestInfo = action.getHarvestInfo(); // 收获数量描述信息
		ColdInfo[] coldInfo = action.getColdInfo(); // 冰冻信息
		byte[] isCanReport = action.getIsCanReport(); // 是否可以向军团报名

		// Merges the reply into FramInfo by matching farm ids; every reply array is read at the
		// same position j, so all of them must be parallel to farmId.
		if (farmId != null && FramInfo != null) {
			// 填充属性
			for (int i = 0; i < FramInfo.length; i++) {
				for (int j = 0; j < farmId.length; j++) {
					if (FramInfo[i].getFarmId() == farmId[j]) {
						FramInfo[i].setOccupyCorpName(occupyCorpName[j]); // 所属军团名称
						FramInfo[i].setIsCanHarvest(isCanHarvest[j]); // 是否可以收获
						FramInfo[i].setHarvestInfo(harvestInfo[j]); // 收获数量描述信息
						FramInfo[i].setColdInfo(coldInfo[j]); // 冰冻信息
						FramInfo[i].setIsCanReport(isCanReport[j]); // 是否可以向军团报名
					}
				}

			}
		}
		// Reopens the detail layer for the selected farm with the merged data.
		Component = new FramLayer(FramInfo[index]);
		Component.loadRes();
	}

	private void doAction8052(BaseAction c) {
		Action8052 q = (Action8052) c;
		CropsFramInfo cropsFramInfo = q.getCropsFramInfo();
		Component = new QuZhanLayer(cropsFramInfo);
		Component.loadRes();

	}

	private void doAction8051(BaseAction c) {
		Action8051 a = (Action8051) c; 
		promptLayer = new PromptLayer(a.getMessage(), (byte) 1);
	}

	private void doAction8057(BaseAction c) {
		Action8057 action8057 = (Action8057) c;
		// 提示框，提示是否成功征服农场
		promptLayer = new PromptLayer(action8057.getMessage(), (byte) 1);
		// When estat is 0 the farm data is requested again with Action1040, whose reply rebuilds
		// the detail layer.
		if (action8057.getEstat() == 0) {
			// 成功征服农场，FramLayer界面数据需刷新
			newAction1040();
		}
	}

	private void newAction1040() {
		addAction(new Action1040(page));
	}

	private void newAction8051(short s) {
		addAction(new Action8051(s));
	}

	private void newAction8057() {
		addAction(new Action8057());
	}

}
