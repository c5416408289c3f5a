/*
 * Shows a centred popup for either an army unit or an occupied land plot, depending on which
 * constructor was used. It draws a portrait, text lines and a row of action buttons over a
 * background stretched to fit. loadRes sizes the window from the background image and picks the
 * buttons; for armies it also builds the coloured description through newBuduiInfoString, and
 * drawScreen and the pointer methods then work from that state. refresh is polled to advance
 * server actions, overlays and the land countdown, and it reports a code to the caller: a button
 * type constant, -102 for back, -103 when the countdown ends, or -1. A static table carries a
 * land's remaining time from releaseRes to the next loadRes of an equal LandInfo.
 */
package cn.com.dramevia.component;

import base.BaseComponent;

import cn.com.telrador.Action3060;
import cn.com.telrador.Action3061;
import cn.com.jalnenex.BuduiInfo;
import cn.com.jalnenex.ColorInfo;
import cn.com.jalnenex.EquipInfo;
import cn.com.jalnenex.LandInfo;
import cn.com.jalnenex.MyData;
import cn.com.jalnenex.ShopInfo;
import cn.com.dramevia.base.BottomBase;
import cn.com.telrovik.HandleRmsData;
import cn.com.calnovan.Clock;
import cn.com.calnovan.Constant;
import cn.com.calnovan.CreateImage;
import cn.com.calnovan.DealTime;
import cn.com.calnovan.ImageUtil;
import cn.com.calnovan.MyString;
import cn.com.calnovan.Position;

import http.BaseAction;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import tools.ScaleImage;
import tools.Tools;

/**
 * 功能说明 : 军队信息 / 占地信息窗口
 */
public class WindowLayer extends BaseComponent {
    /** 略夺 */
    public final static byte GRAB = 0;
    /** 赠送 */
    public final static byte GIVE = 1;
    /** 进攻 */
    public final static byte ATTACK = 3;
    /** 策略 */
    public final static byte STRATEGY = 4;
    /** 侦察 */
    public final static byte ZHENCHA = 5;
    /** 鼓舞 */
    public final static byte GUWU = 6;
    /** 火速 */
    public final static byte SPEED = 2;
    //侦察按钮禁用状态
    public boolean isclick = false;
    //布局偏移
    int starW = Constant.getWidth(getScreenWidth(), 30),
            endH = Constant.getWidth(getScreenWidth(), 20),
            strY = Constant.getWidth(getScreenWidth(), 215);
    //军队对象
    BuduiInfo buduiInfo;
    /**
     * Unit this army upgrades to; it may be null and is read only when buduiStat is 0, to put its
     * name into the upgrade line of the description.
     */
    BuduiInfo upbudui;
    /**
     * Set only by the land constructor; whether it is null chooses land mode or army mode in
     * loadRes and drawScreen, and releaseRes leaves it set so getLandInfo still answers
     * afterwards.
     */
    LandInfo landInfo;
    Image backImg;
    Image headImg;
    /**
     * Portrait size, used to place the buttons and the army headings to the right of the portrait.
     */
    int headW;
    int headH;
    //用于底座定位
    int midY;
    /**
     * Height of the first army button image; army headings are stacked above midY - bottomH, and
     * it stays 0 in land mode.
     */
    int bottomH;
    /**
     * Action buttons; each holds one of the type constants above, and refresh returns that
     * constant when the button is clicked, except GUWU.
     */
    BottomBase[] bottomBase;
    int buduiStrH;
    /**
     * In land mode the owner's nickname cut to fit the line, in army mode the army name followed
     * by its level.
     */
    String nameStr;
    String typeStr;
    /**
     * Army description text; index and color hold, in the same order, the positions and colours of
     * the highlighted substrings collected by newBuduiInfoString.
     */
    StringBuffer sb;
    int[][] index;
    int[] color;
    //底部提示
    BottomBar bottomBar;
    TimeBottom timeBottom;
    //计时器
    int remainTime;
    //关闭窗口时保存的剩余时间
    private static final Hashtable savedRemain = new Hashtable();
    //鼓舞费用
    int EncouragePrice;
    //鼓舞信息
    String EncourageDesc;
    //鼓舞描述
    String Pesentation;
    //是否自己的占地
    boolean isMain;

    /**
     * 军队信息
     *
     * @param buduiInfo
     */
    public WindowLayer(BuduiInfo buduiInfo, BuduiInfo upbudui) {
        // upbudui may be null; it only feeds the upgrade line, which is added when buduiStat is 0.
        this.buduiInfo = buduiInfo;
        this.upbudui = upbudui;
    }

    /**
     * 占地信息
     *
     * @param landInfo
     */
    public WindowLayer(LandInfo landInfo) {
        this.landInfo = landInfo;
        // isMain compares the land owner with the logged-in user; it picks the SPEED/GIVE buttons
        // over GRAB/ZHENCHA in loadRes.
        if (landInfo.getUserId() == MyData.getInstance().getMyUser().getUserId()) {
            isMain = true;
        }
    }

    /**
     * Rebuilds the army text, its highlight positions and colours, and may make the window taller;
     * loadRes calls it with null, and refresh calls it again after each encourage action with the
     * returned description. Every name added to itemNames gets exactly one entry in itemColors,
     * which keeps index and color aligned.
     */
    private void newBuduiInfoString(String EncourageDesc) {
        sb = new StringBuffer();
        sb.append(MyString.getInstance().name_windowText7 + buduiInfo.getBuduiMilitary() + "\n");
        Vector itemNames = new Vector();
        Vector itemColors = new Vector();
        // Type 1 armies show no head count and no equipment list.
        if (buduiInfo.getBuduiType() != 1) {
            sb.append(MyString.getInstance().name_mumbar + buduiInfo.getRemainNum() + "\n");
            //拥有的装备
            if (buduiInfo.getShopInfo() != null && buduiInfo.getShopInfo().length > 0) {
                sb.append(MyString.getInstance().name_windowText8);
                for (int i = 0; i < buduiInfo.getShopInfo().length; i++) {
                    ShopInfo shopInfo1 = buduiInfo.getShopInfo()[i];
                    if (shopInfo1 != null) {
                        // The carried item holds only a shop id; the shop table supplies the
                        // display name, and an item it cannot find adds neither text nor a name or
                        // colour entry.
                        ShopInfo shopInfo = HandleRmsData.getInstance().
                                sreachShopInfoToShopId(shopInfo1.getShopId());
                        if (shopInfo != null) {
                            sb.append(shopInfo.getItemName());
                            sb.append(shopInfo1.getItemDesc() + "\n");
                            itemNames.addElement(shopInfo.getItemName());
                            EquipInfo equipInfo = HandleRmsData.getInstance().
                                    sreachEquipInfoToEquipId(shopInfo.getItemId());
                            if (equipInfo != null) {
                                byte nameColorId = equipInfo.getNameColorId();
                                ColorInfo colorInfo = null;
                                colorInfo = HandleRmsData.getInstance().
                                        sreachColorInfoToColorId(nameColorId);
                                if (colorInfo != null) {
                                    // Equipment names take the name colour of their equip record;
                                    // a missing equip or colour record falls back to 0 so the
                                    // colour list stays the same length as the names.
                                    itemColors.addElement(colorInfo.getColorValue() + "");
                                } else {
                                    itemColors.addElement("0");
                                }
                            } else {
                                itemColors.addElement("0");
                            }
                        }
                    }
                }
            }
        }
        sb.append(buduiInfo.getBuduiCont() + "\n");

        // Types outside 1 to 5 leave typeStr as it was, which is null on the first build.
        if (buduiInfo.getBuduiType() == 1) {
            typeStr = MyString.getInstance().name_windowText4;
        } else if (buduiInfo.getBuduiType() == 2 || buduiInfo.getBuduiType() == 4 ||
                buduiInfo.getBuduiType() == 5) {
            typeStr = MyString.getInstance().name_windowText5;

        } else if (buduiInfo.getBuduiType() == 3) {
            typeStr = MyString.getInstance().name_windowText6;
        }
        // An empty type 3 army gets a warning line, and loadRes disables its attack button in the
        // same case; 16711680 is 0xFF0000, pure red in 24-bit RGB.
        if (buduiInfo.getBuduiType() == 3 && buduiInfo.getRemainNum() == 0) {
            sb.append(MyString.getInstance().text27);
            itemNames.addElement(MyString.getInstance().text27);
            itemColors.addElement("16711680");
        }
        //军队升级信息
        if ((short) buduiInfo.getBuduiStat() == 0 && upbudui != null) {
            String str = MyString.getInstance().text29;
            str = Constant.replace(str, "%%", upbudui.getBuduiName());
            sb.append(str);
            itemNames.addElement(str);
            itemColors.addElement("16711680");
        }
        //鼓舞信息
        if (buduiInfo.getBuduiType() == 5 && EncourageDesc != null) {
            sb.append("\n" + EncourageDesc);
            itemNames.addElement(EncourageDesc);
            itemColors.addElement("16711680");
        }

        // Height needed is wrapped row count times font height, wrapping at the window width less
        // both margins and one character. For example, 5 rows at font height 12 with strY 215,
        // Position.bottomH 40 and endH 20 gives 60 + 215 + 40 + 20 + 10 = 345, so a 300-pixel
        // window grows to 345; height is never reduced here.
        int maxH = gm.getFontHeight() * Constant.getStringRow(sb.toString(), gm.getGameFont(),
                width - starW * 2 - gm.getCharWidth());
        maxH = strY + maxH + Position.bottomH + endH + 10;
        if (height < maxH) {
            height = maxH;
        }
        // Locates each highlighted name inside the finished text; the i-th result pairs with
        // color[i].
        index = Constant.saveIndex(sb.toString(), itemNames);
        color = new int[itemColors.size()];
        for (int i = 0; i < color.length; i++) {
            color[i] = Integer.parseInt((String) itemColors.elementAt(i));
        }
        // Rebuilt so the back bar follows a height that may have just grown.
        bottomBar = new BottomBar(null, MyString.getInstance().bottom_back, x,
                x + width - starW, y + height - endH);

    }

    /**
     * 删除对象
     */
    private void resComponent() {
        // Callers must make sure Component is non-null; clearing it hands drawing and pointer
        // presses back to the window itself.
        Component.releaseRes();
        Component = null;
    }

    /*
     * (non-Javadoc)
     * @see base.BaseComponent#drawScreen(javax.microedition.lcdui.Graphics)
     */
    public void drawScreen(Graphics g) {
        // Nothing is drawn until loadRes has loaded the background.
        if (backImg != null) {
            // The background is stretched vertically to height, which may be larger than the image
            // after newBuduiInfoString.
            ScaleImage.ScaleHeight(g, backImg, x, y, backImg.getHeight() >> 1, 20, height);
            //绘制头像
            if (headImg != null) {
                // The portrait's bottom edge rests on midY, the same baseline the land buttons are
                // centred on.
                g.drawImage(headImg, x + starW, midY - headH, 0);
            }
            //绘制占地信息
            if (landInfo != null) {
                g.setColor(0);
                // Extra income is shown as base+extra only when it is positive.
                if (landInfo.getKjIncome() > 0) {
                    g.drawString(MyString.getInstance().name_windowText1 + landInfo.getBasicIncome() +
                            "+" + landInfo.getKjIncome(), x + starW + gm.getCharWidth(), y + strY, 0);
                } else {
                    g.drawString(MyString.getInstance().name_windowText1 + landInfo.getBasicIncome(), x + starW + gm.getCharWidth(), y + strY, 0);
                }
                g.drawString(MyString.getInstance().name_windowText2, x + starW + gm.getCharWidth(), y + strY + gm.getFontHeight(), 0);
                if (nameStr != null) {
                    g.drawString(MyString.getInstance().name_windowText3 + nameStr, x + starW + gm.getCharWidth(), y + strY + gm.getFontHeight() * 2, 0);
                }
                // The countdown value, updated by refresh, shares the second row and starts four
                // character widths in, after the label.
                if (remainTime > 0) {
                    g.drawString(DealTime.DealComposeTime(remainTime), x + starW + gm.getCharWidth() * 4, y + strY + gm.getFontHeight(), 0);
                }
            }
            //绘制军队信息
            else if (buduiInfo != null) {
                g.setColor(0);
                if (typeStr != null) {
                    // Headings stack above the buttons: the type one font row above midY - bottomH
                    // - 5, the name two rows above it.
                    g.drawString(typeStr, x + headW + starW * 2, midY - bottomH - 5 - gm.getFontHeight(), 0);
                }
                if (nameStr != null) {
                    g.drawString(nameStr, x + headW + starW * 2, midY - bottomH - 5 - gm.getFontHeight() * 2, 0);
                }
                if (sb != null) {
                    Constant.drawStr(g, gm.getGameFont(), sb.toString(), index, color, width - starW * 2 - gm.getCharWidth(), x + starW + gm.getCharWidth(), y + strY);
                }
            }
            //底座
            if (bottomBase != null) {
                for (int i = 0; i < bottomBase.length; i++) {
                    if (bottomBase[i] != null) {
                        bottomBase[i].drawScreen(g);
                    }
                }
            }
            //底部
            if (bottomBar != null) {
                bottomBar.drawScreen(g);
            }
            // The overlay is drawn last so that it covers the whole window.
            if (Component != null) {
                Component.drawScreen(g);
            }
        }
    }

    /**
     * @return Returns the bottomBase.
     */
    public BottomBase[] getBottomBase() {
        return bottomBase;
    }

    /**
     * @return Returns the buduiInfo.
     */
    public BuduiInfo getBuduiInfo() {
        return buduiInfo;
    }

    /**
     * @return the landInfo
     */
    public LandInfo getLandInfo() {
        return landInfo;
    }

    /*
     * (non-Javadoc)
     * @see base.BaseComponent#loadRes()
     */
    public void loadRes() {
        // The window takes the background image's size and is centred on the screen; only
        // newBuduiInfoString can make it taller.
        backImg = CreateImage.newImage("/upgrade.png");
        width = backImg.getWidth();
        height = backImg.getHeight();
        x = (getScreenWidth() - width) >> 1;
        y = (getScreenHeight() - height) >> 1;
        //三项的定位
        midY = y + Constant.getWidth(getScreenWidth(), 200);
        //占地信息
        if (landInfo != null) {
            // Land portraits are shrunk to two thirds of their size; army portraits are kept at
            // full size.
            headImg = CreateImage.newCommandImage("/" + landInfo.getHeadId() + ".png");
            headImg = ImageUtil.ZoomImage(headImg, headImg.getWidth() * 2 / 3, headImg.getHeight() * 2 / 3);
            headW = headImg.getWidth();
            headH = headImg.getHeight();
            //设置剩余时间
            if (landInfo != null) {
                // The clock entry for this land is preferred when positive. Otherwise a positive
                // time kept on landInfo starts the clock, unless it is the time saved when an
                // earlier window closed, which means that countdown has already run out.
                int remain = (int) Clock.getInstance().get(Clock.landKey + landInfo.getAutoID());
                // A running clock entry wins and overwrites the land's stored time.
                if (remain > 0) {
                    landInfo.setOccupedRemainTime(remain);
                } else {
                    Object saved = savedRemain.get(landInfo);
                    // Example: the window closed with 40 left, so landInfo and the table both hold
                    // 40; when it reopens after the clock entry has gone, 40 equals 40, so the
                    // time becomes 0 and no new countdown starts. If landInfo meanwhile got a
                    // fresh value such as 90, the values differ and the clock restarts at 90.
                    if (saved != null && ((Integer) saved).intValue() == landInfo.getOccupedRemainTime()) {
                        landInfo.setOccupedRemainTime(0);
                    } else if (landInfo.getOccupedRemainTime() > 0) {
                        Clock.getInstance().add(Clock.landKey + landInfo.getAutoID(), landInfo.getOccupedRemainTime());
                    }
                }
                // The saved value is removed here, so it is compared at most once.
                savedRemain.remove(landInfo);
            }
            //截取字符串
            int picW = width - starW * 2 - gm.getCharWidth() * 2 - gm.getGameFont().stringWidth(MyString.getInstance().name_windowText3);
            nameStr = Tools.checkShowString(landInfo.getNickName(), picW, gm.getGameFont());
            landInfo.setOccupedRemainTime(landInfo.getOccupedRemainTime());
            //自己的占地
            if (isMain) {
                Image bottomImage[] = {
                        CreateImage.newImage("/menu_4001_25.png"),
                        CreateImage.newImage("/menu_4001_24.png")};
                byte type[] = {SPEED, GIVE};
                bottomBase = new BottomBase[bottomImage.length];
                for (int i = 0; i < bottomImage.length; i++) {
                    bottomBase[i] = new BottomBase(bottomImage[i], x + starW * 2 + headW + (bottomImage[i].getWidth() + 10) * i, midY - bottomImage[i].getHeight() - bottomImage[i].getHeight() / 2);
                    bottomBase[i].setBottomType(type[i]);
                }
                // When getRushHarvestMark is 1, the SPEED button is switched to its ReveresRGB
                // state.
                if (landInfo.getRushHarvestMark() == 1) {
                    bottomBase[0].ReveresRGB(true);
                }
            }
            //别人的占地
            else {
                Image bottomImage[] = {
                        CreateImage.newImage("/menu_4001_15.png"),
                        CreateImage.newImage("/menu_4001_44.png")};
                byte type[] = {GRAB, ZHENCHA};
                bottomBase = new BottomBase[bottomImage.length];
                for (int i = 0; i < bottomImage.length; i++) {
                    bottomBase[i] = new BottomBase(bottomImage[i], x + starW * 2 + headW + (bottomImage[i].getWidth() + 10) * i, midY - bottomImage[i].getHeight() - bottomImage[i].getHeight() / 2);
                    bottomBase[i].setBottomType(type[i]);
                }
                //有主或已侦察时禁用侦察
                if (landInfo.getUserId() != 0 || this.isclick) {
                    // isclick is read only here, so it has to be set before loadRes for the
                    // ZHENCHA button to start disabled.
                    bottomBase[1].ReveresRGB(true);
                }
            }

        }
        //军队信息
        else if (buduiInfo != null) {
            String headId = buduiInfo.getHeadId();
            System.out.println(headId);
            headImg = CreateImage.newCommandImage("/" + headId + ".png");
            headW = headImg.getWidth();
            headH = headImg.getHeight();
            //军队类型
            if (buduiInfo.getBuduiType() == 4) {
                Image bottomImage[] = {
                        CreateImage.newImage("/menu_4001_13.png")};
                bottomH = bottomImage[0].getHeight();
                byte type[] = {ATTACK};
                bottomBase = new BottomBase[type.length];
                for (int i = 0; i < bottomBase.length; i++) {
                    bottomBase[i] = new BottomBase(bottomImage[i], x + starW * 2 + headW + (bottomImage[i].getWidth() + 10) * i, midY - bottomH);
                    bottomBase[i].setBottomType(type[i]);
                }
            } else {
                Image bottomImage[] = {
                        CreateImage.newImage("/menu_4001_13.png"),
                        CreateImage.newImage("/menu_4001_14.png")};
                bottomH = bottomImage[0].getHeight();
                //军队等级状态
                if ((short) buduiInfo.getBuduiStat() == 0) {
                    // With state 0, only a single ATTACK button is built, and it is always put in
                    // the ReveresRGB state.
                    byte type[] = {ATTACK};
                    bottomBase = new BottomBase[type.length];
                    for (int i = 0; i < bottomBase.length; i++) {
                        bottomBase[i] = new BottomBase(bottomImage[i], x + starW * 2 + headW + (bottomImage[i].getWidth() + 10) * i, midY - bottomH);
                        bottomBase[i].setBottomType(type[i]);
                        bottomBase[i].ReveresRGB(true);
                    }
                } else {
                    byte type[] = {ATTACK, STRATEGY};
                    // Type 5 armies swap STRATEGY for GUWU and queue Action3060 for the encourage
                    // data; the result arrives through refresh, which rebuilds the text with it.
                    if (buduiInfo.getBuduiType() == 5) {
                        addAction(new Action3060(buduiInfo.getBuduiID()));
                        bottomImage[1] = CreateImage.newImage("/menu_4001_41.png");
                        type[1] = GUWU;
                    }
                    bottomBase = new BottomBase[type.length];
                    for (int i = 0; i < bottomBase.length; i++) {
                        bottomBase[i] = new BottomBase(bottomImage[i], x + starW * 2 + headW + (bottomImage[i].getWidth() + 10) * i, midY - bottomH);
                        bottomBase[i].setBottomType(type[i]);
                        // The attack button of an empty type 3 army is reversed, matching the
                        // warning line in the text.
                        if (buduiInfo.getBuduiType() == 3 && buduiInfo.getRemainNum() == 0 &&
                                type[i] == ATTACK) {
                            bottomBase[i].ReveresRGB(true);
                        }
                    }
                }

            }
            //军队信息
            nameStr = buduiInfo.getBuduiName() + MyString.getInstance().levelStr + buduiInfo.getBuduiLv();
            // Built first without encourage data; refresh rebuilds it when Action3060 answers.
            newBuduiInfoString(null);
        }
        // Created in both modes; in army mode it replaces the bar made inside newBuduiInfoString
        // with one at the same place.
        bottomBar = new BottomBar(null, MyString.getInstance().bottom_back, x,
                x + width - starW, y + height - endH);
    }

    /*
     * (non-Javadoc)
     * @see base.BaseComponent#pointerDragged(int, int)
     */
    public int pointerDragged(int pointX, int pointY) {
        // Dragging is ignored.
        return -1;
    }

    /*
     * (non-Javadoc)
     * @see base.BaseComponent#pointerPressed(int, int)
     */
    public int pointerPressed(int pointX, int pointY) {
        // While an overlay is open, it alone receives presses.
        if (Component != null) {
            Component.pointerPressed(pointX, pointY);
        } else {
            if (bottomBar != null) {
                bottomBar.pointerPressed(pointX, pointY);
            }
            if (bottomBase != null) {
                for (int i = 0; i < bottomBase.length; i++) {
                    if (bottomBase[i] != null) {
                        bottomBase[i].pointerPressed(pointX, pointY);
                    }
                }
            }
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     * @see base.BaseComponent#pointerReleased(int, int)
     */
    public int pointerReleased(int pointX, int pointY) {
        // Releases, unlike presses, reach the overlay, the bar and every button even while an
        // overlay is open.
        if (Component != null) {
            Component.pointerReleased(pointX, pointY);
        }
        if (bottomBar != null) {
            bottomBar.pointerReleased(pointX, pointY);
        }
        if (bottomBase != null) {
            for (int i = 0; i < bottomBase.length; i++) {
                if (bottomBase[i] != null) {
                    bottomBase[i].pointerReleased(pointX, pointY);
                }
            }
        }
        return -1;
    }

    /**
     * The steps run in a fixed order, and the first one that produces a code returns it: overlay
     * answers first, then finished requests, then the land countdown, then button clicks, then the
     * back key.
     */
    public int refresh() {
        if (Component != null) {
            Component.refresh();
            if (Component instanceof HintLayer) {
                HintLayer hintLayer = (HintLayer) Component;
                //不鼓舞
                if (hintLayer.isKeyRight()) {
                    hintLayer.setKeyRight(false);
                    resComponent();
                }
                //鼓舞
                else if (hintLayer.isKeyLeft()) {
                    hintLayer.setKeyLeft(false);
                    addAction(new Action3061(buduiInfo.getBuduiID()));
                    resComponent();
                }
            } else if (Component instanceof PromptLayer) {
                // A prompt closes itself once isShowOver reports true.
                if (((PromptLayer) Component).isShowOver()) {
                    resComponent();
                }
            }
        }
        // doAction hands back a finished request, or null if none is ready.
        BaseAction action = doAction();
        if (action != null) {
            if (action.NoError()) {
                // Both encourage replies update the description, price and presentation text; only
                // Action3061 also shows the description in a prompt.
                if (action instanceof Action3060) {
                    Action3060 action3060 = (Action3060) action;
                    EncourageDesc = action3060.getEncourageDesc();
                    EncouragePrice = action3060.getEncouragePrice();
                    Pesentation = action3060.getPesentation();
                    newBuduiInfoString(EncourageDesc);
                } else if (action instanceof Action3061) {
                    Action3061 action3061 = (Action3061) action;
                    EncourageDesc = action3061.getEncourageDesc();
                    EncouragePrice = action3061.getEncouragePrice();
                    Pesentation = action3061.getPesentation();
                    newBuduiInfoString(EncourageDesc);
                    Component = new PromptLayer(EncourageDesc, (byte) 1);
                }
            } else {
                // A failed request shows its error message in a prompt.
                Component = new PromptLayer(action.getErrorMessage(), (byte) 1);
            }
        }


        //计时器
        if (landInfo != null && landInfo.getOccupedRemainTime() > 0) {
            // While the land still holds positive time, the clock value is copied into remainTime
            // for drawing. Once it reaches 0 or less, it is written back so this check stops
            // running, and -103 tells the caller the countdown ended.
            remainTime = (int) Clock.getInstance().get(Clock.landKey + landInfo.getAutoID());
            if (remainTime <= 0) {
                landInfo.setOccupedRemainTime(remainTime);
                return -103;
            }
        }
        if (bottomBase != null) {
            for (int i = 0; i < bottomBase.length; i++) {
                if (bottomBase[i] != null) {
                    // Only the first clicked button is handled per call; its flag is cleared so it
                    // fires once, and a later clicked button waits for the next call.
                    if (bottomBase[i].isClick()) {
                        bottomBase[i].setClick(false);
                        //鼓舞
                        if (bottomBase[i].getBottomType() == GUWU) {
                            // GUWU opens a confirmation hint with the presentation text from
                            // Action3060 instead of returning a code.
                            Component = new HintLayer(Pesentation, MyString.getInstance().bottom_ok);
                            Component.loadRes();
                        }
                        //非鼓舞
                        else {
                            return bottomBase[i].getBottomType();
                        }
                        return -1;
                    }
                }
            }
        }
        if (bottomBar != null && bottomBar.isKeyRight()) {
            // The bar's right-key flag is not cleared here, so -102 keeps being returned on later
            // calls.
            return -102;
        }
        return -1;
    }

    /*
     * (non-Javadoc)
     * @see base.BaseComponent#releaseRes()
     */
    public void releaseRes() {
        // Only the image references are dropped; landInfo and its fields stay available.
        backImg = null;
        headImg = null;
        //保存计时器
        if (landInfo != null) {
            // A positive clock value is kept on landInfo and in the static table, so the next
            // loadRes for an equal LandInfo can tell a countdown that ran out from a fresh one.
            int remain = (int) Clock.getInstance().get(Clock.landKey + landInfo.getAutoID());
            if (remain > 0) {
                landInfo.setOccupedRemainTime(remain);
                savedRemain.put(landInfo, new Integer(remain));
            }
        }
        if (bottomBase != null) {
            for (int i = 0; i < bottomBase.length; i++) {
                if (bottomBase[i] != null) {
                    bottomBase[i].releaseRes();
                    bottomBase[i] = null;
                }
            }
        }
        // getBuduiInfo returns null after this.
        buduiInfo = null;
        if (bottomBar != null) {
            bottomBar.releaseRes();
            bottomBar = null;
        }
        if (timeBottom != null) {
            timeBottom.releaseRes();
            timeBottom = null;
        }

    }


}
