/*
 * Personal-info screen with three tabs: a LogLayer title strip picks which child component fills
 * the page, either an area-user view, a PIM view or a promotion view. loadRes builds the strip and
 * the child for the strip's current title. Each refresh rebuilds the child when the strip reports
 * a different tab, then passes a few of the child's return codes up to the caller. Drawing puts
 * the strip over the child, and touches reach the strip before the child.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.jalnenex.MyData;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;

/**
 * 功能：个人信息总界面
 */
public class MyUserInfoLayer extends BaseComponent {
	int layerX;
	int layerY;
	int layerWidht;
	int layerHeight;
	int tabIndex;
	/*
	 * 组件层
	 */
	LogLayer logLayer;

	/**
	 * @param layerIndex
	 *            层数
	 */
	private void newLayer(int layerIndex) {
		// A tab index other than 0, 1 or 2 updates tabIndex but leaves the current child in place.
		tabIndex = layerIndex;
		if (tabIndex == 0) {
			Component = new AreaUserLayer(true, MyData.getInstance()
					.getAreaId(), MyData.getInstance().getMyUser());
			Component.loadRes();
		} else if (tabIndex == 1) {
			// The PIM view is inset by listX on both sides and spans from Position.upHeight down
			// to two bottom-bar heights above the screen bottom.
			Component = new PIMLayer(Position.listX, Position.upHeight, gm
					.getScreenWidth()
					- Position.listX * 2, gm.getScreenHeight()
					- Position.upHeight - Position.bottomH * 2, new Page());
			Component.loadRes();
		} else if (tabIndex == 2) {
			Component = new PromotionLayer();
			Component.loadRes();
		}
	}

	@Override
	public void drawScreen(Graphics graphics) {
		if (Component != null) {
			Component.drawScreen(graphics);
		}
		if (logLayer != null) {
			logLayer.drawScreen(graphics);
		}
	}

	@Override
	public void loadRes() {
		width = gm.getScreenWidth();
		height = gm.getScreenHeight();
		String arrTitle[] = { MyString.getInstance().text23,
				MyString.getInstance().text24,
				MyString.getInstance().p_text_10 };
		logLayer = new LogLayer(arrTitle, (byte) 3);
		tabIndex = logLayer.getTitleIndex();
		newLayer(tabIndex);
	}

	@Override
	public int pointerDragged(int ptX, int ptY) {
		if (Component != null) {
			Component.pointerDragged(ptX, ptY);
		}
		return -1;
	}

	@Override
	public int pointerPressed(int ptX, int ptY) {
		if (logLayer != null) {
			logLayer.pointerPressed(ptX, ptY);
		}
		if (Component != null) {
			Component.pointerPressed(ptX, ptY);
		}
		return -1;
	}

	@Override
	public int pointerReleased(int ptX, int ptY) {
		if (logLayer != null) {
			logLayer.pointerReleased(ptX, ptY);
		}
		if (Component != null) {
			Component.pointerReleased(ptX, ptY);
		}
		return -1;
	}

	@Override
	public int refresh() {
		if (logLayer != null) {
			int logIndex = logLayer.refresh();
			// -1 from the strip means no tab was picked; picking the tab that is already active
			// does not rebuild the child.
			if (logIndex != -1 && logIndex != tabIndex) {
				newLayer(logIndex);
			}
		}
		if (Component != null) {

			// Only -102, -103, 1000 and 1003 are passed upward; any other child result becomes 0.
			int componentIndex = Component.refresh();
			if (componentIndex == -102) {
				return -102;
			} else if (componentIndex == -103) {
				return -103;
			} else if (componentIndex == 1000) {
				return 1000;
			} else if (componentIndex == 1003) {
				return 1003;
			}
		}
		return 0;
	}

	@Override
	public void releaseRes() {
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
		if (Component != null) {
			Component.releaseRes();
			Component = null;
		}
	}
}
