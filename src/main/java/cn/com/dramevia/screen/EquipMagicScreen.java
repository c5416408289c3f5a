/*
 * Shows a two-tab magic screen: a LogLayer tab header built from two strings, with a MagicLayer
 * body whose OpType follows the selected tab. loadRes builds the header with the starting tab
 * taken from the constructor byte, then builds the body. Each refresh polls the header and
 * rebuilds the body whenever the reported tab differs from titleIndex. A -102 result from the body
 * switches to CityScreen. While a prompt layer exists, it holds back body refresh until it
 * finishes showing.
 */
package cn.com.dramevia.screen;

import cn.com.dramevia.base.Screen;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.calnovan.Constant;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import javax.microedition.lcdui.Graphics;

public class EquipMagicScreen extends Screen {
    LogLayer logLayer;
    String[] name = {
            MyString.getInstance().text452,
            MyString.getInstance().text453};
    PromptLayer promptLayer;
    /**
     * Last tab index reported by the header; starts at 0, so a header reporting any other tab
     * causes one rebuild on the next refresh.
     */
    int titleIndex;
    PromptLayer loadIng;
    byte screenid;

    /**
     * Replaces basecomponent with a new MagicLayer each call; tab 0 gives OpType 1, tab 1 gives
     * OpType 2, and any other index keeps the layer's own default.
     */
    private void loadBaseComponet(int index) {

        int MenuW = Constant.getWidth(getScreenWidth(), 30);
        // Body top: header height plus two and a half font lines.
        int MenuH = Position.upHeight + 2 * gm.getFontHeight() + gm.getFontHeight() / 2;
        int interlaceW = Position.leftWidth;
        int Interlace1H = Position.upHeight + gm.getFontHeight() * 4 + Position.downHeight;
        int boaderW = getScreenWidth() - interlaceW * 2;
        // Body height: screen height minus the header, four font lines and the footer.
        int boaderH = getScreenHeight() - Interlace1H;
        int mW1 = Constant.getWidth(getScreenWidth(), 15);
        int mW2 = Constant.getWidth(getScreenWidth(), 35);
        int mW3 = Constant.getWidth(getScreenWidth(), 110);
        int mW4 = Constant.getWidth(getScreenWidth(), 110);
        basecomponent = new MagicLayer(MenuW, MenuH, boaderW, boaderH, mW1, mW2, mW3, mW4, 3, 6);
        MagicLayer mcomponent = (MagicLayer) basecomponent;
        // tab index selects the magic layer's operation type
        switch (index) {
            case 0:
                mcomponent.OpType = 1;
                break;
            case 1:
                mcomponent.OpType = 2;
                break;
            default:
                break;
        }

        if (basecomponent != null) {
            basecomponent.loadRes();
        }
    }

    public EquipMagicScreen(byte screendid) {
        this.screenid = screendid;
    }

    @Override
    public void drawScreen(Graphics g) {
        g.setColor(15527650);
        // Layers are painted back to front after clearing the whole screen, so the prompt ends on
        // top of the body and header.
        g.fillRect(0, 0, getScreenWidth(), getScreenHeight());
        if (logLayer != null) {
            logLayer.drawScreen(g);
        }
        if (basecomponent != null) {
            basecomponent.drawScreen(g);
        }
        if (promptLayer != null) {
            promptLayer.drawScreen(g);
        }
        super.drawScreen(g);
    }

    @Override
    public void loadRes() {
        super.loadRes();
        logLayer = new LogLayer(name, (byte) 2);
        logLayer.setTitleIndex((byte) screenid);
        loadBaseComponet(screenid);
    }

    @Override
    public void pointerDragged(int x, int y) {
        if (basecomponent != null) {
            basecomponent.pointerDragged(x, y);
        }
        if (logLayer != null) {
            logLayer.pointerDragged(x, y);
        }
    }

    @Override
    public void pointerPressed(int x, int y) {
        if (basecomponent != null) {
            basecomponent.pointerPressed(x, y);
        }
        if (logLayer != null) {
            logLayer.pointerPressed(x, y);
        }
    }

    @Override
    public void pointerReleased(int x, int y) {
        // Unlike press and drag, the release goes to the header only when no body exists.
        if (basecomponent != null) {
            basecomponent.pointerReleased(x, y);
        } else if (logLayer != null) {
            logLayer.pointerReleased(x, y);
        }
    }

    @Override
    public void refresh() {
        super.refresh();

        // A showing prompt takes priority; the body is not refreshed until the prompt reports it
        // is over and is released.
        if (promptLayer != null) {
            if (promptLayer.isShowOver()) {
                promptLayer.releaseRes();
                promptLayer = null;
            }
        } else if (basecomponent != null) {
            int refNum = basecomponent.refresh();
            // -102: back
            if (refNum == -102) {
                setIntentScreen(new CityScreen());
            }
        }
        if (logLayer != null) {
            int log = logLayer.refresh();
            // A tab change rebuilds the body with that tab's operation type.
            if (titleIndex != log) {
                titleIndex = log;
                loadBaseComponet(titleIndex);
            }
        }
    }

    @Override
    public void releaseRes() {
        if (logLayer != null) {
            logLayer.releaseRes();
            logLayer = null;
        }
        if (basecomponent != null) {
            basecomponent.releaseRes();
            basecomponent = null;
        }
        if (promptLayer != null) {
            promptLayer.releaseRes();
            promptLayer = null;
        }
    }

}
