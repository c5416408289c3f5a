/*
 * A screen with a single tab, built on MyScreenBase. loadRes fills in the tab name and id, picks
 * the tab from the index MyData holds for the crop screen, and then builds a LogLayer set to that
 * tab. Every other override only hands off to the base class.
 */
package cn.com.dramevia.screen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.MyScreenBase;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class SynthesisEquipScreen extends MyScreenBase {

    public SynthesisEquipScreen(byte curScreenID) {
        super(curScreenID);
    }
    
    public void drawScreen(Graphics g) {
       super.drawScreen(g);
    }
    
    public void loadRes() {
        super.loadRes();
        logNum = 1;
        String[] str={MyString.getInstance().text_Synthesis};
        byte[] id={115};
        tabName=str;
        tabId = id;
        // displayTab must run before the LogLayer is built, because setTitleIndex reads the
        // tabIndex it sets.
        displayTab(MyData.getInstance().getCropScreenID());
        logLayer = new LogLayer(tabName, logNum);
        logLayer.setTitleIndex(tabIndex);
    }
    
    public void pointerPressed(int x, int y) {
        super.pointerPressed(x, y);
    }
    
    public void pointerReleased(int x, int y) {
        super.pointerReleased(x, y);
    }
    
    public void refresh() {

        super.refresh();
    }
    
    public void releaseRes() {
       super.releaseRes();
    }

}
