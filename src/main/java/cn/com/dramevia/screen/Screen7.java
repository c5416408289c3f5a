/*
 * A screen with two tabs: a LogLayer tab bar on top of a content layer, which is a DayLayer for
 * tab 0 or an ActionLayer for tab 1. loadRes must run first, because it builds both layers, and
 * releaseRes clears them again. Touch events go to the content layer first and reach the tab bar
 * only when the content's Component does not claim the point. Each refresh reads a result code
 * from the content layer to switch screens, then asks the tab bar for the selected tab and
 * rebuilds the content layer if the tab changed.
 */
package cn.com.dramevia.screen;

import base.BaseScreen;

import cn.com.jalnenex.MyData;
import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.ActionLayer;
import cn.com.dramevia.component.DayLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.calnovan.MyString;

import javax.microedition.lcdui.Graphics;

public class Screen7 extends Screen {
    /**
     * 标签图层
     */
    LogLayer logLayer;
    /**
     * 底部标题
     */
    String[] title = {MyString.getInstance().bottom26,
                      MyString.getInstance().bottom27};
    
    /**
     * Index of the tab whose content layer is loaded. It starts at 0, so the first loadRes shows a
     * DayLayer, and refresh compares it with the tab bar's index on every call.
     */
    int titleIndex;
    
    
    /**
     * Indices other than 0 and 1 match no case, so the current basecomponent stays in place.
     */
    private void loadBaseComponet(int i){
        switch(i){
            case 0:
                basecomponent = new DayLayer();
                basecomponent.loadRes();
                break;
            case 1:
                basecomponent = new ActionLayer();
                basecomponent.loadRes();
                break;
        }
    }
    
    public void drawScreen(Graphics g) {
        // The full-screen fill comes first so the layers drawn after it stay visible.
        g.setColor(15527650);
        g.fillRect(0, 0, getScreenWidth(), getScreenHeight());

        if (logLayer != null) {
            logLayer.drawScreen(g);
        }
        if (basecomponent != null) {
            basecomponent.drawScreen(g);
        }
    // The base screen draws last, so its output lies over both layers.
    super.drawScreen(g);
    }
    
    
    public void loadRes() {
        super.loadRes();
        logLayer = new LogLayer(title, (byte) 2);
        // Because titleIndex is kept, calling loadRes again brings back the tab that was last
        // selected.
        loadBaseComponet(titleIndex);
    }
    
    public void pointerDragged(int x, int y) {
        if (basecomponent != null) {
            
            basecomponent.pointerDragged(x, y);
            if (basecomponent.Component != null) {
                // If the content's Component reports focus at this point, the tab bar does not get
                // the drag.
                if (basecomponent.Component.checkComponentFocus(x, y)) {
                    return;
                }
            }
        }
        if (logLayer != null) {
            logLayer.pointerDragged(x, y);
        }
    }
    
    public void pointerPressed(int x, int y) {
        if (basecomponent != null) {
            
            basecomponent.pointerPressed(x, y);
            if (basecomponent.Component != null) {
                // Same routing as for drags: a press the content claims never reaches the tab bar.
                if (basecomponent.Component.checkComponentFocus(x, y)) {
                    return;
                }
            }
        }
        if (logLayer != null) {
            logLayer.pointerPressed(x, y);
        }
    }
    
    public void pointerReleased(int x, int y) {
        if (basecomponent != null) {
            
            basecomponent.pointerReleased(x, y);
            if (basecomponent.Component != null) {
                if (basecomponent.Component.checkComponentFocus(x, y)) {
                    return;
                }
            }
        }
        if (logLayer != null) {
            logLayer.pointerReleased(x, y);
        }
    }
    
    public void refresh() {
        super.refresh();
        if (basecomponent != null) {
            int flag = basecomponent.refresh();
            // A code of -102 rebuilds a fresh instance of the current screen's class, using
            // indices stored in MyData for the land, mine and area screens. A class that matches
            // none of the tests falls back to CityScreen.
            if (flag == -102) {
                BaseScreen screen = gm.getCurScreen();
                if(screen instanceof ForceMapScreen){
                    
                    setIntentScreen(new ForceMapScreen());
                }else if (screen instanceof LandScreen) {
                    setIntentScreen(new LandScreen(MyData.getInstance().getLandIndex()));
                }else if (screen instanceof MineScreen) {
                    setIntentScreen(new MineScreen(MyData.getInstance().getMinIndex()));
                }else if(screen instanceof AreaScreen){
                    setIntentScreen(new AreaScreen((short)0,MyData.getInstance().getAreaId(),MyData.getInstance().getAreaIndex()));
                }else if(screen instanceof MapScreen){
                    setIntentScreen(new MapScreen());
                }else if(screen instanceof NewMap){
                    setIntentScreen(new NewMap());
                }else if(screen instanceof CropScreen){
                    setIntentScreen(new CropScreen());
                }else if(screen instanceof ActivityScreen){
                    
                    setIntentScreen(new ActivityScreen());
                }else{
                    setIntentScreen(new CityScreen());
                    
                }
            }else if(flag==101){
                // Codes 101, 102 and 103 each store the current screen with setSaveScreen before
                // opening their target screen.
                BaseScreen screen = gm.getCurScreen();
                MyData.getInstance().setSaveScreen(screen);
                setIntentScreen(new Screen1((byte)5));
            }else if(flag==102){
                BaseScreen screen = gm.getCurScreen();
                MyData.getInstance().setSaveScreen(screen);
                setIntentScreen(new Screen3((byte)16));
            }else if(flag==103){
                BaseScreen screen = gm.getCurScreen();
                MyData.getInstance().setSaveScreen(screen);
                
                setIntentScreen(new TaskScreen((byte)26));
            }
        }
        if (logLayer != null) {
            // For example, if the tab bar now returns 1 while titleIndex is 0, the DayLayer is
            // replaced by a newly loaded ActionLayer.
            int index = logLayer.refresh();
            if (titleIndex != index) {
                titleIndex = index;
                loadBaseComponet(titleIndex);
            }
        }
    }
    /**
     * After this runs, drawing and pointer handling skip both null layers until loadRes is called
     * again.
     */
    public void releaseRes() {
        if (logLayer != null) {
            logLayer.releaseRes();
            logLayer = null;
        }
        if (basecomponent !=null) {
            basecomponent.releaseRes();
            basecomponent = null;
        }
    }
}
