/*
 * Sets up a single-tab screen on top of MyScreenBase; drawing, input and refresh all delegate to
 * the base class. loadRes sets logNum to 1 and gives one tab its name from MyString and id 116.
 * Tab names and ids are assigned before displayTab runs with the index from MyData, and before the
 * LogLayer is built from tabName and given the current tabIndex.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

/**
 * 装备界面
 */
public class WeaponsScreen extends MyScreenBase
{

	public WeaponsScreen(byte type)
	{
		super(type);
	}

	/**
	 * 界面绘制
	 */
	public void drawScreen(Graphics g)
	{

		super.drawScreen(g);
	}

	/**
	 * 载入资源
	 */
	public void loadRes()
	{
		super.loadRes();
		logNum = 1;

		// 文本名称
		String[] s_tagNameText = {
				MyString.getInstance().text_weapons };
		byte[] b_tagNameText = {
				116 };

	    tabName = s_tagNameText;
		tabId = b_tagNameText;


	    byte[] index = MyData.getInstance().getCropScreenID();
	    
		displayTab(index);

		logLayer = new LogLayer(tabName, logNum);
		logLayer.setTitleIndex(tabIndex);
	}

	public void pointerPressed(int x, int y)
	{
		super.pointerPressed(x, y);
	}

	public void pointerReleased(int x, int y)
	{
		super.pointerReleased(x, y);
	}

	/**
	 * 跟新界面数据
	 */
	public void refresh()
	{
		super.refresh();
	}

	/**
	 * 释放资源
	 */
	public void releaseRes()
	{
		super.releaseRes();
	}

}
