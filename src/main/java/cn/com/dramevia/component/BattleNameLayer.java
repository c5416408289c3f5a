/*
 * Shows tabbed lists of names: a LogLayer renders the tabs from nick, and a BattleNameList shows
 * names[titleIndex] in the area between the top and bottom margins. refresh rebuilds the list
 * whenever the selected tab changes, and returns -102 on the right bottom key.
 */
package cn.com.dramevia.component;

import base.BaseComponent;
import base.Page;

import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;

public class BattleNameLayer extends BaseComponent {
	BottomBar bottomBar;
	LogLayer logLayer;//页签层
	BattleNameList leftList;//玩家的战报列表
	int titleIndex;//标签下标
	String[] nick;//标签
	String[][] names;//名称
	public BattleNameLayer(String[] nick,String[][] names){
		this.nick = nick;
		this.names = names;
	}
	/**
	 * 创建列表
	 */
	private void newList() {
		// names needs a row for every tab index, and each rebuild starts a new Page.
		leftList = new BattleNameList(names[titleIndex],x,y,width,height,new Page());
		leftList.loadRes();
	}
	/**
	 * 画图
	 */
	public void drawScreen(Graphics g){
		g.setColor(15527650);//背景色
		g.setColor(0);//边框背景色
		if(leftList!=null){
			leftList.drawScreen(g);
		}
		if(logLayer!=null){
			logLayer.drawScreen(g);
		}
		if(bottomBar!=null){
			bottomBar.drawScreen(g);
		}
	}
	public void loadRes(){
		logLayer = new LogLayer(nick,(byte)2);
		x = Position.listX;
		y = Position.upHeight;
		width = gm.getScreenWidth()-x*2;
		height = gm.getScreenHeight()-y-Position.downHeight;
		newList();
		bottomBar = new BottomBar(null,MyString.getInstance().bottom_back);
	}
	/**
	 * 拖动指针
	 */
	public int pointerDragged(int x,int y){
		if(leftList!=null){
			leftList.pointerDragged(x,y);
		}
		return -1;
	}
	/**
	 * 按下指针
	 */
	public int pointerPressed(int x,int y){
		if(logLayer!=null){
			logLayer.pointerPressed(x, y);
		}
		if(leftList!=null){
			leftList.pointerPressed(x, y);
		}
		if(bottomBar!=null){
			bottomBar.pointerPressed(x, y);
		}
		return -1;
	}
	/**
	 * 释放指针
	 */
	public int pointerReleased(int x,int y){
		if(logLayer!=null){
			logLayer.pointerReleased(x, y);
		}
		if(leftList!=null){
			leftList.pointerReleased(x, y);
		}
		if(bottomBar!=null){
			bottomBar.pointerReleased(x, y);
		}
		return -1;
	}
	/**
	 * 刷新
	 */
	public int refresh(){
		// Reads the tab index each frame and rebuilds the list only when it differs from the
		// stored one.
		if(logLayer!=null&&logLayer.getTitleIndex()!=titleIndex){
			titleIndex = logLayer.getTitleIndex();
			newList();
		}
		if(leftList!=null){
			leftList.refresh();
		}
		if(bottomBar!=null){
			// The left key has no action here; it is cleared so it does not stay set.
			if(bottomBar.isKeyLeft()){
				bottomBar.setKeyLeft(false);
			}else if(bottomBar.isKeyRight()){
				bottomBar.setKeyRight(false);
				return -102;
			}
		}
		return -1;
	}
	/**
	 * 释放资源
	 */
	public void releaseRes(){
		
	}

}
