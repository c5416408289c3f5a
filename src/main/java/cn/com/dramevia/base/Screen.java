/*
 * Base screen that draws and refreshes an optional guide mask (ShadeLayer), polls a chat button
 * and forwards pointer events to a bottom bar. newShadeLayer reads the user's novice guide id and
 * hands the passed object to a helper that picks a rectangle from the object's runtime type and
 * builds a new mask over it. refresh ticks the chat button and the mask, and drops the mask once
 * it reports closed. Subclasses keep excursionX and excursionY in step with their view so building
 * rectangles line up.
 */
package cn.com.dramevia.base;

import base.BaseComponent;
import base.BaseScreen;
import base.Rect;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.army.GameActivity;
import cn.com.dramevia.chat.MyTab;
import cn.com.dramevia.component.AreaUserLayer;
import cn.com.dramevia.component.AttackHint;
import cn.com.dramevia.component.ChatBotton;
import cn.com.dramevia.component.HeadBgLayer;
import cn.com.dramevia.component.SpriteBuild;
import cn.com.dramevia.component.TimeBottom;
import cn.com.dramevia.component.ToolbarLayer;
import cn.com.dramevia.layer.Layer12;
import cn.com.dramevia.layer.Layer13;
import cn.com.dramevia.layer.Layer15;
import cn.com.dramevia.layer.Layer4;
import cn.com.dramevia.layer.Layer6;
import cn.com.dramevia.layer.Layer7;
import cn.com.dramevia.layer.Layer8;
import cn.com.dramevia.layer.Layer9;
import cn.com.dramevia.screen.ShadeLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;

/**
 * 类功能描述:Screen基类
 *
 */
public class Screen extends BaseScreen {
	/** 是否更新 */
	protected boolean isUpdata;
	/** 遮罩层 */
	protected ShadeLayer shadeLayer;
	/** 聊天 */
	protected ChatBotton chatAct;
	/** 底部栏 */
	BottomBase Xlbottom;
	protected BaseComponent baseComponent;
	/** 资源释放 */
	public void releaseRes() {
	}

	/** 资源加载 */
	public void loadRes() {
	}

	/**
	 * Subtracted from a SpriteBuild's x and y in doZhucheng and doSpriteBuild before the mask
	 * rectangle is built.
	 */
	protected int excursionX, excursionY;

	/**
	 * Draws only the mask, so a subclass must call this after its own drawing for the mask to
	 * appear on top.
	 */
	public void drawScreen(Graphics g) {
		if (shadeLayer != null)
			shadeLayer.drawScreen(g);

	}

	/** 数据更新 */
	public void refresh() {
		chatUpdata();
		if (shadeLayer != null) {
			shadeLayer.refresh();
			// Releasing and nulling the mask stops drawScreen and refresh from touching it again;
			// isUpdata is raised so the subclass can react to the finished guide step.
			if (shadeLayer.isCloseShadeLayer()) {
				shadeLayer.releaseRes();
				shadeLayer = null;
				isUpdata = true;
			}
		}
	}
	/**
	 * 聊天刷新
	 */
	private void chatUpdata() {
		if (chatAct != null) {
			chatAct.refresh();
		}
		// The click, play and user chat flags are all cleared before MyTab is launched, so a
		// single click opens the chat once.
		if (chatAct!=null&&chatAct.isClick()) {
			chatAct.setClick(false);
			chatAct.setPlay(false);
			MyData.getInstance().getMyUser().setChat(false);
			GameActivity.context.launchContactAdder(MyTab.class);
		}
	}

	/** 指针事件 */
	public void pointerReleased(int x, int y) {
		super.pointerReleased(x, y);
		// Pointer release always reaches the base class, but the bottom bar gets it only while no
		// baseComponent is open and gm.getSave() is false.
		if (Xlbottom != null&&baseComponent==null && !gm.getSave()) {
			Xlbottom.pointerReleased(x, y);
		}
	}

	/** 按下 */
	public void pointerPressed(int x, int y) {
		super.pointerPressed(x, y);
		// Same gate as pointerReleased.
		if (Xlbottom != null && baseComponent == null && !gm.getSave()) {
			Xlbottom.pointerPressed(x, y);
		}
	}

	/** 拖动 */
	public void pointerDragged(int x, int y) {
		super.pointerDragged(x, y);
		// Same gate as pointerReleased.
		if (Xlbottom != null && baseComponent == null && !gm.getSave()) {
			Xlbottom.pointerDragged(x, y);
		}
	}

	/** 新手引导 */
	public void newShadeLayer(Object o) {
		// An id of zero or less does nothing. A null object, id 100 or id 15 gives a mask with an
		// empty rectangle. Ids 1 to 3 share doBuild1, and ids 10 to 12 and 16 share doZhucheng.
		// Any other positive id with a non-null object leaves the current mask unchanged.
		short id = MyData.getInstance().getMyUser().getNoviceGuideId();
		if (id > 0) {
			if (o != null) {
				if (id == 100) {
					newShadiLayer(null, 0, 0, 0, 0);
				} else if (id == 1) { // 建设
					doBuild1(o);
				} else if (id == 2) { // 建设
					doBuild1(o);
				} else if (id == 3) { // 建设
					doBuild1(o);
				} else if (id == 4) { // 强化
					doQianghua(o);
				} else if (id == 5) { // 装备
					doZhuangbei(o);
				} else if (id == 6) { // 招募
					doZhaomu(o);
				} else if (id == 7) { // 布阵
					doBuzhen(o);
				} else if (id == 8) { // 训练
					doXunLian(o);
				} else if (id == 9) { // 签到
					doQiandou(o);
				} else if (id == 10) { // 主城
					doZhucheng(o);
				} else if (id == 11) { // 主城
					doZhucheng(o);
				} else if (id == 12) { // 主城
					doZhucheng(o);
				} else if (id == 13) { // 建造
					doJianZhao(o);
				} else if (id == 14) { // 军令
					doJunling(o);
				} else if (id == 15) {
					newShadiLayer(null, 0, 0, 0, 0);
				}else if(id==16){
					doZhucheng(o);
				}
			} else {
				newShadiLayer(null, 0, 0, 0, 0);
			}
		}
	}

	/** 主城 */
	private void doZhucheng(Object o) {
		// A SpriteBuild at (300,200) with excursion (100,50) gets a mask at (200,150) of its own
		// size. Layer4 is masked over its buy bottom bar instead.
		if (o instanceof SpriteBuild) {
			SpriteBuild sb = (SpriteBuild) o;
			newShadiLayer(sb,
					sb.getX() - excursionX,
					sb.getY() - excursionY,
					sb.getWidth(), sb.getHeight());
		} else if (o instanceof Layer12 || o instanceof Layer13) {
			newShadiLayer(null, 0, 0, 0, 0);
		} else if (o instanceof Layer4) {
			Layer4 l4 = (Layer4) o;
			BottomBase b = l4.getBuybottom();
			newShadiLayer(l4, b.getX(), b.getY(), b.getWidth(), b.getHeight());
		}
	}

	/** 建设 */
	private void doBuild1(Object o) {
		if (o instanceof SpriteBuild) {
			doSpriteBuild(o);
		} else if (o instanceof AttackHint) {
			AttackHint ah = (AttackHint) o;
			// The rectangle is bottomW by bottomH, with its x at the hint's right edge minus LeftX
			// and bottomW, and its y at the hint's bottom minus getStarY.
			newShadiLayer(ah, ah.getX() + ah.getWidth() - Constant.LeftX
					- Position.bottomW, ah.getY() + ah.getHeight()
					- ah.getStarY(), Position.bottomW, Position.bottomH);
		} 
	}

	/** 遮罩建筑的部队信息 */
	private void doSpriteBuild(Object o) {
		SpriteBuild sb = (SpriteBuild) o;
		if (sb != null) {
			// The mask owner is the building's budui info, while the rectangle comes from the
			// building itself, shifted by the excursion.
			newShadiLayer(sb.getBuduiInfo(), sb.getX() - excursionX, sb.getY()
					- excursionY, sb.getWidth(), sb.getHeight());
		}
	}

	/** 强化 */
	private void doQianghua(Object obj) {
		if (obj instanceof ToolbarLayer) {
			ToolbarLayer tbl = (ToolbarLayer) obj;
			// A null rectangle creates no mask, so any earlier mask stays in place.
			Rect r = tbl.getRect(7);
			if (r != null) {
				newShadiLayer(tbl, r.X, r.Y, r.Width, r.Height);
			}
		} else if (obj instanceof Layer15) {
			Layer15 l6 = (Layer15) obj;
			newShadiLayer(l6, l6.getStartX(), l6.getStartY(), l6.getImgW(),
					l6.getImgH());
		}
	}

	/** 装备 */
	private void doZhuangbei(Object obj) {
		if (obj instanceof ToolbarLayer) {
			ToolbarLayer tbl = (ToolbarLayer) obj;
			Rect r = tbl.getRect(6);
			if (r != null) {
				newShadiLayer(tbl, r.X, r.Y, r.Width, r.Height);
			}
		} else if (obj instanceof Layer7) {
			Layer7 l7 = (Layer7) obj;
			newShadiLayer(l7, l7.getStartX(), l7.getStartY(), l7.imgW, l7.imgH);
		}
	}

	/** 招募 */
	private void doZhaomu(Object obj) {
		if (obj instanceof ToolbarLayer) {
			ToolbarLayer tbl = (ToolbarLayer) obj;
			Rect r = tbl.getRect(6);
			if (r != null) {
				newShadiLayer(tbl, r.X, r.Y, r.Width, r.Height);
			}
		} else if (obj instanceof Layer8) {
			Layer8 l8 = (Layer8) obj;
			// Masks the second cell, one image width plus disW to the right of the start.
			newShadiLayer(l8, l8.getStartX() + l8.imgW + l8.disW, l8
					.getStartY(), l8.imgW, l8.imgH);
		}
	}

	/** 布阵 */
	private void doBuzhen(Object obj) {
		if (obj instanceof ToolbarLayer) {
			ToolbarLayer tbl = (ToolbarLayer) obj;
			Rect r = tbl.getRect(6);
			if (r != null) {
				newShadiLayer(tbl, r.X, r.Y, r.Width, r.Height);
			}
		} else if (obj instanceof Layer9) {
			Layer9 l9 = (Layer9) obj;
			newShadiLayer(l9, l9.getStartX(), l9.getStartY(), l9.imgW, l9.imgH);
		}
	}

	/** 训练 */
	private void doXunLian(Object obj) {
		if (obj instanceof ToolbarLayer) {
			ToolbarLayer tbl = (ToolbarLayer) obj;
			Rect r = tbl.getRect(6);
			if (r != null) {
				newShadiLayer(tbl, r.X, r.Y, r.Width, r.Height);
			}
		} else if (obj instanceof Layer6) {
			Layer6 l6 = (Layer6) obj;
			newShadiLayer(l6, l6.getStartX(), l6.getStartY(), l6.imgW, l6.imgH);
		}
	}

	/** 签到 */
	private void doQiandou(Object obj) {
		if (obj instanceof ToolbarLayer) {
			ToolbarLayer tbl = (ToolbarLayer) obj;
			Rect r = tbl.getRect(2);
			if (r != null) {
				newShadiLayer(tbl, r.X, r.Y, r.Width, r.Height);
			}
		} else if (obj instanceof AreaUserLayer) {
			AreaUserLayer aul = (AreaUserLayer) obj;
			newShadiLayer(aul, aul.getBottomBar().getX(), aul.getBottomBar()
					.getY(), Position.bottomW, Position.bottomH);
		} else {
			// Any other type falls through to the main-city handling.
			doZhucheng(obj);
		}
	}

	/** 建造 */
	private void doJianZhao(Object obj) {
		if (obj instanceof HeadBgLayer) {
			HeadBgLayer hbl = (HeadBgLayer) obj;
			Rect rect = hbl.getTimeRect((byte) 5);
			if (rect != null) {
				TimeBottom tb = hbl.getTimeBottom();
				if (tb != null) {
					// Widens the returned Rect in place so it also covers the TimeBottom.
					rect.Width += tb.getWidth();
				}
				// Pads by 5 on every side: a rect of (20,30,40,16) with a TimeBottom 24 wide
				// becomes (15,25,74,26).
				newShadiLayer(hbl, rect.X - 5, rect.Y - 5, rect.Width + 10,
						rect.Height + 10);
			}

		}
	}

	/** 军令 */
	private void doJunling(Object obj) {
		if (obj instanceof HeadBgLayer) {
			HeadBgLayer hbl = (HeadBgLayer) obj;
			int startX = hbl.getMorderX();
			// Centred horizontally: on a 480-wide screen with startX 60, the width is 360 and the
			// height is the font height plus 10.
			newShadiLayer(hbl, startX, hbl.getNameY(), gm.getScreenWidth()
					- startX * 2, gm.getFontHeight() + 10);
		}
	}

	private void newShadiLayer(Object obj, int x, int y, int w, int h) {
		// The new mask replaces any current one and loads its resources straight away, before it
		// is drawn or refreshed.
		shadeLayer = new ShadeLayer(obj, x, y, w, h);
		shadeLayer.loadRes();
	}

	/** 设置遮罩层所属的Screen */
	public void setBaseScreen(BaseScreen bs) {
		// Forwards only when a mask exists, so call it after newShadeLayer.
		if (shadeLayer != null)
			shadeLayer.setBaseScreen(bs);
	}
}
