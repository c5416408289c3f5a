/*
 * Shows the legion's equipment as a paged list and lets the player open an item and request its
 * upgrade. loadRes queues a list request (Action8101), and refresh polls finished actions. A
 * successful list reply fills equipInfo and the current soul-stone count, and loadGoods then
 * builds images, names, colours and level labels for the page holding componentIndex. Confirming
 * an item opens a WeanponsLayer detail view built from createShow; its -103 result sends an
 * upgrade request (Action8102) for that item, and its -102 result closes it and reloads the list.
 * A pending prompt pauses all other refresh work until it reports finished.
 */
package cn.com.dramevia.layer;

import base.Page;

import cn.com.telrador.Action8101;
import cn.com.telrador.Action8102;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.LevelInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.jalnenex.User;
import cn.com.dramevia.base.ShowBase;
import cn.com.dramevia.component.BottomBar;
import cn.com.dramevia.component.BottomBarLayer;
import cn.com.dramevia.component.HintLayer;
import cn.com.dramevia.component.LogLayer;
import cn.com.dramevia.component.PromptLayer;
import cn.com.dramevia.component.WeanponsLayer;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.Tools;

/**
 * 功能描述: 军团装备列表与升级界面
 */
public class Layer23 extends ShowBase {
    Image hunshiImage; // 魂石
    PromptLayer promptLayer;
    /**
     * Soul-stone total from the last list reply, drawn beside hunshiImage.
     */
    int CurPoint; // 当前魂石
    User user;
    PromptLayer loadIng;
    protected LogLayer logLayer;
    EquipInfo[] equipInfo;
    /**
     * Level label per slot of the current page, indexed by list index modulo pageSize, like images
     * and names.
     */
    private String[] lvStr;

    /**
     * Item count of the last list reply, passed to keyRefresh so the selection stays within the
     * list.
     */
    int len = 0;
    private HintLayer hintLayer;

    /**
     * 功能说明: 生成当前选中装备的详情文本
     *
     * @return 详情文本, 无装备信息时为 null
     */
    private String[] createShow() {
        // Only the array check decides the result, so einfo is read only once equipInfo exists;
        // componentIndex must be a valid index into it.
        EquipInfo einfo = null;
        if (equipInfo != null) {
            einfo = equipInfo[componentIndex];
        }
        if (equipInfo == null) {
            return null;
        }
        // 装备等级
        LevelInfo level = HandleRmsData.getInstance().creachLevelInfoToLevel(einfo.getEquipLv());
        String lvName;
        if (level != null) {
            lvName = level.getLvName();
        } else {
            lvName = MyString.getInstance().name_nil;
        }
        User user = MyData.getInstance().getMyUser();
        Vector vector = new Vector();
        vector.addElement(MyString.getInstance().text380 + user.getCorpsName()); // 军团
        vector.addElement(MyString.getInstance().name_equipText5 + lvName); // 等级
        vector.addElement(MyString.getInstance().name_equipText10 + einfo.getEquipDesc()); // 效果
        vector.addElement(MyString.getInstance().text382 + einfo.getUpgardeCostPoint()); // 升级费用
        vector.addElement(MyString.getInstance().name_layerText8 + einfo.getNextAttrDesc()); // 升级状态
        // The lines come in a fixed order: corps, level, effect, upgrade cost, next state and a
        // closing text385 line.
        vector.addElement(MyString.getInstance().text385);
        String[] msg = new String[vector.size()];
        for (int index = 0; index < msg.length; index++) {
            msg[index] = vector.elementAt(index).toString();
        }
        return msg;
    }

    private void doAction8101(BaseAction baseAction) {
        Action8101 a = (Action8101) baseAction;
        // Replaces the whole list; loadGoods then rebuilds the page around the current
        // componentIndex.
        CurPoint = a.getCurPoint();
        equipInfo = a.getEquipInfo();
        loadGoods();

    }

    /**
     * 功能说明:处理8102升级返回
     */
    private void doAction8102(BaseAction baseAction) {
        Action8102 a = (Action8102) baseAction;
        // The server message is shown whether or not the upgrade succeeded.
        promptLayer = new PromptLayer(a.getEMessage(), (byte) 1);
        // Status 0 means success: the upgraded entry replaces the old one and the detail view is
        // rebuilt so it shows the new level and cost.
        if (a.getEStat() == 0) {
            equipInfo[componentIndex] = a.getEquipInfo();
            Component = new WeanponsLayer(createShow(), images[componentIndex % pageSize]);
            ((WeanponsLayer) Component).isbottom = true;
            ((WeanponsLayer) Component).loadBottomBar(MyString.getInstance().bottom_upgrade, MyString.getInstance().bottom_back);
        }
    }

    /**
     * 功能描述 : 加载列表信息
     * <p>
     * <p>
     * 参数与返回值说明 : 无
     */
    private void loadGoods() {
        if (equipInfo == null) {
            return;
        }
        // An empty reply leaves the previous page arrays as they were; drawScreen then shows the
        // empty-list notice because equipInfo.length is 0.
        len = equipInfo.length;
        if (len > 0) {
            addItmeRect(len);
            images = new Image[pageSize];
            names = new String[pageSize];
            lvStr = new String[pageSize];
            colorValue = new int[equipInfo.length];
            // Page number of the selection; with pageSize 4 and componentIndex 6 it is 1, so
            // indices 4 to 7 (fewer if len is smaller) fill slots 0 to 3.
            int start = componentIndex / pageSize;
            for (int i = start * pageSize; i < len && i < (start + 1) * pageSize; i++) {
                int k = i % pageSize;
                // Image, name and colour come from the local shop and equipment tables; a missing
                // record leaves that slot's image or name null and its colour 0.
                ShopInfo sinfo = HandleRmsData.getInstance().sreachShopInfoToShopId(equipInfo[i].getShopId());
                if (sinfo != null) {
                    images[k] = CreateImage.newCommandImage("/" + sinfo.getHeadId() + ".png");
                    EquipInfo einfo = HandleRmsData.getInstance().sreachCropsEquipInfoToEquipId(sinfo.getItemId());
                    if (einfo != null) {
                        // Copies the required level from the local table onto the entry received
                        // from the server.
                        equipInfo[i].setEquipMustLv(einfo.getEquipMustLv());
                        names[k] = einfo.getEquipName();
                        // Shortens the name to fit the item width imgW in the game font.
                        names[k] = Tools.checkShowString(names[k], imgW, gm.getGameFont());
                        ColorInfo colorInfo = HandleRmsData.getInstance()
                                .sreachColorInfoToColorId(einfo.getNameColorId());
                        if (colorInfo != null) {
                            colorValue[k] = colorInfo.getColorValue();
                        }
                    }
                }
                // The level label is set even when the table lookups fail.
                lvStr[k] = (int) equipInfo[i].getEquipLv() + MyString.getInstance().name_buildText1;
            }
            // The bottom bar layer is created once and reused on later page loads.
            if (bottomBar != null && bbl == null)
                bbl = new BottomBarLayer(0, bottomBar.getStartY(), getScreenWidth(),
                        bottomBar.getBottomImgH(), new Page());
        }

    }

    /**
     * 功能描述 : 新增获取列表信息
     * <p>
     * <p>
     * 参数与返回值说明 : 无
     */
    private void newAction8101() {
        addAction(new Action8101());
    }

    @Override
    public void drawScreen(Graphics g) {
        super.drawScreen(g);
        // An open detail view replaces the list, the soul-stone count and the bottom bar entirely.
        if (Component != null) {
            Component.drawScreen(g);
        } else {
            if (equipInfo != null && equipInfo.length > 0 && images != null) {
                int start = componentIndex / pageSize;
                for (int i = start * pageSize; i < equipInfo.length
                        && i < (start + 1) * pageSize; i++) {
                    // drawCommon receives the absolute index and the page number; the label comes
                    // from that index's slot on this page.
                    drawCommon(g, lvStr[i % pageSize], i, start);
                }
            } else {
                g.setColor(0xf40e0e);
                // Red notice, centred as if it were nine characters wide.
                g.drawString(MyString.getInstance().name_equipText28,
                        (getScreenWidth() - gm.getCharWidth() * 9) / 2, getScreenHeight() / 2, 0);
            }
            // 魂石图标及当前数量
            if (hunshiImage != null) {
                // Drawn at the list's left edge, raised half a font height above y; the count
                // follows directly to the right of the icon.
                g.drawImage(hunshiImage, Position.listX, (y - (gm.getFontHeight() >> 1)), 0);
                g.setColor(0);
                g.drawString(CurPoint + "", Position.listX + hunshiImage.getWidth(),
                        (y - (gm.getFontHeight() >> 1)), 0);
            }
            if (bottomBar != null)
                bottomBar.drawScreen(g);
            drawBottomBarLayer(g);
            if (loadIng != null)
                loadIng.drawScreen(g);
        }
        // These overlays are drawn last so they sit above both the list and the detail view.
        if (promptLayer != null)
            promptLayer.drawScreen(g);
        if (logLayer != null)
            logLayer.drawScreen(g);
        if (hintLayer != null)
            hintLayer.drawScreen(g);
    }

    /**
     * 重新开始读取信息
     */
    @Override
    public void loadRes() {
        super.loadRes();
        if (hunshiImage == null)
            hunshiImage = CreateImage.newImage("/jt_rl_01.png");
        user = MyData.getInstance().getMyUser();
        bottomBar = new BottomBar(null, MyString.getInstance().bottom_back);
        newAction8101();
    }

    @Override
    public int pointerPressed(int x, int y) {
        // Touch input goes only to the topmost active layer: hint first, then the detail view,
        // then the list and bottom bar.
        if (hintLayer != null) {
            hintLayer.pointerPressed(x, y);
        } else if (Component != null) {
            Component.pointerPressed(x, y);
        } else {
            super.pointerPressed(x, y);
            if (bottomBar != null) {
                bottomBar.pointerPressed(x, y);
            }
        }
        // Returns -1 whatever was touched; closing the screen is reported from refresh through the
        // bottom bar's key flags.
        return -1;
    }

    @Override
    public int pointerReleased(int x, int y) {
        if (hintLayer != null) {
            hintLayer.pointerReleased(x, y);
        } else if (Component != null) {
            Component.pointerReleased(x, y);
        } else {
            super.pointerReleased(x, y);
            if (bottomBar != null) {
                bottomBar.pointerReleased(x, y);
            }
        }
        return -1;
    }

    @Override
    public int refresh() {
        // While a prompt is showing, no actions are polled and no keys are handled until it
        // reports finished.
        if (promptLayer != null) {
            if (promptLayer.isShowOver()) {
                promptLayer.releaseRes();
                promptLayer = null;
            }
        } else {
            // Takes a finished network action if there is one; replies are told apart by their
            // class.
            BaseAction baseAction = doAction();
            if (baseAction != null) {

                if (baseAction.NoError()) {
                    if (baseAction instanceof Action8101) {
                        doAction8101(baseAction);
                    } else if (baseAction instanceof Action8102) {
                        doAction8102(baseAction);
                    }
                } else {
                    // A failed request hides the loading layer and shows the error text instead.
                    loadIng = null;
                    promptLayer = new PromptLayer(baseAction.getErrorMessage(), (byte) 1);
                }
            }
            if (bottomBar != null) {
                // The left key flag is only cleared, because the bar was built with no left label.
                if (bottomBar.isKeyLeft()) {
                    bottomBar.setKeyLeft(false);
                } else if (bottomBar.isKeyRight()) {
                    // 功能说明:卸掉主界面
                    bottomBar.setKeyRight(false);
                    // -102 tells the caller to close this screen.
                    return -102;
                }
            }

            if (Component != null) {
                int ret = Component.refresh();
                if (Component instanceof WeanponsLayer) {
                    // -103 is the detail view's upgrade key; the request carries the selected
                    // item's storage id, and the reply is handled in doAction8102.
                    if (ret == -103) {
                        addAction(new Action8102(equipInfo[componentIndex].getStorageId()));
                    } else if (ret == -102) {
                        // Closing the detail view also drops its title log; loadRes then rebuilds
                        // the bottom bar and requests the list again, so the list shows any
                        // upgrade.
                        Component.releaseRes();
                        Component = null;
                        logLayer = null;
                        loadRes();
                    }
                }
            } else if (equipInfo != null) {
                keyRefresh(len);
                // A page change reloads that page's images and labels before any confirm key is
                // handled.
                if (pIsChange) {
                    loadGoods();
                    pIsChange = false;
                } else {
                    if (key.keyFireShort == 1 || key.keyConfirmShort == 1) {
                        // The detail view reuses the image already loaded for this slot.
                        Component = new WeanponsLayer(createShow(), images[componentIndex % pageSize]);
                        ((WeanponsLayer) Component).isbottom = true;
                        ((WeanponsLayer) Component).loadBottomBar(MyString.getInstance().bottom_upgrade,
                                MyString.getInstance().bottom_back);
                        ShopInfo sinfo = HandleRmsData.getInstance()
                                .sreachShopInfoToShopId(equipInfo[componentIndex].getShopId());
                        if (sinfo != null) {
                            EquipInfo einfo = HandleRmsData.getInstance()
                                    .sreachCropsEquipInfoToEquipId(sinfo.getItemId());
                            if (einfo != null) {
                                String shopDesc = einfo.getEquipName();
                                String[] text;
                                // Item sort 202 adds the text491 suffix to the title.
                                if (sinfo.getItemSort() == 202) {
                                    shopDesc = einfo.getEquipName() + MyString.getInstance().text491;
                                }
                                text = new String[]{shopDesc};
                                // The item name is shown as a one-line log layer over the detail
                                // view.
                                logLayer = new LogLayer(text, (byte) 1);
                                logLayer.setTitleIndex(0);
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void releaseRes() {
        // Clearing equipInfo stops list key handling in refresh until a new list reply arrives;
        // each overlay is released before being dropped.
        equipInfo = null;
        if (Component != null) {
            Component.releaseRes();
            Component = null;
        }
        if (logLayer != null) {
            logLayer.releaseRes();
            logLayer = null;
        }
        if (promptLayer != null) {
            promptLayer.releaseRes();
            promptLayer = null;
        }
        if (loadIng != null) {
            loadIng.releaseRes();
            loadIng = null;
        }
    }
}
