/*
 * Shows a read-only text summary of trader send and receive limits, fetched through Action1022,
 * with only a back key. loadRes sets the text area and pushes the request onto the HTTP thread's
 * stack. Once the action is finished without error, refresh formats the values into four labelled
 * lines and wraps them to the area width into strV, which drawScreen paints one font height apart.
 * refresh returns -102 when the bottom bar's right key is set.
 */
package cn.com.dramevia.layer;

import base.BaseComponent;

import cn.com.telrador.Action1022;
import cn.com.jalnenex.TraderInfo;
import cn.com.dramevia.component.BottomBar;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class Layer3 extends BaseComponent {

	Action1022 action1022;
	BottomBar bottomBar;
	Vector strV;
	public void drawScreen(Graphics g) {
		if (strV != null) {
			g.setColor(0);
			for (int i = 0; i < strV.size(); i++) {
				g.drawString(strV.elementAt(i).toString(), x, y
						+ gm.getFontHeight() * i, g.LEFT | g.TOP);
			}
		}
		if (bottomBar != null)
			bottomBar.drawScreen(g);
	}

	public void loadRes() {
		x = Position.leftWidth;
		y = Position.upHeight;
		// The text width leaves room for three left margins.
		width = gm.getScreenWidth() - Position.leftWidth * 3;
		// A null left label leaves only the back key.
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
		action1022 = new Action1022();
		gm.getHttpThread().pushIntoStack(action1022);
	}

	public int pointerDragged(int x, int y) {
		return -1;
	}

	public int pointerPressed(int x, int y) {
		if (bottomBar != null)
			bottomBar.pointerPressed(x, y);
		return -1;
	}

	public int pointerReleased(int x, int y) {
		if (bottomBar != null)
			bottomBar.pointerReleased(x, y);
		return -1;
	}

	public int refresh() {
		// action1022 is kept after it finishes, so strV is rebuilt on every refresh call from then
		// on.
		if (action1022 != null && action1022.getFinished()
				&& action1022.NoError()) {
			TraderInfo traderInfo = action1022.getTraderInfo();
			// Tools.paiHang splits the joined text into lines that fit width in the game font; the
			// "\n" separators keep each value on its own line.
			strV = Tools.paiHang( MyString.getInstance().name_layerText36
					+ (int) traderInfo.getRemainNum()
					+ "/" + (int) traderInfo.getMaxSendNum()+"\n"
					+ MyString.getInstance().name_layerText37
					+ (int) traderInfo.getPerSendNum()+"\n"
					+ MyString.getInstance().name_layerText38
					+ traderInfo.getPerGotGold()+"\n"
					+ MyString.getInstance().name_layerText39
					+ (int) traderInfo.getRemainRecvNum()
					+ "/" + (int) traderInfo.getMaxRecvNum(), width,
					gm.getGameFont());
		}
		// The key flag is not cleared here, so -102 is returned on each call while it stays set.
		if (bottomBar != null && bottomBar.isKeyRight())
			return -102;
		return -1;
	}

	public void releaseRes() {
		action1022 = null;
		strV = null;
		if (bottomBar != null) {
			bottomBar.releaseRes();
			bottomBar = null;
		}
	}
}
