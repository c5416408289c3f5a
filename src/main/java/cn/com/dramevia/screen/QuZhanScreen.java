/*
 * Shows two tabs, switched by a LogLayer: a QuZhanList of areas with a time string, and a
 * StringList of rule text. loadRes first refreshes the passed area entries from the cache and puts
 * them in the vector the list reads, then opens the tab the LogLayer reports. refresh reloads the
 * content when the tab changes and leaves for CityScreen when the content returns -102. Pointer
 * events go to the tab layer first, then to the content.
 */
package cn.com.dramevia.screen;

import base.Page;

import cn.com.jalnenex.AreaInfo;
import cn.com.jalnenex.CountryInfo;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.QuZhanList;
import cn.com.dramevia.component.StringList;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.MyString;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class QuZhanScreen extends Screen {
	LogLayer logLayer;

	Vector vector = new Vector();

	AreaInfo[] areaInfo;
	
	String AreaFTime;
	String AreaFRule;
	
	int titleIndex;

	public QuZhanScreen(AreaInfo[] areaInfo,String time,String rule) {
		this.areaInfo = areaInfo;
		this.AreaFTime = time;
		this.AreaFRule = rule;
	}

	/**
	 * The content's refresh result is read once per frame; -102 releases it and leaves for
	 * CityScreen.
	 */
	private void doBaseComponent() {
		int command = basecomponent.refresh();
		if (command == -102) {
			basecomponent.releaseRes();
			basecomponent = null;
			setIntentScreen(new CityScreen());
		}
	}

	private void loadLayer(int index) {
		switch (index) {
		case 0:
			basecomponent = new QuZhanList(vector, new Page(),AreaFTime);
			basecomponent.loadRes();
			break;
		case 1:
			basecomponent = new StringList(AreaFRule);
			basecomponent.loadRes();
			break;
		default:
			break;
		}
	}

	/**
	 * The tab background is drawn first, then the content, then whatever super draws on top.
	 */
	public void drawScreen(Graphics g) {
		if (logLayer != null) {
			logLayer.drawBackScreen(g);
		}
		if (basecomponent != null) {
			basecomponent.drawScreen(g);
		}
		super.drawScreen(g);
	}

	/**
	 * Each entry is replaced by a copy of the cached area, where the cache has it. Country,
	 * investment and degree are carried over from the passed entry.
	 */
	public void loadRes() {
		super.loadRes();
		if (areaInfo != null) {
			for (int i = 0; i < areaInfo.length; i++) {
				AreaInfo temp=areaInfo[i];
				AreaInfo stored = HandleRmsData.getInstance()
						.creathAreaInfotoAreaId(temp.getAreaId());
				areaInfo[i] = stored != null ? stored.copy() : temp;
				// The cached country replaces the country on the passed entry when found, and then
				// the entry's values are copied onto the result. This works even when the area is
				// not cached, because then areaInfo[i] is the passed entry itself.
				CountryInfo countryInfo=temp.getCountryInfo();
				if(countryInfo!=null){
					CountryInfo catchCountryInfo=HandleRmsData.getInstance().creathCountryInfotoCountryId(countryInfo.getCountryId());
					if(catchCountryInfo!=null){
						temp.setCountryInfo(catchCountryInfo);
					}
				}
				areaInfo[i].setCountryInfo(temp.getCountryInfo());
				areaInfo[i].setCurInvestment(temp.getCurInvestment());
				areaInfo[i].setDegree(temp.getDegree());
			}
			// Rebuilt so the list sees the refreshed entries; with a null array the vector stays
			// empty.
			vector = new Vector();
			for (int i = 0; i < areaInfo.length; i++) {
				vector.addElement(areaInfo[i]);
			}
		}
		String[] menu = new String[2];
		MyString myString = MyString.getInstance();
		menu[0] = myString.text122;
		menu[1] = myString.text123;
		logLayer = new LogLayer(menu, (byte) 2);
		titleIndex = logLayer.getTitleIndex();
		loadLayer(titleIndex);
	}

	public void pointerDragged(int x, int y) {
		if (basecomponent != null) {
			basecomponent.pointerDragged(x, y);
		}
	}

	public void pointerPressed(int x, int y) {
		if (logLayer != null) {
			logLayer.pointerPressed(x, y);
		}
		if (basecomponent != null) {
			basecomponent.pointerPressed(x, y);
		}
	}

	public void pointerReleased(int x, int y) {
		if (logLayer != null) {
			logLayer.pointerReleased(x, y);
		}
		if (basecomponent != null) {
			basecomponent.pointerReleased(x, y);
		}
	}

	public void refresh() {
		super.refresh();
		if (logLayer != null) {
			int index = logLayer.refresh();
			// Reloads only when the index is not -1 and differs from the open tab, so returning
			// the same tab keeps the current content.
			if (index != -1 && index != titleIndex) {
				titleIndex = index;
				loadLayer(titleIndex);
			}
		}
		if (basecomponent != null) {
			doBaseComponent();
		}
	}

	public void releaseRes() {
		if (basecomponent != null) {
			basecomponent.releaseRes();
			basecomponent = null;
		}
		if (logLayer != null) {
			logLayer.releaseRes();
			logLayer = null;
		}
	}
}
