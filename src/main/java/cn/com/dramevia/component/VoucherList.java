/*
 * Shows a titled list of text entries, such as terms, each wrapped into a rounded box, with only a
 * back key at the bottom. measureItem wraps entry index into strVector and returns its height, and
 * drawItem paints the lines that measureItem produced. refresh returns -102 once when back is
 * pressed and -1 otherwise.
 */
package cn.com.dramevia.component;

import base.Page;

import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tools.Tools;

public class VoucherList extends CommonList {
	
	private final Vector[] strVector;
	
	private final String[] fillInfo;
	
	String titleName;//标题名称
	
	LogLayer logLayer;
	
	public VoucherList(String title, int x, int y, int width, int height, String[] fm, Page next) {
		super(x, y, width, height, fm, next);
		titleName = title;
		fillInfo = fm;
		// With no entries the array is empty, and measureItem wraps nothing.
		strVector = new Vector[(fillInfo != null)?fillInfo.length:0];
	}

	protected void drawItem(Graphics g, int index, boolean isSelected, int x,
			int y, int h, int w) {
		// Box width, equal to the wrap width in measureItem so that lines fit; for example, screen
		// 240, leftWidth 10 and itemW 20 give 200.
		int w1 = getScreenWidth()- (Position.leftWidth*2)-(Constant.itemW);
		//显示矩形区域
		g.setColor(0x008e9b36);
		g.fillRoundRect(Position.leftWidth, y, w1, h-4, 10, 10);
		if (isSelected) {
			g.setColor(0x00d1e06d);
			g.fillRoundRect(Position.leftWidth+1, y+1, w1-2, h-6, 10, 10);
		}
		g.setColor(0);
		
		if(strVector != null && strVector[index] != null){
			//如果有条款信息显示
			for (int i = 0; i < strVector[index].size(); i++) {
				int tmpY = y+(i*gm.getFontHeight())+(gm.getFontHeight()>>1);
				g.drawString(strVector[index].elementAt(i).toString(), Position.leftWidth, tmpY, Graphics.TOP|Graphics.LEFT);
			}
		}
		
		drawBottom(g);//画入按钮信息
	}

	public void drawScreen(Graphics g) {
		//是否存在标题信息
		if(logLayer != null){
			logLayer.drawScreen(g);
		}
		super.drawScreen(g);
	}

	protected void load() {
	}

	public void loadRes() {
		super.loadRes();
		//是否存在标题信息
		if(titleName != null){
			logLayer = new LogLayer(titleName);
		}
		bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
	}

	protected short measureItem(int index) {
		short returns = 0;
		if(fillInfo != null && fillInfo.length > 0){
			strVector[index] = Tools.paiHang(fillInfo[index], getScreenWidth()- (Position.leftWidth*2)-(Constant.itemW), gm.getGameFont());
			// Height is one spare font row plus one row per wrapped line; for example, 3 lines at
			// font 16 give 64.
			returns = (short)(returns+(gm.getFontHeight()));
			returns = (short)(returns+(strVector[index].size()*gm.getFontHeight()));
		}
		return returns;
	}

	public int refresh() {
		// The parent's result is ignored, and only the back key sets the return code.
		super.refresh();
		int ret = -1;
		if(bottomBar.isKeyRight()){
			bottomBar.setKeyRight(false);
			ret = -102;
		}
		return ret;
	}
	
	
}
